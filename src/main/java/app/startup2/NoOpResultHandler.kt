/*
 * Discards a Boolean resource, so gpsLiveData can join _loadingState without acting.
 */
package app.startup2

import app.coupons2.Resource

internal object NoOpResultHandler {
	fun ignoreResult(result: Resource<Boolean>) = Unit
}
