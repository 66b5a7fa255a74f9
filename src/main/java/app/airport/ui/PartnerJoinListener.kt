/*
 * The two TextInputListener defaults route each field's text to its own handler, so implementers
 * write only onAaaChanged and onZipChanged; binding the fields to the other listener method would
 * swap the values.
 */
package app.airport.ui

/**
 * The AAA membership page's actions (app.coupon.ui.PartnerJoinViewModel). Its number field reports
 * through setOnTextInputListener and its ZIP code field through setOnTextEditListener, so the two
 * TextInputListener calls are the two fields.
 */
interface PartnerJoinListener : TextInputListener {
    fun onAaaChanged(aaa: String)

    fun onZipChanged(zip: String)

    fun submit()

    fun onPartnerJoinClicked()

    fun onInfoClicked()

    fun onDollarsClicked()

    override fun onTextInput(text: String) = onAaaChanged(text)

    override fun onTextEdited(text: String) = onZipChanged(text)
}
