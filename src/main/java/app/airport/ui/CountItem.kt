/*
 * Only index is required; display text comes from toString via ArrayAdapter.
 */
package app.airport.ui

/** An entry of a drop-down list; [index] tells which item it is (shown by its toString()). */
interface CountItem {
    val index: Int
}
