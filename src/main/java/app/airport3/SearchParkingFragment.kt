/*
 * Lets the user choose parking dates and times: it reads SearchParkingParameters from its
 * arguments, hands them to SearchParkingViewModel, then renders the view model's UiState and
 * reacts to its one-off navigation events. Focus on the date input shows or hides the calendar.
 * Focus on either time input shows one shared set of hour/minute/AM-PM wheels, and wheel changes
 * are written to whichever time field holds focus. The view binding exists only between
 * onCreateView and onDestroyView. State and event collectors run only while the view is STARTED.
 */
package app.airport3

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.inSpans
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.airport.ui.InfoDialog
import app.ui.binding.MainPanelBinding
import app.calendar.SelectionMode
import app.calendar.title
import app.calendar.scrollToNextMonth
import app.calendar.scrollToPreviousMonth
import app.calendar.setupCalendar
import app.coupons2.ReservationOverlap
import app.extensions.hide
import app.extensions.setToolbarTitle
import app.extensions.setupToolbar
import app.extensions.show
import app.helpers.DateTimeUtils
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.makereservation.MakeReservationScreen
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import java.time.format.DateTimeFormatter

/**
 * Hilt generates Hilt_SearchParkingFragment to extend the class given in the annotation, so
 * MakeReservationScreen becomes this fragment's superclass once injection code is generated.
 */
