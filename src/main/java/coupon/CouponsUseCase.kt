package coupon

import androidx.lifecycle.LiveData
import app.repository.LiveDataFetcher
import javax.inject.Inject
import model.Recipe
import app.coupons2.Resource
import app.booking.remote.CouponRepository

class CouponsUseCase @Inject constructor(
    private val discountRepo: CouponRepository
) : LiveDataFetcher<Boolean, List<Recipe>>() {

    /**
     * The force flag is passed through unchanged, so caching policy rests with the repository.
     */
    override fun load(force: Boolean): LiveData<Resource<List<Recipe>>> {
        return discountRepo.getCoupons2(force)
    }

}
