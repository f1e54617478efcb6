package de.elronex.timeclock.ui.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import de.elronex.timeclock.ui.components.TcButton
import de.elronex.timeclock.ui.model.ButtonVariant
import de.elronex.timeclock.ui.theme.TcColors

/**
 * Selecting a day reports it through onValueChange and closes the menu.
 */
@Composable
private fun WeekdayDropdown(
    value: Int,
    onValueChange: (Int) -> Unit,
) {
    // rememberSaveable keeps the menu open or closed across configuration changes such as
    // rotation.
    val open = rememberSaveable { mutableStateOf(false) }
    FieldLabel("Wochentag")
    // The Box anchors the DropdownMenu, so the menu opens under the full-width button rather than
    // elsewhere on the screen.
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
