/*
 * Value type that bundles an Int title, a message and a phone number, compared by all three.
 */
package app.airport4

data class OnCallHoursMessage(
    val title: Int,
    val message: String,
    val phoneNumber: String,
)
