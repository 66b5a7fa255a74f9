// Replaces the parking backend's database: the in-memory data of the stand-in server (TpsServer.kt),
// seeded at start with a few airports, facilities with rates and products, one member account,
// cars, a card, coupons, stays and a monthly subscription, and the pricing rules it answers from.
package stubs.server

import java.time.Duration
import java.time.LocalDateTime
import java.util.UUID
import kotlin.math.ceil

class Airport(val id: Int, val code: String, val name: String, val lat: Double, val lng: Double, val marketId: Int, val marketName: String)
class State(val id: Int, val name: String, val abbr: String)
class ParkingType(val id: Int, val name: String, val acronym: String, val description: String, val isPremium: Boolean)

class Facility(
    val id: Int, val name: String, val airportId: Int, val address1: String, val city: String, val zip: String,
    val stateId: Int, val phone: String, val lat: Double, val lng: Double, val gpsId: Int, val sortOrder: Int,
    val pickMeUp: Boolean, val preferred: Boolean, val onCallFromHour: Int, val onCallToHour: Int, val statement: String
)

class Parking(
    val id: Int, val facilityId: Int, val typeId: Int, val sortOrder: Int, val payNowPerDay: Double,
    val payLaterPerDay: Double, val pointsPerDay: Int, val reservationFee: Double, val capacity: Int,
    val monthlyPrice: Double?, val upsellToId: Int? = null
)

class ServiceCategory(val id: Int, val name: String, val sortOrder: Int)
class Service(
    val id: Int, val parkingId: Int, val categoryId: Int, val name: String, val description: String,
    val price: Double, val points: Int, val oversizedOf: Int? = null, val benefits: List<String> = emptyList()
)

class Member(
    val id: Int, var email: String, var password: String?, var firstName: String, var lastName: String,
    var zip: String?, var phone: String?, var favoriteLocationId: Int, var points: Int, val isMember: Boolean,
    val cardNumber: String, val since: LocalDateTime
) {
    var fastExit = false
    var isExpressParker: Boolean? = null
    var aaaNumber: String? = null
    var aaaZip: String? = null
    var emailForReceipts: String? = null
    var groupCode: String? = null
    var receiveCommunication = false
    val optIns = mutableMapOf<Int, Long>()                  // opt-in id -> row id
    val expense = mutableMapOf<String, Pair<Int, String?>>() // provider -> status id (1 on, 14 off), email
    val name get() = "$firstName $lastName"
}

class Car(val id: Int, val customerId: Int, var makeId: Int, var colorId: Int, var year: Int, var stateId: Int, var plate: String)

class Card(
    val id: Int, val customerId: Int, val lastFour: String, val typeId: Int, val expiry: String, val firstName: String,
    val lastName: String, val zip: String, var nickname: String?, var isDefault: Boolean
) {
    val expired: Boolean get() = expiryEnd().isBefore(LocalDateTime.now())
    val expiresThisMonth: Boolean get() = !expired && expiryEnd().minusMonths(1).isBefore(LocalDateTime.now())
    private fun expiryEnd(): LocalDateTime = runCatching {
        LocalDateTime.of(2000 + expiry.takeLast(2).toInt(), expiry.take(2).toInt(), 1, 0, 0).plusMonths(1)
    }.getOrDefault(LocalDateTime.MIN)
}

/** A card the tokenisation stand-in saw: what a token stands for (CardTokenRoutes.kt). */
class TokenizedCard(val token: String, val lastFour: String, val typeId: Int, val expiry: String, val holder: String)

class Coupon(
    val id: Int, val name: String, val offer: String, val percentOff: Int, val barcode: String,
    val facilityIds: List<Int>, val endDate: LocalDateTime
)
class WalletCoupon(val id: Int, val customerId: Int, val couponId: Int, var statusId: Int, var usedDate: LocalDateTime? = null)
class Promo(val code: String, val percent: Int, val airportIds: List<Int>, val start: LocalDateTime, val end: LocalDateTime)
class Group(val code: String, val name: String, val percent: Int)
class OptIn(val id: Int, val name: String, val description: String)
class Employee(val id: Int, val name: String)

