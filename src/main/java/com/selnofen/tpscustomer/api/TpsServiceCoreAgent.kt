/*
 * Declares, as a Retrofit interface, every HTTP call the customer app makes to its back end:
 * customer profile, reservations with their inventory and pricing, coupons, vehicles, stored
 * cards, opt-ins, expense providers, valet tickets, content and monthly subscriptions. Retrofit
 * builds the implementation at runtime, and each method's annotations turn its arguments into a
 * path, query string, headers and a converter-encoded body. Most methods return
 * LiveData<ApiResponse<T>>, which needs a LiveData call adapter registered on the Retrofit
 * instance, while the suspend methods run inside a coroutine instead. Apart from
 * fiservCaptureCard, every call takes the full Authorization header value from its caller, so
 * nothing here holds state.
 */
package com.selnofen.tpscustomer.api

import com.selnofen.tpscustomer.api.responses.EmptyResponse as CallbackResult

import retrofit2.Response

import androidx.lifecycle.LiveData

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import com.selnofen.tpscustomer.api.bookingrequests.BookingPriceCalculatorBody
import com.selnofen.tpscustomer.api.bookingresponses.BookingParkingInventoryResponseModel
import com.selnofen.tpscustomer.api.bookingresponses.BookingPriceCalculatorResponseModel
import com.selnofen.tpscustomer.api.bookingresponses.ServiceInventoryResponse
import com.selnofen.tpscustomer.api.requestbodies.BindValetTicketRequestBody
import com.selnofen.tpscustomer.api.requestbodies.CardCaptureRequestBody
import com.selnofen.tpscustomer.api.requestbodies.CorporateDiscountBody
import com.selnofen.tpscustomer.api.requestbodies.CreateReservationRequestBody
import com.selnofen.tpscustomer.api.requestbodies.CustomerSupportMessageRequestBody
import com.selnofen.tpscustomer.api.requestbodies.CustomerUpdateRequestBody
import com.selnofen.tpscustomer.api.requestbodies.ExpenseProviderRequest
import com.selnofen.tpscustomer.api.requestbodies.ExtendReservationRequestBodyModel
import com.selnofen.tpscustomer.api.requestbodies.FacilitiesRequestBody
import com.selnofen.tpscustomer.api.requestbodies.FiservCreateSessionRequestBody
import com.selnofen.tpscustomer.api.requestbodies.LogRequest
import com.selnofen.tpscustomer.api.requestbodies.LoginRequestBody
import com.selnofen.tpscustomer.api.requestbodies.MissingCreditsRequestBody
import com.selnofen.tpscustomer.api.requestbodies.ReservationLogSummaryRequest
import com.selnofen.tpscustomer.api.requestbodies.SignUpRequestBody
import com.selnofen.tpscustomer.api.requestbodies.TipsPaymentRequestBody
import com.selnofen.tpscustomer.api.requestbodies.TokenizedCreditCardFiserv
import com.selnofen.tpscustomer.api.requestbodies.TokenizedCreditCardPayeezy
import com.selnofen.tpscustomer.api.requestbodies.UpdatePasswordBody
import com.selnofen.tpscustomer.api.requestbodies.UpdateSubscriptionPaymentMethodRequestBody
import com.selnofen.tpscustomer.api.requestbodies.ValetNotifyByParamsRequest
import com.selnofen.tpscustomer.api.requestbodies.ValetNotifyRequestBody
import com.selnofen.tpscustomer.api.requestbodies.ValueRequest
import com.selnofen.tpscustomer.api.requestbodies.VehicleRequestBody
import com.selnofen.tpscustomer.api.responses.AirportContentResponse
import com.selnofen.tpscustomer.api.responses.AppSettingsResponse
import com.selnofen.tpscustomer.api.responses.FacilityPageContentsResponse
import com.selnofen.tpscustomer.api.responses.BenefitsResponse
import com.selnofen.tpscustomer.api.responses.BindTicketResponse
import com.selnofen.tpscustomer.api.responses.BookingStatusResponse
import com.selnofen.tpscustomer.api.responses.BooleanResponse
import com.selnofen.tpscustomer.api.responses.CancelReservationResponse
import com.selnofen.tpscustomer.api.responses.CarResponseModel
import com.selnofen.tpscustomer.api.responses.CarResponseModelSimplified
import com.selnofen.tpscustomer.api.responses.CmsResponse
import com.selnofen.tpscustomer.api.responses.CorporateDiscountResponseModel
import com.selnofen.tpscustomer.api.responses.CouponQrCodeResponse
import com.selnofen.tpscustomer.api.responses.CouponResponse
import com.selnofen.tpscustomer.api.responses.CouponWalletResponseModel
import com.selnofen.tpscustomer.api.responses.CreateMemberResponse
import com.selnofen.tpscustomer.api.responses.CreateReservationResponse
import com.selnofen.tpscustomer.api.responses.CreditCardResponseModel
import com.selnofen.tpscustomer.api.responses.CustomerForReservationResponse
import com.selnofen.tpscustomer.api.responses.CustomerToOptInResponseModel
import com.selnofen.tpscustomer.api.responses.CustomerWithCardForAgentModel
import com.selnofen.tpscustomer.api.responses.EmployeeResponse
import com.selnofen.tpscustomer.api.responses.ExpenseProvidersResponse
import com.selnofen.tpscustomer.api.responses.FacilityPointsInfoResponseModel
import com.selnofen.tpscustomer.api.responses.FacilityResponseModel
import com.selnofen.tpscustomer.api.responses.FiservCardCaptureResponseModel
import com.selnofen.tpscustomer.api.responses.FiservCreateSessionResponseModel
import com.selnofen.tpscustomer.api.responses.FiservTokenResponseBody
import com.selnofen.tpscustomer.api.responses.LoginResponseModel
import com.selnofen.tpscustomer.api.responses.MinAppVersionResponse
import com.selnofen.tpscustomer.api.responses.MissingCreditsResponse
import com.selnofen.tpscustomer.api.responses.MonthlySubscriptionResponseModel
import com.selnofen.tpscustomer.api.responses.OnCallInfoResponse
import com.selnofen.tpscustomer.api.responses.OptInResponseModel
import com.selnofen.tpscustomer.api.responses.ParkingTransactionResponseModel
import com.selnofen.tpscustomer.api.responses.PastTripsResponseBody
import com.selnofen.tpscustomer.api.responses.PromoCodeValidationResponse
import com.selnofen.tpscustomer.api.responses.PromotionsResponseModel
import com.selnofen.tpscustomer.api.responses.RecentSearchResponseModel
import com.selnofen.tpscustomer.api.responses.ReservationDetailsResponse
import com.selnofen.tpscustomer.api.responses.ResetPasswordResponse
import com.selnofen.tpscustomer.api.responses.SimpleModel
import com.selnofen.tpscustomer.api.responses.StateResponseModel
import com.selnofen.tpscustomer.api.responses.StatusResponse
import com.selnofen.tpscustomer.api.responses.TierStatusDetailsResponse
import com.selnofen.tpscustomer.api.responses.TipsPaymentResponse
import com.selnofen.tpscustomer.api.responses.TransactionReceiptResponse
import com.selnofen.tpscustomer.api.responses.TransactionReceiptResponseBody
import com.selnofen.tpscustomer.api.responses.TransactionsResponse
import com.selnofen.tpscustomer.api.responses.UpcomingReservationResponseModel
import com.selnofen.tpscustomer.api.responses.UpdateSubscriptionCreditCardResponseBody
import com.selnofen.tpscustomer.api.responses.UpsellResponseBody
import com.selnofen.tpscustomer.api.responses.ValueResponse

