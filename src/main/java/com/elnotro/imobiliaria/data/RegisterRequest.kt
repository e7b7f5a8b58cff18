/*
 * Account-creation fields, serialized by Gson as name, email and password.
 */
package com.elnotro.imobiliaria.data

data class RegisterRequest(val name: String, val email: String, val password: String)
