package de.elronex.timeclock.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import de.elronex.timeclock.ui.components.TcButton
import de.elronex.timeclock.ui.components.TcTextField
import de.elronex.timeclock.ui.model.ButtonVariant
import java.time.LocalDate

// Submits the profile form: a blank second field becomes null, unparsable numbers fall back to 5 and 8.0.
private fun submitProfile(
    onSave: (String, String?, Int, Double, Int) -> Unit,
    text1: MutableState<String>,
    text2: MutableState<String>,
    text3: MutableState<String>,
    text4: MutableState<String>,
    number: MutableState<Int>,
) {
    // Whitespace-only text also counts as blank. The first field and the last number are passed on
    // without checks.
    onSave(
        readProfileText1(text1),
        readProfileText2(text2).ifBlank { null },
        readProfileText3(text3).toIntOrNull() ?: 5,
        readProfileText4(text4).toDoubleOrNull() ?: 8.0,
        readProfileNumber(number),
    )
}

@Composable
fun PasswordScreen(
    state: SettingsUiState,
    onChange: (String, String, String) -> Unit,
) {
    // rememberSaveable keeps the typed passwords across recreation until the button clears them.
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
                // The three values are read into onChange before the fields are cleared, so the
                // callback gets the typed text. The fields are cleared whatever onChange does with
                // it.
                setCurrentPassword(current, ""); setNewPassword(next, ""); setRepeatPassword(repeat, "")
            }
        }
    }
}

private fun readCurrentPassword(state: MutableState<String>): String = state.value

private fun readNewPassword(state: MutableState<String>): String = state.value

private fun readRepeatPassword(state: MutableState<String>): String = state.value

@Composable
fun TimewishScreen(
    state: SettingsUiState,
    isTablet: Boolean,
    onCreate: (Int, Int, Double, String, String?) -> Unit,
    onDelete: (String) -> Unit,
) {
    // The form starts with count 1, priority 2 and 8.0 hours.
    val count = rememberSaveable { androidx.compose.runtime.mutableStateOf(1) }
    val priority = rememberSaveable { androidx.compose.runtime.mutableStateOf(2) }
    val hours = rememberSaveable { androidx.compose.runtime.mutableStateOf("8.0") }
    // The date is an ISO-8601 string such as 2024-03-05. It is taken once on first composition and
    // kept when the screen is restored, so it does not roll over past midnight.
    val date = rememberSaveable { androidx.compose.runtime.mutableStateOf(LocalDate.now().toString()) }
    val note = rememberSaveable { androidx.compose.runtime.mutableStateOf("") }
    SettingsFrame(state) {
        ResponsiveSettings(isTablet) {
            timewishContent(state, count, priority, hours, date, note, onCreate, onDelete)
        }
    }
}

private fun readWishCount(state: MutableState<Int>): Int = state.value

private fun writeWishCount(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readWishPriority(state: MutableState<Int>): Int = state.value

private fun writeWishPriority(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readHoursText(state: MutableState<String>): String = state.value

private fun readDateText(state: MutableState<String>): String = state.value

private fun readNoteText(state: MutableState<String>): String = state.value