/**
 * Relative paths resolve against the Retrofit base URL. Two calls differ: setCreditCardDefault
 * starts with a slash, and fiservCaptureCard receives a full URL at call time.
 */
interface TpsServiceCoreAgent {
    /**
     * The transaction id is a String, unlike most ids here. Retrofit percent-encodes any reserved
     * characters in it before placing it in the path segment.
     */
    @GET("transaction/{id}/receipt")
    fun fetchReceipt(
        @Header("Authorization") auth: String,
        @Path("id") id: String
    ): LiveData<ApiResponse<TransactionReceiptResponseBody>>

    /**
     * fetchCustomer and updateCustomer return the same CustomerWithCardForAgentModel, as do
     * updateLoginEmail and updateEmailForReceipts, so all four results can be handled alike.
     */
    @GET("customer/{id}")
    fun fetchCustomer(
        @Header("Authorization") auth: String,
        @Path("id") id: Int
    ): LiveData<ApiResponse<CustomerWithCardForAgentModel>>

    @GET("content/promotion")
    fun fetchPromotion(
        @Header("Authorization") auth: String,
        @Query("id") id: Int? = null,
        @Query("date") date: String
    ): LiveData<ApiResponse<PromotionsResponseModel>>

    /**
     * Sends CustomerUpdateRequestBody by PUT to the customer named in the path and returns the
     * same model that fetchCustomer returns.
     */
    @PUT("customer/{id}")
    fun updateCustomer(
        @Header("Authorization") auth: String,
        @Path("id") id: Int,
        @Body body: CustomerUpdateRequestBody
    ): LiveData<ApiResponse<CustomerWithCardForAgentModel>>
    
    /**
     * Here the customer id is a Long, while fetchCustomer takes an Int under the same customer/
     * prefix, so callers convert as needed.
     */
    @GET("customer/{id}/forReservation")
    fun fetchCustomerDataForReservation(
        @Header("Authorization") auth: String,
        @Path("id") id: Long
    ): LiveData<ApiResponse<CustomerForReservationResponse>>

    /**
     * Because this suspend function returns Response, a non-2xx status does not throw. The caller
     * must check isSuccessful and read errorBody itself, and body() is null on failure. Network
     * failures still throw.
     */
    @GET("employee/{id}")
    suspend fun fetchEmployee(
        @Header("Authorization") auth: String,
        @Path("id") id: Int
    ): Response<EmployeeResponse>

