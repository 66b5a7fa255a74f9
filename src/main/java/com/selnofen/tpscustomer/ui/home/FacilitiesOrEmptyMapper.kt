/*
 * Does the same unwrap for facilities: a null resource or null data becomes an empty list, never
 * null.
 */
package com.selnofen.tpscustomer.ui.home

import app.coupons2.Facility
import app.coupons2.Resource

internal object FacilitiesOrEmptyMapper {
    fun facilitiesOrEmpty(resource: Resource<List<Facility>>?) =
        resource.let { value ->
            value?.data
        }.orEmpty()
}
