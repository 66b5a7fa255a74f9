package com.selnofen.tpscustomer.ui.benefits

import model.Benefits
import model.Resource

/**
 * Used as the map function in the benefits view model; a null resource or a resource without data
 * yields null.
 */
object BenefitsDataExtractor : (Resource<Benefits>?) -> Benefits? {
    override fun invoke(resource: Resource<Benefits>?): Benefits? {
        return resource?.data
    }
}
