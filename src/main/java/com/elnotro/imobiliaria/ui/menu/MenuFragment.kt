/*
 * Account and settings screen. It reads the session from ApiConfig to choose between the logged-in
 * and logged-out layouts, refreshes the profile from Repo, and offers theme, server address, data
 * export, account deletion, logout and email-verification actions. bind() is the single refresh
 * routine; it runs on resume, when the fragment is shown again, and after actions that change the
 * session. Most network calls run in the view's lifecycle scope, so their results are dropped once
 * the view is gone. The logout call instead runs in a detached IO scope so it outlives the screen.
 */
package com.elnotro.imobiliaria.ui.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import coil.load

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.data.ServerDiscovery
import com.elnotro.imobiliaria.databinding.FragmentMenuBinding
import com.elnotro.imobiliaria.ui.MainActivity
import com.elnotro.imobiliaria.ui.agency.AgencyActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.ui.myads.MyListingsActivity
import com.elnotro.imobiliaria.ui.publish.PublishActivity
import com.elnotro.imobiliaria.util.ThemeManager
import com.elnotro.imobiliaria.util.Ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MenuFragment : Fragment() {

    /**
     * Holds the view binding. It is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentMenuBinding? = null
    /**
     * Throws IllegalStateException if a callback touches the views after onDestroyView has cleared
     * the backing field.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar colour is set here and again in onHiddenChanged, because hiding and
        // showing a fragment does not recreate its view.
        Ui.statusBarAuto(requireActivity(), requireContext().getColor(R.color.backgroundBrand))
        binding.btLogin.setOnClickListener { openLogin() }
        binding.rowPublish.setOnClickListener { openPublish() }
        // The agency and owner rows check the login state when clicked, not when bound, so a
        // session cleared elsewhere still leads to the login screen.
        binding.root.findViewById<View>(R.id.rowAgency).setOnClickListener { if (ApiConfig.isLoggedIn()) startActivity(Intent(requireContext(), AgencyActivity::class.java)) else openLogin() }
        binding.rowOwner.setOnClickListener { if (ApiConfig.isLoggedIn()) startActivity(Intent(requireContext(), MyListingsActivity::class.java)) else openLogin() }
        binding.rowServer.setOnClickListener { editServer() }
        binding.rowTheme.setOnClickListener { pickTheme() }
        binding.rowVerify.setOnClickListener { verifyEmail() }
        binding.btLogout.setOnClickListener { logout() }
        binding.btExport.setOnClickListener { exportData() }
        binding.btDelete.setOnClickListener { confirmDelete() }
        // Long-press on the toolbar title also opens the server dialog.
        binding.toolbarTitle.setOnLongClickListener { editServer(); true }
        // This is the initial text only; bind() rewrites it on every resume.
        binding.tvServer.text = ApiConfig.baseUrl
    }

    override fun onResume() {
        super.onResume()
        // Running bind() on every resume means that coming back from login, publish or other
        // activities shows the current session state.
        bind()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown again: the session may have changed on another tab.
        if (!hidden && isResumed) {
            // The isResumed guard skips refreshes while the fragment is not resumed; onResume will
            // call bind() later anyway.
            Ui.statusBarAuto(requireActivity(), requireContext().getColor(R.color.backgroundBrand))
            bind()
        }
    }

    /**
     * Applies the locally stored session at once, then overwrites the name and email with the
     * server profile when Repo.me() succeeds. If that call fails, the cached name, email and
     * avatar stay on screen.
     */
    private fun bind() {
        val loggedIn = ApiConfig.isLoggedIn()
        binding.loggedOutBlock.isVisible = !loggedIn
        binding.profileCard.isVisible = loggedIn
        binding.btLogout.isVisible = loggedIn
        binding.btExport.isVisible = loggedIn
        binding.btDelete.isVisible = loggedIn
        binding.tvServer.text = ApiConfig.baseUrl
        binding.tvTheme.text = getString(themeLabel(ThemeManager.mode(requireContext())))
        // Reset to hidden on each pass, so the row appears only after a successful profile fetch
        // reports emailVerified as false.
        binding.rowVerify.isVisible = false
        if (loggedIn) {
            binding.tvName.text = ApiConfig.userName ?: "A tua conta"
            binding.tvEmail.text = ApiConfig.userEmail.orEmpty()
            binding.ivAvatar.load(ApiConfig.userAvatar) { crossfade(true) }
            // também vai buscar ao backend — o estado de "verificado" vem do servidor
            viewLifecycleOwner.lifecycleScope.launch {
                Repo.me().onSuccess {
                    binding.tvName.text = it.name
                    binding.tvEmail.text = it.email
                    binding.rowVerify.isVisible = !it.emailVerified
                }
            }
        }
    }

    private fun openLogin() = startActivity(Intent(requireContext(), LoginActivity::class.java))

    private fun openPublish() {
        if (!ApiConfig.isLoggedIn()) { openLogin(); return }
        startActivity(Intent(requireContext(), PublishActivity::class.java))
    }

    /**
     * Any mode other than "light" or "dark", including "auto" and unknown strings, maps to the
     * auto label.
     */
    private fun themeLabel(mode: String) = when (mode) {
        "light" -> R.string.theme_light
        "dark" -> R.string.theme_dark
        else -> R.string.theme_auto
    }

    private fun pickTheme() {
        // keys and labels must stay in the same order, because the dialog's `which` index is used
        // on both arrays.
        val keys = arrayOf("auto", "light", "dark")
        val labels = arrayOf(getString(R.string.theme_auto), getString(R.string.theme_light), getString(R.string.theme_dark))
        // indexOf returns -1 for a stored mode not in keys; coerceAtLeast(0) then preselects
        // "auto". For example, "x" gives -1, which becomes 0.
        val current = keys.indexOf(ThemeManager.mode(requireContext())).coerceAtLeast(0)
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.menu_theme)
            .setSingleChoiceItems(labels, current) { dialog, which ->
                ThemeManager.setMode(requireContext(), keys[which])
                // Updates the label directly because bind() does not run again after the choice.
                binding.tvTheme.text = getString(themeLabel(keys[which]))
                dialog.dismiss()
                Toast.makeText(requireContext(), R.string.theme_changed, Toast.LENGTH_SHORT).show()
            }.setNegativeButton(android.R.string.cancel, null).show()
    }

    /**
     * OK applies the typed address. The neutral button runs network discovery and applies its
     * result without closing the dialog first.
     */
    private fun editServer() {
        // dialog com botão "procurar servidor"
        val input = EditText(requireContext()).apply { setText(ApiConfig.baseUrl); setPadding(48, 32, 48, 32) }
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.menu_server)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> applyServer(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .setNeutralButton(R.string.menu_server_discover, null) // sobrescrito mais abaixo — não fecha o diálogo
            .create()
        // getButton only returns the button once the dialog is showing, so its click handler is
        // attached in the show listener.
        dialog.setOnShowListener {
            val btn = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            btn.setOnClickListener {
                // The button is disabled while searching, so a second tap cannot start another
                // discovery.
                btn.isEnabled = false
                btn.text = getString(R.string.menu_server_searching)
                binding.tvServer.text = getString(R.string.menu_server_searching)
                viewLifecycleOwner.lifecycleScope.launch {
                    // discover() suspends inside the view lifecycle scope; if the view is
                    // destroyed during the search, nothing below runs.
                    val found = ServerDiscovery.discover()
                    btn.isEnabled = true
                    btn.text = getString(R.string.menu_server_discover)
                    if (found != null) {
                        binding.tvServer.text = found
                        Toast.makeText(requireContext(), getString(R.string.menu_server_found, found), Toast.LENGTH_LONG).show()
                        // applyServer may recreate MainActivity, so the dialog is dismissed
                        // straight after the address is applied.
                        applyServer(found); dialog.dismiss()
                    } else {
                        binding.tvServer.text = ApiConfig.baseUrl // repõe o valor real (não deixa "a procurar…")
                        Toast.makeText(requireContext(), R.string.menu_server_not_found, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * Blank or whitespace-only input is ignored. For "  " the base URL stays unchanged, although
     * the OK button still closes the dialog.
     */
    private fun applyServer(value: String) {
        if (value.isNotBlank()) {
            ApiConfig.baseUrl = value
            // The toast shows the value read back from ApiConfig, not the raw input.
            Toast.makeText(requireContext(), ApiConfig.baseUrl, Toast.LENGTH_SHORT).show()
            binding.tvServer.text = ApiConfig.baseUrl
            // recria a MainActivity
            (activity as? MainActivity)?.recreate()
        }
    }

    /**
     * Fetches the account data and shares its toString() text through ACTION_SEND; no file is
     * written.
     */
    private fun exportData() {
        viewLifecycleOwner.lifecycleScope.launch {
            Repo.exportData()
                .onSuccess {
                    val send = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.menu_export_data))
                        putExtra(Intent.EXTRA_TEXT, it.toString())
                    }
                    // The chooser lets the user pick which app receives the plain-text export.
                    startActivity(Intent.createChooser(send, getString(R.string.menu_export_data)))
                }
                .onFailure {
                    Toast.makeText(requireContext(), R.string.export_error, Toast.LENGTH_LONG).show()
                }
        }
    }

    private fun confirmDelete() {
        // Deletion starts only from the positive button; cancelling does nothing.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_title)
            .setMessage(R.string.delete_message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.delete_confirm) { _, _ -> deleteAccount() }
            .show()
    }

    private fun deleteAccount() {
        viewLifecycleOwner.lifecycleScope.launch {
            Repo.deleteAccount()
                .onSuccess {
                    // The local session is cleared only after the server confirms; if the call
                    // fails, the user stays logged in.
                    ApiConfig.clearSession()
                    // With the session cleared, bind() switches to the logged-out layout and skips
                    // the profile fetch.
                    bind()
                    Toast.makeText(requireContext(), R.string.delete_done, Toast.LENGTH_LONG).show()
                }
                .onFailure {
                    Toast.makeText(requireContext(), R.string.delete_error, Toast.LENGTH_LONG).show()
                }
        }
    }

    /**
     * Logout happens locally and at once, whatever the server call does.
     */
    private fun logout() {
        // The token is read before clearSession. The background call gets these captured values
        // rather than reading the config again.
        val authorization = ApiConfig.token?.let { "Bearer $it" }
        // The push token comes from a separate preferences file and is passed to Repo.logout with
        // the authorization header; it may be null.
        val pushToken = requireContext().getSharedPreferences("elnotro_push", Context.MODE_PRIVATE).getString("fcm_token", null)
        ApiConfig.clearSession()
        // apply() writes to disk asynchronously, and the rest of logout does not wait for it.
        requireContext().getSharedPreferences("elnotro_cache", Context.MODE_PRIVATE).edit().remove("home_json").apply()
        // With no stored token there is no server call, but the local logout still runs. The call
        // is not tied to this screen, so leaving it does not cancel it.
        if (authorization != null) CoroutineScope(Dispatchers.IO).launch { Repo.logout(authorization, pushToken) }
        // bind() now finds no session, so it hides the profile card and the account buttons.
        bind()
        // volta a Início
        (activity as? MainActivity)?.selectTab(R.id.nav_home)
    }

    /**
     * Asks the server to resend verification. If the response includes a verification_token, the
     * token is shown and submitted on confirmation. Otherwise the resend is reported as done.
     */
    private fun verifyEmail() {
        viewLifecycleOwner.lifecycleScope.launch {
            Repo.resendVerification().onSuccess { response ->
                val token = response["verification_token"]?.toString().orEmpty()
                // se o token vier na resposta, mostra-o para o utilizador confirmar
                if (token.isNotBlank()) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.verify_title)
                        .setMessage(getString(R.string.verify_text) + "\n\n" + token)
                        .setPositiveButton(R.string.verify_ok) { _, _ ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                // A new coroutine is launched because the dialog's button callback
                                // cannot suspend.
                                Repo.verifyEmail(token)
                                    .onSuccess { Toast.makeText(requireContext(), R.string.verify_done, Toast.LENGTH_SHORT).show(); bind() }
                                    .onFailure { Toast.makeText(requireContext(), R.string.verify_error, Toast.LENGTH_SHORT).show() }
                            }
                        }
                        .setNegativeButton(android.R.string.cancel, null).show()
                } else {
                    // Calling bind() fetches the profile again, so the verify row hides only if
                    // the server now reports the email as verified.
                    Toast.makeText(requireContext(), R.string.verify_done, Toast.LENGTH_SHORT).show()
                    bind()
                }
            }.onFailure { Toast.makeText(requireContext(), R.string.generic_error, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Drops the binding so no view references are kept after the view is destroyed.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