class Reservation(val id: Long, var customerId: Int, val made: LocalDateTime) {
    var facilityId = 0
    var parkingId = 0
    lateinit var checkin: LocalDateTime
    lateinit var checkout: LocalDateTime
    var checkoutBeforeExtend: LocalDateTime? = null
    var serviceId: Int? = null
    var serviceAwarded = false
    var daysAwarded: List<Int> = emptyList()
    var payNow = false
    var carId: Int? = null
    var cardId: Int? = null
    var contactFirst = ""
    var contactLast = ""
    var contactEmail = ""
    var contactPhone: String? = null
    var couponIds: List<Int> = emptyList()
    var promo: String? = null
    var aaaNumber: String? = null
    var aaaZip: String? = null
    var hasUpsell = false
    var hasCarCareUpsell = false
    var status = RESERVED
    var changed: LocalDateTime = made
    var cancelled: LocalDateTime? = null
    var amountPaid = 0.0
    lateinit var quote: Quote

    companion object {
        const val RESERVED = 1
        const val COMPLETED = 2
        const val CANCELLED = 3
        const val CHECKED_IN = 10
        val statusNames = mapOf(RESERVED to "Reserved", COMPLETED to "Completed", CANCELLED to "Cancelled", CHECKED_IN to "Checked In")
    }
}

/** A stay at a facility (open while exit is null); the receipt number names its payment. */
class Stay(
    val id: String, var customerId: Int?, val facilityId: Int, val entry: LocalDateTime, var exit: LocalDateTime?,
    val amount: Double, val receiptNumber: String, val reservationId: Long? = null, val valetTicket: String? = null,
    val subscriptionId: Long? = null
) {
    var pointsCredited = 0
    var carRequested = false
    var cardId: Int? = null
}

class Subscription(val id: Long, val customerId: Int, val parkingId: Int, val purchased: LocalDateTime, var cardId: Int) {
    var cancelled: LocalDateTime? = null
    val payments = mutableListOf<Payment>()
    class Payment(val webTransactionId: Long, val date: LocalDateTime, val start: LocalDateTime, val end: LocalDateTime, val amount: Double)
}

class Discount(val type: Int, val name: String, val percent: Int, val couponId: Int? = null)

/** The price of a stay, computed by [Store.price] from the rates, the dates and the discounts sent. */
class Quote(
    val parking: Parking, val days: Int, val paidDays: List<Int>, val perDay: Double, val gross: Double,
    val applied: Discount?, val notApplied: List<Discount>, val discountAmount: Double, val subtotal: Double,
    val tax: Double, val fee: Double, val service: Service?, val serviceAwarded: Boolean, val serviceSubtotal: Double,
    val serviceTax: Double, val parkingPoints: Int, val servicePoints: Int, val payNow: Boolean, val promoError: String?,
    val daysAwarded: List<Int>
) {
    val parkingNet get() = money(subtotal + tax + fee)
    val serviceNet get() = money(serviceSubtotal + serviceTax)
    val total get() = money(parkingNet + serviceNet)
    val dueNow get() = if (payNow) total else fee
}

class Tier(val id: Int, val name: String, val percent: Int, val staysNeeded: Int, val pointsNeeded: Int)

/** A step of a facility's entry or exit procedure (category "Entry" or "Exit"), shown in sortOrder. */
class Procedure(val id: Int, val facilityId: Int, val category: String, val sortOrder: Int, val title: String, val description: String)

class Store {
    companion object {
        const val MEMBER_EMAIL = "member@example.com"
        const val MEMBER_PASSWORD = "Parking123!"
        const val TAX_RATE = 0.10
        const val GROUP_NAME = "Parking Club"
    }

    /** Whether the app adds cards through the Fiserv capture (true) or Payeezy (false); a test may switch it. */
    var fiservEnabled = false

    /** Where this server's pictures are (ImagesRoutes.kt); set once the server has its port. */
    var images = "http://127.0.0.1/images"

