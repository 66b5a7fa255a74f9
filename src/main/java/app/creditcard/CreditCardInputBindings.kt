/*
 * Data binding adapters for the card form and card list rows. Focus changes and text edits are
 * matched to a form field by the view's id and passed to FormViewModel. The list switch shows
 * whether a card is the default and hands toggles to CardProvider. A helper text view shows a
 * warning for cards that are expired or expire soon.
 */
package app.creditcard

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.R
import app.coupons2.CreditCard

@BindingAdapter("onFocusChange")
fun onFocusChange(view: View, itemListener: FormViewModel?) {
    itemListener ?: return
    // Every focus change, gained or lost, is reported, and the hasFocus flag is passed along.
    view.onFocusChangeListener = View.OnFocusChangeListener { viewInput, hasFocus ->
        val field = when (viewInput?.id) {
            R.id.inputCCName -> InputField.CARD_NAME
            R.id.inputZip -> InputField.ZIP
            R.id.inputCCFullName -> InputField.FULL_NAME
            R.id.inputCCNum -> InputField.CARD_NUM
            R.id.inputCVV -> InputField.CVV
            R.id.inputCountry -> InputField.COUNTRY
            R.id.inputExpDate -> InputField.EXP_DATE
            R.id.inputCCType -> InputField.CARD_TYPE
            else -> throw Error("Unrecognized Credit Card Input Field View")
        }
        itemListener.reportInputError(hasFocus, field)
    }
}

@BindingAdapter("isChecked")
fun setChecked(compoundButton: CompoundButton, card: CreditCard?, presenter: CardProvider?) {
    if (card == null || presenter == null) {
        return
    }
    compoundButton.isChecked = card.isDefault
    // Only a non-default, unexpired card can be toggled.
    compoundButton.isEnabled = !card.isDefault && !card.isExpired
    compoundButton.setOnClickListener { view ->

        val isChecked = (view as Checkable).isChecked
        // Receives the state after the click, so true means the user switched this card on.
        presenter.onRemoveCard(card, isChecked)

        if (isChecked) {
            // Turning the switch on is undone at once, so it stays off until the card is bound
            // again with isDefault set.
            compoundButton.setChecked(false)
        }
    }
}

@BindingAdapter("addTextChangeListener")
fun addTextChangeListener(editText: EditText, viewModel: FormViewModel?) {
    viewModel ?: return
    editText.addTextChangedListener(
        object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val value = editable?.toString()
                // Country and card type ids have no case here, so their text changes are dropped.
                when (editText.id) {
                    R.id.inputCCName -> viewModel.setAddressLine(value)
                    R.id.inputZip -> viewModel.setZipCode(value)
                    R.id.inputCCFullName -> viewModel.setFullName(value)
                    R.id.inputCCNum -> viewModel.setCardNumber(value)
                    R.id.inputCVV -> viewModel.setCvv(value)
                    R.id.inputExpDate -> viewModel.setExpiryDate(value)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //no-op
            }
        }
    )
}

@BindingAdapter("helperText")
fun setHelperText(textView: TextView, card: CreditCard?) {
    card ?: return
    textView.visibility = if (card.isExpired || card.isExpiredSoon) View.VISIBLE else View.GONE
    // When both flags are set, the expiring-soon text wins over the expired text.
    textView.text = when {
        card.isExpiredSoon -> textView.context.getString(R.string.card_expiring_soon)
        card.isExpired -> textView.context.getString(R.string.card_expired)
        else -> null
    }
}
