// Replaces the parking backend's booking side: facilities and airport content, parking and service
// inventory priced from the rates and dates sent, the price calculator, promo codes, reservations
// (create, edit, extend, cancel, look up, list), stays, receipts and valet tickets
// (TpsServiceCoreAgent paths under /api/). Nothing is charged: amounts are only recorded.
package stubs.server

import com.google.gson.JsonObject
import java.time.LocalDateTime
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun bookingRoutes(s: Store) = routes("/api/") {
    post("facilities") { c ->
        val b = c.body
        s.facilities.values.filter { !b.bool("preferredLocationsOnly") || it.preferred }.sortedWith(compareBy({ it.airportId }, { it.sortOrder }))
            .map { s.facilityModel(it, b.bool("withFacilityParkings"), b.bool("withAirport"), b.bool("withState"), b.bool("withMarket"), b.bool("withContent")) }
    }

    get("content/airport") { c ->
        val a = s.airport(c.q("airportCode") ?: throw bad("airportCode is required."))
        mapOf("facilities" to s.facilities.values.filter { it.airportId == a.id }.sortedBy { it.sortOrder }.map { f ->
            mapOf("facilityID" to f.id, "facilityName" to f.name, "pinImageUrl" to mapOf("url" to s.pinUrl(f)),
                "differentiatorStatementHtml" to "<p>${f.statement}</p>",
                "parkings" to s.parkingsOf(f).map { mapOf("facilityParkingID" to it.id, "parkingName" to s.typeOf(it).name) })
        })
    }

    // On call when the hour of day falls in the facility's overnight on-call window.
    get("facility/{id}/onCallHours") { c ->
        val f = s.facility(c.pathInt("id"))
        val h = s.now.hour
        val onCall = f.onCallFromHour != f.onCallToHour && (h >= f.onCallFromHour || h < f.onCallToHour)
        mapOf("id" to f.id, "onCallObserved" to onCall,
            "onCallMessage" to if (onCall) "Staff are on call from ${f.onCallFromHour}:00 to ${f.onCallToHour}:00. Call ${f.phone} for help." else null)
    }

    get("facility/{facilityId}/pointsInfo") { c ->
        val f = s.facility(c.pathInt("facilityId"))
        s.facilities.values.filter { it.airportId == f.airportId }.sortedBy { it.sortOrder }.map { g ->
            mapOf("id" to g.id, "airportCode" to s.airports.getValue(g.airportId).code, "name" to g.name,
                "parkings" to s.parkingsOf(g).map { mapOf("parkingTypeID" to it.typeId, "parkingTypeName" to s.typeOf(it).name, "points" to it.pointsPerDay) })
        }
    }

    get("inventory/parking") { c ->
        val a = s.airports[c.qInt("airportID") ?: throw bad("airportID is required.")] ?: throw notFound("Airport")
        val checkin = c.qDate("checkin")
        val checkout = c.qDate("checkout")
        val days = s.days(checkin, checkout)
        val member = c.memberOrNull()
        val editing = c.q("reservationID")?.toLong()?.let { ownReservation(s, c, it) }
        val coupons = listOfNotNull(c.qInt("customerCouponID") ?: c.qInt("couponID"))
        val promo = c.q("promoCampaignCode")
        if (c.q("groupCode") != null && s.groups[c.q("groupCode")!!.uppercase()] == null) throw bad("The company code ${c.q("groupCode")} is not valid.")
        member?.let { s.recentSearch[it.id] = mapOf("airportID" to a.id, "airportName" to a.name, "airportCode" to a.code, "checkInDate" to fmt(checkin), "checkOutDate" to fmt(checkout)) }
        fun quote(p: Parking, payNow: Boolean) = s.price(Store.PriceRequest(p.facilityId, p.id, checkin, checkout, payNow = payNow,
            couponIds = coupons.filter { id -> s.wallet[id]?.let { s.coupons.getValue(it.couponId).facilityIds.contains(p.facilityId) } ?: true },
            promo = promo, member = member, reservation = editing))
        val facilities = s.facilities.values.filter { it.airportId == a.id }.sortedBy { it.sortOrder }
        val applied = mutableSetOf<String>()
        mapOf(
            "airportID" to a.id, "airportMapImageUrl" to "${s.images}/airports/${a.code}.png",
            "facilities" to facilities.map { f ->
                val st = s.states.getValue(f.stateId)
                mapOf(
                    "id" to f.id, "name" to f.name, "rmsIdeasEnabled" to false, "rmsDriveUpEnabled" to false, "address" to f.address1,
                    "city" to f.city, "stateAbbreviation" to st.abbr, "phone" to f.phone, "zip" to f.zip, "sortOrder" to f.sortOrder,
                    "carouselImageUrls" to listOf(mapOf("id" to f.id, "fileName" to "facility-${f.id}.png", "name" to f.name, "url" to "${s.images}/facilities/${f.id}.png")),
                    "pinImageUrl" to s.pinUrl(f), "distanceToAirport" to miles(f.lat, f.lng, a.lat, a.lng), "latitude" to f.lat, "longitude" to f.lng,
                    "differentiatorStatementHtml" to "<p>${f.statement}</p>",
                    "discountDescription" to s.parkingsOf(f).firstOrNull()?.let { quote(it, true).applied?.name },
                    "showJoinSpotClubBlock" to (member?.isMember != true),
                    "parkings" to s.parkingsOf(f).map { p ->
                        val now = quote(p, true)
                        val later = quote(p, false)
                        now.applied?.let { applied += it.name }
                        val free = p.capacity - s.booked(p.id, checkin, checkout, editing?.id)
                        val type = s.typeOf(p)
                        mapOf(
                            "id" to p.id, "isAvailable" to (free > 0), "hasAnyFacilityServices" to s.services.values.any { it.parkingId == p.id },
                            "parkingTypeName" to type.name, "mobilePhoneRequired" to (p.typeId == 2), "carInfoRequired" to (p.typeId == 2),
                            "errorMessage" to if (free > 0) null else "${type.name} is sold out for these dates.",
                            "payNowPricePerDay" to money(now.subtotal / days), "payLaterPricePerDay" to money(later.subtotal / days),
                            "payNowPricePerDayText" to dollars(now.subtotal / days), "payLaterPricePerDayText" to dollars(later.subtotal / days),
                            "showPayNowOption" to true, "showPayLaterOption" to true, "quickRebook" to false,
                            "textUnderPrice" to "per day, $days day(s)", "totalPointsRequired" to p.pointsPerDay * days,
                            "pointsRequired" to (1..days).map { mapOf("numberOfDays" to it, "points" to (p.pointsPerDay * it).toDouble()) },
                            "sortOrder" to p.sortOrder, "promoCampaignCode" to promo,
                            "payNowPromoCampaignCodeApplied" to (now.applied?.type == 3), "payLaterPromoCampaignCodeApplied" to (later.applied?.type == 3),
                            "iconImageUrl" to "${s.images}/parking-types/${type.acronym}.png", "parkingDescription" to type.description,
                            "tags" to listOfNotNull(type.acronym, if (type.isPremium) "Premium" else null),
                            "carWashAvailable" to s.services.values.any { it.parkingId == p.id && it.categoryId == 1 }, "evChargingAvailable" to false,
                            "showPremiumUpgradeMarker" to type.isPremium, "useFiserv" to true,
                        )
                    },
                )
            },
            "upsellInfos" to s.parkings.values.filter { p -> p.upsellToId != null && s.facility(p.facilityId).airportId == a.id }.map { p ->
                val to = s.parking(p.upsellToId!!)
                val (n1, l1, n2, l2) = listOf(quote(p, true), quote(p, false), quote(to, true), quote(to, false)).map { it.subtotal }
                mapOf("sourceFacilityParkingID" to p.id, "destinationFacilityParkingID" to to.id,
                    "priceDifferencePayNow" to money(n2 - n1), "priceDifferencePayLater" to money(l2 - l1),
                    "pricePerDayDifferencePayNow" to money((n2 - n1) / days), "pricePerDayDifferencePayLater" to money((l2 - l1) / days),
                    "destinationFacilityServicePrice" to 0.0, "usePopupForUpsell" to true)
            },
            "discounts" to applied.toList(),
            "pointsBalance" to (member?.points ?: 0).toDouble(),
        )
    }

    get("inventory/service") { c ->
        val f = s.facility(c.qInt("facilityID") ?: throw bad("facilityID is required."))
        if (!s.airports.getValue(f.airportId).code.equals(c.q("airportCode"), true)) throw bad("Facility ${f.id} is not at airport ${c.q("airportCode")}.")
        val p = s.parking(c.qInt("facilityParkingID") ?: throw bad("facilityParkingID is required."))
        if (p.facilityId != f.id) throw bad("Facility parking ${p.id} is not at facility ${f.id}.")
        s.days(c.qDate("checkin"), c.qDate("checkout"))
        val member = c.memberOrNull()
        fun model(sv: Service) = mapOf(
            "id" to sv.id, "name" to sv.name, "description" to sv.description, "grossPrice" to sv.price, "discountAmount" to 0.0,
            "subtotal" to sv.price, "pointsRequired" to sv.points.toDouble(), "pointsAllowed" to (member?.isMember == true && member.points >= sv.points),
            "mobilePhoneRequired" to false, "carInfoRequired" to true, "textUnderTitle" to if (sv.oversizedOf != null) "Trucks and large SUVs" else null,
            "vehicleTypeName" to if (sv.oversizedOf != null) "Oversized" else "Standard",
            "benefits" to sv.benefits.mapIndexed { i, n -> mapOf("name" to n, "sortOrder" to i + 1) },
        )
        val standard = s.services.values.filter { it.parkingId == p.id && it.oversizedOf == null }
        standard.groupBy { it.categoryId }.map { (cat, list) ->
            val category = s.serviceCategories.getValue(cat)
            mapOf("id" to category.id, "name" to category.name, "sortOrder" to category.sortOrder,
                "facilityServicesByVehicleSize" to list.mapIndexed { i, sv ->
                    mapOf("sortOrder" to i + 1, "standardService" to model(sv),
                        "oversizedService" to s.services.values.firstOrNull { it.oversizedOf == sv.id }?.let { model(it) })
                })
        }.sortedBy { it["sortOrder"] as Int }
    }

    post("priceCalculator/reservation") { c ->
        val b = c.body
        val member = b.int("memberID")?.takeIf { it > 0 }?.let { c.member(it) }
        val r = b.long("reservationID")?.takeIf { it > 0 }?.let { ownReservation(s, c, it) }
        val q = s.price(Store.PriceRequest(b.needInt("facilityID"), b.needInt("facilityParkingID"), parseDate(b.need("checkinDate")),
            parseDate(b.need("checkoutDate")), b.int("facilityServiceId")?.takeIf { it > 0 }, b.bool("facilityServiceAwarded"), b.ints("daysAwarded"),
            b.bool("payNow"), b.ints("couponIds"), b.str("promoCampaignCode")?.takeIf { it.isNotBlank() }, b.str("aaaPan"), b.str("aaaZip"),
            member, r, b.bool("waiveReservationFee")))
        val held = r?.let { it.quote.parkingPoints + it.quote.servicePoints } ?: 0
        val balance = (member?.points ?: 0) + held
        val tier = member?.let { s.tier(it) }
        mapOf(
            "dueNow" to q.dueNow, "totalPrice" to q.total, "membershipLevelName" to (tier?.name ?: ""),
            "membershipLevelGroupName" to if (member != null) Store.GROUP_NAME else "",
            "checkinDateUTC" to b.need("checkinDate"), "checkoutDateUTC" to b.need("checkoutDate"), "pointsBalance" to balance,
            "parkingSpentPoints" to q.parkingPoints, "serviceSpentPoints" to q.servicePoints,
            "remainingPoints" to balance - q.parkingPoints - q.servicePoints, "promoCampaignCodeErrorMessage" to (q.promoError ?: ""),
            "parkingPrice" to parkingPrice(s, q, member != null), "servicePrices" to servicePrices(q, member != null),
            "appliedDiscounts" to applied(q, r?.id ?: 0, tier?.id ?: 0), "notAppliedDiscounts" to notApplied(q, tier?.id ?: 0),
            "receiptText" to s.quoteReceipt(q, s.facility(q.parking.facilityId)), "receiptNotes" to listOfNotNull(q.promoError),
            "carCareUpgradeFacilityServiceIds" to s.services.values.filter { it.parkingId == q.parking.id }.map { it.id },
            "additionalInformation" to additionalInfo(s, r, q.payNow).mapValues { it.value ?: "" } - "minTimeBeforeCheckinToEditMinutes",
        )
    }

    get("promoCode/{code}/validate") { c ->
        val error = s.promoError(c.path("code"), c.qInt("airportID"), c.q("localTime")?.let(::parseDate) ?: s.now)
        mapOf("isValid" to (error == null), "errorMessage" to error)
    }

    get("page/upsellPromobox") { c ->
        val from = s.parking(c.qInt("sourceFacilityParkingID") ?: throw bad("sourceFacilityParkingID is required."))
        val service = c.qInt("destinationFacilityServiceID")?.let { id -> s.services[id]?.takeIf { it.parkingId == from.id } ?: throw notFound("Service $id") }
        val name = service?.name ?: from.upsellToId?.let { s.typeOf(s.parking(it)).name } ?: throw notFound("An upgrade for parking ${from.id}")
        val perDay = c.q("pricePerDayDifference")?.toDoubleOrNull() ?: 0.0
        val total = c.q("priceDifference")?.toDoubleOrNull() ?: 0.0
        mapOf("title" to "Upgrade to $name", "message" to "For ${dollars(perDay)} more per day (${dollars(total)} in all), get $name.")
    }

    get("reservationRecentSearch/last") { c -> s.recentSearch[c.member().id] }

    get("inventory/logParkingSelect") { c ->
        val a = s.airports[c.qInt("airportID") ?: throw bad("airportID is required.")] ?: throw notFound("Airport")
        val p = s.parking(c.qInt("selectedFacilityParkingID") ?: throw bad("selectedFacilityParkingID is required."))
        val f = s.facility(p.facilityId)
        if (f.airportId != a.id) throw bad("Facility parking ${p.id} is not at airport ${a.code}.")
        c.memberOrNull()?.let { m ->
            s.recentSearch[m.id] = mapOf("airportID" to a.id, "airportName" to a.name, "airportCode" to a.code, "facilityID" to f.id,
                "facilityName" to f.name, "facilityParkingID" to p.id, "facilityParkingName" to s.typeOf(p).name,
                "checkInDate" to fmt(c.qDate("checkin")), "checkOutDate" to fmt(c.qDate("checkout")), "isPrepaid" to c.qBool("selectedPayNow"))
        }
        s.logs += "parking select ${p.id}"
        mapOf("success" to true)
    }

    get("inventory/logServiceSelect") { c ->
        val f = s.facility(c.qInt("facilityID") ?: throw bad("facilityID is required."))
        c.qInt("selectedFacilityServiceID")?.let { s.services[it] ?: throw notFound("Service $it") }
        s.logs += "service select ${f.id} ${c.q("selectedFacilityServiceID")}"
        mapOf("success" to true)
    }

    post("priceCalculator/logSummary") { c ->
        s.logs += "price summary ${c.body.needInt("facilityParkingID")} ${c.body.need("checkinDate")}"
        mapOf("success" to true)
    }

    get("reservations/overlapping") { c ->
        val m = c.member(c.qInt("customerId") ?: throw bad("customerId is required."))
        val airportId = c.qInt("airportId") ?: throw bad("airportId is required.")
        val from = c.qDate("checkinDate")
        val to = c.qDate("checkoutDate")
        val other = s.reservations.values.firstOrNull {
            it.customerId == m.id && it.id != c.q("reservationId")?.toLongOrNull() && s.facility(it.facilityId).airportId == airportId &&
                it.status in listOf(Reservation.RESERVED, Reservation.CHECKED_IN) && it.checkin.isBefore(to) && it.checkout.isAfter(from)
        }
        mapOf("success" to (other == null), "message" to other?.let {
            "You already have reservation #${it.id} at ${s.facility(it.facilityId).name} from ${fmtDate(it.checkin)} to ${fmtDate(it.checkout)}."
        })
    }

    post("reservation") { c -> book(s, c, null, c.body) }

    put("reservation/{reservationId}") { c ->
        val r = ownReservation(s, c, c.pathInt("reservationId").toLong())
        if (additionalInfo(s, r, r.payNow)["isEditable"] != true) throw bad("Reservation #${r.id} can no longer be changed.")
        book(s, c, r, c.body)
    }

    put("reservation/{reservationId}/extend") { c ->
        val b = c.body
        val r = s.reservation(c.path("reservationId").toLong())
        if (c.memberOrNull()?.id != r.customerId && !r.contactEmail.equals(b.str("email"), true)) throw ApiError(401, "Sign in to extend this reservation.")
        val m = s.members.getValue(r.customerId)
        if (r.status !in listOf(Reservation.RESERVED, Reservation.CHECKED_IN)) throw bad("Reservation #${r.id} can no longer be extended.")
        val newCheckout = parseDate(b.need("extendedCheckoutDate"))
        if (!newCheckout.isAfter(r.checkout)) throw bad("The new check-out must be after ${fmtDate(r.checkout)}.")
        if (s.booked(r.parkingId, r.checkin, newCheckout, r.id) >= r.quote.parking.capacity) throw bad("There is no space left for the extra days.")
        val q = s.price(Store.PriceRequest(r.facilityId, r.parkingId, r.checkin, newCheckout, r.serviceId, r.serviceAwarded, r.daysAwarded,
            r.payNow, r.couponIds, r.promo, b.str("aaaMembershipNumber") ?: r.aaaNumber, b.str("aaaMembershipZipCode") ?: r.aaaZip, m, r))
        val card = paymentCard(s, m, b, r.cardId)
        if (r.payNow && q.dueNow > r.amountPaid && card == null) throw bad("A payment method is required for the extra days.")
        r.checkoutBeforeExtend = r.checkout
        r.checkout = newCheckout
        r.cardId = card?.id ?: r.cardId
        r.quote = q
        r.changed = s.now
        if (r.payNow) r.amountPaid = q.dueNow
        reservationAnswer(s, c, r, m, "Your reservation now ends ${fmtDate(newCheckout)}.")
    }

    post("reservation/{reservationId}/cancel") { c ->
        val r = ownReservation(s, c, c.pathInt("reservationId").toLong())
        when {
            r.status == Reservation.CANCELLED -> mapOf("success" to false, "message" to "Reservation #${r.id} is already cancelled.")
            r.status != Reservation.RESERVED -> mapOf("success" to false, "message" to "Reservation #${r.id} has started and cannot be cancelled.")
            else -> {
                r.status = Reservation.CANCELLED
                r.cancelled = s.now
                r.changed = s.now
                s.members[r.customerId]?.let { it.points += r.quote.parkingPoints + r.quote.servicePoints }
                val refund = if (r.amountPaid > r.quote.fee) " ${dollars(r.amountPaid - r.quote.fee)} will be refunded." else ""
                mapOf("success" to true, "message" to "Reservation #${r.id} is cancelled.$refund")
            }
        }
    }

    // By id for the signed-in customer, or (a guest's look-up) by id and the contact email.
    get("reservation/{id}") { c ->
        val r = c.path("id").toLongOrNull()?.let { s.reservations[it] } ?: throw notFound("Reservation")
        val email = c.q("email")
        val byEmail = email != null && r.contactEmail.equals(email.trim(), true)
        if (email != null && !byEmail) throw notFound("Reservation")
        if (!byEmail && c.member().id != r.customerId) throw notFound("Reservation")
        reservationDetails(s, r, if (byEmail) s.login(s.members.getValue(r.customerId)) else null)
    }

    get("reservations/upcoming") { c ->
        val m = c.member()
        s.reservations.values.filter { it.customerId == m.id && it.status in listOf(Reservation.RESERVED, Reservation.CHECKED_IN) }
            .sortedBy { it.checkin }.map { r ->
                val f = s.facility(r.facilityId)
                val a = s.airports.getValue(f.airportId)
                mapOf("id" to r.id, "checkin" to fmt(r.checkin), "checkout" to fmt(r.checkout), "facilityID" to f.id, "customerID" to m.id,
                    "facilityName" to f.name, "parkingCertificateID" to r.id.takeIf { r.quote.parkingPoints > 0 }, "status" to mapOf("id" to r.status, "name" to Reservation.statusNames[r.status]),
                    "parkingCertificateHash" to "RES-${r.id}", "serviceCertificateIDs" to listOfNotNull(r.serviceId?.let { r.id * 10 + 1 }),
                    "airportCode" to a.code, "airportName" to a.name, "facilityParkingName" to s.typeOf(r.quote.parking).name,
                    "facilityImageUrl" to "${s.images}/facilities/${f.id}.png", "facilityPinUrl" to s.pinUrl(f))
            }
    }

    get("transactions/pastTrips") { c ->
        val m = c.member()
        val page = c.qInt("page")?.takeIf { it > 0 } ?: 1
        val size = c.qInt("pageSize")?.takeIf { it > 0 } ?: 20
        val all = s.completedStays(m).sortedByDescending { it.exit }
        mapOf("totalCount" to all.size, "page" to all.drop((page - 1) * size).take(size).map {
            mapOf("stayTransactionID" to it.id, "reservationID" to it.reservationId, "facilityID" to it.facilityId,
                "facilityName" to s.facility(it.facilityId).name, "entryDate" to fmt(it.entry), "exitDate" to fmt(it.exit))
        })
    }

    // The receipt of a stay, named by the stay's id or by its reservation's.
    get("transaction/{id}/receipt") { c ->
        val m = c.member()
        val id = c.path("id")
        val stay = s.stays.values.firstOrNull { it.customerId == m.id && (it.id == id || it.reservationId?.toString() == id) }
        val text = stay?.let { s.stayReceipt(it) }
            ?: id.toLongOrNull()?.let { s.reservations[it] }?.takeIf { it.customerId == m.id }?.let { s.quoteReceipt(it.quote, s.facility(it.facilityId)) }
            ?: throw notFound("Transaction $id")
        mapOf("receiptText" to text)
    }

    get("payment/receiptByNumber") { c ->
        val m = c.member()
        val number = c.q("receiptNumber") ?: throw bad("receiptNumber is required.")
        val stay = s.stays.values.firstOrNull { it.customerId == m.id && it.receiptNumber.equals(number, true) } ?: throw notFound("Receipt $number")
        mapOf("receiptText" to s.stayReceipt(stay))
    }

    get("customer/{customerId}/transactionHistory") { c ->
        val m = c.member(c.pathInt("customerId"))
        s.completedStays(m).sortedByDescending { it.exit }.map {
            mapOf("strDISTransactionDate" to fmt(it.exit), "facilityName" to s.facility(it.facilityId).name,
                "strPPAPaymentTransactionNumber" to it.receiptNumber, "pricePaid" to it.amount, "points" to it.pointsCredited)
        }
    }

    post("transactions") { c ->
        val m = c.member()
        mapOf("page" to s.stays.values.filter { it.customerId == m.id && it.exit == null }.sortedBy { it.entry }.map { s.stayModel(it) })
    }

    post("transaction/bindCustomerByValet") { c ->
        val m = c.member(c.body.needInt("customerID"))
        val stay = valetStay(s, c.body.need("valetTicketNumber"), c.body.needInt("facilityID"))
        if (stay.customerId != null && stay.customerId != m.id) throw bad("This ticket is linked to another account.")
        stay.customerId = m.id
        stay.cardId = s.cards.values.firstOrNull { it.customerId == m.id && it.isDefault }?.id
        mapOf("transaction" to s.stayModel(stay))
    }

    post("transaction/valet/{transactionId}/prepareCar") { c ->
        val m = c.member()
        val stay = s.stays[c.path("transactionId")]?.takeIf { it.customerId == m.id } ?: throw notFound("Transaction ${c.path("transactionId")}")
        requestCar(stay)
    }

    post("transaction/valet/notifyByParams") { c ->
        requestCar(valetStay(s, c.body.need("valetTicketNumber"), c.body.needInt("facilityID")))
    }
}

