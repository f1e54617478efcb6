package de.elronex.timeclock.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.elronex.timeclock.ui.components.TcCard
import de.elronex.timeclock.ui.theme.TcSpacing

// On tablets the content sits in a weighted column inside a full-width row; otherwise it is a plain column.
@Composable
private fun ResponsiveSettings(isTablet: Boolean, content: @Composable ColumnScope.() -> Unit) {
    if (isTablet) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(TcSpacing.xl),
            verticalAlignment = Alignment.Top,
        ) {
            // As the row's only child, the weighted column takes its full width; xl spacing
            // applies only between siblings.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(TcSpacing.lg),
            ) { content() }
        }
    } else {
        Column(verticalArrangement = Arrangement.spacedBy(TcSpacing.lg)) { content() }
    }
}

@Composable
private fun FormCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    TcCard {
        SectionTitle(title)
        // The title sits outside this column, so md spacing separates only the fields.
        Column(verticalArrangement = Arrangement.spacedBy(TcSpacing.md)) { content() }
    }
}

@Composable
private fun <T> ListCard(
    title: String,
    items: List<T>,
    row: @Composable (T) -> Unit,
) {
    TcCard {
        SectionTitle(title)
        // Rows follow list order with no spacing of their own; an empty list leaves only the
        // title.
        items.forEach { row(it) }
    }
}
