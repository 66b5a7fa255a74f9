/*
 * Rebuilds a CreditCard from AddedCreditCardData, the reverse of that class's CreditCard
 * constructor.
 */
package app.creditcard

import app.coupons2.CreditCard

/**
 * Every name carries over unchanged except customerID, which maps back to customerId.
 */
internal fun AddedCreditCardData.toCreditCard(): CreditCard {
    return CreditCard(
        id = id,
        customerId = customerID,
        firstName = firstName,
        lastName = lastName,
        lastFour = lastFour,
        expDate = expDate,
        isDefault = isDefault,
        typeId = typeId,
        typeName = typeName,
        zip = zip,
        nickName = nickName,
        cardName = cardName,
        cardFullName = cardFullName,
        isCustomerVisible = isCustomerVisible,
        isExpired = isExpired,
        isExpiredSoon = isExpiredSoon
    )
}
