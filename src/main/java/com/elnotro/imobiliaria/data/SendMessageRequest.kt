/*
 * Body with a single text field for sending a message.
 */
package com.elnotro.imobiliaria.data

data class SendMessageRequest(val text: String)
