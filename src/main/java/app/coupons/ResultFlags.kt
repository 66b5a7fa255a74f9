package app.coupons

import app.coupons2.Resource
import com.selnofen.tpscustomer.result.AddVehicleResult

/*
 * The flags CouponViewModel reads off its results under these names.
 */

/** The result is final (a success or an error): the view model stops listening then. */
internal val AddVehicleResult.isLoading: Boolean
    get() = this !is AddVehicleResult.Loading

/** The request has finished, well or not. */
internal val Resource<*>.isComplete: Boolean
    get() = !isLoading

/** The ticket is linked: the server answered with the stay. */
internal val Resource<Long>.isBound: Boolean
    get() = isSuccess
