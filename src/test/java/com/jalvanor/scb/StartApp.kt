/*
 * Drives the launch flow and saves a PNG of each stage. The stages are the splash, the
 * MainActivity it starts after two seconds of main-looper time, its first dialog, the dialog shown
 * once submit is tapped, the home screen once that dialog is dismissed, and the screen after
 * tapping rl_me. Each shot renders its view at a fixed 1080×2340 size, so every picture has the
 * same dimensions.
 */
package com.jalvanor.scb

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jalvanor.scb.ui.MainActivity
import com.jalvanor.scb.ui.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start command (see README): launches the launcher activity against the stand-in server, goes where a
 * user goes on first start, and writes a screenshot of each screen to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    /**
     * Created when the class is built, so each shot can write at once; a later run overwrites
     * files of the same name.
     */
    private val dir = File("target/screens").apply { mkdirs() }

    /**
     * Forces an exact measure and layout at 1080×2340 before drawing, so the bitmap is filled
     * whatever size the view had. The quality value 100 has no effect for the lossless PNG format.
     */
    private fun shot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2340)
        view.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${File(dir, "$name.png").absolutePath}")
    }

    private fun shot(activity: Activity, name: String) = shot(activity.window.decorView, name)

    /**
     * Returns the first DialogFragment among the activity's fragments, or null. If two dialogs are
     * added, it picks whichever the fragment manager lists first.
     */
    private fun dialog(activity: FragmentActivity): DialogFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()

    @Test
    fun start() {
        val splash = launch<SplashActivity>()
        shot(splash, "1-splash")
        // Advances the main looper two seconds so the splash's delayed start fires. The intent it
        // started is then used to build MainActivity by hand.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(splash)).setup().get()
        waitUntil { dialog(main) != null }
        shot(dialog(main)!!.requireView(), "2-privacy-notice")
        dialog(main)!!.requireView().findViewById<View>(R.id.submit).performClick()
        waitUntil { dialog(main) != null }
        // A real half-second pause gives work on other threads time to progress before the looper
        // is drained and the pop-up is captured.
        Thread.sleep(500)
        waitUntil { true }
        shot(dialog(main)!!.requireView(), "3-ad-pop")
        dialog(main)!!.dismiss()
        waitUntil { true }
        shot(main, "4-home")
        main.findViewById<View>(R.id.rl_me).performClick()
        waitUntil { true }
        shot(main, "5-me")
    }
}
