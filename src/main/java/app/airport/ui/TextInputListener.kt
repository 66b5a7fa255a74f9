/*
 * Both callbacks lack defaults, so every implementer must supply the two.
 */
package app.airport.ui

/** Receives the text of a field as it is typed (setOnTextInputListener) or edited (setOnTextEditListener). */
interface TextInputListener {
    fun onTextInput(text: String)

    fun onTextEdited(text: String)
}
