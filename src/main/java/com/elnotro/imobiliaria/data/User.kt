/*
 * Holds a user record mapped by Gson, with snake_case keys for multiword fields.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so User() builds an empty record.
 */
data class User(
    val id: String = "",
    val name: String = "",
    val email: String = "",
    val phone: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    val role: String = "user",
    val status: String = "active",
    @SerializedName("email_verified") val emailVerified: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null
)
