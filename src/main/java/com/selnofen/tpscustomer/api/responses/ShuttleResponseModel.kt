/*
 * Holds one shuttle's location, altitude, speed, identifiers and colour as received. The extension
 * properties below give the capitalised fields lower-camel-case names. Latitude, longitude and
 * speed are already lower case.
 */
package com.selnofen.tpscustomer.api.responses

data class ShuttleResponseModel(
    val latitude: Double,
    val longitude: Double,
    val Altitude: Double,
    val speed: Double,
    val ShuttleID: Int,
    val ShuttleNumber: String,
    val ShuttleColor: String?,
    val DriverID: Int,
    val DeviceID: Int,
    val CustomerAppEnabled: Boolean
)

// The names the app's Shuttle reads them by.
val ShuttleResponseModel.altitude get() = Altitude
val ShuttleResponseModel.shuttleID get() = ShuttleID
val ShuttleResponseModel.shuttleNumber get() = ShuttleNumber
/**
 * Each getter only returns its field, so types match the constructor; for example, shuttleColor
 * stays String?.
 */
val ShuttleResponseModel.shuttleColor get() = ShuttleColor
val ShuttleResponseModel.driverID get() = DriverID
val ShuttleResponseModel.deviceID get() = DeviceID
val ShuttleResponseModel.customerAppEnabled get() = CustomerAppEnabled
