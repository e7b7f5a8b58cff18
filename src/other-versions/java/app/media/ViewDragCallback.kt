/*
 * Declares capture, release, drag-state, position and clamping callbacks for subclasses, with zero
 * drag ranges and an empty capture hook as defaults. It also provides static helpers for adding
 * suppressed exceptions, making singleton lists and running a suspend block.
 */
package app.media

import android.view.View
import u8.l_2
import u8.p0_2
import y8.s_2
import java.util.Collections
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class ViewDragCallback {
    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    abstract fun onViewDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)

    abstract fun clampViewPositionHorizontal(child: View, left: Int): Int

    abstract fun clampViewPositionVertical(child: View, top: Int): Int

    open fun getViewHorizontalDragRange(child: View): Int = 0

    open fun getViewVerticalDragRange(): Int = 0

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}
    companion object {
        @JvmStatic
        fun addSuppressed(e1: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects a throwable suppressing itself, so the same instance
            // is skipped. When g8.a_2.a holds a value below 19, the method stored in f8.a_2.a is
            // invoked instead, and nothing is added if that method is null.
            if (e1 !== exception) {
                val major = g8.a_2.a
                if (major != null && major < 19) {
                    val method = f8.a_2.a
                    if (method != null) {
                        method.invoke(e1, exception)
                        return
                    }
                } else {
                    e1.addSuppressed(exception)
                }
            }
        }

        @JvmStatic
        fun toSingletonList(element: Any?): List<Any?> =
            Collections.singletonList(element)

        @JvmStatic
        fun executeSuspend(s: s_2, s1: s_2, p2: (Any?, Any?) -> Any?): Any? {
            val objInvoke: Any? = try {
                // The block is called with the arguments in the order (s1, s). A throw is wrapped
                // in l_2 rather than propagated here.
                p2.invoke(s1, s)
            } catch (th: Throwable) {
                l_2(th, false)
            }
            val awSynchronized = COROUTINE_SUSPENDED
            var result: Any? = awSynchronized
            // COROUTINE_SUSPENDED from the block is returned unchanged. Any other value goes
            // through s.E: u8.w_2.e also yields COROUTINE_SUSPENDED, an l_2 rethrows its stored
            // throwable, and a p0_2 with a non-null a is unwrapped to that value.
            if (objInvoke !== awSynchronized) {
                val objE = s.E(objInvoke)
                if (objE !== u8.w_2.e) {
                    if (objE is l_2) {
                        throw objE.a
                    } else {
                        val p0Var = objE as? p0_2
                        val value = p0Var?.a

                        if (value != null) {
                            result = value
                        } else {
                            result = objE
                        }
                    }
                }
            }
            return result
        }
    }
}
