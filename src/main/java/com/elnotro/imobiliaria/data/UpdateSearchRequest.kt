package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * alertsEnabled has no default, so every request must set it explicitly.
 */
data class UpdateSearchRequest(
    @b_2("alerts_enabled") val alertsEnabled: Boolean
)
