/*
 * Three small dialog fragments for mobile checkout. Two show texts from DelegatingProvider, and
 * one shows a code as a QR image. Each builds its AlertDialog in onCreateDialog and is opened
 * through its companion's show, which also sets the fragment tag.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.executors.DelegatingProvider
import app.helpers.QrCodeEncoder
import com.google.zxing.BarcodeFormat

/** Fast Exit's "What is Fast Exit?" answer, in the server's (CMS) words. */
class FaqDialog : DialogFragment() {
    /**
     * The texts are read each time the dialog is built, so a recreated dialog shows the provider's
     * current text. fetchF is the button label in all three dialogs.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(DelegatingProvider.fetchg())
        .setMessage(DelegatingProvider.fetchL())
        .setPositiveButton(DelegatingProvider.fetchF(), null)
        .create()

    companion object {
        fun show(fragmentManager: FragmentManager) = FaqDialog().show(fragmentManager, "FaqDialog")
    }
}

/** How mobile checkout works, in the server's (CMS) words. */
class InfoDialog : DialogFragment() {
    /**
     * Same shape as FaqDialog, with fetchz as the title and fetchE as the message.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(DelegatingProvider.fetchz())
        .setMessage(DelegatingProvider.fetchE())
        .setPositiveButton(DelegatingProvider.fetchF(), null)
        .create()

    companion object {
        fun show(fragmentManager: FragmentManager) = InfoDialog().show(fragmentManager, "InfoDialog")
    }
}

/** The member's exit code enlarged, to show at the gate. */
class ShareDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The image is a square three quarters of the screen width, so 1080 px gives 810 px.
        // Multiplying before dividing keeps integer precision.
        val size = resources.displayMetrics.widthPixels * 3 / 4
        val code = ImageView(requireContext()).apply {
            // The code is read from the arguments, which survive recreation. A dialog created
            // without show has no code, and the !! throws.
            setImageBitmap(QrCodeEncoder.encode(size, size, requireArguments().getString(CODE_KEY)!!, BarcodeFormat.QR_CODE))
        }
        return AlertDialog.Builder(requireContext())
            .setView(code)
            .setPositiveButton(DelegatingProvider.fetchF(), null)
            .create()
    }

    companion object {
        private const val CODE_KEY = "codeKey"

        /**
         * The code goes into the arguments rather than a field, so a restored fragment still has
         * it.
         */
        fun show(fragmentManager: FragmentManager, code: String) =
            ShareDialog().apply { arguments = bundleOf(CODE_KEY to code) }.show(fragmentManager, "ShareDialog")
    }
}
