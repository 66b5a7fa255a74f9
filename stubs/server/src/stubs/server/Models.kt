// Replaces the parking backend's JSON writers: builds the answers in the shapes of the app's
// response models (com.selnofen.tpscustomer.api.responses and bookingresponses), field for field,
// from the stand-in server's in-memory data (Store.kt).
package stubs.server

fun Store.customerInfo(m: Member) = mapOf(
    "id" to m.id, "name" to m.name, "firstName" to m.firstName, "lastName" to m.lastName,
    "shellAccountNumber" to m.cardNumber, "activeCardTierID" to tier(m).id, "email" to m.email,
    "aaaMembershipNumber" to m.aaaNumber, "aaaMembershipZipCode" to m.aaaZip,
)

/** The `Customer` of NewMemberInfo, whose fields are all non-null. */
fun Store.customerShort(m: Member) = mapOf(
    "activeCardTierID" to tier(m).id, "email" to m.email, "firstName" to m.firstName, "id" to m.id,
    "lastName" to m.lastName, "name" to m.name, "shellAccountNumber" to m.cardNumber,
)

fun Store.customerModel(m: Member): Map<String, Any?> {
    val t = tier(m)
    return mapOf(
        "id" to m.id, "userID" to m.id, "firstName" to m.firstName, "lastName" to m.lastName, "name" to m.name,
        "favoriteLocationID" to m.favoriteLocationId, "disabled" to false, "isMember" to m.isMember,
        "isChaseMember" to false, "memberSinceUTC" to fmt(m.since), "notToAskForZipCode" to (m.zip != null),
        "pointsBalance" to m.points, "fromApp" to true, "fastExit" to m.fastExit,
        "aaaMembershipNumber" to m.aaaNumber, "aaaMembershipZipCode" to m.aaaZip, "isExpressParker" to m.isExpressParker,
        "activeCard" to mapOf(
            "id" to m.id * 10L, "customerID" to m.id, "activeTimeUTC" to fmt(m.since), "isActive" to true, "statusName" to "Active",
            "cardMembershipLevel" to mapOf(
                "id" to m.id * 10L, "cardNumber" to m.cardNumber,
                "membershipLevel" to mapOf("groupID" to 1, "groupName" to Store.GROUP_NAME, "tierID" to t.id),
            ),
        ),
        "defaultEmail" to m.email, "emailForReceipts" to m.emailForReceipts, "zip" to m.zip, "phone" to m.phone,
        "pnfQrCode" to "PNF-${m.cardNumber}", "loyaltyQR" to "LOYALTY-${m.cardNumber}",
        "createdDateUTC" to fmt(m.since),
    )
}

fun Store.cardModel(c: Card) = mapOf(
    "creditCardID" to c.id, "customerID" to c.customerId, "lastFour" to c.lastFour, "type" to cardTypes[c.typeId],
    "zipCode" to c.zip, "expirationDate" to c.expiry, "firstName" to c.firstName, "lastName" to c.lastName,
    "isLinked" to c.isDefault, "customerVisible" to true, "cardNickname" to c.nickname,
    "cardHolderName" to "${c.firstName} ${c.lastName}", "typeID" to c.typeId, "isExpired" to c.expired,
    "isExpiredThisMonth" to c.expiresThisMonth,
)

fun Store.stateModel(s: State) = mapOf("id" to s.id, "name" to s.name, "abbreviation" to s.abbr, "countryID" to 1)

fun Store.carSimple(c: Car) = mapOf(
    "id" to c.id, "customerID" to c.customerId, "carMakeID" to c.makeId, "modelYear" to c.year, "colorID" to c.colorId,
    "plateStateID" to c.stateId, "plateNumber" to c.plate,
)

fun Store.carModel(c: Car): Map<String, Any?> {
    val s = states.getValue(c.stateId)
    return carSimple(c) + mapOf(
        "carMake" to mapOf("id" to c.makeId, "name" to makes[c.makeId], "isFavourite" to false, "sortOrder" to c.makeId, "isDeleted" to false),
        "color" to mapOf("id" to c.colorId, "name" to colors[c.colorId]),
        "plateState" to mapOf(
            "id" to s.id, "name" to s.name, "abbreviation" to s.abbr, "countryID" to 1,
            "country" to mapOf("id" to 1, "countryCode" to "US", "name" to "United States", "currencyType" to "USD", "isDeleted" to false),
        ),
    )
}

