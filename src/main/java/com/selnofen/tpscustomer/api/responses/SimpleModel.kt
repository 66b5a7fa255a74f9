/*
 * Pairs an integer id with a name; neither may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class SimpleModel(
    val id: Int,
    val name: String,
)