    /**
     * Takes no path or query argument, so only the Authorization header identifies whose last
     * search is returned. It returns Response, so HTTP errors arrive as values.
     */
    @GET("reservationRecentSearch/last")
    suspend fun fetchReservationRecentSearch(
        @Header("Authorization") auth: String
    ): Response<RecentSearchResponseModel>

    /**
     * createReservation, editReservation and extendReservation all answer with
     * CreateReservationResponse. Create POSTs a new reservation, and edit PUTs the same body type
     * to an existing reservationId.
     */
    @POST("reservation")
    fun createReservation(
        @Header("Authorization") auth: String,
        @Body body: CreateReservationRequestBody
    ): LiveData<ApiResponse<CreateReservationResponse>>

    @PUT("reservation/{reservationId}")
    fun editReservation(
        @Header("Authorization") auth: String,
        @Path("reservationId") reservationId: Long,
        @Body body: CreateReservationRequestBody
    ): LiveData<ApiResponse<CreateReservationResponse>>

    /**
     * Extending uses its own ExtendReservationRequestBodyModel rather than
     * CreateReservationRequestBody, and is sent by PUT to the extend sub-path.
     */
    @PUT("reservation/{reservationId}/extend")
    fun extendReservation(
        @Header("Authorization") auth: String,
        @Path("reservationId") reservationId: Long,
        @Body body: ExtendReservationRequestBodyModel
    ): LiveData<ApiResponse<CreateReservationResponse>>

    /**
     * A POST with no body, so the path alone names the reservation to cancel.
     */
    @POST("reservation/{reservationId}/cancel")
    fun cancelReservation(
        @Header("Authorization") auth: String,
        @Path("reservationId") reservationId: Long
    ): LiveData<ApiResponse<CancelReservationResponse>>

    /**
     * destinationFacilityServiceId may be null, and the parameter is then left out. The two price
     * differences are written with Double.toString, so 4.5 becomes priceDifference=4.5 and 10.0
     * becomes priceDifference=10.0.
     */
    @GET("page/upsellPromobox")
    fun fetchUpsell(
        @Header("Authorization") auth: String,
        @Query("sourceFacilityParkingID") sourceFacilityParkingID: Int,
        @Query("destinationFacilityServiceID") destinationFacilityServiceId: Int?,
        @Query("priceDifference") priceDifference: Double,
        @Query("pricePerDayDifference") pricePerDayDifference: Double
    ): LiveData<ApiResponse<UpsellResponseBody>>

    /**
     * Shares the reservation/{id} path with getReservationDetails but takes the id as a String and
     * adds an email query parameter. For example, id "123" with an email gives reservation/123
     * plus ?email=… percent-encoded by Retrofit.
     */
    @GET("reservation/{id}")
    fun getGuestReservation(
        @Header("Authorization") auth: String,
        @Path("id") reservationId: String,
        @Query("email") email: String
    ): LiveData<ApiResponse<ReservationDetailsResponse>>

    /**
     * Same endpoint as the guest lookup, keyed by a Long id and sent without an email.
     */
    @GET("reservation/{id}")
    fun getReservationDetails(
        @Header("Authorization") auth: String,
        @Path("id") reservationId: Long
    ): LiveData<ApiResponse<ReservationDetailsResponse>>

    /**
     * The reply is a bare JSON array, so the converter must decode a top-level list rather than an
     * object.
     */
    @GET("customer/{customerId}/transactionHistory")
    fun getTransactionHistory(
        @Header("Authorization") auth: String,
        @Path("customerId") customerId: Int
    ): LiveData<ApiResponse<List<ParkingTransactionResponseModel>>>

    /**
     * Looks up the receipt by receipt number as a query value, whereas fetchReceipt uses a
     * transaction id in the path.
     */
    @GET("payment/receiptByNumber")
    fun getTransactionReceipt(
        @Header("Authorization") auth: String,
        @Query("receiptNumber") receiptNumber: String
    ): LiveData<ApiResponse<TransactionReceiptResponse>>

    /**
     * Both paging values are sent on every call. For example, page 2 with size 20 gives
     * ?page=2&pageSize=20.
     */
    @GET("transactions/pastTrips")
    fun fetchPastTrips(
        @Header("Authorization") auth: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): LiveData<ApiResponse<PastTripsResponseBody>>

    @GET("reservations/upcoming")
    fun getUpcomingReservations(
        @Header("Authorization") auth: String
    ): LiveData<ApiResponse<List<UpcomingReservationResponseModel>>>

    /**
     * checkinDate and checkoutDate are marked encoded, so Retrofit inserts them verbatim. Callers
     * must percent-encode reserved characters such as spaces, '+' or ':' themselves. reservationId
     * may be null and is then omitted, while customerId and airportId are always sent.
     */
    @GET("reservations/overlapping")
    fun getReservationsOverlapping(
        @Header("Authorization") auth: String,
        @Query("customerId") customerId: Int,
        @Query("airportId") airportId: Int,
        @Query("reservationId") reservationId: Long?,
        @Query("checkinDate", encoded = true) checkinDate: String,
        @Query("checkoutDate", encoded = true) checkoutDate: String
    ): LiveData<ApiResponse<BookingStatusResponse>>

