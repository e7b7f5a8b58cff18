package app.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnotro.imobiliaria.ui.results.ResultsActivity

/** Pages the results list: loads the next page once the end of the list comes close. */
class ScrollHandler(val activity: ResultsActivity) : RecyclerView.OnScrollListener() {
    // Called after the list has scrolled by dx, dy.
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !activity.isLoading && !activity.isLastPage) {
            val manager = view.layoutManager as LinearLayoutManager
            val lastVisible = manager.findLastVisibleItemPosition()
            val itemCount = view.adapter!!.itemCount
            // For example, with 20 items, reaching index 17 requests the next page.
            if (lastVisible >= itemCount - 3) {
                activity.loadPage(activity.currentPage + 1, false)
            }
        }
    }
}
