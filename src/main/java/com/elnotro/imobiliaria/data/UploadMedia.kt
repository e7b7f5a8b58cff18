package com.elnotro.imobiliaria.data

import c9.t_2

/**
 * Id and file pass straight to the api with nothing added here.
 */
suspend fun uploadMedia(id: String, file: t_2): Media = Repo.api.uploadMedia(id, file)
