/*
 * Drives the splash screen's startup. On creation it resets stored preferences and starts loading
 * strings and the member, and startLoading then fetches the agent token, the GPS token, the
 * strings and the required version. Results reach the screen through destination (HOME or
 * VISITOR), startupFailed, updateRequired and a timeout trigger. destination also acts as the
 * mediator for background requests, so their observers only run while the screen observes
 * destination. The timeout counts from the startLoading call.
 */
package com.selnofen.tpscustomer.ui.splashscreen

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.session.PreferenceStorage
import bd.TimeoutTrigger
import app.executors.AppExecutors
import ea.Tracking
import app.event.Event
import ec.Result
import fc.ErrorReporter
import ga.AnalyticsHelper
import hc.AppInitializer
import app.member.MemberUseCase
import pa.syncUnsentCreditCard
import sa.GetGuestsInShuttleUseCase
import sa.InitTpsStringsUseCase
import sa.RequiresAppUpdateUseCase
import ta.AgentTokenUseCase
import ta.GpsTokenUseCase
import xb.combineAll

class SplashScreenViewModel constructor(
    appExecutors: AppExecutors,
    private val agentTokenUseCase: AgentTokenUseCase,
    private val tpsStringsUseCase: GetGuestsInShuttleUseCase,
    private val requiresAppUpdateUseCase: RequiresAppUpdateUseCase,
    private val gpsTokenUseCase: GpsTokenUseCase,
    private val memberUseCase: MemberUseCase,
    private val analyticsHelper: AnalyticsHelper,
    private val preferenceStorage: PreferenceStorage,
    initTpsStringsUseCase: InitTpsStringsUseCase,
    context: Context
) : ViewModel() {
    private val startupFailed = MediatorLiveData<Boolean>()
    /**
     * Stays null until startLoading passes the network check. Until then the timeout predicate
     * returns false.
     */
    private val splashStartTime = MutableLiveData<Long>()
    // Times out once 10 seconds have passed since the splash start time was set
    private val timeoutTrigger = TimeoutTrigger.create(
        splashStartTime,
        10000L,
        appExecutors,
        { startTime: Long? -> startTime != null && System.currentTimeMillis() - startTime >= 10000L }
    )
    private val updateRequired = MediatorLiveData<Event<Boolean>>()
    private val destination = MediatorLiveData<StartDestination>()

    /**
     * The flag and token are reset each time this view model is created, before any token fetch.
     */
    init {
        AppInitializer.initialize()
        preferenceStorage.setFlag(false)
        preferenceStorage.setToken("")
        initTpsStringsUseCase.load(context).also { result ->
            destination.addSource(result) { initResult ->
                if (initResult is Result.Success<*>) {
                    // The string load stays attached after a loading or error result and is
                    // detached only after its first success.
                    destination.removeSource(result)
                }
            }
        }
        memberUseCase.fetch().also { result ->
            destination.addSource(result) { memberResult ->
                val member = memberResult.data
                // Runs on every member emission and is never detached, so the reported user id
                // follows the latest member, including null.
                ErrorReporter.setUserId(member?.id)
            }
        }
    }

    /**
     * Begins the startup flow.
     *
     * Sets [splashStartTime] and fetches the agent token, the GPS token, the strings and
     * the required app version.
     *
     * Sets [startupFailed] to true if no network is available or if the agent token
     * request ends without a token.
     *
     * Sets [updateRequired] when the version check reports that an update is required.
     *
     * Sets [destination] to the end destination once the tokens and strings are loaded.
     */
    fun startLoading(isNetworkAvailable: Boolean) {
        if (isNetworkAvailable.not()) {
            // Returns before splashStartTime is set, so the timeout never fires for this attempt.
            startupFailed.value = true
            return
        }

        splashStartTime.value = System.currentTimeMillis()

        val memberVisits = preferenceStorage.visits
        // This is false only for a returning member with visits above zero. For example, a
        // returning member with 3 visits gives false and ends at HOME, while 0 visits gives true
        // and ends at VISITOR.
        val isRequestFullyTracked = (preferenceStorage.isReturningMember && memberVisits > 0).not()

        val agentToken = agentTokenUseCase.fetch(isRequestFullyTracked)
        val gpsToken = gpsTokenUseCase.fetch(isRequestFullyTracked)

        // The empty observer keeps the GPS token request observed whenever startupFailed is
        // observed, without ever changing its value.
        startupFailed.addSource(gpsToken){}
        destination.addSource(agentToken) {
            if (it != null) {
                // Only a non-blank token starts the rest of startup. Null or blank data that is
                // not an error leaves the source attached, waiting for a later emission.
                if (it.data?.isNotBlank() == true) {
                    destination.removeSource(agentToken)

                    val initSources = listOf(gpsToken, tpsStringsUseCase.fetch())
                    if (isRequestFullyTracked.not()) {
                        memberUseCase.syncUnsentCreditCard(true)
                    }

                    analyticsHelper.track(
                        isRequestFullyTracked.not(),
                        memberVisits,
                        false
                    )

                    // Once the GPS token and strings sources feed destination, tracking is enabled
                    // and the destination is chosen from isRequestFullyTracked.
                    combineAll(destination, initSources) { _, _, _ ->
                        Tracking.enable(true)
                        destination.value = if (isRequestFullyTracked.not()) {
                            StartDestination.HOME
                        } else {
                            StartDestination.VISITOR
                        }
                    }
                } else {
                    if (it.isError) {
                        // The source is detached before the failure is signalled, so later
                        // emissions from this request are ignored.
                        destination.removeSource(agentToken)
                        startupFailed.value = true
                    }
                }
            }
        }

        // The version check runs whether or not the agent token succeeds.
        val requiredVersionRequest = requiresAppUpdateUseCase.check()
        updateRequired.addSource(requiredVersionRequest) {
            if (it != null) {
                // Only a success or error result is acted on; the update event fires when that
                // result carries true data.
                if (it is Result.Success<*> || it.isError) {
                    updateRequired.removeSource(requiredVersionRequest)
                    // A false or missing value, including on error, ends the check without any
                    // event.
                    if (it.data == true) updateRequired.value = Event(true)
                }
            }
        }
    }

    fun getDestination(): LiveData<StartDestination> = destination
    fun getTimeoutTrigger(): TimeoutTrigger<Long, Boolean> = timeoutTrigger
    fun getUpdateRequired(): LiveData<Event<Boolean>> = updateRequired
    fun getStartupFailed(): LiveData<Boolean> = startupFailed

    companion object
}
