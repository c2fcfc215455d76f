/*
 * Checks that the launcher activity, opened without TestSupport.login, starts OneKeyLoginActivity
 * and finishes itself.
 */
package renmevo.hzy.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import renmevo.hzy.app.login.auth.OneKeyLoginActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val launch get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    @Test
    fun launcherWithoutLoginOpensTheLogin() {
        // The returned server is not needed; the call resets the backend from the seed, points
        // hzy.server at it and replaces the default EventBus.
        TestSupport.backend()
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        assertEquals(OneKeyLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
