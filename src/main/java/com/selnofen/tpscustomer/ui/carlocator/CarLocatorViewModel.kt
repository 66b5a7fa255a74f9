/*
 * Holds the state of a reminder picker and persists the chosen instant in preferenceStorage. A
 * chosen day and a chosen time are combined into one epoch value, which is formatted into date and
 * time text and checked against the clock. The value is saved only when it lies in the future. At
 * construction the stored reminderTime is restored if still ahead, cleared if already past, or
 * left unset, and a non-blank pending message is emitted once. Save is enabled only while the
 * reminder switch is on and the combined instant is valid; changes the view must react to once are
 * sent as Events.
 */
package com.selnofen.tpscustomer.ui.carlocator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.session.PreferenceStorage
import app.event.Event
import ka.MissingCreditsDelegate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.util.LiveDataUtils

class CarLocatorViewModel(private val preferenceStorage: PreferenceStorage) : ViewModel(),
    MissingCreditsDelegate {

    private val _messageText = MutableLiveData<String>()
    val messageText: LiveData<String> get() = _messageText

    private val _remainingTimeEvent = MutableLiveData<Event<Long>>()
    val remainingTimeEvent: LiveData<Event<Long>> get() = _remainingTimeEvent

    private val _pendingMessage = MutableLiveData<Event<String>>()
    val pendingMessage: LiveData<Event<String>> get() = _pendingMessage

    private val _reminderActiveEvent = MutableLiveData<Event<Unit>>()
    val reminderActiveEvent: LiveData<Event<Unit>> get() = _reminderActiveEvent

    private val _reminderDateEvent = MutableLiveData<Event<Long>>()
    val reminderDateEvent: LiveData<Event<Long>> get() = _reminderDateEvent

    private val _reminderTimeEvent = MutableLiveData<Event<Pair<Int, Int>>>()
    val reminderTimeEvent: LiveData<Event<Pair<Int, Int>>> get() = _reminderTimeEvent

    private val _reminderClearedEvent = MutableLiveData<Event<Unit>>()
    val reminderClearedEvent: LiveData<Event<Unit>> get() = _reminderClearedEvent

    private val _reminderSwitch = MediatorLiveData<Boolean>()
    val reminderSwitch: LiveData<Boolean> get() = _reminderSwitch
    private val _selectedDay = MutableLiveData<Triple<Int, Int, Int>>()
    private val _selectedTime = MutableLiveData<Pair<Int, Int>>()
    private val _selectedDate = MediatorLiveData<Long>()
    private val _dateValid = MediatorLiveData<Boolean>()
    private val _dateText = MediatorLiveData<String>()
    private val _timeText = MediatorLiveData<String>()
    private val _saveEnabled = MediatorLiveData<Boolean>()

    val saveEnabled: LiveData<Boolean> get() = _saveEnabled

    val dateValid: LiveData<Boolean> get() = _dateValid

    val dateText: LiveData<String> get() = _dateText
    val timeText: LiveData<String> get() = _timeText

    init {
        val pendingMessage = preferenceStorage.pendingMessage
        if (pendingMessage.isNotBlank()) {
            _pendingMessage.value = Event(pendingMessage)
        }

        val now = System.currentTimeMillis()
        val storedTime = preferenceStorage.reminderTime
        when {
            // Example: with now at 5000, a stored 1000 is reset, a stored 9000 is restored, and -1
            // or 0 fall to the else branch.
            storedTime in 1L..now -> {
                // The reminder time has passed, so reset the reminder state.
                preferenceStorage.reminderTime = -1L
                _selectedDay.value = null
            }
            storedTime > now -> {
                // The reminder is still pending, so restore its date and time.
                _selectedDay.value = toYearMonthDay(storedTime)
                _selectedTime.value = toHourMinute(storedTime)
                _reminderActiveEvent.value = Event(Unit)
            }
            else -> {
                // No reminder has been set.
                _selectedDay.value = null
            }
        }
        // With an English locale, an instant gives text such as "Monday, May 5" and "3:30 PM". The
        // time text is written only from this source, so it updates only while dateText is
        // observed. A null date leaves both texts unchanged.
        _dateText.addSource(_selectedDate) { selectedDate ->
            if (selectedDate != null) {
                val date = SimpleDateFormat("EEEE, MMM d", Locale.getDefault()).format(selectedDate)
                val time = SimpleDateFormat("h:mm a", Locale.getDefault()).format(selectedDate)
                LiveDataUtils.update(_dateText, date)
                LiveDataUtils.update(_timeText, time)
            }
        }
        // Recompute the selected date whenever the day or the time changes.
        _selectedDate.addSource(_selectedDay) { day ->
            LiveDataUtils.combine(_selectedDate, _selectedTime) { time ->
                if (day != null && time != null) {
                    // Calendar starts at the current instant, so seconds and milliseconds carry
                    // over from now. day.second is Calendar's zero-based month, as produced by
                    // toYearMonthDay.
                    val calendar = Calendar.getInstance().apply {
                        set(day.first, day.second, day.third)
                        set(Calendar.HOUR_OF_DAY, time.first)
                        set(Calendar.MINUTE, time.second)
                    }
                    val epoch = calendar.timeInMillis
                    LiveDataUtils.update(_selectedDate, epoch)

                    // Only a future instant is stored and announced. For example, an instant 90
                    // minutes ahead saves epoch and emits 5,400,000 ms remaining, while a past
                    // instant only updates the selected date.
                    val remainingTime = epoch - System.currentTimeMillis()
                    if (remainingTime > 0L) {
                        preferenceStorage.reminderTime = epoch
                        _remainingTimeEvent.value = Event(remainingTime)
                    }
                } else {
                    // A missing day or time clears the combined date, which turns dateValid false
                    // and leaves the texts as they were.
                    _selectedDate.value = null
                }
            }
        }
        // Validity is judged against the clock when the date changes and is not re-evaluated as
        // time passes.
        _dateValid.addSource(_selectedDate) { date ->
            LiveDataUtils.update(_dateValid, date != null && date > System.currentTimeMillis())
        }
        // Both inputs must be exactly true; a null switch or validity counts as off.
        _saveEnabled.addSource(reminderSwitch) { switchOn ->
            LiveDataUtils.combine(_saveEnabled, dateValid) { valid ->
                LiveDataUtils.update(_saveEnabled, switchOn == true && valid == true)
            }
        }
    }

    /**
     * Uses the device's default time zone, so hour and minute depend on where the device is.
     */
    private fun toHourMinute(epoch: Long): Pair<Int, Int> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = epoch
        return calendar[Calendar.HOUR_OF_DAY] to calendar[Calendar.MINUTE]
    }

    /**
     * The month is Calendar's zero-based value, so January gives 0.
     */
    private fun toYearMonthDay(epoch: Long): Triple<Int, Int, Int> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = epoch
        return Triple(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
    }

    fun setReminderSwitch(isChecked: Boolean) {
        LiveDataUtils.update(_reminderSwitch, isChecked)
    }

    /**
     * Turning the reminder on preselects the day 24 hours from now without a time. Turning it off
     * erases the stored reminder and both selections before signalling the clear.
     */
    fun setReminderEnabled(isChecked: Boolean) {
        if (isChecked) {
            val epoch = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1L)
            _selectedDay.value = toYearMonthDay(epoch)
            _reminderDateEvent.value = Event(epoch)
        } else {
            preferenceStorage.reminderTime = -1L
            _selectedDay.value = null
            _selectedTime.value = null
            _reminderClearedEvent.value = Event(Unit)
        }
    }

    /**
     * Choosing a day with no time set defaults the time to one hour ahead (14:20 becomes 15:20)
     * and reports it through reminderTimeEvent.
     */
    fun setSelectedDate(year: Int, month: Int, day: Int) {
        LiveDataUtils.update(_selectedDay, Triple(year, month, day))
        if (_selectedTime.value == null) {
            val epoch = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1L)
            val time = toHourMinute(epoch)
            _selectedTime.value = time
            _reminderTimeEvent.value = Event(time)
        }
    }

    /**
     * With nothing selected, this falls back to 24 hours from now and writes that into the
     * selected date, so the emitted value and the stored date match.
     */
    override fun emitDateEvent() {
        val currentDate = _selectedDate.value
        val epoch = currentDate ?: System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1L)
        if (currentDate == null) {
            _selectedDate.value = epoch
        }
        _reminderDateEvent.value = Event(epoch)
    }

    /**
     * With no time selected, this seeds the current hour and minute before emitting them.
     */
    override fun emitTimeEvent() {
        var currentTime = _selectedTime.value
        if (currentTime == null) {
            currentTime = toHourMinute(System.currentTimeMillis())
            _selectedTime.value = currentTime
        }
        _reminderTimeEvent.value = Event(currentTime)
    }

    fun setSelectedTime(hour: Int, minute: Int) {
        LiveDataUtils.update(_selectedTime, hour to minute)
    }

    /**
     * A null message is stored as an empty string, so this path never puts null into messageText.
     */
    override fun onMessageChanged(message: String?) {
        LiveDataUtils.update(_messageText, message ?: "")
    }
}
