package de.elronex.timeclock.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import de.elronex.timeclock.data.api.InvitationDto
import de.elronex.timeclock.data.api.ProfileDto
import de.elronex.timeclock.data.api.TimewishDto
import de.elronex.timeclock.data.api.WatcherDto
import de.elronex.timeclock.ui.components.TcCard
import de.elronex.timeclock.ui.theme.TcColors
import de.elronex.timeclock.ui.theme.TcSpacing

// Card with a section title and one row per item, or a placeholder text when the list is empty.
@Composable
private fun <T> ListCard(
    title: String,
    items: List<T>,
    row: @Composable (T) -> Unit,
) {
    TcCard {
        SectionTitle(title)
        if (items.isEmpty()) {
            Text("Keine Einträge vorhanden.", color = TcColors.textMuted, fontSize = 14.sp)
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(TcSpacing.sm)) {
                // Rows appear in list order.
                items.forEach { row(it) }
            }
        }
    }
}

/**
 * A null profile, or any null field in it, shows as "-".
 */
@Composable
private fun ProfileDetails(profile: ProfileDto?) {
    TcCard {
        SectionTitle("Konto")
        Detail("E-Mail", profile?.email ?: "-")
        Detail("Bundesland", profile?.stateName ?: "-")
        Detail("Wochenarbeitstage", profile?.weekWorkdays?.toString() ?: "-")
        Detail("Tagesstunden", profile?.dailyHours?.toString() ?: "-")
    }
}

@Composable
private fun TimewishRow(wish: TimewishDto, onDelete: (String) -> Unit) {
    // Missing day or type names fall back to the raw day and type values, and missing hours print
    // as 0.0 h, so no part of the row reads "null".
    DataRow(
        wish.dayName ?: "Tag ${wish.day}",
        "${wish.wishtypeName ?: "Typ ${wish.wishtype}"} - ${wish.hours ?: 0.0} h - ${wish.startDate ?: "-"} bis ${wish.endDate ?: "-"}",
        { onDelete(wish.id) },
    )
}

@Composable
private fun InviteRow(invite: InvitationDto) {
    // Unlike the other rows, this one gets no delete callback, and a null status reads as "offen".
    DataRow(invite.email, "${invite.status ?: "offen"} - gültig bis ${invite.expiresAt ?: "-"}")
}

@Composable
private fun WatcherRow(watcher: WatcherDto, onDelete: (String) -> Unit) {
    DataRow(watcher.email, "Seit ${watcher.createdAt ?: "-"}", { onDelete(watcher.id) })
}
