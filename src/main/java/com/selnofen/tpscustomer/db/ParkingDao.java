package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Operations on a stored list with no element type, observed as LiveData.
 */
public interface ParkingDao {
  LiveData observeAll();

  void deleteAll();

  void insertAll(List favorite);
}
