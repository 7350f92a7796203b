// Stand-in for Pager2Banner's IndicatorView: a row of dots, the current page's dot in the selector colour.
package com.to.aboomy.pager2banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * Only plain round dots of fixed size and spacing are drawn here, unlike Pager2Banner's
 * IndicatorView, which also offers other styles and setters for radius and spacing.
 */
class IndicatorView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3 * resources.displayMetrics.density
    private val spacing = 6 * resources.displayMetrics.density
    private var color = Color.GRAY
    private var selectorColor = Color.WHITE
    private var count = 0
    private var current = 0

    fun setIndicatorColor(color: Int) = apply { this.color = color }

    fun setIndicatorSelectorColor(color: Int) = apply { selectorColor = color }

    internal fun setCount(count: Int, current: Int) {
        this.count = count
        this.current = current
        requestLayout()
        invalidate()
    }

    internal fun setCurrent(current: Int) {
        this.current = current
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(maxOf(0, ((2 * radius + spacing) * count - spacing).toInt()), (2 * radius).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until count) {
            paint.color = if (i == current) selectorColor else color
            canvas.drawCircle(radius + i * (2 * radius + spacing), radius, radius, paint)
        }
    }
}
