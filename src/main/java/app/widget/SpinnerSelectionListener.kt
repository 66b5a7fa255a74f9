/*
 * Adapts two lambdas to Android's spinner selection listener, so callers need not implement both
 * methods.
 */
package app.widget

import android.view.View
import android.widget.AdapterView

/** A spinner's choice: [yes] with the parent, position and id chosen, [no] when nothing is. */
class SpinnerSelectionListener(
    private val yes: (parent: AdapterView<*>?, position: Int, id: Long) -> Unit,
    private val no: () -> Unit = {}
) : AdapterView.OnItemSelectedListener {
    // The selected row's View is dropped; callers get only the parent, position and id.
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = yes(parent, position, id)

    // Unless a no lambda is given, this does nothing.
    override fun onNothingSelected(parent: AdapterView<*>?) = no()
}
