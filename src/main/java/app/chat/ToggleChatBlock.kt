package app.chat

import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity

import kotlinx.coroutines.delay

/**
 * Chat screen work picked by [kind]: 0 loads the messages, 1 reloads them every 5 seconds,
 * 2 runs that reloading while the screen is started, any other value blocks or unblocks the chat.
 */
class ToggleChatBlock(private val activity: ChatDetailActivity, private val kind: Int) {
    suspend operator fun invoke() { when (kind) {
    0 -> activity.loadMessages(true)
    1 -> {
        // Waits before each reload, the first one included.
        while (true) {
            delay(5000L)
            activity.loadMessages(false)
        }
    }
    2 -> activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        ToggleChatBlock(activity, 1)()
    }
    else -> {
                val result = if (activity.isBlocked) Repo.unblockChat(
                    activity.chatId
                ) else Repo.blockChat(activity.chatId)
                val message = if (result.isFailure) {
                    R.string.generic_error
                } else if (activity.isBlocked) {
                    R.string.chat_unblocked
                } else {
                    R.string.chat_blocked
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                activity.loadMessages(false)
            }
    } }
}
