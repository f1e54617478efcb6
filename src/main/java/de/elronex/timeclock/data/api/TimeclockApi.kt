package de.elronex.timeclock.data.api

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Client of the time-clock server: plain JSON over HTTP under [baseUrl]. Calls block; run them off the main thread. */
class TimeclockApi(private val baseUrl: String) {

    fun profile(): ProfileDto = JSONObject(request("GET", "/profile")).toProfile()

    fun saveProfile(fullName: String, stateId: String?, weekWorkdays: Int, dailyHours: Double, preferredTitleType: Int): ProfileDto {
        val body = JSONObject().put("fullName", fullName).put("stateId", stateId ?: JSONObject.NULL)
            .put("weekWorkdays", weekWorkdays).put("dailyHours", dailyHours).put("preferredTitleType", preferredTitleType)
        return JSONObject(request("PUT", "/profile", body)).toProfile()
    }

    fun states(): List<StateDto> = list("/states") { StateDto(getString("id"), getString("name")) }

    fun changePassword(currentPassword: String, newPassword: String) {
        request("POST", "/password", JSONObject().put("currentPassword", currentPassword).put("newPassword", newPassword))
    }

    fun timewishes(): List<TimewishDto> = list("/timewishes") {
        TimewishDto(
            getString("id"), getInt("day"), text("dayName"), getInt("wishtype"), text("wishtypeName"),
            if (isNull("hours")) null else getDouble("hours"), text("startDate"), text("endDate"),
        )
    }

    fun createTimewish(day: Int, wishtype: Int, hours: Double?, startDate: String, endDate: String?) {
        request("POST", "/timewishes", JSONObject().put("day", day).put("wishtype", wishtype).put("hours", hours ?: JSONObject.NULL)
            .put("startDate", startDate).put("endDate", endDate ?: JSONObject.NULL))
    }

    fun deleteTimewish(id: String) {
        request("DELETE", "/timewishes/$id")
    }

    fun invitations(): List<InvitationDto> = list("/invitations") { InvitationDto(getString("email"), text("status"), text("expiresAt")) }

    fun sendInvitation(email: String) {
        request("POST", "/invitations", JSONObject().put("email", email))
    }

    fun watchers(): List<WatcherDto> = list("/watchers") { WatcherDto(getString("id"), getString("email"), text("createdAt")) }

    fun addWatcher(email: String) {
        request("POST", "/watchers", JSONObject().put("email", email))
    }

    fun deleteWatcher(id: String) {
        request("DELETE", "/watchers/$id")
    }

    private fun <T> list(path: String, item: JSONObject.() -> T): List<T> {
        val array = JSONArray(request("GET", path))
        return List(array.length()) { array.getJSONObject(it).item() }
    }

    /** Returns the reply's body; a reply that is not 2xx throws an IOException that carries the server's text. */
    private fun request(method: String, path: String, body: JSONObject? = null): String {
        val connection = URL(baseUrl.trimEnd('/') + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val ok = connection.responseCode in 200..299
            val text = (if (ok) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
            if (!ok) throw IOException(text.ifBlank { "Serverfehler ${connection.responseCode}" })
            return text
        } finally {
            connection.disconnect()
        }
    }
}

private fun JSONObject.text(name: String): String? = if (isNull(name)) null else getString(name)

private fun JSONObject.toProfile() = ProfileDto(
    getString("email"), getString("fullName"), text("stateId"), text("stateName"),
    if (isNull("weekWorkdays")) null else getInt("weekWorkdays"),
    if (isNull("dailyHours")) null else getDouble("dailyHours"),
    if (isNull("preferredTitleType")) null else getInt("preferredTitleType"),
)
