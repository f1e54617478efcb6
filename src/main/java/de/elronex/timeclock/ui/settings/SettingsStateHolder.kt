package de.elronex.timeclock.ui.settings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import de.elronex.timeclock.data.api.TimeclockApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Holds what the settings screens show; its methods are their callbacks and reach the server through [api]. */
class SettingsStateHolder(private val api: TimeclockApi, private val scope: CoroutineScope) {
    var state by mutableStateOf(SettingsUiState())
        private set

    fun load() = perform(null) {
        it.copy(profile = profile(), states = states(), timewishes = timewishes(), invites = invitations(), watchers = watchers())
    }

    fun saveProfile(fullName: String, stateId: String?, weekWorkdays: Int, dailyHours: Double, preferredTitleType: Int) =
        perform("Profil gespeichert.") { it.copy(profile = saveProfile(fullName, stateId, weekWorkdays, dailyHours, preferredTitleType)) }

    fun changePassword(currentPassword: String, newPassword: String, repeatPassword: String) {
        if (newPassword != repeatPassword) {
            state = state.copy(error = "Die neuen Passwörter stimmen nicht überein.", success = null)
            return
        }
        perform("Passwort geändert.") { changePassword(currentPassword, newPassword); it }
    }

    fun createTimewish(weekday: Int, wishtype: Int, hours: Double?, validFrom: String, validUntil: String?) =
        perform("Zeitwunsch gespeichert.") {
            createTimewish(weekday, wishtype, hours, validFrom, validUntil)
            it.copy(timewishes = timewishes())
        }

    fun deleteTimewish(id: String) = perform("Zeitwunsch gelöscht.") { deleteTimewish(id); it.copy(timewishes = timewishes()) }

    fun sendInvitation(email: String) = perform("Einladung gesendet.") { sendInvitation(email); it.copy(invites = invitations()) }

    fun addWatcher(email: String) = perform("Zugriff gespeichert.") { addWatcher(email); it.copy(watchers = watchers()) }

    fun deleteWatcher(id: String) = perform("Zugriff gelöscht.") { deleteWatcher(id); it.copy(watchers = watchers()) }

    /** Sets loading, runs [call] off the main thread, then shows [success] or the error's text. */
    private fun perform(success: String?, call: TimeclockApi.(SettingsUiState) -> SettingsUiState) {
        state = state.copy(loading = true, error = null, success = null)
        scope.launch {
            state = try {
                withContext(Dispatchers.IO) { api.call(state) }.copy(loading = false, success = success)
            } catch (e: Exception) {
                state.copy(loading = false, error = e.message ?: e.toString())
            }
        }
    }
}
