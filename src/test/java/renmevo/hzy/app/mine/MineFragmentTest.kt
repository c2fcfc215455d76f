/*
 * Opens MainActivity as a signed-in user under Robolectric and checks the mine page. It covers
 * what the page shows from the backend's user record, when it reloads, which page each entry
 * starts, and the invite-code and invite-settings flows. setUp blanks the Constant invite fields
 * that open waits on and primes AppUtil's click clock. open then waits for the profile id, the
 * stored familyId and an invite income of 10.0, so each test starts from a loaded page. Tests
 * change the backend's record through user and trigger a reload. opened turns the next started
 * intent into one comparable string.
 */
package renmevo.hzy.app.mine

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PublishSuccessEvent
import hzy.app.networklibrary.basbean.RefreshUserInfoEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import renmevo.hzy.app.MainActivity
import renmevo.hzy.app.R
import renmevo.hzy.app.TestSupport
import renmevo.hzy.app.TestSupport.pass
import renmevo.hzy.app.websocket.WebSocketUtil
import stubs.server.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("hzy_app_info", 0)
    private lateinit var server: BackendServer
    private var controller: ActivityController<MainActivity>? = null
    private val activity get() = controller!!.get()
    /**
     * Counts RefreshUserInfoEvent posts while this test object is registered on EventBus.
     */
    private var refreshed = 0

    @Subscribe
    fun onRefreshUserInfo(e: RefreshUserInfoEvent) { refreshed++ }

    @Before
    fun setUp() {
        server = TestSupport.backend()
        // Constant is static, so both fields are blanked: open's wait and later checks then see
        // values loaded in this test, not left from another.
        Constant.YAOQING_SHARE_URL = ""
        Constant.YAOQING_JINBI_SHOUYI = 0.0
        AppUtil.isFastClick() // its last click time outlives a test: click now, so the first tap 600 ms on goes through
        pass(600)
    }

    @After
    fun tearDown() {
        // controller stays null when a test fails before open.
        controller?.pause()?.stop()?.destroy()
        WebSocketUtil.getInstance().close()
    }

    private fun user(id: Int) = server.backend.user(id)
    private fun <T : View> v(id: Int): T = activity.window.decorView.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun name() = text(R.id.name_text_mine)

    /** Signs [userId] in and opens the launcher until my profile, family id and invite settings have come. */
    private fun open(userId: Int) {
        TestSupport.login(userId)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(TestSupport.idleUntil {
            text(R.id.id_text_mine).isNotEmpty() && prefs.contains("familyId") &&
                Constant.YAOQING_JINBI_SHOUYI == 10.0
        })
    }

    private fun click(id: Int) {
        v<View>(id).performClick()
        // The 600 ms pass after each tap lets the next tap clear the fast-click check.
        pass(600)
    }

    /** The page last opened: its class, title (or user id) and the numbers it was opened with. */
    private fun opened(): String? = shadowOf(app).nextStartedActivity?.let {
        // Each run of non-digits becomes one space and the ends are trimmed: content "a:16,b:0"
        // gives "16 0".
        val numbers = (it.getStringExtra("content") ?: "").replace(Regex("\\D+"), " ").trim()
        "${it.component!!.className.substringAfterLast('.')} ${it.getStringExtra("title") ?: it.getIntExtra("userId", 0)} $numbers".trim()
    }

    private fun reloadsOn(newName: String, trigger: () -> Unit) {
        // The name changes on the backend before the trigger, so the page shows it only if the
        // trigger made it reload; newName labels a failure.
        user(1001).nickname = newName
        trigger()
        assertTrue(newName, TestSupport.idleUntil { name() == newName })
    }

    @Test
    fun showsMyProfileAndSetsTheHost() {
        user(1001).headIcon = "assets://apng/yuyin_apng.png"
        user(1001).follows.addAll(listOf(1003, 1004, 1005))
        user(1003).follows.add(1001)
        user(1006).follows.add(1001)
        user(1001).viewers.add(1004)
        // Registered only while the page loads, so refreshed counts the refresh events of that
        // first load, expected to be exactly one.
        EventBus.getDefault().register(this)
        try {
            open(1001)
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertEquals("小鹿", name())
        assertEquals(Color.parseColor("#ff5a5f"), v<TextView>(R.id.name_text_mine).currentTextColor)
        assertEquals("ID：100001", text(R.id.id_text_mine))
        assertEquals(listOf("3", "4", "2", "1"), listOf(R.id.fensi_num_tip_text, R.id.guanzhu_num_tip_text,
            R.id.haoyou_num_tip_text, R.id.shuikanguowo_num_tip_text).map { text(it) })
        assertEquals("已认证", text(R.id.renzhengzhongxin_tip_text))
        assertEquals(1, refreshed)
        assertEquals("小鹿", prefs.getString("name", ""))
        // Both avatars become RoundedBitmapDrawable once loaded, the title images hide, and the
        // letter socket opens for user 1001.
        assertTrue(TestSupport.idleUntil {
            v<View>(R.id.juewei_tip_img).visibility == View.GONE && v<View>(R.id.view_temp_juewei).visibility == View.GONE &&
                v<ImageView>(R.id.header_icon_img_mine).drawable is RoundedBitmapDrawable &&
                v<ImageView>(R.id.app_tab_mine_img).drawable is RoundedBitmapDrawable &&
                WebSocketUtil.getInstance().client?.isOpen == true
        })
        assertEquals(1001, WebSocketUtil.getInstance().lastUserId)
    }

    @Test
    fun reloadsOnPullResumeAndEventsWithoutColourOrVerification() {
        open(1001)
        // Without a colour value the name falls back to gray_3. Without real-name verification the
        // tip reads 未认证 in red_f50.
        user(1001).colorValue = ""
        user(1001).isRealNameAuth = 0
        reloadsOn("小鹿2") {
            val srl = v<ViewGroup>(R.id.srl)
            val t = SystemClock.uptimeMillis()
            // 21 touch events drag down from y 50 to 650 in 30 px steps, a pull far enough to
            // start a refresh.
            for (i in 0..20) srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, if (i == 0) 0 else if (i == 20) 1 else 2, 100f, 50f + i * 30, 0))
            // The spinner's view animation ends here: Robolectric's ShadowView never calls View.onAnimationEnd.
            val spinner = (0 until srl.childCount).map(srl::getChildAt).first { it.id != R.id.nest_scroll_view }
            View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        }
        assertEquals(app.getColor(R.color.gray_3), v<TextView>(R.id.name_text_mine).currentTextColor)
        assertEquals("未认证", text(R.id.renzhengzhongxin_tip_text))
        assertEquals(app.getColor(R.color.red_f50), v<TextView>(R.id.renzhengzhongxin_tip_text).currentTextColor)
        // Each of these triggers reloads on its own: resuming the page, and the three EventBus
        // events.
        reloadsOn("小鹿3") { controller!!.pause().resume() }
        reloadsOn("小鹿4") { EventBusUtil.post(PaySuccessEvent()) }
        reloadsOn("小鹿5") { EventBusUtil.post(PublishSuccessEvent()) }
        reloadsOn("小鹿6") { EventBusUtil.post(UpdateUserInfoEvent()) }
    }

    @Test
    fun eachEntryOpensItsPageOnce() {
        open(1001)
        // Two entries are hidden for this user. performClick still runs their listeners, so the
        // map checks the hidden meiyanshezhi entry too.
        assertEquals(View.GONE, v<View>(R.id.meiyanshezhi).visibility)
        assertEquals(View.GONE, v<View>(R.id.yaoqingma_text).visibility)
        // linkedMapOf keeps the tap order. Two different entries are expected to open the same
        // page.
        val pages = linkedMapOf(
            R.id.fensi_tip_layout to "ViewPagerActivity 粉丝 16 0 0",
            R.id.guanzhu_tip_layout to "ViewPagerActivity 关注 16 0 0",
            R.id.haoyou_tip_layout to "ViewPagerActivity 好友 17 0 0",
            R.id.shuikanguowo_tip_layout to "ViewPagerActivity 谁看过我 18 0 0",
            R.id.shouhu to "ViewPagerActivity 守护用户 15 0 0",
            R.id.jifen to "ViewPagerActivity 积分 20 0 0",
            R.id.juewei to "ViewPagerActivity 爵位 10 1001 1001",
            R.id.qianbao to "ViewPagerListActivity 充值 17 0 0",
            R.id.gexingzhuanban to "ViewPagerListActivity 个性装扮 13 0 0",
            R.id.renwujiangli_layout to "ViewPagerListActivity 每日任务 19 0 0",
            R.id.yaoqinghaoyou_layout to "ViewPagerActivity 邀请好友 11 0 0",
            R.id.renzhengzhongxin_layout to "RenzhengInfoActivity 认证中心",
            R.id.meiyanshezhi to "ChatCallMeiyanActivity 美颜设置",
            R.id.shuikanguowo_layout to "ViewPagerActivity 谁看过我 18 0 0",
            R.id.bangzhu_fankui to "ViewPagerListActivity 帮助与反馈 24 0 0",
            R.id.setting_text to "SettingActivity 设置",
            R.id.user_info_layout to "UserInfoActivity 1001")
        for ((id, page) in pages) {
            click(id)
            assertEquals(page, opened())
        }
        // Two taps with no time between them: the second is dropped as a fast click, so exactly
        // one intent is queued.
        v<View>(R.id.fensi_tip_layout).performClick()
        v<View>(R.id.fensi_tip_layout).performClick()
        assertEquals("ViewPagerActivity 粉丝 16 0 0", opened())
        assertNull(opened())
    }

    @Test
    fun inviteCodeIsBoundOrItsRefusalShown() {
        open(1002)
        // The first code is refused, and the second, user 1001's ID digits, binds 1001 as the
        // inviter. The toasts are reset each round so only this round's toast counts.
        for ((code, toast) in listOf("123" to "邀请码不存在", "100001" to "绑定成功")) {
            ShadowToast.reset()
            click(R.id.yaoqingma_text)
            // The dialog is found by the tag it was shown with, its class name.
            val dialog = activity.supportFragmentManager
                .findFragmentByTag(InputYaoqingmaDialogFragment::class.java.name) as InputYaoqingmaDialogFragment
            dialog.requireView().findViewById<EditText>(R.id.app_dialog_edit).setText(code)
            dialog.requireView().findViewById<View>(R.id.app_dialog_right_btn).performClick()
            assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == toast })
        }
        assertEquals(1001, user(1002).inviterId)
    }

    @Test
    fun familyIdIsStoredAndTheEntryOpensTheFamilyPage() {
        open(1001)
        // familyId is stored from the profile. The family entry opens the same page when the id is
        // 501 and after it is cleared to 0.
        assertEquals(501, prefs.getInt("familyId", -1))
        click(R.id.jiazu)
        assertEquals("ViewPagerListActivity 家族 10 0 0", opened())
        user(1001).familyId = 0
        EventBusUtil.post(UpdateUserInfoEvent())
        assertTrue(TestSupport.idleUntil { prefs.getInt("familyId", -1) == 0 })
        click(R.id.jiazu)
        assertEquals("ViewPagerListActivity 家族 10 0 0", opened())
    }

    @Test
    fun inviteSettingsFillConstantAndFallBackToTheDownloadUrl() {
        open(1001)
        // The three income rates come from the invite settings, and the share URL is filled from
        // the format with this user's code 100001.
        assertEquals(listOf(0.1, 0.05, 10.0), listOf(Constant.YAOQING_CHONGZHI_SHOUYI, Constant.YAOQING_LIWU_SHOUYI, Constant.YAOQING_JINBI_SHOUYI))
        assertEquals("http://127.0.0.1/download?code=100001", Constant.YAOQING_SHARE_URL)
        val seed = File.createTempFile("seed", ".json")
        // A copy of the seed file with shareUrlFormat emptied, loaded with reset, so the next load
        // has no format to fill.
        seed.writeText(File("stubs/server/seed.json").readText().replace(Regex("\"shareUrlFormat\": \"[^\"]*\""), "\"shareUrlFormat\": \"\""))
        server.reset(seed)
        TestSupport.login(1001)
        EventBusUtil.post(UpdateUserInfoEvent())
        // With no format the share URL falls back to the download address, still ending with this
        // user's code.
        assertTrue(TestSupport.idleUntil { Constant.YAOQING_SHARE_URL == "https://example.com/download?code=100001" })
    }
}
