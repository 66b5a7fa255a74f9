/*
 * Maps each facility, in order, to a row keyed by its id and posts the whole list as one success.
 * If no id matches selectedFacilityId, no row is marked.
 */
package db

import androidx.lifecycle.MutableLiveData
import app.event.Result
import uc.FacilitySpinnerItem
import javax.inject.Inject

/** The picker rows of [FacilitySelection]'s facilities, by name, the selected one marked. */
class FacilitySpinnerItemsUseCase @Inject constructor() {
    fun execute(selection: FacilitySelection, result: MutableLiveData<Result<List<FacilitySpinnerItem>>>) {
        result.value = Result.Success(
            selection.facilities.map { FacilitySpinnerItem(it.id, it.name, it.id == selection.selectedFacilityId) }
        )
    }
}
