/*
 * Builds the Compose settings screens for the profile, password change, time wishes, invitations
 * and access permissions. Each public screen keeps its form input in rememberSaveable state and
 * wraps its body in SettingsFrame, which puts the loading, error and success banners above the
 * content. Most screens then lay the body out through ResponsiveSettings. On a button press, each
 * screen passes the typed values to a callback from the caller, converting them first where
 * needed. Lists come from SettingsUiState and are drawn by ListCard and DataRow. Dropdowns and the
 * date field turn integer codes and ISO date strings into German labels.
 */
package de.elronex.timeclock.ui.settings

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.elronex.timeclock.data.api.InvitationDto
import de.elronex.timeclock.data.api.ProfileDto
import de.elronex.timeclock.data.api.StateDto
import de.elronex.timeclock.data.api.TimewishDto
import de.elronex.timeclock.data.api.WatcherDto
import de.elronex.timeclock.ui.components.TcButton
import de.elronex.timeclock.ui.components.TcCard
import de.elronex.timeclock.ui.components.TcError
import de.elronex.timeclock.ui.components.TcLoading
import de.elronex.timeclock.ui.components.TcTextField
import de.elronex.timeclock.ui.model.ButtonVariant
import de.elronex.timeclock.ui.theme.TcColors
import de.elronex.timeclock.ui.theme.TcRadius
import de.elronex.timeclock.ui.theme.TcSpacing
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Edits the user's profile in a form and shows the stored account values in a separate card.
 * Saving goes through submitProfile, which turns the text fields into typed values before calling
 * onSave.
 */
@Composable
fun ProfileScreen(
    state: SettingsUiState,
    isTablet: Boolean,
    onSave: (String, String?, Int, Double, Int) -> Unit,
) {
    // Null until the profile has loaded; the form then keeps its defaults and ProfileDetails shows
    // "-" for every value.
    val profile = state.profile
    // Numbers are held as text so the user can type freely; they are only parsed when the form is
    // saved. The defaults 5, "8.0" and 2 match the fallbacks used when the profile or the typed
    // text lacks a value.
    val fullName = rememberSaveable { mutableStateOf("") }
    val stateId = rememberSaveable { mutableStateOf("") }
    val weekWorkdays = rememberSaveable { mutableStateOf("5") }
    val dailyHours = rememberSaveable { mutableStateOf("8.0") }
    val preferredTitleType = rememberSaveable { mutableStateOf(2) }
    // Fill the form fields from the loaded profile, falling back to defaults for missing values.
    LaunchedEffect(profile) {
        // The effect restarts whenever a profile unequal to the previous one arrives, so a reload
        // overwrites any unsaved edits in the form.
        if (profile != null) {
            fullName.writeFullName(profile.fullName)
            stateId.writeStateId(profile.stateId.orEmpty())
            // A missing value becomes the default text, e.g. null gives "5", while a dailyHours of
            // 7.5 gives "7.5".
            weekWorkdays.writeWeekWorkdays((profile.weekWorkdays ?: 5).toString())
            dailyHours.writeDailyHours((profile.dailyHours ?: 8.0).toString())
            preferredTitleType.writePreferredTitleType(profile.preferredTitleType ?: 2)
        }
    }
    SettingsFrame(state) {
        ResponsiveSettings(isTablet) {
            FormCard("Persönliche Daten") {
                TcTextField("Name", fullName.readFullName(), fullName::writeFullName)
                // Choosing "Kein Bundesland" yields null, which is stored as an empty id;
                // submitProfile later turns that back into null.
                StateDropdown(state.states, stateId.readStateId(), profile?.stateName) { stateId.writeStateId(it ?: "") }
                TcTextField("Arbeitstage pro Woche", weekWorkdays.readWeekWorkdays(), weekWorkdays::writeWeekWorkdays, placeholder = "5")
                TcTextField("Stunden pro Tag", dailyHours.readDailyHours(), dailyHours::writeDailyHours, placeholder = "8.0")
                TitleTypeDropdown(preferredTitleType.readPreferredTitleType(), preferredTitleType::writePreferredTitleType)
                // Unlike the password form, the fields are not cleared after saving, so they keep
                // the submitted values.
                TcButton("Speichern", variant = ButtonVariant.Primary) {
                    submitProfile(onSave, fullName, stateId, weekWorkdays, dailyHours, preferredTitleType)
                }
            }
            // Shows the last loaded profile, not the form's unsaved edits.
            ProfileDetails(profile)
        }
    }
}

