/*
 * Wires the startup view model's four LiveData to navigation and dialogs, then starts the refresh
 * with the current connectivity. Any navigation value opens the home screen and closes this
 * activity. A true failure or time-out value shows a blocking dialog whose OK button ends the
 * activity. The update event shows a non-cancellable dialog that also finishes the activity on OK.
 */
package app.startup2

import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.event.EventObserver
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher: [StartupViewModel] fetches the GPS token and the app's texts and checks the
 * minimum app version, then home opens, for the member or for a visitor. No network, or no answer
 * in time, shows the failure; an app older than the minimum shows that an update is required.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class StartupActivity : Hilt_StartupActivity() {

    private val viewModel: StartupViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The emitted value is not read: home opens at dest_home_screen whatever arrives.
        viewModel.navigationTarget.observe(this) {
            startActivity(HomeScreenActivity.createHomeIntent(this, R.id.dest_home_screen))
            finish()
        }
        viewModel.loadingState.observe(this) { failed -> if (failed) showFailure() }
        // The loading failure and the time-out share one dialog, and only true opens it; false
        // does nothing.
        viewModel.refreshFlow.observe(this) { timedOut -> if (timedOut) showFailure() }
        viewModel.updateStatus.observe(this, EventObserver {
            viewModel.refreshFlow.removeObservers(this) // no time-out over the update's dialog
            AlertDialog.Builder(this)
                .setTitle(R.string.getaway_app_update_dialog_title)
                .setMessage(R.string.getaway_app_update_dialog_body)
                .setPositiveButton(R.string.ok) { _, _ -> finish() }
                .setCancelable(false)
                .show()
        })
        // Runs on every onCreate, so a recreated activity refreshes again.
        viewModel.refreshSession(isNetworkAvailable())
    }

    /**
     * activeNetworkInfo is deprecated, hence the suppression. A missing service or no active
     * network gives false.
     */
    @Suppress("DEPRECATION")
    private fun isNetworkAvailable() =
        getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

    private fun showFailure() {
        // isFinishing is true once finish() has run, for example after home was opened, so no
        // dialog opens on a closing activity.
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setTitle(R.string.no_connection)
            .setMessage(R.string.tool_unlocked_ioerror_message)
            .setPositiveButton(R.string.ok) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }
}
