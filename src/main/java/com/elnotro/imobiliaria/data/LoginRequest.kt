/*
 * Login credentials; Gson sends the fields under exactly these names.
 */
package com.elnotro.imobiliaria.data

data class LoginRequest(val email: String, val password: String)
