/*
 * Forwards the prepared CreateListingRequest unchanged to Repo.api and returns its Listing.
 */
package com.elnotro.imobiliaria.data

suspend fun createListing(body: CreateListingRequest): Listing = Repo.api.createListing(body)
