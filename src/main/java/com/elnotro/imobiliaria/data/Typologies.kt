/*
 * Fetches typologies from the API as lists of Typology grouped under string keys.
 */
package com.elnotro.imobiliaria.data

suspend fun typologies(): Map<String, List<Typology>> = Repo.api.typologies()
