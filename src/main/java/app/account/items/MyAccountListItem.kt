package app.account.items

import app.di.MyAccountItem

/** A row of the account screen, as its items use case builds them. */
typealias MyAccountListItem = MyAccountItem
