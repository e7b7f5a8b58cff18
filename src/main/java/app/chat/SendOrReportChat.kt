/*
 * Runs one chat action for the given ChatDetailActivity, using its chatId and the given text. kind
 * 0 calls Repo.reportChat and shows the outcome as a long Toast. Any other kind calls
 * Repo.sendMessage, and only a successful send calls activity.onMessageSent.
 */
package app.chat

import android.widget.Toast

import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.data.isForbidden
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity

/**
 * Case 0 reports the open chat with the given text; any other case sends the given text
 * as a message to it.
 */
class SendOrReportChat(private val activity: ChatDetailActivity, private val text: String, private val kind: Int) {
    suspend operator fun invoke() { when (kind) {
    0 -> Toast.makeText(
                    activity,
                    if (Repo.reportChat(activity.chatId, text).isFailure) {
                        R.string.generic_error
                    } else {
                        R.string.report_sent
                    },
                    Toast.LENGTH_LONG
                ).show()
    else -> {
                // onSuccess returns the same Result, so a failure still reaches the handler below.
                val result = Repo.sendMessage(activity.chatId, text).onSuccess {
                    activity.onMessageSent()
                }
                // A forbidden error gets the blocked-chat message; any other failure gets the
                // generic one.
                result.onFailure { error ->
                    Toast.makeText(
                        activity,
                        if (error.isForbidden) {
                            R.string.chat_send_blocked
                        } else {
                            R.string.generic_error
                        },
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
    } }
}
