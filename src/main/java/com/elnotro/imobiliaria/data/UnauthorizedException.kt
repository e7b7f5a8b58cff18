package com.elnotro.imobiliaria.data

/** The server answered 401: the session is missing or expired. */
class UnauthorizedException : RuntimeException("unauthorized")
