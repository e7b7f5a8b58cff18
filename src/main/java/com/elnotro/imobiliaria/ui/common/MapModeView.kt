/*
 * Draws a mock map in code and one pin per listing. setListings stores each pin as a fraction of
 * the view's width and height and invalidates; onDraw scales those fractions by the current size,
 * painting background, parks, water, roads, then pins on top. A resize therefore moves pins with
 * the map without calling setListings again.
 */
package com.elnotro.imobiliaria.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ListingCard
import kotlin.math.abs

/** Mock map: listings as pins on a stylized street/park map. */
class MapModeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val bg = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFF7F8F4.toInt() }
    private val green = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE6F1E1.toInt() }
    private val water = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFCBE6F2.toInt() }
    private val road = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt(); style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND
    }
    private val roadEdge = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFE1E2DC.toInt(); style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND
    }
    private val pin = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.magenta40) }
    private val pinTop = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.yellow40) }
    private val pinRing = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt(); style = Paint.Style.STROKE }

    private var points: List<PointF> = emptyList()

    fun setListings(listings: List<ListingCard>) {
        if (listings.isEmpty()) { points = emptyList(); invalidate(); return }
        // Spread pins on a virtual grid across the view
        val cols = 4
        // Ceiling division: 5 listings give (5 + 3) / 4 = 2 rows, and index 4 lands at col 0, row
        // 1.
        val rows = ((listings.size + cols - 1) / cols).coerceAtLeast(1)
        points = listings.mapIndexed { i, l ->
            val col = i % cols
            val row = i / cols
            // Jitter comes from the id hash, so a listing gets the same offset on every call:
            // 0..36 over 37, minus 0.5, times 0.05 stays within about ±0.025.
            val jx = (abs(l.id.hashCode()) % 37 / 37f - 0.5f) * 0.05f
            val jy = (abs(l.id.hashCode() / 37) % 37 / 37f - 0.5f) * 0.05f
            // Col 3 reaches x 0.14 + 0.7 = 0.84; with one row, rows - 1 is raised from 0 to 1 so y
            // stays 0.16 plus jitter.
            PointF(0.14f + (col / (cols - 1f)) * 0.7f + jx,
                   0.16f + (row / (rows - 1f).coerceAtLeast(1f)) * 0.62f + jy)
        }.map { PointF(it.x.coerceIn(0.08f, 0.88f), it.y.coerceIn(0.08f, 0.9f)) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat(); val h = height.toFloat()
        // Skips drawing until the view has been measured.
        if (w == 0f || h == 0f) return
        canvas.drawRect(0f, 0f, w, h, bg)
        canvas.drawCircle(w * 0.18f, h * 0.22f, w * 0.22f, green)
        canvas.drawCircle(w * 0.78f, h * 0.16f, w * 0.30f, green)
        canvas.drawCircle(w * 0.62f, h * 0.78f, w * 0.26f, green)
        canvas.drawCircle(w * 0.10f, h * 0.72f, w * 0.20f, green)
        val wp = Path().apply {
            moveTo(w * 0.86f, -h * 0.05f); cubicTo(w * 0.74f, h * 0.25f, w * 0.98f, h * 0.55f, w * 0.80f, h * 1.05f)
            // The water shape extends past the right, top and bottom edges so it meets them
            // without a gap.
            lineTo(w * 1.05f, h * 1.05f); lineTo(w * 1.05f, -h * 0.05f); close()
        }
        canvas.drawPath(wp, water)

        road.strokeWidth = 9f * dpDensity
        roadEdge.strokeWidth = 12f * dpDensity
        val roads = listOf(
            (0f to 0.30f) to (1f to 0.38f),
            (0f to 0.62f) to (1f to 0.55f),
            (0.22f to 0f) to (0.30f to 1f),
            (0.55f to 0f) to (0.48f to 1f),
            (0f to 0.84f) to (0.72f to 0.92f),
        )
        // The wider edge stroke goes first so the road stroke on top leaves it showing as an
        // outline.
        for ((a, b) in roads) {
            canvas.drawLine(a.first * w, a.second * h, b.first * w, b.second * h, roadEdge)
            canvas.drawLine(a.first * w, a.second * h, b.first * w, b.second * h, road)
        }
        val pr = 8f * dpDensity
        pinRing.strokeWidth = 3f * dpDensity
        points.forEachIndexed { i, p ->
            val cx = p.x * w; val cy = p.y * h
            // Indexes 0, 5, 10 and so on use the pinTop colour, and the white ring is stroked over
            // each fill at the same radius.
            canvas.drawCircle(cx, cy, pr, if (i % 5 == 0) pinTop else pin)
            canvas.drawCircle(cx, cy, pr, pinRing)
        }
    }

    private val dpDensity: Float get() = resources.displayMetrics.density
}
