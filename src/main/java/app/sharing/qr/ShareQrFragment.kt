/*
 * Runs a referral QR screen: it draws the QR bitmap and a link, and keeps two checkboxes in step
 * with TalmeLioViewModel. Taps go to dialogs, analytics and the host listener. onCreateView stores
 * the binding, and onViewCreated then registers the LiveData observers and click handlers. Four
 * AtomicBoolean flags are shared between the result observers and the checkbox listeners: each
 * request sets its flag, and the matching observer clears it when loading ends. Because of this,
 * reverting a box after a failed request does not send a second request.
 */
package app.sharing.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsLogger
import app.binding.loadBitmap
import app.binding.setVisibleOrGone
import app.coupons2.Resource
import app.coupons2.Member
import app.di.FeaturesComponent
import app.executors.DelegatingProvider
import app.extensions.setToolbarTitle
import app.session.PreferenceStorage
import app.ui.binding.ListItemBinding4
import base.BaseFragment
import com.selnofen.tpscustomer.R
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import app.dialogs.FaqDialog
import app.dialogs.InfoDialog
import app.dialogs.ShareDialog
import talmelio.TalmeLioViewModel

@AndroidEntryPoint(BaseFragment::class)
class ShareQrFragment : Hilt_ShareQrFragment<FeaturesComponent>() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ListItemBinding4? = null

    @Inject lateinit var preferenceStorage: PreferenceStorage
    @Inject lateinit var analyticsHelper: AnalyticsLogger

    private val viewModel: TalmeLioViewModel by viewModels()
    /**
     * Set from autoRenewResult's isActive and cleared in onStop; while false, both checkbox
     * listeners drop every change.
     */
    private val viewActive = AtomicBoolean(false)
    /**
     * Claimed when onYesToggled sends setOptIn and reset to the loading state by optInResult, so
     * one opt-in request runs at a time; onNoToggled also waits while it is set.
     */
    private val suppressToggle = AtomicBoolean(false)
    /**
     * Claimed by onNoToggled before setDiscountId(3) and reset by discountCountResult; while set,
     * an uncheck request is blocked.
     */
    private val yesChecked = AtomicBoolean(false)
    /**
     * Claimed by onNoToggled before setCount(3) and reset by discountResult; while set, a check
     * request is blocked.
     */
    private val noChecked = AtomicBoolean(false)
    /**
     * Last link picked by applyContent, later passed to the listener by onCopyLinkClick.
     */
    private var currentLink: String = ""

    companion object {
        fun create() = ShareQrFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListItemBinding4.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setItem(DelegatingProvider)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not retained; requireBinding throws
        // until the next onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen(getString(R.string.screen_referral_share), requireActivity())
    }

    override fun onStart() {
        super.onStart()
        setToolbarTitle(this, DelegatingProvider.fetchv())
        viewModel.setFastExitFlags(autoRenew = true)
    }

    override fun onStop() {
        super.onStop()
        // Stops checkbox changes from reaching the view model until autoRenewResult reports active
        // again.
        viewActive.set(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel()
        observeQrCode()

        viewModel.optInResult.observe(viewLifecycleOwner) { result ->
            result?.let { res ->
                requireBinding().setSecondary(res)
                (res.data as Member?)?.let { member ->
                    applyContent(member.eReceiptEmail, member.email, member.fastExitEnabled)
                }
                // SUCCESS with fast exit on calls setDiscountId(3) directly, without claiming
                // yesChecked.
                when (res.status) {
                    Resource.SUCCESS -> {
                        val member = res.data as Member?
                        if (member != null && member.fastExitEnabled) {
                            viewModel.setDiscountId(3)
                        }
                    }
                    // When the error follows a request from onYesToggled, this flip runs while
                    // suppressToggle is still set, so no new setOptIn goes out; the flag is reset
                    // only after the when.
                    Resource.ERROR -> {
                        val newVal = !requireBinding().detailItem.secondaryCheckBox.isChecked()
                        requireBinding().detailItem.secondaryCheckBox.setChecked(newVal)
                        Snackbar.make(view, R.string.toast_process_failed, Snackbar.LENGTH_LONG).show()
                    }
                }
                suppressToggle.set(res.isLoading)
            }
        }

        // On error the primary box is rechecked; noChecked is reset only afterwards, so
        // onNoToggled's check branch stays blocked and the revert sends no setDiscountId.
        viewModel.discountResult.observe(viewLifecycleOwner) { result ->
            result?.let { res ->
                requireBinding().setPrimary(res)
                if (res.isError) {
                    requireBinding().detailItem.primaryCheckBox.setChecked(true)
                    Snackbar.make(view, R.string.toast_process_failed, Snackbar.LENGTH_LONG).show()
                }
                noChecked.set(res.isLoading)
            }
        }

        // Mirror of discountResult: an error unchecks the box, and since yesChecked is still set,
        // onNoToggled's uncheck branch does not call setCount.
        viewModel.discountCountResult.observe(viewLifecycleOwner) { result ->
            result?.let { res ->
                requireBinding().setPrimary(res)
                if (res.isError) {
                    requireBinding().detailItem.primaryCheckBox.setChecked(false)
                    Snackbar.make(view, R.string.toast_process_failed, Snackbar.LENGTH_LONG).show()
                }
                yesChecked.set(res.isLoading)
            }
        }

        // The banner is gone for null or false and shown only for true.
        viewModel.discountMediator.observe(viewLifecycleOwner) { visible ->
            requireBinding().bottomBanner.root.setVisibleOrGone(visible == true)
        }

        // The three banner targets all end in refreshData, and both image targets request a new
        // code.
        requireBinding().baseModel.includedHeader.root.setOnClickListener { onShareClick(it) }
        requireBinding().baseModel.footerBinding.root.setOnClickListener { onInfoClick(it) }
        requireBinding().bottomBanner.firstImage.setOnClickListener { onPrimaryClick(it) }
        requireBinding().bottomBanner.secondImage.setOnClickListener { onSecondaryClick(it) }
        requireBinding().bottomBanner.root.setOnClickListener { onTertiaryClick(it) }
        requireBinding().imageItem.container.setOnClickListener { onRetryClick(it) }
        requireBinding().imageItem.icon.setOnClickListener { onRefreshClick(it) }
        requireBinding().detailItem.root.setOnClickListener { onCopyLinkClick(it) }
        requireBinding().detailItem.secondaryIcon.setOnClickListener { onFaqClick(it) }
        requireBinding().detailItem.secondaryCheckBox.setOnCheckedChangeListener { cb, checked -> onYesToggled(cb, checked) }
        requireBinding().detailItem.primaryCheckBox.setOnCheckedChangeListener { cb, checked -> onNoToggled(cb, checked) }
    }

    private fun observeViewModel() {
        viewModel.optInSelection.observe(viewLifecycleOwner) { state ->
            requireBinding().setState(state)
            // isActive is captured per emission, and the listeners are replaced on each state, so
            // a tap uses the latest one.
            val isActive = state != null
            requireBinding().abstractDetail.root.setOnClickListener { applyShareState(isActive) }
            requireBinding().abstractDetail.image.setOnClickListener { applyShareState(isActive) }
        }
        viewModel.optInMediator.observe(viewLifecycleOwner) { value ->
            requireBinding().setListener(value)
        }
        viewModel.autoRenewResult.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // The secondary box is enabled only while the result is active, and the same value
                // gates both checkbox listeners through viewActive.
                requireBinding().detailItem.secondaryCheckBox.setEnabled(result.isActive)
                (result.data as Member?)?.let { member ->
                    applyContent(member.eReceiptEmail, member.email, member.fastExitEnabled)
                }
                viewActive.set(result.isActive)
            }
        }
        viewModel.discountLiveData.observe(viewLifecycleOwner) { list ->
            val item = list!!.find { it.optInID == 3 }
            // The box is checked exactly when the list holds an entry whose optInID is 3.
            requireBinding().detailItem.primaryCheckBox.setChecked(item != null)
        }
    }

    private fun observeQrCode() {
        viewModel.qrCodeBitmap.observe(viewLifecycleOwner) { bitmap ->
            if (bitmap != null) {
                // Null bitmaps are skipped, so the last image stays.
                requireBinding().baseModel.logoView.loadBitmap(bitmap)
            }
        }
    }

    private fun applyShareState(isActive: Boolean) {
        trackClick(R.string.label_loyalty)
        // requireNotNull throws IllegalArgumentException when listener is null; isActive reflects
        // whether optInSelection last emitted a non-null state.
        val comp = listener
        requireNotNull(comp)
        if (isActive) {
            comp.enableShare()
        } else {
            comp.showShareDisabled(preferenceStorage.customerId)
        }
    }

    private fun applyContent(contentId: String?, email: String?, isActive: Boolean) {
        // Takes the first non-empty of contentId, then email, else empty: contentId "" with email
        // "x" gives "x", and both null gives "".
        val link = contentId?.takeIf { it.isNotEmpty() }
            ?: email?.takeIf { it.isNotEmpty() }
            ?: ""
        currentLink = link
        requireBinding().detailItem.titleText.setText(link)
        // These setChecked calls run the checkbox listeners when the state changes, so the flags
        // there decide whether a request is sent.
        requireBinding().detailItem.secondaryCheckBox.setChecked(isActive)
        // Active fast exit forces the primary box on and locks it; when inactive, the box is
        // unlocked but keeps its current state.
        if (isActive) {
            requireBinding().detailItem.primaryCheckBox.setChecked(true)
        }
        requireBinding().detailItem.primaryCheckBox.setEnabled(!isActive)
    }

    private fun requireBinding(): ListItemBinding4 {
        val b = binding
        // Throws NullPointerException if an observer or click runs outside the view's lifetime.
        return b!!
    }

    private fun trackClick(labelRes: Int) {
        analyticsHelper.logCustomEvent(getString(labelRes), getString(R.string.label_button))
    }

    private fun logSelectContent(contentRes: Int, active: Boolean) {
        // The switch value sits under a key read from resources, beside the fixed content_type and
        // item_id keys.
        val bundle = bundleOf(
            "content_type" to getString(R.string.label_button),
            "item_id" to getString(contentRes),
            getString(R.string.label_field_switch_value) to active
        )
        analyticsHelper.logEvent("select_content", bundle)
    }

    private fun onShareClick(v: View) {
        trackClick(R.string.label_loyalty_share)
        ShareDialog.show(childFragmentManager, preferenceStorage.customerQrCode)
    }

    private fun onYesToggled(cb: CompoundButton, active: Boolean) {
        // compareAndSet both tests and claims the flag, so a second toggle before optInResult
        // stops loading is dropped.
        if (viewActive.get() && suppressToggle.compareAndSet(false, true)) {
            viewModel.setOptIn(active)
            logSelectContent(R.string.label_loyalty_autoloading_allowed, active)
        }
    }

    private fun onNoToggled(cb: CompoundButton, active: Boolean) {
        if (viewActive.get() && !suppressToggle.get()) {
            // Only one discount request runs at a time. A check needs no pending uncheck and
            // claims yesChecked; an uncheck needs no pending check and claims noChecked. Example:
            // if the box is checked and then unchecked before the first result resets yesChecked,
            // the uncheck is ignored.
            if (active && !noChecked.get() && yesChecked.compareAndSet(false, true)) {
                viewModel.setDiscountId(3)
                logSelectContent(R.string.label_loyalty_autoloading, true)
            } else if (!active && !yesChecked.get() && noChecked.compareAndSet(false, true)) {
                viewModel.setCount(3)
                logSelectContent(R.string.label_loyalty_autoloading, false)
            }
        }
    }

    private fun onInfoClick(v: View) {
        trackClick(R.string.label_loyalty_instructions)
        InfoDialog.show(childFragmentManager)
    }

    private fun onPrimaryClick(v: View) {
        val comp = listener
        requireNotNull(comp)
        comp.refreshData()
    }

    private fun onSecondaryClick(v: View) {
        val comp = listener
        requireNotNull(comp)
        comp.refreshData()
    }

    private fun onTertiaryClick(v: View) {
        val comp = listener
        requireNotNull(comp)
        comp.refreshData()
    }

    private fun onRetryClick(v: View) {
        requestNewCode()
    }

    private fun onRefreshClick(v: View) {
        requestNewCode()
    }

    private fun onCopyLinkClick(v: View) {
        trackClick(R.string.label_loyalty_copy)
        val comp = listener
        requireNotNull(comp)
        // currentLink is empty when the member has neither value.
        comp.navigateTo(currentLink)
    }

    private fun onFaqClick(v: View) {
        trackClick(R.string.label_loyalty_faq)
        FaqDialog.show(childFragmentManager)
    }

    /**
     * A new code is requested through the listener's onLogout. Retry and refresh both go here.
     */
    private fun requestNewCode() {
        // Logged before the listener check, so the event is recorded even if requireNotNull then
        // throws.
        trackClick(R.string.label_get_new_qr_code)
        val comp = listener
        requireNotNull(comp)
        comp.onLogout()
    }
}
