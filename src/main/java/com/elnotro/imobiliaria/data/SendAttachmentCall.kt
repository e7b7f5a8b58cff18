package com.elnotro.imobiliaria.data

import c9.t_2

/**
 * The id and file are forwarded unchanged, and failures reach the caller.
 */
suspend fun sendAttachmentCall(id: String, file: t_2): Message = Repo.api.sendAttachment(id, file)
