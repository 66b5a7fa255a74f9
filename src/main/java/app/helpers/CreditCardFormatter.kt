/*
 * Builds card-number input masks: it picks a mask pattern from the detected card network and
 * attaches a mask to an EditText through PaymentToken. FormattedTextListener passes only the
 * formatted text on to the caller's callback.
 */
package app.helpers

import android.widget.EditText
import mask.PaymentToken

object CreditCardFormatter {
    /**
     * Attaches an input mask with the given format to this EditText and
     * passes each formatted value to [onTextChanged].
     */
    fun EditText.attachMask(
        primaryFormat: String,
        onTextChanged: (String) -> Unit = { _ -> }
    ): PaymentToken {
        // This is a member extension of an object, so callers need CreditCardFormatter in scope as
        // a receiver or an import of attachMask.
        return PaymentToken.attach(
            this,
            primaryFormat,
            FormattedTextListener(onTextChanged)
        )
    }

    fun getCardMaskPattern(creditCard: String): String {
        // A card detected as Amex gets three groups of 4, 6 and 5 characters. Any other result
        // gets four groups, and the last group is longer.
        return if (CreditCardValidator.detectNetwork(creditCard) == CreditCardValidator.CardNetwork.Amex) {
            "[0000] [000000] [00000]"
        } else {
            "[0000] [0000] [0000] [0000999999]"
        }
    }

    class FormattedTextListener internal constructor(private val callback: (String) -> Unit) : PaymentToken.FormatListener {
        override fun onTextChanged(
            entered: Boolean,
            extractedValue: String,
            formattedValue: String,
            tailPlaceholder: String
        ) {
            // The entered flag, the extracted value and the tail placeholder are dropped.
            callback(formattedValue)
        }
    }
}
