/*
 * Options for loading upcoming reservations; forceFetch defaults to false.
 */
package app.reservation

data class UpcomingReservationsParams(val forceFetch:Boolean=false)
