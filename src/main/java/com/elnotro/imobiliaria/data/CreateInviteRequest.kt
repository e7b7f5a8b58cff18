/*
 * Body for an agency invite; role falls back to agent when omitted.
 */
package com.elnotro.imobiliaria.data

data class CreateInviteRequest(val email: String, val role: String = "agent")
