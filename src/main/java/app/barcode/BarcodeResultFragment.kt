/*
 * Shows the result of a scanned QR code in a bottom sheet and starts the matching CouponViewModel
 * call: saving a coupon, notifying a valet, or redeeming for a facility. The Launcher functions
 * pack the code and mode flags into arguments and hand the view model and confirm callback
 * straight to the instance. onCreate falls back to the activity-scoped view model when none was
 * handed over. onResume sends the request once, then observes state so render redraws for loading,
 * error or success, and any close resets the scan workflow to detecting.
 */
package app.barcode

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.coupons.CouponViewModel
import app.coupons.ScanStatus
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.ui.binding.ItemPriceBinding
import app.util.orNull
import app.util.toFacilityId
import com.selnofen.tpscustomer.R

class BarcodeResultFragment : BaseBottomSheetFragment() {

    /**
     * The view model and callback live only in fields, not in the arguments: a fragment recreated
     * by the system takes the host's view model again (its request was issued already) and has no
     * callback, so its confirm just closes it.
     */
    private var viewModel: CouponViewModel? = null
    private var onConfirm: ((Dialog) -> Unit)? = null
    /**
     * Set by onCreate for a recreated instance or by onResume just before sending, so each
     * instance sends its request at most once.
     */
    private var requestIssued = false
    private var _binding: ItemPriceBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Null states leave the sheet unchanged. Loading makes the title and button INVISIBLE, which
     * keeps their layout space, and disables the button. A state that is none of the three kinds
     * gets the non-error colours but keeps the earlier texts and listener.
     */
    private fun render(result: AddVehicleResult?) {
        if (result == null) return
        val isLoading = result is AddVehicleResult.Loading
        val isError = result is AddVehicleResult.ErrorResult
        val bgColor = if (isError) R.color.code_qr_dark else R.color.blue_500
        binding.subtitleText.setBackgroundColor(ContextCompat.getColor(requireContext(), bgColor))
        binding.subtitleText.setTextColor(if (isError) Color.WHITE else Color.BLACK)
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.titleText.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        binding.button.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        binding.button.isEnabled = !isLoading
        when {
            isLoading -> {
                binding.subtitleText.setText(R.string.loading)
            }
            isError -> {
                binding.subtitleText.setText(R.string.code_qr_title_error)
                // The error's own message is shown when orNull() returns one; otherwise a generic
                // error subtitle fills the title.
                binding.titleText.text = (result as AddVehicleResult.ErrorResult).error.message.orNull()
                    ?: getString(R.string.code_qr_subtitle_error)
                // On error the button only closes the sheet and never runs the confirm callback.
                binding.button.setOnClickListener(::onCloseClicked)
            }
            result is AddVehicleResult.Success -> {
                binding.subtitleText.setText(R.string.code_qr_result_success)
                binding.titleText.text = result.data?.toString()
                binding.button.setOnClickListener(::onActionClicked)
            }
        }
    }

    private fun onCloseClicked(ignored: View) {
        dismiss()
    }

    /**
     * invoke returns Unit, never null, so dismiss runs only when no callback is set; with one set,
     * closing the dialog is up to the callback that receives it.
     */
    private fun onActionClicked(ignored: View) = onConfirm?.invoke(requireDialog()) ?: dismiss()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null field means the instance was not built by a Launcher function, so the view model
        // is taken from the activity scope and requestIssued is set to stop onResume sending
        // again.
        if (viewModel == null) {
            viewModel = ViewModelProvider(requireActivity())[CouponViewModel::class.java]
            requestIssued = true
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ItemPriceBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        onConfirm = null
        viewModel = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        // Runs on every close, by button or cancel, and puts the shared workflow back to DETECTING
        // before the dialog is torn down.
        requireNotNull(viewModel).updateWorkflowState(ScanStatus.DETECTING)
        super.onDismiss(dialogInterface)
    }

