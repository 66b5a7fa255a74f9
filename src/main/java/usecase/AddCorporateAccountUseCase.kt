package usecase

import app.booking.remote.CouponRepository
import app.util.awaitValue
import javax.inject.Inject

/** Adds the member to the company whose code is given: the company's discount then applies. */
class AddCorporateAccountUseCase @Inject constructor(
    private val couponRepository: CouponRepository
) {
    /** The server's answer once it came: the success title and message, or the error's message. */
    suspend fun awaitValue(groupCode: String) =
        couponRepository.applyCorporateDiscount(groupCode).awaitValue()
}
