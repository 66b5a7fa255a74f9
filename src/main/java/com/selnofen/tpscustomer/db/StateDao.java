/*
 * Interface for reading every stored State as LiveData and inserting lists.
 */
package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.coupons2.State;

public interface StateDao {
    LiveData<List<State>> getStates();

    void insert(List<State> states);
}
