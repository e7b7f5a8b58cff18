/*
 * Runs one authentication request for LoginActivity and reports the result through it. Mode 0 asks
 * Repo for a password reset and opens the reset step. Any other mode passes email to
 * Repo.googleLogin, stores the session and closes with RESULT_OK. Both paths send failures to
 * handleError.
 */
package app.auth

import android.app.Activity
import com.google.firebase.messaging.FirebaseMessaging
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.login.LoginActivity

class AuthRequestCoroutine(
	val mode: Int,
	val email: String,
	val activity: LoginActivity,
) {
	suspend fun run() {
		when (mode) {
			0 -> {
				Repo.forgotPassword(email).onSuccess { response ->
					activity.binding.submitButton.isEnabled = true
					activity.setMode(AuthMode.LOGIN)
					activity.openResetPassword(response.resetToken.orEmpty())
				}.onFailure { exception ->
					activity.handleError(exception)
				}
				return
			}
			else -> {
				Repo.googleLogin(email)
					.onSuccess { response ->
						ApiConfig.saveSession(response)
						// The push token is requested only if the saved session counts as logged
						// in.
						if (ApiConfig.isLoggedIn()) {
							// Fetch the FCM token once a session exists
							FirebaseMessaging.getInstance().token.addOnCompleteListener(activity.pushTokenListener)
						}
						activity.setResult(Activity.RESULT_OK)
						activity.finish()
					}
					.onFailure { exception ->
						activity.handleError(exception)
					}
			}
		}
	}
}