private fun valetStay(s: Store, ticket: String, facilityId: Int): Stay {
    s.facility(facilityId)
    return s.stays.values.firstOrNull { it.valetTicket.equals(ticket.trim(), true) && it.facilityId == facilityId && it.exit == null }
        ?: throw notFound("Valet ticket $ticket at this facility")
}

private fun requestCar(stay: Stay): Map<String, Any?> = when {
    stay.valetTicket == null -> mapOf("isSuccess" to false, "errorMessage" to "This stay is not a valet stay.")
    stay.exit != null -> mapOf("isSuccess" to false, "errorMessage" to "This stay has ended.")
    stay.carRequested -> mapOf("isSuccess" to false, "errorMessage" to "Your car is already being brought up.")
    else -> { stay.carRequested = true; mapOf("isSuccess" to true) }
}

private fun ownReservation(s: Store, c: Call, id: Long): Reservation {
    val r = s.reservation(id)
    if (c.member().id != r.customerId) throw notFound("Reservation $id")
    return r
}

private fun miles(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val h = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
    return money(3958.8 * 2 * atan2(sqrt(h), sqrt(1 - h)))
}

/** The card a booking pays with: a saved one, or one saved now from a tokenised card. */
private fun paymentCard(s: Store, m: Member, b: JsonObject, fallback: Int?): Card? {
    b.int("creditCardID")?.takeIf { it > 0 }?.let { return s.ownCard(m, it).also { card -> if (card.expired) throw bad("This card has expired.") } }
    b.obj("tokenizedCreditCard")?.let { t ->
        return s.addCard(m, t.str("creditCardToken"), t.str("firstName") ?: m.firstName, t.str("lastName") ?: m.lastName,
            t.str("postalCode") ?: "", t.str("name"), t.bool("makeDefault"))
    }
    b.obj("fiservCreditCard")?.let { t ->
        return s.addCard(m, t.str("creditCardToken"), t.str("billingFirstName") ?: m.firstName, t.str("billingLastName") ?: m.lastName,
            t.str("billingPostalCode") ?: "", t.str("name"), t.bool("makeDefault"))
    }
    return fallback?.let { s.cards[it] }
}

