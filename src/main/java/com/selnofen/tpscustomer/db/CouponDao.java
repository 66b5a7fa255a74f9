/*
 * Declares batch insert, observation as LiveData, single and full deletion, and status update for
 * stored coupons.
 */
package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import app.coupons2.Coupon;

import java.util.List;

public interface CouponDao {

    void insert(List<Coupon> coupons);

    LiveData<List<Coupon>> getCoupons();

    void deleteById(int customerCouponId);

    void deleteAll();

    void updateStatus(int customerCoupsonId, int statusId);
}
