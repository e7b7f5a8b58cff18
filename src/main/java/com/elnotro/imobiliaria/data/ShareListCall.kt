/*
 * Forwards id to Repo.api.shareList and returns its string-to-string map.
 */
package com.elnotro.imobiliaria.data

suspend fun shareListCall(id: String): Map<String, String> = Repo.api.shareList(id)
