/*
 * Calls Repo.api.removeMember for a user id and discards whatever that call returns.
 */
package com.elnotro.imobiliaria.data

suspend fun removeMember(userId: String) {
    Repo.api.removeMember(userId)
}
