/*
 * Callback for ticking a procedure row, with that row's position flags.
 */
package adapter

import model.Procedure

/** A procedure's row ticked or unticked. */
interface ProcedureClickListener {
    fun onProcedureClick(procedure: Procedure, isChecked: Boolean, isFirst: Boolean, isLast: Boolean)
}
