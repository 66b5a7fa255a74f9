/*
 * Callbacks the tip screens make on their host to go on, go back or end the flow.
 */
package app.tip

/** The tip screens' host (their parent fragment): it moves between them and ends the flow. */
interface TipListener {
    fun navigateToAddPayment(tipsAmount: Double, employeeId: Int, email: String)

    fun navigateToSuccess()

    fun goBack()

    fun finish()
}
