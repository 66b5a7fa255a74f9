/*
 * Builds the procedure list for one facility from the use case's shared procedures resource, and
 * tracks one clicked item. That resource feeds two mediators. actionStatus turns it into a
 * loading, error or success status. filteredItems keeps only entry or exit procedures, sorts them
 * and marks which item is first and which is last. listItems follows filteredItems and swaps in
 * the clicked item by procedure id. selectFacilityProcedures has to run first, because it sets the
 * facility id and type that onRefresh and the filter read.
 */
package com.selnofen.tpscustomer.ui.facility

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import app.util.LiveDataUtils.observe
import app.util.LiveDataUtils.setValue

import model.DataResult
import model.Procedure
import model.ProceduresData

import types.ProcedureType

import procedures.FacilityProceduresUseCase
import procedures.ProceduresRequest

import listener.RefreshListener

import adapter.ProcedureClickListener
import adapter.ProcedureListItem

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProceduresViewModel @Inject constructor(private val facilityProceduresUseCase: FacilityProceduresUseCase)
    : ViewModel(), RefreshListener, ProcedureClickListener {

    private val actionStatus = MediatorLiveData<DataResult<Unit>>()
    private val facilityProceduresResource = facilityProceduresUseCase.procedures
    private val listItems = MediatorLiveData<List<ProcedureListItem>>().apply {
        value = emptyList()
    }
    private val filteredItems = MediatorLiveData<List<ProcedureListItem>>()
    private val selectedItem = MutableLiveData<ProcedureListItem?>().apply {
        value = null
    }

    /**
     * Stays -1 until selectFacilityProcedures runs, so an onRefresh before that sends a request
     * for facility -1.
     */
    private var facilityId = -1
    /**
     * The filter reads this each time the resource emits, so changing it only affects later
     * emissions, not items already built.
     */
    private var procedureType = ProcedureType.ENTRY

    init {
        // All three mediators are wired before any load, so the first emission from the use case
        // reaches both the status mapping and the filter.
        actionStatus.addSource(facilityProceduresResource, mapActionStatus())
        filteredItems.addSource(facilityProceduresResource, filterProcedures())
        listItems.addSource(filteredItems, markSelectedItem())
    }

    fun getActionStatus(): LiveData<DataResult<Unit>> = actionStatus

    fun getListItems(): LiveData<List<ProcedureListItem>> = listItems

    fun selectFacilityProcedures(facilityId: Int, procedureType: ProcedureType) {
        // The second argument is false here, while onRefresh sends the same facility id with true.
        val request = ProceduresRequest(facilityId, false)
        this.facilityId = facilityId
        this.procedureType = procedureType
        facilityProceduresUseCase.load(request)
    }

    override fun onRefresh() {
        val request = ProceduresRequest(facilityId, true)
        facilityProceduresUseCase.load(request)
    }

    override fun onProcedureClick(procedure: Procedure, isChecked: Boolean, isFirst: Boolean,
            isLast: Boolean) {
        // Only the latest click is kept, and markSelectedItem reads it when it runs.
        selectedItem.value = ProcedureListItem(procedure, isChecked, isFirst, isLast)
    }

    companion object {

        private fun ProceduresViewModel.mapActionStatus() =
                Observer<DataResult<ProceduresData>?> { d ->
            observe(actionStatus, listItems) {
                if (d == null) return@observe

                // When the block's list is non-empty, every status maps to success, so loading and
                // error show only while nothing is listed.
                if (it == null || it.isEmpty()) {
                    // status 0 means loading, 2 means error
                    when (d.status) {
                        0 -> setValue(actionStatus, DataResult.loading())
                        2 -> setValue(actionStatus, DataResult.error(error = d.error))
                        else -> setValue(actionStatus, DataResult.success(null))
                    }
                } else {
                    setValue(actionStatus, DataResult.success(null))
                }
            }
        }

        private fun ProceduresViewModel.filterProcedures() =
                Observer<DataResult<ProceduresData>?> { r ->
            val procedures = r?.data?.procedures?.filter {
                when (procedureType) {
                    ProcedureType.ENTRY -> it.isEntry
                    ProcedureType.EXIT -> !it.isEntry
                }
            } ?: return@Observer

            // An empty match leaves the previous items in place instead of clearing them.
            if (procedures.isEmpty()) {
                return@Observer
            }

            // Once the resource reports complete, filteredItems stops following it, so later
            // emissions, such as a refresh, no longer reach the list.
            if (r.isComplete) {
                filteredItems.removeSource(facilityProceduresResource)
            }

            // Items are sorted by sortOrder before indexing. With three procedures, index 0 gets
            // isFirst and index 2 gets isLast, and a single procedure gets both. Every item starts
            // unchecked.
            filteredItems.value = procedures.sortedBy { it.sortOrder }.mapIndexed { index, item ->
                ProcedureListItem(item, isChecked = false, isFirst = index == 0,
                        isLast = index == procedures.size - 1)
            }
        }

        private fun ProceduresViewModel.markSelectedItem() =
                Observer<List<ProcedureListItem>?> { list ->
            observe(listItems, selectedItem) {
                if (list == null || list.isEmpty()) return@observe

                // With no selection, the filtered list passes through unchanged.
                if (it == null) {
                    listItems.value = list
                } else {
                    // After the first selection, listItems stops following filteredItems, so from
                    // then on its value is edited in place.
                    listItems.removeSource(filteredItems)
                    // requireNotNull holds because listItems starts as an empty list. The item
                    // whose procedure id matches the click is replaced by the clicked copy, which
                    // carries its isChecked flag, and all other items stay as they are.
                    listItems.value =
                            requireNotNull(listItems.value).map { item ->
                                if (item.procedure.id == it.procedure.id) {
                                    it
                                } else {
                                    item
                                }
                            }
                }
            }
        }
    }
}
