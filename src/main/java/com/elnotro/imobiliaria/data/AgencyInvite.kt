package com.elnotro.imobiliaria.data

/**
 * A pending invite; its id is the code the invitee types to accept it.
 */
data class AgencyInvite(
    val id: String = "",
    val email: String = "",
    val role: String = "agent",
)
