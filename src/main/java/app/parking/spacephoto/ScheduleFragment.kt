/*
 * Binds a note field, a reminder checkbox and date and time pickers to LocatorViewModel, which
 * holds the state while this fragment reacts to its one-shot events. Those events open a calendar
 * or time-picker dialog, tick the checkbox, or schedule and cancel a delayed
 * CarLocatorNotificationWorker job that carries the note text. User choices flow back through
 * onDateSelected, onTimeSelected, onCalendarConfirmed and onReminderChecked. The latest note is
 * mirrored into pendingNote and written to PreferenceStorage on every stop, and a confirm dialog
 * can switch the feature off and leave the screen.
 */
package app.parking.spacephoto

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.CompoundButton
import android.widget.TimePicker
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.AnalyticsLogger
import app.session.PreferenceStorage
import base.BaseFragment
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.workers.CarLocatorNotificationWorker
import app.ui.binding.CarLocatorBaseBinding
import app.airport.ui.TwoButtonDialogFragment
import app.event.EventObserver
import extensions.hideKeyboard
import extensions.setToolbarTitle
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@Deprecated("")
class ScheduleFragment : BaseFragment<ParkingSearchHost>() {
    private var binding: CarLocatorBaseBinding? = null

    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    /**
     * Last note text seen from the view model; it stays empty until noteText first emits, becomes
     * empty again when it emits null, and is saved in onStop.
     */
    private var pendingNote: String = ""

