package model

/** One step of a facility's entry or exit procedure, in the order of [sortOrder]. */
data class Procedure(
    val id: Int,
    val title: String,
    val description: String,
    val sortOrder: Int,
    val isEntry: Boolean
)
