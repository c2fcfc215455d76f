package renmevo.hzy.app.chatroom

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.trtc.TRTCCloud
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.basbean.MusicInfoBean
import hzy.app.networklibrary.service.ForegroundService
import hzy.app.networklibrary.util.AppUtil
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import renmevo.hzy.app.common.AppTipDialogFragment
import renmevo.hzy.app.float_.FloatUtil
import renmevo.hzy.app.video.comment.PinglunDialogFragment
import renmevo.hzy.app.websocket.WebSocketChatRoomUtil
import renmevo.hzy.app.websocket.WebSocketUtil
import stubs.server.BackendServer
import java.time.Duration

/** User A runs the app; user B acts through the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private lateinit var room: ActivityController<ChatRoomActivity>
    private val tokens = HashMap<Int, String>()
    private val act get() = room.get()
    private val rows get() = FloatUtil.commentList
    private val rooms get() = server.backend.room(1)
    private val CARD = ChatRoomUserInfoDialogFragment::class.java
    private val TIP = AppTipDialogFragment::class.java

    private fun open(user: Int) {
        server = TestSupport.backend()
        TestSupport.login(user)
        room = TestSupport.openRoom(1)
    }

    private fun b(path: String, user: Int, vararg kv: Pair<String, Any>) =
        server.backend.handle("chatRoom/$path", tokens.getOrPut(user) { server.backend.newSession(user) },
            (kv.toList() + ("chatRoomId" to 1)).associate { it.first to it.second.toString() })!!

    private fun enter(vararg users: Int) = users.forEach { b("roomInfo", it, "objectId" to 1) }
    private fun waitFor(done: () -> Boolean) = assertTrue(TestSupport.idleUntil(done))
    private fun v(id: Int): View = act.findViewById(id)
    private fun text(id: Int, root: View = act.window.decorView) = root.findViewById<TextView>(id).text.toString()
    private fun pass(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)
    private fun texts() = TestSupport.visibleTexts(act.window.decorView)
    private fun click(view: View) {
        pass(Duration.ofMillis(600))
        view.performClick()
        TestSupport.idle()
    }
    private fun dialog(cls: Class<*>) = act.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .filter { cls.isInstance(it) && it.dialog?.isShowing == true }
    private fun shown(cls: Class<*>) = dialog(cls).singleOrNull()?.view
    private fun clickText(root: View, s: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == s) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(root)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        click(v)
    }
    private fun trtc(field: String) = TRTCCloud::class.java.getDeclaredField(field)
        .apply { isAccessible = true }.get(ChatRoomInstance.tRTCCloud)

    @After
    fun close() {
        if (::room.isInitialized && !act.isDestroyed) room.pause().stop().destroy()
        WebSocketChatRoomUtil.getInstance().closeConnect()
        WebSocketUtil.getInstance().close()
        ChatRoomInstance.exitRoom(app)
        FloatUtil.setChatRoomInfo(null)
    }

    @Test
    fun enteringLeavesThePreviousRoomAndShowsThisOne() {
        server = TestSupport.backend()
        TestSupport.login(1001)
        b("roomInfo", 1001, "objectId" to 2)
        WebSocketChatRoomUtil.getInstance().startWebSocket("2")
        room = TestSupport.openRoom(1)
        val texts = texts()
        assertTrue(texts.containsAll(listOf("小鹿的派对", "ID：800001", "小鹿")))
        assertEquals("1", text(R.id.person_num_text))
        assertEquals("关注", text(R.id.guanzhu_tip_text))
        assertEquals(8, (v(R.id.recycler_view_room) as RecyclerView).adapter!!.itemCount)
        assertEquals(listOf(-1, 15), rows.map { it.pushType })
        assertEquals(View.VISIBLE, v(R.id.fangzhu_show_info_tip_layout).visibility)
        assertEquals(View.GONE, v(R.id.guanzhong_show_info_tip_layout2).visibility)
        assertFalse(server.backend.room(2).members.containsKey(1001))
        assertEquals("1", WebSocketChatRoomUtil.getInstance().lastZhiboId)
        assertEquals(1001, WebSocketChatRoomUtil.getInstance().lastUserId)
        assertEquals(true, trtc("inRoom"))
        assertEquals(20, trtc("role"))
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        enter(1002)
        waitFor { text(R.id.person_num_text) == "2" }
        assertEquals(listOf(-1, 15, 1), rows.map { it.pushType })
    }

    @Test
    fun commentAtAUserFromTheirAvatarComesBackThroughTheSocket() {
        open(1001)
        enter(1002)
        waitFor { rows.size == 3 }
        val list = v(R.id.recycler_view_comment) as RecyclerView
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        click(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.header_icon_img_ptxx_comment))
        waitFor { shown(CARD)?.let { text(R.id.chatroom_user_name_text, it) } == "阿木" }
        click(shown(CARD)!!.findViewById(R.id.chatroom_user_ate_text))
        val pinglun = shown(PinglunDialogFragment::class.java)!!
        pinglun.findViewById<EditText>(R.id.chatroom_pinglun_edit).append("你好")
        click(pinglun.findViewById(R.id.chatroom_pinglun_send_text))
        waitFor { rows.size == 4 }
        assertEquals(3, rows[3].pushType)
        assertEquals(1002, AppUtil.getJpushBean(rows[3].content)!!.ateUserInfo.userId)
        waitFor { TestSupport.visibleTexts(list).contains("@阿木 你好") }
        // clear screen, then the notice entry
        click(v(R.id.more_img))
        click(v(R.id.qingping_more))
        assertEquals(0, list.adapter!!.itemCount)
        click(v(R.id.gonggao_tip_text))
        assertEquals(listOf("欢迎来到派对，文明聊天"), rows.map { it.content })
    }

    @Test
    fun newCommentsWhileScrolledUpShowTheTipWhichScrollsDown() {
        open(1001)
        enter(1002)
        repeat(15) { b("sendChatRoomMsg", 1002, "content" to "m$it") }
        val list = v(R.id.recycler_view_comment) as RecyclerView
        waitFor { rows.size == 18 && !list.canScrollVertically(1) }
        val x = list.width / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 10f + i * 60, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 610f, 0))
        TestSupport.idle()
        assertTrue(list.canScrollVertically(1))
        b("sendChatRoomMsg", 1002, "content" to "new1")
        b("sendChatRoomMsg", 1002, "content" to "new2")
        waitFor { text(R.id.xinxiao_num_tip_text) == "2条新消息" }
        assertEquals(View.VISIBLE, v(R.id.xinxiao_num_tip_layout).visibility)
        click(v(R.id.xinxiao_num_tip_layout))
        waitFor { !list.canScrollVertically(1) }
        assertEquals(View.GONE, v(R.id.xinxiao_num_tip_layout).visibility)
    }

    private fun letter() = server.backend.handle("chat/sendChatContent", server.backend.newSession(1002),
        mapOf("receiveUserId" to "1001", "content" to "hi"))
    private fun tipShows(content: String) =
        waitFor { shown(TIP)?.let { text(R.id.app_dialog_content, it) } == content }
    private fun answerTip(btn: Int) = click(shown(TIP)!!.findViewById(btn))

    @Test
    fun inviteAnswersThenRoleAndMutePushesDriveVoiceAndMusic() {
        open(1002)
        enter(1001)
        assertEquals(21, trtc("role"))
        b("yaoqingShangmai", 1001, "toUserId" to 1002)
        tipShows("小鹿邀请你上麦")
        answerTip(R.id.app_dialog_right_btn)
        waitFor { rows.any { it.pushType == 18 } }
        assertTrue(rooms.invites.isEmpty())
        b("yaoqingShangmai", 1001, "toUserId" to 1002)
        tipShows("小鹿邀请你上麦")
        answerTip(R.id.app_dialog_left_btn)
        // each step waits for its own reload (the mic icons), as reloads may answer out of order
        val mic = v(R.id.shengyin_tip_img)
        waitFor { trtc("role") == 20 && mic.visibility == View.VISIBLE }
        assertTrue(rooms.seats.containsValue(1002))
        val music = ChatRoomInstance.tRTCCloud.audioEffectManager
        music.startPlayMusic(TXAudioEffectManager.AudioMusicParam(1, ""))
        ChatRoomInstance.currentMusicId = 1
        ChatRoomInstance.currentMusicInfo = MusicInfoBean().apply { id = 1 }
        b("kaimaibimai", 1001, "toUserId" to 1002)
        waitFor { trtc("localMuted") == true && !music.isPlayingMusic(1) && mic.isSelected }
        b("kaimaibimai", 1001, "toUserId" to 1002)
        waitFor { trtc("localMuted") == false && music.isPlayingMusic(1) && !mic.isSelected }
        b("xiamai", 1001, "toUserId" to 1002)
        waitFor { trtc("role") == 21 && ChatRoomInstance.currentMusicId == 0 }
    }

    @Test
    fun applyPushesOpenOneDialogAtATimeAnsweredForThatApplicant() {
        open(1001)
        enter(1002, 1005)
        b("shenqingShangmai", 1002)
        tipShows("阿木申请上麦")
        b("shenqingShangmai", 1005)
        waitFor { rows.count { it.pushType == 19 } == 2 }
        assertEquals(1, dialog(TIP).size)
        answerTip(R.id.app_dialog_left_btn)
        waitFor { rooms.seats.containsValue(1002) }
        tipShows("新用户申请上麦")
        answerTip(R.id.app_dialog_right_btn)
        waitFor { rooms.applies.isEmpty() }
        assertFalse(rooms.seats.containsValue(1005))
    }

    @Test
    fun aListenerIgnoresApplyPushesAndPushesForAnotherRoom() {
        open(1002)
        assertEquals(View.VISIBLE, v(R.id.guanzhong_show_info_tip_layout2).visibility)
        assertEquals(View.GONE, v(R.id.fangzhu_show_info_tip_layout).visibility)
        for ((type, id) in listOf(3 to "2", 19 to "1", 3 to "1"))
            server.toRoom(1, { true }, mapOf("pushType" to type, "content" to "x$id", "chatRoomId" to id,
                "details" to mapOf("sendUserId" to 1003)))
        waitFor { rows.size == 3 }
        TestSupport.idle()
        assertEquals(listOf(-1, 15, 3), rows.map { it.pushType })
        assertTrue(dialog(TIP).isEmpty())
    }

    @Test
    fun giftPushShowsTheMessageAndAnimationButNoAnimationForTheSender() {
        open(1001)
        enter(1002)
        waitFor { text(R.id.person_num_text) == "2" }
        val layer = v(R.id.root_layout_parent) as ViewGroup
        val n = layer.childCount
        b("sendGift", 1002, "toUserId" to 1001, "giftId" to 1, "num" to 1)
        waitFor { texts().contains("阿木 送给 小鹿 玫瑰 x1") }
        assertEquals(n + 1, layer.childCount)
        pass(Duration.ofSeconds(3))
        b("sendGift", 1001, "toUserId" to 1002, "giftId" to 1, "num" to 1)
        waitFor { texts().contains("小鹿 送给 阿木 玫瑰 x1") }
        assertEquals(n, layer.childCount)
    }

    @Test
    fun kickedPushClosesTheRoomOnlyForTheKickedUser() {
        open(1002)
        enter(1001, 1003)
        b("tirenRoom", 1001, "toUserId" to 1003)
        waitFor { rows.any { it.pushType == 12 } }
        assertFalse(act.isFinishing)
        b("tirenRoom", 1001, "toUserId" to 1002)
        waitFor { act.isFinishing }
        assertEquals("你被踢出房间了", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ownerLeavingClosesTheRoomForTheListener() {
        open(1002)
        enter(1001)
        b("tuichuRoom", 1001)
        waitFor { act.isFinishing }
        assertEquals("房间已关闭", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingExitsVoiceSocketServerAndFloatingRoom() {
        open(1002)
        click(v(R.id.more_img))
        click(v(R.id.tuichu_text_by_guanzhong_more))
        assertTrue(act.isFinishing)
        room.pause().stop().destroy()
        waitFor { !rooms.members.containsKey(1002) }
        assertNull(WebSocketChatRoomUtil.getInstance().client)
        assertEquals(false, trtc("inRoom"))
        assertTrue(rows.isEmpty())
    }

    @Test
    fun shrinkingKeepsTheRoomInTheFloatingWindowWhichReopensIt() {
        open(1002)
        act.onBackPressed()
        room.pause().stop().destroy()
        assertEquals(1, FloatUtil.getChatRoomInfo()!!.chatRoomDetails.chatRoomId)
        assertTrue(rooms.members.containsKey(1002) && WebSocketChatRoomUtil.getInstance().client!!.isOpen)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        clickText(main.get().window.decorView, "小鹿的派对")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ChatRoomActivity::class.java.name, intent.component!!.className)
        main.pause().stop().destroy()
        room = TestSupport.openRoom(intent.getIntExtra("objectId", 0))
        assertEquals(listOf(-1, 15), rows.map { it.pushType })
        assertNull(FloatUtil.getChatRoomInfo())
    }

    @Test
    fun unreadBadgeFollowsMessageEventAndLetterPushes() {
        WebSocketUtil.getInstance().close()
        open(1001)
        val badge = v(R.id.unread_tip_text_chat)
        assertEquals(View.GONE, badge.visibility)
        letter()
        pass(Duration.ofSeconds(1))
        assertEquals(View.GONE, badge.visibility)
        EventBus.getDefault().post(MessageEvent())
        waitFor { badge.visibility == View.VISIBLE }
        badge.visibility = View.GONE
        WebSocketUtil.getInstance().start()
        waitFor { WebSocketUtil.getInstance().client.isOpen }
        letter()
        waitFor { badge.visibility == View.VISIBLE }
    }

    @Test
    fun audienceStripOpensThePersonListAndTheOwnerHeaderTheUserCard() {
        open(1001)
        enter(1002)
        val strip = v(R.id.recycler_view_person) as RecyclerView
        waitFor { strip.childCount == 2 }
        click(strip.getChildAt(0))
        val list = shown(ChatRoomPersonListDialogFragment::class.java)!!
        assertEquals("在线用户（2）", text(R.id.chatroom_list_title_text, list))
        clickText(list, "阿木")
        waitFor { shown(CARD)?.let { text(R.id.chatroom_user_id_text, it) } == "ID：100002" }
        dialog(CARD).single().dismiss()
        click(v(R.id.user_info_tip_layout))
        waitFor { shown(CARD)?.let { text(R.id.chatroom_user_name_text, it) } == "小鹿" }
    }
}