fun Store.parkingTypeModel(t: ParkingType) = mapOf(
    "id" to t.id, "name" to t.name, "printedName" to t.name, "description" to t.description, "acronym" to t.acronym,
    "active" to true, "isDeleted" to false, "isPremium" to t.isPremium,
)

/** FacilityParkingResponseModel. */
fun Store.facilityParkingModel(p: Parking): Map<String, Any?> {
    val f = facility(p.facilityId)
    return mapOf(
        "id" to p.id, "sortOrder" to p.sortOrder, "facilityID" to p.facilityId, "carLocationRequirement" to false,
        "fixedPointsRedemptionPerDay" to p.pointsPerDay, "reservationCeiling" to p.capacity, "minimalHoursDifference" to 2,
        "midnightReservationLimit" to false, "reservationFeeNotRefundable" to true, "usePopupForUpsell" to (p.upsellToId != null),
        "minReservationPeriod" to 1, "usePointsInPerson" to true, "isDeleted" to false,
        "facilityParkingIdToUpsellTo" to p.upsellToId, "displayParkingTypeOnReceipt" to true, "upsellToCarCare" to false,
        "allowToEnterOnlyReservations" to false, "threshold" to 0.9, "isDefault" to (p.sortOrder == 1), "paymentGracePeriod" to 15,
        "zoneGracePeriod" to 15, "preventReservationsFromEnteringFullZone" to false, "transientGracePeriod" to 15,
        "parkingTypeID" to p.typeId, "parkingType" to parkingTypeModel(typeOf(p)),
        "services" to services.values.filter { it.parkingId == p.id }.map { s ->
            mapOf(
                "id" to s.id, "facilityParkingID" to p.id, "sortOrder" to s.id, "mobilePhoneRequired" to false,
                "carInfoRequired" to true, "flightInfoRequired" to false, "minimalHoursDifference" to 2, "minimalStayRequired" to 1,
                "serviceID" to s.id, "isDeleted" to false, "pointsNeededOnlineMultiplicator" to 1.0,
                "pointsNeededInPersonMultiplicator" to 1.0, "roundupPointsOnline" to true, "roundupPointsInPerson" to true,
                "soldOnFacilityOnly" to false, "vehicleTypeName" to if (s.oversizedOf != null) "Oversized" else "Standard",
                "isExpressParkerService" to false,
            )
        },
        "stripedCapacity" to p.capacity, "monthlyPrice" to p.monthlyPrice,
        "address" to mapOf("facilityParkingID" to p.id, "address" to f.address1, "stateAbbreviation" to states[f.stateId]?.abbr, "city" to f.city, "zip" to f.zip),
    )
}

fun Store.pinUrl(f: Facility) = "$images/pins/facility-${f.id}.png"

/** FacilityResponseModel, with the nested parts the request's flags ask for. */
fun Store.facilityModel(f: Facility, withParkings: Boolean, withAirport: Boolean, withState: Boolean, withMarket: Boolean, withContent: Boolean): Map<String, Any?> {
    val a = airports.getValue(f.airportId)
    val s = states.getValue(f.stateId)
    return mapOf(
        "id" to f.id, "name" to f.name, "commonName" to f.name, "address1" to f.address1, "city" to f.city, "zip" to f.zip,
        "phone" to f.phone, "email" to "facility${f.id}@example.com", "airportID" to f.airportId, "latitude" to f.lat,
        "longitude" to f.lng, "gpsid" to f.gpsId, "sortOrder" to f.sortOrder, "visible" to true, "pickMeUpEnabled" to f.pickMeUp,
        "facilityParkings" to if (withParkings) parkingsOf(f).map { mapOf("id" to it.id) } else null,
        "state" to if (withState) mapOf("name" to s.name, "abbreviation" to s.abbr) else null,
        "airport" to if (withAirport) mapOf(
            "code" to a.code, "name" to a.name, "latitude" to a.lat, "longitude" to a.lng,
            "airportMarkets" to if (withMarket) listOf(mapOf("market" to mapOf("id" to a.marketId, "name" to a.marketName))) else null,
        ) else null,
        "content" to if (withContent) mapOf(
            "pinUrl" to pinUrl(f),
            "mobileAppArrivalInfo" to mapOf("headLine" to "Arriving at ${f.name}", "text" to f.statement),
            "mobileAppShuttlePickUpLocation" to mapOf("headLine" to "Shuttle pick-up", "text" to "Follow the signs to the ${f.name} shuttle stop."),
        ) else null,
    )
}

