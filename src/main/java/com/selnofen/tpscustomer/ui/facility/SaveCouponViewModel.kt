/*
 * Drives a coupon screen in which the view-info use case supplies one CouponViewInfo, and that
 * info then branches by availability. An unavailable coupon gets its first bar code selected and
 * drawn as a 240 by 240 QR bitmap. An available coupon has all its bar codes turned into list
 * items. Saving is a separate chain started by loadCoupon, whose result becomes the isSaving flag,
 * a save event or an error event. When the stored preference asks for it, isSaving also decides
 * whether the QR is hidden. selectCoupon has to run before onSaveClick, because onSaveClick reuses
 * the id and location that selectCoupon stores.
 */
package com.selnofen.tpscustomer.ui.facility

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng
import com.selnofen.tpscustomer.R

import qr.QrBitmapRequest
import qr.QrBitmapUseCase

import androidx.lifecycle.map
import util.setValue
import util.toDisplayMessage

import model.CouponViewInfo

import app.session.PreferenceStorage

import coupon.CouponBarCodesUseCase
import coupon.CouponViewInfoUseCase
import coupon.SaveCouponUseCase

import app.event.Event
import app.coupons2.Resource

import listener.FacilityClickListener

import adapter.BarCodeItem

/**
 * context is used only to resolve the generic error text, and preferenceStorage is read only once,
 * in init, so neither is kept as a field.
 */
