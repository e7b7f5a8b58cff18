package com.elnotro.imobiliaria.data

// Stubs: no discovery is performed; the server is always considered available.
object ServerDiscovery {
    /**
     * discover ignores port and always returns null, and recover always fails.
     */
    suspend fun discover(port: Int = 2200): String? = null
    suspend fun recover(): Boolean = false
    suspend fun ensureServer(): Boolean = true
}
