/*
 * Holds a customer's IDs, name parts and email, with every field non-nullable.
 */
package com.selnofen.tpscustomer.api.responses

data class Customer(
    val activeCardTierID: Int,
    val email: String,
    val firstName: String,
    val id: Int,
    val lastName: String,
    val name: String,
    val shellAccountNumber: String
)
