/*
 * Looks up a recipe from a scanned QR code string by passing the string straight to the
 * repository.
 */
package coupon

import androidx.lifecycle.LiveData
import javax.inject.Inject
import model.Recipe
import app.coupons2.Resource
import app.booking.remote.CouponRepository

class FindByQrCodeUseCase @Inject constructor(
    private val repo: CouponRepository
) {

    fun findByQrCode(qrCode: String): LiveData<Resource<Recipe>> {
        return repo.getCouponFromQrCode2(qrCode)
    }
}
