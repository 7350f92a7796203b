/*
 * Loads the start-up resource through SplashViewModel and passes it to the welcome route as a
 * serializable extra. WelcomActivity is then launched from the intent ARouter started. Once the
 * picture's center pixel shows the expected color, a tap must open the resource's link as a VIEW
 * intent, and skip must start MainActivity and finish the screen. A second launch without the
 * extra must start nothing on a tap.
 */
package com.jalvanor.scb

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvanor.scb.ui.MainActivity
import com.jalvanor.scb.ui.SplashViewModel
import com.jalvanor.scb.ui.WelcomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WelcomeTest : AppTest() {
    @Test
    fun welcomeShowsStartUpPictureTapOpensUrlSkipOpensMain() {
        val splash = KoinContextHandler.get().get<SplashViewModel>()
        splash.getResource("startup")
        // getResource with a name starts the load, and the no-argument getResource returns the
        // holder whose value this wait polls.
        waitUntil { splash.getResource().value != null }
        ARouter.getInstance().build("/app/welcome").withSerializable("resource", splash.getResource().value).navigation()
        val welcome = launch<WelcomActivity>(nextStarted())
        val img = welcome.findViewById<ImageView>(R.id.img_welcom)
        // Polls because the picture arrives asynchronously; until it is drawn, the center pixel
        // holds another color.
        waitUntil { centerPixel(img) == 0xfff58c14.toInt() }
        img.performClick()
        val view: Intent = shadowOf(welcome).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://h5.vendor.example/welcome"), view.data)
        welcome.findViewById<View>(R.id.tv_skip).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(welcome).component!!.className)
        assertTrue(welcome.isFinishing)
        // Opened without a start-up resource, a tap opens nothing.
        val bare = launch<WelcomActivity>()
        bare.findViewById<View>(R.id.img_welcom).performClick()
        assertNull(shadowOf(bare).nextStartedActivity)
    }
}
