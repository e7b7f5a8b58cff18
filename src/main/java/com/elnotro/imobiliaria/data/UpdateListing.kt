/*
 * Sends an UpdateListingRequest for the given id and returns the Listing from the API.
 */
package com.elnotro.imobiliaria.data

suspend fun updateListing(id: String, body: UpdateListingRequest): Listing = Repo.api.updateListing(id, body)
