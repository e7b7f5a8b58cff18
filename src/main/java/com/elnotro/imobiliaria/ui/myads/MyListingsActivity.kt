/*
 * Lists the signed-in owner's listings and opens EditListingActivity for a tapped row. Each
 * onResume fetches Repo.myListings, replaces the adapter's whole list and switches between the
 * recycler and the empty layout. An UnauthorizedException sends the user to login and closes this
 * screen. Any other failure shows the empty layout and hides the rows from an earlier load without
 * clearing them. MyListingAdapter keeps its rows in a mutable list that only the activity fills,
 * and maps each status string to a label and a colour.
 */
package com.elnotro.imobiliaria.ui.myads

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.data.UnauthorizedException
import com.elnotro.imobiliaria.databinding.ActivityMyListingsBinding
import com.elnotro.imobiliaria.databinding.ItemMyListingBinding
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.util.Format
import kotlinx.coroutines.launch

/** The owner's listings, each with its status; a row opens the editor. */
class MyListingsActivity : AppCompatActivity() {

    lateinit var binding: ActivityMyListingsBinding
    /**
     * Row clicks pass the listing's id to EditListingActivity.intent; the adapter is built when
     * the activity is constructed, before onCreate attaches it.
     */
    val adapter = MyListingAdapter { startActivity(EditListingActivity.intent(this, it.id)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyListingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btBack.setOnClickListener { finish() }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
    }

    // Reloads on every return, so edits, status changes and archiving show at once.
    override fun onResume() {
        super.onResume()
        // load is a suspend function, so it runs in lifecycleScope, which cancels it when the
        // activity is destroyed.
        lifecycleScope.launch { load() }
    }

    private suspend fun load() {
        // A success whose items field is null counts as empty, e.g. items=null gives zero rows and
        // shows the empty layout.
        Repo.myListings().fold(
            onSuccess = { response ->
                val items = response.items ?: emptyList()
                with(adapter) {
                    // The same list instance the adapter reads is cleared and refilled, followed
                    // by a full redraw, because rows may have been added, removed or changed.
                    this.items.clear()
                    this.items.addAll(items)
                    notifyDataSetChanged()
                }
                binding.emptyLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                binding.recycler.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            },
            onFailure = {
                if (it is UnauthorizedException) {
                    Toast.makeText(this, "Sessão expirada. Entra novamente.", Toast.LENGTH_LONG).show()
                    // Login is started as a plain activity rather than for a result, so this
                    // screen never learns whether the login succeeded.
                    startActivity(Intent(this, LoginActivity::class.java))
                    // Finishing the activity drops this screen, so going back from login does not
                    // return to it.
                    finish()
                } else {
                    binding.emptyLayout.visibility = View.VISIBLE
                    binding.recycler.visibility = View.GONE
                }
            },
        )
    }
}

/** Rows of [MyListingsActivity]: price, title, cover (first photo), status label and colour. */
class MyListingAdapter(private val onClick: (Listing) -> Unit) : RecyclerView.Adapter<MyListingAdapter.Holder>() {

    /**
     * Filled only by MyListingsActivity.load; whoever changes it must notify the adapter
     * afterwards.
     */
    val items = ArrayList<Listing>()

    class Holder(val binding: ItemMyListingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemMyListingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val b = holder.binding
        val context = b.root.context
        b.tvTitle.text = item.title
        b.tvPrice.text = Format.priceWithSymbol(item.price)
        // Any status not listed here is shown as archived.
        val (label, color) = when (item.status) {
            "rented" -> R.string.status_rented to R.color.mono60
            "rejected" -> R.string.status_rejected to R.color.negative40
            "reserved" -> R.string.status_reserved to R.color.info40
            "sold" -> R.string.status_sold to R.color.mono60
            "draft" -> R.string.status_draft to R.color.mono50
            "published" -> R.string.status_published to R.color.positive40
            "pending_review" -> R.string.status_pending_review to R.color.orange50
            else -> R.string.status_archived to R.color.mono40
        }
        // The status sets both text and colour, e.g. "pending_review" shows status_pending_review
        // in orange50.
        b.tvStatus.setText(label)
        b.tvStatus.setTextColor(context.getColor(color))
        // The cover is the first media item whose type is "photo"; none leaves it empty.
        b.cover.load(item.media?.firstOrNull { it.type == "photo" }?.url)
        // The listener is set again on every bind so that a recycled holder opens the listing now
        // bound to it, not an earlier one.
        b.root.setOnClickListener { onClick(item) }
    }
}
