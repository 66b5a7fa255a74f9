package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.coupons2.Vehicle;

/**
 * Operations on the stored vehicles; observeAll returns LiveData that updates on change.
 */
public interface ParkingDao {
  LiveData<List<Vehicle>> observeAll();

  void deleteAll();

  void insertAll(List<Vehicle> favorite);
}
