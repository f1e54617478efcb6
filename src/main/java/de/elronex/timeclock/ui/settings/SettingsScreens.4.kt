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
import de.elronex.timeclock.ui.components.TcButton
import de.elronex.timeclock.ui.components.TcTextField
import de.elronex.timeclock.ui.model.ButtonVariant
import de.elronex.timeclock.ui.theme.TcColors

@Composable
fun PermissionsScreen(
    state: SettingsUiState,
    isTablet: Boolean,
    onAdd: (String) -> Unit,
    onDelete: (String) -> Unit
) {
    // rememberSaveable keeps a half-typed address when the activity is recreated.
    var email by rememberSaveable { mutableStateOf("") }
    SettingsFrame(state) {
        ResponsiveSettings(isTablet) {
            FormCard("Zugriff hinzufügen") {
                TcTextField("E-Mail", email, { email = it }, placeholder = "name@example.com")
                // Blank input is ignored. The field is cleared only after onAdd has received the
                // text, which is passed on untrimmed.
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

@Composable
private fun TitleTypeDropdown(value: Int, onValueChange: (Int) -> Unit) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    FieldLabel("Anzeige in Seitentitel")
    // The Box anchors the menu to the full-width button.
    Box(Modifier.fillMaxWidth()) {
        TcButton(
            titleTypeLabel(value),
            onClick = { expanded = true },
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.Default
        )
        // Dismissing the menu closes it without changing the value.
        DropdownMenu(expanded, { expanded = false }) {
            // Offers the fixed type values 0 through 7 in order. Picking one reports it and closes
            // the menu.
            repeat(8) { type ->
                DropdownMenuItem(
                    text = { Text(titleTypeLabel(type), color = TcColors.text) },
                    onClick = { onValueChange(type); expanded = false }
                )
            }
        }
    }
}
