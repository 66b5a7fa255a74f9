/*
 * Unwraps a nullable member resource to its data, returning null when either is null, with no
 * default put in.
 */
package com.selnofen.tpscustomer.ui.home

import app.coupons2.Member
import app.coupons2.Resource

internal object ValueOrNullMapper {
    fun valueOrNull(resource: Resource<Member>?) =
        resource.let { value ->
            value?.data
        }
}
