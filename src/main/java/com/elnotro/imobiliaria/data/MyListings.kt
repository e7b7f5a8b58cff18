/*
 * Returns the MyListingsResponse from Repo.api.myListings; unlike most calls here, it takes no
 * arguments.
 */
package com.elnotro.imobiliaria.data

suspend fun myListings(): MyListingsResponse = Repo.api.myListings()
