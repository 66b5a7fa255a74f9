package types

/** Which of a facility's procedures a screen shows: those for driving in or for leaving. */
enum class ProcedureType { ENTRY, EXIT }