    /**
     * The request is issued on the first resume only, so returning from the background does not
     * re-run the redeem or notify call for the same code.
     */
    override fun onResume() {
        super.onResume()
        val args = requireArguments()
        val rawValue = requireNotNull(args.getString(QR_CODE_KEY))
        if (!requestIssued) requireNotNull(viewModel).apply {
            this@BarcodeResultFragment.requestIssued = true
            // Flags are checked in order: saving wins over valet, and with both false the code is
            // redeemed. For example, showForValet stores saving false and valet true, so
            // notifyValet runs.
            if (args.getBoolean(SAVING_COUPON_KEY)) {
                addCouponFromQr(rawValue)
            } else if (args.getBoolean(NOTIFY_VALET_KEY)) {
                // Only showForValet sets the valet flag and stores the phone, so requireNotNull
                // holds on this path.
                notifyValet(
                    valetTicket = rawValue,
                    facility = args.getInt(FACILITY_ID_KEY),
                    facilityPhone = requireNotNull(args.getString(FACILITY_PHONE))
                )
            } else {
                redeemCouponFromQr(
                    qrCode = rawValue,
                    facility = args.getInt(FACILITY_ID_KEY).toFacilityId()
                )
            }
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so render
        // does not reach a cleared binding.
        requireNotNull(viewModel).observeState().observe(viewLifecycleOwner, ::render)
    }

    /**
     * Each show function sets viewModel and onConfirm on the new instance before show, so onCreate
     * keeps them and leaves requestIssued false for the first onResume.
     */
    companion object Launcher {

        private const val TAG = "BarcodeResultFragment"
        private const val FACILITY_PHONE = "facilityPhoneKey"
        private const val QR_CODE_KEY = "qrCodeKey"
        private const val SAVING_COUPON_KEY = "savingCouponKey"
        private const val FACILITY_ID_KEY = "facilityIdKey"
        private const val NOTIFY_VALET_KEY = "notifyValetKey"

        fun show(
            fm: FragmentManager,
            qrCode: String,
            facilityId: Int,
            viewModel: CouponViewModel,
            onSuccess: (Dialog) -> Unit
        ) {
            BarcodeResultFragment().apply {
                arguments = bundleOf(
                    QR_CODE_KEY to qrCode,
                    SAVING_COUPON_KEY to false,
                    NOTIFY_VALET_KEY to false,
                    FACILITY_ID_KEY to facilityId
                )
                this.viewModel = viewModel
                this.onConfirm = onSuccess
            }.show(fm, TAG)
        }

        fun showForValet(
            fm: FragmentManager,
            qrCode: String,
            facilityId: Int,
            facilityPhone: String,
            viewModel: CouponViewModel,
            onSuccess: (Dialog) -> Unit
        ) {
            BarcodeResultFragment().apply {
                arguments = bundleOf(
                    QR_CODE_KEY to qrCode,
                    SAVING_COUPON_KEY to false,
                    NOTIFY_VALET_KEY to true,
                    FACILITY_ID_KEY to facilityId,
                    FACILITY_PHONE to facilityPhone
                )
                this.viewModel = viewModel
                this.onConfirm = onSuccess
            }.show(fm, TAG)
        }

        fun showForSavingCoupon(
            fm: FragmentManager,
            qrCode: String,
            viewModel: CouponViewModel,
            onSuccess: (Dialog) -> Unit
        ) {
            BarcodeResultFragment().apply {
                arguments = bundleOf(
                    QR_CODE_KEY to qrCode,
                    SAVING_COUPON_KEY to true,
                    NOTIFY_VALET_KEY to false
                )
                this.viewModel = viewModel
                this.onConfirm = onSuccess
            }.show(fm, TAG)
        }

        fun dismiss(fragmentManager: FragmentManager) {
            // All modes share TAG; the nullable cast gives null when no fragment has it, which
            // makes the call a no-op.
            val dialog = fragmentManager.findFragmentByTag(TAG) as BarcodeResultFragment?
            dialog?.dismiss()
        }
    }
}
