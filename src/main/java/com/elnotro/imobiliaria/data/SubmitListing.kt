/*
 * Passes a listing id to the API's submit call and returns the Listing it yields.
 */
package com.elnotro.imobiliaria.data

suspend fun submitListing(id: String): Listing = Repo.api.submitListing(id)
