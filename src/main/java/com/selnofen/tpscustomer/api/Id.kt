package com.selnofen.tpscustomer.api

/** A reference to a record of the server's lookup tables (an email or phone type), sent as `{"id": n}`. */
data class Id(val id: Int)
