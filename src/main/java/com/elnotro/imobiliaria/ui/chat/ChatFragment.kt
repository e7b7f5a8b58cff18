/*
 * Shows the signed-in user's chat list, or an empty or logged-out state, in a fragment that the
 * host activity shows and hides as a tab. Whenever it resumes or becomes visible again, load
 * checks login, fetches chats from Repo in the view's lifecycle scope, and either hands them to
 * the private ChatAdapter or calls showEmpty. showEmpty rewires the shared action button, so where
 * it leads depends on the latest load outcome. Tapping a row opens ChatDetailActivity with a
 * display name taken from the contact, then the advertiser, then the listing title.
 */
package com.elnotro.imobiliaria.ui.chat

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Chat
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.databinding.FragmentChatBinding
import com.elnotro.imobiliaria.databinding.ItemChatBinding
import com.elnotro.imobiliaria.ui.MainActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.util.Format
import com.elnotro.imobiliaria.util.Ui
import kotlinx.coroutines.launch

class ChatFragment : Fragment() {

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView so the
     * fragment holds no views after they are destroyed; binding throws if read outside that
     * window.
     */
    private var _binding: FragmentChatBinding? = null
    private val binding get() = _binding!!
    private lateinit var adapter: ChatAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Ui.statusBarAuto(requireActivity(), requireContext().getColor(R.color.backgroundBrand))

        adapter = ChatAdapter { chat ->
            val name = chat.contactName.ifBlank { null } ?: chat.advertiser?.name ?: chat.listing?.title
            startActivity(
                ChatDetailActivity.intent(
                    requireContext(),
                    chat.id, name, chat.listing?.title
                )
            )
        }
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter

        // Default action goes to the home tab; showEmpty(false) replaces it with the login screen
        // and showEmpty(true) restores it.
        binding.btAction.setOnClickListener {
            (requireActivity() as? MainActivity)?.selectTab(R.id.nav_home)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment does not run onResume, so this reloads on tab switches;
        // isResumed skips the call while paused.
        if (!hidden && isResumed) {
            Ui.statusBarAuto(requireActivity(), requireContext().getColor(R.color.backgroundBrand))
            load()
        }
    }

    /**
     * Reloading on every resume picks up a new login or changed unread counts after returning from
     * another activity.
     */
    override fun onResume() { super.onResume(); load() }

    private fun load() {
        if (!ApiConfig.isLoggedIn()) {
            showEmpty(loggedIn = false)
            return
        }
        // The coroutine is cancelled with the view, so the binding is not touched after
        // onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repo.chats()
            res.onSuccess {
                // Null items are treated the same as an empty list.
                val chats = it.items ?: emptyList()
                if (chats.isEmpty()) showEmpty(true)
                else {
                    binding.empty.visibility = View.GONE
                    binding.recycler.visibility = View.VISIBLE
                    adapter.submit(chats)
                }
            }
            // Any failure shows the logged-in empty state rather than an error message.
            res.onFailure { showEmpty(true) }
        }
    }

    private fun showEmpty(loggedIn: Boolean) {
        binding.recycler.visibility = View.GONE
        binding.empty.visibility = View.VISIBLE
        if (loggedIn) {
            binding.tvTitle.text = getString(R.string.chat_empty_title)
            binding.tvText.text = getString(R.string.chat_empty_text)
            binding.btAction.text = getString(R.string.chat_search_cta)
            // restaura a ação padrão do botão (pode ter sido trocada pelo login)
            binding.btAction.setOnClickListener {
                (requireActivity() as? MainActivity)?.selectTab(R.id.nav_home)
            }
        } else {
            binding.tvTitle.text = getString(R.string.chat_empty_logged_out_title)
            binding.tvText.text = getString(R.string.chat_empty_logged_out_text)
            binding.btAction.text = getString(R.string.fav_login_cta)
            binding.btAction.setOnClickListener {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    private class ChatAdapter(
        private val onClick: (Chat) -> Unit
    ) : RecyclerView.Adapter<ChatAdapter.VH>() {
        private val items = ArrayList<Chat>()
        @SuppressLint("NotifyDataSetChanged")
        fun submit(list: List<Chat>) { items.clear(); items.addAll(list); notifyDataSetChanged() }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(ItemChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        override fun getItemCount() = items.size
        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])

        inner class VH(private val b: ItemChatBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(chat: Chat) {
                // Same fallback as the click handler, but ending in an empty string so the text is
                // never null.
                b.tvName.text = chat.contactName.ifBlank { null } ?: chat.advertiser?.name ?: chat.listing?.title ?: ""
                b.tvLast.text = chat.lastMessage ?: ""
                b.tvTime.text = Format.relative(chat.lastMessageAt)
                b.thumb.load(chat.listing?.coverUrl) { crossfade(true) }
                // The badge shows only for a positive count; its text is set either way.
                b.tvUnread.visibility = if (chat.unread > 0) View.VISIBLE else View.GONE
                b.tvUnread.text = chat.unread.toString()
                b.root.setOnClickListener { onClick(chat) }
            }
        }
    }
}
