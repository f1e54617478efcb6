package de.elronex.timeclock.ui.settings

import android.app.DatePickerDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import de.elronex.timeclock.ui.components.TcButton
import de.elronex.timeclock.ui.model.ButtonVariant
import de.elronex.timeclock.ui.theme.TcColors
import de.elronex.timeclock.ui.theme.TcSpacing
import java.time.LocalDate

@Composable
private fun WishtypeDropdown(value: Int, onValueChange: (Int) -> Unit) {
    // Saveable, so an open menu survives configuration changes.
    var expanded by rememberSaveable { mutableStateOf(false) }
    FieldLabel("Typ")
    Box(Modifier.fillMaxWidth()) {
        TcButton(wishtypeLabel(value), Modifier.fillMaxWidth(), ButtonVariant.Default, onClick = { expanded = true })
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Only types 0 to 2 can be picked. Any other value is still passed to wishtypeLabel
            // for the button text.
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
 * Reads and writes dates as ISO-8601 strings, the form of LocalDate.toString.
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
        // For a blank value with allowBlank, the label reads "Kein Enddatum", but the picker still
        // opens on today because the blank value fails to parse.
        TcButton(
            if (allowBlank && value.isBlank()) "Kein Enddatum" else toGermanDate(current),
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
        // An empty string is the only way back to "no end date". Without allowBlank, a blank value
        // displays today's date while the stored value stays blank until one is picked.
        if (allowBlank) {
            TcButton("Leeren", variant = ButtonVariant.Default, onClick = { onValueChange("") })
        }
    }
}
