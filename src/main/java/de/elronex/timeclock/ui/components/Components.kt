package de.elronex.timeclock.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import de.elronex.timeclock.ui.model.ButtonVariant
import de.elronex.timeclock.ui.theme.TcColors
import de.elronex.timeclock.ui.theme.TcRadius
import de.elronex.timeclock.ui.theme.TcSpacing

@Composable
fun TcButton(
    text: String,
    modifier: Modifier = Modifier,
    variant: ButtonVariant = ButtonVariant.Default,
    onClick: () -> Unit,
) {
    val (container, content) = when (variant) {
        ButtonVariant.Primary -> TcColors.primary to TcColors.surface
        ButtonVariant.Danger -> TcColors.danger to TcColors.surface
        ButtonVariant.Default -> TcColors.surface to TcColors.text
    }
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(TcRadius.medium),
        colors = ButtonDefaults.buttonColors(containerColor = container, contentColor = content),
        border = if (variant == ButtonVariant.Default) BorderStroke(1.dp, TcColors.border) else null,
    ) { Text(text) }
}

@Composable
fun TcTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String? = null,
    secureText: Boolean = false,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        visualTransformation = if (secureText) PasswordVisualTransformation() else VisualTransformation.None,
        singleLine = true,
    )
}

@Composable
fun TcCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(TcRadius.medium),
        colors = CardDefaults.cardColors(containerColor = TcColors.surface),
        border = BorderStroke(1.dp, TcColors.border),
    ) { Column(Modifier.padding(TcSpacing.lg), content = content) }
}

@Composable
fun TcError(message: String) {
    TcCard { Text(message, color = TcColors.danger) }
}

@Composable
fun TcLoading(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.padding(end = TcSpacing.sm), color = TcColors.primary)
        Text(text, color = TcColors.textMuted)
    }
}
