package app.airport4

import android.content.DialogInterface

/**
 * Sealed, so every dialog holder subclass is declared in this module.
 */
sealed class DialogHolder(val dialog: DialogInterface)
