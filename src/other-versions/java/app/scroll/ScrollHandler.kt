/*
 * For kind 0, each scroll of the RecyclerView recomputes state on the l_2 target. It first decides
 * per axis whether the view's scroll range exceeds r or q and whether that size reaches a. When
 * neither axis qualifies, it calls f(0) and stops. Otherwise it derives a position and a length
 * for each qualifying axis from the scroll offset and range, then calls f(1) when v is 0 or 1. Any
 * other kind leaves the target untouched.
 */
package app.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import app.scroll.l_2
import app.scroll.s0_2

// Library residue (RecyclerView FastScroller.updateScrollPosition) cut from app/scroll/ScrollHandler.kt, which keeps
// the results paging in src/main/java.
class ScrollHandler(val kind: Int, val target: Any) : s0_2() {
    // Called after the list has scrolled by dx, dy.
    override fun b(view: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val scroller = target as l_2
                val horizontalOffset = view.computeHorizontalScrollOffset()
                val verticalOffset = view.computeVerticalScrollOffset()
                val minSize = scroller.a
                val verticalScrollRange = scroller.s.computeVerticalScrollRange()
                scroller.t = verticalScrollRange - scroller.r > 0 && scroller.r >= minSize
                val horizontalScrollRange = scroller.s.computeHorizontalScrollRange()
                scroller.u = horizontalScrollRange - scroller.q > 0 && scroller.q >= minSize
                // f(0) is skipped when v is already 0, so repeated scrolls do not repeat the call.
                if (!scroller.t && !scroller.u) {
                    if (scroller.v != 0) {
                        scroller.f(0)
                    }
                    return
                }
                val verticalRange = scroller.r
                if (scroller.t) {
                    // Example: offset 100, r 400, range 1600 gives drag 300. That makes l =
                    // 300·400/1600 = 75 and k = min(400, 160000/1600) = 100. The k term uses
                    // integer division.
                    val drag = verticalOffset + verticalRange / 2f
                    scroller.l = (drag * verticalRange / verticalScrollRange).toInt()
                    scroller.k = Math.min(verticalRange, (verticalRange * verticalRange) / verticalScrollRange)
                }
                val horizontalRange = scroller.q
                if (scroller.u) {
                    val drag = horizontalOffset + horizontalRange / 2f
                    scroller.o = (drag * horizontalRange / horizontalScrollRange).toInt()
                    scroller.n = Math.min(horizontalRange, (horizontalRange * horizontalRange) / horizontalScrollRange)
                }
                val state = scroller.v
                // States other than 0 and 1 are left as they are.
                if (state == 0 || state == 1) {
                    scroller.f(1)
                }
            }
        }
    }
}
