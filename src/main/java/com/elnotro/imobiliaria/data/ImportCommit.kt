package com.elnotro.imobiliaria.data

import c9.t_2

/**
 * Takes the same file type as importPreview, so one value can serve both.
 */
suspend fun importCommit(file: t_2): ImportReport = Repo.api.importCommit(file)
