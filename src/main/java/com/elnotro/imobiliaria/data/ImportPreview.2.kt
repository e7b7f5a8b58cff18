package com.elnotro.imobiliaria.data

import c9.t_2

/**
 * Same t_2 input as importCommit, passed straight to the api.
 */
suspend fun importPreview(file: t_2): ImportPreview = Repo.api.importPreview(file)
