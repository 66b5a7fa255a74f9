/*
 * Drives the benefits screen by requesting benefits on creation, converting each resource's data
 * into list items, and deriving loading, empty and error flags for the view. Data flows from
 * benefitsResource to benefits (the extracted data), then to listItemsResult (filled by
 * benefitListItemsUseCase.loadItems), then to listItems, which getListItems exposes. Only
 * successful results replace the list, which starts empty. The loading and empty flags come from
 * combining the latest resource status with whether any items are shown.
 */
package com.selnofen.tpscustomer.ui.benefits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coupons2.Benefits
import app.coupons2.Resource
import result.Result
import delegate.FacilityPointsDelegate
import usecase.BenefitListItemsUseCase
import usecase.BenefitsUseCase
import listitems.BenefitListItem
import app.util.LiveDataUtils

class BenefitsViewModel(
    private val benefitsUseCase: BenefitsUseCase,
    private val benefitListItemsUseCase: BenefitListItemsUseCase
) : ViewModel(), FacilityPointsDelegate {
    private val benefitsResource = benefitsUseCase.benefits()
    private val benefits =
        LiveDataUtils.map(benefitsResource, BenefitsDataExtractor)
    private val listItemsResult = MediatorLiveData<Result<List<BenefitListItem>>>()
    /**
     * Starts as an empty list so the state logic treats the screen as having no items before the
     * first success.
     */
    private val listItems = MediatorLiveData<List<BenefitListItem>>().apply { value = emptyList() }
    private val benefitListItems = listItems

    /**
     * Starts true, so a spinner shows until a resource status or a non-empty list settles it.
     */
    private val _loadingState = MediatorLiveData<Boolean>().apply { value = true }
    override val loadingState: LiveData<Boolean> = _loadingState

    private val _emptyState = MutableLiveData(false)
    override val emptyState: LiveData<Boolean> = _emptyState

    private val _errorMessage = MutableLiveData<CharSequence>()
    override val errorMessage: LiveData<CharSequence> = _errorMessage

    init {
        // This first load is not a refresh; refresh() later forces a reload that skips the cache.
        benefitsUseCase.load(isRefresh = false)
        _loadingState.addSource(benefitsResource, ::observeBenefitsResource)
        listItemsResult.addSource(benefits, ::loadListItems)
        listItems.addSource(listItemsResult, ::onListItemsResult)
    }

    private fun observeBenefitsResource(benefits: Resource<Benefits>?) {
        // Reads the resource captured by this callback. With no items, a loading resource shows
        // the spinner and an error resource shows the empty state with its message. A success with
        // no items changes neither flag. Any non-empty list clears both flags.
        LiveDataUtils.addSource(_loadingState, benefitListItems) { items ->
            if (items.isNullOrEmpty()) {
                // No list items to display
                if (benefits != null) {
                    if (benefits.isLoading) {
                        LiveDataUtils.updateValue(
                            _loadingState,
                            newValue = true
                        )
                        LiveDataUtils.updateValue(_emptyState, newValue = false)
                    } else if (benefits.isError) {
                        LiveDataUtils.updateValue(
                            _loadingState,
                            newValue = false
                        )
                        LiveDataUtils.updateValue(
                            _emptyState,
                            newValue = true
                        )
                        // A null message becomes an empty string, so the error LiveData gets a
                        // non-null value.
                        LiveDataUtils.updateValue(
                            _errorMessage,
                            newValue = benefits.message ?: ""
                        )
                    }
                }
            } else {
                // List items are being displayed
                LiveDataUtils.updateValue(_loadingState, newValue = false)
                LiveDataUtils.updateValue(_emptyState, newValue = false)
            }
        }
    }

    private fun loadListItems(benefitsData: Benefits?) {
        if (benefitsData != null) {
            // Passes listItemsResult so the use case can deliver its result there; null data
            // starts no load.
            benefitListItemsUseCase.loadItems(benefitsData, listItemsResult)
        }
    }

    private fun onListItemsResult(result: Result<List<BenefitListItem>>?) {
        if (result is Result.Success) {
            // Results that are not Success are ignored, which keeps the previous list on screen.
            listItems.setValue(result.data)
        }
    }

    fun getListItems(): LiveData<List<BenefitListItem>> {
        return benefitListItems
    }

    override fun refresh() {
        benefitsUseCase.load(isRefresh = true, ignoreCache = true)
    }
}
