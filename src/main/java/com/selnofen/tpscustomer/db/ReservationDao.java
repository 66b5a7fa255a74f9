/*
 * Declares storing an ExpenseProviders record and observing one by reservation id as LiveData.
 */
package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import app.coupons2.ExpenseProviders;

public interface ReservationDao {

    void insert(ExpenseProviders expenseProviders);

    LiveData<ExpenseProviders> getReservation(int reservationId);

}
