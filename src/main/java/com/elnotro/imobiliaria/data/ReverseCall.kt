/*
 * Passes lat and lng straight to Repo.api.reverse and returns its untyped map.
 */
package com.elnotro.imobiliaria.data

suspend fun reverseCall(lat: Double, lng: Double): Map<String, Any> = Repo.api.reverse(lat, lng)
