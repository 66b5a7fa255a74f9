/*
 * Runs the startup screen's session checks. The constructor clears reservation data and the stored
 * auth token and attaches the member source. refreshSession with a finished delay stamps
 * refreshTrigger, starts the GPS token, message and update-status loads, and wires them into
 * navigationTarget and updateStatus. refreshFlow is built from refreshTrigger with a 10000 ms
 * interval and ExpiryChecker::isExpired.
 */
package app.startup2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import app.checkout.MakeReservationDataHolder
import app.coupons2.Resource
import app.executors.AppExecutors
import app.executors.AppSession
import app.gps.GpsTokenUseCase
import app.util.combine
import app.member.MemberUseCase
import app.session.PreferenceStorage
import app.startup.TpsMessageProvider
import app.startup.TpsStatusProvider
import app.util.IntervalLiveData
import app.util.SessionHelper
import com.selnofen.tpscustomer.result.AddVehicleResult
import app.event.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class StartupViewModel @Inject constructor
(
	appExecutors: AppExecutors,
	private val tpsStringsUseCase: TpsMessageProvider,
	private val requiresAppUpdateUseCase: TpsStatusProvider,
	private val gpsTokenUseCase: GpsTokenUseCase,
	private val memberUseCase: MemberUseCase,
	private val analyticsHelper: AnalyticsLogger,
	private val preferenceStorage: PreferenceStorage,
	context: Context
) : ViewModel()
{
	
	// Set true while the delay runs; it also hosts gpsLiveData as a source, so that load is
	// observed whenever loadingState is.
	private val _loadingState = MediatorLiveData<Boolean>()
	// Holds the time in milliseconds of the latest completed-delay refresh; refreshFlow is built
	// on it.
	private val refreshTrigger = MutableLiveData<Long>()
	val refreshFlow: IntervalLiveData<Long, Boolean> = IntervalLiveData.ProxyFactory.create(refreshTrigger, 10000L, appExecutors, ExpiryChecker::isExpired)
	
	private val _updateStatus = MediatorLiveData<Event<Boolean>>()
	// Its member source's observer only reports the email, so values here come from the combine
	// block alone.
	private val _navigationTarget = MediatorLiveData<AppComponent>()
	
	val navigationTarget: LiveData<AppComponent> get() = _navigationTarget
	val updateStatus: LiveData<Event<Boolean>> get() = _updateStatus
	val loadingState: LiveData<Boolean> get() = _loadingState
	
	init
	{
		// Clears reservation data and the auth token before any refresh; SessionHelper is given
		// the storage first.
		MakeReservationDataHolder.clear()
		SessionHelper.init(preferenceStorage)
		preferenceStorage.setAuthToken("")
		val memberLiveData = memberUseCase.member
		// Each member emission updates the analytics user id.
		_navigationTarget.addSource(memberLiveData, ChangeObserverAdapter(UserIdSaver::persistIdentifier))
	}
	
	fun refreshSession(isDelayOver: Boolean)
	{
		if (!isDelayOver)
		{
			// Delay still running: only mark loading, no request starts.
			_loadingState.value = true
		} else
		{
			refreshTrigger.value = System.currentTimeMillis()
			val sessionCount = preferenceStorage.customerId
			// A session needs both the login flag and a customerId above zero; logged in with
			// customerId 0 counts as no session.
			val hasSession = preferenceStorage.isLoggedIn() && sessionCount > 0
			// The token request gets the inverse of hasSession.
			val gpsLiveData = gpsTokenUseCase.fetchToken(!hasSession)
			_loadingState.addSource(gpsLiveData, ChangeObserverAdapter(NoOpResultHandler::ignoreResult))
			val loadingStateResources = listOf<LiveData<Resource<Boolean>>>(gpsLiveData, tpsStringsUseCase.getMessagesLiveData())
			if (hasSession)
			{
				// Member reload happens only for an existing session.
				memberUseCase.dispatch(true)
			}
			analyticsHelper.logLogin(hasSession, sessionCount, false)
			val updateStatusLiveData = requiresAppUpdateUseCase.getStatusLiveData()
			// Navigation picks HOME or VISITOR from hasSession, computed when this call was made; it
			// waits for the version check too, and an app that must be updated goes nowhere.
			combine(_navigationTarget, loadingStateResources + updateStatusLiveData)
			{ _: Boolean, _: Boolean, results: Map<*, *> ->
				if ((results[updateStatusLiveData] as Resource<*>).data == true) return@combine
				// The app session is marked active only when navigation goes ahead.
				AppSession.setActive(true)
				_navigationTarget.value = if (hasSession) AppComponent.HOME else AppComponent.VISITOR
			}
			
			_updateStatus.addSource(updateStatusLiveData, ChangeObserverAdapter { resource: Resource<Boolean>? ->
				if (resource?.isLoading == false)
				{
					// Detaching after the first non-loading result stops later emissions from
					// firing a second Event; a null or still-loading resource keeps it attached.
					_updateStatus.removeSource(updateStatusLiveData)
					// No Event is sent when the check ends with data false or null.
					if (resource.data == true)
					{
						_updateStatus.value = Event(true)
					}
				}
			})
		}
	}
	
	companion object
}
