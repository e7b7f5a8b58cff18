/*
 * Passes the query string q straight to Repo.api.places and returns its PlacesResponse.
 */
package com.elnotro.imobiliaria.data

suspend fun places(q: String): PlacesResponse = Repo.api.places(q)