@AndroidEntryPoint(MakeReservationScreen::class)
class SearchParkingFragment : Hilt_SearchParkingFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; the non-null accessor below throws if any
     * callback touches the views outside that window.
     */
    private var _binding: MainPanelBinding? = null
    private val binding: MainPanelBinding
        get() = _binding!!

    /**
     * Scoped to this fragment instance, so state survives configuration changes while the view and
     * binding are recreated.
     */
    private val viewModel: SearchParkingViewModel by viewModels()

    /**
     * Converts a clock minute to a minutePicker index: 20 gives 1 (":30"), while 10 and 50 both
     * give 0 (":00").
     */
    private fun minuteToIndex(minute: Int): Int = when (minute) {
        in 15..45 -> 1 // :30
        else -> 0       // :00
    }

    /**
     * Inverse of minuteToIndex: index 0 maps to minute 0, and any other index maps to 30.
     */
    private fun indexToMinute(index: Int): Int = if (index == 0) 0 else 30

    /**
     * Called from the check-in field's focus listener; it shows the wheels and clears the stored
     * check-in time.
     */
    private fun openTimePicker() {
        val pb = binding.selectTimes
        pb.picker.show()
        viewModel.resetCheckInTime()
    }

    private fun handleEvent(event: SearchParkingViewModel.NavEvent) {
        when (event) {
            is SearchParkingViewModel.NavEvent.NavToParkingSelection -> {
                val params = event.params
                val navigator = listener
                // A startingPoint that is null, non-numeric, zero or negative leads to car info;
                // "3" leads to the service price. If listener is null, no navigation happens.
                if ((params.startingPoint?.toIntOrNull() ?: 0) > 0)
                    navigator?.showServicePrice(params)
                else
                    navigator?.showCarInfo(params)
            }

            is SearchParkingViewModel.NavEvent.ShowReservationOverlappingDialog ->
                showOverlapDialog(event.overlap)

            is SearchParkingViewModel.NavEvent.ShowInvalidPromoCodeDialog ->
                showInvalidPromoCodeDialog(event.errorMessage)

            is SearchParkingViewModel.NavEvent.NavToConfirmation ->
                listener?.navigateToConfirmation(event.params, false)

            // Simulates a tap on the date row, which toggles the date input's focus, so the
            // calendar opens, or closes if it was already open.
            SearchParkingViewModel.NavEvent.ShowCalendar ->
                binding.selectDates.root.performClick()

            is SearchParkingViewModel.NavEvent.ShowTimePicker -> {
                // Moving focus fires that field's focus listener, which shows the wheels and
                // resets the matching time.
                val checkIn = event.isCheckIn
                if (checkIn) binding.selectTimes.selectTimesFrom.requestFocus() else binding.selectTimes.selectTimesTo.requestFocus()
            }
        }
    }

    // ---- Pickers internals ----
    private fun updateTime(hour: Int, minuteIndex: Int, format: TimeFormat) {
        // Wheels are shared, so the target is chosen by focus, for example hour 9 and index 1
        // become 9:30 for the focused field. If neither field is focused, the change is dropped.
        val pb = binding.selectTimes
        if (pb.selectTimesFrom.isFocused)
            viewModel.setCheckInTime(hour, indexToMinute(minuteIndex), format)
        if (pb.selectTimesTo.isFocused)
            viewModel.setCheckOutTime(hour, indexToMinute(minuteIndex), format)
    }

    /**
     * Disabled views are dimmed to 74% opacity rather than hidden, so their layout does not shift.
     */
    private fun setEnabledAndAlpha(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.74f
    }

    /**
     * Runs once per view creation, so both input boxes use the light gray outline.
     */
    private fun applyStrokeColors() {
        val color = ContextCompat.getColor(requireContext(), R.color.light_gray)
        binding.facilityInput.textInputLayout.setBoxStrokeColor(color)
        binding.promoCodeInput.inputLayout.setBoxStrokeColor(color)
    }

    /**
     * Invoked by the state collector only when the selection mode changes; it re-applies calendar
     * setup and rebinds the header's month arrows.
     */
    private fun setupCalendar(mode: SelectionMode) =
        with(binding.calendar.calendarView) {
            setupCalendar(
                mode = mode,
                onMonthChanged = { binding.calendar.calendarHeader.monthTitle.text = it.yearMonth.title() },
                onSelectionChanged = { viewModel.onDateSelectionChanged(it) }
            )
            binding.calendar.calendarHeader.previousMonth.setOnClickListener { binding.calendar.calendarView.scrollToPreviousMonth() }
            binding.calendar.calendarHeader.nextMonth.setOnClickListener { binding.calendar.calendarView.scrollToNextMonth() }
        }

    private fun setupInputListeners() {
        // Tapping the row toggles focus. The focus listener below then does the actual showing or
        // hiding.
        binding.selectDates.root.setOnClickListener {
            if (binding.selectDates.selectDatesInput.isFocused)
                binding.selectDates.selectDatesInput.clearFocus()
            else
                binding.selectDates.selectDatesInput.requestFocus()
        }

        // Calendar visibility follows the date input's focus alone.
        binding.selectDates.selectDatesInput.setOnFocusChangeListener { _, hasFocus ->
            with(binding.calendar.root) {
                if (hasFocus) show() else hide()
            }
        }
    }

    /**
     * The hour wheel spans 1..12, while the minute and AM/PM wheels hold indices 0..1 with display
     * labels. TimeFormat.fromIndex turns the AM/PM index back into a format.
     */
    private fun setupTimePickers() {
        binding.selectTimes.hourPicker.apply {
            minValue = 1
            maxValue = 12
        }
        binding.selectTimes.minutePicker.apply {
            minValue = 0
            maxValue = 1
            displayedValues = arrayOf("00", "30")
        }
        binding.selectTimes.amPmPicker.apply {
            minValue = 0
            maxValue = 1
            displayedValues = arrayOf("AM", "PM")
        }

        // On losing focus, the wheels stay visible if the check-out field holds focus, so moving
        // between the two fields keeps the picker open.
        with(binding.selectTimes.selectTimesFrom) {
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus)
                    openTimePicker()
                else if (!binding.selectTimes.selectTimesTo.isFocused)
                    binding.selectTimes.picker.hide()
            }
            // Tapping a focused field clears its focus, which hides the picker through the
            // listener above.
            setOnClickListener { if (isFocused) clearFocus() }
        }

        with(binding.selectTimes.selectTimesTo) {
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.selectTimes.picker.show()
                    // Check-out clears only the check-out time; check-in goes through
                    // openTimePicker for the same effect.
                    viewModel.resetCheckOutTime()
                } else if (!binding.selectTimes.selectTimesFrom.isFocused)
                    binding.selectTimes.picker.hide()
            }
            setOnClickListener { if (isFocused) clearFocus() }
        }

        // Each wheel listener re-reads the other two wheels, so updateTime always receives a
        // complete hour, minute index and format.
        binding.selectTimes.hourPicker.setOnValueChangedListener { _, _, newVal ->
            updateTime(
                newVal,
                binding.selectTimes.minutePicker.value,
                TimeFormat.fromIndex(binding.selectTimes.amPmPicker.value)
            )
        }
        binding.selectTimes.minutePicker.setOnValueChangedListener { _, _, newVal ->
            updateTime(
                binding.selectTimes.hourPicker.value,
                newVal,
                TimeFormat.fromIndex(binding.selectTimes.amPmPicker.value)
            )
        }
        binding.selectTimes.amPmPicker.setOnValueChangedListener { _, _, newVal ->
            updateTime(
                binding.selectTimes.hourPicker.value,
                binding.selectTimes.minutePicker.value,
                TimeFormat.fromIndex(newVal)
            )
        }
    }

    /**
     * A null or blank server message falls back to the generic invalid-promo text.
     */
    private fun showInvalidPromoCodeDialog(message: String?) {
        val title = getString(R.string.error)
        val bodyText = message?.takeIf { it.isNotBlank() }
            ?: getString(R.string.error_invalid_promo_code)
        InfoDialog.show(
            fragmentManager = childFragmentManager,
            title = title,
            message = bodyText,
        )
    }

    /**
     * Same fallback rule as the promo dialog, plus an explicit OK button.
     */
    private fun showOverlapDialog(overlap: ReservationOverlap?) {
        val title = getString(R.string.error)
        val message = overlap?.message?.takeIf { it.isNotBlank() }
            ?: getString(R.string.this_parking_time_overlaps_with_existing_reservation)
        InfoDialog.show(
            fragmentManager = childFragmentManager,
            title = title,
            message = message,
            buttonText = getString(R.string.ok)
        )
    }

    /**
     * Builds a gray Span for placeholder text
     */
    private fun grayText(stringRes: Int): SpannedString {
        // Used as placeholder text whenever a date or time value is still null.
        val spannable = SpannableStringBuilder()
        val color = ContextCompat.getColor(requireContext(), R.color.gray_80)
        spannable.inSpans(ForegroundColorSpan(color)) {
            append(getString(stringRes))
        }
        return SpannedString(spannable)
    }

    /**
     * Update UI elements based on viewModel state
     */
    private fun updateState(binding: MainPanelBinding, state: SearchParkingViewModel.UiState) {
        // Re-renders both date and time sections on every state emission.
        binding.apply {
            bindDates(binding, state)
            bindTimes(binding, state)
        }
    }

    /**
     * Only the check-in date is dimmed when isUpdatingCheckInAllowed is false; the check-out date
     * stays fully visible.
     */
    private fun bindDates(binding: MainPanelBinding, state: SearchParkingViewModel.UiState) = with(binding.selectDates) {
        val startDateText = state.dateSelection.startDate?.let { startDate ->
            DateTimeUtils.formatLocalDate(startDate, "MMM d, yyyy")
        } ?: grayText(R.string.select_date)
        tvSelectDatesFromValue.text = startDateText
        setEnabledAndAlpha(tvSelectDatesFromValue, state.params.isUpdatingCheckInAllowed)

        val endDateText = state.dateSelection.endDate?.let { endDate ->
            DateTimeUtils.formatLocalDate(endDate, "MMM d, yyyy")
        } ?: grayText(R.string.check_out_date)
        tvSelectDatesToValue.text = endDateText
    }

    private fun bindTimes(
        binding: MainPanelBinding,
        state: SearchParkingViewModel.UiState
    ) = with(binding.selectTimes) {
        val timeSelection = state.timeSelection
        // "hh:mm a" renders 14:30 as "02:30 PM", with the AM/PM marker taken from the default
        // locale.
        tvSelectTimesFromValue.text = timeSelection.checkIn?.format(DateTimeFormatter.ofPattern("hh:mm a"))
            ?: grayText(R.string.check_in_time)
        tvSelectTimesToValue.text = timeSelection.checkOut?.format(DateTimeFormatter.ofPattern("hh:mm a"))
            ?: grayText(R.string.check_out_time)
        // Disabling the field stops it from taking focus, so the check-in time cannot be edited.
        selectTimesFrom.isEnabled = state.params.isUpdatingCheckInAllowed
        setEnabledAndAlpha(tvSelectTimesFromValue, state.params.isUpdatingCheckInAllowed)
        setEnabledAndAlpha(ivClockFrom, state.params.isUpdatingCheckInAllowed)

        // binding picker time selection
        state.timePickerTime?.let { time ->
            val (h, m, f) = DateTimeUtils.splitTime(time)
            // NumberPicker.setValue does not call OnValueChangedListener, so syncing the wheels
            // from state does not loop back into the view model. A minute of 45 lands on index 1.
            hourPicker.value = h
            minutePicker.value = minuteToIndex(m)
            amPmPicker.value = f.code
        }
    }

    // ---- Fragment lifecycle ----
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated unattached. The container is only used for layout params.
        val mainPanelBinding = MainPanelBinding.inflate(inflater, container, false)
        mainPanelBinding.setViewModel(viewModel)
        // Lets data-bound expressions in the layout observe the view model only while the view
        // exists.
        mainPanelBinding.lifecycleOwner = viewLifecycleOwner
        _binding = mainPanelBinding
        return mainPanelBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not keep destroyed views alive.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Repeated on every start, so the toolbar is restored when returning from other screens.
        setupToolbar()
        setToolbarTitle(R.string.parking)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset reservationId when the select-parking result arrives
        setFragmentResultListener("selectParkingRequestKey") { _, _ ->
            arguments?.apply {
                // Rewrites the stored arguments with reservationId set to -1, so the next
                // onViewCreated passes the cleared id to the view model. The view model is not
                // updated here.
                val params = arguments?.let { bundle ->
                    if (Build.VERSION.SDK_INT >= 33)
                        bundle.getParcelable("search-parking-params-key", SearchParkingParameters::class.java)
                    else
                        bundle.getParcelable<SearchParkingParameters>("search-parking-params-key")
                }
                val newParams = params?.copy(
                    reservationId = -1L
                )
                putParcelable("search-parking-params-key", newParams)
            }
        }

        // Collect viewModel state and events
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled on stop and relaunched on start, so the latest uiState is
            // rendered again after returning.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        updateState(binding, state)
                    }
                }
                launch {
                    // mapNotNull skips states without a mode, and distinctUntilChanged limits
                    // calendar setup to actual mode changes rather than every emission.
                    viewModel.uiState
                        .mapNotNull { it.calendarSelectionMode }
                        .distinctUntilChanged()
                        .collect(::setupCalendar)
                }
                launch {
                    // Navigation events are handled only while STARTED, so no dialogs or
                    // navigation occur while the fragment is stopped.
                    viewModel.navigationFlow
                        .collect(::handleEvent)
                }
            }
        }

        setupInputListeners()
        setupTimePickers()
        applyStrokeColors()

        // API 33+ uses the type-safe getParcelable overload. Missing arguments or a missing key
        // throw, so the fragment must be created via newInstance.
        val params = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33)
                bundle.getParcelable("search-parking-params-key", SearchParkingParameters::class.java)
            else
                bundle.getParcelable<SearchParkingParameters>("search-parking-params-key")
        } ?: throw IllegalArgumentException("Required value was null.")

        // Runs on every view creation, pushing the current arguments, including any reset
        // reservationId, into the view model.
        viewModel.updateParams(params)
    }

    companion object Factory {

        /**
         * @param params - SearchParkingParameters
         * @return A new instance of SearchParkingFragment.
         */
        fun newInstance(params: SearchParkingParameters) = SearchParkingFragment().apply {
            // Uses the same key that onViewCreated and the result listener read.
            arguments = bundleOf("search-parking-params-key" to params)
        }
    }
}
