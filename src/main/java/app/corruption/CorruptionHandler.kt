package app.corruption

import androidx.datastore.core.CorruptionException

/**
 * Called when a CorruptionException happens in Datastore.
 */
class CorruptionHandler(private val produceNewData: (CorruptionException) -> Any?) : androidx.datastore.core.CorruptionHandler<Any?> {
	/**
	 * Whatever produceNewData returns for the exception becomes the replacement data that
	 * DataStore writes in place of the corrupt file.
	 */
	override suspend fun handleCorruption(ex: CorruptionException) = produceNewData(ex)
}
