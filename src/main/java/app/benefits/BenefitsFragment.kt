/*
 * Shows the benefits list in a RecyclerView whose items, progress and error state come from
 * BenefitsViewModel through data binding and LiveData. onCreateView inflates and stores the
 * binding, onViewCreated attaches the adapter and starts observing the list, and onDestroyView
 * drops the binding, so view access is valid only between those two calls. onStart sets the action
 * bar title and onResume logs a screen view.
 */
package app.benefits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics.AnalyticsLogger
import app.ui.binding.ListBinding2
import app.util.setActionBarTitle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class BenefitsFragment : Hilt_BenefitsFragment() {

    companion object {
        fun create(): BenefitsFragment {
            return BenefitsFragment()
        }
    }

    @Inject lateinit var analyticsHelper: AnalyticsLogger

    private val viewModel by viewModels<BenefitsViewModel>()

    private var binding: ListBinding2? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, because
     * binding is null outside that window.
     */
    private val requireBinding: ListBinding2
        get() = checkNotNull(binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dataBinding = ListBinding2.inflate(inflater, container, false)
        // Bound LiveData follows the view's lifecycle, so updates stop once the view is destroyed,
        // even while the fragment itself lives on.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = viewModel
        binding = dataBinding
        return dataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so a fragment kept alive without a view does not hold it.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper.logScreen(
                getString(R.string.screen_benefits),
                requireActivity()
        )
    }

    override fun onStart() {
        super.onStart()
        setActionBarTitle(R.string.menu_profile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = BenefitAdapter()
        requireBinding.recyclerView.adapter = adapter
        // Tied to viewLifecycleOwner, so a recreated view gets one observer, not an extra one; a
        // null list is sent to the adapter as an empty list.
        viewModel.benefitList.observe(viewLifecycleOwner, Observer { benefits ->
            adapter.submitList(benefits ?: emptyList())
        })
    }

}
