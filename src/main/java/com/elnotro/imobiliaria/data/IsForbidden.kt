package com.elnotro.imobiliaria.data

import retrofit2.HttpException

/** The server answered 403 (a blocked chat, or publishing with an unverified email). */
val Throwable.isForbidden: Boolean
    @JvmName("isForbiddenProperty") get() = (this as? HttpException)?.code() == 403

fun Throwable.isForbidden(): Boolean = isForbidden