/** Creates (r == null) or edits a reservation from a CreateReservationRequestBody. */
private fun book(s: Store, c: Call, existing: Reservation?, b: JsonObject): Map<String, Any?> {
    var m = c.memberOrNull()
    b.int("customerID")?.takeIf { it > 0 }?.let { if (m == null) throw ApiError(401, "Sign in to book for this customer.") else c.member(it) }
    val f = s.facility(b.needInt("facilityID"))
    b.str("airportCode")?.takeIf { it.isNotBlank() }?.let { if (!s.airports.getValue(f.airportId).code.equals(it, true)) throw bad("Facility ${f.id} is not at airport $it.") }
    val checkin = parseDate(b.need("checkinDate"))
    val checkout = parseDate(b.need("checkoutDate"))
    if (checkin.isBefore(s.now.minusDays(1))) throw bad("The check-in date is in the past.")
    val first = b.str("contactFirstName")?.takeIf { it.isNotBlank() }
    val last = b.str("contactLastName")?.takeIf { it.isNotBlank() }
    if (m == null) {
        val email = s.email(b.any("email") ?: throw bad("email is required."))
        val known = s.memberByEmail(email)
        if (known?.isMember == true) throw bad("An account with $email already exists. Please sign in to book.")
        val password = b.str("newMemberPassword")?.takeIf { it.isNotBlank() }
        if (password != null && (password.length < 8 || password.none { it.isDigit() })) throw bad("The password needs at least 8 characters and a digit.")
        m = Member(known?.id ?: s.id(), email, password, first ?: throw bad("contactFirstName is required."), last ?: throw bad("contactLastName is required."),
            null, b.str("phoneNumber"), f.id, 0, password != null, "70002" + (10_000_000_000L + s.id()), s.now)
        m.receiveCommunication = b.bool("receiveCommunication")
        s.members[m.id] = m
    }
    val member: Member = m
    val promo = b.str("promoCampaignCode")?.takeIf { it.isNotBlank() }
    s.promoError(promo, f.airportId, s.now)?.let { throw bad(it) }
    val q = s.price(Store.PriceRequest(f.id, b.needInt("facilityParkingID"), checkin, checkout, b.int("facilityServiceId"),
        b.bool("facilityServiceAwarded"), b.ints("parkingDaysAwarded"), b.bool("doPayNow"), b.ints("couponIds"), promo,
        b.str("aaaMembershipNumber")?.takeIf { it.isNotBlank() }, b.str("aaaMembershipZipCode"), member, existing))
    if (s.booked(q.parking.id, checkin, checkout, existing?.id) >= q.parking.capacity) throw bad("${s.typeOf(q.parking).name} is sold out for these dates.")
    val car = b.int("carID")?.takeIf { it > 0 }?.let { s.ownCar(member, it) } ?: b.obj("car")?.let { newCar(s, member, it) }
        ?: existing?.carId?.let { s.cars[it] }
    if (car == null && q.parking.typeId == 2) throw bad("Vehicle details are required for valet parking.")
    val card = paymentCard(s, member, b, existing?.cardId)
    if (q.dueNow > 0 && card == null) throw bad("A payment method is required.")
    val held = existing?.let { it.quote.parkingPoints + it.quote.servicePoints } ?: 0
    member.points += held - q.parkingPoints - q.servicePoints
    val r = existing ?: Reservation(700000L + s.id(), member.id, s.now).also { s.reservations[it.id] = it }
    r.facilityId = f.id; r.parkingId = q.parking.id; r.checkin = checkin; r.checkout = checkout
    r.serviceId = q.service?.id; r.serviceAwarded = q.serviceAwarded; r.daysAwarded = q.daysAwarded; r.payNow = q.payNow
    r.carId = car?.id; r.cardId = card?.id; r.couponIds = b.ints("couponIds"); r.promo = promo
    r.aaaNumber = b.str("aaaMembershipNumber")?.takeIf { it.isNotBlank() }; r.aaaZip = r.aaaNumber?.let { b.str("aaaMembershipZipCode") }
    r.contactFirst = first ?: member.firstName; r.contactLast = last ?: member.lastName
    r.contactEmail = b.str("email")?.takeIf { it.isNotBlank() } ?: member.email; r.contactPhone = b.str("phoneNumber") ?: member.phone
    r.hasUpsell = b.bool("hasUpsell"); r.hasCarCareUpsell = b.bool("hasCarCareUpsell")
    r.quote = q; r.amountPaid = q.dueNow; r.changed = s.now
    return reservationAnswer(s, c, r, member, if (existing == null) "Your reservation is confirmed." else "Your reservation is updated.")
}

