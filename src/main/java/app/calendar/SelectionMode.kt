/*
 * Holds the starting selection; DayViewBinder only checks whether the mode is SingleSelection and
 * otherwise uses range behaviour.
 */
package app.calendar

sealed class SelectionMode(val selection: DateSelection) {
    class SingleSelection(initialSelection: DateSelection) : SelectionMode(initialSelection)
    class RangeSelection(initialSelection: DateSelection) : SelectionMode(initialSelection)
}
