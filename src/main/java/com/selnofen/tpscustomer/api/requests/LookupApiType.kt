/*
 * Annotation that lets Android lint flag String values outside the five lookup constants.
 */
package com.selnofen.tpscustomer.api.requests

import androidx.annotation.StringDef

@Retention(AnnotationRetention.RUNTIME)
@StringDef(LOOKUP_API_CREDIT_CARD, LOOKUP_API_CAR_MAKE, LOOKUP_API_COLOR, LOOKUP_API_STATE, LOOKUP_API_COUNTRY)
annotation class LookupApiType
