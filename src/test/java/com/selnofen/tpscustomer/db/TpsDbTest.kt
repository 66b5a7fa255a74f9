/*
 * Exercises TpsDb's DAOs against an in-memory Room database. Each test inserts rows made by the
 * builders at the bottom and reads them back through LiveData queries with read(). Room runs
 * queries on the calling thread and allows main-thread access, so one looper idle delivers each
 * result. A fresh database is built before each test and closed after it, so no rows carry over
 * between tests.
 */
package com.selnofen.tpscustomer.db

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import com.google.android.gms.maps.model.LatLng
import app.coupons2.Airport
import app.coupons2.Coupon
import app.coupons2.CreditCard
import app.coupons2.Facility
import app.coupons2.GeoFence
import app.coupons2.ParkingTransaction
import app.coupons2.Reservation
import app.coupons2.ReservationDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TpsDbTest {
    private lateinit var db: TpsDb

    @Before
    fun open() {
        // In memory, so nothing is written to disk, and the data vanishes when close() runs after
        // the test.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TpsDb::class.java)
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .build()
    }

    @After
    fun close() = db.close()

    /**
     * observeForever activates the LiveData, which starts its query, and the idle delivers the
     * result. The observer is removed afterwards. It returns null if nothing was emitted.
     */
    private fun <T> LiveData<T>.read(): T? {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        shadowOf(Looper.getMainLooper()).idle()
        removeObserver(observer)
        return value
    }

    @Test
    fun insertReplacesTheRowWithTheSameKeyButParkingTransactionsWithIdZeroGetNewKeys() {
        val coupons = db.getCouponDao()
        val first = coupon(1, statusId = 0)
        coupons.insert(listOf(first, coupon(2, statusId = 0)))
        // Reuses key 1 with a new status and code list. The asserts below see 2 rows, not 3, so
        // the second insert replaced the first row rather than adding one.
        coupons.insert(listOf(first.copy(statusId = 1, couponCodes = listOf(Coupon.Code("B", "9", null)))))
        // Changes only the status of coupon 2, from 0 to 13; coupon 1 keeps the status set by the
        // replacing insert.
        coupons.updateStatus(2, 13)
        val stored = coupons.getCoupons().read()!!.associateBy { it.customerCouponId }
        assertEquals(2, stored.size)
        assertEquals(1, stored.getValue(1).statusId)
        assertEquals(listOf(Coupon.Code("B", "9", null)), stored.getValue(1).couponCodes)
        assertEquals(13, stored.getValue(2).statusId)

        val fences = db.getFacilityDao()
        val fence = GeoFence(4, "#ff0000", listOf(LatLng(1.0, 2.0), LatLng(1.5, 2.5), LatLng(1.0, 3.0)))
        // Fence 4 is stored first with another color, then replaced by the original at 276. Fence
        // 5, with an empty point list, is still a row and is counted in the total of 2.
        fences.insertGeoFences(listOf(fence.copy(color = "#00ff00"), GeoFence(5, "#0000ff", emptyList())))
        fences.insertGeoFences(listOf(fence))
        assertEquals(fence, fences.getGeoFences(4).read())
        assertEquals(2, fences.getAllGeoFences().read()!!.size)

        val transactions = db.getTransactionDao()
        // Id 0 on both rows: each gets its own new key, so both points values, 40 and 60, come
        // back. They are sorted because the query's order is not asserted.
        val paid = ParkingTransaction(0, 1000L, "C-1", "Lot A", null, 12.5, 40, null)
        transactions.insertParkingTransactions(listOf(paid, paid.copy(points = 60)))
        assertEquals(listOf(40, 60), transactions.observeByCardNumber("C-1").read()!!.map { it.points }.sorted())
    }

    @Test
    fun facilitiesAreReadByTheirIdsAndWithTheirAirport() {
        val dao = db.getParkingDataDao()
        // Stored inside facility 1 together with a notification; the assert at 296 shows both come
        // back equal after the round trip.
        val banner = Facility.BottomBanner("Shuttle", null, null, false, "2024-05-10", null, null, null)
        val first = facility(1).copy(notification = Facility.Notification("Closed", "Gate 2"), bottomBanner = banner)
        dao.insertFacilities(listOf(first, facility(2), facility(3)))
        dao.insertAirports(listOf(Airport(7, "Airport", "AIR", 1.0, 2.0, false, listOf(first, facility(3)))))

        // Ids 3, 1 and 9: no facility 9 exists, so only 1 and 3 return, whatever order the ids are
        // given in.
        val byIds = dao.getFacilitiesByIds(listOf(3, 1, 9)).read()!!.associateBy { it.id }
        assertEquals(setOf(1, 3), byIds.keys)
        assertEquals(first, byIds[1])
        // An empty id list gives an empty list, not null.
        assertEquals(emptyList<Facility>(), dao.getFacilitiesByIds(emptyList()).read())
        // The airport's facilities come back equal to the ones it listed, in that order, with
        // facility 1's notification and banner intact.
        assertEquals(listOf(first, facility(3)), dao.getFacilitiesByAirport(7).read()!!.facilities)
    }

    @Test
    fun reservationsAreReadByCustomerAndStatusAndDetailsByIdAndEmailInAnyCase() {
        val dao = db.getCustomerDao()
        dao.insertAll(listOf(reservation(1, customerId = 7, statusId = 1), reservation(2, customerId = 7, statusId = 3),
            reservation(3, customerId = 7, statusId = 2), reservation(4, customerId = 8, statusId = 1)))
        // For customer 7, statuses 1 or 2 match ids 1 and 3. Id 2 (status 3) and id 4 (customer 8)
        // drop out.
        assertEquals(listOf(1L, 3L), dao.observeByIdsIn(7, listOf(1, 2)).read()!!.map { it.id }.sorted())

        dao.insert(details(5, "Ann@Example.com"))
        // The email is matched whatever its letter case. A different email, or the right email
        // under another id, gives null.
        assertEquals(5L, dao.observeByIdAndLabel(5, "ann@EXAMPLE.com").read()!!.id)
        assertNull(dao.observeByIdAndLabel(5, "bob@example.com").read())
        assertNull(dao.observeByIdAndLabel(6, "ann@example.com").read())
    }

    @Test
    fun deletingByCustomerLeavesOtherCustomersRows() {
        val cards = db.getCustomerRecordDao()
        cards.insertCustomers(listOf(card(1, customerId = 5), card(2, customerId = 5), card(3, customerId = 6)))
        // Removes cards 1 and 2 of customer 5; card 3 of customer 6 stays.
        cards.clearByCustomerId(5)
        assertEquals(emptyList<CreditCard>(), cards.observeCustomerById(5).read())
        assertEquals(listOf(3), cards.observeCustomerById(6).read()!!.map { it.id })

        val reservations = db.getCustomerDao()
        reservations.insertAll(listOf(reservation(1, customerId = 5, statusId = 1), reservation(2, customerId = 6, statusId = 1)))
        // Only customer 5's reservation goes; customer 6's, with the same status, is still found.
        reservations.deleteByCustomerId(5)
        assertEquals(emptyList<Reservation>(), reservations.observeByIdsIn(5, listOf(1)).read())
        assertEquals(listOf(2L), reservations.observeByIdsIn(6, listOf(1)).read()!!.map { it.id })
    }

    /**
     * The builders fill every other constructor argument with fixed values, so each test varies
     * only ids, customers, statuses or the email.
     */
    private fun coupon(id: Int, statusId: Int) = Coupon(id, 5, 100 + id, "Coupon $id", null, null, null, 1,
        listOf(Coupon.Code("A", "1", "Scan")), statusId, true, null)

    private fun card(id: Int, customerId: Int) = CreditCard(id, customerId, "Ann", "Lee", "1111", "1230", false, 1,
        "Visa", "12345", "Visa *1111", "Visa *1111", "Ann Lee", true, false, false)

    private fun reservation(id: Long, customerId: Int, statusId: Int) = Reservation(id, "2024-05-10T10:00:00",
        "2024-05-12T10:00:00", 1, "Lot A", null, customerId, statusId, null, null, null, "AIR", null, null, null, null)

    private fun details(id: Long, email: String) = ReservationDetails(id, 2, 1000L, 2000L, 1, "Lot A", 1, "Active",
        false, null, 30.0, null, 3, email, 7, "Ann", "Lee", true, null, "555", null, null,
        listOf(ReservationDetails.CarCare(4, 10.0, 1.0)), null, null, true, true, false, null, null, null,
        listOf(ReservationDetails.PointsInfo(1)), false, null, null, 0, 0, null, "Covered")

    /**
     * Equal ids build equal facilities; the equality asserts in the facility test rely on this.
     */
    private fun facility(id: Int) = Facility(id, "Facility $id", "Lot $id", "1 Main St", "City", "12345", "555",
        "lot@example.com", "State", "ST", "AIR", 7, "Airport", 3, "Market", 1.5, 2.5, 10 + id, true, id, true,
        1.0, 2.0, false, null, "", false, "", "", null, null, null, null, null)
}
