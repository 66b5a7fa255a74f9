// Replaces the parking backend's customer support inbox: the contact form's messages
// (TpsServiceCoreAgent path misc/contactUs under /api/), kept in the store with the facility they are about.
package stubs.server

fun supportRoutes(s: Store) = routes("/api/") {
    post("misc/contactUs") { c ->
        val b = c.body
        val facility = s.facilities[b.needInt("facilityID")] ?: throw bad("Choose the facility your message is about.")
        val email = b.need("email").trim()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw bad("$email is not a valid email address.")
        val reference = "SUP-${s.id()}"
        s.supportMessages += mapOf(
            "reference" to reference, "customerId" to c.memberOrNull()?.id, "facilityId" to facility.id,
            "firstName" to b.need("firstName"), "lastName" to b.need("lastName"), "email" to email,
            "phone" to b.str("phone"), "topic" to b.need("topic"), "comments" to b.need("comments"),
        )
        mapOf("value" to reference)
    }
}
