/*
 * Interface for storing CarMake items and for reading or deleting them by type string.
 */
package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.coupons2.CarMake;

public interface LookupDao {
    void insertAll(List<CarMake> items);

    LiveData<List<CarMake>> loadByType(String type);

    void deleteByType(String type);
}