/**
 * Plain reads and writes of the state value; the write variants also serve as function references
 * for the TcTextField change callbacks.
 */
private fun MutableState<String>.readFullName() = value
private fun MutableState<String>.writeFullName(value: String) { this.value = value }
private fun MutableState<String>.readStateId() = value
private fun MutableState<String>.writeStateId(value: String) { this.value = value }
private fun MutableState<String>.readWeekWorkdays() = value
private fun MutableState<String>.writeWeekWorkdays(value: String) { this.value = value }
private fun MutableState<String>.readDailyHours() = value
private fun MutableState<String>.writeDailyHours(value: String) { this.value = value }
private fun MutableState<Int>.readPreferredTitleType() = value
private fun MutableState<Int>.writePreferredTitleType(value: Int) { this.value = value }

/**
 * Turns an ISO date into day.month.year, e.g. 2024-03-05 becomes "05.03.2024".
 */
private val germanDateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY)

/**
 * Dropdown of states that reports the chosen id, or null for no state, through onSelected.
 */
@Composable
private fun StateDropdown(list: List<StateDto>, stateId: String, stateName: String?, onSelected: (String?) -> Unit) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Null when the id is blank or is not in the list.
    val current = list.firstOrNull { it.id == stateId }
    FieldLabel("Bundesland")
    Box(modifier = Modifier.fillMaxWidth()) {
        // Shows the profile's state name only when a non-blank id has no match in the list, such as
        // before the list has loaded. A blank id always shows the placeholder.
        TcButton(
            text = current?.name ?: (stateName?.takeIf { stateId.isNotBlank() } ?: "Kein Bundesland ausgewählt"),
            onClick = { expanded = true },
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.Default
        )
        // Offers a "no state" entry first, then one entry per state in list order; every choice
        // closes the menu.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            DropdownMenuItem(text = { Text("Kein Bundesland") }, onClick = { onSelected(null); expanded = false })
            list.forEach { state -> DropdownMenuItem(text = { Text(state.name, color = TcColors.text) }, onClick = { onSelected(state.id); expanded = false }) }
        }
    }
}

/**
 * Labels for title type codes 0 to 7. Any other code shows the label of code 2, while the stored
 * value stays unchanged.
 */
private fun titleTypeLabel(value: Int): String = when (value) {
    0 -> "Restzeit für Tag ohne Korrektur"
    1 -> "Restzeit für Tag, korrigiert nach Wochenarbeitszeit"
    2 -> "Restzeit für Tag, korrigiert nach Gesamtarbeitszeit"
    3 -> "Heute gearbeitete Zeit"
    4 -> "Uhrzeit für Arbeitsende ohne Korrektur"
    5 -> "Uhrzeit für Arbeitsende, korrigiert nach Wochenarbeitszeit"
    6 -> "Uhrzeit für Arbeitsende, korrigiert nach Gesamtarbeitszeit"
    7 -> "Nur App-Name"
    else -> "Restzeit für Tag, korrigiert nach Gesamtarbeitszeit"
}

/**
 * Weekdays run from 1 for Monday to 7 for Sunday. Any other number shows "Montag", though the
 * value itself is kept.
 */
private fun weekdayLabel(value: Int): String = when (value) {
    1 -> "Montag"
    2 -> "Dienstag"
    3 -> "Mittwoch"
    4 -> "Donnerstag"
    5 -> "Freitag"
    6 -> "Samstag"
    7 -> "Sonntag"
    else -> "Montag"
}

/**
 * Code 0 means no wish and 1 means a day off. Every other code, including 2, is shown as work.
 */
private fun wishtypeLabel(value: Int): String = when (value) {
    1 -> "Frei"
    0 -> "Kein Wunsch"
    else -> "Arbeit"
}

private fun LocalDate.toGermanDate(): String = format(germanDateFormatter)

/**
 * The banners are stacked in order: loading, then error, then success. The content is composed in
 * every case, even while loading or when an error is shown, so several banners can appear
 * together.
 */
