package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * Defaults allow construction without arguments: empty id, name and email, role "user", status
 * "active", unverified.
 */
data class User(
    val id: String = "",
    val name: String = "",
    val email: String = "",
    val phone: String? = null,
    @b_2("avatar_url") val avatarUrl: String? = null,
    val role: String = "user",
    val status: String = "active",
    @b_2("email_verified") val emailVerified: Boolean = false,
    @b_2("created_at") val createdAt: String? = null
)
