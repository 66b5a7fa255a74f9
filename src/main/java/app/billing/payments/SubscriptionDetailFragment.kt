/*
 * Shows one subscription's details as a list and lets the user cancel it after confirming.
 * newInstance puts the id in the arguments, and onViewCreated reads it back and passes it to
 * selectSubscription. onViewCreated first starts collectors on uiState that drive the adapter and
 * the cancel header. Cancellation results arrive as events, collected from onCreate, and each
 * result opens a dialog. The binding is held only between onCreateView and onDestroyView, so view
 * code reaches it through safe calls.
 */
package app.billing.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.airport.ui.InfoDialog
import app.airport.ui.TwoButtonDialogFragment
import app.executors.AppExecutors
import app.extensions.setFragmentTitle
import app.ui.binding.ListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class SubscriptionDetailFragment : Hilt_SubscriptionDetailFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    private val viewModel by viewModels<SubscriptionDetailsViewModel>()

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy reachable.
     */
    private var binding: ListBinding? = null

    companion object {
        fun newInstance(subscriptionId: Long): SubscriptionDetailFragment {
            return SubscriptionDetailFragment().apply {
                // The same key is read in onViewCreated. If the fragment is created without this
                // argument, getLong returns 0 there.
                arguments = bundleOf("bundle-subscription-id" to subscriptionId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched in the fragment's own lifecycleScope rather than the view's, so one collector
        // spans view recreations. flowWithLifecycle pauses collection below STARTED.
        lifecycleScope.launch {
            viewModel.events.flowWithLifecycle(lifecycle)
                .collect {
                    when (it) {
                        is SubscriptionDetailsViewModel.SubscriptionEvent.SubscriptionCancelled -> {
                            showNameDialogInternal(it.lastDate)
                        }
                        is SubscriptionDetailsViewModel.SubscriptionEvent.SubscriptionCancelledNoDate -> {
                            showLoadErrorDialog()
                        }
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ListBinding.inflate(inflater, container, false)
        binding.listModel = viewModel
        // Lets data-bound expressions on listModel observe LiveData with the view's
        // lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        setFragmentTitle(R.string.subscription_details_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = SubscriptionDetailsAdapter(appExecutors)

        binding?.recyclerSubscriptions?.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged skips resubmitting the list when uiState changes but items are
            // equal, for example when only the subscription field changes.
            viewModel.uiState.map { it.items }
                .distinctUntilChanged()
                .collect {
                    adapter.submitList(it)
                }
        }

        // The cancel button is shown only when the subscription allows cancelling
        viewLifecycleOwner.lifecycleScope.launch {
            // mapNotNull drops states where subscription or additionalInfo is null. In those
            // states the header keeps its previous visibility instead of being hidden.
            viewModel.uiState.mapNotNull { it.subscription?.additionalInfo?.allowToCancelSubscription }
                .distinctUntilChanged()
                .collect {
                    binding?.headerView?.isVisible = it
                }
        }

        // Runs after both collectors are launched. It loads the subscription whose id was stored
        // by newInstance.
        viewModel.selectSubscription(id = requireArguments().getLong("bundle-subscription-id"))

        binding?.headerView?.setOnClickListener {
            TwoButtonDialogFragment.show(
                childFragmentManager,
                title = getString(R.string.cancel_subscription_label),
                message = getString(R.string.confirmation_cancel_subscription),
                leftButtonText = getString(R.string.button_cancel),
                rightButtonText = getString(R.string.cancel_subscription),
                { dialog ->
                    dialog.dismiss()
                    // The dialog is dismissed first. The outcome of the cancel request comes back
                    // through viewModel.events, collected in onCreate.
                    viewModel.cancelSubscription()
                }
            )
        }
    }

    private fun showLoadErrorDialog() {
        InfoDialog.show(childFragmentManager,
            getString(R.string.tool_bank_ioerror_title),
            getString(R.string.tool_unlocked_ioerror_message)
        )
    }

    private fun showNameDialogInternal(lastDate: String) {
        // Not cancelable, so the user must press the button, which leaves this screen.
        InfoDialog.show(
            fragmentManager = childFragmentManager,
            title = getString(R.string.info_label),
            message = getString(R.string.cancel_subscription_message, lastDate),
            cancelable = false
        ) {
            it.dismiss()
            // Uses the activity's back dispatcher, so any registered back callbacks run. When the
            // fragment is detached, activity is null and nothing happens.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
