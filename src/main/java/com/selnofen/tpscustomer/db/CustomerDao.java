/*
 * Declares storage operations for reservations: single and bulk inserts, deletes by reservation or
 * by customer, and LiveData lookups by id, by id with a label, and by customer with status ids.
 */
package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.coupons2.Reservation;
import app.coupons2.ReservationDetails;

public interface CustomerDao {
  void insert(ReservationDetails reservation);

  void deleteById(long reservationId);

  LiveData<ReservationDetails> observeById(long reservationId);

  LiveData<ReservationDetails> observeByIdAndLabel(long reservationId, String label);

  LiveData<List<Reservation>> observeByIdsIn(int customerId, List<Integer> statusIds);

  void insertAll(List<Reservation> reservations);

  void deleteByCustomerId(int customerId);

  void delete(long reservationId);
}