private fun newCar(s: Store, m: Member, b: JsonObject): Car {
    val car = Car(s.id(), m.id, b.needInt("carMakeID"), b.needInt("colorID"), b.needInt("modelYear"), b.needInt("plateStateID"), b.need("plateNumber").trim().uppercase())
    checkCar(s, car)
    return car.also { s.cars[it.id] = it }
}

fun checkCar(s: Store, car: Car) {
    if (car.makeId !in s.makes) throw notFound("Car make ${car.makeId}")
    if (car.colorId !in s.colors) throw notFound("Color ${car.colorId}")
    if (car.stateId !in s.states) throw notFound("State ${car.stateId}")
    if (car.year !in 1950..LocalDateTime.now().year + 1) throw bad("The model year ${car.year} is not valid.")
    if (!Regex("^[A-Z0-9 -]{2,10}$").matches(car.plate)) throw bad("The plate number ${car.plate} is not valid.")
}

private fun reservationAnswer(s: Store, c: Call, r: Reservation, m: Member, message: String) = mapOf(
    "message" to message, "reservationID" to r.id, "result" to 1, "resultDescription" to "Success",
    "newMemberInfo" to mapOf("customer" to s.customerShort(m), "token" to (c.token?.takeIf { s.tokens[it] == m.id } ?: s.login(m))),
)