    private var nextId = 5000
    fun id(): Int = nextId++
    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")
    val now: LocalDateTime get() = LocalDateTime.now().withNano(0)

    val airports = listOf(
        Airport(1, "SEA", "Seattle-Tacoma International", 47.4502, -122.3088, 1, "Pacific Northwest"),
        Airport(2, "PDX", "Portland International", 45.5898, -122.5951, 1, "Pacific Northwest"),
        Airport(3, "ATL", "Hartsfield-Jackson Atlanta International", 33.6407, -84.4277, 2, "Southeast"),
    ).associateBy { it.id }
    val states = listOf(
        State(1, "Washington", "WA"), State(2, "Oregon", "OR"), State(3, "Georgia", "GA"), State(4, "California", "CA"),
        State(5, "New York", "NY"), State(6, "Texas", "TX"), State(7, "Florida", "FL"), State(8, "Connecticut", "CT"),
    ).associateBy { it.id }
    val makes = listOf("Audi", "BMW", "Chevrolet", "Ford", "Honda", "Hyundai", "Nissan", "Subaru", "Tesla", "Toyota")
        .mapIndexed { i, n -> i + 1 to n }.toMap()
    val colors = listOf("Black", "Blue", "Gray", "Green", "Red", "Silver", "White", "Yellow")
        .mapIndexed { i, n -> i + 1 to n }.toMap()
    val cardTypes = mapOf(1 to "Visa", 2 to "Mastercard", 3 to "American Express", 4 to "Discover")
    val parkingTypes = listOf(
        ParkingType(1, "Self Park", "SP", "Park your own car in an open lot.", false),
        ParkingType(2, "Valet", "VP", "Hand your keys to a valet at the door.", false),
        ParkingType(3, "Covered Self Park", "CSP", "Park your own car under cover.", true),
    ).associateBy { it.id }
    val facilities = listOf(
        Facility(1, "SEA Park & Fly", 1, "18220 International Blvd", "SeaTac", "98188", 1, "206-555-0101", 47.4399, -122.2960, 101, 1, true, true, 22, 5, "Shuttles every 10 minutes, day and night."),
        Facility(2, "SEA Valet Garage", 1, "2800 S 192nd St", "SeaTac", "98188", 1, "206-555-0102", 47.4312, -122.2891, 102, 2, true, true, 0, 0, "Valet at the curb, car ready when you land."),
        Facility(3, "PDX Economy Lot", 2, "11800 NE Airport Way", "Portland", "97220", 2, "503-555-0103", 45.5731, -122.5470, 103, 1, true, false, 23, 4, "The lowest daily rate near PDX."),
        Facility(4, "ATL Covered Garage", 3, "3800 Camp Creek Pkwy", "Atlanta", "30337", 3, "404-555-0104", 33.6561, -84.4570, 104, 1, false, true, 0, 0, "Covered parking five minutes from the terminal."),
    ).associateBy { it.id }
    val parkings = listOf(
        Parking(11, 1, 1, 1, 14.95, 16.95, 300, 2.99, 50, 199.0, upsellToId = 12),
        Parking(12, 1, 3, 2, 19.95, 21.95, 400, 2.99, 20, 249.0),
        Parking(21, 2, 2, 1, 24.95, 27.95, 500, 4.99, 30, null),
        Parking(31, 3, 1, 1, 11.95, 13.95, 250, 1.99, 80, 149.0),
        Parking(41, 4, 3, 1, 17.95, 19.95, 350, 2.99, 40, 229.0),
    ).associateBy { it.id }
    val serviceCategories = listOf(ServiceCategory(1, "Car Wash", 1), ServiceCategory(2, "Detailing", 2)).associateBy { it.id }
    val services = listOf(
        Service(111, 11, 1, "Exterior Wash", "Hand wash and dry while you travel.", 19.95, 200, benefits = listOf("Hand wash", "Wheel clean")),
        Service(112, 11, 1, "Exterior Wash", "Hand wash and dry for trucks and large SUVs.", 24.95, 250, oversizedOf = 111, benefits = listOf("Hand wash", "Wheel clean")),
        Service(113, 11, 2, "Full Detail", "Inside and out, seats shampooed.", 89.95, 900, benefits = listOf("Interior vacuum", "Seat shampoo", "Wax")),
        Service(211, 21, 1, "Exterior Wash", "Hand wash and dry while you travel.", 22.95, 230, benefits = listOf("Hand wash")),
    ).associateBy { it.id }
    val tiers = listOf(
        Tier(1, "Member", 0, 0, 0), Tier(2, "Silver", 5, 3, 1000), Tier(3, "Gold", 10, 10, 5000),
    )
    val coupons = listOf(
        Coupon(501, "10% Off Self Park", "Save 10% on Self Park at SEA.", 10, "CPN-501-SEA", listOf(1), now.plusDays(90)),
        Coupon(502, "15% Off Valet", "Save 15% on valet parking.", 15, "CPN-502-VALET", listOf(2, 4), now.plusDays(60)),
        Coupon(503, "20% Off at PDX", "Save 20% at the PDX Economy Lot.", 20, "CPN-503-PDX", listOf(3), now.plusDays(30)),
    ).associateBy { it.id }
    val promos = listOf(
        Promo("SAVE10", 10, emptyList(), now.minusDays(30), now.plusDays(365)),
        Promo("SEA20", 20, listOf(1), now.minusDays(30), now.plusDays(365)),
        Promo("SUMMER5", 5, emptyList(), now.minusDays(400), now.minusDays(30)),
    ).associateBy { it.code }
    val groups = listOf(Group("ACME", "Acme Corporation", 12)).associateBy { it.code }
    val optInCatalog = listOf(
        OptIn(1, "Offers and news", "Emails with parking offers and news."),
        OptIn(2, "Text reminders", "A text message before each reservation."),
        OptIn(3, "eReceipts", "Email a receipt after each stay."),
    ).associateBy { it.id }
    val employees = listOf(Employee(71, "Maria G."), Employee(72, "Sam T.")).associateBy { it.id }
    /** AAA memberships the AAA check knows: number -> ZIP. */
    val aaa = mapOf("6202000000000001" to "98101", "6202000000000019" to "97220")

