/*
 * Shows the facilities a ticket can be linked to and opens the QR scanner for the chosen one.
 * onCreateView inflates the binding and wires the retry action and the header tap.
 * onActivityCreated then builds the adapter and starts observing the view model. Each emitted
 * resource drives the binding's loading state and a filtered, sorted list. Picking a row passes
 * its facility id to the scanner; the header tap passes none.
 */
package app.sharing.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.airport.ui.ActionDispatcher
import app.airport.ui.SimpleItemAdapter
import app.analytics.AnalyticsLogger
import app.coupons2.Facility
import app.coupons2.SimpleListItem
import app.executors.AppExecutors
import app.extensions.setFragmentTitle
import app.ui.binding.RecyclerScreenBinding
import app.util.autoCleared
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.qrcodescanner.ScanQrCodeActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class LinkTicketFragment : Hilt_LinkTicketFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    /**
     * Holds the inflated layout for the current view; it is set in onCreateView and read by every
     * later lifecycle step here.
     */
    var binding: RecyclerScreenBinding by autoCleared()

    private val viewModel: LinkTicketViewModel by viewModels()

    private var adapter: SimpleItemAdapter by autoCleared()

    /**
     * The title joins code and name with a dash, so airportCode "ABC" and name "Main" give "ABC -
     * Main".
     */
    private fun Facility.toItem() = SimpleListItem(
            facilityId = id,
            title = "$airportCode - ${name}",
            icon = pinUrl
    )

    private fun observeItems() {
        // Each emission puts the whole resource on the binding for its status views. Only
        // facilities with pick-me-up enabled reach the list, sorted by title text. A null resource
        // or null data submits null to the adapter.
        viewModel.items.observe(this) { resource ->
            binding.listViewModel = resource
            adapter.submitList(resource?.data?.filter {
                it.pickMeUpEnabled
            }?.map { it.toItem() }
                    ?.sortedWith(Comparator { o1, o2 ->
                        compareValues(o1.title.toString(), o2.title.toString())
                    }))
        }
    }

    private fun launchScanner(facilityId: Int? = null) {
        // With no facility chosen, the scanner receives -1 in place of an id.
        startActivity(ScanQrCodeActivity.createIntent(requireContext(), facilityId ?: -1))
    }

    override fun onActivityCreated(savedState: Bundle?) {
        super.onActivityCreated(savedState)
        // This runs after onCreateView, so the binding already exists here. The adapter must be
        // assigned before observeItems, because its observer submits lists to this adapter.
        val adapter = SimpleItemAdapter(appExecutors) { facility ->
            launchScanner(facility.facilityId)
        }
        this.adapter = adapter
        binding.recyclerList.adapter = adapter
        observeItems()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.recycler_screen,
                container,
                false
        )

        // Retry from the screen's error state asks the view model to load again.
        binding.listAdapter = object : ActionDispatcher {
            override fun onRetry() {
                viewModel.refresh()
            }
        }

        // Tapping this text opens the scanner without tying the scan to any facility.
        binding.countText.setOnClickListener { launchScanner() }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen(getString(R.string.screen_scan_ticket), requireActivity())
    }

    companion object {
        /**
         * Each read builds a new fragment instance.
         */
        val create get() = LinkTicketFragment()
    }

    override fun onStart() {
        super.onStart()
        setFragmentTitle(R.string.scan_facility_title)
    }
}
