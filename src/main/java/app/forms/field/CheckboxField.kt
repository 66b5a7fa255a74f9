/*
 * Unlabelled form field whose only rule is BooleanValidator, so it validates only while its text
 * value reads as "true".
 */
package app.forms.field

import state.MutableObservableValue

class CheckboxField(isVisible: MutableObservableValue<Boolean>,
                    value: String) :
    FormField(
        "",
        value,
        validations = listOf(BooleanValidator),
        isVisible = isVisible) {
    /**
     * Uses the same parse as BooleanValidator, so "TRUE" counts as checked and "yes" does not.
     */
    fun isChecked() = value.toBoolean()
}
