package procedures

/** The facility whose procedures are loaded; [forceRefresh] asks the server again. */
data class ProceduresRequest(val facilityId: Int, val forceRefresh: Boolean)
