package com.garrilix.common.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.garrilix.walk.awaitUntil
import com.weldeza.home.health.activity.ToolGuideActivity
import me.hgj.jetpackmvvm.base.Ktx
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.BackendServer
import unnamed.UserManager
import java.io.File

/**
 * The app's start as a user meets it (README, "Start"): the stand-in server runs, Robolectric boots the
 * Application named in the manifest, the manifest's launcher opens, and target/start.png shows the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    companion object {
        private val server = BackendServer()

        /** Before the Application starts, so that its config request reaches the server; the speed tests go there too. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val url = server.start()
            System.setProperty("wifixld.backend", url)
            System.setProperty("speedlib.host", url.removePrefix("http://").trimEnd('/'))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("wifixld.backend")
            System.clearProperty("speedlib.host")
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApplication)
        assertSame(app, Ktx.app)
        assertSame(app, AppConstants.appContext)
        awaitUntil { UserManager.getUser().id == "10001" }

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen is ToolGuideActivity)

        val view = screen.window.decorView
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        // the first guide picture fills the screen
        assertEquals(0xFF42A5F5.toInt(), picture.getPixel(view.width / 2, view.height / 2))
        File("target").mkdirs()
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
