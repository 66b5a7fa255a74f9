/*
 * A panel dialog that confirms a card change. It shows the card's nickname in its subtitle and
 * leaves the buttons to UpdateCreditCardViewModel. newInstance puts the id and nickname in the
 * arguments and keeps the error callback in a field. onActivityCreated passes the id on and
 * dismisses or reports errors as the ViewModel's events arrive.
 */
package app.creditcard

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.R
import androidx.core.os.bundleOf
import app.event.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import panel.PanelFragment

@AndroidEntryPoint(PanelFragment::class)
class EditCardNicknameDialogFragment : Hilt_EditCardNicknameDialogFragment<UpdateCreditCardViewModel>() {
	override val viewModel by viewModels<UpdateCreditCardViewModel>()
	private var onErrorCallback: ((Dialog, String) -> Unit)? = null

	override val subtitle by lazy {
		// This throws if the arguments or the nickname are missing, which newInstance prevents.
		getString(R.string.card_default_message, requireNotNull(arguments).getString(CCNicknameKey)!!)
	}

	override val title by lazy {
		getString(R.string.card_default_title)
	}

	companion object {
		fun newInstance(
			cardId: Int,
			creditCardNickName: String,
			onError: (Dialog, String) -> Unit
		): EditCardNicknameDialogFragment {
			return EditCardNicknameDialogFragment().apply {
				arguments = bundleOf(
					CCIdKey to cardId,
					CCNicknameKey to creditCardNickName
				)
				onErrorCallback = onError
			}
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// getInt yields 0 if the key is absent.
		viewModel.setCardId(requireNotNull(arguments).getInt(CCIdKey))
		viewModel.closeEvent.observe(this, EventObserver {
			dismiss()
		})
		// The callback gets this dialog and the message. If the callback is null, for example
		// after onDestroy, the error is dropped.
		viewModel.errorEvent.observe(this, EventObserver { error ->
			onErrorCallback?.invoke(requireDialog(), error)
		})
	}

	override fun onDestroy() {
		// Clearing the field stops the fragment from holding the caller's lambda past its own
		// lifetime.
		onErrorCallback = null
		super.onDestroy()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// This runs after super, so the binding already exists when the right button is
		// relabelled.
		binding.loadingView.rightButton.text = getString(R.string.done_capital_c)
	}
}

internal const val CCIdKey = "ccIdKey"
internal const val CCNicknameKey = "ccNicknameKey"
