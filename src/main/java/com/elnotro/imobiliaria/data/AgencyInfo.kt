package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * role is the current user's role in the agency (agent, manager or owner).
 */
data class AgencyInfo(
    val id: String = "",
    val name: String = "",
    val role: String = "agent",
    @SerializedName("can_manage_team") val canManageTeam: Boolean = false,
    val members: List<AgencyMember>? = null,
    val invites: List<AgencyInvite>? = null,
)
