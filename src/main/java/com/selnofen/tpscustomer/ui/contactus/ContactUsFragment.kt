/*
 * Wires the contact form's views to ContactUsViewModel in onViewCreated. Spinners and text fields
 * push each change into the view model, and its LiveData flags drive the field errors, the
 * progress view, the error-and-retry row and the submit button. Member data, when it arrives,
 * prefills the four contact fields, whose text watchers pass the new text on to the view model. A
 * successful submit shows a confirmation dialog that pops this screen; a failed one shows the
 * error in a dialog and keeps the form.
 */
package com.selnofen.tpscustomer.ui.contactus

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.airport.ui.InfoDialog
import app.event.EventObserver
import app.util.hideKeyboard
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import uc.FacilitySpinnerItem

/**
 * Contact customer support: a topic, a facility, the member's name, email and phone, and the
 * message, sent by ContactUsViewModel. Opened by the account menu's Contact us and the awards
 * screen (their openContactUs).
 */
@AndroidEntryPoint(Fragment::class)
class ContactUsFragment : Hilt_ContactUsFragment() {
    private val viewModel: ContactUsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_contact_us, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topic = view.requireViewById<Spinner>(R.id.contact_us_topic)
        // Topics come from the contact_us_topics string array.
        topic.adapter = ArrayAdapter(view.context, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.contact_us_topics))
        // The view model gets the topic's text, not its position. A spinner reports its initial
        // selection once laid out, so the first topic is sent without a touch.
        topic.onItemSelectedListener = onSelected { viewModel.setTopic(topic.getItemAtPosition(it).toString()) }
        val facility = view.requireViewById<Spinner>(R.id.contact_us_facility)
        // The cast requires the adapter to hold FacilitySpinnerItem objects; the item's id is what
        // gets sent.
        facility.onItemSelectedListener = onSelected { viewModel.setSelectedFacilityIndex((facility.getItemAtPosition(it) as FacilitySpinnerItem).id) }
        viewModel.getFacilityNames().observe(viewLifecycleOwner) { items ->
            facility.adapter = ArrayAdapter(view.context, android.R.layout.simple_spinner_item, items)
            // Selects the first item flagged selected; with none flagged, the spinner stays at
            // position 0. Each new list replaces the adapter.
            items.indexOfFirst { it.selected }.takeIf { it >= 0 }?.let(facility::setSelection)
        }

        // The text watcher is attached here, so the setText calls in the member prefill also
        // report to the view model.
        val firstName = input(view, R.id.contact_us_first_name, viewModel::onFirstNameChanged)
        val lastName = input(view, R.id.contact_us_last_name, viewModel::onLastNameChanged)
        val email = input(view, R.id.contact_us_email, viewModel::onEmailChanged)
        val phone = input(view, R.id.contact_us_phone, viewModel::onPhoneChanged)
        // No reference is kept, since nothing prefills the comments.
        input(view, R.id.contact_us_comments, viewModel::onCommentsChanged)
        // The fields are filled once per member event, and a null phone becomes empty text.
        viewModel.getMemberResultLiveData().observe(viewLifecycleOwner, EventObserver { member ->
            firstName.setText(member.firstName)
            lastName.setText(member.lastName)
            email.setText(member.email)
            phone.setText(member.phone.orEmpty())
        })
        // The phone's longest form: ten digits, eleven with a leading 1, twelve written otherwise.
        viewModel.getTopicIconRes().observe(viewLifecycleOwner) { phone.filters = arrayOf(InputFilter.LengthFilter(it)) }

        val topicError = view.requireViewById<View>(R.id.contact_us_topic_error)
        // visibleIf treats null as false, so the topic error stays hidden until the flag is true.
        viewModel.getIsTopicValidLiveData().observe(viewLifecycleOwner) { topicError.visibility = visibleIf(it) }
        viewModel.getIsPhoneValidLiveData().observe(viewLifecycleOwner) {
            phone.error = if (it) getString(R.string.please_enter_valid_phone_number) else null
        }
        // Named for the comments, this flag is computed from the email's check.
        viewModel.getIsCommentsValidLiveData().observe(viewLifecycleOwner) {
            email.error = if (it) getString(R.string.please_enter_valid_email_address) else null
        }

        val progress = view.requireViewById<View>(R.id.contact_us_progress)
        // Progress can be shown from two sources: loading() shows and hides it, the next one only
        // shows it, and the success and error events hide it.
        viewModel.loading().observe(viewLifecycleOwner) { progress.visibility = visibleIf(it) }
        // Named for the email, this flag is the submit in progress.
        viewModel.getIsEmailValidLiveData().observe(viewLifecycleOwner) { if (it) progress.visibility = View.VISIBLE }
        val error = view.requireViewById<TextView>(R.id.contact_us_error)
        val retry = view.requireViewById<View>(R.id.contact_us_retry)
        // The error text and the retry button are shown and hidden together.
        viewModel.showError().observe(viewLifecycleOwner) {
            error.visibility = visibleIf(it)
            retry.visibility = visibleIf(it)
        }
        viewModel.errorText().observe(viewLifecycleOwner) { error.text = it }
        retry.setOnClickListener { viewModel.retry() }

        val submit = view.requireViewById<View>(R.id.contact_us_submit)
        // The submit button follows the form-valid flag on every change.
        viewModel.getIsFormValidLiveData().observe(viewLifecycleOwner) { submit.isEnabled = it }
        submit.setOnClickListener { viewModel.submitContactForm() }
        // Hides the keyboard when the submit navigation event fires.
        viewModel.getSubmitNavigation().observe(viewLifecycleOwner, EventObserver { hideKeyboard(requireActivity()) })
        viewModel.getSubmitSuccess().observe(viewLifecycleOwner, EventObserver {
            progress.visibility = View.GONE
            // The dialog's callback dismisses it and also pops this fragment off the back stack,
            // returning to the screen that opened the form.
            InfoDialog.show(parentFragmentManager, getString(R.string.message_sent), getString(R.string.thank_you_for_your_feedback)) {
                it.dismiss()
                parentFragmentManager.popBackStack()
            }
        })
        viewModel.getSubmitError().observe(viewLifecycleOwner, EventObserver {
            progress.visibility = View.GONE
            // This dialog has no callback, so the screen stays open for another try.
            InfoDialog.show(parentFragmentManager, getString(R.string.error), it)
        })
    }

    /**
     * A null Editable is sent as "". The field is returned so callers can prefill it.
     */
    private fun input(view: View, id: Int, onChanged: (String) -> Unit): EditText =
        view.requireViewById<EditText>(id).apply { doAfterTextChanged { onChanged(it?.toString().orEmpty()) } }

    /**
     * Null counts as hidden.
     */
    private fun visibleIf(shown: Boolean?) = if (shown == true) View.VISIBLE else View.GONE

    /**
     * Forwards only the position. onNothingSelected does nothing, so an emptied adapter sends no
     * update.
     */
    private fun onSelected(onItem: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onItem(position)
        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    companion object {
        /**
         * Takes no arguments; the member and facility data come from the view model.
         */
        fun newInstance() = ContactUsFragment()
    }
}
