/*
 * Orders PickerOption items by name via compareValues, null names first; sorts the
 * country-filtered state options.
 */
package com.selnofen.tpscustomer.ui.vehicle

import model.PickerOption
import java.util.Comparator

class StateNameComparator :
    Comparator<PickerOption> {
    override fun compare(a: PickerOption, b: PickerOption): Int {
        return compareValues(a.name, b.name)
    }
}
