/*
 * Runs the checkout's booking path against the stub server with a signed-in member. quote turns a
 * stay into a price through PriceCalculationUseCase, and book passes that price, the form and an
 * optional card token to buildReservationRequest and CreateReservation. The tests then read the
 * reservation back or inspect the refusal. Every suspending step goes through settle, which runs
 * it on the main dispatcher as a view model would. The card test builds its own PaymentRepository
 * from ApiComponent to tokenise a typed-in card before booking with it.
 */
package app.checkout

import app.booking.ContactInfoParams
import app.booking.remote.TpsRepository
import app.checkout.request.buildReservationRequest
import app.coupons2.Resource
import app.payment.PaymentRepository
import app.reservation.CreateReservation
import app.reservation.PriceCalculationParams
import app.reservation.PriceCalculationUseCase
import app.reservations.MemberSession
import app.session.UserSessionPreferences
import androidx.lifecycle.asFlow
import com.selnofen.tpscustomer.api.bookingresponses.BookingPriceCalculatorResponseModel
import com.selnofen.tpscustomer.result.AddVehicleResult
import di.ApiComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Store
import stubs.server.TpsServer

/** The checkout's booking as the server answers it: the quote, the reservation request and the typed-in card. */
@RunWith(RobolectricTestRunner::class)
class CheckoutBookingTest {
    private val server = TpsServer.startForApp()
    private val app = RuntimeEnvironment.getApplication()
    private val repository = MemberSession.repository(app)
    /**
     * One day in milliseconds, 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L
    /**
     * Check-in is ten days after the moment the test runs, so the stay is always in the future;
     * check-out comes two days after check-in.
     */
    private val checkIn = System.currentTimeMillis() + 10 * day
    private val stay = ContactInfoParams(checkIn, checkIn + 2 * day, 1, 1, 11, carInfoRequired = true, payInfoRequired = true,
        isPrepaid = false, customerId = 1001, phoneInfoRequired = false, showJoinSpotClub = false, airportCode = "SEA")
    /**
     * Uses the member's stored car 301 and card 401, so this booking needs no typed-in card.
     */
    private val form = ConfirmationSectionData("Ana", "Lopez", Store.MEMBER_EMAIL, carID = 301, creditCardID = 401)

    @Before
    fun signIn() = MemberSession.signIn(app)

    @After
    fun stop() = server.stop()

    /** Runs [block] on the main thread as the view model would, idling the looper until it ends. */
    private fun <T> settle(block: suspend () -> T): T {
        // The Result wrapper means an exception inside block is rethrown on the test thread by
        // getOrThrow rather than lost in the coroutine, and it also lets a null T count as
        // finished.
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        MemberSession.waitFor { result != null }
        return result!!.getOrThrow()
    }

    /**
     * Only the stay's facility, rate, dates and prepaid flag vary; the other inputs are null,
     * false or member 1001. It collects the LiveData as a flow and takes the first value that is
     * not Loading, which may be a success or an ErrorResult.
     */
    private fun quote(params: ContactInfoParams): AddVehicleResult = settle {
        PriceCalculationUseCase(repository).calculatePrice(
            PriceCalculationParams(null, false, false, params.facilityId, params.productId, params.checkIn, params.checkOut,
                facilityServicesAwarded = null, parkingDaysAwarded = null, customerId = 1001, reservationId = null,
                prepaid = params.isPrepaid, promoCode = null)
        ).asFlow().first { it !is AddVehicleResult.Loading }
    }

    private fun book(form: ConfirmationSectionData, token: PaymentRepository.CardToken?): Resource<Long> {
        // The cast fails the test if the quote was refused, so book only goes on with a priced
        // stay.
        val price = quote(stay).data as BookingPriceCalculatorResponseModel
        return settle {
            // The form, the optional token and the quoted price go into the request, and first {
            // !it.isLoading } skips the loading emission.
            CreateReservation(repository).createReservation(buildReservationRequest(form, stay, token, price, false, false, 1001))
                .first { !it.isLoading }
        }
    }

    @Test
    fun theQuotedStayIsBookedWithTheMembersCarAndCard() {
        val booked = book(form, null)
        assertTrue(booked.message, booked.isSuccess)
        // Looks the new reservation up by its id as text together with the member's email.
        val details = settle { repository.findReservation(booked.data.toString(), Store.MEMBER_EMAIL, false).asFlow().first { !it.isLoading } }
        assertEquals(1, details.data!!.facilityId)
        assertEquals(11, details.data!!.facilityParkingId)
        assertEquals(401L, details.data!!.lastUsedCreditCardId)
    }

    @Test
    fun aRateNotAtTheFacilityOrACheckOutBeforeCheckInIsRefused() {
        // Rate 21 against facility 1 is refused, and the server's message becomes the exception's
        // message.
        val otherRate = quote(stay.copy(productId = 21)) as AddVehicleResult.ErrorResult
        assertEquals("Facility parking 21 is not at facility 1.", otherRate.exception.message)
        // A check-out one day before check-in is refused with its own message.
        val reversed = quote(stay.copy(checkOut = stay.checkIn - day)) as AddVehicleResult.ErrorResult
        assertEquals("Check-out must be after check-in.", reversed.exception.message)
    }

    @Test
    fun aTypedInCardIsTokenisedAndPaysWhileARefusedOneGivesNoToken() {
        // Wired from ApiComponent's providers with a new UserSessionPreferences, not from the
        // repository that MemberSession returns.
        val payments = PaymentRepository(ApiComponent().providePayeezyService(), TpsRepository(
            ApiComponent().provideTpsServiceCoreAgent(ApiComponent().provideConfigString()), UserSessionPreferences(app), app))
        val typed = form.copy(creditCardID = null, creditCardHolderName = "Ana Lopez", creditCardNumber = "4111 1111 1111 1111",
            creditCardExpDate = "1239", creditCardCvv = "123", creditCardBillingZip = "98101")
        // A refused card makes the result null, so !! fails here if tokenising did not succeed.
        val token = settle { payments.tokenize(typed) }!!.payeezy!!
        assertEquals("1111", token.lastFour)
        assertEquals(1, token.cardNetworkId)
        assertEquals("Lopez", token.lastName)
        // Booking with the token wrapped as a CardToken succeeds in place of a stored card id.
        assertTrue(book(typed, PaymentRepository.CardToken(token)).isSuccess)

        // A card number with a changed last digit, and a refused expiry, each give null rather
        // than an exception.
        assertNull(settle { payments.tokenize(typed.copy(creditCardNumber = "4111 1111 1111 1112")) })
        assertNull(settle { payments.tokenize(typed.copy(creditCardExpDate = "0120")) })
    }
}