fun Store.stayModel(s: Stay): Map<String, Any?> {
    val card = s.cardId?.let { cards[it] }
    return mapOf(
        "id" to s.id, "status" to mapOf("id" to if (s.exit == null) 1 else 2), "customerID" to (s.customerId ?: 0),
        "facilityID" to s.facilityId, "reservationID" to s.reservationId, "monthlySubscriptionID" to s.subscriptionId,
        "isValetTransaction" to (s.valetTicket != null),
        "valetDefaultCreditCard" to card?.let { mapOf("type" to cardTypes[it.typeId], "lastFour" to it.lastFour) },
        "entryDateTime" to fmt(s.entry),
    )
}

fun Store.stayReceipt(s: Stay): String = receiptHtml(facility(s.facilityId).name, listOf(
    "Receipt" to s.receiptNumber, "Entry" to (fmtDate(s.entry) ?: ""), "Exit" to (fmtDate(s.exit) ?: "Still parked"),
    "Paid" to dollars(s.amount), "Points earned" to s.pointsCredited.toString(),
))

fun Store.subscriptionModel(sub: Subscription): Map<String, Any?> {
    val m = members.getValue(sub.customerId)
    val p = parking(sub.parkingId)
    val f = facility(p.facilityId)
    val a = airports.getValue(f.airportId)
    val validUntil = sub.payments.maxOf { it.end }
    val html = receiptHtml("${f.name} monthly parking", listOf("Monthly price" to dollars(p.monthlyPrice ?: 0.0), "Valid until" to (fmtDate(validUntil) ?: "")))
    return mapOf(
        "id" to sub.id, "customerID" to m.id, "qrCode" to "SUB-${sub.id}-${m.cardNumber}", "purchaseDate" to fmt(sub.purchased),
        "customerFirstName" to m.firstName, "customerLastName" to m.lastName, "spotClubNumber" to m.cardNumber,
        "airportID" to a.id, "airportCode" to a.code, "airportName" to a.name, "facilityName" to f.name,
        "facilityImageUrl" to "$images/facilities/${f.id}.png", "facilityPinUrl" to pinUrl(f),
        "address" to f.address1, "city" to f.city, "stateAbbrevation" to states[f.stateId]?.abbr, "zip" to f.zip, "phone" to f.phone,
        "facilityParking" to facilityParkingModel(p),
        "contactPhone" to m.phone?.let { mapOf("id" to m.id * 10L + 1, "customerID" to m.id, "phoneNumber" to it) },
        "contactEmail" to mapOf("id" to m.id * 10L + 2, "customerID" to m.id, "email" to m.email, "disabled" to false, "isDefault" to true, "sendReceipts" to (m.emailForReceipts != null)),
        "reservationDetailsPrice" to mapOf(
            "additionalInformation" to mapOf("confirmTexts" to listOf(mapOf("confirmTextHtml" to "<p>Show the QR code at the gate.</p>", "includeInPrint" to false))),
            "receiptText" to html,
        ),
        "confirmationPrintHtml" to html, "amountDue" to if (sub.cancelled == null) (p.monthlyPrice ?: 0.0) else 0.0,
        "creditCard" to cards[sub.cardId]?.let { cardModel(it) },
        "creditCardTransactions" to sub.payments.map {
            mapOf("webTransactionID" to it.webTransactionId, "paymentDate" to fmt(it.date), "startDate" to fmt(it.start), "endDate" to fmt(it.end), "amount" to it.amount)
        },
        "additionalInfo" to mapOf(
            "isValid" to validUntil.isAfter(now), "autoRenewDate" to if (sub.cancelled == null) fmt(validUntil.plusDays(1)) else null,
            "lastPaidDate" to fmt(sub.payments.last().date), "allowToCancelSubscription" to (sub.cancelled == null), "allowToPrint" to true,
            "refundIsMade" to false, "lastPaymentFailed" to false, "validUntilDate" to fmt(validUntil),
        ),
    )
}
