/*
 * Drives a facility map screen: selecting a facility by GPS id loads its details, and that
 * facility then fans out through chains of MediatorLiveData that build pick-up markers, move
 * shuttle markers, decide whether the user is inside a pick-up area or near the airport, prepare a
 * valet transaction, and emit camera, notification and banner events. Location fixes arrive
 * through onLocation, which feeds the geofence checks and uploads the position. Most chains are
 * gated: a mediator reacts to a first source, removes it once its condition holds, and then waits
 * on the next, so the chained camera update and facility-state signal fire at most once. Marker
 * lists reach shuttleMarkersSource only after showShuttles, and the per-facility loaders run only
 * when startFacilityUpdates is called.
 */
package app.airport4

import android.content.Context
import android.location.Location
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.airport2.AirportUseCase
import app.airport2.FacilityDetailsLoader
import app.airport2.FacilityIdLoader
import app.airport2.FacilityNotifier
import app.airport2.GpsFacilityLoader
import app.analytics.AnalyticsLogger
import app.coupons2.Airport
import app.coupons2.Facility
import app.coupons2.GeoFence
import app.coupons2.OnCallInfo
import app.coupons2.Transaction
import app.executors.AppExecutors
import app.executors.DelegatingProvider
import app.geofence.FacilityGpsStateUseCase
import app.geofence.FacilityGpsUseCase
import app.geofence.FacilityInfoProvider
import app.geofence.GpsStatusUseCase
import app.geofence.InsidePickUpAreaParams
import app.geofence.InsidePickUpAreaTask
import app.geofence.NearbyFacilityAirportParams
import app.geofence.NearbyFacilityAirportTask
import app.geofence.PickUpMarkerFactory
import app.geofence.PickUpMarkersParams
import app.geofence.SendUserLocationParams
import app.geofence.SendUserLocationUseCase
import app.airport.ui.FacilityToggles.FacilityToggleChecker as FacilityTypes
import app.remoteconfig.FeatureToggles
import app.session.PreferenceStorage
import app.util.IntervalLiveData
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.selnofen.tpscustomer.R
import com.selnofen.tpscustomer.api.responses.StatusResponse
import app.event.Event
import com.selnofen.tpscustomer.result.AddVehicleResult as RequestResult
import facilities.FacilityIds
import guests.NumberOfGuestsInShuttleUseCase
import guests.NumberOfGuestsNeededUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import livedata.isLocationEnabled
import app.util.LiveDataUtils.mapLiveData
import app.util.LiveDataUtils.observeSource
import app.util.LiveDataUtils.updateValue
import transactions.TransactionsRequest
import transactions.TransactionsUseCase
import valet.PrepareValetUseCase
import com.google.android.gms.maps.model.Marker as k_2
import app.airport4.OnCallHoursMessage as Notification
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Hilt supplies every dependency; transactionsUseCase, appExecutors and context are used only
 * during construction and are not kept as fields. The ShuttleFinderStateInjector side is served by
 * onLocation, injectAdapter and restoreState.
 */
