package com.elnotro.imobiliaria.ui.login

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import app.auth.AuthMode
import app.auth.AuthRequestCoroutine
import app.auth.CredentialAuthCoroutine

import com.elnotro.imobiliaria.BuildConfig
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.OfflineException
import com.elnotro.imobiliaria.data.UnauthorizedException
import com.elnotro.imobiliaria.databinding.ActivityLoginBinding
import com.elnotro.imobiliaria.push.registerToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonParser

import kotlinx.coroutines.launch

import retrofit2.HttpException

/**
 * Log in, create an account, ask for a password reset (then the reset dialog) or sign in with
 * Google. A session ends the screen with RESULT_OK; the push token is registered after it.
 */
class LoginActivity : AppCompatActivity() {

    lateinit var binding: ActivityLoginBinding
        private set
    private var mode = AuthMode.LOGIN

    /** Saves the push token (prefs elnotro_push/fcm_token) and registers it with the server. */
    val pushTokenListener = OnCompleteListener<String> { task ->
        // A failed task or a null result leaves the stored token unchanged and starts nothing.
        val token = if (task.isSuccessful) task.result else null
        if (token != null) {
            // The token is saved before the registration starts, so it is kept even if that fails.
            getSharedPreferences("elnotro_push", MODE_PRIVATE).edit().putString("fcm_token", token).apply()
            registerToken(token)
        }
    }

    private val googleSignIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        try {
            val token = GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)?.idToken
            // A missing or blank token shows the login error instead of starting the request.
            if (token != null && !token.isBlank()) {
                lifecycleScope.launch { AuthRequestCoroutine(1, token, this@LoginActivity).run() }
            } else {
                Toast.makeText(this, R.string.login_error, Toast.LENGTH_LONG).show()
            }
        } catch (e: ApiException) {
            // Status 12501 (the user cancelled) shows the platform cancel text, any other the login error.
            val message = getString(if (e.statusCode == 12501) android.R.string.cancel else R.string.login_error)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        binding.submitButton.setOnClickListener { submit() }
        binding.forgotButton.setOnClickListener { setMode(AuthMode.FORGOT) }
        binding.switchModeButton.setOnClickListener { setMode(if (mode == AuthMode.LOGIN) AuthMode.REGISTER else AuthMode.LOGIN) }
        binding.googleButton.setOnClickListener {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(BuildConfig.GOOGLE_WEB_CLIENT_ID).requestEmail().build()
            googleSignIn.launch(GoogleSignIn.getClient(this, options).signInIntent)
        }
        setMode(AuthMode.LOGIN)
    }

    fun setMode(mode: AuthMode) {
        this.mode = mode
        binding.errorText.isVisible = false
        binding.nameInput.isVisible = mode == AuthMode.REGISTER
        binding.passwordInput.isVisible = mode != AuthMode.FORGOT
        binding.forgotButton.isVisible = mode == AuthMode.LOGIN
        binding.googleButton.isVisible = mode != AuthMode.FORGOT
        binding.titleText.setText(when (mode) {
            AuthMode.LOGIN -> R.string.login_title
            AuthMode.REGISTER -> R.string.register_title
            AuthMode.FORGOT -> R.string.forgot_title
        })
        binding.submitButton.setText(when (mode) {
            AuthMode.LOGIN -> R.string.login_submit
            AuthMode.REGISTER -> R.string.register_submit
            AuthMode.FORGOT -> R.string.forgot_submit
        })
        binding.switchModeButton.setText(if (mode == AuthMode.LOGIN) R.string.login_switch_register else R.string.login_switch_login)
    }

    private fun submit() {
        val email = binding.emailInput.text.toString().trim()
        val password = binding.passwordInput.text.toString()
        binding.errorText.isVisible = false
        // Disabled while the request runs; handleError (or a sent reset code) enables it again.
        binding.submitButton.isEnabled = false
        lifecycleScope.launch {
            when (mode) {
                AuthMode.LOGIN -> CredentialAuthCoroutine(0, email, password, this@LoginActivity).run()
                AuthMode.REGISTER -> CredentialAuthCoroutine(0, email, password, this@LoginActivity,
                    binding.nameInput.text.toString().trim()).run()
                AuthMode.FORGOT -> AuthRequestCoroutine(0, email, this@LoginActivity).run()
            }
        }
    }

    /** Shows why a request failed: offline, bad credentials, the server's "detail", or a generic text. */
    fun handleError(error: Throwable) {
        binding.submitButton.isEnabled = true
        binding.errorText.text = when (error) {
            is OfflineException -> getString(R.string.generic_offline)
            is UnauthorizedException -> getString(R.string.auth_invalid)
            is HttpException -> runCatching {
                JsonParser.parseString(error.response()?.errorBody()?.string().orEmpty()).asJsonObject.get("detail").asString
            }.getOrNull()?.takeIf { it.isNotBlank() } ?: getString(R.string.generic_error)
            else -> getString(R.string.generic_error)
        }
        binding.errorText.isVisible = true
    }

    /** The reset dialog: the reset token (prefilled) and a new password of at least 8 characters. */
    fun openResetPassword(token: String) {
        val view = layoutInflater.inflate(R.layout.dialog_reset_password, null)
        val tokenInput = view.findViewById<EditText>(R.id.resetToken).apply { setText(token) }
        val passwordInput = view.findViewById<EditText>(R.id.resetPassword)
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.auth_reset_title)
            .setView(view)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.auth_reset_submit) { _, _ ->
                // The token is trimmed but the password is taken as typed.
                val resetToken = tokenInput.text.toString().trim()
                val newPassword = passwordInput.text.toString()
                // A reset needs a non-blank token and a password of at least 8 characters. Otherwise a
                // toast is shown and the reset dialog reopens prefilled with the token.
                if (resetToken.isBlank() || newPassword.length < 8) {
                    Toast.makeText(this, R.string.auth_reset_incomplete, Toast.LENGTH_LONG).show()
                    openResetPassword(resetToken)
                } else {
                    lifecycleScope.launch { CredentialAuthCoroutine(1, resetToken, newPassword, this@LoginActivity).run() }
                }
            }
            .show()
    }
}
