/*
 * Loads benefits through a use case, turns them into list items and derives spinner and error
 * state for the screen. Data flows from the use case's Resource, through its unwrapped data, into
 * a mapper that posts its result to detailSource, and on to benefitList only on success. Loading
 * and error state are computed from each resource together with the current item list. The first
 * load is dispatched in init, and retry dispatches again into the same chain.
 */
package app.benefits

import com.selnofen.tpscustomer.result.AddVehicleResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupons2.Benefits
import app.coupons2.Resource
import app.mapper.AirportFacilityItemMapper
import app.mapper.MemberLoadUseCase
import app.util.observeBoth
import app.util.setValueSafe
import app.util.transformLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BenefitsViewModel @Inject constructor(
    private val benefitsUseCase: MemberLoadUseCase,
    private val benefitListItemsUseCase: AirportFacilityItemMapper
) : ViewModel() {

    private val benefits: LiveData<Resource<Benefits>> = benefitsUseCase.getResult()

    /**
     * Unwraps the resource; the value is null when the resource or its data is null.
     */
    private val benefitDetail: LiveData<out Benefits?> = benefits.transformLiveData { it?.data }

    private val detailSource = MediatorLiveData<AddVehicleResult>()

    /**
     * Starts empty and non-null, so the state logic and the adapter see an empty list before any
     * result arrives.
     */
    private val benefitListSource = MediatorLiveData<List<ListItem>>().also {
        it.value = emptyList()
    }
    val benefitList: LiveData<List<ListItem>> = benefitListSource

    /**
     * Starts true so the spinner stays visible until a resource ends with items or in an empty
     * state.
     */
    private val loadingSource = MediatorLiveData<Boolean>().also { it.value = true }
    val progressVisible: LiveData<Boolean> = loadingSource

    private val errorVisibleSource = MutableLiveData(false)
    val errorVisible: LiveData<Boolean> = errorVisibleSource

    private val errorMessageSource = MutableLiveData<String>()
    val errorMessage: LiveData<String> = errorMessageSource

    init {
        benefitsUseCase.dispatch(false)

        // Runs for each resource the use case emits and weighs it against the current item list.
        loadingSource.addSource(benefits) { resource ->
            // Progress and error state only matter while there are no items to show
            loadingSource.observeBoth(benefitList) { items ->
                if (items != null && !items.isEmpty()) {
                    // Items on hand win: a retry that fails while items exist leaves the list
                    // shown and the error hidden.
                    loadingSource.setValueSafe(false)
                    errorVisibleSource.setValueSafe(false)
                    return@observeBoth
                }

                when {
                    // An error with no items hides the spinner and shows the error view.
                    resource?.isErrorEmpty == true -> {
                        loadingSource.setValueSafe(false)
                        errorVisibleSource.setValueSafe(true)
                        // A missing message becomes an empty string, so the error view still
                        // shows.
                        errorMessageSource.setValueSafe(resource?.message ?: "")
                    }
                    // A success with no items also shows the error view, with an
                    // empty message when the resource has none.
                    resource?.isSuccessEmpty == true -> {
                        loadingSource.setValueSafe(false)
                        errorVisibleSource.setValueSafe(true)
                        errorMessageSource.setValueSafe(resource?.message ?: "")
                    }
                }
            }
        }

        detailSource.addSource(benefitDetail) {
            // Null data is skipped, so the last list stays in place; otherwise the mapper posts
            // its result into detailSource.
            if (it != null) benefitListItemsUseCase.postResult(it, detailSource)
        }
        benefitListSource.addSource(detailSource) { result ->
            if (result is AddVehicleResult.Success) {
                // Only a Success replaces the list, and its data is cast to a list of items; other
                // results keep the previous items.
                benefitListSource.value = result.data as List<ListItem>
            }
        }
    }

    /**
     * Dispatches again with both flags true; results flow through the same sources as the first
     * load.
     */
    fun retry() { benefitsUseCase.dispatch(true, true) }
}
