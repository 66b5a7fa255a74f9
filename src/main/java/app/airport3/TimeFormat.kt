/*
 * Maps integer codes 0 and 1 to twelve-hour and twenty-four-hour time formats.
 */
package app.airport3

enum class TimeFormat(val code: Int) {
    TwelveHours(0),
    TwentyFourHours(1);

    companion object TimeFormatCompanion {

        /**
         * Any other code throws IllegalArgumentException with no message.
         */
        fun fromIndex(code: Int): TimeFormat {
            return when (code) {
                0 ->
                    TwelveHours
                1 ->
                    TwentyFourHours
                else ->
                    throw IllegalArgumentException()
            }
        }
    }
}
