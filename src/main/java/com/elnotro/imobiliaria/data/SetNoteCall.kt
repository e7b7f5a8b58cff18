/*
 * Builds a single-entry map keyed "note" for Repo.api.setNote and returns its string map.
 */
package com.elnotro.imobiliaria.data

suspend fun setNoteCall(listingId: String, note: String): Map<String, String> =
    Repo.api.setNote(listingId, mapOf("note" to note))
