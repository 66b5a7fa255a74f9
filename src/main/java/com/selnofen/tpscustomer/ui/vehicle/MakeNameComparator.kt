/*
 * Orders PickerOption items by name via compareValues, which places null names first; used for
 * makes.
 */
package com.selnofen.tpscustomer.ui.vehicle

import model.PickerOption
import java.util.Comparator

class MakeNameComparator :
    Comparator<PickerOption> {
    override fun compare(a: PickerOption, b: PickerOption): Int {
        return compareValues(a.name, b.name)
    }
}
