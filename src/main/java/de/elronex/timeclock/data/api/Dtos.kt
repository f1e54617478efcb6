package de.elronex.timeclock.data.api

data class StateDto(val id: String, val name: String)

data class ProfileDto(
    val email: String,
    val fullName: String,
    val stateId: String?,
    val stateName: String?,
    val weekWorkdays: Int?,
    val dailyHours: Double?,
    val preferredTitleType: Int?,
)

data class TimewishDto(
    val id: String,
    val day: Int,
    val dayName: String?,
    val wishtype: Int,
    val wishtypeName: String?,
    val hours: Double?,
    val startDate: String?,
    val endDate: String?,
)

data class InvitationDto(val email: String, val status: String?, val expiresAt: String?)

data class WatcherDto(val id: String, val email: String, val createdAt: String?)
