/*
 * Wraps one boolean flag; as a data class, equality compares that value.
 */
package com.selnofen.tpscustomer.api.requestbodies

data class FastExit(
        val fastExit: Boolean
)
