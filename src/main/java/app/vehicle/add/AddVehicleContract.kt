/*
 * Declares what the add-vehicle form exposes to its view: option lists and chosen entries as
 * LiveData to observe, two Boolean loading flags, and three setters the view calls with what the
 * member typed or picked.
 */
package app.vehicle.add

import androidx.lifecycle.LiveData
import app.coupons2.CarMake

/**
 * The vehicle form: its pickers (country, plate state, make, colour, year), each with its options
 * and the entry chosen, and the plate number field.
 */
interface AddVehicleContract {
    /** The countries a plate can be from. */
    val defaultSelection: LiveData<List<CarMake>>
    /** The states of the chosen country. */
    val stateOptions: LiveData<List<CarMake>>
    val sortedMakes: LiveData<List<CarMake>>
    val sortedColors: LiveData<List<CarMake>>
    val years: LiveData<List<String>>

    /** The chosen entries: country, state, colour, make and year. */
    val currentStep: LiveData<Int>
    val stepProgress: LiveData<Int>
    val stepCount: LiveData<Int>
    val stepState: LiveData<Int>
    val stepIndex: LiveData<Int>

    /** True while the lookups load. */
    val statesReady: LiveData<Boolean>
    val notLoading: LiveData<Boolean>

    /** The plate number typed. */
    fun setNickname(value: String?)
    fun setYearInput(year: String)
    /**
     * One entry point for every picker whose options are CarMake; the years, being plain strings,
     * go through setYearInput instead.
     */
    fun selectLookupItem(model: CarMake)
}
