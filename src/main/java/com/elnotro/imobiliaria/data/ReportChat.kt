/*
 * Reports a chat by naming just chatId and reason in the ReportRequest sent to Repo.api.report.
 */
package com.elnotro.imobiliaria.data

suspend fun reportChat(id: String, reason: String): Map<String, Boolean> =
    Repo.api.report(ReportRequest(chatId = id, reason = reason))