private fun additionalInfo(s: Store, r: Reservation?, payNow: Boolean): Map<String, Any?> {
    val minutesLeft = r?.let { java.time.Duration.between(s.now, it.checkin).toMinutes() } ?: Long.MAX_VALUE
    val changeable = (r == null || r.status == Reservation.RESERVED) && minutesLeft > 60
    return mapOf(
        "agentName" to null, "areAllItemsAllowedForAgent" to true,
        "confirmTexts" to listOf(mapOf("confirmTextHtml" to "<p>Show your reservation QR code at the entry gate.</p>", "includeInPrint" to true)),
        "forbidCancelMessage" to if (changeable) null else "This reservation can no longer be cancelled.",
        "forbidEditMessage" to if (changeable) null else "This reservation can no longer be changed.",
        "isAprReservation" to false, "isCancellable" to changeable, "isEditable" to changeable,
        "isExtendable" to (r == null || (r.status in listOf(Reservation.RESERVED, Reservation.CHECKED_IN))),
        "isParkingOrServiceWasDeleted" to false, "isReservationCreatedByExternalAgent" to false,
        "isReservationRefundable" to (changeable && payNow), "isSpotHeroReservation" to false,
        "minTimeBeforeCheckinToEdit" to 1, "minTimeBeforeCheckinToEditMinutes" to 60, "noTimeLeftUntilChekinToEdit" to !changeable,
        "warningMessage" to if (changeable && minutesLeft < 24 * 60) "Check-in is less than a day away." else null,
    )
}

