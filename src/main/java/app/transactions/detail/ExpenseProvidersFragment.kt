/*
 * Hosts the expense-provider list: the view model feeds the rows, and its one-off events open the
 * connect or disconnect dialog, an error notice or a browser. Both dialogs get showAnswer as their
 * callback, which closes them and reports the outcome. All observers are tied to the view's
 * lifecycle. They stop when the view is destroyed and are added anew with each new view.
 */
package app.transactions.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.airport.ui.InfoDialog
import app.event.EventObserver
import app.executors.AppExecutors
import app.extensions.setTitle
import app.ui.binding.RecyclerBinding2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The member's expense providers (ExpenseProvidersViewModel on RecyclerLoadingBinding): a provider
 * is connected at the email typed once its opt-in is ticked, the connected one can be
 * disconnected; ConnectProviderDialog does either and its answer is shown.
 */
@AndroidEntryPoint(Fragment::class)
class ExpenseProvidersFragment : Hilt_ExpenseProvidersFragment() {

    /**
     * Hilt injects this when the fragment attaches, so it is set before onCreateView hands it to
     * the adapter.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    private val viewModel: ExpenseProvidersViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerBinding2.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setListModel(viewModel)
        val adapter = TransactionListAdapter(appExecutors, viewLifecycleOwner, viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.getItemsLiveData().observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.getEmailSubmitEvent().observe(viewLifecycleOwner, EventObserver { (email, provider) ->
            ConnectProviderDialog.newConnectInstance(email, provider, ::showAnswer).show(childFragmentManager, null)
        })
        viewModel.getProviderEvent().observe(viewLifecycleOwner, EventObserver { provider ->
            ConnectProviderDialog.newDisconnectInstance(provider, ::showAnswer).show(childFragmentManager, null)
        })
        // The event's content is ignored; any error shows the same request for an email address.
        viewModel.getErrorEvent().observe(viewLifecycleOwner, EventObserver {
            InfoDialog.show(childFragmentManager, getString(R.string.error), getString(R.string.please_provide_email_address))
        })
        viewModel.getUrlEvent().observe(viewLifecycleOwner, EventObserver { url ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        })
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so the title is applied again each time the fragment starts.
        setTitle(this, R.string.expense_providers)
    }

    /**
     * Closes the dialog that called back, then shows the title and message in a new InfoDialog on
     * the same child fragment manager.
     */
    private fun showAnswer(dialog: android.app.Dialog, title: String, message: String) {
        dialog.dismiss()
        InfoDialog.show(childFragmentManager, title, message)
    }

    companion object {
        fun newInstance() = ExpenseProvidersFragment()
    }
}
