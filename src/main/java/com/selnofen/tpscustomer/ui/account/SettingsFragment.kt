/*
 * Builds the settings form by hand from fragment_account_settings and OptInViewModel's LiveData.
 * The member fills the text fields once, the facility list fills a spinner, and opt-in items
 * become check boxes whose changes go straight to the view model. Save sends the fields' current
 * texts through submitOptIns. It is disabled while saveStateSource reports loading and enabled
 * again when an error message arrives. The change-email and change-password buttons push another
 * fragment over this one with a back-stack entry.
 */
package com.selnofen.tpscustomer.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.di.OptInViewModel
import app.util.setActionBarTitle
import base.BaseFragment
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Account settings: the member's name, ZIP, phone, favourite facility, e-mail opt-ins and
 * e-receipt email, saved together, and the ways to change the login email and the password.
 */
@AndroidEntryPoint(BaseFragment::class)
class SettingsFragment : Hilt_SettingsFragment<AccountNavigator>() {

    /**
     * Scoped to this fragment and kept across configuration changes.
     */
    private val viewModel: OptInViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, after a configuration change too, against the retained view
        // model.
        viewModel.setEmailOptIn(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_settings, container, false)
        // The !! makes a view id missing from the layout fail here with a NullPointerException.
        fun text(id: Int) = view.findViewById<EditText>(id)!!
        // Locals captured by the observers below, so both start over whenever the view is
        // recreated.
        var email = ""
        var filled = false
        viewModel.memberSource.observe(viewLifecycleOwner) { resource ->
            val member = resource?.data ?: return@observe
            // Updated on every emission, because the change-email and change-password clicks read
            // it later.
            email = member.email
            view.findViewById<TextView>(R.id.settings_email)!!.text = member.email
            // Fills the fields from the first member only, so later member updates never overwrite
            // what the user is typing.
            if (filled) return@observe
            filled = true
            text(R.id.settings_first_name).setText(member.firstName)
            text(R.id.settings_last_name).setText(member.lastName)
            text(R.id.settings_zip).setText(member.zip)
            text(R.id.settings_phone).setText(member.phone)
            text(R.id.settings_e_receipt_email).setText(member.eReceiptEmail)
        }
        val facility = view.findViewById<Spinner>(R.id.settings_facility)!!
        // Each emission rebuilds the spinner from the facility list and the favourite id; a null
        // list gives an empty spinner.
        viewModel.customerOptInsSource.observe(viewLifecycleOwner) { (facilities, favoriteId) ->
            val list = facilities.orEmpty()
            // The spinner shows commonName in list order, so a position maps straight back to
            // list[position].
            facility.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, list.map { it.commonName })
            // A favourite that is missing from the list gives -1, which becomes 0, the first
            // facility. For example, a favourite id found at index 2 selects position 2, without
            // animation.
            facility.setSelection(list.indexOfFirst { it.id == favoriteId }.coerceAtLeast(0), false)
            // Set after setSelection. A spinner still reports its selection once it is laid out,
            // so the initial facility can reach the view model as well.
            facility.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) =
                    viewModel.setSelectedFacilityIndex(list[position].id)
                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        }
        val optIns = view.findViewById<LinearLayout>(R.id.settings_opt_ins)!!
        viewModel.eReceiptOptInsSource.observe(viewLifecycleOwner) { items ->
            optIns.removeAllViews()
            items.forEach { item ->
                optIns.addView(CheckBox(requireContext()).apply {
                    text = item.title
                    isChecked = item.isChecked
                    // Set after isChecked, so filling in the initial state sends nothing back to
                    // the view model.
                    setOnCheckedChangeListener { _, checked -> viewModel.setCustomerOptIn(item.id, checked) }
                })
            }
        }
        val eReceipts = view.findViewById<CheckBox>(R.id.settings_e_receipts)!!
        viewModel.memberOptIn.observe(viewLifecycleOwner) { item ->
            eReceipts.visibility = if (item == null) View.GONE else View.VISIBLE
            // Cleared first, so setting isChecked from the new item does not call
            // setCustomerOptIn.
            eReceipts.setOnCheckedChangeListener(null)
            eReceipts.isChecked = item?.isChecked == true
            // With a null item the hidden box's listener does nothing.
            eReceipts.setOnCheckedChangeListener { _, checked -> item?.let { viewModel.setCustomerOptIn(it.id, checked) } }
        }
        val save = view.findViewById<View>(R.id.settings_save)!!
        viewModel.errorMessageSource.observe(viewLifecycleOwner) { message ->
            view.findViewById<TextView>(R.id.settings_error)!!.text = message?.let { getString(it) }
            // An error ends a save, so Save is enabled again; a null message only clears the error
            // text.
            if (message != null) save.isEnabled = true
        }
        // Disabled only while loading; a null state leaves it enabled.
        viewModel.saveStateSource.observe(viewLifecycleOwner) { save.isEnabled = it?.isLoading != true }
        save.setOnClickListener {
            // Sends the fields' current text, empty strings included. The facility and opt-ins
            // already went to the view model as they changed.
            viewModel.submitOptIns(
                text(R.id.settings_first_name).text.toString(), text(R.id.settings_last_name).text.toString(),
                text(R.id.settings_zip).text.toString(), text(R.id.settings_phone).text.toString(),
                text(R.id.settings_e_receipt_email).text.toString()
            )
        }
        // Replaces the container this fragment sits in (its id), tags the new fragment with its
        // class name, and adds a back-stack entry, so Back returns to settings.
        fun open(screen: Fragment) = parentFragmentManager.beginTransaction().addToBackStack(null)
            .replace(id, screen, screen.javaClass.simpleName).commit()
        // The site's settings link shows this screen in FeaturesActivity, which is no AccountNavigator.
        view.findViewById<View>(R.id.settings_change_email)!!.setOnClickListener {
            (activity as? AccountNavigator)?.showEmailFragment(email) ?: open(ChangeEmailFragment.newInstance(email))
        }
        view.findViewById<View>(R.id.settings_change_password)!!.setOnClickListener { open(ChangeUsernameFragment.newInstance(email)) }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so the title returns when coming back from another screen.
        setActionBarTitle(R.string.title_settings)
    }

    companion object {
        /**
         * Takes no arguments; the form is filled from the view model.
         */
        fun newInstance() = SettingsFragment()
    }
}
