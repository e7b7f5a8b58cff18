/*
 * Response with a name and component strings, both nullable and defaulting to null.
 */
package com.elnotro.imobiliaria.data

data class ReverseResponse(val name: String? = null, val components: List<String>? = null)
