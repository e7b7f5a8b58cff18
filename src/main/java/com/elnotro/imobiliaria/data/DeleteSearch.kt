/*
 * Forwards the id to Repo.api.deleteSearch and returns its map untouched.
 */
package com.elnotro.imobiliaria.data

suspend fun deleteSearch(id: String): Map<String, Boolean> =
    Repo.api.deleteSearch(id)
