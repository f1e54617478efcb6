package de.elronex.timeclock.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object TcColors {
    val text = Color(0xFF1F2937)
    val textMuted = Color(0xFF6B7280)
    val background = Color(0xFFF3F4F6)
    val surface = Color.White
    val border = Color(0xFFD1D5DB)
    val primary = Color(0xFF2563EB)
    val danger = Color(0xFFDC2626)
    val success = Color(0xFF15803D)
}

object TcSpacing {
    val sm = 8.dp
    val md = 12.dp
    val lg = 16.dp
    val xl = 24.dp
}

object TcRadius {
    val medium = 8.dp
}
