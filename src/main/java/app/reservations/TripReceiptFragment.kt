/*
 * Shows the receipt for one reservation. newInstance stores the id in the arguments. onCreateView
 * inflates the binding and ties the included card to the view's lifecycle. onViewCreated gives the
 * fragment's view model that id and any matching reservation already held by the activity-scoped
 * model. It then collects UI state while the view is at least STARTED, and render writes names,
 * dates and the decoded receipt HTML into the views. The binding exists only between onCreateView
 * and onDestroyView, and the binding getter throws outside that window.
 */
package app.reservations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticsLogger
import app.di.FeaturesComponent
import app.helpers.DateFormatter
import app.ui.binding.DetailScreenBinding
import app.utils.Base64Digest
import app.util.BundleBuilder
import app.utils.loadData
import app.utils.setActionBarTitle
import base.BaseFragment
import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class TripReceiptFragment : Hilt_TripReceiptFragment<FeaturesComponent>() {

    private var _binding: DetailScreenBinding? = null
    @Inject
    lateinit var analyticsHelper: AnalyticsLogger
    private val viewModel by viewModels<TripReceiptFragmentViewModel>()
    /**
     * This model is scoped to the activity, so its last reservation result outlives this fragment
     * and can seed it.
     */
    private val lookup by activityViewModels<ReservationsViewModel>()
    private val binding get() = _binding!!

    private fun render(uiState: TripReceiptFragmentViewModel.UiState) {
        // Nothing is rendered until both the reservation and the facility are present, so a
        // partial state leaves the views as they were.
        val reservation = uiState.reservation ?: return
        val facility = uiState.facility ?: return

        binding.apply {
            phone.text = "${reservation.firstName} ${reservation.lastName}"
            note.text = reservation.email
            location.text = getString(R.string.confirmation_number, reservation.id)
            website.text = "${facility.commonName} ${facility.airportCode} "

            val checkInTimestamp = reservation.checkIn
            // The "hh:mm a" pattern gives 12-hour time, so a 14:05 check-in shows as 02:05 PM.
            subtitle.text = DateFormatter.format(
                checkInTimestamp,
                "hh:mm a",
            )
            date.text = DateFormatter.format(
                checkInTimestamp,
                "MMM d, yyyy",
            )
            price.text = DateFormatter.format(
                reservation.checkOut,
                "hh:mm a",
            )
            time.text = DateFormatter.format(
                reservation.checkOut,
                "MMM d, yyyy",
            )
        }


        // The receipt arrives base64-encoded. If it is absent or cannot be decoded, the web view
        // keeps its current content.
        reservation.receiptHtml?.let { base64Html ->
            Base64Digest.decode(base64Html)?.let { decodedBytes ->
                binding.webView.loadData(decodedBytes)
            }
        }
    }

    companion object {
        fun newInstance(reservationId: Long): TripReceiptFragment =
            TripReceiptFragment().apply {
                // This key must match the one read in onViewCreated.
                arguments = BundleBuilder.build(
                    "reservationIdKey" to reservationId,
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DetailScreenBinding.inflate(inflater, container, false)
        // The included card observes LiveData through its lifecycle owner, so it is bound to the
        // view's lifecycle before the root view is returned.
        binding.includedCard.run {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@TripReceiptFragment.viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        val screenName = getString(R.string.screen_trip_receipt)
        // This runs on every resume, so coming back from the background logs the screen again.
        analyticsHelper.logScreen(screenName, requireActivity())
    }

    override fun onStart() {
        super.onStart()
        val title = getString(R.string.purchase_receipt)
        setActionBarTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val reservationId = requireArguments().getLong("reservationIdKey")
        // takeIf yields null when the activity holds a different reservation, for example cached
        // id 7 while opening 9.
        viewModel.setReservationId(reservationId, lookup.reservationResult.value?.content?.takeIf { it.id == reservationId })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // render only runs while the binding exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getState().collect {
                    render(it)
                }
            }
        }
    }
}
