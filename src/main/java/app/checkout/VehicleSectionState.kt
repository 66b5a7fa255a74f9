package app.checkout

import android.content.Context
import app.coupons2.CarMake
import app.coupons2.CustomerForReservation
import app.coupons2.ReservationDetails
import app.coupons2.State
import app.coupons2.Vehicle
import app.coupons2.toModel
import app.forms.field.DropdownField
import app.forms.field.FormField
import app.forms.field.MaxLengthValidator
import app.forms.field.NotBlankValidator
import app.util.toStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal data class VehicleSectionState(
    val customer: CustomerForReservation?,
    private val reservationDetails: ReservationDetails?,
    private val vehicles: List<Vehicle>? = null,
    val carMakes: List<CarMake>,
    val carColors: List<CarMake>,
    val carYears: List<Int>,
    val countries: List<CarMake>,
    val states: List<State>,
    val newlyAddedVehicle: Vehicle? = BaseFragment.shared.profileCachedData.newlyAddedVehicle,
    val context: Context,
    override val expanded: MutableStateFlow<Boolean> = MutableStateFlow(true),
    val required: Boolean = false,
    val scope: CoroutineScope,
    val onAddVehicle: (customerId: Int) -> Unit,
) : ConfirmationSectionModel {

    /**
     * Visible only while expanded and at least one existing vehicle is known; isRequiredFlow below
     * covers the opposite case, so the two groups of fields are never shown together.
     */
    private val showVehicleDetails = expanded.map { isExpanded ->
        isExpanded && (vehicles?.isNotEmpty() == true || reservationDetails?.car != null)
    }.toStateFlow(scope, expanded.value)

    /**
     * A null vehicle list counts as empty here, so the manual entry fields appear whenever no
     * existing vehicle can be chosen.
     */
    private val isRequiredFlow = expanded.map { isExpanded ->
        isExpanded && vehicles.let { it?.isEmpty() ?: true } && reservationDetails?.car == null
    }.toStateFlow(scope, expanded.value)

    var addVehicleState: ExpandableItem = ExpandableItem(
        title = context.getString(R.string.add_vehicle),
        expanded = expanded,
    )

    private fun selectedVehicleIndex(): Int {
        val profileSelectedVehicleId = BaseFragment.shared
            .profileCachedData.lastUsedVehicleId
        val chosenVehicleId = reservationDetails?.car?.id?.toLong()

        // Returns -1 when there is neither a fetched vehicle list nor a car on the reservation,
        // which is also when the vehicle dropdown stays hidden.
        return if (
            vehicles.isNullOrEmpty()
                .not() || chosenVehicleId != null
        ) {
            if (profileSelectedVehicleId != null) {
                // The cached profile value is returned directly as a dropdown index, with no
                // lookup in the vehicle list.
                profileSelectedVehicleId
            } else if (
                chosenVehicleId != null &&
                !vehicles.isNullOrEmpty()
            ) {
                // Falls back to 0 when no vehicle id matches the reservation's car, so the first
                // entry is preselected.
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

    private fun buildVehicleList(): List<VehicleItem> {
        // Start with either the fetched vehicles or a synthetic pre-selected car
        val baseVehicles = when {
            vehicles.isNullOrEmpty().not() -> vehicles
            // With no fetched vehicles, the reservation's own car becomes a one-item list so the
            // dropdown can still show it.
            reservationDetails?.car != null -> listOf(reservationDetails.car.toModel())
            else -> emptyList()
        } ?: emptyList()

        // Put the newly added vehicle first, or move the vehicle with the same id to the front.
        val newly = newlyAddedVehicle

        if (newly == null) {
            return baseVehicles.map(::VehicleItem)
        }

        // Only when no listed vehicle shares the new vehicle's id is it prepended, so the same
        // vehicle never appears twice.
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
        return sortedWith(
            compareBy(
                { it.id != reference.id },
                { indexOf(it) } // preserve the rest of the order after moving the match to pos [0]
            )
        )
    }

    /**
     * Options and initial selection are computed once, while this property initializes, from the
     * constructor values.
     */
    val customerSection = DropdownField(
        label = context.getString(R.string.vehicle_to_be_used_for),
        placeholder = context.getString(R.string.vehicle_to_be_used_for_hint),
        validators = listOf(NotBlankValidator),
        isVisible = showVehicleDetails,
        optionsState = MutableStateFlow(buildVehicleList()),
        initialSelectedIndex = selectedVehicleIndex(),
    )

    val makeSection =
        DropdownField(
            label = context.getString(R.string.vehicle_make),
            placeholder = context.getString(R.string.vehicle_make_chosen),
            validators = listOf(NotBlankValidator),
            isVisible = isRequiredFlow,
            optionsState = MutableStateFlow(carMakes.map { ModelItem(it) }),
            initialSelectedIndex = BaseFragment.shared.profileCachedData.carMakeId
                ?: carMakes.indexOfFirst { it.name == reservationDetails?.car?.makeName },
        )

    val colorSection =
        DropdownField(
            label = context.getString(R.string.vehicle_color),
            placeholder = context.getString(R.string.vehicle_color_chosen),
            validators = listOf(NotBlankValidator),
            isVisible = isRequiredFlow,
            optionsState = MutableStateFlow(carColors.map { ModelItem(it) }),
            initialSelectedIndex = BaseFragment.shared.profileCachedData.colorId,
        )

    val ownershipSection =
        FormField(
            label = context.getString(R.string.ownership_or_plate_number),
            initialValue = BaseFragment.shared.profileCachedData.plate ?: "",
            placeholder = context.getString(R.string.ownership_or_plate_number_hint),
            validators = listOf(
                NotBlankValidator,
                MaxLengthValidator(7),
            ),
            isVisible = isRequiredFlow,
        )

    val yearSection =
        DropdownField(
            label = context.getString(R.string.vehicle_model),
            placeholder = context.getString(R.string.vehicle_model_Chosen),
            validators = listOf(NotBlankValidator),
            isVisible = isRequiredFlow,
            optionsState = MutableStateFlow(carYears.map { NumberItem(it) }),
            initialSelectedIndex = BaseFragment.shared.profileCachedData.modelYearId,
        )

    val countrySection =
        DropdownField(
            label = context.getString(R.string.vehicle_plate_country),
            placeholder = context.getString(R.string.vehicle_select_country),
            validators = listOf(NotBlankValidator),
            isVisible = isRequiredFlow,
            optionsState = MutableStateFlow(countries.map { ModelItem(it) }),
            initialSelectedIndex = BaseFragment.shared.profileCachedData.countryId ?: 0,
        )

    val stateSection =
        DropdownField(
            // state/territory
            label = context.getString(R.string.vehicle_plate_state),

            // state/territory
            placeholder = context.getString(R.string.vehicle_select_state),
            validators = listOf(NotBlankValidator),
            isVisible = isRequiredFlow,
            optionsState = MutableStateFlow(states.map { StateItem(it) }),
            initialSelectedIndex = BaseFragment.shared.profileCachedData.plateStateId,
        )

    override val sections: Set<FormField> =
        setOf(
            customerSection,
            makeSection,
            colorSection,
            ownershipSection,
            yearSection,
            countrySection,
            stateSection,
        )

    /**
     * Each new country selection replaces the state options; with no country selected, the list
     * becomes empty.
     */
    init {
        // Limit the plate states to the ones of the selected country
        scope.launch {
            countrySection.selectedState.collect {
                stateSection.optionsState.update(
                    states.filter { state -> it?.model?.let { it.id == state.countryId } ?: false }
                        .map(::StateItem)
                )
            }
        }
    }

    override fun isRequired(): Boolean =
        required

    override fun applyTo(
        data: ConfirmationSectionData,
    ) {
        // Whether an existing car id or the manually entered details are written depends on which
        // group of fields is visible at this moment.
        val vehicleSectionHasData = showVehicleDetails.value

        if (vehicleSectionHasData) {
            data.carID =
                (customerSection.selectedState.value as VehicleItem?)?.id
        } else {
            data.carMakeID =
                (makeSection.selectedState.value as ModelItem?)?.id

            data.colorID =
                (colorSection.selectedState.value as ModelItem?)?.id

            data.plateNumber = ownershipSection.value
            data.modelYear = (yearSection.selectedState.value as NumberItem?)?.year

            data.plateStateID =
                (stateSection.selectedState.value as StateItem?)?.state?.stateId
        }
    }

    fun hasAnyOptions(): Boolean =
        listOf(carMakes, carColors, states).any { it.isEmpty() }

    fun notifyVehicleAdded() {
        // The reservation's customer id takes precedence over the customer's; if both are null,
        // onAddVehicle is not called.
        val customerId = reservationDetails?.customerID?.toInt()
            ?: customer?.id?.toInt()

        customerId?.let(onAddVehicle)
    }
}
