package app.chat

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.checks.Checks
import app.concat.AdapterController
import app.gallery.PhotoViewHolder
import app.scroll.AdapterWrapper

import coil.load

import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Message
import com.elnotro.imobiliaria.databinding.ItemGalleryPhotoBinding
import com.elnotro.imobiliaria.databinding.ItemMessageBinding

import java.lang.ref.WeakReference
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * One adapter for three uses, picked by [mode]: 0 shows chat messages, 1 shows gallery
 * photos and 2 shows the items of other adapters one after another.
 */
class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val mode: Int

    val items: Any

    constructor(vararg adapters: RecyclerView.Adapter<*>) : super() {
        mode = 2
        val list = adapters.asList()
        val controller = AdapterController(this)
        items = controller
        for (adapter in list) {
            val wrappers = controller.wrappers
            val index = wrappers.size
            if (index < 0 || index > wrappers.size) {
                throw IndexOutOfBoundsException("Index must be between 0 and " + wrappers.size + ". Given:" + index)
            }
            if (controller.stableIdMode != 1) {
                Checks.requireTrue(
                    "All sub adapters must have stable ids when stable id mode is ISOLATED_STABLE_IDS or SHARED_STABLE_IDS",
                    adapter.hasStableIds()
                )
            } else if (adapter.hasStableIds()) {
                Log.w(
                    "ConcatAdapter",
                    "Stable ids in the adapter will be ignored as the ConcatAdapter is configured not to have stable ids"
                )
            }
            var existing = -1
            for (i in wrappers.indices) {
                if (wrappers[i].adapter === adapter) {
                    existing = i
                    break
                }
            }
            // An adapter that is already chained is not added twice.
            if (existing != -1) {
                continue
            }
            val wrapper = AdapterWrapper(adapter, controller, controller.viewTypes, controller.idSource.lookup)
            wrappers.add(index, wrapper)
            for (reference in controller.attachedViews) {
                val view = reference.get()
                if (view != null) {
                    adapter.onAttachedToRecyclerView(view)
                }
            }
            if (wrapper.cachedItemCount > 0) {
                (controller.owner as ChatAdapter).notifyItemRangeInserted(
                    controller.countItemsBefore(wrapper),
                    wrapper.cachedItemCount
                )
            }
            controller.onAdaptersChanged()
        }
        setHasStableIds(controller.stableIdMode != 1)
    }

    constructor(photos: ArrayList<*>) : super() {
        mode = 1
        items = photos
    }

    constructor() : super() {
        mode = 0
        items = ArrayList<Message>()
    }

    override fun getItemCount(): Int = when (mode) {
        0 -> (items as ArrayList<*>).size
        1 -> (items as ArrayList<*>).size
        else -> {
            var count = 0
            for (wrapper in (items as AdapterController).wrappers) {
                count += wrapper.cachedItemCount
            }
            count
        }
    }

    override fun getItemId(position: Int): Long = when (mode) {
        2 -> {
            val controller = items as AdapterController
            val located = controller.findPosition(position)
            val wrapper = located.wrapper
            wrapper.adapter.getItemId(located.localPosition)
            located.inUse = false
            located.wrapper = null
            located.localPosition = -1
            controller.reusablePosition = located
            // Chained items never report a stable id.
            -1L
        }
        else -> super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int = when (mode) {
        2 -> {
            val controller = items as AdapterController
            val located = controller.findPosition(position)
            val wrapper = located.wrapper
            val localPosition = located.localPosition
            val lookup = wrapper.typeLookup
            val localType = wrapper.adapter.getItemViewType(localPosition)
            val index = lookup.localToGlobal.indexOfKey(localType)
            val globalType: Int
            if (index > -1) {
                globalType = lookup.localToGlobal.valueAt(index)
            } else {
                // First time this local type is seen: hand out the next global type for it.
                val registry = lookup.registry
                val owner = lookup.wrapper
                globalType = registry.nextViewType
                registry.nextViewType = globalType + 1
                registry.wrappersByType.put(globalType, owner)
                lookup.localToGlobal.put(localType, globalType)
                lookup.globalToLocal.put(globalType, localType)
            }
            located.inUse = false
            located.wrapper = null
            located.localPosition = -1
            controller.reusablePosition = located
            globalType
        }
        else -> super.getItemViewType(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        when (mode) {
            2 -> {
                val controller = items as AdapterController
                val attached = controller.attachedViews
                for (reference in attached) {
                    if (reference.get() === recyclerView) {
                        return
                    }
                }
                attached.add(WeakReference(recyclerView))
                for (wrapper in controller.wrappers) {
                    wrapper.adapter.onAttachedToRecyclerView(recyclerView)
                }
            }
            else -> return
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val binding = (holder as MessageViewHolder).binding
                val message = (items as ArrayList<*>)[position] as Message
                val tvText = binding.tvText
                val ivAttachment = binding.ivAttachment
                val bubble = binding.bubble
                tvText.text = message.text
                val attachmentUrl = message.attachmentUrl
                val hasAttachment = !attachmentUrl.isNullOrBlank()
                ivAttachment.visibility = if (hasAttachment) View.VISIBLE else View.GONE
                if (hasAttachment) {
                    ivAttachment.load(attachmentUrl) {
                        crossfade(true)
                        val token = ApiConfig.token
                        if (token != null) {
                            addHeader("Authorization", "Bearer $token")
                        }
                    }
                }
                binding.tvText.visibility = if (message.text.isBlank()) View.GONE else View.VISIBLE
                val tvTime = binding.tvTime
                val createdAt = message.createdAt
                var time = ""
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
                val params = bubble.layoutParams as FrameLayout.LayoutParams
                params.gravity = if (mine) Gravity.END else Gravity.START
                bubble.layoutParams = params
                bubble.setBackgroundResource(if (mine) R.drawable.bg_chip_selected else R.drawable.bg_card)
            }
            1 -> {
                val photo = (holder as PhotoViewHolder).binding.root
                val item = (items as ArrayList<*>)[position]
                photo.load(item) {
                    crossfade(true)
                }
            }
            else -> {
                val controller = items as AdapterController
                val located = controller.findPosition(position)
                controller.boundHolders.put(holder, located.wrapper)
                val wrapper = located.wrapper
                wrapper.adapter.bindViewHolder(holder, located.localPosition)
                located.inUse = false
                located.wrapper = null
                located.localPosition = -1
                controller.reusablePosition = located
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (mode) {
        0 -> MessageViewHolder(ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        1 -> PhotoViewHolder(ItemGalleryPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> {
            val wrapper = (items as AdapterController).viewTypes.wrappersByType.get(viewType)
                ?: throw IllegalArgumentException("Cannot find the wrapper for global view type $viewType")
            val lookup = wrapper.typeLookup
            val globalToLocal = lookup.globalToLocal
            val index = globalToLocal.indexOfKey(viewType)
            if (index < 0) {
                throw IllegalStateException(
                    "requested global type " + viewType + " does not belong to the adapter:" + lookup.wrapper.adapter
                )
            }
            val localType = globalToLocal.valueAt(index)
            wrapper.adapter.onCreateViewHolder(parent, localType)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        when (mode) {
            2 -> {
                val controller = items as AdapterController
                val attached = controller.attachedViews
                for (i in attached.size - 1 downTo 0) {
                    val reference = attached[i]
                    if (reference.get() == null) {
                        attached.removeAt(i)
                    } else if (reference.get() === recyclerView) {
                        attached.removeAt(i)
                        break
                    }
                }
                for (wrapper in controller.wrappers) {
                    wrapper.adapter.onDetachedFromRecyclerView(recyclerView)
                }
            }
            else -> return
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = when (mode) {
        2 -> {
            val controller = items as AdapterController
            val bound = controller.boundHolders
            val wrapper = bound[holder] ?: throw IllegalStateException(
                "Cannot find wrapper for " + holder + ", seems like it is not bound by this adapter: " + controller
            )
            val result = wrapper.adapter.onFailedToRecycleView(holder)
            bound.remove(holder)
            result
        }
        else -> super.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (mode) {
            2 -> (items as AdapterController).wrapperFor(holder).adapter.onViewAttachedToWindow(holder)
            else -> return
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (mode) {
            2 -> (items as AdapterController).wrapperFor(holder).adapter.onViewDetachedFromWindow(holder)
            else -> return
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (mode) {
            2 -> {
                val controller = items as AdapterController
                val bound = controller.boundHolders
                val wrapper = bound[holder] ?: throw IllegalStateException(
                    "Cannot find wrapper for " + holder + ", seems like it is not bound by this adapter: " + controller
                )
                wrapper.adapter.onViewRecycled(holder)
                bound.remove(holder)
            }
            else -> return
        }
    }
}
