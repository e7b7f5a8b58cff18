/*
 * Passes the listing id to Repo.api.archiveListing and returns its string-to-boolean map
 * unchanged.
 */
package com.elnotro.imobiliaria.data

suspend fun archiveListing(id: String): Map<String, Boolean> = Repo.api.archiveListing(id)
