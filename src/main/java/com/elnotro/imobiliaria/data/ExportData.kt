package com.elnotro.imobiliaria.data

import s6.h

/**
 * Returns the api's h value as-is, with no conversion here.
 */
suspend fun exportData(): h = Repo.api.exportData()
