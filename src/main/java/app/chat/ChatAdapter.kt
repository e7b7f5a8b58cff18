/*
 * Binds a RecyclerView list of either chat messages or gallery photos, with the choice fixed at
 * construction. onCreateViewHolder and onBindViewHolder both switch on mode, so each adapter
 * inflates one layout and casts every holder and item to the type that mode implies. Message
 * binding sets the text, an optional Coil-loaded attachment, a local time and the bubble's side;
 * photo binding passes each item to Coil.
 */
package app.chat

import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Message
import com.elnotro.imobiliaria.databinding.ItemGalleryPhotoBinding
import com.elnotro.imobiliaria.databinding.ItemMessageBinding

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * One adapter for two uses, picked by [mode]: 0 shows chat messages, 1 shows gallery
 * photos.
 */
class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val mode: Int

    val items: ArrayList<Any?>

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter.
     */
    constructor(photos: ArrayList<*>) : super() {
        mode = 1
        items = ArrayList(photos)
    }

    /**
     * Starts empty; callers fill items, and every entry must be a Message or the cast when binding
     * fails.
     */
    constructor() : super() {
        mode = 0
        items = ArrayList()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val binding = (holder as MessageViewHolder).binding
                val message = items[position] as Message
                val tvText = binding.tvText
                val ivAttachment = binding.ivAttachment
                val bubble = binding.bubble
                tvText.text = message.text
                val attachmentUrl = message.attachmentUrl
                // Null, empty or whitespace-only URLs count as no attachment. Visibility is set on
                // every bind because holders are recycled.
                val hasAttachment = !attachmentUrl.isNullOrBlank()
                ivAttachment.visibility = if (hasAttachment) View.VISIBLE else View.GONE
                if (hasAttachment) {
                    ivAttachment.load(attachmentUrl) {
                        crossfade(true)
                        val token = ApiConfig.token
                        // The session goes only to the app's own server, never to another host a link names.
                        if (token != null && Uri.parse(attachmentUrl).authority == Uri.parse(ApiConfig.baseUrl).authority) {
                            addHeader("Authorization", "Bearer $token")
                        }
                    }
                }
                // A blank text hides the text view, so an attachment-only message shows just the
                // image.
                binding.tvText.visibility = if (message.text.isBlank()) View.GONE else View.VISIBLE
                val tvTime = binding.tvTime
                val createdAt = message.createdAt
                var time = ""
                // An ISO-8601 instant ending in Z is shown as hours and minutes in the device's
                // zone. A missing value leaves the time empty, and so does one Instant.parse
                // rejects, which is also logged as a warning.
                if (!createdAt.isNullOrBlank()) {
                    try {
                        val instant = Instant.parse(createdAt)
                        time = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault()).format(instant)
                    } catch (e: Exception) {
                        Log.w("LumenoFormat", "Hora inv\u00e1lida: $createdAt", e)
                    }
                }
                tvTime.text = time
                val mine = message.sender == "me"
                // Assumes the bubble's parent is a FrameLayout. Sender "me" puts the bubble at the
                // end edge with the selected-chip background; any other sender puts it at the
                // start edge with the card background.
                val params = bubble.layoutParams as FrameLayout.LayoutParams
                params.gravity = if (mine) Gravity.END else Gravity.START
                bubble.layoutParams = params
                bubble.setBackgroundResource(if (mine) R.drawable.bg_chip_selected else R.drawable.bg_card)
            }
            else -> {
                val photo = (holder as PhotoViewHolder).binding.root
                val item = items[position]
                photo.load(item) {
                    crossfade(true)
                }
            }
        }
    }

    /**
     * viewType is ignored: the holder type follows mode alone, matching the casts in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (mode) {
        0 -> MessageViewHolder(ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> PhotoViewHolder(ItemGalleryPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

class MessageViewHolder(val binding: ItemMessageBinding) : RecyclerView.ViewHolder(binding.root)

class PhotoViewHolder(val binding: ItemGalleryPhotoBinding) : RecyclerView.ViewHolder(binding.root)
