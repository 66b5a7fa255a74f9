/*
 * Loads the coupons at construction and exposes them with the selected coupon moved to the front,
 * along with loading and error state for FacilityPointsDelegate. Each emission of the use case's
 * result registers, via observeSource, a listener on a second LiveData that captures that
 * emission. Through this, the list reacts to selection changes and the loading flag reacts to list
 * changes. retry runs the use case again with other arguments than init.
 */
package com.selnofen.tpscustomer.ui.discountsandcoupons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import coupon.CouponsUseCase
import delegate.FacilityPointsDelegate
import app.util.observeSource
import app.util.update
import app.coupons2.Coupon
import app.coupons2.Resource

class CouponsViewModel(
    private val couponsUseCase: CouponsUseCase
) : ViewModel(), FacilityPointsDelegate {

    private val _loading = MediatorLiveData<Boolean>()
    private val _errorVisible = MutableLiveData<Boolean>()
    private val _errorMessage = MutableLiveData<CharSequence>()

    private val selectedCouponId = MutableLiveData<Int>()
    /**
     * Seeded with an empty list, so the loading logic below treats the list as empty until a
     * sorted list is published.
     */
    private val _coupons = MediatorLiveData<List<Coupon>>().apply { value = emptyList() }

    private val couponsResult: LiveData<Resource<List<Coupon>>> = couponsUseCase.observe()

    init {
        couponsUseCase.execute(false)

        // compareByDescending on a Boolean puts matches (true) first, and the stable sort keeps
        // the rest in order; e.g. ids [3, 7, 5] with 7 selected become [7, 3, 5].
        _coupons.addSource(couponsResult) { couponResult ->
            _coupons.observeSource(selectedCouponId) { selectedId ->
                val couponsList = couponResult?.data()
                // Until a coupon is selected, or while the list is empty, coupons keeps its
                // starting empty list, on which the loading state below still acts.
                if (!couponsList.isNullOrEmpty() && selectedId != null) {
                    // The selected coupon comes first
                    _coupons.value = couponsList.sortedWith(compareByDescending { it.id() == selectedId })
                }
            }
        }
        _loading.addSource(couponsResult) { couponResult ->
            _loading.observeSource(coupons) { couponsList ->
                if (couponsList.isNullOrEmpty()) {
                    // A result that has not arrived yet leaves loading and error untouched.
                    if (couponResult == null) return@observeSource
                    if (couponResult.isInProgress()) {
                        _loading.update(true)
                    }
                    // A failure with a null message shows an empty error text.
                    if (couponResult.isFailed()) {
                        _loading.update(false)
                        _errorVisible.update(true)
                        _errorMessage.update(couponResult.message() ?: "")
                    }
                } else {
                    // Any non-empty list hides the error and ends loading, whatever state the
                    // latest result reports.
                    _loading.update(false)
                    _errorVisible.update(false)
                }
            }
        }
    }

    override val loading: LiveData<Boolean>
        get() = _loading

    override val errorVisible: LiveData<Boolean>
        get() = _errorVisible

    override val errorMessage: LiveData<CharSequence>
        get() = _errorMessage

    val coupons: LiveData<List<Coupon>>
        get() = _coupons

    fun setSelectedCouponId(couponId: Int) {
        selectedCouponId.update(couponId)
    }

    override fun retry() {
        couponsUseCase.execute(true, true)
    }
}
