package com.selnofen.tpscustomer.db;

import androidx.lifecycle.LiveData;

import com.selnofen.tpscustomer.vo.FacilityPoints;

import java.util.List;

import app.coupons2.Airport;
import app.coupons2.AirportContent;
import app.coupons2.Facility;

/**
 * Storage for facilities, airports, airport content and facility points; all reads return LiveData
 * that updates when the underlying tables change.
 */
public interface ParkingDataDao {
    void insertAirportContent(AirportContent airportContent);

    void insertFacilityPoints(FacilityPoints facilityPoints);

    void insertFacilities(List<Facility> facilities);

    void insertAirports(List<Airport> airports);

    LiveData<FacilityPoints> getFacilityPoints(int facilityId);

    LiveData<AirportContent> getAirportContent(String airportCode);

    /**
     * Looks up several facilities in one call; the ids list is the filter set.
     */
    LiveData<List<Facility>> getFacilitiesByIds(List<Integer> ids);

    LiveData<List<Facility>> getAllFacilities();

    /**
     * Every airport, each with its facilities.
     */
    LiveData<List<Airport>> getFacilitiesCache();

    /**
     * The airport with this id, with its facilities.
     */
    LiveData<Airport> getFacilitiesByAirport(int airportId);

    LiveData<Facility> getFacility(int facilityId);

    LiveData<Facility> getFacilityHistory(int gpsId);
}
