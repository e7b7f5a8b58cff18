package com.elnotro.imobiliaria.data

/** The server could not be reached (connection refused, timeout, unknown host). */
class OfflineException : java.io.IOException("offline")
