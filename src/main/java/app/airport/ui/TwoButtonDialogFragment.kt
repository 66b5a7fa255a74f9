package app.airport.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import base.BaseDialogFragment
import app.util.BundleBuilder

/**
 * The click callbacks are plain fields, not arguments. A fragment recreated by the system after a
 * configuration change has them null, so both buttons just dismiss.
 */
class TwoButtonDialogFragment : BaseDialogFragment() {

    private var onLeftButtonClick: ((Dialog) -> Unit)? = null
    private var onRightButtonClick: ((Dialog) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.two_button_dialog_fragment, container, false)
    }

    /**
     * Clearing the callbacks drops references to the caller's lambdas once the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        onLeftButtonClick = null
        onRightButtonClick = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are always set by newInstance and show. A fragment built another way fails
        // here.
        val args = requireNotNull(arguments)

        val title = args.getString("titleKey")
        val message = args.getString("messageKey")

        view.requireViewById<TextView>(R.id.dialog_title).text = title
        view.requireViewById<TextView>(R.id.dialog_message).text = message?.format()

        view.requireViewById<Button>(R.id.dialog_cancel).apply {
            text = args.getString("leftButtonKey")
            setOnClickListener {
                // With no callback the button dismisses. With a callback, the callback decides
                // whether to dismiss, because invoke returns Unit, which is not null.
                onLeftButtonClick?.invoke(requireDialog()) ?: dismiss()
            }
        }

        view.requireViewById<Button>(R.id.dialog_ok).apply {
            text = args.getString("rightButtonKey")
            setOnClickListener {
                onRightButtonClick?.invoke(requireDialog()) ?: dismiss()
            }
        }

        // Applied after the views are set up. With false, back presses and outside taps do not
        // close the dialog.
        isCancelable = args.getBoolean("cancelableKey")
    }

    companion object {

        /**
         * newInstance with two buttons
         * @param title: String
         * @param message: String
         * @param leftButtonText: String
         * @param rightButtonText: String
         * @param onLeftButtonClick: Clickable
         * @param onRightButtonClick: Clickable
         * @param cancelable: Boolean default at true
         * */
        fun newInstance(
            title: String,
            message: String,
            leftButtonText: String,
            rightButtonText: String,
            onLeftButtonClick: ((Dialog) -> Unit)? = null,
            onRightButtonClick: ((Dialog) -> Unit)? = null,
            cancelable: Boolean = true
        ): TwoButtonDialogFragment {
            with(TwoButtonDialogFragment()) {
                arguments = BundleBuilder.build(
                    "titleKey" to title,
                    "messageKey" to message,
                    "leftButtonKey" to leftButtonText,
                    "rightButtonKey" to rightButtonText,
                    "cancelableKey" to cancelable
                )
                // These are assigned after arguments but are not saved with them. See the note on
                // the class about recreation.
                this.onLeftButtonClick = onLeftButtonClick
                this.onRightButtonClick = onRightButtonClick
                return this
            }
        }

        /**
         * show() with two buttons
         * @param fm: FragmentManager
         * @param title: String
         * @param message: String
         * @param leftButtonText: String [default = "Cancel"]
         * @param rightButtonText: String [default = "Yes"]
         * @param onLeftButtonClick: Clickable
         * @param onRightButtonClick: Clickable
         * @param cancelable: Boolean default at true
         * */
        fun show(
            fm: FragmentManager,
            title: String,
            message: String,
            leftButtonText: String = "Cancel",
            rightButtonText: String = "Yes",
            onRightButtonClick: (Dialog) -> Unit,
            onLeftButtonClick: ((Dialog) -> Unit)? = null,
            cancelable: Boolean = true
        ) {
            with(TwoButtonDialogFragment()) {
                arguments = BundleBuilder.build(
                    "titleKey" to title,
                    "messageKey" to message,
                    "leftButtonKey" to leftButtonText,
                    "rightButtonKey" to rightButtonText,
                    "cancelableKey" to cancelable
                )
                this.onLeftButtonClick = onLeftButtonClick
                this.onRightButtonClick = onRightButtonClick
                // Shown under a fixed tag. Two calls add two dialogs with the same tag.
                show(
                    fm,
                    "TwoButtonDialogFragment"
                )
            }
        }
    }
}
