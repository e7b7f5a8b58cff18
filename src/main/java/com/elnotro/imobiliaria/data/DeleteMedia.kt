/*
 * Passes both ids, in the same order, to Repo.api.deleteMedia and returns its map.
 */
package com.elnotro.imobiliaria.data

suspend fun deleteMedia(id: String, mediaId: String): Map<String, Boolean> =
    Repo.api.deleteMedia(id, mediaId)
