/*
 * Keeps a count and the time it was last written in preference storage.
 */
package app.booking.remote

import app.session.PreferenceStorage
import java.util.Calendar
import java.util.Date

class LocalStateStore(private val storage: PreferenceStorage) {

    fun getCount(): Int = storage.readCount()

    fun getLastUpdated(): Date = Calendar.getInstance().apply {
        timeInMillis = storage.readCountUpdatedAt()
    }.time

    /**
     * Writing the count also stamps the current time, so getLastUpdated tracks the latest
     * updateCount.
     */
    fun updateCount(count: Int) {
        storage.writeCount(count)
        storage.writeCountUpdatedAt(System.currentTimeMillis())
    }

}
