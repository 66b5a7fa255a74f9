/*
 * Hosts the sign-in and sign-up fragments and acts as their LoginNavigation, opening the legal
 * pages, password reset and registration as fragments. Intent extras written by the companion
 * factories decide which fragment appears first in onCreate. After login, they also decide whether
 * the activity just finishes or launches HomeScreenActivity with a route destination and an
 * optional id. Places Autocomplete results come back through onActivityResult and are handed to
 * presenter once its lifecycle reaches the started state.
 */
package com.selnofen.tpscustomer.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import auth.LoginNavigation
import app.booking.SelectProductParams
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.ui.home.HomeScreenActivity
import extensions.activityIntent
import fragments.ActionFetcher
import app.airport.ui.ResetPasswordFragment
import fragments.WebViewFragment
import app.logging.Logger
import app.register.SignUpFragment

class LoginActivity : LoginHiltActivity(), LoginNavigation {
  /**
   * Both legal pages reuse the tag "WebViewFragment" and differ only in URL and title string.
   */
  override fun showPrivacyPolicy() {
    showFragment(
            WebViewFragment.newInstance(
                    "https://selnofen.com/privacy-policy",
                    getString(R.string.tps_privacy)
            ),
            "WebViewFragment"
    )
  }

  override fun showTermsAndConditions() {
    showFragment(
            WebViewFragment.newInstance(
                    "https://selnofen.com/terms-and-conditions",
                    getString(R.string.tps_terms)
            ),
            "WebViewFragment"
    )
  }

  /**
   * Left empty, so a picked prediction has no effect in this activity.
   */
  override fun onPredictionPicked(params: SelectProductParams?) {}

  /**
   * The route comes from routeDestinationKey and defaults to loginToHomeDefaultAction, so an
   * intent from createIntent or createRegisterIntent ends in a plain finish(). Three branches
   * start or finish and return early. The other two yield nextDestination for the shared launch at
   * the end.
   */
  override fun onLoginComplete(firstSessionFlag: Boolean) {
    val routeDestination =
            activityIntent(this)
                    .getIntExtra("routeDestinationKey", R.id.loginToHomeDefaultAction)

    val nextDestination =
            when (routeDestination) {
              R.id.loginToHomeDefaultAction -> {
                finish()
                return
              }

              // Example: createRouteIntent(ctx, R.id.loginToVehicleEditAction, "vehicleIdKey", 7)
              // forwards 7 under the same key. A missing extra forwards -1.
              R.id.loginToVehicleEditAction -> {
                startActivity(
                        HomeScreenActivity.createHomeIntentWithExtra(
                                this,
                                routeDestination,
                                "vehicleIdKey",
                                activityIntent(this).getLongExtra("vehicleIdKey", -1L)
                        )
                )
                finish()
                return
              }

              // Reservations are forwarded the same way: the id is read from reservationIdKey,
              // with -1 when absent.
              R.id.loginToProductsDefaultAction -> {
                startActivity(
                        HomeScreenActivity.createHomeIntentWithExtra(
                                this,
                                routeDestination,
                                "reservationIdKey",
                                activityIntent(this).getLongExtra("reservationIdKey", -1L)
                        )
                )
                finish()
                return
              }

              // A first session keeps this destination. Otherwise the route switches to the fixed
              // id in the else branch.
              R.id.loginToHomeFirstSessionDefaultAction ->
                      if (firstSessionFlag) {
                        R.id.loginToHomeFirstSessionDefaultAction
                      } else {
                        2131362241
                      }

              else -> routeDestination
            }

    // Reached only from the first-session case and from unlisted destinations, which pass through
    // unchanged.
    startActivity(HomeScreenActivity.createHomeIntent(this, nextDestination))
    finish()
  }

  override fun showRegisterFragment() {
    showFragment(SignUpFragment.newInstance(), "RegisterFragment")
  }

  /**
   * Reports the private rootFragmentFlag, which starts out false.
   */
  override fun isRootFragmentFlagSet(): Boolean {
    return rootFragmentFlag
  }

  /**
   * Goes through the back dispatcher, so registered back callbacks run before the default back
   * action.
   */
  override fun navigateBack() = onBackPressedDispatcher.onBackPressed()

