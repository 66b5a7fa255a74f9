/*
 * Finds every view of the sign-up layout once, when the binding is built, and groups the views
 * into nested holders. requireViewById throws IllegalArgumentException for any id it cannot find,
 * so a created binding holds no null view and a missing id fails at inflation, not at first use.
 * The holders carry nothing but their views, and nothing here observes or binds data.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import com.selnofen.tpscustomer.R

/**
 * The sign-up screen's views (layout fragment_sign_up): the form in its scroll view, in the groups
 * the screen reads it by, the error banner, and the welcome ([toolbar]) shown once the account
 * exists.
 */
class ScrollScreenBinding private constructor(val root: View) {
    val scrollView: ScrollView = root.requireViewById(R.id.register_scroll)
    val errorBanner: TextView = root.requireViewById(R.id.register_error_banner)
    /**
     * Welcome searches only inside the register_welcome view, so its three ids must lie under that
     * view.
     */
    val toolbar = Welcome(root.requireViewById(R.id.register_welcome))
    /**
     * Account and Contact search the outer root, so their ids must be unique across the whole
     * layout.
     */
    val listBinding = Account(root)
    val footerBinding = Contact(root)

    class Welcome(val root: View) {
        val message: TextView = root.requireViewById(R.id.register_welcome_message)
        val continueButton: Button = root.requireViewById(R.id.register_continue)
        val signInButton: TextView = root.requireViewById(R.id.register_sign_in)
    }

    /** The account: its type and the type's fields, the sign-in credentials, the consents. */
    class Account(root: View) {
        val accountTypeSpinner: Spinner = root.requireViewById(R.id.register_account_type)
        val accountCodeLayout: View = root.requireViewById(R.id.register_account_code_layout)
        val accountCode: EditText = root.requireViewById(R.id.register_account_code)
        val aaaMembershipLayout: View = root.requireViewById(R.id.register_aaa_layout)
        val membershipNumber: EditText = root.requireViewById(R.id.register_aaa_number)
        val membershipStart: EditText = root.requireViewById(R.id.register_aaa_zip)
        val email: EditText = root.requireViewById(R.id.register_email)
        val password: EditText = root.requireViewById(R.id.register_password)
        val registerPasswordV: ImageView = root.requireViewById(R.id.register_password_eye)
        val confirmPassword: EditText = root.requireViewById(R.id.register_confirm_password)
        val registerPasswordV2: ImageView = root.requireViewById(R.id.register_confirm_password_eye)
        val checkBox: CheckBox = root.requireViewById(R.id.register_receive_communication)
        /**
         * Terms also searches the outer root, not a view of its own, so the terms views need not
         * be nested in any particular container.
         */
        val includeBinding = Terms(root)
        val submit: Button = root.requireViewById(R.id.register_submit)
        val submitProgressBar: ProgressBar = root.requireViewById(R.id.register_progress)
    }

    class Terms(root: View) {
        val checkBox: CheckBox = root.requireViewById(R.id.register_terms)
        val termsText: TextView = root.requireViewById(R.id.register_terms_text)
    }

    /** The member's name, ZIP code, phone and preferred facility. */
    class Contact(root: View) {
        val firstName: EditText = root.requireViewById(R.id.register_first_name)
        val lastName: EditText = root.requireViewById(R.id.register_last_name)
        val addressOne: EditText = root.requireViewById(R.id.register_zip)
        val addressTwo: EditText = root.requireViewById(R.id.register_phone)
        val facilitySpinner: Spinner = root.requireViewById(R.id.register_facility)
    }

    companion object {
        /**
         * With attachToParent true, LayoutInflater.inflate returns parent itself; root is then the
         * parent, and every lookup searches its whole subtree.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ScrollScreenBinding(inflater.inflate(R.layout.fragment_sign_up, parent, attachToParent))
    }
}
