package com.elnotro.imobiliaria

import android.os.Looper
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.LoginResponse
import com.elnotro.imobiliaria.data.Repo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.time.Duration

/** Each test gets a fresh backend stand-in on a free loopback port, set as the app's server. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    protected lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start(0)
        ApiConfig.baseUrl = backend.baseUrl()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Registers an account through Repo and keeps its session, as the login screen does. */
    protected fun signUp(
        name: String = "Ana Silva", email: String = "ana@example.com", password: String = "segredo123",
    ): LoginResponse = runBlocking { Repo.register(name, email, password).getOrThrow() }
        .also { ApiConfig.saveSession(it) }

    /** Runs the main looper (and its clock) until [condition] holds: Repo calls end on IO threads. */
    protected fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
