/*
 * Works out whether content counts as platform owned and publishes that to visibilityLive; any one
 * of the three conditions is enough.
 */
package com.selnofen.tpscustomer.ui.home

import ac.BdlTypes
import cd.Subscription
import app.util.LiveDataUtils

internal class HomeScreenViewModelVisibilityCallback(
    private val model: HomeScreenViewModel,
    private val typeId: Int?,
    private val subscription: Subscription?
) : (Boolean?) -> Unit {
    override fun invoke(flag: Boolean?) = model.run {
        val isPlatformOwned =
            (typeId == BdlTypes.unknownType) || isBdlTypeFor(subscription?.bdlType ?: -1) || flag == true
        LiveDataUtils.setValue(visibilityLive, isPlatformOwned)
    }
}
