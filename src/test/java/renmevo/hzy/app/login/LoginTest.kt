/*
 * Drives OneKeyLoginActivity and the auth page it may launch under Robolectric. The system
 * properties auth.phone and wechat.openid give the device number and the WeChat account, and the
 * BackendServer answers the login calls. open starts the flow as the app does and builds the login
 * activity from the started intent. It builds the auth page only when that is the next activity
 * started. started then drains every activity started since, in start order. Tests check whose
 * session the stored token is, the preference file, and which pages opened with which content.
 */
package renmevo.hzy.app.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mobile.auth.gatewayauth.LoginAuthActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import renmevo.hzy.app.MainActivity
import renmevo.hzy.app.R
import renmevo.hzy.app.TestSupport
import renmevo.hzy.app.float_.FloatUtil
import renmevo.hzy.app.login.auth.OneKeyLoginActivity

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets its own backend.
     */
    private val server = TestSupport.backend()
    private lateinit var login: OneKeyLoginActivity

    @After
    fun clearSettings() {
        // Both properties are cleared after each test so a later test sees no number and no WeChat
        // account unless it sets them.
        System.clearProperty("auth.phone")
        System.clearProperty("wechat.openid")
    }

    /** Opens the one-key login as the app does, this device's number [phone]; answers its auth page, if one opened. */
    private fun open(phone: String?, tip: String = ""): LoginAuthActivity? {
        phone?.let { System.setProperty("auth.phone", it) }
        OneKeyLoginActivity.newInstance(app, 0, 1, true, tip)
        // Builds the activity from the intent that newInstance just started.
        login = Robolectric.buildActivity(OneKeyLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // peek leaves the intent queued. Anything but the auth page is left for started, and open
        // returns null.
        val next = shadowOf(app).peekNextStartedActivity()
        if (next?.component?.className != LoginAuthActivity::class.java.name) return null
        return Robolectric.buildActivity(LoginAuthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The activities started since the last call, in order (Robolectric hands the last first): class name to "content". */
    private fun started(): List<Pair<String, String?>> = generateSequence { shadowOf(app).nextStartedActivity }
        .map { it.component!!.className.substringAfterLast('.') to it.getStringExtra("content") }.toList().reversed()

    private fun tap(page: Activity, text: String) {
        // Depth-first search for the first TextView whose text matches exactly. The !! fails the
        // test when no such text is shown.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(page.window.decorView)!!.performClick()
    }

    /**
     * Asks the backend for the profile that the stored token belongs to; its userId shows who was
     * actually signed in.
     */
    private fun userOfToken() = (server.backend.handle("user/userInfoMine", getToken(app), mapOf()).data() as Map<*, *>)["userId"]

    private val prefs get() = app.getSharedPreferences("hzy_app_info", 0)

    @Test
    fun oneKeyLoginStoresTheSessionAndOpensMain() {
        // A previous user's info is stored first. After login, its id reads 0 and its name "", so
        // the old user's fields were cleared.
        setUserInfo(app, PersonInfoBean().apply { userId = 1002; nickname = "阿木" })
        val page = open("13800000001")!!
        // Number 13800000001 is shown masked on the auth page and belongs to user 1001.
        assertTrue(TestSupport.idleUntil { TestSupport.visibleTexts(page.window.decorView).containsAll(listOf("138****0001", "一键登录")) })
        tap(page, "一键登录")
        assertTrue(TestSupport.idleUntil { login.isFinishing })
        assertEquals(1001, userOfToken())
        assertEquals(0, getUserId(app))
        assertEquals("", prefs.getString("name", null))
        assertEquals(1, prefs.getInt("hasBaseInfo", -1))
        assertTrue(prefs.getString("loginedAccount", "")!!.contains(getToken(app)))
        assertEquals(listOf("MainActivity" to null), started())
        assertTrue(page.isFinishing)
    }

    @Test
    fun unfinishedProfileOpensTheProfileStep() {
        // User 1005's profile is unfinished, so the only page started is the profile step.
        tap(open("13800000005")!!, "一键登录")
        assertTrue(TestSupport.idleUntil { login.isFinishing })
        assertEquals(1005, userOfToken())
        val deal = started().single()
        assertEquals("LoginDealActivity" to "完善个人资料", deal)
    }

    @Test
    fun noNumberFallsBackToTheLoginScreenAndARemoteTipAlsoOpensResetPassword() {
        // No number means no auth page. The account login screen opens first, then the
        // remote-login tip also opens password reset.
        assertNull(open(null, "账号在异地登录"))
        assertEquals(listOf("LoginLayoutTaskActivity" to "", "LoginDealActivity" to "重设密码"), started())
        assertTrue(login.isFinishing)
    }

    @Test
    fun closingTheAuthPageClosesWithoutTheFallback() {
        val page = open("13800000001", "账号在异地登录")!!
        // With a number, the reset page is started before the auth page is answered.
        assertEquals(listOf("LoginDealActivity" to "重设密码"), started())
        // Backing out of the auth page finishes the login without opening the account screen, and
        // no token is stored.
        page.onBackPressed()
        assertTrue(login.isFinishing)
        assertEquals(emptyList<Any>(), started())
        assertEquals("", getToken(app))
    }

    @Test
    fun bannedAccountIsPassedToTheLoginScreenNotToasted() {
        // The ban message reaches the login screen as its content instead of a toast, and no token
        // is kept.
        tap(open("13800000004")!!, "一键登录")
        assertTrue(TestSupport.idleUntil { login.isFinishing })
        assertEquals(listOf("LoginLayoutTaskActivity" to "该账号已被封禁，请联系客服"), started())
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals("", getToken(app))
    }

    @Test
    fun switchOpensTheAccountLogin() {
        open("13800000001")!!.findViewById<View>(R.id.tv_switch).performClick()
        assertEquals(listOf("LoginLayoutActivity" to ""), started())
    }

    @Test
    fun wechatLoginShowsLoadingAndOpensMain() {
        System.setProperty("wechat.openid", "wx-open-1002")
        open("13800000001")!!.findViewById<View>(R.id.btn_wechat).performClick()
        // The loading dialog shows right after the tap and is gone by the time the next page
        // starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(TestSupport.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1002, userOfToken())
        assertEquals(listOf("MainActivity" to null), started())
    }

    @Test
    fun wechatAccountWithoutPhoneOpensBindPhone() {
        // This WeChat account has no phone, so binding one is the only page started.
        System.setProperty("wechat.openid", "wx-open-1006")
        open("13800000001")!!.findViewById<View>(R.id.btn_wechat).performClick()
        assertTrue(TestSupport.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(listOf("LoginDealActivity" to "绑定手机号"), started())
    }

    @Test
    fun clearLoginInfoResetsEveryUserFieldAndClosesTheFloatingRoom() {
        setUserInfo(app, PersonInfoBean().apply { userId = 1001; nickname = "小鹿"; headIcon = "h"; phone = "1"; gold = 5.0 })
        setToken(app, "t"); setFamilyId(app, 501); setUserSex(app, 1); setHasBaseInfo(app, 1); setHasSetPassword(app, 1)
        setVipStatus(app, 1); setZhenrenrenzheng(app, 1); setshimingrenzheng(app, 1); setYaoqingmaMine(app, "100001")
        setBanlanceJifen(app, 2.0)
        // A plain host activity receives the floating room view as the single child of its
        // content.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FloatUtil.setChatRoomInfo(DataInfoBean().apply { chatRoomDetails = DataInfoBean.ChatRoomDetailsBean() })
        FloatUtil.startFloatView(host)
        val content = host.findViewById<ViewGroup>(android.R.id.content)
        assertEquals(1, content.childCount)
        LoginUtil.clearLoginInfo(app)
        // Every stored preference must end as exactly 0, 0L or "". A value left as 0.0 or false
        // would still pass the filter, and the map would not be empty.
        assertEquals(emptyMap<String, Any>(), prefs.all.filterValues { it != 0 && it != 0L && it != "" })
        assertNull(FloatUtil.getChatRoomInfo())
        // Clearing also drops the floating room info and removes its view from the host.
        assertEquals(0, content.childCount)
    }
}
