/*
 * Pairs a required title with its required description text.
 */
package com.selnofen.tpscustomer.api.responses

data class Description(
    val title: String,
    val description: String
)
