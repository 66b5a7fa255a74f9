/*
 * Returns the data payload of a nullable resource, or null when the resource itself is null.
 */
package com.selnofen.tpscustomer.ui.benefits

import app.coupons2.Benefits
import app.coupons2.Resource

object BenefitsDataExtractor : (Resource<Benefits>?) -> Benefits? {
    override fun invoke(resource: Resource<Benefits>?): Benefits? {
        return resource?.data
    }
}