    /**
     * Each nullable filter disappears from the query when null. userOptsToSeePoints is always sent
     * as true or false, and facilityParkingID is always required. As with the other inventory
     * calls, checkin and checkout must arrive already encoded. A trailing comma follows the last
     * parameter, which Kotlin allows.
     */
    @GET("inventory/service")
    fun getBookingServiceInventory(
        @Header("Authorization") auth: String,
        @Query("airportCode") airportCode: String,
        @Query("facilityID") facilityId: Int,
        @Query("facilityParkingID") facilityParkingID: Int,
        @Query("checkin", encoded = true) checkin: String,
        @Query("checkout", encoded = true) checkout: String,
        @Query("reservationID") reservationId: Long?,
        @Query("groupCode") groupCode: String?,
        @Query("couponID") couponId: Int?,
        @Query("customerCouponID") customerCouponId: Int?,
        @Query("promoCampaignCode") promoCampaignCode: String?,
        @Query("userOptsToSeePoints") userOptsToSeePoints: Boolean,
        @Query("startingPoint") startingPoint: String?,
    ): LiveData<ApiResponse<List<ServiceInventoryResponse>>>

    /**
     * Pricing is a POST, so the whole reservation description travels in
     * BookingPriceCalculatorBody rather than the query.
     */
    @POST("priceCalculator/reservation")
    fun calculatePrice(
        @Header("Authorization") auth: String,
        @Body body: BookingPriceCalculatorBody
    ): LiveData<ApiResponse<BookingPriceCalculatorResponseModel>>

    /**
     * The code goes into the path and is percent-encoded by Retrofit. airportId and localTime are
     * optional query values, dropped when null.
     */
    @GET("promoCode/{code}/validate")
    fun isPromoCodeValid(
        @Header("Authorization") auth: String,
        @Path("code") code: String,
        @Query("airportID") airportId: Int?,
        @Query("localTime") localTime: String?
    ): LiveData<ApiResponse<PromoCodeValidationResponse>>

    @GET("content/airport")
    fun getAirportContent(
        @Header("Authorization") auth: String,
        @Query("airportCode") airportCode: String
    ): LiveData<ApiResponse<AirportContentResponse>>

    /** A facility's page contents: its entry and exit procedures (FacilityProceduresUseCase). */
    @GET("content/facility")
    fun getFacilityPageContents(
        @Header("Authorization") auth: String,
        @Query("facilityID") facilityId: Int
    ): LiveData<ApiResponse<FacilityPageContentsResponse>>

    /**
     * Takes only the Authorization header. The reply decodes to AppSettingsResponse.
     */
    @GET("misc/appSettings")
    fun getAppSettings(
        @Header("Authorization") auth: String
    ): LiveData<ApiResponse<AppSettingsResponse>>

    /**
     * Login still requires an Authorization argument, so callers need a header value before any
     * login result exists.
     */
    @POST("auth/memberLogin")
    fun memberLogin(
        @Header("Authorization") auth: String,
        @Body body: LoginRequestBody
    ): LiveData<ApiResponse<LoginResponseModel>>

    @GET("content/mobileApp")
    fun getContent(
        @Header("Authorization") auth: String
    ): LiveData<ApiResponse<CmsResponse>>

    /**
     * Suspend counterpart of the service inventory call, keyed by airportID instead of airportCode
     * and facility ids. Nulls are omitted, and checkin and checkout must be pre-encoded. Returning
     * Response keeps HTTP errors from throwing.
     */
    @GET("inventory/parking")
    suspend fun getBookingParkingInventory(
        @Header("Authorization") auth: String,
        @Query("airportID") airportId: Int,
        @Query("checkin", encoded = true) checkin: String,
        @Query("checkout", encoded = true) checkout: String,
        @Query("reservationID") reservationId: Long?,
        @Query("groupCode") groupCode: String?,
        @Query("couponID") couponId: Int?,
        @Query("customerCouponID") customerCouponId: Int?,
        @Query("promoCampaignCode") promoCampaignCode: String?,
        @Query("userOptsToSeePoints") userOptsToSeePoints: Boolean,
        @Query("startingPoint") startingPoint: String?
    ): Response<BookingParkingInventoryResponseModel>

    /**
     * The literal '?android' in the annotation adds a query parameter named android with no value
     * to every call. Retrofit accepts this because the query part contains no replacement block.
     */
    @GET("misc/minimumAppVersion?android")
    fun getMinAppVersion(
        @Header("Authorization") auth: String
    ): LiveData<ApiResponse<MinAppVersionResponse>>

    /**
     * The facility id fills the {id} path segment.
     */
    @GET("facility/{id}/onCallHours")
    fun getOnCallInfo(
        @Header("Authorization") auth: String,
        @Path("id") facilityId: Int
    ): LiveData<ApiResponse<OnCallInfoResponse>>

