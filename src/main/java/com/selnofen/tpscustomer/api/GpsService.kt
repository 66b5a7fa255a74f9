/*
 * A Retrofit interface whose methods each return LiveData of ApiResponse, so a request is sent
 * only once that LiveData gains an active observer. Callers first get a token from
 * getGpsAccessToken and pass it into every other call. The paths have no leading slash, so they
 * resolve under the service's base URL.
 */
package com.selnofen.tpscustomer.api

import androidx.lifecycle.LiveData
import com.selnofen.tpscustomer.api.requestbodies.LocationRequestBody
import com.selnofen.tpscustomer.api.responses.EmptyResponse
import com.selnofen.tpscustomer.api.responses.GeoFenceResponseModel
import com.selnofen.tpscustomer.api.responses.GpsFacilityResponseModel
import com.selnofen.tpscustomer.api.responses.GpsTokenResponse
import com.selnofen.tpscustomer.api.responses.PickUpAreaResponseModel
import com.selnofen.tpscustomer.api.responses.ShuttleResponseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The GPS / shuttle-tracking service (base URL `<server>/gps/`). Every call but the token's sends
 * the access token from [getGpsAccessToken] as its Authorization header.
 */
interface GpsService {
    /**
     * Carries no Authorization header; it is the call that supplies the token.
     */
    @POST("token")
    fun getGpsAccessToken(): LiveData<ApiResponse<GpsTokenResponse>>

    /**
     * Retrofit sends the token string as given, so any scheme prefix must already be part of it.
     */
    @GET("geofences")
    fun getGeoFences(
        @Header("Authorization") token: String
    ): LiveData<ApiResponse<List<GeoFenceResponseModel>>>

    /**
     * The gpsId path segment is filled from facilityId.
     */
    @GET("facilities/{gpsId}")
    fun getGpsFacility(
        @Header("Authorization") token: String,
        @Path("gpsId") facilityId: Int
    ): LiveData<ApiResponse<GpsFacilityResponseModel>>

    @GET("facilities/{gpsId}/pickupareas")
    fun getFacilityPickUpAreas(
        @Header("Authorization") token: String,
        @Path("gpsId") facilityId: Int
    ): LiveData<ApiResponse<List<PickUpAreaResponseModel>>>

    @GET("facilities/{gpsId}/shuttles")
    fun getShuttles(
        @Header("Authorization") token: String,
        @Path("gpsId") facilityId: Int
    ): LiveData<ApiResponse<List<ShuttleResponseModel>>>

    /**
     * A success with no body reaches the caller as ApiEmptyResponse.
     */
    @POST("userlocation")
    fun sendUserLocation(
        @Header("Authorization") token: String,
        @Body body: LocationRequestBody
    ): LiveData<ApiResponse<EmptyResponse>>
}