@HiltViewModel
class FacilityMapViewModel2 @Inject constructor(
    private val facilityPickUpAreasUseCase: GpsFacilityLoader,
    private val shuttleIntervalsUseCase: FacilityInfoProvider,
    private val shuttleMapMarkersUseCase: PickUpMarkerFactory,
    private val shuttlesUseCase: GpsStatusUseCase,
    private val facilityByGpsIdUseCase: FacilityDetailsLoader,
    private val airportUseCase: AirportUseCase,
    private val onCallInfoUseCase: FacilityIdLoader,
    private val insidePickUpAreaUseCase: InsidePickUpAreaTask,
    private val gpsFacilityUseCase: FacilityGpsStateUseCase,
    transactionsUseCase: TransactionsUseCase,
    private val prepareValetUseCase: PrepareValetUseCase,
    private val facilityNotificationUseCase: FacilityNotifier,
    private val sendUserLocationUseCase: SendUserLocationUseCase,
    private val nearFacilityAirportUseCase: NearbyFacilityAirportTask,
    private val geoFenceUseCase: FacilityGpsUseCase,
    private val isSpecifyingNumberOfGuestsNeededUseCase: NumberOfGuestsNeededUseCase,
    private val getNumberOfGuestsInShuttleUseCase: NumberOfGuestsInShuttleUseCase,
    private val analyticsHelper: AnalyticsLogger,
    private val toggleProvider: FeatureToggles,
    private val preferenceStorage: PreferenceStorage,
    appExecutors: AppExecutors,
    @ApplicationContext context: Context
) : ViewModel(), ShuttleFinderStateInjector {

    /**
     * Receives the marker list produced by shuttleMapMarkersUseCase and also hosts the observer
     * that moves existing shuttle markers; showShuttles forwards its Success values to
     * _shuttleMarkersState.
     */
    private val facilityPickUpAreaState = MediatorLiveData<RequestResult>()
    /**
     * Null after hideShuttles; otherwise the last marker list, with a null Success payload turned
     * into an empty list.
     */
    private val _shuttleMarkersState = MediatorLiveData<List<Any>?>()
    val shuttleMarkersSource: LiveData<List<Any>?> get() = _shuttleMarkersState
    /**
     * Markers keyed by shuttle id, set through restoreState and cleared by hideShuttles; shuttle
     * positions are written straight onto these markers.
     */
    private val shuttleMarkerLiveData = MutableLiveData<SparseArray<k_2>?>()

    val selectedFacilityLiveData: LiveData<Facility?> =
        mapLiveData(facilityByGpsIdUseCase.getResult()) { it?.data }
    val airportLiveData: LiveData<Airport?> = mapLiveData(airportUseCase.result) { it?.data }
    /**
     * A missing result or missing data maps to an empty list rather than null.
     */
    private val shuttlesLiveData = mapLiveData(shuttlesUseCase.getResult()) { it?.data ?: emptyList() }
    private val geoFenceLiveData: LiveData<GeoFence?> = mapLiveData(geoFenceUseCase.getResult()) { it?.data }
    private val pickUpAreasLiveData =
        mapLiveData(facilityPickUpAreasUseCase.getResult()) { it?.data?.pickUpAreas ?: emptyList() }

    private val _selectedFacilityState = MediatorLiveData<Event<Unit>>()
    val selectedFacilityState: LiveData<Event<Unit>> get() = _selectedFacilityState
    private val notificationSource = mapLiveData(selectedFacilityLiveData) { it?.notification }
    /**
     * True exactly when the selected facility carries a notification; onNotificationClicked reads
     * the same notificationSource.
     */
    val hasNotification: LiveData<Boolean> = mapLiveData(notificationSource) { it != null }
    private val _notificationEvents = MediatorLiveData<Event<Facility.Notification>>()
    val notificationEvents: LiveData<Event<Facility.Notification>> get() = _notificationEvents
    private val onCallInfoLive: LiveData<OnCallInfo?> = mapLiveData(onCallInfoUseCase.getResult()) { it?.data }
    private val userLocationLive = MutableLiveData<Location>()
    private val _facilityNotificationLive = MediatorLiveData<Event<Notification>>()
    val facilityNotificationLive: LiveData<Event<Notification>> get() = _facilityNotificationLive
    /**
     * Holds the inside-pick-up-area result from insidePickUpAreaUseCase.
     */
    private val guestsNeededMediator = MediatorLiveData<RequestResult>()
    /**
     * Only a Success whose data is true counts; loading, errors and false all map to false.
     */
    private val guestsSpecifiedFlag =
        mapLiveData(guestsNeededMediator) { it is RequestResult.Success && it.data == true }
    /**
     * fetchC is chosen while the flag is true and fetchT otherwise; the init block copies the
     * choice into currentFacilityName.
     */
    private val guestsLabel = mapLiveData(guestsSpecifiedFlag) { specified ->
        if (specified == true)
            DelegatingProvider.fetchC()
        else
            DelegatingProvider.fetchT()
    }

    /**
     * The refresh is requested while the property is initialised, so transactions start loading as
     * soon as the view model is built, before any facility is chosen.
     */
    private val transactionsLive = transactionsUseCase.result.also {
        transactionsUseCase.refreshIntervalMediator(TransactionsRequest())
    }
    /**
     * The first transaction that is both active and valet, or null when none matches or the result
     * has no data.
     */
    private val activeTransaction: LiveData<Transaction?> = mapLiveData(transactionsLive) { transactions ->
        transactions?.data?.firstOrNull { txn -> txn.isActive && txn.isValet }
    }

    /**
     * Starts false and becomes true once a valet preparation succeeds, from the init chain or from
     * prepareValet; nothing in this class sets it back to false.
     */
    private val valetStatus = MediatorLiveData<Boolean>().apply { value = false }
    /**
     * Holds the pick-up radius used by the inside-area check.
     */
    private val facilityRadius = MediatorLiveData<Float>()
    private val _driveAwayState = MediatorLiveData<Boolean>()
    val driveAwayState: LiveData<Boolean> get() = _driveAwayState
    /**
     * Flipped on each banner tick to choose which of the two titles to show.
     */
    private val loadingFlag = java.util.concurrent.atomic.AtomicBoolean(false)
    /**
     * Banner name, replaced by each non-null guestsLabel value.
     */
    private var currentFacilityName: String = DelegatingProvider.fetchT()

    private val shuttleLoading = MutableLiveData<Boolean>()
    private val unknownFacilityText = context.getString(R.string.unknown_facility)
    private val defaultNameText = context.getString(R.string.default_geofence_name)
    private val _transactionsSource = MutableLiveData<Event<k_2>>()
    val transactionsSource: LiveData<Event<k_2>> get() = _transactionsSource
    private val _locationState = MediatorLiveData<Event<Facility>>()
    val locationState: LiveData<Event<Facility>> get() = _locationState
    private val _messageLiveData = MediatorLiveData<Event<Triple<Boolean, Facility, Transaction>>>()
    val messageLiveData: LiveData<Event<Triple<Boolean, Facility, Transaction>>> get() = _messageLiveData
    private val guestFlag = MediatorLiveData<RequestResult>()
    /**
     * Starts false and holds the last non-null near-airport answer; guestsNeededSource exposes it
     * with null read as false.
     */
    private val driveAwayFlag = MediatorLiveData<Boolean>().apply { value = false }
    val guestsNeededSource: LiveData<Boolean> = mapLiveData(driveAwayFlag) { it == true }
    /**
     * Emits a valet transaction for the target facility together with that facility.
     */
    private val preparedTransaction = MediatorLiveData<Event<Pair<Transaction, Facility>>>()
    val preparedTransactionSource: LiveData<Event<Pair<Transaction, Facility>>> = preparedTransaction

    // Alternates the banner title every 10 seconds while a valet is prepared
    val pickUpAreaMarkerLiveData: LiveData<ShuttleMapBanner> = IntervalLiveData.ProxyFactory.create(
        valetStatus,
        10_000L,
        appExecutors
    ) { info ->
        if (info != true) {
            // Without a prepared valet the banner keeps the current name and the flag is not
            // touched.
            ShuttleMapBanner(currentFacilityName, 2131100868)
        } else {
            val wasLoading = loadingFlag.get()
            // getAndSet stores the opposite of the flag and returns its old value, so the branches
            // alternate: with the flag false a tick stores true and shows the fetchD banner; the
            // next tick finds true, stores false and shows the name banner.
            if (loadingFlag.getAndSet(!wasLoading)) {
                ShuttleMapBanner(currentFacilityName, 2131100868)
            } else {
                ShuttleMapBanner(
                    DelegatingProvider.fetchD(),
                    2131100849
                )
            }
        }
    }

    /**
     * Seeded from the device setting at construction and forced to true by the first location fix;
     * exposed as valetStatusLiveData.
     */
    private val locationEnabled = MutableLiveData<Boolean>(isLocationEnabled(context))
    val valetStatusLiveData: LiveData<Boolean> get() = locationEnabled
    /**
     * Set once from the first non-null selected facility.
     */
    private val cameraBounds = MediatorLiveData<LatLngBounds>()
    /**
     * Camera update built from cameraBounds, exposed as guestsNeededLive.
     */
    private val cameraBoundsState = MediatorLiveData<Event<CameraUpdate>>()
    val guestsNeededLive: LiveData<Event<CameraUpdate>> = cameraBoundsState
    private val driveAwayRequest = MutableLiveData<Boolean>()
    private val loadingLive = MutableLiveData<Boolean>(false)
    private val driveAwayMediator = MediatorLiveData<Boolean>().apply { value = false }
    /**
     * Set true when a facility that needs a guest count is selected and reset by
     * clearGuestsPrompt. The wrapper passes only true values, and since distinctUntilChanged then
     * sees nothing but true, a collector receives at most one emission.
     */
    private val guestsSpecifiedFlow = MutableStateFlow(false)
    val guestsSpecifiedFlowWrapper: Flow<Boolean> =
        guestsSpecifiedFlow.filter { it }.distinctUntilChanged()

    init {
        // _driveAwayState starts true until on-call info says otherwise, and facilityRadius starts
        // at the default so the inside-area check can run before any GPS facility result.
        _driveAwayState.value = true
        facilityRadius.value = DEFAULT_GEOFENCE_RADIUS_METERS

        _driveAwayState.addSource(guestsLabel) { name ->
            if (name == null) return@addSource
            currentFacilityName = name
        }

        // Prepares a valet automatically when the user is inside a pick-up area, an active valet
        // transaction exists, and the selected facility is not the target facility. Preparation is
        // requested only when the transaction's facility id, after resolveFacilityId, equals the
        // selected facility's id.
        valetStatus.addSource(guestsSpecifiedFlag) { inside ->
            observeSource(valetStatus, activeTransaction) { transaction ->
                observeSource(valetStatus, selectedFacilityLiveData) { facility ->
                    if (inside == true && transaction != null &&
                        (facility == null || facility.id != FacilityIds.targetFacilityId())
                    ) {
                        val facilityId = FacilityTypes.resolveFacilityId(transaction.facilityId, toggleProvider)
                        // The outer test lets a null facility through, but this match needs a
                        // non-null one, so a null facility just waits for a later value. Removing
                        // both sources here keeps preparation from being requested again for the
                        // same match.
                        if (facility != null && facilityId == facility.id) {
                            valetStatus.removeSource(activeTransaction)
                            valetStatus.removeSource(selectedFacilityLiveData)
                            val status = prepareValetUseCase.prepareValet(transaction.id)
                            valetStatus.addSource(status) { res ->
                                if (res != null && res.isSuccess) {
                                    // The status source is removed only after a successful result,
                                    // so loading or failed emissions keep it observed. valetStatus
                                    // turns true only when the StatusResponse also reports
                                    // success.
                                    valetStatus.removeSource(status)
                                    val response: StatusResponse? = res.data
                                    if (response != null && response.isSuccess) {
                                        preferenceStorage.savePreparedTransactionId(transaction.id)
                                        valetStatus.value = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each facility emission refreshes its airport, and pick-up markers are built once the
        // facility, its pick-up areas and the shuttle list are all non-null; the marker task
        // writes its result into facilityPickUpAreaState.
        facilityPickUpAreaState.addSource(selectedFacilityLiveData) { facility ->
            if (facility != null) {
                airportUseCase.refreshIntervalMediator(facility.airportId)
            }
            observeSource(facilityPickUpAreaState, pickUpAreasLiveData) { pickUpAreas ->
                observeSource(facilityPickUpAreaState, shuttlesLiveData) { shuttles ->
                    if (facility != null && pickUpAreas != null && shuttles != null) {
                        shuttleMapMarkersUseCase.run(
                            PickUpMarkersParams(facility, shuttles, pickUpAreas),
                            facilityPickUpAreaState
                        )
                    }
                }
            }
        }

        // Moves existing map markers rather than rebuilding them: each reported shuttle whose id
        // has a marker in the sparse array gets its latLng copied onto that marker.
        facilityPickUpAreaState.addSource(shuttleMarkerLiveData) { shuttleMarkers ->
            observeSource(facilityPickUpAreaState, shuttleIntervalsUseCase.results()) { res ->
                val shuttles = res?.data
                // An empty marker array or an empty shuttle list skips the update entirely, and
                // shuttles without a marker are passed over by the continue.
                if (shuttleMarkers != null && shuttleMarkers.size() != 0 && !shuttles.isNullOrEmpty()) {
                    for (shuttle in shuttles) {
                        val marker = shuttleMarkers.get(shuttle.id) ?: continue
                        marker.position = shuttle.latLng
                    }
                }
            }
        }

        facilityRadius.addSource(gpsFacilityUseCase.getResult()) { res ->
            val radius = res?.data?.distanceToPickup
            // Example: a distanceToPickup of 0 or null leaves the radius at 60.96 or at the last
            // positive value, while 85.0 replaces it.
            if (radius != null && radius > 0f) {
                updateValue(facilityRadius, radius)
            }
        }

        // For each selected facility the on-call info is requested. The first non-null answer is
        // used and its source is removed.
        _facilityNotificationLive.addSource(selectedFacilityLiveData) { facility ->
            if (facility == null) return@addSource
            onCallInfoUseCase.dispatch(facility.id)
            observeSource(_facilityNotificationLive, onCallInfoLive) { info ->
                if (info == null) return@observeSource
                _facilityNotificationLive.removeSource(onCallInfoLive)
                // _driveAwayState becomes the negation of observed. When observed, a notification
                // is posted with the message, or the default geofence name text when the message
                // is blank, plus the facility phone.
                updateValue(_driveAwayState, !info.observed)
                if (info.observed) {
                    val label = if (!info.message.isNullOrBlank()) info.message else defaultNameText
                    // Facility id 1 gets a different title value from every other facility.
                    val titleRes = if (facility.id == 1) 2131952328 else 2131952543
                    _facilityNotificationLive.value =
                        Event(Notification(titleRes, label, facility.phone))
                }
            }
        }

        // Runs the inside-pick-up-area check once pick-up areas are non-empty and a location
        // exists; the task posts its result into guestsNeededMediator. A null radius falls back to
        // the default.
        guestsNeededMediator.addSource(facilityRadius) { radius ->
            val pickUpRadius = radius ?: DEFAULT_GEOFENCE_RADIUS_METERS
            observeSource(guestsNeededMediator, pickUpAreasLiveData) { pickUpAreas ->
                observeSource(guestsNeededMediator, userLocationLive) { location ->
                    if (!pickUpAreas.isNullOrEmpty() && location != null) {
                        insidePickUpAreaUseCase.run(
                            InsidePickUpAreaParams(location, pickUpAreas, pickUpRadius),
                            guestsNeededMediator
                        )
                    }
                }
            }
        }

        // The upload result is only observed, its value is not used
        _driveAwayState.addSource(sendUserLocationUseCase.getResult()) { }

        // Signals the target facility once. When it is selected and the first successful
        // transactions result shows no active transaction whose facility resolves to the target,
        // the facility is emitted. If such a transaction exists, nothing is emitted, and both
        // sources have already been removed.
        _locationState.addSource(selectedFacilityLiveData) { facility ->
            if (facility != null && facility.id == FacilityIds.targetFacilityId()) {
                _locationState.removeSource(selectedFacilityLiveData)
                observeSource(_locationState, transactionsLive) { res ->
                    if (res != null && res.isSuccess) {
                        _locationState.removeSource(transactionsLive)
                        val activeHere = res.data?.firstOrNull { txn ->
                            txn.isActive && isTargetFacility(txn.facilityId)
                        }
                        if (activeHere == null) {
                            _locationState.value = Event(facility)
                        }
                    }
                }
            }
        }

        // Pairs an active valet transaction for the target facility with the selected facility
        // once that facility is the target. activeTransaction is removed after its first match,
        // and no removal of the facility source happens here.
        preparedTransaction.addSource(activeTransaction) { transaction ->
            if (transaction != null && transaction.isValet && isTargetFacility(transaction.facilityId)) {
                preparedTransaction.removeSource(activeTransaction)
                observeSource(preparedTransaction, selectedFacilityLiveData) { facility ->
                    if (facility != null && facility.id == FacilityIds.targetFacilityId()) {
                        preparedTransaction.value = Event(transaction to facility)
                    }
                }
            }
        }

        // The first non-null facility fixes the bounds to a box containing both the facility and
        // its airport. Later selections do not change them because the source is removed.
        cameraBounds.addSource(selectedFacilityLiveData) { facility ->
            if (facility == null) return@addSource
            cameraBounds.removeSource(selectedFacilityLiveData)
            cameraBounds.value = LatLngBounds.Builder()
                .include(LatLng(facility.latitude, facility.longitude))
                .include(LatLng(facility.airportLatitude, facility.airportLongitude))
                .build()
        }

        // Emitted once, the first time shuttles are shown and bounds exist, with 200 pixels of
        // padding around the bounds.
        cameraBoundsState.addSource(shuttleLoading) { showing ->
            if (showing != true) return@addSource
            cameraBoundsState.removeSource(shuttleLoading)
            observeSource(cameraBoundsState, cameraBounds) { bounds ->
                if (bounds == null) return@observeSource
                cameraBoundsState.removeSource(cameraBounds)
                cameraBoundsState.value = Event(CameraUpdateFactory.newLatLngBounds(bounds, 200))
            }
        }

        // Latches to true once loadingLive and then driveAwayRequest have each been seen true.
        // Both sources are then gone, so the value stays true.
        driveAwayMediator.addSource(loadingLive) { expanded ->
            if (expanded != true) return@addSource
            driveAwayMediator.removeSource(loadingLive)
            observeSource(driveAwayMediator, driveAwayRequest) { requested ->
                if (requested != true) return@observeSource
                driveAwayMediator.removeSource(driveAwayRequest)
                driveAwayMediator.value = true
            }
        }

        // Checks nearness to the facility or airport with a fixed 20.0f value and the geofence,
        // which may be null. The task writes into guestFlag.
        guestFlag.addSource(selectedFacilityLiveData) { facility ->
            observeSource(guestFlag, geoFenceLiveData) { geoFence ->
                observeSource(guestFlag, userLocationLive) { location ->
                    if (facility != null && location != null) {
                        nearFacilityAirportUseCase.run(
                            NearbyFacilityAirportParams(location, facility, 20.0f, geoFence),
                            guestFlag
                        )
                    }
                }
            }
        }

        // Null answers are ignored, so the last known answer stays.
        driveAwayFlag.addSource(guestFlag) { res ->
            val nearAirport = res?.data as Boolean?
            if (nearAirport != null) {
                updateValue(driveAwayFlag, nearAirport)
            }
        }

        // Emits the facility-state event once, after driveAwayMediator has latched true and the
        // near-airport flag is true. onFacilityStateRequested can emit the same event directly at
        // any time.
        _selectedFacilityState.addSource(driveAwayMediator) { ready ->
            if (ready != true) return@addSource
            _selectedFacilityState.removeSource(driveAwayMediator)
            observeSource(_selectedFacilityState, driveAwayFlag) { nearAirport ->
                if (nearAirport != true) return@observeSource
                _selectedFacilityState.removeSource(driveAwayFlag)
                _selectedFacilityState.value = Event(Unit)
            }
        }
    }

    /**
     * Compares after resolveFacilityId with the toggle provider, so a transaction's raw facility
     * id need not equal the target id itself.
     */
    private fun isTargetFacility(facilityId: Int): Boolean =
        FacilityTypes.resolveFacilityId(facilityId, toggleProvider) == FacilityIds.targetFacilityId()

    /**
     * Each fix marks location as enabled and feeds the geofence checks through userLocationLive.
     * When the selected facility has a gpsId of 0 or more, the position is uploaded with a guest
     * count: 0 while guest numbers are being specified, otherwise the count for that facility.
     * Example: with no facility selected, gpsId is -1 and nothing is uploaded.
     */
    override fun onLocation(location: Location) {
        updateValue(locationEnabled, true)
        userLocationLive.value = location
        val facility = selectedFacilityLiveData.value
        val gpsFacilityId = facility?.gpsId ?: -1
        if (gpsFacilityId > -1) {
            val guests = if (isSpecifyingNumberOfGuestsNeededUseCase.isNeeded()) 0
            else getNumberOfGuestsInShuttleUseCase.count(facility)
            sendUserLocationUseCase.dispatch(SendUserLocationParams(location, gpsFacilityId, guests), true)
        }
    }

    fun clearGuestsPrompt() {
        guestsSpecifiedFlow.update { false }
    }

    /**
     * Analytics are logged for any selected facility even when it has no notification; the event
     * is emitted only when a notification exists.
     */
    fun onNotificationClicked() {
        val facility = selectedFacilityLiveData.value
        if (facility != null) {
            analyticsHelper.logCustomEvent(facility.id.toString(), unknownFacilityText)
        }
        val notification = notificationSource.value ?: return
        _notificationEvents.value = Event(notification)
    }

    /**
     * Clears the markers, the pending result and the exposed list. Detaching the result from
     * _shuttleMarkersState keeps later marker builds hidden until showShuttles is called again.
     */
    fun hideShuttles() {
        updateValue(shuttleLoading, false)
        shuttleMarkerLiveData.value = null
        facilityPickUpAreaState.value = null
        _shuttleMarkersState.value = null
        _shuttleMarkersState.removeSource(facilityPickUpAreaState)
    }

    /**
     * Only Success results are forwarded, and a null list inside a success becomes empty. Setting
     * shuttleLoading to true also lets the one-time camera update fire.
     */
    fun showShuttles() {
        updateValue(shuttleLoading, true)
        observeSource(_shuttleMarkersState, facilityPickUpAreaState) { res ->
            if (res is RequestResult.Success) {
                @Suppress("UNCHECKED_CAST")
                _shuttleMarkersState.value = res.data as List<Any>? ?: emptyList()
            }
        }
    }

    fun onFacilityStateRequested() {
        _selectedFacilityState.value = Event(Unit)
    }

    /**
     * Unlike the automatic path, this reports every completed attempt. A successful result posts
     * true or false depending on the StatusResponse, and only true saves the transaction id and
     * marks valetStatus. Unsuccessful results keep the source attached and post nothing.
     */
    fun prepareValet(transaction: Transaction, facility: Facility) {
        val status = prepareValetUseCase.prepareValet(transaction.id)
        _messageLiveData.addSource(status) { res ->
            if (res != null && res.isSuccess) {
                _messageLiveData.removeSource(status)
                val response: StatusResponse? = res.data
                val success = response != null && response.isSuccess
                if (success) {
                    preferenceStorage.savePreparedTransactionId(transaction.id)
                    valetStatus.value = true
                }
                _messageLiveData.value = Event(Triple(success, facility, transaction))
            }
        }
    }

    /**
     * Only state 3 is acted on. Nothing sets loadingLive back to false, so it stays true after the
     * first time.
     */
    fun onSheetStateChanged(state: Int) {
        if (state == 3) {
            updateValue(loadingLive, true)
        }
    }

    /**
     * Collector started by the latest selectFacilityByGpsId call.
     */
    private var facilityUpdatesJob: Job? = null

    /**
     * The facility lookup is dispatched first and its result is then observed. A facility that
     * needs a guest count and is not the target raises the guest prompt instead, and in that case
     * updates are not started here.
     */
    fun selectFacilityByGpsId(gpsId: Int) {
        facilityByGpsIdUseCase.dispatch(gpsId to false)
        // Each call replaces the previous collector in viewModelScope; duplicate facility ids are ignored
        // so updates start once per distinct facility.
        facilityUpdatesJob?.cancel()
        facilityUpdatesJob = selectedFacilityLiveData.asFlow()
            .distinctUntilChanged { old, new -> old?.id == new?.id }
            .filterNotNull()
            .onEach { facility ->
                if (isSpecifyingNumberOfGuestsNeededUseCase.isNeeded() && facility.id != FacilityIds.targetFacilityId()) {
                    guestsSpecifiedFlow.update { true }
                } else {
                    startFacilityUpdates(gpsId)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Starts all per-facility loaders for one gpsId, and each call dispatches them again. The
     * notifier is given the notification event stream and the selected-facility source.
     */
    fun startFacilityUpdates(gpsId: Int) {
        facilityNotificationUseCase.showNotification(_notificationEvents, selectedFacilityLiveData, gpsId)
        facilityPickUpAreasUseCase.dispatch(gpsId to false)
        shuttleIntervalsUseCase.start(gpsId)
        geoFenceUseCase.dispatch(gpsId)
        shuttlesUseCase.dispatch(gpsId)
        gpsFacilityUseCase.dispatch(gpsId to false)
    }

    fun setDriveAwayRequest(requested: Boolean) {
        updateValue(driveAwayRequest, requested)
    }

    /**
     * Each marker passed in is emitted as an event on transactionsSource.
     */
    override fun injectAdapter(marker: k_2) {
        _transactionsSource.value = Event(marker)
    }

    /**
     * Supplies the markers that the shuttle-position observer in init moves.
     */
    override fun restoreState(markers: SparseArray<k_2>) {
        shuttleMarkerLiveData.value = markers
    }

    companion object {
        /**
         * Used until a positive distanceToPickup arrives, and whenever the radius is null.
         */
        private const val DEFAULT_GEOFENCE_RADIUS_METERS = 60.96f
    }
}
