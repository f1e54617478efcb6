package de.elronex.timeclock.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import de.elronex.timeclock.data.api.InviteDto
import de.elronex.timeclock.ui.components.TcButton
import de.elronex.timeclock.ui.components.TcTextField
import de.elronex.timeclock.ui.model.ButtonVariant

@Composable
fun TimewishScreen(
    state: SettingsUiState,
    compact: Boolean,
    onSend: (weekday: Int, wishtype: Int, hours: Double?, validFrom: String, validUntil: String?) -> Unit,
    onDelete: (String) -> Unit,
) {
    // rememberSaveable keeps the half-filled form across configuration changes. Weekday and wish
    // type start at index 0.
    val weekday = rememberSaveable { mutableStateOf(0) }
    val wishtype = rememberSaveable { mutableStateOf(0) }
    // Starts at "8.0" while wish type starts at 0. The field stays hidden until type 2 is picked,
    // and picking it resets the value to "8.0".
    val hours = rememberSaveable { mutableStateOf("8.0") }
    val validFrom = rememberSaveable { mutableStateOf("") }
    val validTo = rememberSaveable { mutableStateOf("") }

    SettingsFrame(state) {
        ResponsiveSettings(compact) {
            timewishScreenContent(state, weekday, wishtype, hours, validFrom, validTo, onSend, onDelete)
        }
    }
}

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
        // Other wish types keep "0" in hours but never show or send it.
        if (wishtype.value == 2) {
            TcTextField(
                label = "Stunden",
                value = hours.value,
                onValueChange = { hours.value = it },
                placeholder = "8.0",
            )
        }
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
        // A value that does not parse as a number, such as "8,5", is sent as null hours even for
        // wish type 2.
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

    ListCard("Zeitwünsche", state.timewishes) { dto ->
        TimewishRow(dto, onDelete)
    }
}

@Composable
fun InviteScreen(
    state: SettingsUiState,
    isTablet: Boolean,
    onSend: (String) -> Unit,
) {
    // Held here and passed down so the typed address survives recomposition and configuration
    // changes.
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
        // A blank address never triggers onSend. After a send the field is cleared, so a second
        // tap sends nothing.
        TcButton("Einladung senden", variant = ButtonVariant.Primary, onClick = {
            if (inviteEmail.value.isNotBlank()) {
                onSend(inviteEmail.value)
                inviteEmail.value = ""
            }
        })
    }

    ListCard("Einladungen", state.invites, inviteListContent())
}

private fun inviteListContent(): @Composable (InviteDto) -> Unit = {
}