    /**
     * Returns a list of points-info models for one facility, named by facilityId in the path.
     */
    @GET("facility/{facilityId}/pointsInfo")
    fun getFacilityPointsInfo(
        @Header("Authorization") auth: String,
        @Path("facilityId") facilityId: Int
    ): LiveData<ApiResponse<List<FacilityPointsInfoResponseModel>>>

    /**
     * The body decodes straight into an Int, so the converter must accept a bare number. With
     * Response, an error status yields a null body() instead of an exception.
     */
    @GET("airport/lastUsed")
    suspend fun getLastUsedAirport(
        @Header("Authorization") auth: String
    ): Response<Int>

    /**
     * Lists the opt-ins linked to one customer, while getOptIns lists every available opt-in.
     * addOptIn and deleteOptIn link or unlink one opt-in using both ids in the path.
     */
    @GET("customer/{customerId}/optIns")
    fun getCustomerOptIns(
        @Header("Authorization") auth: String,
        @Path("customerId") customerId: Int
    ): LiveData<ApiResponse<List<CustomerToOptInResponseModel>>>

    @GET("optins")
    fun getOptIns(
        @Header("Authorization") auth: String
    ): LiveData<ApiResponse<List<OptInResponseModel>>>

    /**
     * Typed as CallbackResult, the alias imported for EmptyResponse. Every DELETE call here uses
     * it, as do the logging calls and setCreditCardDefault.
     */
    @DELETE("customer/{customerId}/optIn/{optInId}")
    fun deleteOptIn(
        @Header("Authorization") auth: String,
        @Path("customerId") customerId: Int,
        @Path("optInId") optInId: Int
    ): LiveData<ApiResponse<CallbackResult>>

    /**
     * Linking is a POST to the same path that deleteOptIn uses with DELETE, and it returns the new
     * customer-to-opt-in record.
     */
    @POST("customer/{customerId}/optIn/{optInId}")
    fun addOptIn(
        @Header("Authorization") auth: String,
        @Path("customerId") customerId: Int,
        @Path("optInId") optInId: Int
    ): LiveData<ApiResponse<CustomerToOptInResponseModel>>

    /**
     * This path is lower-case 'couponwallets', while the other coupon calls use 'couponWallet'.
     * URL paths are case-sensitive, so each must stay as written.
     */
    @GET("couponwallets")
    fun getCoupons(
        @Header("Authorization") auth: String
    ): LiveData<ApiResponse<List<CouponResponse>>>

    /**
     * deleteCoupon, disableCoupon and enableCoupon address a customer coupon by Int id. addCoupon
     * instead takes a Long id of the coupon itself under couponWallet/coupon.
     */
    @DELETE("couponWallet/customerCoupon/{id}")
    fun deleteCoupon(
        @Header("Authorization") auth: String,
        @Path("id") couponId: Int
    ): LiveData<ApiResponse<CallbackResult>>

    @POST("couponWallet/coupon/{id}")
    fun addCoupon(
        @Header("Authorization") auth: String,
        @Path("id") couponId: Long
    ): LiveData<ApiResponse<CouponWalletResponseModel>>

    /**
     * The scanned barcode text goes in as a query value and is percent-encoded by Retrofit, so it
     * may contain reserved characters.
     */
    @GET("couponWallet/customerCoupon/parse")
    fun getCouponFromQrCode(
        @Header("Authorization") auth: String,
        @Query("couponBarcode") couponBarcode: String
    ): LiveData<ApiResponse<CouponQrCodeResponse>>

    /**
     * Disable and enable differ only by the last path segment, and both return the updated wallet
     * model.
     */
    @POST("couponWallet/customerCoupon/{id}/disable")
    fun disableCoupon(
        @Header("Authorization") auth: String,
        @Path("id") couponId: Int
    ): LiveData<ApiResponse<CouponWalletResponseModel>>

    @POST("couponWallet/customerCoupon/{id}/enable")
    fun enableCoupon(
        @Header("Authorization") auth: String,
        @Path("id") couponId: Int
    ): LiveData<ApiResponse<CouponWalletResponseModel>>

    /**
     * colors and carMakes take only the header and return plain lists of SimpleModel.
     */
    @GET("colors")
    fun colors(
        @Header("Authorization") auth: String
    ): LiveData<ApiResponse<List<SimpleModel>>>

    @GET("carMakes")
    fun carMakes(
        @Header("Authorization") auth: String
    ): LiveData<ApiResponse<List<SimpleModel>>>

    /**
     * addVehicle and updateVehicle send the same VehicleRequestBody. Update differs only in using
     * PUT with a vehicleId path.
     */
    @POST("car")
    fun addVehicle(
        @Header("Authorization") auth: String,
        @Body body: VehicleRequestBody
    ): LiveData<ApiResponse<CarResponseModelSimplified>>

    @PUT("car/{vehicleId}")
    fun updateVehicle(
        @Header("Authorization") auth: String,
        @Path("vehicleId") vehicleId: Long,
        @Body body: VehicleRequestBody
    ): LiveData<ApiResponse<CarResponseModelSimplified>>

