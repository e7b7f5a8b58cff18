/*
 * Wraps status in OwnerStatusRequest, sends it through Repo.api.setListingStatus and returns the
 * Listing.
 */
package com.elnotro.imobiliaria.data

suspend fun setListingStatusCall(id: String, status: String): Listing =
    Repo.api.setListingStatus(id, OwnerStatusRequest(status))
