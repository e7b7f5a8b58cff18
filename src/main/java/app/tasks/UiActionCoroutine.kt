package app.tasks

import android.net.Uri
import android.widget.Toast
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.agency.AgencyActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend handlers launched by the UI screens.
 */

suspend fun importCommit(activity: AgencyActivity, bytes: ByteArray) {
    val csv = activity.readCsv(bytes)
    Repo.importCommit(csv)
        .onSuccess { report ->
            activity.csvBytes = null
            activity.content.removeAllViews()
            activity.content.addView(activity.makeTextView("Importação concluída", 17f, 8))
            activity.content.addView(
                activity.makeTextView(
                    "${report.created} criado(s) · ${report.skipped} já existiam · " +
                        "${report.failed} com erros. Os anúncios ficaram em rascunho: " +
                        "revê-os em «Área do proprietário» e submete-os.",
                    0f,
                    14,
                ),
            )
        }
        .onFailure { Toast.makeText(activity, activity.errorMessage(it), Toast.LENGTH_LONG).show() }
}


suspend fun importPreview(activity: AgencyActivity, uri: Uri) {
    // The read runs on the IO dispatcher. The result is null when the resolver returns no stream.
    val bytes = withContext(Dispatchers.IO) {
        activity.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }
    // Null and zero-length files are both rejected before anything is stored or sent.
    if (bytes == null || bytes.isEmpty()) {
        Toast.makeText(activity, "Não foi possível ler o ficheiro.", Toast.LENGTH_LONG).show()
        return
    }
    // Stored before the preview request, so csvBytes stays set even if the preview fails.
    activity.csvBytes = bytes
    val csv = activity.readCsv(bytes)
    Repo.importPreview(csv)
        .onSuccess { report ->
            activity.content.removeAllViews()
            activity.content.addView(activity.makeTextView("Resultado da análise", 17f, 8))
            activity.content.addView(
                activity.makeTextView(
                    "${report.validRows} linha(s) válida(s) · ${report.invalidRows} com erros · " +
                        "${report.totalRows} no total",
                    0f,
                    14,
                ),
            )
            // Apenas as linhas problemáticas são detalhadas (amostragem em ecrã).
            for (row in report.rows.orEmpty().filter { !it.ok }.take(8)) {
                activity.content.addView(
                    activity.makeTextView(
                        "Linha ${row.line}: ${row.errors.orEmpty().joinToString("; ")}",
                        13f,
                        4,
                    ),
                )
            }
            // The import button appears only when at least one row is valid.
            if (report.validRows > 0) {
                activity.content.addView(
                    activity.makeButton("Importar ${report.validRows} anúncio(s)") {
                        activity.commit()
                    },
                )
            }
            activity.content.addView(
                activity.makeButton("Escolher outro ficheiro") { activity.pickFile() },
            )
        }
        .onFailure { Toast.makeText(activity, activity.errorMessage(it), Toast.LENGTH_LONG).show() }
}


suspend fun revokeInvite(activity: AgencyActivity, id: String) {
    Repo.revokeInvite(id)
        .onSuccess { activity.reload() }
        .onFailure { Toast.makeText(activity, activity.errorMessage(it), Toast.LENGTH_LONG).show() }
}