private fun discountModel(q: Quote) = q.applied?.let { listOf(mapOf("name" to it.name, "discountAmount" to q.discountAmount, "discountPercent" to it.percent.toDouble())) } ?: emptyList()
private fun taxes(amount: Double) = listOf(mapOf("name" to "Sales tax", "taxAmount" to amount))

private fun parkingPrice(s: Store, q: Quote, member: Boolean): Map<String, Any?> {
    val upsell = q.parking.upsellToId?.let { s.parking(it) }
    return mapOf(
        "parkingTypeName" to s.typeOf(q.parking).name, "grossPrice" to q.gross, "discountAmount" to q.discountAmount,
        "discountPercent" to (q.applied?.percent ?: 0).toDouble(), "discounts" to discountModel(q), "subtotal" to q.subtotal,
        "taxAmount" to q.tax, "taxes" to taxes(q.tax), "daysAwarded" to q.daysAwarded, "pointsAllowed" to member, "netPrice" to q.parkingNet,
        "reservationFee" to q.fee,
        "upsellUpgradePrice" to (upsell?.let { money(((if (q.payNow) it.payNowPerDay else it.payLaterPerDay) - q.perDay) * q.days) } ?: 0.0),
        "upsellUpgradeDisplayName" to (upsell?.let { s.typeOf(it).name } ?: ""),
        "pointsRequired" to (1..q.days).map { mapOf("numberOfDays" to it, "points" to q.parking.pointsPerDay * it) },
    )
}

