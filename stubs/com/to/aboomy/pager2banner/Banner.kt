// Stand-in for Pager2Banner's Banner: a ViewPager2 that loops (a copy page at each end), autoplays when asked and drives an IndicatorView.
package com.to.aboomy.pager2banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val viewPager2 = ViewPager2(context)
    private var inner: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var indicator: IndicatorView? = null
    private var outerListener: ViewPager2.OnPageChangeCallback? = null
    private var autoPlay = false
    // The real (unlooped) page shown or to be shown once there is data.
    private var page = 0

    private val turning = object : Runnable {
        override fun run() {
            // The page's own item is page + 1, so this scrolls to the next one.
            if (realCount() > 1) viewPager2.setCurrentItem(page + 2, true)
            postDelayed(this, AUTO_TURNING_TIME)
        }
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refresh()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = refresh()
    }

    init {
        addView(viewPager2, MATCH_PARENT, MATCH_PARENT)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                outerListener?.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                page = toReal(position)
                indicator?.setCurrent(page)
                outerListener?.onPageSelected(page)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Settled on a copy page: jump to the real page it copies.
                val item = viewPager2.currentItem
                if (state == ViewPager2.SCROLL_STATE_IDLE && realCount() > 1 && (item == 0 || item == realCount() + 1)) {
                    post { viewPager2.setCurrentItem(page + 1, false) }
                }
                outerListener?.onPageScrollStateChanged(state)
            }
        })
    }

    fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>): Banner {
        @Suppress("UNCHECKED_CAST")
        val real = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        inner?.unregisterAdapterDataObserver(dataObserver)
        inner = real
        real.registerAdapterDataObserver(dataObserver)
        page = 0
        viewPager2.adapter = LoopAdapter(real)
        refresh()
        return this
    }

    fun setAutoPlay(autoPlay: Boolean): Banner {
        this.autoPlay = autoPlay
        startTurning()
        return this
    }

    fun setIndicator(indicator: IndicatorView): Banner {
        this.indicator?.let { removeView(it) }
        this.indicator = indicator
        val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.bottomMargin = (10 * resources.displayMetrics.density).toInt()
        addView(indicator, params)
        indicator.setCount(realCount(), page)
        return this
    }

    fun setOrientation(orientation: Int): Banner {
        viewPager2.orientation = orientation
        return this
    }

    // ViewPager2 1.0.0 offers no public way to set its smooth-scroll time, so its own is kept.
    @Suppress("UNUSED_PARAMETER")
    fun setPagerScrollDuration(duration: Long): Banner = this

    fun setCurrentPage(page: Int) {
        this.page = page
        viewPager2.setCurrentItem(toItem(page), false)
    }

    fun setOuterPageChangeListener(listener: ViewPager2.OnPageChangeCallback) {
        outerListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> removeCallbacks(turning)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startTurning()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTurning()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(turning)
    }

    private fun realCount() = inner?.itemCount ?: 0

    private fun toReal(item: Int) = if (realCount() > 1) (item - 1 + realCount()) % realCount() else item

    private fun toItem(page: Int) = if (realCount() > 1) page + 1 else page

    // Any change of the inner data rebinds every page and returns to the kept page.
    private fun refresh() {
        viewPager2.adapter?.notifyDataSetChanged()
        viewPager2.setCurrentItem(toItem(page), false)
        indicator?.setCount(realCount(), page)
        startTurning()
    }

    private fun startTurning() {
        removeCallbacks(turning)
        if (autoPlay) postDelayed(turning, AUTO_TURNING_TIME)
    }

    private inner class LoopAdapter(private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = if (realCount() > 1) realCount() + 2 else realCount()

        override fun getItemViewType(position: Int) = adapter.getItemViewType(toReal(position))

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = adapter.onCreateViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            adapter.onBindViewHolder(holder, toReal(position))
        }
    }

    companion object {
        /**
         * Autoplay always waits this fixed 3000 ms between pages here, whereas Pager2Banner's
         * Banner lets setAutoTurningTime change the interval.
         */
        private const val AUTO_TURNING_TIME = 3000L
    }
}
