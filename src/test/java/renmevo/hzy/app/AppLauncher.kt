package renmevo.hzy.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renmevo.hzy.app.chatroom.ChatRoomActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Not a unit test (surefire's default includes skip the name): the README's start command.
 * Starts the backend stand-in, then the app's launcher activity (or the room of -Dlaunch.room=ID),
 * logged in as -Dlaunch.user=ID when given, on a phone-sized screen; prints the visible texts and writes
 * target/screenshots/launch.png.
 *   mvn -B -q test -Dtest=AppLauncher [-Dlaunch.user=1001] [-Dlaunch.room=1]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class AppLauncher {
    @Test
    fun launch() {
        val server = TestSupport.backend()
        println("backend stand-in: ${server.address}")
        System.getProperty("launch.user")?.let { TestSupport.login(it.toInt()) }
        val app = RuntimeEnvironment.getApplication()
        val room = System.getProperty("launch.room")
        val intent = if (room != null) Intent(app, ChatRoomActivity::class.java).putExtra("objectId", room.toInt())
        else app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var shown = start(intent)
        // a page that opens another one on top (no login stored: the login, then its sign-in page) shows that one
        repeat(3) { shadowOf(app).nextStartedActivity?.let { shown = start(it) } }
        println("activity: ${shown.javaClass.name}")
        val decor = shown.window.decorView
        TestSupport.visibleTexts(decor).forEach { println("  $it") }
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val png = File("target/screenshots/launch.png").apply { parentFile.mkdirs() }
        FileOutputStream(png).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) TestSupport.idleUntil { true }.also { Thread.sleep(20) }
        return activity
    }
}
