// Replaces the parking backend's account side: sign-in, sign-up, password, the customer record,
// opt-ins, tier, benefits and missing credits, expense providers, tips (a plain stand-in: no
// payment is made) and the app content and settings (TpsServiceCoreAgent paths under /api/).
package stubs.server

fun accountRoutes(s: Store) = routes("/api/") {
    post("auth/memberLogin") { c ->
        val m = s.memberByEmail(c.body.need("login"))?.takeIf { it.isMember && it.password == c.body.need("password") }
            ?: throw bad("The email or password is incorrect.")
        mapOf("token" to s.login(m), "customer" to s.customerInfo(m))
    }

    post("customer/signUp") { c ->
        val b = c.body
        fun fail(message: String, askToLogin: Boolean = false, aaa: Boolean = false) =
            mapOf("success" to false, "errorMessage" to message, "askToLogin" to askToLogin, "aaaIsInvalid" to aaa)
        val email = s.email(b.need("email"))
        val password = b.need("password")
        val existing = s.memberByEmail(email)
        when {
            existing?.isMember == true -> fail("An account with $email already exists. Please sign in.", askToLogin = true)
            password.length < 8 || password.none { it.isDigit() } -> fail("The password needs at least 8 characters and a digit.")
            b.str("aaaMembershipNumber") != null && !s.aaaValid(b.str("aaaMembershipNumber"), b.str("aaaMembershipZipCode")) ->
                fail("The AAA membership number and ZIP code do not match.", aaa = true)
            b.str("groupCode") != null && s.groups[b.str("groupCode")!!.uppercase()] == null -> fail("The company code ${b.str("groupCode")} is not valid.")
            else -> {
                val favorite = b.int("favoriteLocationID")?.takeIf { it > 0 }?.let { s.facility(it).id } ?: 0
                val m = Member(existing?.id ?: s.id(), email, password, b.need("firstName"), b.need("lastName"), b.str("zipCode"),
                    b.str("phoneNumber"), favorite, 0, true, "70001" + (10_000_000_000L + s.id()), s.now)
                m.aaaNumber = b.str("aaaMembershipNumber"); m.aaaZip = b.str("aaaMembershipZipCode")
                m.groupCode = b.str("groupCode")?.uppercase(); m.receiveCommunication = b.bool("receiveCommunication")
                m.emailForReceipts = email
                if (m.receiveCommunication) m.optIns[1] = s.id().toLong()
                s.members[m.id] = m
                mapOf("success" to true, "askToLogin" to false, "aaaIsInvalid" to false,
                    "newMemberInfo" to mapOf("token" to s.login(m), "customer" to s.customerInfo(m)))
            }
        }
    }

    post("auth/sendResetPasswordLinkToMember") { c ->
        val email = c.q("email") ?: throw bad("email is required.")
        val left = (s.resetAttempts[email.lowercase()] ?: 5) - 1
        if (left < 0) throw ApiError(429, "Too many reset requests. Please try again later.")
        s.resetAttempts[email.lowercase()] = left
        mapOf("success" to (s.memberByEmail(email)?.isMember == true), "attemptsLeft" to left)
    }

    // The body names the account, its current password and the new one.
    post("auth/changeMemberPassword") { c ->
        val m = c.member()
        val b = c.body
        val current = b.any("currentPassword", "oldPassword", "password")
        val new = b.any("newPassword", "password1") ?: throw bad("newPassword is required.")
        val login = b.any("login", "email", "username", "userName")
        when {
            login != null && !login.equals(m.email, true) -> mapOf("isSuccess" to false, "errorMessage" to "The email does not belong to this account.")
            current != m.password -> mapOf("isSuccess" to false, "errorMessage" to "The current password is incorrect.")
            new.length < 8 || new.none { it.isDigit() } -> mapOf("isSuccess" to false, "errorMessage" to "The password needs at least 8 characters and a digit.")
            else -> { m.password = new; mapOf("isSuccess" to true) }
        }
    }

    get("customer/validateAaa") { c -> s.aaaValid(c.q("aaaPan"), c.q("aaaZip")) }

    get("customer/{id}") { c -> s.customerModel(c.member(c.pathInt("id"))) }

    put("customer/{id}") { c ->
        val m = c.member(c.pathInt("id"))
        val b = c.body
        b.str("firstName")?.let { m.firstName = it.trim().ifEmpty { throw bad("firstName must not be empty.") } }
        b.str("lastName")?.let { m.lastName = it.trim().ifEmpty { throw bad("lastName must not be empty.") } }
        b.str("phone")?.let { m.phone = it }
        b.str("zip")?.let { m.zip = it.trim() }
        // Fast Exit charges the card on file at the gate, so it needs one.
        b.el("fastExit")?.let { if (it.asBoolean && s.cards.values.none { c -> c.customerId == m.id }) throw bad("Fast Exit needs a credit card on file."); m.fastExit = it.asBoolean }
        b.el("isExpressParker")?.let { m.isExpressParker = it.asBoolean }
        b.int("favoriteLocationID")?.let { m.favoriteLocationId = s.facility(it).id }
        b.obj("aaaMembership")?.let { a ->
            val number = a.str("aaaNumber")?.takeIf { it.isNotBlank() }
            if (number != null && !s.aaaValid(number, a.str("aaaZipCode"))) throw bad("The AAA membership number and ZIP code do not match.")
            m.aaaNumber = number; m.aaaZip = number?.let { a.str("aaaZipCode") }
        }
        s.customerModel(m)
    }

    get("customer/{id}/forReservation") { c ->
        val m = c.member(c.pathInt("id"))
        mapOf(
            "id" to m.id, "firstName" to m.firstName, "lastName" to m.lastName, "name" to m.name,
            "aaaMembershipNumber" to m.aaaNumber, "aaaMembershipZipCode" to m.aaaZip, "phone" to m.phone,
            "creditCards" to s.cards.values.filter { it.customerId == m.id && !it.expired }.map { s.cardModel(it) },
            "cars" to s.cars.values.filter { it.customerId == m.id }.map { s.carModel(it) },
            "emails" to listOf(mapOf("id" to m.id * 10L + 2, "email" to m.email, "sendReceipts" to (m.emailForReceipts != null), "isDefault" to true)),
        )
    }

    post("customer/{id}/changeEmail/{email}") { c ->
        val m = c.member(c.pathInt("id"))
        val email = s.email(c.path("email"))
        if (s.memberByEmail(email)?.takeIf { it.id != m.id } != null) throw bad("$email is already used by another account.")
        if (m.emailForReceipts.equals(m.email, true)) m.emailForReceipts = email
        m.email = email
        s.customerModel(m)
    }

    post("customer/{id}/setSendReceipts/{email}") { c ->
        val m = c.member(c.pathInt("id"))
        m.emailForReceipts = s.email(c.path("email"))
        s.customerModel(m)
    }

    get("optins") { _ -> s.optInCatalog.values.map { mapOf("id" to it.id, "name" to it.name, "description" to it.description) } }

    get("customer/{customerId}/optIns") { c ->
        val m = c.member(c.pathInt("customerId"))
        m.optIns.map { (optIn, row) -> mapOf("id" to row, "customerId" to m.id, "optInID" to optIn) }
    }

    post("customer/{customerId}/optIn/{optInId}") { c ->
        val m = c.member(c.pathInt("customerId"))
        val optIn = s.optInCatalog[c.pathInt("optInId")] ?: throw notFound("Opt-in ${c.path("optInId")}")
        val row = m.optIns.getOrPut(optIn.id) { s.id().toLong() }
        mapOf("id" to row, "customerId" to m.id, "optInID" to optIn.id)
    }

    delete("customer/{customerId}/optIn/{optInId}") { c ->
        val m = c.member(c.pathInt("customerId"))
        m.optIns.remove(c.pathInt("optInId")) ?: throw notFound("Opt-in ${c.path("optInId")} of this customer")
        mapOf("success" to true)
    }

    get("customer/{customerId}/tierStatus") { c ->
        val m = c.member(c.pathInt("customerId"))
        val t = s.tier(m)
        val next = s.nextTier(m)
        val perFreeDay = 1000
        mapOf(
            "currentTierID" to t.id, "isHighestLevel" to (next == null), "currentMembershipLevelName" to t.name,
            "currentLevelSectionTitle" to "You are a ${t.name}", "nextTierID" to (next?.id ?: t.id),
            "nextMembershipLevelName" to next?.name, "nextLevelSectionTitle" to next?.let { "Reach ${it.name}" },
            "nextLevelSectionDescriptionHtml" to next?.let { "<p>${it.staysNeeded} stays or ${it.pointsNeeded} points to reach ${it.name} and save ${it.percent}%.</p>" },
            "totalStaysEarned" to s.completedStays(m).size, "totalStaysRequiredToQualify" to (next?.staysNeeded ?: t.staysNeeded),
            "totalPointsEarned" to s.pointsEarned(m), "totalPointsRequiredToQualify" to (next?.pointsNeeded ?: t.pointsNeeded),
            "pointsBalance" to m.points, "freeDaysEarned" to m.points / perFreeDay, "pointsEarnedForOneFreeDay" to m.points % perFreeDay,
            "totalPointsForOneFreeDay" to perFreeDay.toDouble(),
            "pointsForFreeDayDescriptionHtml" to "<p>Every $perFreeDay points give one free day of parking.</p>",
            "favoriteLocationName" to s.facilities[m.favoriteLocationId]?.name,
            "statusValidThroughDate" to fmt(s.now.plusYears(1).withDayOfYear(1).minusDays(1)),
        )
    }

    get("customer/{customerId}/benefits") { c ->
        val m = c.member(c.pathInt("customerId"))
        fun benefits(t: Tier) = listOf(
            mapOf("title" to "Earn points on every stay", "description" to "Ten points for each dollar you spend.", "isNew" to false),
            mapOf("title" to "${t.percent}% off parking", "description" to "Applied to every reservation.", "isNew" to (t.percent > 0)),
        ).filter { t.percent > 0 || it["isNew"] == false }
        val t = s.tier(m)
        val next = s.nextTier(m)
        mapOf("currentLevelName" to t.name, "currentBenefits" to benefits(t), "isCurrentLevelHighest" to (next == null),
            "nextLevelName" to next?.name, "nextBenefits" to next?.let { benefits(it) })
    }

    // Credits a past stay that no account claimed yet, found by its receipt number and facility.
    post("customer/missingCredit") { c ->
        val m = c.member(c.body.needInt("customerID"))
        val receipt = c.body.need("receiptNumber").trim()
        val stay = s.stays.values.firstOrNull { it.receiptNumber.equals(receipt, true) && it.facilityId == c.body.needInt("facilityID") }
        when {
            stay == null || stay.exit == null -> mapOf("errorMessage" to "No completed stay with receipt $receipt was found at this facility.")
            stay.customerId == m.id -> mapOf("errorMessage" to "Points for receipt $receipt were already credited to you.")
            stay.customerId != null -> mapOf("errorMessage" to "Receipt $receipt belongs to another account.")
            else -> {
                stay.customerId = m.id
                stay.pointsCredited = (stay.amount * 10).toInt()
                m.points += stay.pointsCredited
                mapOf("points" to stay.pointsCredited)
            }
        }
    }

    get("expenseProvider/{customerId}/status") { c -> expenseModel(c.member(c.pathInt("customerId"))) }

    post("expenseProvider/connect{provider}") { c ->
        val m = c.member(c.body.needInt("customerID"))
        m.expense[provider(c.path("provider"))] = 1 to s.email(c.body.need("customerEmail"))
        expenseModel(m)
    }

    delete("expenseProvider/{customerId}/disconnect{provider}") { c ->
        val m = c.member(c.pathInt("customerId"))
        val p = provider(c.path("provider"))
        if (m.expense[p]?.first != 1) throw bad("$p is not connected.")
        m.expense[p] = 14 to m.expense[p]?.second
        mapOf("success" to true)
    }

    get("employee/{id}") { c ->
        val e = s.employees[c.pathInt("id")] ?: throw notFound("Employee ${c.path("id")}")
        mapOf("id" to e.id, "name" to e.name)
    }

    // Tips: a plain stand-in. It checks the payment source and records the tip; no payment is made.
    post("tipsPayment") { c ->
        val b = c.body
        val employee = s.employees[b.int("employeeId") ?: b.int("employeeID") ?: throw bad("employeeId is required.")]
            ?: throw notFound("Employee")
        val amount = b.el("amount")?.asDouble ?: throw bad("amount is required.")
        if (amount <= 0 || amount > 500) throw bad("The tip must be between $0.01 and $500.")
        val member = c.memberOrNull()
        val cardId = b.int("creditCardId") ?: b.int("creditCardID")
        val token = b.any("googlePayToken") ?: (b.obj("creditCard") ?: b.obj("tokenizedCreditCard"))?.any("ccToken", "creditCardToken", "token")
        val source = when {
            b.any("googlePayToken") != null -> "Google Pay"
            cardId != null -> s.ownCard(member ?: throw ApiError(401, "Sign in to tip with a saved card."), cardId).let { "card ${it.lastFour}" }
            token != null -> s.tokenized[token]?.let { "card ${it.lastFour}" } ?: throw bad("The card token is not valid.")
            else -> throw bad("A payment method is required.")
        }
        val id = s.id()
        s.tips += mapOf("id" to id, "employeeId" to employee.id, "amount" to money(amount), "source" to source, "customerId" to member?.id)
        mapOf("resultCode" to 1, "tipsPaymentId" to id, "message" to "Thank you! Your ${dollars(amount)} tip goes to ${employee.name}")
    }

    get("airport/lastUsed") { c ->
        val m = c.memberOrNull() ?: return@get null
        s.reservations.values.filter { it.customerId == m.id }.maxByOrNull { it.made }?.let { s.facility(it.facilityId).airportId }
            ?: s.facilities[m.favoriteLocationId]?.airportId
    }

    get("misc/appSettings") { _ ->
        mapOf("enableCreditCardFraudProtection" to true, "numberOfAllowedAttemptsToReserve" to 5,
            "attemptsPeriodMinutesToReserve" to 30, "banPeriodMinutesFromReserve" to 60)
    }

    // "misc/minimumAppVersion?android": the query names the platform.
    get("misc/minimumAppVersion") { c -> mapOf("value" to if ("android" in c.query) 1 else 0) }

    post("misc/log") { c ->
        s.logs += "${c.body.int("level") ?: 0}: ${c.body.need("message")}"
        mapOf("success" to true)
    }

    get("content/mobileApp") { _ -> cms }

    get("content/promotion") { c ->
        val at = c.q("date")?.let(::parseDate) ?: s.now
        val member = c.memberOrNull()
        val promos = listOf(
            s.promotion(1, "Save 10% with SAVE10", "Book parking now and save 10%.", 1, "SAVE10", "", false, listOf(1, 2, 3, 4), s.now.minusDays(10), s.now.plusDays(60)),
            s.promotion(2, "Join the ${Store.GROUP_NAME}", "Earn points on every stay.", 2, "", "", false, emptyList(), s.now.minusDays(10), s.now.plusDays(60)),
            s.promotion(3, "Members: free car wash day", "Book a car wash with your points.", 3, "", "https://example.com/car-wash", true, listOf(1), s.now.minusDays(1), s.now.plusDays(30)),
        )
        val fits = promos.filter { p -> (p["forMember"] == false || member?.isMember == true) &&
            at in parseDate(p["startDate"] as String)..parseDate(p["endDate"] as String) }.sortedByDescending { it["forMember"] as Boolean }
        mapOf("value" to (c.qInt("id")?.let { id -> promos.firstOrNull { it["id"] == id.toLong() } } ?: fits.firstOrNull()))
    }
}

