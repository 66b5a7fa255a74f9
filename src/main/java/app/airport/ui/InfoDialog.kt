/*
 * Shows a one-button message dialog whose title, message, button text and cancel rules travel in
 * the fragment arguments, so a recreated dialog keeps them. newInstance packs those arguments and
 * sets the callback, onViewCreated reads them back and wires the views, and onDestroy drops the
 * callback. show builds and shows one in a single call, tagged with the class's simple name.
 */
package app.airport.ui

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import base.BaseDialogFragment

/**
 * A message with one button. The click callback is a plain field, not an argument: a dialog
 * recreated by the system has none, and its button just dismisses.
 */
class InfoDialog : BaseDialogFragment() {

    /**
     * Set only by newInstance and invoked with the dialog on the button tap; onDestroy nulls it so
     * the fragment stops holding the caller's lambda.
     */
    private var onPositiveClick: ((Dialog) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the two-button layout; onViewCreated hides its cancel button and labels the
        // other.
        return inflater.inflate(R.layout.two_button_dialog_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        onPositiveClick = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws IllegalStateException for an instance made without newInstance, since every value
        // below comes from the arguments.
        val args = requireArguments()

        ViewCompat.requireViewById<TextView>(view, R.id.dialog_title).apply {
            text = args.getString(TITLE_KEY)
            // Hidden when the title is null or empty, so newInstance(null, message) shows the
            // message alone.
            isVisible = !text.isNullOrEmpty()
        }
        ViewCompat.requireViewById<TextView>(view, R.id.dialog_message).apply {
            // Read as a CharSequence rather than a String so that spans the caller put in the
            // message, such as links, are kept.
            text = args.getCharSequence(MESSAGE_KEY)
            // Lets clickable spans in the message act on a tap.
            movementMethod = LinkMovementMethod.getInstance()
        }
        ViewCompat.requireViewById<Button>(view, R.id.dialog_cancel).isVisible = false
        ViewCompat.requireViewById<Button>(view, R.id.dialog_ok).apply {
            text = args.getString(BUTTON_KEY) ?: getString(R.string.ok)
            setOnClickListener {
                // Without a callback the button dismisses; with one, the callback decides.
                onPositiveClick?.invoke(requireDialog()) ?: dismiss()
            }
        }

        // Read after the views are set up; both flags default to true when their key is missing.
        isCancelable = args.getBoolean(CANCELABLE_KEY, true)
        requireDialog().setCanceledOnTouchOutside(args.getBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, true))
    }

    companion object {
        private const val TITLE_KEY = "titleKey"
        private const val MESSAGE_KEY = "messageKey"
        private const val BUTTON_KEY = "buttonKey"
        private const val CANCELABLE_KEY = "cancelableKey"
        private const val CANCELED_ON_TOUCH_OUTSIDE_KEY = "canceledOnTouchOutsideKey"

        /**
         * A null [buttonText] shows "OK". With [cancelable] false, Back does not close the dialog;
         * with [canceledOnTouchOutside] false, a tap outside it does not.
         */
        fun newInstance(
            title: String?,
            message: CharSequence?,
            buttonText: String? = null,
            cancelable: Boolean = true,
            canceledOnTouchOutside: Boolean = true,
            onPositiveClick: ((Dialog) -> Unit)? = null
        ): InfoDialog {
            return InfoDialog().apply {
                arguments = bundleOf(
                    TITLE_KEY to title,
                    MESSAGE_KEY to message,
                    BUTTON_KEY to buttonText,
                    CANCELABLE_KEY to cancelable,
                    CANCELED_ON_TOUCH_OUTSIDE_KEY to canceledOnTouchOutside
                )
                // Kept outside the Bundle, so it lives only as long as this instance.
                this.onPositiveClick = onPositiveClick
            }
        }

        /**
         * Shows a new dialog on [fragmentManager] under the class's simple name.
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String?,
            message: CharSequence?,
            buttonText: String? = null,
            cancelable: Boolean = true,
            onPositiveClick: ((Dialog) -> Unit)? = null
        ) {
            // canceledOnTouchOutside is not passed and stays true, so a dialog that must ignore
            // outside taps has to come from newInstance.
            newInstance(title, message, buttonText, cancelable, onPositiveClick = onPositiveClick)
                .show(fragmentManager, InfoDialog::class.java.simpleName)
        }
    }
}
