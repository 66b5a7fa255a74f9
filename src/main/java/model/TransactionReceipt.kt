package model

/** A parking transaction's receipt: [content] is its HTML. */
data class TransactionReceipt(val content: CharSequence)
