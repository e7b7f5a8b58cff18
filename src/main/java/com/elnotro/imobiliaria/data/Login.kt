/*
 * Wraps the email and password in a LoginRequest and returns Repo.api.login's LoginResponse.
 */
package com.elnotro.imobiliaria.data

suspend fun login(email: String, password: String): LoginResponse = Repo.api.login(LoginRequest(email, password))