    val members = mutableMapOf<Int, Member>()
    val tokens = mutableMapOf<String, Int>()
    val cars = mutableMapOf<Int, Car>()
    val cards = mutableMapOf<Int, Card>()
    val tokenized = mutableMapOf<String, TokenizedCard>()
    val wallet = mutableMapOf<Int, WalletCoupon>()
    val reservations = mutableMapOf<Long, Reservation>()
    val stays = mutableMapOf<String, Stay>()
    val subscriptions = mutableMapOf<Long, Subscription>()
    val recentSearch = mutableMapOf<Int, Map<String, Any?>>()
    val resetAttempts = mutableMapOf<String, Int>()
    val tips = mutableListOf<Map<String, Any?>>()
    val supportMessages = mutableListOf<Map<String, Any?>>()
    val procedures = mutableListOf<Procedure>()
    val logs = mutableListOf<String>()

    init {
        val m = Member(1001, MEMBER_EMAIL, MEMBER_PASSWORD, "Jordan", "Lee", "98101", "2065550199", 1, 2500, true,
            "7000123456789012", now.minusYears(2))
        m.emailForReceipts = MEMBER_EMAIL
        m.optIns[1] = 1L
        members[m.id] = m
        cars[301] = Car(301, m.id, 10, 2, 2019, 1, "ABC1234")
        val card = Card(401, m.id, "1111", 1, "12" + (now.year % 100 + 3), "Jordan", "Lee", "98101", "Travel card", true)
        cards[card.id] = card
        wallet[601] = WalletCoupon(601, m.id, 501, 1)
        wallet[602] = WalletCoupon(602, m.id, 502, 13)
        // Past stays of the member, a stay no account claimed yet, and open valet stays.
        stays["T-9001"] = Stay("T-9001", m.id, 1, now.minusDays(20), now.minusDays(17), 52.31, "R-100001").apply { pointsCredited = 523 }
        stays["T-9002"] = Stay("T-9002", m.id, 3, now.minusDays(50), now.minusDays(46), 61.27, "R-100002").apply { pointsCredited = 613 }
        stays["T-9003"] = Stay("T-9003", null, 2, now.minusDays(10), now.minusDays(8), 86.35, "200001")
        stays["T-9101"] = Stay("T-9101", null, 2, now.minusHours(5), null, 0.0, "R-300001", valetTicket = "V-1001")
        stays["T-9102"] = Stay("T-9102", null, 4, now.minusHours(3), null, 0.0, "R-300002", valetTicket = "V-1002")
        // An upcoming reservation.
        val r = Reservation(700001, m.id, now.minusDays(5))
        r.facilityId = 1; r.parkingId = 11; r.checkin = now.plusDays(3).withHour(6).withMinute(0).withSecond(0); r.checkout = r.checkin.plusDays(4)
        r.contactFirst = m.firstName; r.contactLast = m.lastName; r.contactEmail = m.email; r.contactPhone = m.phone
        r.carId = 301; r.cardId = 401
        r.quote = price(PriceRequest(1, 11, r.checkin, r.checkout, member = m))
        reservations[r.id] = r
        // A monthly subscription with its monthly payments.
        val sub = Subscription(801, m.id, 12, now.minusMonths(3).withHour(9).withMinute(0).withSecond(0), 401)
        for (i in 0..3) {
            val start = sub.purchased.plusMonths(i.toLong())
            sub.payments += Subscription.Payment(90001L + i, start, start, start.plusMonths(1).minusDays(1), 249.0)
        }
        subscriptions[sub.id] = sub
        // Entry and exit procedures of the two SEA facilities, stored out of their order.
        procedures += Procedure(901, 1, "Entry", 2, "Take a ticket", "Take a ticket at the gate and keep it with you.")
        procedures += Procedure(902, 1, "Entry", 1, "Scan your QR code", "Scan your reservation's QR code at the entry lane.")
        procedures += Procedure(903, 1, "Exit", 1, "Pay at the exit", "Insert your ticket at the exit lane and pay what is due.")
        procedures += Procedure(904, 2, "Entry", 1, "Drive to the valet stand", "Leave your keys with the valet at the garage door.")
        procedures += Procedure(905, 2, "Exit", 1, "Request your car", "Request your car in the app before you reach the curb.")
    }

