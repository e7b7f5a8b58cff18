/*
 * Carries one role string, which has no default and must be supplied.
 */
package com.elnotro.imobiliaria.data

data class MemberRoleRequest(val role: String)