    @DELETE("car/{vehicleId}")
    fun deleteVehicle(
        @Header("Authorization") auth: String,
        @Path("vehicleId") vehicleId: Long
    ): LiveData<ApiResponse<CallbackResult>>

    /**
     * Here customerId is a query value, not a path segment as in most customer calls.
     */
    @GET("customerCars")
    fun getCustomerCars(
        @Header("Authorization") auth: String,
        @Query("customerId") customerId: Int
    ): LiveData<ApiResponse<List<CarResponseModel>>>

    @GET("states")
    fun getStates(
        @Header("Authorization") auth: String
    ): LiveData<ApiResponse<List<StateResponseModel>>>

    /**
     * includeExpired defaults to true, so callers that omit it also get expired cards. Passing
     * false sends includeExpired=false. The trailing comma after the parameter is valid Kotlin.
     */
    @GET("creditcards")
    fun getCreditCards(
        @Header("Authorization") auth: String,
        @Query("customerId") customerId: Int,
        @Query("includeExpired") includeExpired: Boolean = true,
    ): LiveData<ApiResponse<List<CreditCardResponseModel>>>

    /**
     * Card ids are Int here and in setCreditCardDefault.
     */
    @DELETE("creditcard/{id}")
    fun deleteCreditCard(
        @Header("Authorization") auth: String,
        @Path("id") cardId: Int,
    ): LiveData<ApiResponse<CallbackResult>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. With a base path of /api/v1/, the call goes to
     * /api/creditCard/7/setDefault/true on the same host. isDefault is written as the text true or
     * false.
     */
    @PUT("/api/creditCard/{id}/setDefault/{isDefault}")
    fun setCreditCardDefault(
        @Header("Authorization") auth: String,
        @Path("id") cardId: Int,
        @Path("isDefault") isDefault: Boolean,
    ): LiveData<ApiResponse<CallbackResult>>

    /**
     * payeezyAddCreditCard and fiservAddCreditCard post differently tokenized card bodies to
     * separate paths, and both return the stored CreditCardResponseModel.
     */
    @POST("creditCard")
    fun payeezyAddCreditCard(
        @Header("Authorization") auth: String,
        @Body body: TokenizedCreditCardPayeezy
    ): LiveData<ApiResponse<CreditCardResponseModel>>

    @POST("creditCard/fiserv")
    fun fiservAddCreditCard(
        @Header("Authorization") auth: String,
        @Body body: TokenizedCreditCardFiserv
    ): LiveData<ApiResponse<CreditCardResponseModel>>

    /**
     * Returns the body type directly, so a non-2xx status throws HttpException instead of
     * returning, and callers must catch it.
     */
    @GET("creditCard/fiservEnabled")
    suspend fun isFiservEnabled(
        @Header("Authorization") auth: String
    ): BooleanResponse

    /**
     * Posts FiservCreateSessionRequestBody and returns the session model that the LiveData
     * observer receives.
     */
    @POST("creditCard/authorizeFiservSession")
    fun fiservCreateSession(
        @Header("Authorization") auth: String,
        @Body body: FiservCreateSessionRequestBody
    ): LiveData<ApiResponse<FiservCreateSessionResponseModel>>

    /**
     * The request is the generic ValueRequest wrapper, and the reply decodes to
     * FiservTokenResponseBody.
     */
    @POST("creditCard/fiservCcToken")
    fun fiservFetchToken(
        @Header("Authorization") auth: String,
        @Body body: ValueRequest
    ): LiveData<ApiResponse<FiservTokenResponseBody>>

    // Posts the card data to a full URL supplied by the caller, with caller-provided headers
    @POST
    suspend fun fiservCaptureCard(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: CardCaptureRequestBody
    ): FiservCardCaptureResponseModel

    /**
     * Sends CorporateDiscountBody by POST, and the reply decodes to
     * CorporateDiscountResponseModel.
     */
    @POST("group/applycorporatediscount")
    fun applyCorporateDiscount(
        @Header("Authorization") auth: String,
        @Body body: CorporateDiscountBody,
    ): LiveData<ApiResponse<CorporateDiscountResponseModel>>

    /**
     * Log entries go out as LogRequest bodies, and the reply is only the empty CallbackResult.
     */
    @POST("misc/log")
    fun log(
        @Header("Authorization") auth: String,
        @Body body: LogRequest
    ): LiveData<ApiResponse<CallbackResult>>

    /**
     * The support message goes in the body, and the reply is a ValueResponse rather than an empty
     * result.
     */
    @POST("misc/contactUs")
    fun sendCustomerSupportMessage(
        @Header("Authorization") auth: String,
        @Body body: CustomerSupportMessageRequestBody
    ): LiveData<ApiResponse<ValueResponse>>

    /**
     * Facilities are fetched with POST, so the filter travels in FacilitiesRequestBody rather than
     * in the query. The reply is a list.
     */
    @POST("facilities")
    fun getFacilities(
        @Header("Authorization") auth: String,
        @Body body: FacilitiesRequestBody
    ): LiveData<ApiResponse<List<FacilityResponseModel>>>

