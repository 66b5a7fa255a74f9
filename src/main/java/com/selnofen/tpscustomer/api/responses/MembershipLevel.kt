/*
 * Holds one decoded value: the default membership level ID.
 */
package com.selnofen.tpscustomer.api.responses

data class MembershipLevel(val defaultMembershipLevelID: Int)
