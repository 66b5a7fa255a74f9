/*
 * Returns the repository's recipe resource for a numeric id, passing the id to addCoupon2
 * unchanged.
 */
package coupon

import androidx.lifecycle.LiveData
import javax.inject.Inject
import model.Recipe
import app.coupons2.Resource
import app.booking.remote.CouponRepository

class GetRecipeUseCase @Inject constructor(
    private val repo: CouponRepository
) {

    fun getRecipe(id: Long): LiveData<Resource<Recipe>> {
        return repo.addCoupon2(id)
    }
}
