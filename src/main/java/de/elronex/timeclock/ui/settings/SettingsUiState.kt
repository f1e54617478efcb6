package de.elronex.timeclock.ui.settings

import de.elronex.timeclock.data.api.InvitationDto
import de.elronex.timeclock.data.api.ProfileDto
import de.elronex.timeclock.data.api.StateDto
import de.elronex.timeclock.data.api.TimewishDto
import de.elronex.timeclock.data.api.WatcherDto

data class SettingsUiState(
    val loading: Boolean = false,
    val error: String? = null,
    val success: String? = null,
    val profile: ProfileDto? = null,
    val states: List<StateDto> = emptyList(),
    val timewishes: List<TimewishDto> = emptyList(),
    val invites: List<InvitationDto> = emptyList(),
    val watchers: List<WatcherDto> = emptyList(),
)
