package com.elnotro.imobiliaria.data

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.NetworkInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Finds the app's server on the local network by UDP broadcast; ensureServer still always answers true.
object ServerDiscovery {
    private const val REQUEST = "ELNOTRO_DISCOVER"

    /**
     * discover sends REQUEST on UDP port to the broadcast address of each network interface and to
     * 255.255.255.255, and returns the API base URL carried by the first answer within 2 s, or null.
     * recover stores a discovered URL that differs from ApiConfig.baseUrl and returns true; else false.
     */
    suspend fun discover(port: Int = 2200): String? = withContext(Dispatchers.IO) {
        try {
            DatagramSocket().use { socket ->
                socket.broadcast = true
                socket.soTimeout = 2000
                val data = REQUEST.toByteArray()
                val targets = NetworkInterface.getNetworkInterfaces().toList()
                    .flatMap { it.interfaceAddresses }.mapNotNull { it.broadcast } + InetAddress.getByName("255.255.255.255")
                for (address in targets.distinct()) {
                    try { socket.send(DatagramPacket(data, data.size, address, port)) } catch (e: IOException) { }
                }
                val answer = DatagramPacket(ByteArray(512), 512)
                socket.receive(answer)
                String(answer.data, 0, answer.length)
            }
        } catch (e: IOException) {
            null // no answer in time (SocketTimeoutException) or no network
        }
    }
    suspend fun recover(): Boolean {
        val found = discover() ?: return false
        if (found == ApiConfig.baseUrl) return false
        ApiConfig.baseUrl = found
        return true
    }
    suspend fun ensureServer(): Boolean = true
}
