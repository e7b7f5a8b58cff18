/*
 * Packs the email and role into a CreateInviteRequest and returns the resulting AgencyInvite.
 */
package com.elnotro.imobiliaria.data

suspend fun createInvite(email: String, role: String): AgencyInvite =
    Repo.api.createInvite(CreateInviteRequest(email, role))
