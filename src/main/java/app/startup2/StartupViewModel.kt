package app.startup2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.checkout.BaseFragment
import app.coupons2.Resource
import app.executors.AppExecutors
import app.executors.AppSession
import app.gps.GpsTokenUseCase
import app.util.combine
import app.member.MemberUseCase
import app.session.PreferenceStorage
import app.startup.AppStartupUseCase
import app.startup.TpsMessageProvider
import app.startup.TpsStatusProvider
import app.util.IntervalLiveData
import app.util.SessionHelper
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event

class StartupViewModel
(
	appExecutors: AppExecutors,
	private val tpsStringsUseCase: TpsMessageProvider,
	private val requiresAppUpdateUseCase: TpsStatusProvider,
	private val gpsTokenUseCase: GpsTokenUseCase,
	private val memberUseCase: MemberUseCase,
	private val analyticsHelper: AnalyticsLogger,
	private val preferenceStorage: PreferenceStorage,
	initTpsStringsUseCase: AppStartupUseCase,
	context: Context
) : ViewModel()
{
	
	private val _loadingState = MediatorLiveData<Boolean>()
	private val refreshTrigger = MutableLiveData<Long>()
	// Refresh timer built on refreshTrigger with a 10000 ms interval; ExpiryChecker decides when
	// the last trigger time counts as stale.
	val refreshFlow: IntervalLiveData<Long> = IntervalLiveData.ProxyFactory.create(refreshTrigger, 10000L, appExecutors, ExpiryChecker::isExpired)
	
	private val _updateStatus = MediatorLiveData<Event<Boolean>>()
	private val _navigationTarget = MediatorLiveData<AppComponent>()
	
	val navigationTarget: LiveData<AppComponent> get() = _navigationTarget
	val updateStatus: LiveData<Event<Boolean>> get() = _updateStatus
	val loadingState: LiveData<Boolean> get() = _loadingState
	
	init
	{
		BaseFragment.Shared.init()
		SessionHelper.init(preferenceStorage)
		// Clears any stored auth token on every start, before the member source is observed.
		preferenceStorage.setAuthToken("")
		val awsStringsLiveData = initTpsStringsUseCase.ensureStarted(context)
		// Source is dropped after the first Success so later emissions no longer reach the
		// navigation mediator.
		_navigationTarget.addSource(awsStringsLiveData, ChangeObserverAdapter {
			// Stop observing once initialisation has succeeded
			if (it is AddVehicleResult.Success)
			{
				_navigationTarget.removeSource(awsStringsLiveData)
			}
		})
		val memberLiveData = memberUseCase.member
		// Each member emission saves the identifier for analytics; this source is never removed.
		_navigationTarget.addSource(memberLiveData, ChangeObserverAdapter(UserIdSaver::persistIdentifier))
	}
	
	fun refreshSession(isDelayOver: Boolean)
	{
		// Before the delay is over, only the loading flag is set and no requests start.
		if (!isDelayOver)
		{
			_loadingState.o(true)
		} else
		{
			// Stamps the trigger with the current time so the refresh timer measures from this
			// call.
			refreshTrigger.o(System.currentTimeMillis())
			val sessionCount = preferenceStorage.sessionCount
			// Counts as a session only when logged in and sessionCount is above zero; a count of 0
			// means a visitor.
			val hasSession = preferenceStorage.isLoggedIn() && sessionCount > 0
			val gpsLiveData = gpsTokenUseCase.fetchToken(!hasSession)
			// Observed with a no-op handler only to keep the GPS source active while loading.
			_loadingState.addSource(gpsLiveData, ChangeObserverAdapter(NoOpResultHandler::ignoreResult))
			val loadingStateResources = listOf<LiveData<Resource<Boolean>>>(gpsLiveData, tpsStringsUseCase.messagesLiveData)
			if (hasSession)
			{
				memberUseCase.dispatch(true)
			}
			analyticsHelper.logCheckout(hasSession, sessionCount, false)
			// Navigation picks HOME or VISITOR from hasSession, computed when this call was made.
			combine(_navigationTarget, loadingStateResources)
			{ _: Boolean, _: Boolean, _: Map<*, *> ->
				AppSession.setActive(true)
				_navigationTarget.o(if (hasSession) AppComponent.HOME else AppComponent.VISITOR)
			}
			
			val updateStatusLiveData = requiresAppUpdateUseCase.statusLiveData
			_updateStatus.addSource(updateStatusLiveData, ChangeObserverAdapter { resource: Resource<Boolean>? ->
				if (resource?.isActive == true)
				{
					_updateStatus.removeSource(updateStatusLiveData)
					if (resource.data == true)
					{
						_updateStatus.o(Event(true))
					}
				}
			})
		}
	}
	
	companion object
}
