/*
 * Shows the reservations screen as a data-bound form backed by a ViewModel shared with the host
 * activity. On start it sets the title and records the session, and on resume it logs the screen
 * view. Once the view exists, it turns two one-shot ViewModel events into actions: a found
 * reservation opens its details through the listener, and a navigation message appears as a
 * Snackbar.
 */
package app.reservations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.R
import app.analytics.AnalyticsLogger
import app.event.EventObserver
import app.extensions.setTitle
import app.navigation.ReservationBinding
import app.session.PreferenceStorage
import app.ui.binding.InputFormBinding3
import app.util.SessionTracker
import base.BaseFragment
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class ReservationFragment2 : Hilt_ReservationFragment2<ReservationBinding>() {

    /**
     * Filled by Hilt when the fragment attaches, so it can be used from any lifecycle callback
     * after that.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsLogger

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    // The host's, so the receipt it opens shows the reservation found: a guest has no session to load it again.
    private val viewModel: ReservationsViewModel by activityViewModels()

    /**
     * Passes the index straight to the ViewModel's cancel request with no checks here.
     */
    fun selectIndex(index: Int) {
        viewModel.requestCancel(index)
    }

    companion object {
        fun newInstance() = ReservationFragment2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val input = InputFormBinding3.inflate(inflater, container, false).apply {
            // Binds to the view's lifecycle, not the fragment's, so observed data stops updating
            // the layout once the view is destroyed.
            lifecycleOwner = this@ReservationFragment2.viewLifecycleOwner
            model = viewModel
        }
        return input.root
    }

    override fun onResume() {
        super.onResume()
        val screenName = getString(R.string.screen_reservations)
        analyticsHelper.logScreen(screenName, requireActivity())
    }

    override fun onStart() {
        super.onStart()
        setTitle(this, R.string.title_reservations)
        SessionTracker.track(preferenceStorage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.reservationResult.observe(viewLifecycleOwner, EventObserver {

            // This fails fast if the listener is already gone, which is only possible when an event
            // arrives after the view is destroyed.
            requireNotNull(listener).openDetails(
                it.id,
                it.customerId,
                fromReservations = true
            )
        })
        viewModel.navigationEvent.observe(viewLifecycleOwner, EventObserver { message ->
            Snackbar.make(view, message.messageId, message.duration).show()
        })
    }
}