    @GET("customer/{customerId}/benefits")
    fun getBenefits(
        @Header("Authorization") auth: String,
        @Path("customerId") customerId: Int
    ): LiveData<ApiResponse<BenefitsResponse>>

    /**
     * The provider value is joined onto 'disconnect' in the same segment. For example, customerId
     * 12 and provider "Foo" give expenseProvider/12/disconnectFoo, so the provider text decides
     * the endpoint name.
     */
    @DELETE("expenseProvider/{customerId}/disconnect{provider}")
    fun disconnectExpenseProvider(
        @Header("Authorization") auth: String,
        @Path("customerId") customerId: Int,
        @Path("provider") provider: String,
    ): LiveData<ApiResponse<CallbackResult>>

    @GET("expenseProvider/{customerId}/status")
    fun getExpenseProviders(
        @Header("Authorization") auth: String,
        @Path("customerId") customerId: Int
    ): LiveData<ApiResponse<ExpenseProvidersResponse>>

    /**
     * As in the disconnect call, provider is appended to 'connect', so "Foo" gives
     * expenseProvider/connectFoo. Here no customer id is in the path.
     */
    @POST("expenseProvider/connect{provider}")
    fun connectExpenseProvider(
        @Header("Authorization") auth: String,
        @Body body: ExpenseProviderRequest,
        @Path("provider") provider: String
    ): LiveData<ApiResponse<ExpenseProvidersResponse>>

    /**
     * The password change is sent in UpdatePasswordBody, and the outcome comes back as
     * StatusResponse.
     */
    @POST("auth/changeMemberPassword")
    fun updatePassword(
        @Header("Authorization") auth: String,
        @Body body: UpdatePasswordBody
    ): LiveData<ApiResponse<StatusResponse>>

    /**
     * The new email is a path segment, not a body field. Because encoded is not set, Retrofit
     * percent-encodes it.
     */
    @POST("customer/{id}/changeEmail/{email}")
    fun updateLoginEmail(
        @Header("Authorization") auth: String,
        @Path("id") id: Int,
        @Path("email") email: String
    ): LiveData<ApiResponse<CustomerWithCardForAgentModel>>

    /**
     * Same shape as updateLoginEmail but under setSendReceipts. Both return the refreshed customer
     * model.
     */
    @POST("customer/{id}/setSendReceipts/{email}")
    fun updateEmailForReceipts(
        @Header("Authorization") auth: String,
        @Path("id") id: Int,
        @Path("email") email: String
    ): LiveData<ApiResponse<CustomerWithCardForAgentModel>>

    /**
     * Both values are query strings, and the reply decodes to a bare Boolean.
     */
    @GET("customer/validateAaa")
    fun validateAaaNumber(
        @Header("Authorization") auth: String,
        @Query("aaaPan") aaaPan: String,
        @Query("aaaZip") aaaZip: String
    ): LiveData<ApiResponse<Boolean>>

    @POST("customer/signUp")
    fun signUp(
        @Header("Authorization") auth: String,
        @Body body: SignUpRequestBody
    ): LiveData<ApiResponse<CreateMemberResponse>>

    /**
     * A POST that carries only the Authorization header and no body, returning
     * TransactionsResponse.
     */
    @POST("transactions")
    fun getTransactions(
        @Header("Authorization") auth: String,
    ): LiveData<ApiResponse<TransactionsResponse>>

    /**
     * Binding sends BindValetTicketRequestBody and returns BindTicketResponse.
     */
    @POST("transaction/bindCustomerByValet")
    fun bindValetTicket(
        @Header("Authorization") auth: String,
        @Body body: BindValetTicketRequestBody
    ): LiveData<ApiResponse<BindTicketResponse>>

    /**
     * prepareValetCar names the transaction in the path, while notifyValet carries all its
     * parameters in the body instead. Both return StatusResponse.
     */
    @POST("transaction/valet/{transactionId}/prepareCar")
    fun prepareValetCar(
        @Header("Authorization") auth: String,
        @Path("transactionId") transactionId: String,
        @Body body: ValetNotifyRequestBody
    ): LiveData<ApiResponse<StatusResponse>>

    @POST("transaction/valet/notifyByParams")
    fun notifyValet(
        @Header("Authorization") auth: String,
        @Body body: ValetNotifyByParamsRequest
    ): LiveData<ApiResponse<StatusResponse>>

    /**
     * The customer id is a path segment, and the reply decodes to TierStatusDetailsResponse.
     */
    @GET("customer/{customerId}/tierStatus")
    fun getTierStatus(
        @Header("Authorization") auth: String,
        @Path("customerId") customerId: Int
    ): LiveData<ApiResponse<TierStatusDetailsResponse>>

    /**
     * The request goes in MissingCreditsRequestBody, and the reply decodes to
     * MissingCreditsResponse.
     */
    @POST("customer/missingCredit")
    fun requestMissingCredits(
        @Header("Authorization") auth: String,
        @Body body: MissingCreditsRequestBody
    ): LiveData<ApiResponse<MissingCreditsResponse>>

