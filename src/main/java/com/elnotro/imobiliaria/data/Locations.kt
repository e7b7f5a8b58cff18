/*
 * Forwards the query q to Repo.api.locations and returns its lists of LocationItem keyed by
 * string.
 */
package com.elnotro.imobiliaria.data

suspend fun locations(q: String): Map<String, List<LocationItem>> =
    Repo.api.locations(q)