private fun servicePrices(q: Quote, member: Boolean) = listOfNotNull(q.service?.let { sv ->
    mapOf("facilityServiceID" to sv.id, "serviceName" to sv.name, "grossPrice" to sv.price, "discountAmount" to 0.0, "discountPercent" to 0.0,
        "discounts" to emptyList<Any>(), "pointsUsed" to q.serviceAwarded, "pointsRequired" to sv.points, "pointsAllowed" to member,
        "subtotal" to q.serviceSubtotal, "taxAmount" to q.serviceTax, "taxes" to taxes(q.serviceTax), "netPrice" to q.serviceNet)
})

private fun applied(q: Quote, reservationId: Long, tierId: Int) = listOfNotNull(q.applied?.let {
    mapOf("discountType" to it.type, "name" to it.name, "discountAmount" to q.discountAmount, "discountPercent" to it.percent.toDouble(),
        "couponID" to it.couponId, "couponName" to it.couponId?.let { _ -> it.name }, "pointsAmountUsed" to 0, "membershipLevelID" to tierId,
        "reservationID" to reservationId, "facilityParkingID" to q.parking.id, "facilityServiceID" to 0, "daysDiscounted" to q.paidDays)
})

private fun notApplied(q: Quote, tierId: Int) = q.notApplied.map {
    mapOf("discountType" to it.type, "couponID" to (it.couponId ?: 0), "reason" to 1, "discountAmount" to money(q.gross * it.percent / 100.0),
        "discountPercent" to it.percent.toDouble(), "name" to it.name, "greaterDiscountPercent" to (q.applied?.percent ?: 0).toDouble(),
        "membershipLevelID" to tierId, "message" to "${q.applied?.name} gives a greater discount.")
}

