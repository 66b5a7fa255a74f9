/*
 * Declares inserting, observing as LiveData, and clearing the app settings.
 */
package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import app.coupons2.AppSettings;

public interface AppSettingsDao {

    void insert(AppSettings appSettings);

    LiveData<AppSettings> getSettings();

    void clear();
}