  override fun showForgotPassword() {
    showFragment(ResetPasswordFragment.newInstance(), "ForgotPasswordFragment")
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only request code 12 is handled here; every other result goes only to super.
    if (requestCode == 12) {
      when (resultCode) {
        RESULT_OK -> {
          // A null data intent is ignored in this branch and in the error branch.
          data?.let {
            val place = Autocomplete.getPlaceFromIntent(it)
            onPlaceSelected(place)
          }
        }

        // autocomplete error result
        2 -> {
          data?.let {
            val status: Status = Autocomplete.getStatusFromIntent(it)
            // The Status is wrapped in an ApiException so that it is logged as an exception.
            Logger.logError(ApiException(status))
          }
        }

        RESULT_CANCELED -> {
          Logger.logMessage("Canceled")
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val intent = activityIntent(this)
    // Skipped on recreation, because the fragment manager restores its own fragments and adding
    // them again would stack duplicates.
    if (savedInstanceState == null) {
      val registerFlag = intent.getBooleanExtra("registeringKey", false)
      if (registerFlag) {
        // With loginAsRootFragmentKey set, the login fragment is added first and the sign-up
        // fragment is then shown through showRegisterFragment.
        if (intent.getBooleanExtra("loginAsRootFragmentKey", false)) {
          supportFragmentManager
                  .beginTransaction()
                  .apply {
                    add(fragmentContainerId(), LoginFragment.newInstance(false), "LoginFragment")
                    commit()
                  }
          showRegisterFragment()
        } else {
          // Otherwise the sign-up fragment is the only one added.
          supportFragmentManager
                  .beginTransaction()
                  .apply {
                    add(fragmentContainerId(), SignUpFragment.newInstance(), "RegisterFragment")
                    commit()
                  }
        }
      } else {
        // The fingerprint prompt defaults to true when autoFingerprintPromptKey is absent, as with
        // createRouteIntent, which does not write it.
        supportFragmentManager
                .beginTransaction()
                .apply {
                  add(
                          fragmentContainerId(),
                          LoginFragment.newInstance(
                                  intent.getBooleanExtra("autoFingerprintPromptKey", true)
                          ),
                          "LoginFragment"
                  )
                  commit()
                }
      }
    }
  }

  /**
   * With no presenter or lifecycle, the place is dropped. The observer defers fetchPlace until
   * onStart, and a lifecycle that has already started delivers onStart as soon as the observer is
   * added. After one fetch the observer removes itself and presenter is cleared, so later places
   * are ignored until presenter is set again.
   */
  fun onPlaceSelected(place: Place) {
    presenter?.lifecycle?.let { lifecycle ->
      lifecycle.addObserver(
              object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                  super.onStart(owner)
                  presenter?.fetchPlace(place)
                  lifecycle.removeObserver(this)
                  presenter = null
                }
              }
      )
    }
  }

  /**
   * Set from outside as the target for autocomplete places, and reset to null after each delivered
   * fetch.
   */
  var presenter: ActionFetcher? = null

  private var rootFragmentFlag = false

  companion object {
    /**
     * Writes registeringKey false, so onCreate shows the login fragment with the given prompt flag
     * and onLoginComplete follows routeDestination.
     */
    fun createLoginIntent(
            context: Context,
            autoFingerprintPrompt: Boolean = true,
            routeDestination: Int = R.id.loginToHomeDefaultAction
    ): Intent =
            Intent(context, LoginActivity::class.java)
                    .putExtra("registeringKey", false)
                    .putExtra("autoFingerprintPromptKey", autoFingerprintPrompt)
                    .putExtra("routeDestinationKey", routeDestination)

    /**
     * The sign-in, or with [registering] the sign-up; MyAccountActivity.logOut opens it after
     * signing out with [autoFingerprintPrompt] false.
     */
    fun createIntent(context: Context, registering: Boolean, autoFingerprintPrompt: Boolean): Intent =
            Intent(context, LoginActivity::class.java)
                    .putExtra("registeringKey", registering)
                    .putExtra("autoFingerprintPromptKey", autoFingerprintPrompt)

    /**
     * [createIntent] in the form the Java callers name it, with Kotlin's default values: bit 2 of
     * [mask] leaves registering false, bit 4 leaves autoFingerprintPrompt true.
     */
    fun `createIntent$default`(
            companion: Companion,
            context: Context,
            registering: Boolean,
            autoFingerprintPrompt: Boolean,
            mask: Int,
            marker: Any?
    ): Intent = companion.createIntent(context, mask and 2 == 0 && registering, mask and 4 != 0 || autoFingerprintPrompt)

    /**
     * Writes no autoFingerprintPromptKey or route extra; registeringKey true sends onCreate into
     * the sign-up branches.
     */
    fun createRegisterIntent(
            context: Context,
            loginAsRootFragment: Boolean = false
    ): Intent =
            Intent(context, LoginActivity::class.java)
                    .putExtra("registeringKey", true)
                    .putExtra("loginAsRootFragmentKey", loginAsRootFragment)

    /**
     * Leaves registeringKey unset, which reads as false, so the login fragment appears with the
     * auto prompt. onLoginComplete forwards extraVal only when key matches what the chosen route
     * reads: vehicleIdKey or reservationIdKey.
     */
    fun createRouteIntent(
            context: Context,
            destinationId: Int,
            key: String,
            extraVal: Long
    ): Intent =
            Intent(context, LoginActivity::class.java)
                    .putExtra("routeDestinationKey", destinationId)
                    .putExtra(key, extraVal)
  }
}
