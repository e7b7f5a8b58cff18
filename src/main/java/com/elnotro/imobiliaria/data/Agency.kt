/*
 * Fetches the agency overview straight from Repo.api, with no arguments.
 */
package com.elnotro.imobiliaria.data

suspend fun agency(): AgencyOverview = Repo.api.agency()
