/*
 * A make with name, favourite flag, sort order and deletion flag.
 */
package com.selnofen.tpscustomer.api.responses

data class Make(
    val id: Long,
    val name: String,
    val isFavourite: Boolean,
    val sortOrder: Int,
    val isDeleted: Boolean
)
