// Replaces the parking backend's wallet side: vehicles and their lookups (makes, colours, states),
// saved cards (saved from tokens only; no payment is made), the coupon wallet, company codes and
// monthly subscriptions (TpsServiceCoreAgent paths under /api/).
package stubs.server

fun walletRoutes(s: Store) = routes("/api/") {
    get("colors") { _ -> s.colors.map { (id, name) -> mapOf("id" to id, "name" to name) } }
    get("carMakes") { _ -> s.makes.map { (id, name) -> mapOf("id" to id, "name" to name) } }
    get("states") { _ -> s.states.values.map { s.stateModel(it) } }

    get("customerCars") { c ->
        val m = c.member(c.qInt("customerId") ?: throw bad("customerId is required."))
        s.cars.values.filter { it.customerId == m.id }.map { s.carModel(it) }
    }

    post("car") { c ->
        val b = c.body
        val m = c.member(b.needInt("customerID"))
        val car = Car(s.id(), m.id, b.needInt("carMakeID"), b.needInt("colorID"), b.needInt("modelYear"), b.needInt("plateStateID"), b.need("plateNumber").trim().uppercase())
        checkCar(s, car)
        if (s.cars.values.any { it.customerId == m.id && it.plate == car.plate && it.stateId == car.stateId }) throw bad("A vehicle with plate ${car.plate} is already saved.")
        s.cars[car.id] = car
        s.carSimple(car)
    }

    put("car/{vehicleId}") { c ->
        val b = c.body
        val m = c.member(b.needInt("customerID"))
        val car = s.ownCar(m, c.pathInt("vehicleId"))
        val updated = Car(car.id, m.id, b.needInt("carMakeID"), b.needInt("colorID"), b.needInt("modelYear"), b.needInt("plateStateID"), b.need("plateNumber").trim().uppercase())
        checkCar(s, updated)
        s.cars[car.id] = updated
        s.carSimple(updated)
    }

    delete("car/{vehicleId}") { c ->
        val car = s.ownCar(c.member(), c.pathInt("vehicleId"))
        if (s.reservations.values.any { it.carId == car.id && it.status == Reservation.RESERVED }) throw bad("This vehicle is on an upcoming reservation.")
        s.cars.remove(car.id)
        mapOf("success" to true)
    }

    get("creditcards") { c ->
        val m = c.member(c.qInt("customerId") ?: throw bad("customerId is required."))
        val withExpired = c.q("includeExpired")?.toBoolean() ?: true
        s.cards.values.filter { it.customerId == m.id && (withExpired || !it.expired) }.sortedByDescending { it.isDefault }.map { s.cardModel(it) }
    }

    delete("creditcard/{id}") { c ->
        val m = c.member()
        val card = s.ownCard(m, c.pathInt("id"))
        if (s.subscriptions.values.any { it.cardId == card.id && it.cancelled == null }) throw bad("This card pays for a monthly subscription. Choose another card for it first.")
        s.cards.remove(card.id)
        if (card.isDefault) s.cards.values.firstOrNull { it.customerId == m.id }?.isDefault = true
        mapOf("success" to true)
    }

    put("/api/creditCard/{id}/setDefault/{isDefault}") { c ->
        val m = c.member()
        val card = s.ownCard(m, c.pathInt("id"))
        val makeDefault = c.path("isDefault").toBooleanStrictOrNull() ?: throw bad("isDefault must be true or false.")
        if (makeDefault) s.cards.values.filter { it.customerId == m.id }.forEach { it.isDefault = it.id == card.id }
        else if (card.isDefault) throw bad("Choose another default card instead.")
        mapOf("success" to true)
    }

    post("creditCard") { c ->
        val b = c.body
        val m = c.member()
        b.int("accountId")?.takeIf { it > 0 }?.let { c.member(it) }
        val card = s.addCard(m, b.need("creditCardToken"), b.need("firstName"), b.need("lastName"), b.str("postalCode") ?: "", b.str("name"), b.bool("makeDefault"))
        s.cardModel(card)
    }

    post("creditCard/fiserv") { c ->
        val b = c.body
        val card = s.addCard(c.member(), b.need("creditCardToken"), b.need("billingFirstName"), b.need("billingLastName"), b.str("billingPostalCode") ?: "",
            b.str("name"), b.bool("makeDefault"))
        s.cardModel(card)
    }

    get("couponwallets") { c ->
        val m = c.member()
        s.wallet.values.filter { it.customerId == m.id }.map { w ->
            val cp = s.coupons.getValue(w.couponId)
            mapOf("id" to w.id, "customerId" to m.id, "isVisible" to true, "statusID" to w.statusId, "usedDate" to fmt(w.usedDate),
                "coupon" to mapOf(
                    "id" to cp.id, "couponName" to cp.name, "offer" to cp.offer, "finePrint" to "One discount per stay; the best discount wins.",
                    "endDate" to fmt(cp.endDate), "source" to "Wallet", "location" to cp.facilityIds.joinToString(", ") { s.facility(it).name },
                    "couponDisplayTypeID" to 1, "isSkiData" to false,
                    "couponCodes" to listOf(mapOf("code" to cp.barcode, "validationNumber" to "${cp.id}${w.id}", "barCodeTitle" to cp.name)),
                    "facilities" to cp.facilityIds.map { id ->
                        val f = s.facility(id)
                        val a = s.airports.getValue(f.airportId)
                        mapOf("id" to f.id, "airportCode" to a.code, "airportName" to a.name, "address1" to f.address1, "visible" to true)
                    },
                ))
        }
    }

    get("couponWallet/customerCoupon/parse") { c ->
        val m = c.member()
        val code = c.q("couponBarcode") ?: throw bad("couponBarcode is required.")
        val cp = s.coupons.values.firstOrNull { it.barcode.equals(code.trim(), true) } ?: throw notFound("A coupon for this code")
        if (cp.endDate.isBefore(s.now)) throw bad("This coupon has expired.")
        mapOf("couponID" to cp.id, "customerCouponID" to (s.wallet.values.firstOrNull { it.customerId == m.id && it.couponId == cp.id }?.id ?: 0))
    }

    post("couponWallet/coupon/{id}") { c ->
        val m = c.member()
        val cp = s.coupons[c.pathInt("id")] ?: throw notFound("Coupon ${c.path("id")}")
        when {
            cp.endDate.isBefore(s.now) -> mapOf("result" to 0, "message" to "This coupon has expired.")
            s.wallet.values.any { it.customerId == m.id && it.couponId == cp.id } -> mapOf("result" to 0, "message" to "This coupon is already in your wallet.")
            else -> {
                val w = WalletCoupon(s.id(), m.id, cp.id, 1)
                s.wallet[w.id] = w
                mapOf("result" to 1, "message" to "${cp.name} was added to your wallet.")
            }
        }
    }

    delete("couponWallet/customerCoupon/{id}") { c ->
        val w = ownCoupon(s, c)
        s.wallet.remove(w.id)
        mapOf("success" to true)
    }

    post("couponWallet/customerCoupon/{id}/disable") { c -> setCoupon(s, ownCoupon(s, c), 13) }
    post("couponWallet/customerCoupon/{id}/enable") { c -> setCoupon(s, ownCoupon(s, c), 1) }

    post("group/applycorporatediscount") { c ->
        val m = c.member(c.body.needInt("customerID"))
        val g = s.groups[c.body.need("groupCode").trim().uppercase()] ?: throw bad("The company code ${c.body.str("groupCode")} is not valid.")
        m.groupCode = g.code
        mapOf("title" to "${g.name} discount added", "message" to "You now save ${g.percent}% on parking when it is your best discount.")
    }

    get("monthlySubscriptions") { c ->
        val m = c.member()
        s.subscriptions.values.filter { it.customerId == m.id }.map { s.subscriptionModel(it) }
    }

    get("monthlySubscription/{id}") { c -> s.subscriptionModel(ownSubscription(s, c)) }

    get("monthlySubscription/{id}/receipt/{webTransactionID}") { c ->
        val sub = ownSubscription(s, c)
        val p = sub.payments.firstOrNull { it.webTransactionId.toString() == c.path("webTransactionID") } ?: throw notFound("Payment ${c.path("webTransactionID")}")
        val f = s.facility(s.parking(sub.parkingId).facilityId)
        mapOf("value" to s.receiptHtml("${f.name} monthly parking", listOf(
            "Payment" to p.webTransactionId.toString(), "Date" to (fmtDate(p.date) ?: ""),
            "Period" to "${fmtDate(p.start)} - ${fmtDate(p.end)}", "Amount" to dollars(p.amount))))
    }

    post("monthlySubscription/{id}/cancel") { c ->
        val sub = ownSubscription(s, c)
        if (sub.cancelled != null) throw bad("This subscription is already cancelled.")
        sub.cancelled = s.now
        s.subscriptionModel(sub)
    }

    put("monthlySubscription/{id}/creditCard") { c ->
        val sub = ownSubscription(s, c)
        val id = c.body.int("paymentMethodId") ?: c.body.int("creditCardID") ?: throw bad("paymentMethodId is required.")
        val card = s.ownCard(s.members.getValue(sub.customerId), id)
        if (card.expired) throw bad("This card has expired.")
        sub.cardId = card.id
        mapOf("successMessage" to "Your subscription is now paid with ${s.cardTypes[card.typeId]} ending in ${card.lastFour}.")
    }
}

private fun ownCoupon(s: Store, c: Call): WalletCoupon {
    val m = c.member()
    return s.wallet[c.pathInt("id")]?.takeIf { it.customerId == m.id } ?: throw notFound("Coupon ${c.path("id")} in your wallet")
}

private fun setCoupon(s: Store, w: WalletCoupon, status: Int) =
    if (w.statusId == status) mapOf("result" to 0, "message" to "Nothing to change.")
    else { w.statusId = status; mapOf("result" to 1, "message" to "${s.coupons.getValue(w.couponId).name} is ${if (status == 1) "on" else "off"}.") }

private fun ownSubscription(s: Store, c: Call): Subscription {
    val m = c.member()
    return s.subscriptions[c.path("id").toLongOrNull()]?.takeIf { it.customerId == m.id } ?: throw notFound("Subscription ${c.path("id")}")
}
