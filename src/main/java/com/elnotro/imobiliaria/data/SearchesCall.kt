/*
 * Suspends on Repo.api.searches with no arguments and returns its SearchesResponse.
 */
package com.elnotro.imobiliaria.data

suspend fun searchesCall(): SearchesResponse = Repo.api.searches()
