/*
 * Drives LoginActivity through Robolectric against the backend exposed by BackendTest, covering
 * registration, login, a refused password, the password-reset dialog, Google sign-in and
 * push-token registration. Each test opens the screen with open and fills it with the submit
 * extension. Requests finish asynchronously, so each test then polls with waitFor until the
 * activity finishes, an error shows or the store changes. Success is judged by loggedInAs, which
 * needs both a session in ApiConfig and a store session that resolves to the expected user. Tests
 * that sign up first call ApiConfig.clearSession, so the screen they open starts with no session.
 */
package com.elnotro.imobiliaria.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : BackendTest() {
    /**
     * setup() takes the activity through create, start and resume, so its binding and views exist
     * before a test touches them.
     */
    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * The password defaults to empty for the forgot-password mode, where the password field is
     * hidden and only the email is sent.
     */
    private fun LoginActivity.submit(email: String, password: String = "") {
        binding.emailInput.setText(email)
        binding.passwordInput.setText(password)
        binding.submitButton.performClick()
    }

    /**
     * Maps ApiConfig.token to a user id through store.sessions, then to a user through
     * store.users. A missing session or user gives null and so false. The store is read under its
     * own lock because the backend reads and writes it from another thread.
     */
    private fun loggedInAs(email: String) =
        ApiConfig.isLoggedIn() && synchronized(backend.store) { backend.store.users[backend.store.sessions[ApiConfig.token]]?.email == email }

    @Test
    fun registerThenLogOutThenLogInAgain() {
        val register = open()
        // Switching mode shows the name field, which the test checks before filling it for
        // registration.
        register.binding.switchModeButton.performClick()
        assertTrue(register.binding.nameInput.isVisible)
        register.binding.nameInput.setText("Rui Costa")
        register.submit("rui@example.com", "segredo123")
        // The activity finishes only after the backend has answered, so the test polls instead of
        // asserting at once.
        waitFor { register.isFinishing }
        assertTrue(loggedInAs("rui@example.com"))

        // Dropping the session means the second screen must log in again rather than find the
        // registration's session.
        ApiConfig.clearSession()
        val login = open()
        login.submit("rui@example.com", "segredo123")
        waitFor { login.isFinishing }
        assertTrue(loggedInAs("rui@example.com"))
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStays() {
        signUp(email = "ana@example.com", password = "segredo123")
        ApiConfig.clearSession()
        val login = open()
        login.submit("ana@example.com", "errada999")
        // The error text appears only once the refusal arrives. After it, the screen must stay
        // open, the button must be usable again and no session may exist.
        waitFor { login.binding.errorText.isVisible }
        assertEquals(login.getString(R.string.auth_invalid), login.binding.errorText.text.toString())
        assertFalse(login.isFinishing)
        assertTrue(login.binding.submitButton.isEnabled)
        assertFalse(ApiConfig.isLoggedIn())
    }

    @Test
    fun forgotPasswordLeadsThroughResetDialogToANewPassword() {
        signUp(email = "ana@example.com", password = "segredo123")
        ApiConfig.clearSession()
        val login = open()
        // Forgot mode hides the password field, so the next submit sends the email alone as a
        // reset request.
        login.binding.forgotButton.performClick()
        assertFalse(login.binding.passwordInput.isVisible)
        login.submit("ana@example.com")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        // A password under 8 characters is refused and the dialog comes back with the token.
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog arrives with the reset token already filled in. It must be non-blank so the
        // later equality check proves the token was carried over.
        val token = dialog.findViewById<EditText>(R.id.resetToken)!!.text.toString()
        assertTrue(token.isNotBlank())
        dialog.findViewById<EditText>(R.id.resetPassword)!!.setText("curta")
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the posted work, so the toast and the re-shown dialog exist
        // before the assertions read them.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(login.getString(R.string.auth_reset_incomplete), ShadowToast.getTextOfLatestToast())
        // A new dialog is shown after the refusal, so the latest one is fetched again before its
        // token is compared.
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(token, dialog.findViewById<EditText>(R.id.resetToken)!!.text.toString())

        dialog.findViewById<EditText>(R.id.resetPassword)!!.setText("novasenha1")
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == login.getString(R.string.auth_reset_ok) }

        login.submit("ana@example.com", "novasenha1")
        waitFor { login.isFinishing }
        assertTrue(loggedInAs("ana@example.com"))
    }

    @Test
    fun googleSignInThroughTheStandInOpensASession() {
        val login = open()
        // Cancelling the account chooser shows the cancel text and keeps the screen.
        login.binding.googleButton.performClick()
        // The started intent is handed back with RESULT_CANCELED, as if the account chooser had
        // been dismissed.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(login.getString(android.R.string.cancel), ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)

        login.binding.googleButton.performClick()
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, request.intent.component!!.className)
        // The test builds SignInHubActivity itself from the captured request and fills in its
        // fields: text1 takes the email, text2 the name, and button1 confirms.
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, request.intent).setup().get()
        hub.findViewById<EditText>(android.R.id.text1).setText("maria@gmail.com")
        hub.findViewById<EditText>(android.R.id.text2).setText("Maria Santos")
        hub.findViewById<android.view.View>(android.R.id.button1).performClick()
        assertTrue(hub.isFinishing)
        // The hub's own result code and intent are handed back to the login screen, which then
        // opens a session carrying both the email and the display name.
        shadowOf(login).receiveResult(request.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        waitFor { login.isFinishing }
        assertTrue(loggedInAs("maria@gmail.com"))
        assertEquals("Maria Santos", ApiConfig.userName)
    }

    @Test
    fun pushTokenIsSavedAndRegisteredAfterLogin() {
        val user = signUp(email = "ana@example.com", password = "segredo123").user
        ApiConfig.clearSession()
        val login = open()
        login.submit("ana@example.com", "segredo123")
        // The same preference file and key that ElnotroMessagingServiceTest reads.
        val prefs = login.getSharedPreferences("elnotro_push", Context.MODE_PRIVATE)
        waitFor { prefs.getString("fcm_token", null) != null }
        val token = prefs.getString("fcm_token", null)
        assertNotNull(token)
        // Saving the token locally is not enough: the test also waits until the backend has stored
        // it under this user's id.
        waitFor { synchronized(backend.store) { backend.store.pushTokens[user.id]?.contains(token) == true } }
    }
}