@Composable
private fun SettingsFrame(state: SettingsUiState, content: @Composable () -> Unit) {
    if (state.loading) TcLoading("Lade Daten...")
    state.error?.let { TcError(it) }
    state.success?.let { success -> TcCard { Text(success, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = TcColors.success) } }
    content()
}

// Submits the profile form: a blank state id becomes null, unparsable numbers fall back to 5 and 8.0.
private fun submitProfile(
    onSave: (String, String?, Int, Double, Int) -> Unit,
    fullName: MutableState<String>,
    stateId: MutableState<String>,
    weekWorkdays: MutableState<String>,
    dailyHours: MutableState<String>,
    preferredTitleType: MutableState<Int>,
) {
    // Whitespace-only text also counts as blank. The name and the title type are passed on without
    // checks.
    onSave(
        fullName.readFullName(),
        stateId.readStateId().ifBlank { null },
        weekWorkdays.readWeekWorkdays().toIntOrNull() ?: 5,
        dailyHours.readDailyHours().toDoubleOrNull() ?: 8.0,
        preferredTitleType.readPreferredTitleType(),
    )
}

/**
 * Collects the current password and the new one twice. It passes all three unchanged to onChange
 * and then clears the fields at once, without waiting for any result.
 */
@Composable
fun PasswordScreen(
    state: SettingsUiState,
    onChange: (String, String, String) -> Unit,
) {
    val current = rememberSaveable { mutableStateOf("") }
    val next = rememberSaveable { mutableStateOf("") }
    val repeat = rememberSaveable { mutableStateOf("") }
    SettingsFrame(state) {
        FormCard("Passwort ändern") {
            TcTextField("Aktuelles Passwort", readCurrentPassword(current), { setCurrentPassword(current, it) }, secureText = true)
            TcTextField("Neues Passwort", readNewPassword(next), { setNewPassword(next, it) }, secureText = true)
            TcTextField("Neues Passwort wiederholen", readRepeatPassword(repeat), { setRepeatPassword(repeat, it) }, secureText = true)
            TcButton("Passwort ändern", variant = ButtonVariant.Primary) {
                onChange(readCurrentPassword(current), readNewPassword(next), readRepeatPassword(repeat))
                setCurrentPassword(current, ""); setNewPassword(next, ""); setRepeatPassword(repeat, "")
            }
        }
    }
}

private fun readCurrentPassword(state: MutableState<String>): String = state.value

private fun readNewPassword(state: MutableState<String>): String = state.value

private fun readRepeatPassword(state: MutableState<String>): String = state.value

private fun setCurrentPassword(state: MutableState<String>, value: String) { state.value = value }

private fun setNewPassword(state: MutableState<String>, value: String) { state.value = value }

private fun setRepeatPassword(state: MutableState<String>, value: String) { state.value = value }

/**
 * Form for adding a time wish, shown above the list of existing wishes; creation and deletion go
 * to the caller's callbacks.
 */
@Composable
fun TimewishScreen(
    state: SettingsUiState,
    isTablet: Boolean,
    onCreate: (Int, Int, Double?, String, String?) -> Unit,
    onDelete: (String) -> Unit,
) {
    // The form starts with weekday 1 (Monday), wish type 2 (work) and 8.0 hours.
    val weekday = rememberSaveable { mutableStateOf(1) }
    val wishtype = rememberSaveable { mutableStateOf(2) }
    // Kept as text and parsed only on save, so an entry such as "8,5" with a comma reaches the
    // callback as null.
    val hours = rememberSaveable { mutableStateOf("8.0") }
    // The start date is an ISO-8601 string such as 2024-03-05. It is taken once on first composition
    // and kept when the screen is restored, so it does not roll over past midnight.
    val validFrom = rememberSaveable { mutableStateOf(LocalDate.now().toString()) }
    // An empty string means no end date; it is sent as null.
    val validTo = rememberSaveable { mutableStateOf("") }
    SettingsFrame(state) {
        ResponsiveSettings(isTablet) {
            timewishScreenContent(state, weekday, wishtype, hours, validFrom, validTo, onCreate, onDelete)
        }
    }
}

private fun readWeekday(state: MutableState<Int>): Int = state.value

