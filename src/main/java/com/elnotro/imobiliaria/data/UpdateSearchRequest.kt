/*
 * Carries one flag that Gson serializes under the key alerts_enabled.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class UpdateSearchRequest(
    @SerializedName("alerts_enabled") val alertsEnabled: Boolean
)
