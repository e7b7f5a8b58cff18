package app.media

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

// Kind 0 acts as the insets listener (the only kind the app uses).
class DeferredAction(val kind: Int, val target: Any?) : OnApplyWindowInsetsListener {
    // Pads the content by the insets and sizes the status bar view to the top inset.
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Kind 0 requires target to be the status bar View.
        val statusBar = (target as View)
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.displayCutout()
        )

        // The content view is padded on all four sides. The top value also sets the status bar
        // view's height, so the two line up.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)

        // If the status bar view has no layout params, this throws instead of sizing it.
        statusBar.layoutParams?.let { params ->
            params.height = bars.top
            statusBar.layoutParams = params
        } ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

        return WindowInsetsCompat.CONSUMED
    }
}