/** ReservationDetailsResponse. */
private fun reservationDetails(s: Store, r: Reservation, authToken: String?): Map<String, Any?> {
    val f = s.facility(r.facilityId)
    val m = s.members.getValue(r.customerId)
    val q = r.quote
    val stay = s.stays.values.firstOrNull { it.reservationId == r.id }
    val tier = s.tier(m)
    return mapOf(
        "address" to f.address1, "airportID" to f.airportId, "authToken" to authToken, "car" to r.carId?.let { s.cars[it] }?.let { s.carModel(it) },
        "city" to f.city, "confirmationPrintHtml" to s.quoteReceipt(q, f),
        "contactEmail" to mapOf("id" to m.id * 10 + 2, "email" to r.contactEmail),
        "contactPhone" to r.contactPhone?.let { mapOf("id" to m.id * 10 + 1, "phoneNumber" to it) },
        "customerFirstName" to m.firstName, "customerLastName" to m.lastName, "facilityImageUrl" to "${s.images}/facilities/${f.id}.png",
        "facilityName" to f.name, "facilityTypeID" to q.parking.typeId, "lastUsedCreditCardID" to r.cardId, "phone" to f.phone,
        "reservation" to mapOf(
            "aaaMemberZipCode" to r.aaaZip, "aaaMembershipNumber" to r.aaaNumber, "actualCheckinDate" to fmt(stay?.entry),
            "actualCheckinDateUTC" to fmt(stay?.entry), "actualCheckoutDate" to fmt(stay?.exit), "actualCheckoutDateUTC" to fmt(stay?.exit),
            "agentUserID" to 0, "cancellationDate" to fmt(r.cancelled), "carID" to (r.carId ?: 0),
            "checkOutDateBeforeExtend" to fmt(r.checkoutBeforeExtend), "checkOutDateBeforeExtendUtc" to fmt(r.checkoutBeforeExtend),
            "checkinDate" to fmt(r.checkin), "checkinDateUTC" to fmt(r.checkin), "checkoutDate" to fmt(r.checkout), "checkoutDateUTC" to fmt(r.checkout),
            "contactEmailID" to m.id * 10 + 2, "contactFirstName" to r.contactFirst, "contactLastName" to r.contactLast,
            "contactPhoneID" to r.contactPhone?.let { m.id * 10 + 1 }, "customerID" to m.id, "dateChanged" to fmt(r.changed),
            "dateChangedUTC" to fmt(r.changed), "dateMade" to fmt(r.made), "dateMadeUTC" to fmt(r.made), "daysAwarded" to r.daysAwarded,
            "facilityID" to f.id, "facilityParkingID" to q.parking.id, "fromApp" to true, "groupCode" to m.groupCode,
            "hasCarCareUpsell" to r.hasCarCareUpsell, "hasUpsell" to r.hasUpsell, "id" to r.id, "isDeleted" to false,
            "nativeNotifiedAboutCompleted" to false, "parkingFeeRefunded" to (r.status == Reservation.CANCELLED && r.amountPaid > q.fee),
            "parkingGrossPrice" to q.gross, "parkingPointsRedeemed" to q.parkingPoints, "parkingPrepaid" to r.payNow,
            "parkingSubtotal" to q.subtotal, "parkingTypeID" to q.parking.typeId, "pointsAwarded" to r.daysAwarded.isNotEmpty(),
            "promoCampaignCode" to r.promo, "reservationFee" to q.fee, "reservationFeeRefunded" to false, "reservationFeeWaived" to (q.fee == 0.0),
            "reservationQR" to "RES-${r.id}", "reservationServices" to listOfNotNull(q.service?.let { mapOf("facilityServiceID" to it.id, "grossPrice" to it.price, "taxAmount" to q.serviceTax) }),
            "roundedNumberOfDays" to q.days, "statusID" to r.status, "statusName" to Reservation.statusNames[r.status],
        ),
        "reservationDetailsPrice" to mapOf(
            "additionalInformation" to additionalInfo(s, r, r.payNow), "amountPaid" to r.amountPaid, "appliedDiscounts" to applied(q, r.id, tier.id),
            "carCareUpgradeFacilityServiceIds" to s.services.values.filter { it.parkingId == q.parking.id && it.id != r.serviceId }.map { it.id },
            "checkinDateUTC" to fmt(r.checkin), "checkoutDateUTC" to fmt(r.checkout), "dueNow" to money(maxOf(0.0, q.total - r.amountPaid)),
            "membershipLevelGroupName" to Store.GROUP_NAME, "membershipLevelName" to tier.name, "notAppliedDiscounts" to notApplied(q, tier.id),
            "parkingPrice" to parkingPrice(s, q, m.isMember), "parkingSpentPoints" to q.parkingPoints, "pointsBalance" to m.points,
            "promoCampaignCodeErrorMessage" to q.promoError, "remainingPoints" to m.points,
            // The app reads this receipt as Base64 text of the page.
            "receiptText" to java.util.Base64.getEncoder().encodeToString(s.quoteReceipt(q, f).toByteArray()),
            "servicePrices" to servicePrices(q, m.isMember), "serviceSpentPoints" to q.servicePoints, "totalPrice" to q.total,
        ),
        "certificate" to mapOf("id" to r.id), "spotClubNumber" to m.cardNumber.takeIf { m.isMember },
        "stateAbbrevation" to s.states[f.stateId]?.abbr, "zip" to f.zip,
    )
}
