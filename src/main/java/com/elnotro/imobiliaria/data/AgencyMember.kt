/*
 * One agency member read from JSON; the key user_id maps to userId, and role defaults to agent.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class AgencyMember(
    @SerializedName("user_id") val userId: String = "",
    val name: String = "",
    val email: String = "",
    val role: String = "agent",
    val listings: Int = 0,
)
