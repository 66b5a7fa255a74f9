/*
 * Builds a plain alert with a title, the QR instructions and a single OK button. The companion's
 * show() creates a fresh instance each time and adds it under the class's simple name as its tag.
 */
package app.qr

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.selnofen.tpscustomer.R

/** Tells how the trip's code opens the gates: it is shown at the entrance and at the exit. */
class QrInfoDialog : DialogFragment() {

    /**
     * The OK button has no listener, so a tap only dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.trip_touchless_exit)
            .setMessage(R.string.qr_code_instructions)
            .setPositiveButton(R.string.ok, null)
            .create()

    companion object {
        fun show(fragmentManager: FragmentManager) =
            QrInfoDialog().show(fragmentManager, QrInfoDialog::class.java.simpleName)
    }
}
