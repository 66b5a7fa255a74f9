/*
 * A plain value built from the server's benefit through map, which copies each field one to one.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.BenefitsResponse

/** One benefit of a membership level. */
data class Benefit(
    val imageUrl: String?,
    val title: String,
    val description: String?,
    val isNew: Boolean
) {
    companion object {
        fun map(response: BenefitsResponse.Benefit) =
            Benefit(response.imageUrl, response.title, response.description, response.isNew)
    }
}