private fun writeWeekday(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readWishtype(state: MutableState<Int>): Int = state.value

private fun writeWishtype(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readHoursText(state: MutableState<String>): String = state.value

private fun readValidFrom(state: MutableState<String>): String = state.value

private fun readValidTo(state: MutableState<String>): String = state.value

/**
 * Draws the time wish form and list. onSend is the screen's onCreate callback.
 */
@Composable
private fun ColumnScope.timewishScreenContent(
    state: SettingsUiState,
    weekday: MutableState<Int>,
    wishtype: MutableState<Int>,
    hours: MutableState<String>,
    validFrom: MutableState<String>,
    validTo: MutableState<String>,
    onSend: (weekday: Int, wishtype: Int, hours: Double?, validFrom: String, validUntil: String?) -> Unit,
    onDelete: (String) -> Unit,
) {
    FormCard("Zeitwunsch eintragen") {
        WeekdayDropdown(weekday.value) { weekday.value = it }
        WishtypeDropdown(wishtype.value) {
            wishtype.value = it
            // Changing the wish type resets the hours to the type's default
            hours.value = if (it == 2) "8.0" else "0"
        }
        // The hours field appears only for work wishes. For other types the text stays in state
        // but is not sent.
        if (wishtype.value == 2) {
            TcTextField(
                label = "Stunden",
                value = hours.value,
                onValueChange = { hours.value = it },
                placeholder = "8.0",
            )
        }
        // The start date does not allow blank. If it ever held an invalid value, the button would
        // show today's date instead.
        SettingsDateField(
            "Gültig ab",
            validFrom.value,
            { validFrom.value = it },
        )
        SettingsDateField(
            "Gültig bis (optional)",
            validTo.value,
            { validTo.value = it },
            true,
        )
        // For wish type 2, hours text that does not parse, such as "abc", is sent as null. Both
        // dates are sent as the stored ISO strings.
        TcButton("Zeitwunsch speichern", variant = ButtonVariant.Primary, onClick = {
            // Hours are only sent for wish type 2; a blank end date is sent as null
            onSend(
                weekday.value,
                wishtype.value,
                if (wishtype.value == 2) hours.value.toDoubleOrNull() else null,
                validFrom.value,
                validTo.value.takeIf { it.isNotBlank() },
            )
        })
    }

    // Each row's delete button passes that wish's id to onDelete.
    ListCard("Zeitwünsche", state.timewishes) { dto ->
        TimewishRow(dto, onDelete)
    }
}

/**
 * Sends invitations by e-mail and lists the existing ones, which cannot be deleted from here.
 */
@Composable
fun InviteScreen(
    state: SettingsUiState,
    isTablet: Boolean,
    onSend: (String) -> Unit,
) {
    val inviteEmail = rememberSaveable { mutableStateOf("") }

    SettingsFrame(state) {
        ResponsiveSettings(isTablet) {
            inviteScreenContent(state, inviteEmail, onSend)
        }
    }
}

@Composable
private fun ColumnScope.inviteScreenContent(
    state: SettingsUiState,
    inviteEmail: MutableState<String>,
    onSend: (String) -> Unit,
) {
    FormCard("Einladen") {
        TcTextField(
            label = "E-Mail",
            value = inviteEmail.value,
            onValueChange = { inviteEmail.value = it },
            placeholder = "name@example.com",
        )
        TcButton("Einladung senden", variant = ButtonVariant.Primary, onClick = {
            if (inviteEmail.value.isNotBlank()) {
                onSend(inviteEmail.value)
                inviteEmail.value = ""
            }
        })
    }

    // The invite rows get no delete action, so DataRow shows no delete button for them.
    ListCard("Einladungen", state.invites, inviteListContent())
}

/**
 * Wraps InviteRow in a composable lambda of the type that ListCard expects for its rows.
 */
private fun inviteListContent(): @Composable (InvitationDto) -> Unit = {
    InviteRow(it)
}

/**
 * Grants another e-mail address access and lists current watchers. Each watcher can be removed by
 * id through onDelete.
 */
@Composable
fun PermissionsScreen(
    state: SettingsUiState,
    isTablet: Boolean,
    onAdd: (String) -> Unit,
    onDelete: (String) -> Unit
) {
    var email by rememberSaveable { mutableStateOf("") }
    SettingsFrame(state) {
        ResponsiveSettings(isTablet) {
            FormCard("Zugriff hinzufügen") {
                TcTextField("E-Mail", email, { email = it }, placeholder = "name@example.com")
                // Like the invite form: blank input is ignored, and the field is cleared only
                // after a successful hand-off to onAdd.
                TcButton(
                    "Zugriff speichern",
                    variant = ButtonVariant.Primary,
                    onClick = { if (email.isNotBlank()) { onAdd(email); email = "" } }
                )
            }
            ListCard("Aktuelle Zugriffe", state.watchers) { WatcherRow(it, onDelete) }
        }
    }
}

/**
 * repeat(8) offers codes 0 to 7, matching every code that titleTypeLabel knows.
 */
@Composable
private fun TitleTypeDropdown(value: Int, onValueChange: (Int) -> Unit) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    FieldLabel("Anzeige in Seitentitel")
    Box(Modifier.fillMaxWidth()) {
        TcButton(
            titleTypeLabel(value),
            onClick = { expanded = true },
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.Default
        )
        DropdownMenu(expanded, { expanded = false }) {
            repeat(8) { type ->
                DropdownMenuItem(
                    text = { Text(titleTypeLabel(type), color = TcColors.text) },
                    onClick = { onValueChange(type); expanded = false }
                )
            }
        }
    }
}

/**
 * The open flag is saveable, so an open menu stays open after the activity is recreated.
 */
@Composable
private fun WeekdayDropdown(
    value: Int,
    onValueChange: (Int) -> Unit,
) {
    val open = rememberSaveable { mutableStateOf(false) }
    FieldLabel("Wochentag")
    Box(Modifier.fillMaxWidth()) {
        TcButton(
            text = weekdayLabel(value),
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.Default,
            onClick = { open.value = true },
        )
        DropdownMenu(
            expanded = open.value,
            onDismissRequest = { open.value = false },
        ) {
            // Weekdays are numbered 1 (Monday) through 7 (Sunday)
            (1..7).forEach { i ->
                DropdownMenuItem(
                    text = { Text(weekdayLabel(i), color = TcColors.text) },
                    onClick = {
                        onValueChange(i)
                        open.value = false
                    },
                )
            }
        }
    }
}

/**
 * Offers codes 0, 1 and 2. The caller resets the hours whenever one of them is chosen.
 */
@Composable
private fun WishtypeDropdown(value: Int, onValueChange: (Int) -> Unit) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    FieldLabel("Typ")
    Box(Modifier.fillMaxWidth()) {
        // The arguments are positional: the modifier and then the variant.
        TcButton(wishtypeLabel(value), Modifier.fillMaxWidth(), ButtonVariant.Default, onClick = { expanded = true })
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            for (i in 0..2) {
                DropdownMenuItem(
                    text = { Text(wishtypeLabel(i), color = TcColors.text) },
                    onClick = {
                        onValueChange(i)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Shows an ISO date string as a German date on a button that opens the platform date picker. The
 * picked date is written back as an ISO string.
 */
@Composable
private fun SettingsDateField(label: String, value: String, onValueChange: (String) -> Unit, allowBlank: Boolean = false) {
    val context = LocalContext.current
    // Falls back to today when the stored value is not a valid ISO date
    val current = runCatching { LocalDate.parse(value) }.getOrElse { LocalDate.now() }
    FieldLabel(label)
    Row(
        horizontalArrangement = Arrangement.spacedBy(TcSpacing.sm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TcButton(
            if (allowBlank && value.isBlank()) "Kein Enddatum" else current.toGermanDate(),
            Modifier.weight(1f),
            ButtonVariant.Default,
            onClick = {
                // DatePickerDialog uses zero-based months
                DatePickerDialog(
                    context,
                    { _, year, month, day -> onValueChange(LocalDate.of(year, month + 1, day).toString()) },
                    current.year,
                    current.monthValue - 1,
                    current.dayOfMonth
                ).show()
            }
        )
        if (allowBlank) {
            // Sets the value to an empty string, which the time wish form sends as null.
            TcButton("Leeren", variant = ButtonVariant.Default, onClick = { onValueChange("") })
        }
    }
}

// On tablets the content sits in a weighted column inside a full-width row; otherwise it is a plain column.
@Composable
private fun ResponsiveSettings(isTablet: Boolean, content: @Composable ColumnScope.() -> Unit) {
    // The row holds a single weighted column, which takes the full width of the row.
    if (isTablet) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(TcSpacing.xl),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(TcSpacing.lg),
            ) { content() }
        }
    } else {
        Column(verticalArrangement = Arrangement.spacedBy(TcSpacing.lg)) { content() }
    }
}

/**
 * Card with a section title above the form fields, which are spaced evenly in a column.
 */
@Composable
private fun FormCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    TcCard {
        SectionTitle(title)
        Column(verticalArrangement = Arrangement.spacedBy(TcSpacing.md)) { content() }
    }
}

// Card with a section title and one row per item, or a placeholder text when the list is empty.
@Composable
private fun <T> ListCard(
    title: String,
    items: List<T>,
    row: @Composable (T) -> Unit,
) {
    TcCard {
        SectionTitle(title)
        if (items.isEmpty()) {
            Text("Keine Einträge vorhanden.", color = TcColors.textMuted, fontSize = 14.sp)
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(TcSpacing.sm)) {
                // Rows are drawn in the order of the list.
                items.forEach { row(it) }
            }
        }
    }
}

/**
 * Read-only account summary. Every missing value, or a null profile, shows "-".
 */
@Composable
private fun ProfileDetails(profile: ProfileDto?) {
    TcCard {
        SectionTitle("Konto")
        Detail("E-Mail", profile?.email ?: "-")
        Detail("Bundesland", profile?.stateName ?: "-")
        Detail("Wochenarbeitstage", profile?.weekWorkdays?.toString() ?: "-")
        Detail("Tagesstunden", profile?.dailyHours?.toString() ?: "-")
    }
}

/**
 * Falls back to codes when names are missing. For example, day 3 with no name, wish type 1 with no
 * name and no hours or dates gives "Tag 3" and "Typ 1 - 0.0 h - - bis -".
 */
@Composable
private fun TimewishRow(wish: TimewishDto, onDelete: (String) -> Unit) {
    DataRow(
        wish.dayName ?: "Tag ${wish.day}",
        "${wish.wishtypeName ?: "Typ ${wish.wishtype}"} - ${wish.hours ?: 0.0} h - ${wish.startDate ?: "-"} bis ${wish.endDate ?: "-"}",
        { onDelete(wish.id) },
    )
}

/**
 * A missing status reads "offen" and a missing expiry reads "-".
 */
@Composable
private fun InviteRow(invite: InvitationDto) {
    DataRow(invite.email, "${invite.status ?: "offen"} - gültig bis ${invite.expiresAt ?: "-"}")
}

/**
 * Shows when the access was granted, or "-" if unknown; deleting passes the watcher's id.
 */
@Composable
private fun WatcherRow(watcher: WatcherDto, onDelete: (String) -> Unit) {
    DataRow(watcher.email, "Seit ${watcher.createdAt ?: "-"}", { onDelete(watcher.id) })
}

/**
 * Shared row for all list cards: the title and details sit on the left in a column that takes the
 * free width, with an optional delete button on the right.
 */
@Composable
private fun DataRow(title: String, details: String, onDelete: (() -> Unit)? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(TcColors.background, RoundedCornerShape(TcRadius.medium))
            .border(1.dp, TcColors.border, RoundedCornerShape(TcRadius.medium))
            .padding(TcSpacing.md),
        horizontalArrangement = Arrangement.spacedBy(TcSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = TcColors.text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(details, color = TcColors.textMuted, fontSize = 13.sp)
        }
        // The delete button is only shown when a delete action is given.
        if (onDelete != null) {
            TcButton("Löschen", onClick = onDelete, variant = ButtonVariant.Danger)
        }
    }
}

/**
 * Heading used by the form, list and account cards, with a small gap below.
 */
@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title,
        color = TcColors.text,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(bottom = TcSpacing.sm),
    )
}

/**
 * Label drawn above the dropdowns and date fields.
 */
@Composable
private fun FieldLabel(label: String) {
    Text(label, color = TcColors.text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
}

/**
 * One label and value pair, with the label on the left and the value on the right.
 */
@Composable
private fun Detail(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(label, color = TcColors.textMuted, fontSize = 14.sp)
        Text(value, color = TcColors.text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
