/*
 * Holds the confirmation section's display state: the total due, optional receipt notes, a terms
 * checkbox and the clickable terms sentence. The checkbox choice lives in two places, the
 * observable checkedState and the tracker field's string value, and setChecked writes both. Taps
 * on the terms links and completeReservation send ConfirmationEvent values through onEvent, and
 * fields exposes the tracker as the only form field.
 */
package app.checkout

import android.content.Context
import android.graphics.Color
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.core.text.italic
import androidx.core.text.underline
import app.coupons2.ReservationDetails
import app.forms.field.CheckboxField
import kotlinx.coroutines.flow.MutableStateFlow
import state.MutableObservableValue
import state.StateFactory

/**
 * Equals and copy use only the constructor parameters, so a copy rebuilds checkedState, tracker
 * and termsText and re-reads the stored choice instead of keeping the current one.
 */
data class ConfirmationSectionState(
    val totalDue: CharSequence,
    private val reservationDetails: ReservationDetails? = null,
    val receiptNotes: String? = null,
    private val context: Context,
    private val onEvent: (ConfirmationEvent) -> Unit,
) : ConfirmationSectionModel {

    /**
     * Lazy because property initializers and init run in declaration order; an eager
     * setOf(tracker) would run before init assigns tracker.
     */
    private val lazyEventKeys = lazy { setOf(tracker) }
    override val fields
        get() = lazyEventKeys.value

    override val expanded: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val isVisible: MutableObservableValue<Boolean> = StateFactory.create(true)

    val checkedState: MutableObservableValue<Boolean>

    val tracker: CheckboxField

    val termsText: SpannedString

    init {
        // a stored choice wins; otherwise checked only when reservation details exist
        checkedState = StateFactory.create(
            MakeReservationDataHolder.data.termsConditionsChecked ?: (reservationDetails != null)
        )
        // The tracker holds the initial choice as the text "true" or "false".
        tracker = CheckboxField(isVisible, checkedState.value.toString())

        // build terms text
        termsText = buildSpannedString {
            italic {
                append(context.getString(2131952144))
                underline {
                    color(Color.BLACK) {
                        inSpans(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                onEvent(ConfirmationEvent.TermsCondition)
                            }
                        }) {
                            append(context.getString(2131952895))
                        }
                    }
                }
                append(", ")
                underline {
                    color(Color.BLACK) {
                        inSpans(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                onEvent(ConfirmationEvent.PrivacyPolicy)
                            }
                        }) {
                            append(context.getString(2131952633))
                        }
                    }
                }
                append(", and ")
                underline {
                    color(Color.BLACK) {
                        inSpans(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                onEvent(ConfirmationEvent.ReservationPolicy)
                            }
                        }) {
                            append(context.getString(2131952704))
                        }
                    }
                }
            }
        }
    }

    override fun populate(data: ConfirmationSectionData) {

    }
    /**
     * Writes the observable first, then the tracker's matching "true" or "false" text; changing
     * only one would leave the two disagreeing.
     */
    fun setChecked(next: Boolean) {
        checkedState.value = next


        tracker.value = next.toString()

    }

    /**
     * Sends the event without consulting checkedState.
     */
    fun completeReservation() {
        onEvent(ConfirmationEvent.CompleteReservation)
    }
}
