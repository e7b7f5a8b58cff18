/*
 * Wraps the token and adopt flag in an AcceptInviteRequest and returns Repo.api's AgencyInfo.
 */
package com.elnotro.imobiliaria.data

suspend fun acceptInvite(token: String, adopt: Boolean): AgencyInfo =
    Repo.api.acceptInvite(AcceptInviteRequest(token, adopt))
