package app.coupons2

/**
 * An object holding basic employee data
 *
 * @param id The employee ID
 * @param name The employee name
 */
data class Employee(
    val id: Int,
    val name: String?
)
