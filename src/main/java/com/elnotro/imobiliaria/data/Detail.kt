/*
 * Forwards the id to Repo.api.detail and returns the Listing it produces.
 */
package com.elnotro.imobiliaria.data

suspend fun detail(id: String): Listing = Repo.api.detail(id)
