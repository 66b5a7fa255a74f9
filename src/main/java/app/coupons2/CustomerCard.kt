/*
 * Flattens a customer card response into its id, card number and membership group, taking the
 * group id and name from the nested membership level.
 */
package app.coupons2

import com.selnofen.tpscustomer.api.responses.CustomerCardModel

data class CustomerCard(
    val id: Long,
    val number: String,
    val groupId: Int,
    val groupName: String
) {
    constructor(card : CustomerCardModel) : this(
        id = card.id,
        number = card.cardMembershipLevel.cardNumber,
        groupId = card.cardMembershipLevel.membershipLevel.groupID.toInt(),
        groupName = card.cardMembershipLevel.membershipLevel.groupName
    )
}
