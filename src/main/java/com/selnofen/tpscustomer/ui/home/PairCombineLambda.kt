/*
 * Pairs the transactions Resource's data, which may be null, with the state's current reservations
 * list.
 */
package com.selnofen.tpscustomer.ui.home

import app.coupons2.Resource

private class PairCombineLambda {
    suspend operator fun invoke(
        val1: Resource<List<ShortTransaction>?>,
        state: HomeViewModel.InternalState,
    ): Pair<List<ShortTransaction>?, List<ReservationAdapter>> = val1.data to state.reservations
}