class SaveCouponViewModel(private val couponViewInfoUseCase: CouponViewInfoUseCase,
        private val qrBitmapUseCase: QrBitmapUseCase,
        private val saveCouponUseCase: SaveCouponUseCase,
        private val couponBarCodesUseCase: CouponBarCodesUseCase,
        preferenceStorage: PreferenceStorage,
        context: Context) : ViewModel(), FacilityClickListener {

    private val _isLoading = MediatorLiveData<Boolean>()
    private val _hasError = MutableLiveData<Boolean>()
    private val _errorMessage = MutableLiveData<CharSequence>()
    private val couponViewInfo = MediatorLiveData<CouponViewInfo>()
    private val closeEvent = MutableLiveData<Event<Unit>>()
    private val emptyCodesEvent = MutableLiveData<Event<Unit>>()
    private val qrBitmapResult = MediatorLiveData<Resource<Bitmap>>()
    private val qrBitmap = MediatorLiveData<Bitmap?>()
    private val saveResult = MediatorLiveData<Event<String>>()
    private val errorEvent = MutableLiveData<Event<String>>()
    private val isSaving = MutableLiveData<Boolean>()
    private val isQrHidden = MediatorLiveData<Boolean>()
    /**
     * Resolved once at construction, this is the fallback shown when a save error has no message.
     */
    private val genericErrorMessage = context.getString(R.string.error_generic)
    /**
     * For a non-null info exactly one of isUnavailable and isAvailable is true, and both are false
     * for a null value.
     */
    private val isUnavailable = couponViewInfo.map { it != null && !it.isAvailable }
    private val isAvailable = couponViewInfo.map { it != null && it.isAvailable }
    private val barCodesResult = MediatorLiveData<Resource<List<BarCodeItem>>>()
    private val barCodes = MediatorLiveData<List<BarCodeItem>>()
    private val selectedBarCode = MutableLiveData<CouponViewInfo.BarCode>()

    /**
     * Stays -1 until selectCoupon runs, so an onSaveClick before that passes -1 to the view-info
     * load.
     */
    private var selectedCouponId = -1
    private var location: LatLng? = null

    init {
        // Seeding false means the hidden-QR mapping first sees false and starts with the QR
        // hidden.
        isSaving.value = false

        // The preference is read once. If it is off, the QR stays shown no matter what isSaving
        // does.
        if (preferenceStorage.isQrHidden) {
            isQrHidden.addSource(isSaving, isQrHidden())
        } else {
            isQrHidden.value = false
        }

        // The chain order matters: the view-info result fills couponViewInfo, and both the QR
        // request and the bar-code load hang off couponViewInfo.
        couponViewInfo.addSource(couponViewInfoUseCase.viewInfo, handleCouponViewInfoStatus())
        qrBitmapResult.addSource(couponViewInfo, requestQrBitmap())
        qrBitmap.addSource(qrBitmapResult, handleQrBitmapResult())
        barCodesResult.addSource(couponViewInfo, loadBarCodes())
        barCodes.addSource(barCodesResult, handleBarCodes())
    }

    fun getCouponViewInfo(): LiveData<CouponViewInfo> = couponViewInfo

    fun getBarCodes(): LiveData<List<BarCodeItem>> = barCodes

    fun getIsAvailable(): LiveData<Boolean> = isAvailable

    fun getErrorEvent(): LiveData<Event<String>> = errorEvent

    fun getSaveResult(): LiveData<Event<String>> = saveResult

    fun getCloseEvent(): LiveData<Event<Unit>> = closeEvent

    fun getEmptyCodesEvent(): LiveData<Event<Unit>> = emptyCodesEvent

    fun getQrBitmap(): LiveData<Bitmap?> = qrBitmap

    fun getSelectedBarCode(): LiveData<CouponViewInfo.BarCode> = selectedBarCode

    fun getIsUnavailable(): LiveData<Boolean> = isUnavailable

    fun getIsSaving(): LiveData<Boolean> = isSaving

    fun getIsQrHidden(): LiveData<Boolean> = isQrHidden

    fun emitCloseEvent() {
        closeEvent.value = Event(Unit)
    }

    fun loadCoupon(couponId: Long) {
        // Each call adds the returned LiveData as a new source, and handleSaveResult detaches it
        // once its result is complete.
        val data = saveCouponUseCase.save(couponId)
        saveResult.addSource(data, handleSaveResult(data))
    }

    fun selectCoupon(couponId: Int, location: LatLng?) {
        this.selectedCouponId = couponId
        this.location = location
        couponViewInfoUseCase.load(Pair(couponId, location))
    }

    override val isLoading: LiveData<Boolean>
        get() = _isLoading

    override val errorMessage: LiveData<CharSequence>
        get() = _errorMessage

    override val hasError: LiveData<Boolean>
        get() = _hasError

    override fun onSaveClick() {
        // Reloads the view info with the id and location stored by selectCoupon, passing true as
        // the extra argument.
        couponViewInfoUseCase.load(Pair(selectedCouponId, location), true)
    }

    companion object {

        private fun SaveCouponViewModel.isQrHidden() = Observer<Boolean?> {
            // A null isSaving counts as not saving. For example, isSaving true makes isQrHidden
            // false, and false makes it true, so the QR is shown only while saving.
            setValue(isQrHidden, it != true)
        }

        private fun SaveCouponViewModel.handleCouponViewInfoStatus() =
                Observer<Resource<List<CouponViewInfo>>?> {
            if (it == null) return@Observer
            // Both flags are set on every non-null resource, so a success clears an earlier
            // loading or error state.
            setValue(_isLoading, it is Resource.ResourceLoading)
            setValue(_hasError, it is Resource.ResourceError)
            if (it is Resource.ResourceError) {
                setValue(_errorMessage, it.error.message ?: "")
            }
            if (it is Resource.ResourceSuccess) {
                with(it.data) {
                    // An empty success raises emptyCodesEvent and leaves the previous
                    // couponViewInfo in place. Otherwise only the first entry is used.
                    if (isEmpty()) {
                        emptyCodesEvent.value = Event(Unit)
                    } else {
                        setValue(couponViewInfo, first())
                    }
                }
            }
        }

        private fun SaveCouponViewModel.requestQrBitmap() = Observer<CouponViewInfo?> {
            it ?: return@Observer
            // Only unavailable coupons get a QR. Available ones are handled by loadBarCodes, and
            // an unavailable coupon with no bar codes gets neither.
            if (it.isAvailable) {
                return@Observer
            }
            if (it.barCodes.isNotEmpty()) {
                val barCode = it.barCodes.first()
                setValue(selectedBarCode, barCode)
                // The use case writes into qrBitmapResult directly, which then feeds
                // handleQrBitmapResult.
                qrBitmapUseCase.load(QrBitmapRequest(
                        width = 240,
                        height = 240,
                        payload = barCode.code
                ), qrBitmapResult)
            }
        }

        private fun SaveCouponViewModel.handleQrBitmapResult() = Observer<Resource<Bitmap>?> {
            it ?: return@Observer
            // Loading keeps the current bitmap, while an error clears it to null.
            if (it is Resource.ResourceLoading) return@Observer
            if (it is Resource.ResourceSuccess) {
                qrBitmap.value = it.data
            } else if (it is Resource.ResourceError) {
                qrBitmap.value = null
            }
        }

        private fun SaveCouponViewModel.loadBarCodes() = Observer<CouponViewInfo?> {
            // This is the opposite of requestQrBitmap: it runs only for available coupons that
            // have at least one bar code.
            if (it == null || !it.isAvailable || it.barCodes.isEmpty()) return@Observer
            couponBarCodesUseCase.load(it.barCodes, barCodesResult)
        }

        private fun SaveCouponViewModel.handleBarCodes() =
                Observer<Resource<List<BarCodeItem>>?> {
            // Loading and error results leave the previous bar-code list unchanged.
            if (it is Resource.ResourceSuccess) {
                barCodes.value = it.data
            }
        }

        private fun SaveCouponViewModel.handleSaveResult(
                result: LiveData<Resource<String>>) = Observer<Resource<String>?> {
            if (it == null) return@Observer
            // The source is detached on completion, but this final value is still handled below.
            if (it.isComplete) saveResult.removeSource(result)
            // isSaving is true only while the result is loading, and it drops to false on success
            // or error.
            setValue(isSaving, it is Resource.ResourceLoading)
            if (it is Resource.ResourceError) {
                // The error text goes through toDisplayMessage. If the error has no message, the
                // generic text resolved at construction is used.
                errorEvent.value = Event(it.error.message?.toDisplayMessage()
                        ?: genericErrorMessage)
            } else if (it is Resource.ResourceSuccess) {
                saveResult.value = Event(it.data)
            }
        }
    }
}
