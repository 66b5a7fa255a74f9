/*
 * Declares writes and LiveData reads for GPS facilities, geofences and facility pick-up areas.
 * FacilityDaoImpl2 implements it, with deleteAllGeoFences clearing every geofence and getGeoFences
 * yielding one GeoFence per facility id.
 */
package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import com.selnofen.tpscustomer.vo.FacilityPickUpAreas;

import java.util.List;

import app.coupons2.GeoFence;
import app.coupons2.GpsFacility;

public interface FacilityDao {
    void insertGeoFences(List<GeoFence> geoFenceList);
    void deleteAllGeoFences();
    void insertPickUpAreas(FacilityPickUpAreas facilityPickUpAreas);
    LiveData<GeoFence> getGeoFences(int facilityId);
    LiveData<List<GeoFence>> getAllGeoFences();
    void insertGpsFacility(GpsFacility gpsFacility);
    LiveData<GpsFacility> getGpsFacility(int id);
    LiveData<FacilityPickUpAreas> getPickUpAreas(int facilityGpsId);
}
