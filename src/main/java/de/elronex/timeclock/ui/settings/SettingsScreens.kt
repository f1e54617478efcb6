package de.elronex.timeclock.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import de.elronex.timeclock.ui.components.TcButton
import de.elronex.timeclock.ui.components.TcTextField
import de.elronex.timeclock.ui.model.ButtonVariant
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun ProfileScreen(
    state: SettingsUiState,
    isTablet: Boolean,
    onSave: (String, String, Int, Double, Int) -> Unit,
) {
    val profile = state.profile
    // rememberSaveable keeps unsaved edits across configuration changes. The defaults match the
    // fallbacks applied when the profile is loaded.
    val fullName = rememberSaveable { mutableStateOf("") }
    val stateId = rememberSaveable { mutableStateOf("") }
    val weekWorkdays = rememberSaveable { mutableStateOf("5") }
    val dailyHours = rememberSaveable { mutableStateOf("8.0") }
    val preferredTitleType = rememberSaveable { mutableStateOf(2) }
    // Fill the form fields from the loaded profile, falling back to defaults for missing values.
    LaunchedEffect(profile) {
        if (profile != null) {
            fullName.writeFullName(profile.fullName)
            stateId.writeStateId(profile.stateId.orEmpty())
            weekWorkdays.writeWeekWorkdays((profile.weekWorkdays ?: 5).toString())
            // Double.toString keeps the decimal point, so a stored 8.0 shows as "8.0", the same as
            // the default.
            dailyHours.writeDailyHours((profile.dailyHours ?: 8.0).toString())
            preferredTitleType.writePreferredTitleType(profile.preferredTitleType ?: 2)
        }
    }
    SettingsFrame(state) {
        ResponsiveSettings(isTablet) {
            FormCard("Persönliche Daten") {
                // The bound references such as fullName::writeFullName serve as the (String) ->
                // Unit change callbacks.
                TcTextField("Name", fullName.readFullName(), fullName::writeFullName)
                // A cleared selection is stored as "", matching the orEmpty() used when loading.
                StateDropdown(state.states, stateId.readStateId(), profile?.stateName) { stateId.writeStateId(it ?: "") }
                TcTextField("Arbeitstage pro Woche", weekWorkdays.readWeekWorkdays(), weekWorkdays::writeWeekWorkdays, placeholder = "5")
                TcTextField("Stunden pro Tag", dailyHours.readDailyHours(), dailyHours::writeDailyHours, placeholder = "8.0")
                TitleTypeDropdown(preferredTitleType.readPreferredTitleType(), preferredTitleType::writePreferredTitleType)
                TcButton("Speichern", variant = ButtonVariant.Primary) {
                    onSave.onSaveClick(fullName, stateId, weekWorkdays, dailyHours, preferredTitleType)
                }
            }
            ProfileDetails(profile)
        }
    }
}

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

private val germanDateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY)
