/*
 * Holds a single process-wide instance whose public fields any screen can read or change.
 */
package com.selnofen.tpscustomer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import app.coupons2.Coupon;

/**
 * The data the app shares with the legacy screens (Activities.BaseActivity.appData): their
 * background colour and the member's wallet coupons as the coupon wallet last loaded them.
 */
public final class AppData {

    public static final AppData INSTANCE = new AppData();

    public int backgroundColor = Color.WHITE;
    /**
     * Starts empty, and any screen can replace the list or change it in place.
     */
    public List<Coupon> customerCoupons = new ArrayList<>();

    /**
     * The private constructor makes INSTANCE the only instance.
     */
    private AppData() {
    }
}
