/*
 * An exception that carries its message along with a list of awarded days.
 */
package com.selnofen.tpscustomer.repo

class PartialPointsException(override val message: String?, val daysAwarded: List<Int>) : Exception(message)
