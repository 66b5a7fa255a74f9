/*
 * Shows a confirmation dialog for deleting one coupon. newInstance stores the coupon id and name
 * in the fragment arguments. onActivityCreated reads them back, hands them to
 * DeleteCouponViewModel and posts the prompt text, and the inflated layout binds to that view
 * model. The dialog closes each time deleteResult emits.
 */
package app.coupon.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.R
import app.util.BundleBuilder
import app.event.EventObserver
import app.ui.binding.CouponDeleteBinding
import base.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class CouponDeleteFragment : Hilt_CouponDeleteFragment() {

    companion object Factory {

        /**
         * The keys here must match the ones read in onActivityCreated. The fragment framework
         * keeps arguments across recreation, which a constructor parameter would not survive.
         */
        fun newInstance(couponId: Int, couponName: String): CouponDeleteFragment {
            return CouponDeleteFragment().apply {
                arguments = BundleBuilder.build(
                    "customerCouponIdKey" to couponId,
                    "couponNameKey" to couponName
                )
            }
        }
    }

    private val viewModel: DeleteCouponViewModel by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fails fast when the fragment was not built through newInstance. A missing name throws on
        // the next line, while a missing id reads as 0.
        val args: Bundle = requireNotNull(arguments)

        val couponName: String = args.getString("couponNameKey")!!
        viewModel.selectCoupon(args.getInt("customerCouponIdKey"), couponName)
        viewModel.postMessage(getString(R.string.are_you_sure_you_want_to_delete_this_coupon, couponName))

        // Any time the viewmodel tells us to finish (eg has completed its work), die immediately.
        viewModel.deleteResult.observe(this, EventObserver { dismiss() })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: CouponDeleteBinding =
            CouponDeleteBinding.inflate(inflater, container, false)
        // The binding is tied to viewLifecycleOwner so its LiveData bindings stop when the view is
        // destroyed, even if the fragment itself lives on.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
