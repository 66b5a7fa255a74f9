/*
 * Shows a dialog that starts either connecting or disconnecting an expense provider as soon as its
 * view exists, then passes the dialog and the resulting title and message to a callback supplied
 * by the caller. The two factory functions store the provider as an int code, the connect flag
 * and, for connect only, the email in the arguments, and set the callback on the instance.
 * onViewCreated reads those arguments back, calls the matching view model method and observes its
 * results for as long as the view lives. The callback is held in a field and cleared in
 * onDestroyView.
 */
package app.transactions.detail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.event.EventObserver
import base.BaseDialogFragment
import app.coupons2.ExpenseProvider
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class ConnectProviderDialog : Hilt_ConnectProviderDialog() {
    companion object Factory {
        private const val PROVIDER_KEY = "providerKey"
        private const val EMAIL_KEY = "emailKey"
        private const val CONNECT_KEY = "connectKey"

        /**
         * Turns each provider into the int kept in the arguments and must stay the inverse of
         * toExpenseProvider, e.g. CONCUR gives 3 and 3 gives CONCUR. The when has no else, so a
         * new enum constant will not compile until it gets a code.
         */
        private val ExpenseProvider.code: Int
            get() = when (this) {
                ExpenseProvider.EMBURSE -> 1
                ExpenseProvider.CHROME_RIVER -> 2
                ExpenseProvider.CONCUR -> 3
                ExpenseProvider.EXPENSIFY -> 4
            }

        /**
         * Only the connect path stores an email, and onViewCreated reads it only when the connect
         * flag is true.
         */
        fun newConnectInstance(
            email: String,
            provider: ExpenseProvider,
            onComplete: (Dialog, String, String) -> Unit
        ): ConnectProviderDialog {
            return ConnectProviderDialog().apply {
                arguments = bundleOf(
                    EMAIL_KEY to email,
                    PROVIDER_KEY to provider.code,
                    CONNECT_KEY to true
                )
                // The callback is a function, so it is set on the instance and not put in the
                // arguments Bundle.
                completionCallback = onComplete
            }
        }

        fun newDisconnectInstance(
            provider: ExpenseProvider,
            onComplete: (Dialog, String, String) -> Unit
        ): ConnectProviderDialog {
            return ConnectProviderDialog().apply {
                arguments = bundleOf(
                    PROVIDER_KEY to provider.code,
                    CONNECT_KEY to false
                )
                completionCallback = onComplete
            }
        }
    }

    private val viewModel: ConnectProviderViewModel by viewModels()
    private var completionCallback: ((Dialog, String, String) -> Unit)? = null

    /**
     * Any code outside 1 to 4 throws, including the 0 that getInt returns when the key is absent.
     */
    private fun Int.toExpenseProvider() = when (this) {
        1 -> ExpenseProvider.EMBURSE
        2 -> ExpenseProvider.CHROME_RIVER
        3 -> ExpenseProvider.CONCUR
        4 -> ExpenseProvider.EXPENSIFY
        else -> throw Exception(IllegalArgumentException("Expense Provider id not recognized"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_connect_provider, container, false)
    }

    override fun onDestroyView() {
        // Runs before super, so the caller's lambda is dropped as soon as the view is torn down.
        completionCallback = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val provider = args.getInt(PROVIDER_KEY).toExpenseProvider()
        // getBoolean returns false for a missing key, so arguments without the flag take the
        // disconnect branch.
        if (args.getBoolean(CONNECT_KEY)) {
            val email = requireNotNull(args.getString(EMAIL_KEY))
            viewModel.connect(email, provider)
        } else {
            viewModel.disconnect(provider)
        }
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, which is
        // when the callback is nulled. The Pair is destructured into title and message.
        viewModel.results.observe(viewLifecycleOwner, EventObserver { (title, message) ->
            val completion = requireNotNull(completionCallback)
            completion(requireDialog(), title, message)
        })
    }
}
