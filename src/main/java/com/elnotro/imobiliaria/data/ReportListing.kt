/*
 * Uses the same Repo.api.report call as reportChat, but fills listingId instead of chatId.
 */
package com.elnotro.imobiliaria.data

suspend fun reportListing(id: String, reason: String): Map<String, Boolean> =
    Repo.api.report(ReportRequest(listingId = id, reason = reason))