    /** Moves reservations along with the clock: checked in at check-in, completed (a stay with points) at check-out. */
    fun tick() {
        for (r in reservations.values) {
            if (r.status == Reservation.RESERVED && !now.isBefore(r.checkin)) r.status = Reservation.CHECKED_IN
            if (r.status == Reservation.CHECKED_IN && !now.isBefore(r.checkout)) {
                r.status = Reservation.COMPLETED
                val stay = Stay("T-${r.id}", r.customerId, r.facilityId, r.checkin, r.checkout, r.quote.total, "R-${r.id}", reservationId = r.id)
                stay.pointsCredited = (r.quote.total * 10).toInt()
                stays[stay.id] = stay
                members[r.customerId]?.let { it.points += stay.pointsCredited }
            }
        }
    }

    // ---- Members and tokens ----

    fun login(member: Member): String = newToken().also { tokens[it] = member.id }
    fun memberByEmail(email: String): Member? = members.values.firstOrNull { it.email.equals(email.trim(), true) }

    fun completedStays(m: Member) = stays.values.filter { it.customerId == m.id && it.exit != null }
    fun pointsEarned(m: Member) = completedStays(m).sumOf { it.pointsCredited }
    fun tier(m: Member): Tier = tiers.last { completedStays(m).size >= it.staysNeeded || pointsEarned(m) >= it.pointsNeeded }
    fun nextTier(m: Member): Tier? = tiers.getOrNull(tiers.indexOf(tier(m)) + 1)

