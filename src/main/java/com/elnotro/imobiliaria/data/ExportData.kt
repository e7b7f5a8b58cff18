package com.elnotro.imobiliaria.data

import com.google.gson.JsonObject

/**
 * Returns the api's JsonObject value as-is, with no conversion here.
 */
suspend fun exportData(): JsonObject = Repo.api.exportData()
