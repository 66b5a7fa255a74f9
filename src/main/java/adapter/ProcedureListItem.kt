package adapter

import model.Procedure

/** A procedure's row: whether the member has ticked it, and whether it is the list's first or last. */
data class ProcedureListItem(
    val procedure: Procedure,
    val isChecked: Boolean,
    val isFirst: Boolean,
    val isLast: Boolean
)
