package app.transactions.detail

import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.util.BundleBuilder
import app.ui.binding.WebBinding
import app.util.WebViewUtils
import app.extensions.setTitle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class TransactionReceiptFragment : Hilt_TransactionReceiptFragment() {

    private val viewModel: TransactionReceiptViewModel by viewModels()
    @Inject lateinit var analyticsHelper: AnalyticsLogger

    private fun loadReceipt(binding: WebBinding, receipt: String?) {
        // only show a receipt that has content
        if (!receipt.isNullOrBlank()) WebViewUtils.loadData(binding.webView, receipt)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // pass the transaction number from the arguments to the viewmodel
        val transactionNumber = requireArguments().getString(ARGS_KEY)!!
        // Runs on every activity creation, including after recreation, so the receipt is requested
        // again each time.
        viewModel.setTransactionNumber(transactionNumber)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // inflate the binding
        val binding: WebBinding =
            WebBinding.inflate(inflater, container, false)

        // Lets the layout's bindings observe LiveData such as loading and errorVisibility.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // set viewmodel observers
        viewModel.receipt.observe(viewLifecycleOwner) { receipt ->
            loadReceipt(binding, receipt)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // set analytics program
        getString(R.string.benefits_receipt_ga_location).let { screen ->
            analyticsHelper.logScreen(screen, requireActivity())
        }
    }

    override fun onStart() {
        super.onStart()
        // set the screen title
        setTitle(this, R.string.benefits_receipt_screen_title)
    }

    companion object {
        private const val ARGS_KEY = "transactionNumberKey"

        /**
         * Use this factory method to create a new instance of this fragment.
         *
         * @param transactionNumber the transaction whose receipt is shown.
         * @return A new instance of fragment TransactionReceiptFragment.
         */
        fun newInstance(transactionNumber: String): TransactionReceiptFragment {
            return TransactionReceiptFragment().apply {
                // Stored under ARGS_KEY so onActivityCreated can read it back after recreation.
                arguments = BundleBuilder.build(ARGS_KEY to transactionNumber)
            }
        }
    }
}
