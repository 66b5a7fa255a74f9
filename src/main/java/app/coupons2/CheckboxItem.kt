/*
 * Pairs an OptInEntity's name, id and description with a checked state so it can be shown as a
 * checkbox row.
 */
package app.coupons2

data class CheckboxItem(
    val title: CharSequence,
    val isChecked: Boolean,
    val id: Int,
    val description: CharSequence?
) {

    companion object FACTORY {

        /**
         * The checked state comes from the caller, not from the opt-in entity.
         */
        fun create(optIn: OptInEntity, checked: Boolean): CheckboxItem {
            return CheckboxItem(
                title = optIn.name,
                isChecked = checked,
                id = optIn.id,
                description = optIn.description
            )
        }
    }
}
