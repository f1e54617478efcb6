package de.elronex.timeclock.ui.model

enum class ButtonVariant { Default, Primary, Danger }
