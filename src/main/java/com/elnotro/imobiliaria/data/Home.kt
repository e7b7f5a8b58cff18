/*
 * Suspends on Repo.api.home and returns its HomeResponse without changes.
 */
package com.elnotro.imobiliaria.data

suspend fun home(): HomeResponse = Repo.api.home()
