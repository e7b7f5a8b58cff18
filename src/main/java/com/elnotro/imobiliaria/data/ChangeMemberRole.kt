/*
 * Wraps only the role in a MemberRoleRequest, while the userId goes to Repo.api separately.
 */
package com.elnotro.imobiliaria.data

suspend fun changeMemberRole(userId: String, role: String): AgencyInfo =
    Repo.api.changeMemberRole(userId, MemberRoleRequest(role))
