/*
 * Calls Repo.api.revokeInvite with id and returns Unit, so the caller never sees that call's
 * result.
 */
package com.elnotro.imobiliaria.data

suspend fun revokeInviteCall(id: String) {
    Repo.api.revokeInvite(id)
}
