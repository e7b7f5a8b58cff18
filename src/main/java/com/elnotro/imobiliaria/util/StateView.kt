/*
 * Controls a shared state overlay inside a root view, where each call shows the root and exactly
 * one of its loading, empty or error panels, or hides them all. Callers only call the method for
 * the new state. The empty and error panels fill their texts from the arguments, or from string
 * resources when given null.
 */
package com.elnotro.imobiliaria.util

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.elnotro.imobiliaria.R

/** Liga os três estados comuns (loading / vazio / erro) reutilizados entre ecrãs. */
class StateView(private val root: View) {

    private val loading = root.findViewById<View>(R.id.stateLoading)
    private val empty = root.findViewById<View>(R.id.stateEmpty)
    private val error = root.findViewById<View>(R.id.stateError)
    private val tvEmptyTitle = root.findViewById<TextView>(R.id.tvEmptyTitle)
    private val tvEmptyText = root.findViewById<TextView>(R.id.tvEmptyText)
    private val btEmptyAction = root.findViewById<MaterialButton>(R.id.btEmptyAction)
    private val tvErrorTitle = root.findViewById<TextView>(R.id.tvErrorTitle)
    private val tvErrorText = root.findViewById<TextView>(R.id.tvErrorText)
    private val btRetry = root.findViewById<MaterialButton>(R.id.btRetry)

    fun hide() {
        root.isVisible = false
        loading.isVisible = false; empty.isVisible = false; error.isVisible = false
    }

    fun loading() {
        root.isVisible = true
        loading.isVisible = true; empty.isVisible = false; error.isVisible = false
    }

    fun empty(title: String?, text: String?, actionLabel: String? = null, action: (() -> Unit)? = null) {
        root.isVisible = true
        loading.isVisible = false
        error.isVisible = false
        empty.isVisible = true
        tvEmptyTitle.text = title ?: root.context.getString(R.string.state_empty)
        tvEmptyText.text = text ?: root.context.getString(R.string.state_empty_search)
        // The button is shown only when both a label and a callback are given. Otherwise it is
        // hidden, so a label from an earlier call does not stay on screen.
        if (actionLabel != null && action != null) {
            btEmptyAction.isVisible = true
            btEmptyAction.text = actionLabel
            btEmptyAction.setOnClickListener { action() }
        } else {
            btEmptyAction.isVisible = false
        }
    }

    /**
     * Setting offline switches both the title and the default text to the offline strings, but a
     * non-null message still replaces the text.
     */
    fun error(message: String?, offline: Boolean = false, retry: (() -> Unit)? = null) {
        root.isVisible = true
        loading.isVisible = false
        empty.isVisible = false
        error.isVisible = true
        tvErrorTitle.text = root.context.getString(
            if (offline) R.string.state_offline_title else R.string.state_error_title
        )
        tvErrorText.text = message
            ?: root.context.getString(if (offline) R.string.state_offline_text else R.string.state_error_text)
        // The listener is replaced on every call, so passing a null retry leaves the button
        // tappable with no effect.
        btRetry.setOnClickListener { retry?.invoke() }
    }
}