private fun Store.promotion(id: Long, head: String, text: String, type: Int, promo: String, url: String, forMember: Boolean, facilities: List<Int>,
                      start: java.time.LocalDateTime, end: java.time.LocalDateTime) = mapOf(
    "id" to id, "headLine" to head, "text" to text, "leadToPage" to mapOf("type" to type, "promoCode" to promo, "url" to url),
    "forMember" to forMember, "facilityIDs" to facilities, "imageID" to id, "startDate" to fmt(start), "endDate" to fmt(end),
    "image" to mapOf("url" to "$images/promotions/$id.png"),
)

private val providers = listOf("Certify", "Expensify", "Concur", "Chromeriver")
private fun provider(name: String) = providers.firstOrNull { it.equals(name, true) } ?: throw notFound("Expense provider $name")

private fun expenseModel(m: Member): Map<String, Any?> {
    fun status(p: String) = m.expense[p]?.first ?: 0
    fun email(p: String) = m.expense[p]?.second
    return mapOf(
        "customerID" to m.id, "certifyStatusID" to status("Certify"), "certifyEmail" to email("Certify"),
        "expensifyStatusID" to status("Expensify"), "expensifyEmail" to email("Expensify"),
        "concurStatusID" to status("Concur"), "concurEmail" to email("Concur"),
        "chromeRiverStatusID" to status("Chromeriver"), "chromeRiverEmail" to email("Chromeriver"),
    )
}

