/*
 * Dialog holder that also carries a ticket string alongside its dialog.
 */
package app.airport4

import android.content.DialogInterface

class TicketDialog(
    dialog: DialogInterface,
    val ticket: String
) : DialogHolder(dialog)
