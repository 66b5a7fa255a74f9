/*
 * Passes the repository's message data straight to callers.
 */
package app.startup

import app.booking.remote.TpsRepository

class TpsMessageProvider(private val tpsRepo: TpsRepository) {
    fun getMessagesLiveData() = tpsRepo.messagesData()
}