/** The app's display texts (CmsResponse). */
private val cms = mapOf(
    "deleteDefaultPaymentMethodMessage" to "This is your default card. Choose another default before deleting it.",
    "paymentMethodIsExpiredMessage" to "This card has expired.",
    "paymentMethodWillExpireSoonMessage" to "This card expires this month.",
    "changeDefaultPaymentMethodModalTitle" to "Change default card?",
    "changeDefaultPaymentMethodModalMessage" to "Future payments will use this card.",
    "deleteDefaultPaymentMethodModalTitle" to "Delete default card?",
    "deleteDefaultPaymentMethodModalMessage" to "You will need to choose a new default card.",
    "deletePaymentMethodModalTitle" to "Delete card?",
    "deletePaymentMethodModalMessage" to "This card will be removed from your account.",
    "defaultPaymentMethodCheckbox" to "Make this my default card",
    "savePaymentMethodCheckbox" to "Save this card for later",
    "noPaymentMethodsMessage" to "You have no saved cards yet.",
    "fastExitCheckbox" to "Use this card for Fast Exit",
    "fastExitCheckboxInfo" to "Drive out without stopping: we charge this card.",
    "mobileCheckoutHowToModalTitle" to "How mobile checkout works",
    "mobileCheckoutHowToModalMessage" to "Scan your QR code at the exit gate.",
    "contextSetupMobileCheckout" to "Set up mobile checkout to leave faster.",
    "mobileCheckoutTitle" to "Mobile checkout",
    "mobileCheckoutSubtitle" to "Scan at the exit gate",
    "ticketLinkedSuccessMessage" to "Your ticket is linked to your account.",
    "ticketLinkedFailureMessage" to "We could not link this ticket.",
    "couponAddedSuccessMessage" to "The coupon was added to your wallet.",
    "couponAddedFailureMessage" to "We could not add this coupon.",
    "updateDefaultEmailTitle" to "Default email",
    "updateDefaultEmailSubtitle" to "Receipts and confirmations go here.",
    "addNewEmailButton" to "Add email",
    "aaaMemberSettingsTitle" to "AAA membership",
    "aaaMemberSettingsDescription" to "Add your AAA number to save on parking.",
    "aaaMemberDiscountDescription" to "AAA members save 10%.",
    "discountBestWinsDisclaimer" to "Only the best discount is applied.",
    "memberQrUseInstructions" to "Show this code at the entry and exit gates.",
    "linkTicketButton" to "Link ticket",
    "addPaymentMethodButton" to "Add payment method",
    "activeStayViewCheckoutButton" to "View checkout",
    "completedStayButton" to "View receipt",
    "addCreditCardButton" to "Add card",
    "completedStayMessage" to "Your stay is complete. Thank you!",
    "howToUseButton" to "How to use",
    "enlargeCodeButton" to "Enlarge code",
    "okayButton" to "OK",
    "deleteButton" to "Delete",
    "continueButton" to "Continue",
    "linkaTicketPartOneText" to "Parked without a reservation?",
    "linkaTicketPartTwoText" to "Link your ticket to earn points.",
    "activeStayBannerPartOne" to "You are parked at",
    "activeStayBannerPartTwo" to "Have a good trip!",
    "whatIsFastExitModalTitle" to "What is Fast Exit?",
    "whatIsFastExitModalMessage" to "Fast Exit charges your card on file so you can drive out.",
    "activeValetStayBanner" to "Your car is with our valet.",
    "pickMeUpInside" to "You are at the pick-up area. The shuttle is on its way.",
    "pickMeUpOutside" to "Walk to the pick-up area to call the shuttle.",
    "pickMeUpValetMessage" to "Tell us when to get your car ready.",
    "getMyCarReadyResponse" to "Your car will be ready in about 15 minutes.",
    "addCorporateDiscountTitle" to "Add a company code",
    "guestCheckoutMessage" to "Book as a guest or sign in to earn points.",
)