    fun aaaValid(number: String?, zip: String?) = number != null && aaa[number.trim()] == zip?.trim()

    fun email(value: String): String {
        val v = value.trim()
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(v)) throw bad("Please enter a valid email address.")
        return v
    }

    // ---- Lookups that answer 404 for an unknown id ----

    fun facility(id: Int) = facilities[id] ?: throw notFound("Facility $id")
    fun parking(id: Int) = parkings[id] ?: throw notFound("Facility parking $id")
    fun airport(code: String) = airports.values.firstOrNull { it.code.equals(code, true) } ?: throw notFound("Airport $code")
    fun reservation(id: Long) = reservations[id] ?: throw notFound("Reservation $id")
    fun typeOf(p: Parking) = parkingTypes.getValue(p.typeId)
    fun parkingsOf(f: Facility) = parkings.values.filter { it.facilityId == f.id }.sortedBy { it.sortOrder }

    fun ownCar(m: Member, id: Int) = cars[id]?.takeIf { it.customerId == m.id } ?: throw notFound("Vehicle $id")
    fun ownCard(m: Member, id: Int) = cards[id]?.takeIf { it.customerId == m.id } ?: throw notFound("Credit card $id")

    /** Saves a card from a token the tokenisation stand-in issued; an unknown token is refused. */
    fun addCard(m: Member, token: String?, first: String, last: String, zip: String, nickname: String?, makeDefault: Boolean): Card {
        val t = tokenized[token ?: ""] ?: throw bad("The card token is not valid. Please enter the card again.")
        val setDefault = makeDefault || cards.values.none { it.customerId == m.id }
        if (setDefault) cards.values.filter { it.customerId == m.id }.forEach { it.isDefault = false }
        return Card(id(), m.id, t.lastFour, t.typeId, t.expiry, first, last, zip, nickname, setDefault).also { cards[it.id] = it }
    }

    // ---- Pricing ----

    class PriceRequest(
        val facilityId: Int, val parkingId: Int, val checkin: LocalDateTime, val checkout: LocalDateTime,
        val serviceId: Int? = null, val serviceAwarded: Boolean = false, val daysAwarded: List<Int> = emptyList(),
        val payNow: Boolean = false, val couponIds: List<Int> = emptyList(), val promo: String? = null,
        val aaaNumber: String? = null, val aaaZip: String? = null, val member: Member? = null,
        val reservation: Reservation? = null, val waiveFee: Boolean = false
    )

    fun days(checkin: LocalDateTime, checkout: LocalDateTime): Int {
        if (!checkout.isAfter(checkin)) throw bad("Check-out must be after check-in.")
        return maxOf(1, ceil(Duration.between(checkin, checkout).toMinutes() / 1440.0).toInt())
    }

    fun promoError(code: String?, airportId: Int?, at: LocalDateTime): String? {
        if (code.isNullOrBlank()) return null
        val p = promos[code.trim().uppercase()] ?: return "Promo code $code is not valid."
        if (at.isBefore(p.start) || at.isAfter(p.end)) return "Promo code $code has expired."
        if (p.airportIds.isNotEmpty() && airportId != null && airportId !in p.airportIds) return "Promo code $code is not valid at this airport."
        return null
    }

    /** The discounts a stay may get; the greatest is applied ("best discount wins"). */
    fun discounts(f: Facility, r: PriceRequest, promoError: String?): List<Discount> {
        val list = mutableListOf<Discount>()
        r.member?.let { m ->
            tier(m).takeIf { it.percent > 0 }?.let { list += Discount(1, "${it.name} member discount", it.percent) }
            m.groupCode?.let { groups[it] }?.let { list += Discount(5, "${it.name} discount", it.percent) }
        }
        for (id in r.couponIds) {
            val w = wallet.values.firstOrNull { (it.id == id || it.couponId == id) && it.customerId == r.member?.id }
                ?: throw bad("Coupon $id is not in your wallet.")
            val c = coupons.getValue(w.couponId)
            if (w.statusId == 1 && f.id in c.facilityIds && c.endDate.isAfter(now)) list += Discount(2, c.name, c.percentOff, c.id)
        }
        if (r.promo != null && promoError == null) list += Discount(3, "Promo ${r.promo.uppercase()}", promos.getValue(r.promo.trim().uppercase()).percent)
        if (r.aaaNumber != null) {
            if (!aaaValid(r.aaaNumber, r.aaaZip)) throw bad("The AAA membership number and ZIP code do not match.")
            list += Discount(4, "AAA member discount", 10)
        }
        return list.sortedByDescending { it.percent }
    }

    fun price(r: PriceRequest): Quote {
        val f = facility(r.facilityId)
        val p = parking(r.parkingId)
        if (p.facilityId != f.id) throw bad("Facility parking ${p.id} is not at facility ${f.id}.")
        val days = days(r.checkin, r.checkout)
        if (r.daysAwarded.any { it !in 1..days } || r.daysAwarded.toSet().size != r.daysAwarded.size)
            throw bad("Days paid with points must be distinct days of the stay (1 to $days).")
        val service = r.serviceId?.let { id -> services[id]?.takeIf { it.parkingId == p.id } ?: throw notFound("Service $id at this parking") }
        val parkingPoints = r.daysAwarded.size * p.pointsPerDay
        val servicePoints = if (r.serviceAwarded && service != null) service.points else 0
        if (parkingPoints + servicePoints > 0) {
            val m = r.member ?: throw bad("Sign in to pay with points.")
            val held = r.reservation?.let { it.quote.parkingPoints + it.quote.servicePoints } ?: 0
            if (parkingPoints + servicePoints > m.points + held) throw bad("Not enough points: ${parkingPoints + servicePoints} needed, ${m.points + held} available.")
        }
        val perDay = if (r.payNow) p.payNowPerDay else p.payLaterPerDay
        val paidDays = (1..days).filter { it !in r.daysAwarded }
        val gross = money(perDay * paidDays.size)
        val promoError = promoError(r.promo, f.airportId, now)
        val all = discounts(f, r, promoError)
        val applied = all.firstOrNull()
        val discount = money(gross * (applied?.percent ?: 0) / 100.0)
        val subtotal = money(gross - discount)
        val serviceSubtotal = if (service == null || r.serviceAwarded) 0.0 else service.price
        return Quote(
            p, days, paidDays, perDay, gross, applied, all.drop(1), discount, subtotal, money(subtotal * TAX_RATE),
            if (r.waiveFee) 0.0 else p.reservationFee, service, r.serviceAwarded, serviceSubtotal,
            money(serviceSubtotal * TAX_RATE), parkingPoints, servicePoints, r.payNow, promoError, r.daysAwarded
        )
    }

    /** Reservations of a parking that hold a space at some time between the two dates. */
    fun booked(parkingId: Int, from: LocalDateTime, to: LocalDateTime, except: Long? = null) = reservations.values.count {
        it.parkingId == parkingId && it.id != except && it.status in listOf(Reservation.RESERVED, Reservation.CHECKED_IN) &&
            it.checkin.isBefore(to) && it.checkout.isAfter(from)
    }

    fun receiptHtml(title: String, lines: List<Pair<String, String>>): String =
        "<html><body><h2>$title</h2><table>" + lines.joinToString("") { "<tr><td>${it.first}</td><td>${it.second}</td></tr>" } +
            "</table></body></html>"

    fun quoteReceipt(q: Quote, f: Facility): String = receiptHtml(f.name, listOfNotNull(
        "${typeOf(q.parking).name}, ${q.paidDays.size} day(s) at ${dollars(q.perDay)}" to dollars(q.gross),
        q.applied?.let { it.name to "-" + dollars(q.discountAmount) },
        "Tax" to dollars(q.tax),
        "Reservation fee" to dollars(q.fee),
        q.service?.let { it.name to if (q.serviceAwarded) "${it.points} points" else dollars(q.serviceNet) },
        "Total" to dollars(q.total),
        "Due now" to dollars(q.dueNow),
    ))
}