    private val viewModel: LocatorViewModel by viewModels()

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is only
     * non-null between them.
     */
    private fun requireBinding(): CarLocatorBaseBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = CarLocatorBaseBinding.inflate(inflater, container, false)
        // The binding follows the view's lifecycle for LiveData updates in the layout.
        b.lifecycleOwner = viewLifecycleOwner
        b.setViewModel(viewModel)
        binding = b

        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen(getString(R.string.listing_analytic_parking_reservation_screen), requireActivity())
    }

    override fun onStart() {
        super.onStart()
        setToolbarTitle(this, R.string.select_reservation)
    }

    override fun onStop() {
        // Writes the mirrored note on every stop, even if it is unchanged, so preferences hold the
        // latest text once the screen leaves the foreground.
        preferenceStorage.saveCarLocatorNote(pendingNote)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.noteText().observe(viewLifecycleOwner, Observer { 
            pendingNote = it ?: ""
        })

        viewModel.carLocatorEnabled()
            .observe(viewLifecycleOwner, Observer {
                // Null values are ignored and non-null ones are forwarded to listener, which must
                // be set or requireNotNull throws.
                it?.let { requireNotNull(listener).setCarLocatorEnabled(it) }
            })

        // setTextKeepState replaces the field's text while keeping the current selection where it
        // still fits.
        viewModel.setNoteTextEvent()
            .observe(
                viewLifecycleOwner,
                EventObserver(requireBinding().dateBinding.editText::setTextKeepState)
            )

        viewModel.checkReminderEvent()
            .observe(viewLifecycleOwner, EventObserver {
                requireBinding().checkBox.isChecked = true
            })


        viewModel.openCalendarEvent()
            .observe(viewLifecycleOwner, EventObserver { timeInMillis: Long ->
                hideKeyboard(requireActivity())
                showCalendarDialog(timeInMillis)
            })

        viewModel.openTimePickerEvent()
            .observe(viewLifecycleOwner, EventObserver { hourMinutePair: Pair<Int, Int> ->
                hideKeyboard(requireActivity())
                showTimePicker(hourMinutePair.first, hourMinutePair.second)
            })

        // A click listener is used rather than a change listener, so only user taps reach the view
        // model; setting isChecked in the checkReminderEvent observer does not call back.
        requireBinding().checkBox
            .setOnClickListener { view ->
                viewModel.onReminderChecked((view as CompoundButton).isChecked)
            }

        viewModel.scheduleReminderEvent()
            .observe(viewLifecycleOwner, EventObserver { reminderDateDelay: Long ->
                val data: Data = CarLocatorNotificationWorker.createInputData(
                    (requireBinding().dateBinding.editText).text.toString()
                )
                // The note is read from the field when the event fires, so the worker gets the
                // text as it stands at that moment. For example, a delay of 3,600,000 ms runs the
                // worker about one hour later.
                val request = OneTimeWorkRequest.Builder(CarLocatorNotificationWorker::class.java)
                    .setInitialDelay(reminderDateDelay, TimeUnit.MILLISECONDS)
                    .setInputData(data)
                    .addTag("notificationTag")
                    .build()
                // Enqueuing unique work under one name with REPLACE cancels any pending reminder,
                // so at most one reminder is queued at a time.
                WorkManager.getInstance(requireContext()).enqueueUniqueWork(
                    "notificationTag",
                    ExistingWorkPolicy.REPLACE,
                    request
                )
            })
        viewModel.cancelReminderEvent()
            .observe(viewLifecycleOwner, EventObserver<Unit> {
                // Cancelling by tag also catches the unique job, because each request is given the
                // same tag.
                WorkManager.getInstance(requireContext()).cancelAllWorkByTag("notificationTag")
            })
    }

    private fun showCalendarDialog(selectedDate: Long) {
        val calendarView = createCalendarView(selectedDate)
        // The positive button confirms the current date without picking one, while tapping a day
        // dismisses the dialog and reports that day directly.
        val calendarDialog = createDialog(calendarView, R.string.select_date) { viewModel.onCalendarConfirmed() }
        // The listener is set after the dialog is built because it needs the dialog in order to
        // dismiss it.
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            calendarDialog.dismiss()
            viewModel.onDateSelected(year, month, dayOfMonth)
        }
        calendarDialog.show()
    }

    private fun showTimePicker(hour: Int, minute: Int) {
        // From API 24 a TimePicker widget sits inside an AlertDialog and reports each change at
        // once, so its button only closes the dialog. Older devices use TimePickerDialog, which
        // reports a single time on confirm and shows a 12-hour clock.
        if(Build.VERSION.SDK_INT >= 24) {
            createDialog(createTimePicker(hour, minute), R.string.set_time) { it.dismiss() }.show()
        }
        else {
            TimePickerDialog(requireContext(), { _, i, i2 -> viewModel.onTimeSelected(i, i2) }, hour, minute, false).show()
        }
    }

    fun showConfirmDialog() {
        val title = getString(R.string.you_are_about_to_cancel_your_reservation)
        val description = getString(R.string.until_your_reservation_completed)
        val leftButtonText = getString(R.string.cancel)
        val rightButtonText = getString(R.string.confirm)
        val twoButtonDialogFragment: TwoButtonDialogFragment =
            TwoButtonDialogFragment.newInstance(
                title,
                description,
                rightButtonText,
                leftButtonText,
                {
                    // Confirming switches the feature off, stores -1 as the reminder time, cancels
                    // any queued reminder and then navigates back, in that order.
                    it.dismiss()
                    requireNotNull(listener).setCarLocatorEnabled(false)
                    preferenceStorage.setCarLocatorReminderTime(-1)
                    WorkManager.getInstance(requireContext()).cancelAllWorkByTag("notificationTag")
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                })
        twoButtonDialogFragment.show(parentFragmentManager, TwoButtonDialogFragment::class.java.simpleName)
    }

    // Date selection is limited to the next 300 days
    private fun createCalendarView(date: Long) = CalendarView(requireContext()).apply {
        System.currentTimeMillis().let {
            minDate = it
            // The range runs from now to now plus 25,920,000,000 ms, which is 300 days.
            maxDate = it + TimeUnit.DAYS.toMillis(300)
        }
        setDate(date)
    }

    private fun createTimePicker(hour: Int, minute: Int) = TimePicker(requireContext()).apply {
        setHour(hour)
        setMinute(minute)
        // Every change of the wheels calls onTimeSelected at once, so the view model already holds
        // the time even if the dialog closes without its button.
        setOnTimeChangedListener { _, hourOfDay, minute -> viewModel.onTimeSelected(hourOfDay, minute) }
    }

    /**
     * Builds the dialog without showing it; the caller decides what the positive button does with
     * the dialog passed back to it.
     */
    private fun createDialog(contentView: View, @StringRes title: Int, onPositiveButtonClick: (dialog: DialogInterface) -> Unit): AlertDialog = AlertDialog.Builder(contentView.context)
        .setView(contentView)
        .setTitle(title)
        .setPositiveButton(2131952170) { dialog, _ -> onPositiveButtonClick(dialog) }
        .create()

    companion object
}
