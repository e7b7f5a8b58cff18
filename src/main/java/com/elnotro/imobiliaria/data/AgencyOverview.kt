/*
 * Wraps the GET agency reply; agency stays null when the key is absent.
 */
package com.elnotro.imobiliaria.data

data class AgencyOverview(val agency: AgencyInfo? = null)
