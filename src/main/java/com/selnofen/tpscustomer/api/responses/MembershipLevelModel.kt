/*
 * A membership group ID and name, plus a tier ID that may be null.
 */
package com.selnofen.tpscustomer.api.responses

data class MembershipLevelModel(val groupID: Long, val groupName: String, val tierID: Int?)
