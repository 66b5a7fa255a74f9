/*
 * Builds the checkout's vehicle section. It shows either a dropdown of existing vehicles or, when
 * there is nothing to pick, manual fields for make, color, plate, year, country and plate state.
 * Both groups take their visibility from the shared expanded flow combined with hasVehicleToPick.
 * Initial selections are read from MakeReservationDataHolder.data. A coroutine started at
 * construction narrows the state list to the chosen country, and populate copies the visible
 * group's values into ConfirmationSectionData.
 */
package app.checkout

import android.content.Context
import app.coupons2.CarMake
import app.coupons2.CustomerForReservation
import app.coupons2.ReservationDetails
import app.coupons2.State
import app.coupons2.Vehicle
import app.forms.field.DropdownField
import app.forms.field.FormField
import app.forms.field.MaxLengthValidator
import app.forms.field.NotBlankValidator
import state.toStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

data class VehicleSectionState(
    val customer: CustomerForReservation?,
    private val reservationDetails: ReservationDetails?,
    private val vehicles: List<Vehicle>? = null,
    val carMakes: List<CarMake>,
    val carColors: List<CarMake>,
    val carYears: List<Int>,
    val countries: List<CarMake>,
    val states: List<State>,
    val newlyAddedVehicle: Vehicle? = MakeReservationDataHolder.data.newlyAddedVehicle,
    val context: Context,
    override val expanded: MutableStateFlow<Boolean> = MutableStateFlow(true),
    val required: Boolean = false,
    val scope: CoroutineScope,
    val onAddVehicle: (customerId: Int) -> Unit,
) : ConfirmationSectionModel {

    /**
     * Depends only on required, not on whether any vehicle or option exists.
     */
    override val isEnabled: Boolean
        get() = required

    /**
     * A null vehicles list counts as empty. The reservation's own car alone is enough to switch
     * the section to the pick-a-vehicle group.
     */
    private val hasVehicleToPick = vehicles?.isNotEmpty() == true || reservationDetails?.car != null

    /**
     * Until the mapped flow emits, the initial value is expanded.value without the
     * hasVehicleToPick check.
     */
    private val showVehicleDetails = expanded.map { isExpanded ->
        isExpanded && hasVehicleToPick
    }.toStateFlow(scope, expanded.value)

    /**
     * This is the complement of showVehicleDetails for the same expanded value, so only one group
     * of fields is shown.
     */
    private val isRequiredFlow = expanded.map { isExpanded ->
        isExpanded && !hasVehicleToPick
    }.toStateFlow(scope, expanded.value)

    /**
     * Shares the section's expanded flow, so toggling this item also toggles both field groups.
     */
    var addVehicleState: ExpandableItem = ExpandableItem(
        title = context.getString(R.string.add_vehicle),
        expanded = expanded,
    )

    /**
     * Returns -1 when there is nothing to pick. Otherwise the holder's stored index wins, then the
     * reservation car's position in vehicles, then 0. Example: vehicles with ids [5, 9],
     * reservation car id 9 and no stored index gives 1. An unmatched id also gives 0.
     */
    private fun selectedVehicleIndex(): Int {
        val profileSelectedVehicleId = MakeReservationDataHolder.data.vehicleIndex
        val chosenVehicleId = reservationDetails?.car?.id?.toLong()

        return if (
            vehicles.isNullOrEmpty()
                .not() || chosenVehicleId != null
        ) {
            if (profileSelectedVehicleId != null) {
                profileSelectedVehicleId
            } else if (
                chosenVehicleId != null &&
                !vehicles.isNullOrEmpty()
            ) {
                vehicles
                    .withIndex()
                    .find { it.value.id?.toLong() == chosenVehicleId }
                    ?.index ?: 0
            } else {
                0
            }
        } else {
            -1
        }
    }

    /**
     * Example: base ids [3, 7, 8] with a newly added id 7 gives [7, 3, 8]. A newly added id 4
     * gives [4, 3, 7, 8]. When the id already exists, the existing entry is kept rather than the
     * newly added object.
     */
    private fun buildVehicleList(): List<VehicleItem> {
        // Start with either the fetched vehicles or a synthetic pre-selected car
        val baseVehicles = when {
            vehicles.isNullOrEmpty().not() -> vehicles
            // The smart cast on reservationDetails.car works because the property is a private val
            // of this class.
            reservationDetails?.car != null -> listOf(reservationDetails.car.toModel())
            else -> emptyList()
        } ?: emptyList()

        // Put the newly added vehicle first, or move the vehicle with the same id to the front.
        val newly = newlyAddedVehicle

        if (newly == null) {
            return baseVehicles.map(::VehicleItem)
        }

        val result = if (
            baseVehicles.firstOrNull { it.id == newly.id } == null
        ) {
            listOf(newly) + baseVehicles
        } else {
            baseVehicles.moveMatchingToFront(newly)
        }

        return result.map(::VehicleItem)
    }

    private fun List<Vehicle>.moveMatchingToFront(
        reference: Vehicle,
    ): List<Vehicle> {
        // false sorts before true, so entries whose id matches come first. sortedWith is stable,
        // so the indexOf key keeps the remaining order. Equal elements get the same indexOf key.
        return sortedWith(
            compareBy(
                { it.id != reference.id },
                { indexOf(it) } // preserve the rest of the order after moving the match to pos [0]
            )
        )
    }

    /**
     * Items and selected index are computed once, at construction.
     */
    val customerSection = DropdownField(
        fieldName = context.getString(R.string.vehicle_to_be_used_for),
        placeholderText = context.getString(R.string.vehicle_to_be_used_for_hint),
        validations = listOf(NotBlankValidator),
        isVisible = showVehicleDetails,
        items = MutableStateFlow(buildVehicleList()),
        selectedIndex = selectedVehicleIndex(),
    )

    /**
     * indexOfFirst yields -1 when no make name matches or there is no reservation car.
     */
    val makeSection =
        DropdownField(
            fieldName = context.getString(R.string.vehicle_make),
            placeholderText = context.getString(R.string.vehicle_make_chosen),
            validations = listOf(NotBlankValidator),
            isVisible = isRequiredFlow,
            items = MutableStateFlow(carMakes.map { ModelItem(it) }),
            selectedIndex = MakeReservationDataHolder.data.carMakeIndex
                ?: carMakes.indexOfFirst { it.name == reservationDetails?.car?.makeName },
        )

    /**
     * The selection is restored only from the holder and may be null.
     */
    val colorSection =
        DropdownField(
            fieldName = context.getString(R.string.vehicle_color),
            placeholderText = context.getString(R.string.vehicle_color_chosen),
            validations = listOf(NotBlankValidator),
            isVisible = isRequiredFlow,
            items = MutableStateFlow(carColors.map { ModelItem(it) }),
            selectedIndex = MakeReservationDataHolder.data.carColorIndex,
        )

    /**
     * Restored plate text, or empty. It must be non-blank and within seven characters.
     */
    val ownershipSection =
        FormField(
            fieldName = context.getString(R.string.ownership_or_plate_number),
            value = MakeReservationDataHolder.data.carPlate ?: "",
            placeholderText = context.getString(R.string.ownership_or_plate_number_hint),
            validations = listOf(
                NotBlankValidator,
                MaxLengthValidator(7),
            ),
            isVisible = isRequiredFlow,
        )

    val yearSection =
        DropdownField(
            fieldName = context.getString(R.string.vehicle_model),
            placeholderText = context.getString(R.string.vehicle_model_Chosen),
            validations = listOf(NotBlankValidator),
            isVisible = isRequiredFlow,
            items = MutableStateFlow(carYears.map { NumberItem(it) }),
            selectedIndex = MakeReservationDataHolder.data.carYearIndex,
        )

    /**
     * Falls back to the first country, which also drives the initial state filter in init.
     */
    val countrySection =
        DropdownField(
            fieldName = context.getString(R.string.vehicle_plate_country),
            placeholderText = context.getString(R.string.vehicle_select_country),
            validations = listOf(NotBlankValidator),
            isVisible = isRequiredFlow,
            items = MutableStateFlow(countries.map { ModelItem(it) }),
            selectedIndex = MakeReservationDataHolder.data.carCountryIndex ?: 0,
        )

    val stateSection =
        DropdownField(
            // state/territory
            fieldName = context.getString(R.string.vehicle_plate_state),

            // state/territory
            placeholderText = context.getString(R.string.vehicle_select_state),
            validations = listOf(NotBlankValidator),
            isVisible = isRequiredFlow,
            items = MutableStateFlow(states.map { StateItem(it) }),
            selectedIndex = MakeReservationDataHolder.data.carStateIndex,
        )

    /**
     * Holds all seven fields whichever group is visible.
     */
    override val fields: Set<FormField> =
        setOf(
            customerSection,
            makeSection,
            colorSection,
            ownershipSection,
            yearSection,
            countrySection,
            stateSection,
        )

    init {
        // Limit the plate states to the ones of the selected country
        scope.launch {
            // Each country selection replaces the state items with the states whose countryId
            // equals the selected model's id. A null or non-ModelItem selection empties the list.
            countrySection.selectedState.collect {
                stateSection.items.value =
                    states.filter { state -> (it as? ModelItem)?.model?.let { it.id == state.countryId } ?: false }
                        .map(::StateItem)
            }
        }
    }

    /**
     * Returns the same value as isEnabled.
     */
    fun isRequired(): Boolean =
        required

    /**
     * Only one group is written. Values for the other group are left as they are in data. The
     * nullable casts accept null but throw if the selected item has another type.
     */
    override fun populate(
        data: ConfirmationSectionData,
    ) {
        // Whether an existing car id or the manually entered details are written depends on which
        // group of fields the section shows, even while it is collapsed.
        if (hasVehicleToPick) {
            data.carID =
                (customerSection.selectedState.value as VehicleItem?)?.index
        } else {
            data.carMakeID =
                (makeSection.selectedState.value as ModelItem?)?.index

            data.colorID =
                (colorSection.selectedState.value as ModelItem?)?.index

            data.plateNumber = ownershipSection.value
            data.modelYear = (yearSection.selectedState.value as NumberItem?)?.value

            // The selected country itself is not written; only the state's stateId is.
            data.plateStateID =
                (stateSection.selectedState.value as StateItem?)?.state?.stateId
        }
    }

    /**
     * Years and countries are not checked, so empty lists there still count as having options.
     */
    fun hasAnyOptions(): Boolean =
        listOf(carMakes, carColors, states).all { it.isNotEmpty() }

    /**
     * Prefers the reservation's customerId over the customer's id converted to Int. If both are
     * null, onAddVehicle is not called.
     */
    fun notifyVehicleAdded() {
        val customerId = reservationDetails?.customerId
            ?: customer?.id?.toInt()

        customerId?.let(onAddVehicle)
    }
}

/** The reservation's car as a vehicle of the list. */
private fun ReservationDetails.Car.toModel() = Vehicle(
    id = id.toLong(),
    plateNumber = plateNumber,
    carMakeId = makeId,
    carMake = makeName,
    year = modelYear,
    colorId = colorId,
    color = colorName,
    stateId = plateStateId,
    state = plateStateAbbreviation,
    countryId = null,
    country = null,
)
