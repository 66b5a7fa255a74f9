/*
 * Marker annotation kept at runtime, so reflection can detect it.
 */
package com.selnofen.tpscustomer.api.requests

@Retention(AnnotationRetention.RUNTIME)
annotation class LookupApiSchema
