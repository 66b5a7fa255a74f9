/*
 * Exposes home-screen state as LiveData that starts loading only once the authentication
 * repository reports a valid token. When that source emits true, an asynchronous subscriber check
 * feeds subscriberLiveData. The subscriptions and profile loads are chained off
 * initializeLiveData, so they run when it holds true. Subscription results that are not successful
 * are dropped, while the profile is passed on as a whole Resultant.
 */
package com.selnofen.tpscustomer.ui.home

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import result.Resultant

@HiltViewModel
class HomeViewModel @Inject constructor(

        authenticationUseCase: AuthenticationUseCase,
        private val getProfileUseCase: GetProfileUseCase,
        private val getSubscriptionsUseCase: GetSubscriptionsUseCase,
        private val isSubscriberUseCase: IsSubscriberUseCase
) : ViewModel() {

    val initializeLiveData = MediatorLiveData<Boolean>()
    val subscriberLiveData = MediatorLiveData<Boolean>()
    val subscriptionsLiveData = MediatorLiveData<List<Subscription>>()
    val profileLiveData = MediatorLiveData<Resultant<Profile>>()

    init {
        initializeLiveData.addSource(
                authenticationUseCase
                        .repository()
                        .hasValidAuthToken()
        ) { authValid ->
            if (authValid) {
                // None of the chains below are attached when the token is reported invalid.
                initializeLiveData.switchMapAsync {
                    asyncCall {
                        // fold turns the call's outcome into a Boolean: the first branch passes
                        // the status through, and any outcome taken by the second branch reads as
                        // false.
                        val response = isSubscriberUseCase.isSubscriber()
                                .fold({ status -> status }, { _ -> false })

                        // The value goes to subscriberLiveData as well as being returned from the
                        // async block.
                        subscriberLiveData.setValueEarly(response)
                        response
                    }
                }

                // update our subscriptions and profile information ahead of time
                @OptIn(ExperimentalCoroutinesApi::class)
                subscriptionsLiveData.addSource(
                        initializeLiveData
                                .asFlow()
                                .filter { initialized -> initialized }
                                .flatMapLatest {
                                    // flatMapLatest cancels the previous subscriptions stream each
                                    // time initializeLiveData emits true again, so only the newest
                                    // load reaches subscriptionsLiveData.
                                    getSubscriptionsUseCase
                                            .subscriptions()
                                            .asFlow()
                                }
                                .filter { result -> result.isSuccess }
                                .map { result -> result.data }
                                .asLiveData()
                ) { subscription -> subscriptionsLiveData.setValueEarly(subscription) }

                // Unlike the subscriptions chain, nothing is filtered by success here: the whole
                // Resultant is forwarded, error results included.
                profileLiveData.addSource(
                        initializeLiveData
                                .filter { initialized -> initialized }
                                .switchMapAsync {
                                    asyncCall { getProfileUseCase.profile() }
                                }
                ) { profile -> profileLiveData.setValueEarly(profile) }
            }
        }
    }
}
