/*
 * Runs one of four jobs chosen by kind, each casting target to the type its branch expects, so a
 * kind paired with the wrong target fails with ClassCastException. Kinds 1 to 3 each open a
 * transaction on the database they obtain. They mark it successful only after all their statements
 * run, and end it in a finally block, so an exception leaves nothing committed.
 */
package app.media

import android.view.View
import a1.v_2
import a3.b_2
import o0.q_2
import o0.v1_2
import o6.o_2
import o6.w_2
import s2.i

// Library residue (Google datatransport SQLiteEventStore code) cut from app/media/DeferredAction.kt, which
// keeps kind 0, the app's insets listener, in src/main/java.
class DeferredAction(val kind: Int, val target: Any?) : q_2, b_2 {
    override fun b(): Any? {
        when (kind) {
            1 -> {
                val hVar = target as z2.h
                val logEventDroppedCounts = v2.a_2.e
                val aVar = w_2().apply {
                    h_2 = null
                    i_2 = ArrayList<Any?>()
                    j = null
                    g = ""
                }
                val hashMap = HashMap<Any?, Any?>()

                // Every row of log_event_dropped is read, and the cursor is passed to z2.h.A
                // together with an o_2 built from the target, the empty map and the w_2 above. The
                // result comes back cast to v2.a_2.
                val readableDatabase = hVar.a()
                readableDatabase.beginTransaction()

                val metrics = try {
                    val result = z2.h.A(
                        readableDatabase.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        o_2(hVar, hashMap, aVar, 4)
                    ) as v2.a_2
                    readableDatabase.setTransactionSuccessful()
                    result
                } finally {
                    readableDatabase.endTransaction()
                }
                return metrics
            }
            2 -> {
                val dVar = target as z2.h
                // Rows with timestamp_ms below this cutoff are expired. The same args array feeds
                // both the count query and the delete, so both use one cutoff.
                val cutoff = dVar.h.e() - dVar.j.d
                val database = dVar.a()
                database.beginTransaction()

                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        // Each transport's expired count goes to l with MESSAGE_TOO_OLD before any
                        // row is deleted. The cursor is closed even if that call throws.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)

                            dVar.l(count, v2.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }

                    // delete returns the number of rows removed, and that number is what this
                    // branch returns.
                    val delete = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    delete
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            3 -> {
                val store = (target as c7.b_2).i as z2.h
                val database = store.a()
                database.beginTransaction()

                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // Clears all dropped counts and writes store.h.e() into last_metrics_upload_ms
                    // in one transaction, so neither change is committed without the other.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.h.e()).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                val hVar = target as w_2
                // Calls u with 1 and false for each element returned for d9.a_2(28). This branch
                // opens no transaction and returns null.
                val contexts = (hVar.h_2 as z2.h).j(d9.a_2(28)) as Iterable<i>

                for (context in contexts) {
                    (hVar.i_2 as v_2).u(context, 1, false)
                }
                return null
            }
        }
    }
}
