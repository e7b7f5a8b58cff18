/*
 * Carries one status string, which has no default and must be supplied.
 */
package com.elnotro.imobiliaria.data

data class OwnerStatusRequest(val status: String)
