package de.elronex.timeclock

import TimeclockServer
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Launches MainActivity against the stand-in server in stubs/ and uses each screen as a person would. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = TimeclockServer(0)
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        server.stop()
    }

    private fun launch(url: String = server.url()) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        scenario = ActivityScenario.launch(intent.putExtra(MainActivity.EXTRA_API_BASE_URL, url))
    }

    /** A text shown as such: not a button's, not a field's. */
    private fun shown(text: String, substring: Boolean = false) = hasText(text, substring) and !hasClickAction() and !hasSetTextAction()

    private fun waitFor(text: String, count: Int = 1, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodes(shown(text, substring)).fetchSemanticsNodes().size == count }

    private fun click(text: String) = rule.onAllNodes(hasText(text) and hasClickAction())[0].performScrollTo().performClick()

    private fun type(label: String, text: String) = rule.onNodeWithText(label).performScrollTo().performTextReplacement(text)

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun opensWithTheProfileAndReachesEveryScreen() {
        launch()
        listOf("demo@example.com", "Bayern", "4", "7.5").forEach { waitFor(it) }
        mapOf("Passwort" to "Aktuelles Passwort", "Zeitwünsche" to "Zeitwunsch eintragen", "Einladungen" to "Einladen",
            "Zugriff" to "Zugriff hinzufügen", "Profil" to "Persönliche Daten").forEach { (screen, title) ->
            click(screen)
            rule.onNodeWithText(title).assertExists()
        }
    }

    @Test
    fun savesTheEditedProfile() {
        launch()
        waitFor("demo@example.com")
        type("Name", "Max Beispiel")
        click("Bayern")
        click("Berlin")
        type("Arbeitstage pro Woche", "fünf")
        type("Stunden pro Tag", "6.5")
        click("Restzeit für Tag, korrigiert nach Gesamtarbeitszeit")
        click("Nur App-Name")
        click("Speichern")
        waitFor("Profil gespeichert.")
        assertEquals("{email=demo@example.com, fullName=Max Beispiel, stateId=BE, stateName=Berlin, weekWorkdays=5, " +
            "dailyHours=6.5, preferredTitleType=7}", server.profile.toString())
        listOf("Berlin", "5", "6.5").forEach { waitFor(it) }
    }

    @Test
    fun showsAnErrorWithoutServer() {
        launch(TimeclockServer(0).also { it.stop() }.url())
        waitFor("Connection refused", substring = true)
    }

    @Test
    fun changesThePassword() {
        launch()
        click("Passwort")
        val labels = listOf("Aktuelles Passwort", "Neues Passwort", "Neues Passwort wiederholen")
        fun change(vararg values: String) {
            labels.zip(values).forEach { (label, value) -> type(label, value) }
            click("Passwort ändern")
        }
        change("geheim", "neu123", "neu124")
        waitFor("Die neuen Passwörter stimmen nicht überein.")
        change("falsch", "neu123", "neu123")
        waitFor("Das aktuelle Passwort ist falsch.")
        assertEquals("geheim", server.password)
        change("geheim", "neu123", "neu123")
        waitFor("Passwort geändert.")
        assertEquals("neu123", server.password)
        labels.forEach { rule.onNodeWithText(it).assert(hasText("")) }
    }

    @Test
    fun createsAndDeletesTimewishes() {
        launch()
        click("Zeitwünsche")
        click("Montag")
        click("Mittwoch")
        type("Stunden", "6.5")
        click(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(2027, 0, 4)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        click("Zeitwunsch speichern")
        waitFor("Arbeit - 6.5 h - 2027-01-04 bis -")
        click("Arbeit")
        click("Frei")
        click("Zeitwunsch speichern")
        waitFor("Frei - 0.0 h - 2027-01-04 bis -")
        waitFor("Mittwoch", 2)
        assertEquals(listOf(6.5, null), server.timewishes.map { it["hours"] })
        click("Löschen")
        waitFor("Mittwoch", 1)
        assertEquals(listOf("Frei"), server.timewishes.map { it["wishtypeName"] })
    }

    @Test
    fun sendsInvitations() {
        launch()
        click("Einladungen")
        click("Einladung senden")
        listOf("a@example.com", "b@example.com").forEachIndexed { index, email ->
            type("E-Mail", email)
            click("Einladung senden")
            waitFor("offen - gültig bis", index + 1, substring = true)
        }
        assertEquals(listOf("a@example.com", "b@example.com"), server.invitations.map { it["email"] })
    }

    @Test
    fun addsAndRemovesWatchers() {
        launch()
        click("Zugriff")
        listOf("a@example.com", "b@example.com").forEachIndexed { index, email ->
            type("E-Mail", email)
            click("Zugriff speichern")
            waitFor("Seit", index + 1, substring = true)
        }
        click("Löschen")
        waitFor("Seit", 1, substring = true)
        assertEquals(listOf("b@example.com"), server.watchers.map { it["email"] })
        waitFor("b@example.com")
    }
}
