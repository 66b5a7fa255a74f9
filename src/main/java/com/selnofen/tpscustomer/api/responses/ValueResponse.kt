package com.selnofen.tpscustomer.api.responses

/** A single text value sent as an object (a receipt's HTML). */
data class ValueResponse(val value: String)
