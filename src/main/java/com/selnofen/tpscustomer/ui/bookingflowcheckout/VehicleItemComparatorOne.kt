/*
 * Orders PickerOption items ascending by sortKey via compareValues, where a null sortKey sorts
 * first.
 */
package com.selnofen.tpscustomer.ui.bookingflowcheckout

import cd.PickerOption

internal class VehicleItemComparatorOne : Comparator<PickerOption> {
    override fun compare(vehicleItem: PickerOption, otherVehicleItem: PickerOption): Int =
        compareValues(vehicleItem.sortKey, otherVehicleItem.sortKey)
}
