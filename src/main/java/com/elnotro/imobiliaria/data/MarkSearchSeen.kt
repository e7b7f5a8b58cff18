/*
 * Forwards a search id to Repo.api.markSearchSeen and returns its string-to-boolean map.
 */
package com.elnotro.imobiliaria.data

suspend fun markSearchSeen(id: String): Map<String, Boolean> = Repo.api.markSearchSeen(id)
