package com.elnotro.imobiliaria.data

/**
 * token is the invite code the user typed; adopt brings the user's listings into the agency.
 */
data class AcceptInviteRequest(val token: String, val adopt: Boolean = false)
