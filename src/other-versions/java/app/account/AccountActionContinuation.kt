/*
 * Runs MenuFragment's account actions, each as a suspend function that makes one Repo call and
 * reacts to its Result. Reactions fill the fragment's views, show toasts, clear session and cached
 * data, open a share chooser, or build a dialog through builder calls. The functions share only
 * the fragment reference and do not depend on each other's order. They use binding, requireContext
 * and getString after the call returns, so the fragment must still be attached by then.
 */
package app.account

import a5.b_2
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Repo

/**
 * Continuations for [MenuFragment]'s account-management coroutines
 * (load current user, delete account, resend verification, export data).
 */
class AccountActionContinuation(
    private val fragment: MenuFragment,
) {
    suspend fun loadUser() {
        val result = Repo.me()
        result.onSuccess { user ->
            val binding = fragment.binding
            binding.nameView.text = user.name
            binding.emailView.text = user.email
            // The verification row is hidden for verified users and shown to everyone else.
            binding.emailVerifiedLayout.visibility =
                if (user.emailVerified) View.GONE else View.VISIBLE
        }
        // A failed load refreshes the UI only when ApiConfig no longer reports a login. A failure
        // while still logged in leaves the views unchanged.
        if (result.exceptionOrNull() != null && !ApiConfig.isLoggedIn()) {
            fragment.refreshUi()
        }
    }

    suspend fun deleteAccount() {
        Repo.deleteAccount()
            .onSuccess {
                // The session is cleared before refreshUi, so the refresh runs after the
                // logged-out state is set.
                ApiConfig.clearSession()
                // Only the home_json entry of the elnotro_cache preferences is removed; other keys
                // in that file are kept.
                fragment.requireContext()
                    .getSharedPreferences("elnotro_cache", Context.MODE_PRIVATE)
                    .edit().remove("home_json").apply()
                fragment.refreshUi()
                Toast.makeText(fragment.requireContext(), R.string.delete_done, Toast.LENGTH_LONG).show()
            }
            .onFailure {
                Toast.makeText(fragment.requireContext(), R.string.delete_error, Toast.LENGTH_LONG).show()
            }
    }

    suspend fun resendVerification() {
        Repo.resendVerification().onSuccess { res ->
            val token = res["verification_token"]?.toString().orEmpty()
            // A missing key and a null value both turn into "" through orEmpty, so either case
            // shows the plain sent toast.
            if (token.isBlank()) {
                Toast.makeText(fragment.requireContext(), R.string.verify_sent, Toast.LENGTH_LONG).show()
            } else {
                // A returned token is shown to the user in a dialog
                val builder = b_2(fragment.requireContext())
                builder.l(R.string.verify_title)
                (builder.h_2 as g.b_2).f = fragment.getString(R.string.verify_text) + "\n\n" + token
                // Confirming passes the same token to fragment.verifyEmail.
                builder.k(R.string.verify_ok) { _, _ -> fragment.verifyEmail(token) }
                builder.j()
                builder.h()
            }
        }.onFailure {
            Toast.makeText(fragment.requireContext(), R.string.generic_error, Toast.LENGTH_SHORT).show()
        }
    }

    suspend fun exportData() {
        Repo.exportData()
            .onSuccess { payload ->
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.menu_export_data))
                    // The payload is shared as its toString() text.
                    putExtra(Intent.EXTRA_TEXT, payload.toString())
                }
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.menu_export_data)))
            }.onFailure {
                Toast.makeText(fragment.requireContext(), R.string.export_error, Toast.LENGTH_LONG).show()
            }
    }
}
