package com.elnotro.imobiliaria.data

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

import retrofit2.HttpException

/** Re-tenta a chamada uma vez após `recover()` se a conexão falhou; 401 vira
 *  `UnauthorizedException`. */
suspend fun <T> call(block: suspend () -> T): Result<T> {
    // Allows at most one recover() and one second attempt; a second connection failure ends as
    // OfflineException.
    var retried = false
    while (true) {
        try {
            return Result.success(block())
        } catch (e: UnknownHostException) {
            // If recover() returns false, fails at once instead of retrying.
            if (!retried && ServerDiscovery.recover()) { retried = true; continue }
            return Result.failure(OfflineException())
        } catch (e: SocketTimeoutException) {
            if (!retried && ServerDiscovery.recover()) { retried = true; continue }
            return Result.failure(OfflineException())
        } catch (e: IOException) {
            if (!retried && ServerDiscovery.recover()) { retried = true; continue }
            return Result.failure(OfflineException())
        } catch (e: HttpException) {
            // Only 401 becomes UnauthorizedException; any other HttpException is returned as is.
            return Result.failure(if (e.code() == 401) UnauthorizedException() else e)
        } catch (e: CancellationException) {
            throw e // cancellation ends the caller, it is no failed request
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }
}
