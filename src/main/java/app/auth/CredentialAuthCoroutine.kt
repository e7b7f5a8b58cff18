/*
 * Runs a credential request for LoginActivity, chosen by mode. Mode 0 logs in, or registers when a
 * name is given, then saves the session, requests the push token and closes with RESULT_OK. Other
 * modes call Repo.resetPassword and report the outcome with a toast.
 */
package app.auth

import android.app.Activity
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.OfflineException
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.login.LoginActivity

class CredentialAuthCoroutine(
	val mode: Int,
	val email: String,
	val password: String,
	val activity: LoginActivity,
	val name: String? = null,
) {
	suspend fun run() {
		when (mode) {
			0 -> {
				// With a name, a new account is registered and signed in the same way.
				(if (name == null) Repo.login(email, password) else Repo.register(name, email, password))
					.onSuccess { response ->
						ApiConfig.saveSession(response)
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
				return
			}
			else -> {
				Repo.resetPassword(email, password)
					.onSuccess {
						Toast.makeText(activity, R.string.auth_reset_ok, Toast.LENGTH_LONG).show()
						activity.setMode(AuthMode.LOGIN)
					}
					.onFailure { exception ->
						val messageResId =
							if (exception is OfflineException) {
								R.string.generic_offline
							} else {
								R.string.auth_reset_invalid
							}
						Toast.makeText(activity, messageResId, Toast.LENGTH_LONG).show()
						// After a failed reset, the reset screen is opened again with the same
						// email value so the user can retry.
						activity.openResetPassword(email)
					}
			}
		}
	}
}
