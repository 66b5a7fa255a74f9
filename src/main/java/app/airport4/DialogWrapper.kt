/*
 * Passes an Android DialogInterface to DialogHolder's constructor and declares no members of its
 * own.
 */
package app.airport4

import android.content.DialogInterface

internal class DialogWrapper(dialog: DialogInterface) : DialogHolder(dialog)
