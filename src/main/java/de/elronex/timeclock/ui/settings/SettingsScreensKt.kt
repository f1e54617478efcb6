package de.elronex.timeclock.ui.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.elronex.timeclock.data.api.StateDto
import de.elronex.timeclock.ui.components.TcButton
import de.elronex.timeclock.ui.components.TcCard
import de.elronex.timeclock.ui.components.TcError
import de.elronex.timeclock.ui.components.TcLoading
import de.elronex.timeclock.ui.model.ButtonVariant
import de.elronex.timeclock.ui.theme.TcColors
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Day and month are zero-padded to two digits.
 */
private val germanDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

@Composable
private fun StateDropdown(list: List<StateDto>, stateId: String, stateShortForm: String?, onSelected: (String?) -> Unit) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    val current = list.firstOrNull { it.id == stateId }
    FieldLabel("Bundesland")
    Box(modifier = Modifier.fillMaxWidth()) {
        // Shows the short form only when a non-blank id has no match in the list, such as before
        // the list has loaded. A blank id always shows the placeholder.
        TcButton(
            text = current?.name ?: (stateShortForm?.takeIf { stateId.isNotBlank() } ?: "Kein Bundesland ausgewählt"),
            onClick = { expanded = true },
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.Default
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Clearing the selection passes null, not an empty id.
            DropdownMenuItem(text = { Text("Kein Bundesland") }, onClick = { onSelected(null); expanded = false })
            list.forEach { state -> DropdownMenuItem(text = { Text(state.name, color = TcColors.text) }, onClick = { onSelected(state.id); expanded = false }) }
        }
    }
}

/**
 * Values outside 0..7 get the same label as 2.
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
 * Numbering runs 1 for Monday through 7 for Sunday; anything else shows Monday.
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
 * Any value other than 0 or 1, including negatives, reads as work.
 */
private fun wishtypeLabel(value: Int): String = when (value) {
    1 -> "Frei"
    0 -> "Kein Wunsch"
    else -> "Arbeit"
}

private fun LocalDate.toGermanDate(): String = format(germanDateFormatter)

@Composable
private fun SettingsFrame(state: SettingsUiState, content: @Composable () -> Unit) {
    // Loading, error and success are checked independently, so several can show at once, and
    // content is rendered even while loading.
    if (state.loading) TcLoading("Lade Daten...")
    state.error?.let { TcError(it) }
    state.success?.let { success -> TcCard { Text(success, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = TcColors.success) } }
    content()
}
