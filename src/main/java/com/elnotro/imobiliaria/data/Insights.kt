/*
 * Forwards the day count to Repo.api.insights without checking it and returns the response.
 */
package com.elnotro.imobiliaria.data

suspend fun insights(days: Int): InsightsResponse = Repo.api.insights(days)
