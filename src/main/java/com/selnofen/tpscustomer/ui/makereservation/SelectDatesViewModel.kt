/*
 * Holds the check-in and check-out date and time picked for a reservation at an airport, derives
 * display text and validation flags from them, and turns a submit into either a plain date search
 * or an extension request. The four raw values live in LiveData as (year, zero-based month, day)
 * triples and (hour, minute) pairs. MediatorLiveData chains built in init recompute the text, the
 * error flags and datesValid whenever any of those values changes. Pickers are opened through
 * Event values whose bounds and defaults come from the current selection. An existing booking
 * loaded by loadReservation supplies the starting dates for an extension, and its check-out
 * becomes the baseline that the new check-out must differ from. onSubmit validates an optional
 * promo code, checks for overlapping reservations when a customer id is known, and then emits
 * searchDates or searchParams.
 */
package com.selnofen.tpscustomer.ui.makereservation

import app.discount.PromoCodeUseCase
import ac.DateFormatUtils
import ac.DefaultDateFormatter
import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cd.Airport
import cd.OverlappingReservation
import app.coupons2.Reservation
import app.coupons2.Resource
import com.selnofen.tpscustomer.R
import db.AirportUseCase
import app.logging.Logger
import app.event.Event
import ec.Result
import ga.AnalyticsHelper
import kotlinx.coroutines.launch
import rb.OverlapParams
import rb.OverlapResult
import rb.OverlapUseCase
import rb.ReservationDetailsUseCase
import app.util.awaitResult
import app.util.replaceSource
import app.util.updateValue
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class SelectDatesViewModel(private val reservationDetailsUseCase: ReservationDetailsUseCase,
                           private val airportUseCase: AirportUseCase,
                           private val overlapUseCase: OverlapUseCase,
                           private val promoCodeUseCase: PromoCodeUseCase,
                           private val analyticsHelper: AnalyticsHelper,
                           context: Context) : ViewModel() {

    /**
     * Counts reload attempts after an airport load error; onAirport stops retrying once it reaches
     * 3, and in this class it is only ever incremented.
     */
    private var airportRetries: Int = 0

    /**
     * Set by setExtension. When true, the check-in time is never flagged as too soon, the promo
     * code is not validated, the earliest pickable date is the original check-out, and an
     * unchanged check-out counts as invalid.
     */
    private var isExtension = false

    /**
     * Starts as GONE and is switched only by setExtension: VISIBLE for a new reservation, GONE for
     * an extension.
     */
    private val _visibility = MutableLiveData<Int>(View.GONE)

    /**
     * Raw selections. Times are (hour of day 0 to 23, minute) pairs and dates are (year,
     * zero-based Calendar month, day of month) triples, so (Y, 0, 5) is January 5. Each stays null
     * until it is picked or filled from an existing reservation.
     */
    private val _checkInTime = MutableLiveData<Pair<Int, Int>>()
    private val _checkOutTime = MediatorLiveData<Pair<Int, Int>>()
    private val _checkInDate = MutableLiveData<Triple<Int, Int, Int>>()
    private val _checkOutDate = MediatorLiveData<Triple<Int, Int, Int>>()

    /**
     * Display strings, each fed only by its matching raw value through updateDateText or
     * updateTimeText.
     */
    private val _checkInTimeText = MediatorLiveData<String>()
    private val _checkInDateText = MediatorLiveData<String>()
    private val _checkOutTimeText = MediatorLiveData<String>()
    private val _checkOutDateText = MediatorLiveData<String>()

    /**
     * Set by the view. An empty string means there is no code, so onSubmit skips validation.
     */
    var promoCode = ""
    /**
     * True only when all four raw values are set and none of the three error flags is true; see
     * the nested chain in init.
     */
    private val _datesValid = MediatorLiveData<Boolean>()

    /**
     * Requests to open a picker, carrying the bounds and defaults computed in showDatePicker and
     * showTimePicker.
     */
    private val _showDatePicker = MutableLiveData<Event<DatePickerParams>>()
    private val _showTimePicker = MutableLiveData<Event<TimePickerParams>>()
    /**
     * Last airport whose data loaded. It is only updated with non-null data, so it stays null, and
     * isLoading stays true, until data arrives.
     */
    private val selectedAirport = MediatorLiveData<Airport>()
    /**
     * These three flags are written only from the nested chain under _checkOutBeforeCheckIn in
     * init, so they are computed only once both dates exist.
     */
    private val _checkOutBeforeCheckIn = MediatorLiveData<Boolean>()
    private val _checkOutTimeInvalid = MediatorLiveData<Boolean>()
    private val _checkInTimeTooSoon = MediatorLiveData<Boolean>()

    /**
     * True while the airport is missing, while the reservation is loading without cached data, or
     * while the overlap check is loading. It also hosts the analytics-only sources added at the
     * end of init.
     */
    private val _isLoading = MediatorLiveData<Boolean>()

    /**
     * Existing reservation available when extending an existing reservation.
     */
    private val reservationResult: LiveData<Resource<Reservation>> = reservationDetailsUseCase.observeResult()
    /**
     * Outcomes of a submit: a conflicting booking, or a promo code that failed validation.
     */
    private val _overlappingReservation = MutableLiveData<Event<OverlappingReservation>>()
    private val _invalidPromoCode = MutableLiveData<Event<Boolean>>()

    /**
     * A plain search is emitted here as (check-in millis, check-out millis, promo code), while
     * _searchParams carries full parameters for an extension. _searchDates also hosts temporary
     * sources while an airport or overlap result is awaited.
     */
    private val _searchDates = MediatorLiveData<Event<Triple<Long, Long, String>>>()
    private val _searchParams = MediatorLiveData<Event<ReservationParameters>>()

    /**
     * Error text for a new reservation. During an extension, updateCheckoutSummary replaces it
     * with extendCheckoutError filled with the original check-out.
     */
    private val checkoutTimeError: String = context.getString(R.string.make_reservation_checkout_time_error)
    private val _checkoutTimeErrorText = MutableLiveData<String>(checkoutTimeError)

    /**
     * Stays -1 until setCustomerId is called. Any value below 1 makes checkOverlapAndSearch skip
     * the overlap check.
     */
    private var customerId: Int = -1
    private var startingPoint: String = ""
    private val checkInSelectLabel: String = context.getString(R.string.an_ct_checkin_select)
    private val promoCodeLabel: String = context.getString(R.string.an_ct_promo_code)
    private val checkOutSelectLabel: String = context.getString(R.string.an_ct_checkout_select)
    private val extendCheckoutError: String = context.getString(R.string.extend_reservation_checkout_time_error)
    /**
     * Airport id from setAirportId, reused for retries and forced refreshes. The value -1 means no
     * id was set, and onAirport then does not retry.
     */
    private var airportIdForOverlap = -1
    /**
     * Original check-out of the reservation being extended, stored by applyReservationDates.
     * isCheckOutTimeInvalid compares the new check-out against it, minDateMillis uses its date as
     * the floor, and updateCheckoutSummary prints it. Both fields hold zeros until a reservation
     * arrives.
     */
    private var checkOutTimeValue = Pair(0, 0)
    private var checkOutDateValue = Triple(0, 0, 0)

    val checkInDateText: LiveData<String>
        get() = _checkInDateText
    val checkInTimeText: LiveData<String>
        get() = _checkInTimeText
    val visibility: LiveData<Int>
        get() = _visibility
    val checkOutDateText: LiveData<String>
        get() = _checkOutDateText
    val checkOutTimeText: LiveData<String>
        get() = _checkOutTimeText
    val checkoutTimeErrorText: LiveData<String>
        get() = _checkoutTimeErrorText
    val showDatePicker: LiveData<Event<DatePickerParams>>
        get() = _showDatePicker
    val showTimePicker: LiveData<Event<TimePickerParams>>
        get() = _showTimePicker
    val isLoading: LiveData<Boolean>
        get() = _isLoading
    val checkInTimeTooSoon: LiveData<Boolean>
        get() = _checkInTimeTooSoon
    val datesValid: LiveData<Boolean>
        get() = _datesValid
    val checkOutBeforeCheckIn: LiveData<Boolean>
        get() = _checkOutBeforeCheckIn
    val checkOutTimeInvalid: LiveData<Boolean>
        get() = _checkOutTimeInvalid
    val searchParams: LiveData<Event<ReservationParameters>>
        get() = _searchParams
    val searchDates: LiveData<Event<Triple<Long, Long, String>>>
        get() = _searchDates
    val overlappingReservation: LiveData<Event<OverlappingReservation>>
        get() = _overlappingReservation
    val invalidPromoCode: LiveData<Event<Boolean>>
        get() = _invalidPromoCode

    /**
     * MediatorLiveData runs its source lambdas only while the mediator itself has an active
     * observer, so each derived value below updates only while the view observes it.
     */
    init {
        // Every airport result passes through onAirport, which may retry on error before
        // publishing data.
        selectedAirport.addSource(airportUseCase.observeResult()) { onAirport(it) }
        _isLoading.addSource(selectedAirport) { _isLoading.updateValue(it == null) }
        // A null resource is ignored. Once a reservation with data arrives, its dates overwrite
        // the current selection.
        _isLoading.addSource(reservationResult) { resource ->
            resource ?: return@addSource
            _isLoading.updateValue(resource.isLoading() && resource.data == null)
            applyReservationDates(resource.data)
        }
        _checkInDateText.addSource(_checkInDate) { updateDateText(it, true) }
        _checkInTimeText.addSource(_checkInTime) { updateTimeText(it, true) }
        _checkOutDateText.addSource(_checkOutDate) { updateDateText(it, false) }
        _checkOutTimeText.addSource(_checkOutTime) { updateTimeText(it, false) }

        // Dates are valid once all four values are set and none of the error flags is raised.
        _datesValid.addSource(_checkInDate) { checkInDate ->
            _datesValid.replaceSource(_checkInTime) { checkInTime ->
                _datesValid.replaceSource(_checkOutDate) { checkOutDate ->
                    _datesValid.replaceSource(_checkOutTime) { checkOutTime ->
                        _datesValid.replaceSource(checkInTimeTooSoon) { tooSoon ->
                            _datesValid.replaceSource(checkOutBeforeCheckIn) { outBeforeIn ->
                                _datesValid.replaceSource(checkOutTimeInvalid) { timeInvalid ->
                                    _datesValid.updateValue(
                                            checkInDate != null && checkInTime != null &&
                                                    checkOutDate != null && checkOutTime != null &&
                                                    tooSoon != true && outBeforeIn != true &&
                                                    timeInvalid != true)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The outer lambdas capture the check-in date, then the check-out date, then the check-in
        // time, and replaceSource runs again on every outer emission, so the inner flags always
        // use the latest value of each. Nothing is computed until both dates are non-null.
        _checkOutBeforeCheckIn.addSource(_checkInDate) { checkInDate ->
            checkInDate ?: return@addSource
            val (inYear, inMonth, inDay) = checkInDate
            _checkOutBeforeCheckIn.replaceSource(_checkOutDate) { checkOutDate ->
                checkOutDate ?: return@replaceSource
                val (outYear, outMonth, outDay) = checkOutDate
                val sameYear = inYear == outYear
                val sameMonth = inMonth == outMonth
                val sameDay = inDay == outDay
                // Negates the field-by-field test that check-in is not after check-out. Example:
                // check-in (Y, 2, 10) against check-out (Y, 1, 20) has equal years, so the months
                // must satisfy 2 <= 1; that fails and the flag becomes true. Equal dates give
                // false.
                _checkOutBeforeCheckIn.updateValue(
                        !(inYear <= outYear && (!sameYear || inMonth <= outMonth) &&
                                (!sameYear || !sameMonth || inDay <= outDay)))
                // Always false for an extension. Otherwise it delegates to isTooSoon with the
                // captured check-in date, and it is false while no check-in time exists.
                _checkInTimeTooSoon.replaceSource(_checkInTime) { checkInTime ->
                    _checkInTimeTooSoon.updateValue(
                            checkInTime != null && !isExtension && isTooSoon(checkInDate, checkInTime))
                    // When either time is null, the flag keeps its previous value. sameYear,
                    // sameMonth and sameDay come from the enclosing date comparison.
                    _checkOutTimeInvalid.replaceSource(_checkOutTime) { checkOutTime ->
                        if (checkInTime != null && checkOutTime != null) {
                            _checkOutTimeInvalid.updateValue(
                                    isCheckOutTimeInvalid(checkInTime, checkOutTime, sameYear, sameMonth,
                                            sameDay, checkOutDate))
                        }
                    }
                }
            }
        }

        // These two sources sit on _isLoading only to observe a date and its time together; they
        // never change its value. Each complete check-in or check-out selection is tracked again
        // on every change to either part.
        _isLoading.addSource(_checkInDate) { ymd ->
            _isLoading.replaceSource(_checkInTime) { time ->
                if (ymd != null && time != null) {
                    val millis = toMillis(ymd, time)
                    analyticsHelper.trackSelection(DateFormatUtils.toAnalyticsDate(millis), checkInSelectLabel)
                }
            }
        }
        _isLoading.addSource(_checkOutDate) { ymd ->
            _isLoading.replaceSource(_checkOutTime) { time ->
                if (ymd != null && time != null) {
                    val millis = toMillis(ymd, time)
                    analyticsHelper.trackSelection(DateFormatUtils.toAnalyticsDate(millis), checkOutSelectLabel)
                }
            }
        }
    }

    /**
     * The first three errors each trigger a forced refresh, and later ones do not; no refresh
     * happens at all unless an airport id was set. Data that comes with an error result is still
     * published.
     */
    private fun onAirport(airport: Resource<Airport>?) {
        // Retry loading the airport a few times after an error.
        if (airport != null && airport.isError()) {
            if (airportRetries < 3 && airportIdForOverlap > -1) {
                airportRetries++
                airportUseCase.refresh(airportIdForOverlap, true)
            }
        }
        airport?.data?.let { selectedAirport.updateValue(it) }
    }

    /**
     * Calendar.set takes the stored zero-based month directly, so month 0, day 5 formats as the
     * full weekday name followed by Jan 5 and the year in an English locale.
     */
    private fun updateDateText(ymd: Triple<Int, Int, Int>?, isCheckIn: Boolean) {
        ymd ?: return
        val calendar = Calendar.getInstance()
        calendar.set(ymd.first, ymd.second, ymd.third)
        val date = calendar.time
        val formattedDate = SimpleDateFormat("EEEE, MMM d, yyyy", Locale.getDefault()).format(date)
        if (isCheckIn) _checkInDateText.updateValue(formattedDate) else _checkOutDateText.updateValue(formattedDate)
    }

    /**
     * Only the hour and minute are set on today's calendar, so the date part plays no role; (14,
     * 5) becomes 2:05 PM in an English locale.
     */
    private fun updateTimeText(hm: Pair<Int, Int>?, isCheckIn: Boolean) {
        hm ?: return
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hm.first)
        calendar.set(Calendar.MINUTE, hm.second)
        val time = calendar.time
        val formattedTime = SimpleDateFormat("h:mm a", Locale.getDefault()).format(time)
        if (isCheckIn) _checkInTimeText.updateValue(formattedTime) else _checkOutTimeText.updateValue(formattedTime)
    }

    /**
     * Reads only the stored baseline, so it gives the right text only after applyReservationDates
     * has set checkOutDateValue and checkOutTimeValue. extendCheckoutError is a format string that
     * takes the date text.
     */
    private fun updateCheckoutSummary() {
        _checkoutTimeErrorText.value = if (isExtension) {
            val millis = toMillis(checkOutDateValue, checkOutTimeValue)
            val dateString = DefaultDateFormatter.format(millis, "yyyy-MM-dd h:mm a")
            extendCheckoutError.format(dateString)
        } else {
            checkoutTimeError
        }
    }

    /**
     * Returns the 24-hour hour and the minute in the device time zone, the same form that setTime
     * and isCheckOutTimeInvalid use.
     */
    private fun toTimeOfDay(millis: Long): Pair<Int, Int> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return Pair(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
    }

    /**
     * Only year, month, day, hour and minute are set on the current instant, so seconds and
     * milliseconds carry over from the moment of the call. The noon default matches the time the
     * picker bounds use.
     */
    private fun toMillis(date: Triple<Int, Int, Int>, time: Pair<Int, Int> = Pair(12, 0)) =
            Calendar.getInstance().apply {
                set(date.first, date.second, date.third)
                set(Calendar.HOUR_OF_DAY, time.first)
                set(Calendar.MINUTE, time.second)
            }.timeInMillis

    /**
     * Inverse of toMillis for the date part. Calendar.DATE is the same field as the DAY_OF_MONTH
     * used by setDateFromMillis.
     */
    private fun toDateTriple(millis: Long): Triple<Int, Int, Int> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return Triple(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE])
    }

    /**
     * @param checkIn A boolean which indicates whether the default check-in datetime should be
     * calculated or the checkout datetime.
     */
    private fun defaultHour(hour: Int, minute: Int, checkIn: Boolean) =
            ((hour + (if (minute > 45) 2 else 1)) % 24).let {
        // The computed hour is now plus one, or plus two when the minute is past 45, matching
        // defaultMinute, which rolls over to 0 in that case. It wraps at 24, so 23:50 gives 1. A
        // check-in picker prefers the existing check-in hour; a check-out picker prefers the
        // existing check-out hour, then the check-in hour.
        val firstHour = _checkInTime.value?.first
        if (checkIn) firstHour ?: it
        else _checkOutTime.value?.first ?: firstHour ?: it
    }

    /**
     * True when the check-out falls on the check-in day but earlier in that day, or, for an
     * extension, when it equals the original check-out. Example: on the same day, check-in 10:30
     * and check-out 10:15 share the hour and 30 > 15, so the pair is invalid. For a new
     * reservation, 10:30 to 10:30 is allowed.
     */
    private fun isCheckOutTimeInvalid(checkInTimeValue: Pair<Int, Int>,
                                      checkOutTimeValue: Pair<Int, Int>,
                                      sameYear: Boolean, sameMonth: Boolean,
                                      sameDay: Boolean,
                                      checkOutDate: Triple<Int, Int, Int>): Boolean {
        val checkInHour = checkInTimeValue.first
        val checkInMinute = checkInTimeValue.second
        val checkOutHour = checkOutTimeValue.first
        val checkOutMinute = checkOutTimeValue.second
        val sameHour = checkInHour == checkOutHour
        // An extension must move the check-out away from the original one.
        val unchangedCheckOut = checkOutDate == this.checkOutDateValue &&
            isSameTime(checkOutTimeValue, this.checkOutTimeValue)
        val checkOutBeforeCheckIn = sameYear && sameMonth && sameDay &&
            (checkInHour > checkOutHour || sameHour && checkInMinute > checkOutMinute)
        return isExtension && unchangedCheckOut || checkOutBeforeCheckIn
    }

    /**
     * True when the check-in is today and earlier than one hour from now.
     */
    private fun isTooSoon(date: Triple<Int, Int, Int>,
                          timeValue: Pair<Int, Int>): Boolean {
        // Only hours are compared. With the clock at 14:40, check-in hour 15 passes because 15 >
        // 15 is false, while hour 14 is too soon. A date other than today is never too soon.
        val hour = timeValue.first
        return isToday(date) &&
            Calendar.getInstance()[Calendar.HOUR_OF_DAY] + 1 > hour
    }

    /**
     * Compares the triple with today's date in the device time zone, using the same zero-based
     * month.
     */
    private fun isToday(date: Triple<Int, Int, Int>): Boolean {
        val calendar = Calendar.getInstance()
        return date.first == calendar[Calendar.YEAR] &&
            date.second == calendar[Calendar.MONTH] &&
            date.third == calendar[Calendar.DAY_OF_MONTH]
    }

    /**
     * The month must be zero-based, like Calendar's. Setting a value re-runs the text, validation
     * and analytics chains built in init.
     */
    fun setDate(year: Int, month: Int, day: Int, isCheckIn: Boolean) {
        val date = Triple(year, month, day)
        if (isCheckIn) {
            _checkInDate.updateValue(date)
        } else {
            _checkOutDate.updateValue(date)
        }
    }

    /**
     * Converts an instant in the device time zone and keeps only its date; the time stays whatever
     * _checkInTime or _checkOutTime already holds.
     */
    fun setDateFromMillis(millis: Long, isCheckIn: Boolean) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        val date = Triple(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        if (isCheckIn) {
            _checkInDate.updateValue(date)
        } else {
            _checkOutDate.updateValue(date)
        }
    }

    /**
     * The validation chain reads isExtension only when it next recomputes, and
     * applyReservationDates reads it through updateCheckoutSummary when the reservation arrives,
     * so this call needs to come first for the extension error text to appear.
     */
    fun setExtension(isExtension: Boolean) {
        this.isExtension = isExtension
        if (isExtension) {
            _visibility.updateValue(View.GONE)
        } else {
            _visibility.updateValue(View.VISIBLE)
        }
    }

    /**
     * Latest date that can be picked.
     */
    private fun maxDateMillis(): Long {
        // 330 days from now, counted in milliseconds, so the time of day is the current one.
        return System.currentTimeMillis() + TimeUnit.DAYS.toMillis(330)
    }

    /**
     * Earliest date that can be picked: the original check-out for an extension, now for the
     * check-in picker, and otherwise the check-in date.
     */
    private fun minDateMillis(checkIn: Boolean): Long {
        // For an extension, noon on the original check-out date is the floor. A check-out picker
        // for a new reservation starts at noon on the check-in date, or at now when no check-in
        // date exists.
        val checkOutTriple = checkOutDateValue
        return when {
            isExtension -> {
                val timePair = Pair(12, 0)
                toMillis(checkOutTriple, timePair)
            }
            checkIn -> System.currentTimeMillis()
            else -> _checkInDate.value?.let {
                val timePair = Pair(12, 0)
                toMillis(it, timePair)
            } ?: System.currentTimeMillis()
        }
    }

    /**
     * Date shown when the picker opens.
     * @param checkIn A boolean which indicates whether this calculation is for the check-in or
     * check-out picker. Without a check-out date the check-in datetime + 1 day
     * is used as the default checkout.
     */
    private fun initialDateMillis(checkIn: Boolean): Long =
            if (checkIn) {
                // A check-in picker opens on the chosen check-in date at noon, or on now.
                _checkInDate.value?.let {
                    val timePair = Pair(12, 0)
                    toMillis(it, timePair)
                } ?: System.currentTimeMillis()
            } else {
                // A check-out picker opens on its own date. Otherwise it opens one day after the
                // check-in date at noon, or one day after now; the extra day is added only in
                // those fallbacks.
                _checkOutDate.value?.let {
                    val timePair = Pair(12, 0)
                    toMillis(it, timePair)
                } ?: (_checkInDate.value?.let {
                    val timePair = Pair(12, 0)
                    toMillis(it, timePair)
                } ?: System.currentTimeMillis()) + TimeUnit.DAYS.toMillis(1)
            }

    /**
     * Calculate the minute which should be the default value -- value must be a multiple of 15
     * and should either be the current minute if it is a multiple of 15 or the next
     * multiple of 15.
     * @param checkIn A boolean which indicates whether the default check-in datetime should be
     * calculated or the checkout datetime.
     */
    private fun defaultMinute(minute: Int, checkIn: Boolean): Int {
        // Rounds up to the next quarter hour: 37 gives 45, 30 stays 30, and 46 to 59 give 0, a
        // case in which defaultHour adds an extra hour. Existing selections take precedence, in
        // the same order as in defaultHour.
        val firstMinute = _checkInTime.value?.second
        var intermediateResult = if (minute % 15 == 0) minute else
            if (minute > 45) 0 else minute - minute % 15 + 15
        intermediateResult = if (checkIn) firstMinute ?: intermediateResult else
            _checkOutTime.value?.second ?: firstMinute ?: intermediateResult
        return intermediateResult
    }

    /**
     * Set time for check-in or check-out datetime.
     * @param checkIn A boolean which indicates whether this call is for the check-in datetime
     * or the checkout datetime.
     */
    fun setTime(hour: Int, minute: Int, checkIn: Boolean) {
        // The hour is stored as given and read everywhere as 24-hour time.
        val time = hour to minute
        if (checkIn) {
            _checkInTime.updateValue(time)
        } else {
            _checkOutTime.updateValue(time)
        }
    }

    /**
     * Opens the next picker whose value is still missing.
     */
    fun loadTimeOptions(checkIn: Boolean, isSet: Boolean) {
        // Opens at most one picker per call. After a check-in date with isSet true, the first
        // missing value among check-in time, check-out date and check-out time gets its picker.
        // With isSet false the check-in time is skipped. After a check-out date only a missing
        // check-out time opens, and a check-out call without isSet does nothing.
        when {
            checkIn && isSet -> when {
                _checkInTime.value == null -> showTimePicker(true)
                _checkOutDate.value == null -> showDatePicker(false)
                _checkOutTime.value == null -> showTimePicker(false)
            }
            checkIn && !isSet -> when {
                _checkOutDate.value == null -> showDatePicker(false)
                _checkOutTime.value == null -> showTimePicker(false)
            }
            !checkIn && isSet -> when {
                _checkOutTime.value == null -> showTimePicker(false)
            }
        }
    }

    /**
     * Stores the id for later retries and forced refreshes before starting the load.
     */
    fun setAirportId(id: Int) {
        airportIdForOverlap = id
        airportUseCase.execute(id)
    }

    fun setCustomerId(id: Int) {
        customerId = id
    }

    /**
     * Bounds are computed when the picker is requested, so later changes to the selection do not
     * move them.
     */
    fun showDatePicker(isCheckIn: Boolean) {
        _showDatePicker.value = Event(DatePickerParams(minDateMillis(isCheckIn), maxDateMillis(),
                initialDateMillis(isCheckIn), isCheckIn))
    }

    /**
     * Defaults come from the current clock unless a time is already chosen; see defaultHour and
     * defaultMinute.
     */
    fun showTimePicker(isCheckIn: Boolean) {
        val calendar = Calendar.getInstance()
        val minute = calendar[Calendar.MINUTE]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        _showTimePicker.value = Event(TimePickerParams(defaultHour(hour, minute, isCheckIn),
                defaultMinute(minute, isCheckIn), isCheckIn))
    }

    /**
     * Requires all four values, because the !! calls throw otherwise; datesValid being true rules
     * that case out.
     */
    fun onSubmit() {
        val millis = toMillis(_checkInDate.value!!, _checkInTime.value!!)
        val millis2 = toMillis(_checkOutDate.value!!, _checkOutTime.value!!)
        val value = selectedAirport.value
        val promocode = promoCode

        // Promo codes are validated only for new reservations, and an extension goes straight to
        // the overlap check. A valid code is tracked and passed on. An invalid code or a failed
        // call stops the flow through invalidPromoCode, and a Loading result is ignored.
        if (promocode != "" && !isExtension) {
            viewModelScope.launch {
                val result = promoCodeUseCase
                        .validate(promocode, value?.id)
                        .awaitResult()
                when (result) {
                    is Result.Success -> {
                        if (result.data.isValid) {
                            analyticsHelper.trackSelection(promocode, promoCodeLabel)
                            checkOverlapAndSearch(millis, millis2, promocode, value)
                        } else {
                            _invalidPromoCode.value = Event(true)
                        }
                    }
                    is Result.Failure -> _invalidPromoCode.value = Event(true)
                    is Result.Loading -> Unit
                }
            }
        } else {
            checkOverlapAndSearch(millis, millis2, promocode, value)
        }
    }

    private fun checkOverlapAndSearch(startMillis: Long, endMillis: Long, promoCode: String,
                                      airport: Airport?) {

        // Without a customer id there is no overlap check, and the dates go out directly as a
        // plain search.
        if (customerId < 1) {
            _searchDates.value = Event(Triple(startMillis, endMillis, promoCode))
            return
        }
        // Without a loaded airport, this forces a refresh and waits on its result. Arriving data
        // removes the temporary source and continues the search. A finished result without data
        // logs the skipped check and falls back to the plain search.
        if (airport == null) {
            airportUseCase.refresh(airportIdForOverlap, true)
            val airportSource = airportUseCase.observeResult()
            _searchDates.replaceSource(airportSource) {
                val loadedAirport = it?.data
                if (loadedAirport != null) {
                    _searchDates.removeSource(airportSource)
                    searchReservation(startMillis, endMillis, promoCode, loadedAirport)
                } else if (it != null && it.isFinished()) {
                    _searchDates.removeSource(airportSource)
                    Logger.log("Reservation overlap not checked for airport id $airportIdForOverlap")
                    _searchDates.value = Event(Triple(startMillis, endMillis, promoCode))
                }
            }
        } else {
            searchReservation(startMillis, endMillis, promoCode, airport)
        }
    }

    private fun searchReservation(startMillis: Long, endMillis: Long, promoCode: String,
                                  airport: Airport) {

        // Analytics are logged before the overlap call, so the search is recorded even when an
        // overlap is found later.
        logSearchAnalytics(startMillis, endMillis, airport.code)
        val existingReservation = reservationResult.value?.data
        // Includes the loaded reservation's id, which is null when nothing was loaded.
        val reservationParams = OverlapParams(airport, startMillis, endMillis, customerId,
                existingReservation?.id)
        overlapUseCase.execute(reservationParams)
        val overlapSource = overlapUseCase.observeResult()
        _searchDates.replaceSource(overlapSource) {
            it ?: return@replaceSource

            // While the overlap check runs, isLoading mirrors its loading state.
            _isLoading.updateValue(it.isLoading())

            // The source is removed once the result is finished, but that final result is still
            // handled below.
            if (it.isFinished()) _searchDates.removeSource(overlapSource)

            when (val value = it.data) {
                is OverlapResult.NoOverlap -> {
                    // An extension with a loaded reservation goes straight to booking parameters
                    // copied from that reservation. Only the times, customer, airport code and
                    // starting point come from this screen. Every other result without an overlap
                    // emits the plain search.
                    if (isExtension && existingReservation != null) {
                        _searchParams.value = Event(ReservationParameters(startMillis, endMillis,
                                reservationParams.airport.id, existingReservation.facilityId,
                                existingReservation.parkingTypeId, false, false,
                                existingReservation.isPrepaid, existingReservation.id,
                                rateId = existingReservation.rateId,
                                customerId = customerId,
                                isExtension = true,
                                isModification = false,
                                isRebooking = false,
                                airportCode = reservationParams.airport.code,
                                startingPoint = startingPoint))
                    } else {
                        _searchDates.value = Event(Triple(startMillis, endMillis, promoCode))
                    }
                }
                is OverlapResult.Overlap -> {
                    // A conflict ends the flow, and the view receives the other booking.
                    _overlappingReservation.value = Event(value.reservation)
                }
                else -> Unit
            }
        }
    }

    fun setStartingPoint(startingPoint: String) {
        this.startingPoint = startingPoint
    }

    /**
     * Splits the booking's instants in the device time zone. The baseline fields are assigned
     * before their LiveData, so any observer fired by the update already compares against the new
     * baseline.
     */
    private fun applyReservationDates(reservation: Reservation?) {
        reservation ?: return
        val checkInTriple = toDateTriple(reservation.checkInMillis)
        val checkInPair =
                toTimeOfDay(reservation.checkInMillis)
        val checkOutTriple = toDateTriple(reservation.checkOutMillis)
        val checkOutValue = toTimeOfDay(reservation.checkOutMillis)
        _checkInDate.value = checkInTriple
        _checkInTime.value = checkInPair
        checkOutDateValue = checkOutTriple
        _checkOutDate.value = checkOutDateValue
        checkOutTimeValue = checkOutValue
        _checkOutTime.value = checkOutTimeValue
        updateCheckoutSummary()
    }

    /**
     * The result arrives through the reservationResult source registered in init, which then
     * overwrites the current selection.
     */
    fun loadReservation(reservationId: Long) {
        reservationDetailsUseCase.execute(Pair(reservationId, false))
    }

    /**
     * Only a NullPointerException is caught and logged, and the search continues either way.
     */
    private fun logSearchAnalytics(startMillis: Long, endMillis: Long, airportCode: String) {
        try {
            val bundle = bundleOf(
                    "search_term" to airportCode,
                    "start_date" to DateFormatUtils.toAnalyticsDate(startMillis),
                    "end_date" to DateFormatUtils.toAnalyticsDate(endMillis))
            analyticsHelper.logEvent("search", bundle)
        } catch (e: NullPointerException) {
            Logger.logError(e, "NPE for Select Date Search Analytics for airportCode: $airportCode")
        }
    }
}
