package app.listing

import android.content.Context
import com.elnotro.imobiliaria.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Reason picker for reporting a listing or a conversation. */
object OptionPicker {

    /** Reason slug sent to the server, and its label. */
    val OPTIONS: List<Pair<String, String>> = listOf(
        "spam" to "Spam ou publicidade",
        "fraud" to "Fraude ou burla",
        "wrong_info" to "Informação falsa ou errada",
        "offensive" to "Conteúdo ofensivo",
        "other" to "Outro motivo",
    )

    /** Lists the reasons; the picked row's slug goes to [onPick]. */
    fun show(context: Context, onPick: (String) -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.report_reason_title)
            .setItems(OPTIONS.map { it.second }.toTypedArray()) { _, which -> onPick(OPTIONS[which].first) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
