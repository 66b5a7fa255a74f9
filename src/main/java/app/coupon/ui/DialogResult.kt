package app.coupon.ui

/**
 * Outcome of a delete, passed to the [ConfirmDialogFragment] callback. */
sealed class DialogResult {
    /**
     * Delete finished with nothing to report.
     */
    object DismissResult : DialogResult()

    /**
     * Message may be null when the resource carries none.
     */
    data class Error(val message: String?) :
        DialogResult()
}
