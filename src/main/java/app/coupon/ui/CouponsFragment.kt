/*
 * Shows the customer's coupon wallet as a vertical list and turns the view model's events into
 * dialogs, snackbars, analytics logs and calls on the host listener. onCreateView inflates the
 * data-binding layout and hands it the view model. onViewCreated then builds the adapter and
 * recycler and registers each observer against viewLifecycleOwner, so observers are removed when
 * the view is destroyed and registered again for the next view. Lists flow from couponsState into
 * the adapter, while back, retry, help, add, click and promo events flow out to the listener,
 * which must be set while the view exists.
 */
package app.coupon.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.airport.ui.InfoDialog
import app.analytics.AnalyticsLogger
import app.di.FeaturesComponent
import app.executors.AppExecutors
import app.executors.DelegatingProvider
import app.ui.binding.DiscountsListBinding
import app.event.EventObserver
import base.BaseFragment
import com.google.android.material.snackbar.Snackbar
import app.airport.SpacingItemDecoration
import app.util.setTitle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class CouponsFragment : Hilt_CouponsFragment<FeaturesComponent>() {
    /**
     * Scoped to this fragment by viewModels(), so the same instance survives configuration changes
     * and is shared by the binding, the adapter and the observers below.
     */
    private val viewModel by viewModels<CouponsViewModel>()

    /**
     * Hilt fills these injected fields when the fragment attaches, so they are ready before
     * onCreateView and onViewCreated read them.
     */
    @Inject lateinit var appExecutors: AppExecutors
    @Inject lateinit var analyticsHelper: AnalyticsLogger

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = DiscountsListBinding.inflate(inflater, container, false)
        binding.couponModel = viewModel
        binding.titleModel = DelegatingProvider
        // Bound to viewLifecycleOwner, so LiveData in the layout follows the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    /**
     * The screen view is logged on every resume, so coming back from another activity logs it
     * again.
     */
    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen(getString(R.string.discounts_and_coupons), requireActivity())
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart so the title is applied again whenever the fragment becomes visible.
        setTitle(R.string.menu_discounts_and_vouchers)
    }

    /** Loads the wallet again, as the host asks once a scanned coupon was added to it. */
    fun refresh() = viewModel.refresh()

    /**
     * A null or empty list is ignored, so the adapter keeps what it last showed; for example,
     * after a list of 3 rows, an empty emission leaves those 3 rows on screen.
     */
    private fun submitAdapterList(adapter: CouponsAdapter,
                                  couponList: List<CouponsUiState>?) {
        if (couponList != null) {
            if (couponList.isNotEmpty()) {
                adapter.submitList(couponList)
            }
        }
    }

    @Suppress("NestedBlockDepth")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created once per view, so a recreated view gets a fresh adapter tied to the new
        // viewLifecycleOwner.
        val adapter = CouponsAdapter(viewLifecycleOwner, viewModel, appExecutors)
        // requireViewById throws if the layout has no view with this id, rather than returning
        // null.
        val recycler = view.requireViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter

        // The dimension resource is converted to pixels for the current screen density before it
        // is used as the spacing.
        val padding = recycler.resources.getDimensionPixelSize(R.dimen.medium_default_margins)
        recycler.addItemDecoration(SpacingItemDecoration(padding, RecyclerView.VERTICAL))

        with(viewModel) {
            couponsState.observe(viewLifecycleOwner, { couponList -> submitAdapterList(adapter, couponList) })

            // The back, retry and help actions each log a screen-interaction event before they
            // call the listener.
            backEvent.observe(viewLifecycleOwner, EventObserver {
                analyticsHelper.logCustomEvent(getString(R.string.discounts_action_back_button),
                        getString(R.string.category_screen_interaction))
                // listener must be non-null while the view is alive; requireNotNull throws
                // otherwise rather than silently dropping the action.
                requireNotNull(listener).dismissDialog()
            })
            retryEvent.observe(viewLifecycleOwner, EventObserver {
                analyticsHelper.logCustomEvent(getString(R.string.discounts_action_retry), getString(R.string.category_screen_interaction))
                requireNotNull(listener).onRetry()
            })
            helpEvent.observe(viewLifecycleOwner, EventObserver {
                analyticsHelper.logCustomEvent(getString(R.string.discounts_action_help), getString(R.string.category_screen_interaction))
                requireNotNull(listener).pauseUpdates()
            })
            // Unlike the back, retry and help actions, opening the add screen logs no analytics
            // event.
            addEvent.observe(viewLifecycleOwner, EventObserver { requireNotNull(listener).openAddCoupon() })
            couponClickedEvent.observe(viewLifecycleOwner, EventObserver { coupon ->
                analyticsHelper.logCustomEvent(coupon.couponName, getString(R.string.category_coupon_interaction))
                requireNotNull(listener).showMessageRes(coupon.customerCouponId)
            })
            // A selected coupon opens a delete dialog on parentFragmentManager, built from its id
            // and name and tagged with the dialog's class name.
            couponSelectedEvent.observe(viewLifecycleOwner, EventObserver { coupon ->
                CouponDeleteFragment.newInstance(coupon.customerCouponId, coupon.couponName)
                        .show(parentFragmentManager, CouponDeleteFragment::class.java.simpleName)
            })
            // A blank code, either empty or only whitespace such as "  ", shows an info dialog
            // asking for a code; any other code opens the promo dialog with that code.
            searchEvent.observe(viewLifecycleOwner, EventObserver { couponCode ->
                if (couponCode.isBlank()) {
                    val title = getString(R.string.coupons_enter_code)
                    val hint = getString(R.string.promo_code_hint)
                    hint?.let { InfoDialog.show(childFragmentManager, title, it) }
                } else {
                    // The callback dismisses the dialog first and then passes the promoCode the
                    // dialog returns to the listener, with a fixed source label.
                    AddPromoDialogFragment.show(childFragmentManager, couponCode) { dialog, promoCode ->
                        dialog.dismiss()
                        requireNotNull(listener).redeem(
                                promoCode = promoCode,
                                source = "Discounts And Coupons"
                        )
                    }
                }
            })
            // The snackbar is anchored to the fragment's root view and shows the message's string
            // resource for the long duration.
            snackbarMessage.observe(viewLifecycleOwner, EventObserver { snackbarMessage ->
                Snackbar.make(view, snackbarMessage.messageId, Snackbar.LENGTH_LONG)
                        .show()
            })
        }
    }

    /**
     * The factory takes no arguments, so no Bundle is attached and nothing has to be restored from
     * arguments.
     */
    companion object {
        /**
         * Creates a new instance of this fragment.
         */
        fun newInstance(): CouponsFragment {
            return CouponsFragment()
        }
    }
}
