package model

/** A facility's entry and exit procedures together. */
data class ProceduresData(val facilityId: Int, val procedures: List<Procedure>)
