/*
 * Unwraps a nullable resource to its pass list, giving an empty list when the resource or its data
 * is null.
 */
package com.selnofen.tpscustomer.ui.home

import cd.Pass
import app.coupons2.Resource

internal object ContactsOrEmptyMapper {
    fun listOrEmpty(resource: Resource<List<Pass>>?) =
        resource.let { value ->
            value?.data
        }.orEmpty()
}
