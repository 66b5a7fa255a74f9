package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import com.selnofen.tpscustomer.vo.FacilityPoints;

import java.util.List;

import app.coupons2.AirportContent;

/**
 * Storage for airport content and facility points; all reads return LiveData that updates when the
 * underlying tables change.
 */
public interface ParkingDataDao {
    void insertAirportContent(AirportContent airportContent);
    void insertAirportContents(List<AirportContent> contents);

    void insertFacilityPoints(FacilityPoints facilityPoints);

    LiveData<FacilityPoints> getFacilityPoints(int facilityId);

    LiveData<List<FacilityPoints>> getAllFacilityPoints();

    LiveData<List<AirportContent>> getAllAirportContents();

    LiveData<List<FacilityPoints>> getFacilityPointsByAirport(int airportId);

    LiveData<AirportContent> getAirportContent(String airportCode);

    LiveData<AirportContent> getAirportContentById(int id);
    LiveData<FacilityPoints> getFacilityPointsById(int id);
    /**
     * Looks up several facility points in one call; the ids list is the filter set.
     */
    LiveData<List<FacilityPoints>> getFacilityPointsByIds(List<Integer> ids);

    /**
     * Removes exactly the given entities, matched by their keys.
     */
    void deleteFacilityPoints(List<FacilityPoints> pointsToDelete);
}
