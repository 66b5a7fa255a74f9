/*
 * String constants naming five lookup categories, the only values LookupApiType allows.
 */
package com.selnofen.tpscustomer.api.requests

const val LOOKUP_API_CREDIT_CARD = "CreditCardType"

const val LOOKUP_API_CAR_MAKE = "CarMake"

const val LOOKUP_API_COLOR = "Color"

const val LOOKUP_API_STATE = "State"

const val LOOKUP_API_COUNTRY = "Country"
