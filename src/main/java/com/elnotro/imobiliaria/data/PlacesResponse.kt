/*
 * Wraps PlaceItem suggestions; items defaults to null, not an empty list.
 */
package com.elnotro.imobiliaria.data

data class PlacesResponse(val items: List<PlaceItem>? = null)
