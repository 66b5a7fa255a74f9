/*
 * Sorts PickerOption items by ascending sortKey through compareValues, and any null sortKeys come
 * first.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import cd.PickerOption

internal class VehicleItemComparatorTwo : Comparator<PickerOption> {
    override fun compare(vehicleItem: PickerOption, otherVehicleItem: PickerOption): Int =
        compareValues(vehicleItem.sortKey, otherVehicleItem.sortKey)
}
