/*
 * Packs name, email and password into a RegisterRequest; the reply uses login's LoginResponse
 * type.
 */
package com.elnotro.imobiliaria.data

suspend fun register(name: String, email: String, password: String): LoginResponse =
    Repo.api.register(RegisterRequest(name, email, password))
