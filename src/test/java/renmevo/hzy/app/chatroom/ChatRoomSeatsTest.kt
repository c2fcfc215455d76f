/*
 * Drives ChatRoomActivity under Robolectric as one signed-in user, while other users' calls go
 * straight to the in-process backend. Each test checks both the page's views and the backend's
 * state, such as seats, applies, members, gold and follows. Every test first calls open, which
 * stores a login and waits until the room info shows and the room socket is open; close then tears
 * the activity down and clears FloatUtil's room. Taps go through tap, which moves the main
 * looper's clock and waits for layout, and until polls the looper and fails the test when its
 * condition does not hold within idleUntil's 10 s.
 */
package renmevo.hzy.app.chatroom

import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.util.AppUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import renmevo.hzy.app.R
import renmevo.hzy.app.TestSupport
import renmevo.hzy.app.TestSupport.pass
import renmevo.hzy.app.common.AppTipDialogFragment
import renmevo.hzy.app.common.ViewPagerListActivity
import renmevo.hzy.app.custom.ChongzhiTipDialogFragment
import renmevo.hzy.app.custom.SendGiftDialogFragment
import renmevo.hzy.app.float_.FloatUtil
import renmevo.hzy.app.mine.JubaoActivity
import java.io.File

/** Seats and mic, follow, gifts, red packets and the more panel, one app user against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomSeatsTest {
    /**
     * JUnit makes a new instance for each test, so each test starts from the seed file and a fresh
     * default EventBus.
     */
    private val server = TestSupport.backend()
    private val b get() = server.backend
    private lateinit var ctrl: ActivityController<ChatRoomActivity>
    private val act get() = ctrl.get()

    private fun open(user: Int, room: Int) {
        TestSupport.login(user)
        ctrl = TestSupport.openRoom(room)
        AppUtil.isFastClick() // the guard's last click is from an earlier test's clock
    }

    @After
    fun close() {
        // The guard covers tests that fail before open, and it avoids destroying an activity
        // twice.
        if (::ctrl.isInitialized && !act.isDestroyed) ctrl.pause().stop().destroy()
        FloatUtil.setChatRoomInfo(null)
    }

    /** Another user's call, straight to the backend. */
    private fun other(user: Int, path: String, vararg kv: String) =
        b.handle("chatRoom/$path", b.newSession(user), kv.toList().chunked(2).associate { it[0] to it[1] })

    private fun v(id: Int): View = act.findViewById(id)
    /**
     * The index counts the RecyclerView's laid-out children; seat(0) ends up as seats[2] in the
     * backend and seat(2) as seats[4], as the tests below expect.
     */
    private fun seat(i: Int): View = act.findViewById<RecyclerView>(R.id.recycler_view_room).getChildAt(i)
    /**
     * Turns a timeout of idleUntil into a test failure.
     */
    private fun until(done: () -> Boolean) = assertTrue(TestSupport.idleUntil(done))

    /** A tap as a user makes it: past the fast-click guard, on the list as laid out. */
    private fun tap(view: () -> View) {
        // 600 ms is 37 steps of 16 ms plus a last step of 8 ms, each step with a short real sleep.
        pass(600)
        var n = 0
        // Waits at most 60 more frames of 16 ms for a pending layout, so the view is read from the
        // list as it now stands.
        while (act.window.decorView.isLayoutRequested && n++ < 60) pass(16)
        view().performClick()
    }

    private fun tap(view: View) = tap { view }

    /** The first view whose text is [text], else the first that starts with it. */
    private fun find(root: View, text: String): View? = find(root) { it == text } ?: find(root) { it.startsWith(text) }

    /**
     * Searches depth first, and only TextViews are matched.
     */
    private fun find(root: View, match: (String) -> Boolean): View? = when {
        root is TextView && match(root.text.toString()) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }

    private fun tapText(root: View, text: String) {
        var view = find(root, text)!!
        // The label may sit inside a clickable row, so this climbs to the nearest ancestor that
        // has a click listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        tap(view)
    }

    /**
     * Idling first lets pending fragment transactions commit; the dialog added last of type T is
     * returned.
     */
    private inline fun <reified T : Fragment> dialog(): T? {
        TestSupport.idle()
        return act.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
    }

    /**
     * Returns null unless the newest AppTipDialogFragment has this title, so assertNull(tip(...))
     * means no such tip is on top.
     */
    private fun tip(title: String) =
        dialog<AppTipDialogFragment>()?.takeIf { it.requireArguments().getString("title") == title }?.requireView()

    /**
     * Drains every pending started intent, so a later call sees only activities started after this
     * one.
     */
    private fun started(): List<String?> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.map { it.component?.className }.toList()

    /**
     * A visible voice_tip_view is taken as the seat speaking.
     */
    private fun ring(view: View) = view.findViewById<View>(R.id.voice_tip_view).visibility == VISIBLE

    @Test
    fun listenerAppliesAfterConfirmThenSwitchesSeatAndLeavesTheMic() {
        open(1002, 1)
        tap { seat(0) }
        // Tapping the seat alone only asks for confirmation and does not apply yet.
        assertTrue(b.room(1).applies.isEmpty())
        tapText(tip("申请上麦")!!, "确定")
        // A dialog is showing while the application request is under way.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        until { b.room(1).applies.containsKey(1002) }
        // User 1003 enters room 1, which raises the person count the next line waits for.
        other(1003, "roomInfo", "objectId", "1")
        until { (v(R.id.person_num_text) as TextView).text.toString() == "2" } // one room reload at a time
        // User 1003 approves 1002's application, which should select the mic icon and put 1002's
        // name on seat(0).
        other(1003, "shangmaiShenhe", "chatRoomId", "1", "applyUserId", "1002", "isAgree", "1")
        until { v(R.id.shangmai_tip_img).isSelected && find(seat(0), "阿木") != null }
        // Tapping one's own seat opens the user info dialog instead of applying again.
        tap { seat(0) }
        assertNotNull(dialog<ChatRoomUserInfoDialogFragment>())
        tap { seat(2) }
        until { b.room(1).seats[4] == 1002 }
        tap(v(R.id.shangmai_tip_img))
        tapText(tip("下麦")!!, "确定")
        until { 1002 !in b.room(1).seats.values }
    }

    @Test
    fun applyingForTheEmptyHostSeatIsNotShownAsSuccess() {
        // The owner's seat of room 1 is tapped by a listener.
        open(1002, 1)
        tap(v(R.id.fangzhu_info_layout))
        tapText(tip("申请上麦")!!, "确定")
        // The backend records the application, and the toast must report a submitted request
        // rather than a seat taken.
        until { b.room(1).applies[1002] == 1 }
        until { ShadowToast.getTextOfLatestToast() == "申请已提交，请等待审核" }
    }

    @Test
    fun freeModeTakesTheSeatAtOnceAndTheSeatSpeaksUntilMuted() {
        open(1001, 2)
        tap { seat(0) }
        // Room 2 asks for no confirmation, and the seat is taken at once.
        assertNull(tip("申请上麦"))
        until { b.room(2).seats[2] == 1001 }
        until { ring(seat(0)) }
        other(1002, "roomInfo", "objectId", "2")
        // After joining room 2, user 1002 calls kaimaibimai with toUserId 1001, which must end the
        // ring on 1001's seat.
        other(1002, "kaimaibimai", "chatRoomId", "2", "toUserId", "1001")
        until { !ring(seat(0)) }
    }

    @Test
    fun ownerMutesOwnMicAndEverySeatButCannotFollowOwnRoom() {
        // User 1003 enters and calls shenqingShangmai before the owner's page loads, so the page
        // already knows 1003 when the mute-all is checked.
        other(1003, "roomInfo", "objectId", "1")
        other(1003, "shenqingShangmai", "chatRoomId", "1")
        open(1001, 1)
        val host = v(R.id.voice_tip_view_fangzhu)
        until { host.visibility == VISIBLE }
        tap(v(R.id.shengyin_tip_img))
        until { v(R.id.shengyin_tip_img).isSelected && b.room(1).members[1001]!!.isBlanking == 1 }
        until { host.visibility != VISIBLE }
        tap(v(R.id.shengyin_pingpi_tip_text_layout))
        // This is checked right after the tap with no wait, so the local mute happens at once.
        assertTrue(ChatRoomInstance.tRTCCloud.isRemoteAudioMuted("1003"))
        until { b.room(1).isAllMute == 1 }
        tap(v(R.id.guanzhu_tip_text_layout))
        // Tapping follow in one's own room leaves the label at 关注.
        assertEquals("关注", (v(R.id.guanzhu_tip_text) as TextView).text.toString())
        tap(v(R.id.fangzhu_info_layout))
        assertNotNull(dialog<ChatRoomUserInfoDialogFragment>())
    }

    @Test
    fun bothFollowButtonsFollowTheOwner() {
        open(1002, 1)
        val top = v(R.id.guanzhu_tip_text) as TextView
        val bot = v(R.id.guanzhu_tip_text_bot) as TextView
        // In the seed, 1002 already follows 1001.
        assertEquals("已关注", top.text.toString())
        tap(v(R.id.guanzhu_tip_text_layout))
        // This is asserted before any wait, so both labels change at the tap, before the server
        // answers.
        assertEquals(listOf("关注", "关注"), listOf(top.text.toString(), bot.text.toString()))
        val gradient = act.getDrawable(R.drawable.mine_big_bg_maincolor_gradient)!!.constantState
        // Drawables are compared by constant state because each getDrawable call returns a
        // separate instance.
        assertEquals(gradient, v(R.id.guanzhu_tip_text_layout_bot).background.constantState)
        until { 1001 !in b.user(1002).follows }
        tap(v(R.id.guanzhu_tip_text_layout_bot))
        assertEquals(listOf("已关注", "已关注"), listOf(top.text.toString(), bot.text.toString()))
        until { 1001 in b.user(1002).follows }
    }

    @Test
    fun boxGiftIsSentAndTheOpenedGiftIsAnimated() {
        // the gifts inside a box get an image that loads; the box's own does not
        val seed = File.createTempFile("seed", ".json")
        // Only gift images 1 to 3 are rewritten to a bundled asset; the temporary seed applies to
        // this test alone, since the next test's backend() resets from the default seed.
        seed.writeText(File("stubs/server/seed.json").readText()
            .replace(Regex("http://127.0.0.1/gift/[123].svga"), "assets://apng/yuyin_apng.png"))
        server.reset(seed)
        open(1001, 1)
        tap(v(R.id.liwu_img))
        val gifts = dialog<SendGiftDialogFragment>()!!.requireView()
        until { find(gifts, "宝箱") != null }
        tapText(gifts, "宝箱")
        val root = v(R.id.root_layout_parent) as ViewGroup
        // The child count before sending, so the animation view, if added, is the child at index
        // n.
        val n = root.childCount
        tapText(gifts, "赠送")
        until { b.user(1001).gold == 980.0 }
        until { root.childCount > n && (root.getChildAt(n) as ImageView).drawable != null }
    }

    @Test
    fun tooFewCoinsOpensOneRechargeTipThatLeadsToTheWallet() {
        open(1002, 2)
        tap(v(R.id.liwu_img))
        val gifts = dialog<SendGiftDialogFragment>()!!.requireView()
        until { find(gifts, "跑车") != null }
        tapText(gifts, "跑车")
        tapText(gifts, "赠送")
        until { dialog<ChongzhiTipDialogFragment>() != null }
        // A second send while the recharge tip is open must not add another tip, as the count of 1
        // below checks.
        tapText(gifts, "赠送")
        pass(500)
        assertEquals(1, act.supportFragmentManager.fragments.count { it is ChongzhiTipDialogFragment })
        tapText(dialog<ChongzhiTipDialogFragment>()!!.requireView(), "去充值")
        assertTrue(ViewPagerListActivity::class.java.name in started())
        // A refused gift leaves 1002's gold unchanged at 50.0, with a tolerance of 0.0.
        assertEquals(50.0, b.user(1002).gold, 0.0)
    }

    /**
     * The view counts as wobbling when its rotation changes over 100 ms of the looper's clock.
     */
    private fun wobbling(view: View): Boolean {
        val r = view.rotation
        pass(100)
        return view.rotation != r
    }

    @Test
    fun redPacketIsSentClaimedAfterConfirmThenSummarised() {
        ShadowChoreographer.setPaused(true) // animations go with the clock, not to their end at once
        open(1001, 1)
        val img = v(R.id.hongbao_img)
        // Before any packet is sent, the red packet icon does not move.
        assertFalse(wobbling(img))
        tap(img)
        val send = dialog<HongbaoDialogFragment>()!!.requireView()
        send.findViewById<EditText>(R.id.chatroom_hongbao_price_edit).setText("10")
        // A total of 10 in 2 packets; the summary below expects a claim of 5.
        send.findViewById<EditText>(R.id.chatroom_hongbao_count_edit).setText("2")
        tap(send.findViewById<View>(R.id.chatroom_hongbao_send_text))
        until { wobbling(img) }
        tap(img)
        tapText(tip("领取红包")!!, "确定")
        until { b.user(1001).gold == 995.0 }
        until { tap(img); tip("红包已领取") != null } // a tap before the app has heard of the claim claims again
        assertNotNull(find(tip("红包已领取")!!, "红包已领取，获得红包金额5"))
    }

    @Test
    fun morePanelOfTheOwner() {
        other(1003, "roomInfo", "objectId", "1")
        other(1003, "shenqingShangmai", "chatRoomId", "1")
        open(1001, 1)
        val panel = v(R.id.chatroom_more_info_layout)
        val bg = v(R.id.chat_room_bg) as ImageView
        // The seed's background loads, so the background image starts with a drawable.
        assertNotNull(bg.drawable)
        tap(v(R.id.more_img))
        assertEquals(VISIBLE, panel.visibility)
        tap(v(R.id.paiduibeijing_more))
        val bgs = dialog<ChatRoomBgListDialogFragment>()!!.requireView()
        until { find(bgs, "星空") != null }
        tapText(bgs, "星空")
        // After 星空 is chosen, the backend stores its URL and the page clears the image; choosing
        // also hides the panel.
        until { b.room(1).backgroundUrl == "http://127.0.0.1/bg/1.png" && bg.drawable == null }
        assertFalse(panel.visibility == VISIBLE)
        tap(v(R.id.more_img))
        tap(v(R.id.shangmaimoshi_more))
        tapText(dialog<ShangmaimoshiDialogFragment>()!!.requireView(), "自由上麦")
        // Choosing 自由上麦 sets the room's wheatServingType to 2.
        until { b.room(1).wheatServingType == 2 }
        val gift = { seat(0).findViewById<View>(R.id.gift_tip_text_room_layout).visibility }
        until { gift() == VISIBLE }
        tap(v(R.id.maishang_liwu_more))
        // The toggle hides the gift count on the seats and on the owner's seat.
        until { b.room(1).isHideGiftGold == 1 && gift() != VISIBLE }
        assertFalse(v(R.id.gift_tip_text_fangzhu_layout).visibility == VISIBLE)
        tap(v(R.id.more_img))
        tap(v(R.id.bianjipaidui_more))
        assertTrue(CreateChatRoomActivity::class.java.name in started())
        tap(v(R.id.tianjiayinyue_more))
        val music = dialog<ChatRoomMusicListDialogFragment>()!!.requireView()
        until { find(music, "晚风") != null }
        val fx = ChatRoomInstance.tRTCCloud.audioEffectManager
        // Each tap on the song toggles playback of music 1: playing, stopped, then playing.
        for (playing in listOf(true, false, true)) {
            tapText(music, "晚风")
            assertEquals(playing, fx.isPlayingMusic(1))
        }
    }

    @Test
    fun musicIsRefusedOffTheMicAndWithTheMicOff() {
        open(1003, 1)
        tap(v(R.id.more_img))
        tap(v(R.id.tianjiayinyue_more))
        // Listeners off the mic get this toast and no music list.
        assertEquals("请先上麦", ShadowToast.getTextOfLatestToast())
        tap { seat(0) }
        assertNull(tip("申请上麦"))
        until { v(R.id.shangmai_tip_img).isSelected }
        tap(v(R.id.shengyin_tip_img))
        until { v(R.id.shengyin_tip_img).isSelected }
        tap(v(R.id.more_img))
        tap(v(R.id.tianjiayinyue_more))
        // With the mic muted, the music list is refused in the same way and no dialog is added.
        assertEquals("请先打开麦克风", ShadowToast.getTextOfLatestToast())
        assertNull(dialog<ChatRoomMusicListDialogFragment>())
    }

    @Test
    fun listenerReportsTheOwner() {
        open(1002, 1)
        tap(v(R.id.more_img))
        tap(v(R.id.jubao_text_by_guanzhong_more))
        // The report entry in a listener's more panel opens JubaoActivity.
        assertTrue(JubaoActivity::class.java.name in started())
    }
}
