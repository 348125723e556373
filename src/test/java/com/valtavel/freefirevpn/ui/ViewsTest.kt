/*
 * Tests two custom views inside a bare Activity. The RatingBar from the rate-us layout must report
 * a tapped star 1-based and show selected stars with one shared drawable, both before and after it
 * is detached and reattached. SpeedView's arcs are recorded through a Canvas subclass, and the
 * shadow's invalidation flag shows whether its animation still schedules redraws.
 */
package com.valtavel.freefirevpn.ui

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.databinding.DialogRateUsBinding
import com.valtavel.freefirevpn.weight.SpeedView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewsTest : HostedTest() {

    /** RatingBar shows its 5 stars; tapping star 3 selects stars 1..3 and reports 3; taken off the window and put back, as in a recycled list, it keeps both. */
    @Test
    fun ratingBarReportsTappedStar() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = DialogRateUsBinding.inflate(host.layoutInflater)
        host.setContentView(binding.root)
        val bar = binding.ratingBar
        assertEquals(5, bar.childCount)
        val reported = mutableListOf<Int>()
        bar.setListener { reported.add(it) }
        // Child index 2 is the third star, so the reported value is 3.
        bar.getChildAt(2).performClick()
        assertEquals(listOf(3), reported)
        // Stars are compared by drawable identity: stars 1 to 3 share the selected drawable, and
        // stars 4 and 5 share the other.
        val star = { i: Int -> (bar.getChildAt(i) as ImageView).drawable }
        assertSame(star(0), star(2))
        assertNotSame(star(2), star(3))
        assertSame(star(3), star(4))
        val parent = bar.parent as ViewGroup
        // Detaching and reattaching must neither add stars again, since the count stays 5, nor
        // lose the selection.
        parent.removeView(bar)
        parent.addView(bar)
        assertEquals(5, bar.childCount)
        assertSame(star(0), star(2))
        assertNotSame(star(2), star(3))
    }

    /** SpeedView stopped in its first stage starts no later stage (its arc stays 0); it redraws while its gauge runs, and not at all once stopped. */
    @Test
    fun speedViewStops() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SpeedView(host, null)
        host.setContentView(view)
        view.startAnim()
        // Stopping right after starting, then running 20 s of looper time, lets any later stage
        // that was still pending run.
        view.stopAnim()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        val sweeps = mutableListOf<Float>()
        // Records the sweep of each arc drawn; the last arc's sweep must be 0.
        view.draw(object : Canvas() {
            override fun drawArc(oval: RectF, start: Float, sweep: Float, useCenter: Boolean, paint: Paint) {
                sweeps.add(sweep)
            }
        })
        assertEquals(0f, sweeps.last())

        view.startAnim()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // 500 ms into a running gauge, the view must have been invalidated.
        assertTrue(shadowOf(view).wasInvalidated())
        view.stopAnim()
        // Cleared after the stop, so only invalidations made after stopping would count.
        shadowOf(view).clearWasInvalidated()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertFalse(shadowOf(view).wasInvalidated())
    }
}
