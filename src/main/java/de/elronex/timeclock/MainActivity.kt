package de.elronex.timeclock

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.lifecycleScope
import de.elronex.timeclock.data.api.TimeclockApi
import de.elronex.timeclock.ui.components.TcButton
import de.elronex.timeclock.ui.model.ButtonVariant
import de.elronex.timeclock.ui.settings.InviteScreen
import de.elronex.timeclock.ui.settings.PasswordScreen
import de.elronex.timeclock.ui.settings.PermissionsScreen
import de.elronex.timeclock.ui.settings.ProfileScreen
import de.elronex.timeclock.ui.settings.SettingsStateHolder
import de.elronex.timeclock.ui.settings.TimewishScreen
import de.elronex.timeclock.ui.theme.TcColors
import de.elronex.timeclock.ui.theme.TcSpacing

/** Shows the settings screens, one at a time; the server is BuildConfig.API_BASE_URL unless the intent names another. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseUrl = intent.getStringExtra(EXTRA_API_BASE_URL) ?: BuildConfig.API_BASE_URL
        val holder = SettingsStateHolder(TimeclockApi(baseUrl), lifecycleScope)
        holder.load()
        setContent { MaterialTheme { SettingsApp(holder) } }
    }

    companion object {
        const val EXTRA_API_BASE_URL = "de.elronex.timeclock.API_BASE_URL"
    }
}

private enum class Screen(val title: String) {
    Profile("Profil"), Password("Passwort"), Timewishes("Zeitwünsche"), Invitations("Einladungen"), Access("Zugriff")
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SettingsApp(holder: SettingsStateHolder) {
    var screen by rememberSaveable { mutableStateOf(Screen.Profile) }
    val isTablet = LocalConfiguration.current.screenWidthDp >= 600
    val state = holder.state
    Column(
        Modifier.fillMaxSize().background(TcColors.background).verticalScroll(rememberScrollState()).padding(TcSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(TcSpacing.lg),
    ) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(TcSpacing.sm)) {
            Screen.entries.forEach {
                TcButton(it.title, variant = if (it == screen) ButtonVariant.Primary else ButtonVariant.Default) { screen = it }
            }
        }
        when (screen) {
            Screen.Profile -> ProfileScreen(state, isTablet, holder::saveProfile)
            Screen.Password -> PasswordScreen(state, holder::changePassword)
            Screen.Timewishes -> TimewishScreen(state, isTablet, holder::createTimewish, holder::deleteTimewish)
            Screen.Invitations -> InviteScreen(state, isTablet, holder::sendInvitation)
            Screen.Access -> PermissionsScreen(state, isTablet, holder::addWatcher, holder::deleteWatcher)
        }
    }
}
