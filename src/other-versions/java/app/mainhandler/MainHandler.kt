/*
 * Creates main-thread Handlers whose messages are asynchronous where the platform allows, and
 * builds a MainHandlerContext from one when the object is first initialised.
 */
package app.mainhandler

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandler {
    @Volatile private var choreographer: Choreographer? = null

    init {
        // Builds the main-thread context eagerly; a failure yields null.
        val contextOrNull = runCatching {
            MainHandlerContext(createHandler(Looper.getMainLooper()), false)
        }.getOrNull()
    }

    fun createHandler(looper: Looper): Handler {
        // On API 28+ Handler.createAsync is reached by reflection. Below that, the three-argument
        // constructor with async set to true is tried. Only a missing constructor falls back to a
        // plain Handler; any other reflection failure propagates.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }

        return try {
            val handlerClass = Handler::class.java
            val constructor =
                handlerClass.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
            constructor.newInstance(looper, null, java.lang.Boolean.TRUE)
        } catch (_: NoSuchMethodException) {
            Handler(looper)
        }
    }
}
