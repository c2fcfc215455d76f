/*
 * Robolectric tests that open UserInfoActivity for a user id against the in-process BackendServer
 * from TestSupport, signed in as user 1001 unless a test signs in again, and check what the
 * profile page shows and what its buttons change on the server. Each test calls open first, which
 * starts the activity through an ActivityController kept for tearDown and waits until the header
 * title shows the expected nickname. The page getter and the view helpers all read that
 * controller. Clicks go through tap, which calls pass(600) before performClick and idles
 * afterwards. Results are read from the backend, ShadowToast, started intents, the tip dialog and
 * EventBus.
 */
package renmevo.hzy.app.mine

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutBanner
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import renmevo.hzy.app.R
import renmevo.hzy.app.TestSupport
import renmevo.hzy.app.TestSupport.pass
import renmevo.hzy.app.common.AppTipDialogFragment
import renmevo.hzy.app.custom.ChatActivityCustom
import renmevo.hzy.app.faxian.FabuPhotoVodActivity
import stubs.server.BackendServer

@RunWith(RobolectricTestRunner::class)
class UserInfoFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    /**
     * Null until open runs, so tearDown only drives the lifecycle of an activity that was actually
     * built.
     */
    private var controller: ActivityController<UserInfoActivity>? = null
    /**
     * Throws NullPointerException when read before open, so every view helper below needs an
     * opened page.
     */
    private val page get() = controller!!.get()

    /**
     * Counts MessageEvent posts while registered with EventBus; the greeting test registers it
     * only around its tap and expects exactly one.
     */
    class Counter {
        var n = 0

        @Subscribe
        fun on(e: MessageEvent) { n++ }
    }

    @Before
    fun setUp() {
        // Each test starts with a fresh backend; giving user 1001 the head icon HEAD is why the
        // banner test expects HEAD first in the preview urls.
        server = TestSupport.backend()
        TestSupport.login(1001)
        server.backend.user(1001).headIcon = HEAD
        AppUtil.isFastClick()
        pass(600)
    }

    @After
    fun tearDown() {
        // Safe calls make this a no-op for a test that never opened a page.
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(userId: Int, name: String) {
        val intent = Intent(app, UserInfoActivity::class.java).putExtra("userId", userId)
        controller = Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup()
        // A false result from idleUntil fails here, so a wrong nickname or a profile that never
        // loads stops the test before its own checks.
        assertTrue(TestSupport.idleUntil { header().title.text.toString() == name })
    }

    private fun <T : View> v(id: Int): T = page.findViewById(id)
    private fun header() = v<LayoutHeader>(R.id.layout_header)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun tap(view: View) {
        pass(600)
        view.performClick()
        TestSupport.idle()
    }
    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so consecutive calls see
     * each started page in order, as editAndPublishOpenTheirPages relies on.
     */
    private fun started() = shadowOf(app).nextStartedActivity
    private fun kids(g: ViewGroup) = (0 until g.childCount).map { g.getChildAt(it) }
    /**
     * One Boolean per thumbnail in the header list, true where selected; for example [true, false]
     * means the first photo is highlighted.
     */
    private fun thumbs() = kids(v<RecyclerView>(R.id.recycler_view_header)).map { it.isSelected }
    /**
     * Finds the tip dialog by its class-name tag and gives null when none is shown, which is how a
     * cancelled dialog is asserted gone.
     */
    private fun dialog() = page.supportFragmentManager.findFragmentByTag(AppTipDialogFragment::class.java.name) as DialogFragment?

    @Test
    fun ownProfileFillsBannerThumbnailsTitleBarsAndTabs() {
        open(1001, "小鹿")
        val banner = v<LayoutBanner>(R.id.layout_banner)
        // Two photos give four pages, and the banner starts on page 1, counted as photo "1/2";
        // bannerTapOpensThePreviewAtTheRealPhoto shows which photo each page holds.
        assertEquals(4, banner.viewPager.adapter!!.count)
        assertEquals(1, banner.viewPager.currentItem)
        assertEquals("1/2", banner.pointText.text.toString())
        assertTrue(TestSupport.idleUntil { thumbs() == listOf(true, false) })
        // Page 2 holds the second photo, so the selection moves to the second thumbnail.
        banner.viewPager.currentItem = 2
        assertTrue(TestSupport.idleUntil { thumbs() == listOf(false, true) })
        // Own profile: pink title while expanded, no more button, and the edit/publish bar instead
        // of the chat bar.
        assertEquals(Color.parseColor("#ff5a5f"), header().title.currentTextColor)
        assertEquals(View.GONE, header().moreImg.visibility)
        assertEquals(View.GONE, v<View>(R.id.user_bot_layout).visibility)
        assertEquals(View.VISIBLE, v<View>(R.id.user_bot_layout_mine).visibility)
        assertEquals(View.GONE, v<View>(R.id.yuyin_layout).visibility)
        val tabs = v<XTabLayout>(R.id.tab_layout_user_info)
        assertEquals(listOf("资料", "动态", "礼物墙", "守护神"),
            (0..3).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text).text.toString() })
        // fragments[0] is the page's first fragment; its child fragments must be in the same order
        // as the four tab titles.
        val children = page.supportFragmentManager.fragments[0].childFragmentManager.fragments
        assertEquals(listOf("UserInfoZiliaoFragment", "DongtaiListFragment", "ShoudaoLiwuListFragment", "ShouhushenListFragment"),
            children.map { it.javaClass.simpleName })
    }

    @Test
    fun othersProfileShowsTheChatBarAndIgnoresProfileEdits() {
        open(1002, "阿木")
        assertEquals(Color.WHITE, header().title.currentTextColor)
        assertEquals(View.VISIBLE, header().moreImg.visibility)
        assertEquals(View.VISIBLE, v<View>(R.id.user_bot_layout).visibility)
        assertEquals(View.GONE, v<View>(R.id.user_bot_layout_mine).visibility)
        server.backend.user(1002).nickname = "阿木木"
        EventBus.getDefault().post(UpdateUserInfoEvent())
        // A fixed wait of about 300 ms with idling, because the expected outcome is that nothing
        // changes, so there is no new state to poll for.
        repeat(30) { Thread.sleep(10); TestSupport.idle() }
        assertEquals("阿木", header().title.text.toString())
    }

    @Test
    fun noIdShowsThePlaceholderProfileWhoseFollowAndBlockAreRefused() {
        // User id 0 shows a placeholder profile named 欣颜 with the chat bar, whose follow and block
        // actions get the toast 用户不存在.
        open(0, "欣颜")
        assertEquals(View.VISIBLE, v<View>(R.id.user_bot_layout).visibility)
        // Cleared so only a toast raised by the following tap can match.
        ShadowToast.reset()
        tap(v(R.id.guanzhu_text))
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "用户不存在" })
        assertFalse(v<View>(R.id.guanzhu_text).isSelected)
        ShadowToast.reset()
        tap(header().moreImg)
        tap(dialog()!!.requireView().findViewById(R.id.app_dialog_right_btn))
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "用户不存在" })
        // The refused block left nothing changed: the dialog still offers to add to the blacklist.
        tap(header().moreImg)
        assertEquals("确定加入黑名单吗？", dialog()!!.requireView().findViewById<TextView>(R.id.app_dialog_content).text)
    }

    @Test
    fun followButtonUnfollowsAndFollows() {
        open(1002, "阿木")
        val follow = v<View>(R.id.guanzhu_text)
        // The fresh backend already has 1001 following 1002, shown as a selected button; each tap
        // flips both the button and the server's follows list.
        assertTrue(follow.isSelected)
        tap(follow)
        assertTrue(TestSupport.idleUntil { !follow.isSelected })
        assertFalse(server.backend.user(1001).follows.contains(1002))
        tap(follow)
        assertTrue(TestSupport.idleUntil { follow.isSelected })
        assertTrue(server.backend.user(1001).follows.contains(1002))
    }

    @Test
    fun voiceSignaturePlaysOnceCountsDownAndTapToggles() {
        // Signs in as 1002 to view its own profile with a voice signature; the shadow player
        // reports VOICE as 5000 ms long with no preparation delay, hence the label 5″.
        TestSupport.login(1002)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), ShadowMediaPlayer.MediaInfo(5000, 0))
        open(1002, "阿木")
        val anim = v<View>(R.id.yuyin_dongtai_img)
        assertEquals(View.VISIBLE, v<View>(R.id.yuyin_layout).visibility)
        assertEquals(View.VISIBLE, anim.visibility)
        assertEquals("5″", text(R.id.yuyin_text))
        // Countdown trace: after 1000 ms the label reads 4″; after the full 5000 ms playback ends
        // once, the label returns to 5″ and the animation hides.
        pass(1000)
        assertEquals("4″", text(R.id.yuyin_text))
        pass(4000)
        assertEquals("5″", text(R.id.yuyin_text))
        assertEquals(View.INVISIBLE, anim.visibility)
        // a profile edit reloads my profile without playing again
        server.backend.user(1002).nickname = "阿木木"
        EventBus.getDefault().post(UpdateUserInfoEvent())
        assertTrue(TestSupport.idleUntil { header().title.text.toString() == "阿木木" })
        // A further second after the reload still shows no playback, so reloading does not replay
        // the voice.
        pass(1000)
        assertEquals(View.INVISIBLE, anim.visibility)
        // Tapping starts playback and its countdown; tapping again stops it and resets the label
        // to 5″.
        tap(v(R.id.yuyin_layout))
        assertEquals(View.VISIBLE, anim.visibility)
        pass(1000)
        assertEquals("4″", text(R.id.yuyin_text))
        tap(v(R.id.yuyin_layout))
        assertEquals(View.INVISIBLE, anim.visibility)
        assertEquals("5″", text(R.id.yuyin_text))
    }

    @Test
    fun greetingSendsALetterToastsAndPostsMessageEvent() {
        open(1002, "阿木")
        // Unread letters for 1002 are read first, so the greeting must add exactly one.
        val before = server.backend.unreadLetters(1002)
        val counter = Counter()
        EventBus.getDefault().register(counter)
        tap(v(R.id.dazhaohu_layout))
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "已向对方打招呼" })
        EventBus.getDefault().unregister(counter)
        assertEquals(1, counter.n)
        assertEquals(before + 1, server.backend.unreadLetters(1002))
    }

    @Test
    fun chatOpensTheChatPageWithNicknameAndId() {
        open(1002, "阿木")
        tap(v(R.id.liaotian_text))
        val intent = started()
        assertEquals(ChatActivityCustom::class.java.name, intent.component!!.className)
        // The chat page receives the nickname as title and the user id as content text.
        assertEquals("阿木", intent.getStringExtra("title"))
        assertEquals("用户ID：1002", intent.getStringExtra("content"))
    }

    @Test
    fun moreButtonBlocksAndUnblocksOnlyOnConfirm() {
        open(1002, "阿木")
        tap(header().moreImg)
        assertEquals("确定加入黑名单吗？", dialog()!!.requireView().findViewById<TextView>(R.id.app_dialog_content).text)
        // The left button cancels: the dialog closes and the shields list is not touched.
        tap(dialog()!!.requireView().findViewById(R.id.app_dialog_left_btn))
        assertNull(dialog())
        tap(header().moreImg)
        assertEquals("确定加入黑名单吗？", dialog()!!.requireView().findViewById<TextView>(R.id.app_dialog_content).text)
        // Confirming adds 1002 to 1001's shields, after which the same button offers to remove it,
        // and confirming again removes it.
        tap(dialog()!!.requireView().findViewById(R.id.app_dialog_right_btn))
        assertTrue(TestSupport.idleUntil { server.backend.user(1001).shields.contains(1002) })
        tap(header().moreImg)
        assertEquals("确定解除黑名单吗？", dialog()!!.requireView().findViewById<TextView>(R.id.app_dialog_content).text)
        tap(dialog()!!.requireView().findViewById(R.id.app_dialog_right_btn))
        assertTrue(TestSupport.idleUntil { !server.backend.user(1001).shields.contains(1002) })
    }

    @Test
    fun editAndPublishOpenTheirPages() {
        open(1001, "小鹿")
        tap(v(R.id.bianji_ziliao_text))
        assertEquals(UpdateUserInfoActivity::class.java.name, started().component!!.className)
        tap(v(R.id.fabu_dongtai_text))
        assertEquals(FabuPhotoVodActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun collapsingTheHeaderRecoloursTheTitle() {
        open(1002, "阿木")
        val bar = v<AppBarLayout>(R.id.appBarLayout)
        // Collapsing without animation turns the title #333333; expanding again restores white.
        bar.setExpanded(false, false)
        assertTrue(TestSupport.idleUntil { header().title.currentTextColor == Color.parseColor("#333333") })
        bar.setExpanded(true, false)
        assertTrue(TestSupport.idleUntil { header().title.currentTextColor == Color.WHITE })
    }

    @Test
    fun bannerTapOpensThePreviewAtTheRealPhoto() {
        open(1001, "小鹿")
        val pager = v<LayoutBanner>(R.id.layout_banner).viewPager
        // Jumps without smooth scrolling, waits until a page's left edge matches the pager's
        // scroll so the visible page is the one tapped, and returns the preview's position extra,
        // or -1 if it is absent.
        fun tapPage(n: Int): Int {
            pager.setCurrentItem(n, false)
            TestSupport.idleUntil { kids(pager).any { it.left == pager.scrollX } }
            tap(kids(pager).first { it.left == pager.scrollX })
            val intent = started()
            assertEquals(listOf(HEAD, PHOTO), intent.getStringArrayListExtra("urls"))
            return intent.getIntExtra("position", -1)
        }
        // Pages 0 to 3 open photos 1, 0, 1, 0: pages 1 and 2 are the real photos, page 0 repeats
        // the last and page 3 the first, and every preview gets the whole list [HEAD, PHOTO].
        assertEquals(1, tapPage(2))
        assertEquals(0, tapPage(1))
        assertEquals(1, tapPage(0))
        assertEquals(0, tapPage(3))
    }

    /**
     * Local URLs: HEAD is set in setUp and PHOTO is expected as 1001's second banner photo, both
     * checked as preview urls; VOICE is the source registered with the shadow media player.
     */
    companion object {
        const val HEAD = "http://127.0.0.1/img/1001.jpg"
        const val PHOTO = "http://127.0.0.1/img/1001-1.jpg"
        const val VOICE = "http://127.0.0.1/voice/1002.mp3"
    }
}
