/*
 * Orders PickerOption items by name via compareValues, null names first; colorOptions uses it for
 * colors.
 */
package com.selnofen.tpscustomer.ui.vehicle

import model.PickerOption
import java.util.Comparator

class NameComparator :
    Comparator<PickerOption> {
    override fun compare(a: PickerOption, b: PickerOption): Int {
        return compareValues(a.name, b.name)
    }
}