    /**
     * The summary goes in the body of a POST, while the two select-logging calls below use GET
     * with query values.
     */
    @POST("priceCalculator/logSummary")
    fun logBookingPriceCalculatorSummary(
        @Header("Authorization") auth: String,
        @Body body: ReservationLogSummaryRequest
    ): LiveData<ApiResponse<CallbackResult>>

    /**
     * Records the chosen parking option. selectedPayNow, selectedDaysAwarded and
     * userOptsToSeePoints are always sent, and the nullable values only when set. checkin and
     * checkout are inserted unencoded, as in the inventory calls.
     */
    @GET("inventory/logParkingSelect")
    fun logBookingParkingSelect(
        @Header("Authorization") auth: String,
        @Query("airportID") airportId: Int,
        @Query("checkin", encoded = true) checkin: String,
        @Query("checkout", encoded = true) checkout: String,
        @Query("selectedFacilityParkingID") selectedFacilityParkingId: Int,
        @Query("selectedPayNow") selectedPayNow: Boolean,
        @Query("selectedDaysAwarded") selectedDaysAwarded: Int,
        @Query("reservationID") reservationId: Long?,
        @Query("promoCampaignCode") promoCampaignCode: String?,
        @Query("userOptsToSeePoints") userOptsToSeePoints: Boolean,
        @Query("startingPoint") startingPoint: String?,
    ): LiveData<ApiResponse<CallbackResult>>

    /**
     * The service-side counterpart. facilityParkingID is nullable here, unlike in
     * getBookingServiceInventory, and paidWithPoints is always sent as true or false.
     */
    @GET("inventory/logServiceSelect")
    fun logBookingServiceSelect(
        @Header("Authorization") auth: String,
        @Query("airportCode") airportCode: String,
        @Query("facilityID") facilityId: Int,
        @Query("checkin", encoded = true) checkin: String,
        @Query("checkout", encoded = true) checkout: String,
        @Query("facilityParkingID") facilityParkingID: Int?,
        @Query("selectedFacilityServiceID") selectedFacilityServiceID: Int?,
        @Query("reservationID") reservationId: Long?,
        @Query("promoCampaignCode") promoCampaignCode: String?,
        @Query("paidWithPoints") paidWithPoints: Boolean,
        @Query("userOptsToSeePoints") userOptsToSeePoints: Boolean,
        @Query("startingPoint") startingPoint: String?,
    ): LiveData<ApiResponse<CallbackResult>>

    /**
     * Sends the email as a query value on a POST with no body. It returns the decoded body
     * directly, so HTTP errors throw HttpException.
     */
    @POST("auth/sendResetPasswordLinkToMember")
    suspend fun sendResetPasswordLink(
        @Header("Authorization") auth: String,
        @Query("email") email: String
    ): ResetPasswordResponse

    /**
     * Uses the same direct-return style, so a failed payment status surfaces as an exception from
     * the suspend call.
     */
    @POST("tipsPayment")
    suspend fun tipsPayment(
        @Header("Authorization") auth: String,
        @Body body: TipsPaymentRequestBody
    ): TipsPaymentResponse

    /**
     * Every subscription call takes its id as a Long. This one lists all subscriptions visible to
     * the Authorization header.
     */
    @GET("monthlySubscriptions")
    fun getSubscriptions(
        @Header("Authorization") auth: String
    ): LiveData<ApiResponse<List<MonthlySubscriptionResponseModel>>>

    @GET("monthlySubscription/{id}")
    fun getSubscriptionBy(
        @Header("Authorization") auth: String,
        @Path("id") id: Long
    ): LiveData<ApiResponse<MonthlySubscriptionResponseModel>>

    /**
     * The receipt needs both the subscription id and the webTransactionID, and it comes back as a
     * ValueResponse.
     */
    @GET("monthlySubscription/{id}/receipt/{webTransactionID}")
    fun getSubscriptionReceipt(
        @Header("Authorization") auth: String,
        @Path("id") id: Long,
        @Path("webTransactionID") webTransactionId: Long
    ): LiveData<ApiResponse<ValueResponse>>

    /**
     * Cancelling returns the updated subscription model rather than an empty result.
     */
    @POST("monthlySubscription/{id}/cancel")
    fun cancelSubscription(
        @Header("Authorization") auth: String,
        @Path("id") id: Long
    ): LiveData<ApiResponse<MonthlySubscriptionResponseModel>>

    /**
     * Changing the card is a PUT to the creditCard sub-path, with its own request and response
     * types.
     */
    @PUT("monthlySubscription/{id}/creditCard")
    fun updateSubscriptionPaymentMethod(
        @Header("Authorization") auth: String,
        @Path("id") id: Long,
        @Body body: UpdateSubscriptionPaymentMethodRequestBody
    ): LiveData<ApiResponse<UpdateSubscriptionCreditCardResponseBody>>
}
