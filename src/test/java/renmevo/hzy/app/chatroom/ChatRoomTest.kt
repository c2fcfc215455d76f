/*
 * Drives ChatRoomActivity under Robolectric as one signed-in user, while other users act by
 * calling the BackendServer's chatRoom handlers with their own sessions. The page sees their
 * actions only through the backend. open builds the backend, signs in, runs an optional hook,
 * opens room 1 and then enters the other users. So anything in the hook happens before the page
 * loads, and the others join after it. Assertions read the page's views, the comment rows kept in
 * FloatUtil, the backend's room state, and private TRTCCloud fields read by reflection. close
 * shuts the page, both sockets and the floating-room info, because these singletons outlive a
 * single test.
 */
package renmevo.hzy.app.chatroom

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import renmevo.hzy.app.MainActivity
import renmevo.hzy.app.R
import renmevo.hzy.app.TestSupport
import renmevo.hzy.app.TestSupport.idle
import renmevo.hzy.app.TestSupport.pass
import renmevo.hzy.app.chatroom.ChatRoomInstance.currentMusicId
import renmevo.hzy.app.chatroom.ChatRoomInstance.currentMusicInfo
import renmevo.hzy.app.chatroom.ChatRoomInstance.tRTCCloud
import renmevo.hzy.app.common.AppTipDialogFragment
import java.net.URI
import renmevo.hzy.app.float_.FloatUtil
import renmevo.hzy.app.mine.UserInfoActivity
import renmevo.hzy.app.video.comment.PinglunDialogFragment
import renmevo.hzy.app.websocket.WebSocketChatRoomEvent
import renmevo.hzy.app.websocket.WebSocketChatRoomUtil
import renmevo.hzy.app.websocket.WebSocketUtil
import stubs.server.BackendServer

/** User A runs the app; user B acts through the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    private lateinit var server: BackendServer
    private lateinit var room: ActivityController<ChatRoomActivity>
    /**
     * One session per user id, created by tok on first use, so every call a user makes shares one
     * token.
     */
    private val tokens = HashMap<Int, String>()
    /**
     * Getters re-read on each use: room is reassigned when a test reopens the page, and the other
     * values come from singletons or the backend.
     */
    private val act get() = room.get()
    private val ws get() = WebSocketChatRoomUtil.getInstance()
    private val letters get() = WebSocketUtil.getInstance()
    private val rows get() = FloatUtil.commentList
    private val rooms get() = server.backend.room(1)
    /**
     * Dialog classes passed to dialog, shown and shows to pick out the user card and the tip
     * dialog.
     */
    private val CARD = ChatRoomUserInfoDialogFragment::class.java
    private val TIP = AppTipDialogFragment::class.java

    /**
     * The hook runs after login and before the room page exists. The users in others enter only
     * after the page has opened, so their arrivals reach it as pushes.
     */
    private fun open(user: Int, vararg others: Int, before: () -> Unit = {}) {
        server = TestSupport.backend()
        TestSupport.login(user)
        before()
        room = TestSupport.openRoom(1)
        enter(*others)
    }

    /**
     * Sends chatRoom/<path> as user. Every value is turned into a string, and chatRoomId 1 is
     * added last. associate keeps the last value for a key, so a chatRoomId passed in kv is
     * replaced: ("chatRoomId" to 2) still sends "1".
     */
    private fun b(path: String, user: Int, vararg kv: Pair<String, Any>) =
        server.backend.handle("chatRoom/$path", tok(user),
            (kv.toList() + ("chatRoomId" to 1)).associate { it.first to it.second.toString() })

    private fun tok(user: Int) = tokens.getOrPut(user) { server.backend.newSession(user) }
    /**
     * Each user asks for room 1's info, which the backend treats as entering it.
     */
    private fun enter(vararg users: Int) = users.forEach { b("roomInfo", it, "objectId" to 1) }
    /**
     * Fails the test when idleUntil gives up before done turns true.
     */
    private fun waitFor(done: () -> Boolean) = assertTrue(TestSupport.idleUntil(done))
    private fun v(id: Int): View = act.findViewById(id)
    /**
     * root defaults to the whole window; passing a dialog's view limits the search to that dialog.
     */
    private fun text(id: Int, root: View = act.window.decorView) = root.findViewById<TextView>(id).text.toString()
    private fun types() = rows.map { it.pushType }
    private fun texts() = TestSupport.visibleTexts(act.window.decorView)
    /**
     * Moves the clock 600 ms before the tap so it is not dropped as a fast click after the
     * previous one.
     */
    private fun click(view: View) {
        pass(600)
        view.performClick()
        idle()
    }
    /**
     * Only dialogs whose Dialog is currently showing count, so a dismissed fragment that is still
     * attached is ignored.
     */
    private fun dialog(cls: Class<*>) = act.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .filter { cls.isInstance(it) && it.dialog?.isShowing == true }
    /**
     * singleOrNull gives null when none, or more than one, such dialog is showing.
     */
    private fun shown(cls: Class<*>) = dialog(cls).singleOrNull()?.view
    private fun shows(cls: Class<*>, id: Int, s: String) = waitFor { shown(cls)?.let { text(id, it) } == s }
    /**
     * Reads a private field of the shared TRTCCloud by reflection, so the field name must match
     * the library's own field exactly.
     */
    private fun trtc(field: String) = TRTCCloud::class.java.getDeclaredField(field)
        .apply { isAccessible = true }.get(tRTCCloud)

    @After
    fun close() {
        // room is unset if open failed, and several tests destroy the page themselves, so both are
        // checked before tearing down.
        if (::room.isInitialized && !act.isDestroyed) room.pause().stop().destroy()
        ws.closeConnect()
        letters.close()
        // Clears the floating room so the next test does not start with a room held open.
        FloatUtil.setChatRoomInfo(null)
    }

    @Test
    fun enterLeavesThePreviousRoomAndShowsThisOne() {
        open(1001, before = { b("roomInfo", 1001, "objectId" to 2); ws.startWebSocket("2") })
        assertTrue(texts().containsAll(listOf("小鹿的派对", "ID：800001", "小鹿")))
        assertEquals("1", text(R.id.person_num_text))
        assertEquals("关注", text(R.id.guanzhu_tip_text))
        assertEquals(8, (v(R.id.recycler_view_room) as RecyclerView).adapter!!.itemCount)
        // A fresh room starts with exactly two rows, of push types -1 and 15.
        assertEquals(listOf(-1, 15), types())
        assertEquals(VISIBLE, v(R.id.fangzhu_show_info_tip_layout).visibility)
        assertEquals(GONE, v(R.id.guanzhong_show_info_tip_layout2).visibility)
        assertFalse(server.backend.room(2).members.containsKey(1001))
        // The room socket points at room "1" for user 1001, voice has joined the room, and the
        // role field reads 20.
        assertEquals(listOf("1", 1001, true, 20), listOf(ws.lastZhiboId, ws.lastUserId, trtc("inRoom"), trtc("role")))
        assertEquals(ForegroundService::class.java.name, shadowOf(act.application).nextStartedService.component!!.className)
        // A second user entering raises the count to 2 and appends a row of type 1, with no reload
        // of the page.
        enter(1002)
        waitFor { text(R.id.person_num_text) == "2" }
        assertEquals(listOf(-1, 15, 1), types())
    }

    @Test
    fun commentAtAUserComesBackThroughTheSocket() {
        open(1001, 1002)
        // Collects what a second socket hears; its path carries room 1 and user 1002.
        val heard = java.util.concurrent.CopyOnWriteArrayList<String>() // the room socket of user B
        val peer = object : WebSocketClient(URI("ws://${server.address}/chatRoomWebSocket/1/1002")) {
            override fun onOpen(handshake: ServerHandshake) {}
            override fun onMessage(message: String) { heard.add(message) }
            override fun onClose(code: Int, reason: String, remote: Boolean) {}
            override fun onError(e: Exception) {}
        }
        assertTrue(peer.connectBlocking())
        val list = v(R.id.recycler_view_comment) as RecyclerView
        // Row 2 is the entry row of user 1002. Its avatar opens that user's card.
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        click(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.header_icon_img_ptxx_comment))
        shows(CARD, R.id.chatroom_user_name_text, "阿木")
        // The card's @ entry opens the comment input, so the text sent carries 1002 as its @
        // target.
        click(shown(CARD)!!.findViewById(R.id.chatroom_user_ate_text))
        val input = shown(PinglunDialogFragment::class.java)!!
        input.findViewById<EditText>(R.id.chatroom_pinglun_edit).append("你好")
        click(input.findViewById(R.id.chatroom_pinglun_send_text))
        // Three rows before plus the sent comment make 4. The new row's JSON content names the @
        // user.
        waitFor { rows.size == 4 }
        assertEquals(1002, AppUtil.getJpushBean(rows[3].content)!!.ateUserInfo.userId)
        // The comment has to appear both in this page's list and on the other user's socket.
        waitFor { TestSupport.visibleTexts(list).contains("@阿木 你好") && heard.any { "你好" in it } }
        peer.close()
        // The clear entry in the more menu empties the list. Tapping the notice then puts back
        // only the notice row.
        click(v(R.id.more_img))
        click(v(R.id.qingping_more))
        assertEquals(0, list.adapter!!.itemCount)
        click(v(R.id.gonggao_tip_text))
        assertEquals(listOf("欢迎来到派对，文明聊天"), rows.map { it.content })
    }

    @Test
    fun scrolledUpNewCommentsShowTheTip() {
        open(1001, 1002)
        // Opening gives three rows (-1, 15 and the entry of 1002); 15 messages make 18.
        repeat(15) { b("sendChatRoomMsg", 1002, "content" to "m$it") }
        val list = v(R.id.recycler_view_comment) as RecyclerView
        waitFor { rows.size == 18 && !list.canScrollVertically(1) }
        val t = SystemClock.uptimeMillis()
        // A synthetic drag of 12 events: action 0 (down) at the first, 1 (up) at the last, 2
        // (move) between. y runs from 10 to 615 in 55 px steps. The finger moves down, so the list
        // scrolls back from its end.
        for (i in 0..11) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, if (i == 0) 0 else if (i == 11) 1 else 2,
            list.width / 2f, 10f + i * 55, 0))
        idle()
        assertTrue(list.canScrollVertically(1))
        // Two messages arriving while the list is scrolled up show a tip counting exactly those
        // two.
        repeat(2) { b("sendChatRoomMsg", 1002, "content" to "n$it") }
        waitFor { text(R.id.xinxiao_num_tip_text) == "2条新消息" && v(R.id.xinxiao_num_tip_layout).isShown }
        // Tapping the tip scrolls to the end and hides it.
        click(v(R.id.xinxiao_num_tip_layout))
        waitFor { !list.canScrollVertically(1) }
        assertEquals(GONE, v(R.id.xinxiao_num_tip_layout).visibility)
    }

    /**
     * User 1002 sends a private letter to 1001 through the chat handler, outside the room.
     */
    private fun letter() =
        server.backend.handle("chat/sendChatContent", tok(1002), mapOf("receiveUserId" to "1001", "content" to "hi"))
    private fun tipShows(content: String) = shows(TIP, R.id.app_dialog_content, content)
    private fun answerTip(btn: Int) = click(shown(TIP)!!.findViewById(btn))

    @Test
    fun inviteThenRoleAndMutePushes() {
        open(1002, 1001)
        // Before taking a seat the role field reads 21.
        assertEquals(21, trtc("role"))
        b("yaoqingShangmai", 1001, "toUserId" to 1002)
        tipShows("小鹿邀请你上麦")
        // The right button clears the invite, and a type 18 row appears, without seating the user.
        answerTip(R.id.app_dialog_right_btn)
        waitFor { rows.any { it.pushType == 18 } }
        assertTrue(rooms.invites.isEmpty())
        b("yaoqingShangmai", 1001, "toUserId" to 1002)
        tipShows("小鹿邀请你上麦")
        // The left button accepts: the user is seated and the role field switches to 20.
        answerTip(R.id.app_dialog_left_btn)
        // wait for each reload too (mic icon): reloads may answer out of order
        val mic = v(R.id.shengyin_tip_img)
        waitFor { trtc("role") == 20 && mic.visibility == VISIBLE }
        assertTrue(rooms.seats.containsValue(1002))
        // Starts music 1 and records it as current, so the later mute pushes have playing music to
        // pause and resume.
        val music = tRTCCloud.audioEffectManager
        music.startPlayMusic(TXAudioEffectManager.AudioMusicParam(1, ""))
        currentMusicId = 1
        currentMusicInfo = MusicInfoBean()
        // The first push mutes local audio, stops the music and selects the mic icon. The second
        // push with the same call undoes all three.
        b("kaimaibimai", 1001, "toUserId" to 1002)
        waitFor { trtc("localMuted") == true && !music.isPlayingMusic(1) && mic.isSelected }
        b("kaimaibimai", 1001, "toUserId" to 1002)
        waitFor { trtc("localMuted") == false && music.isPlayingMusic(1) && !mic.isSelected }
        // Being taken off the seat brings the role back to 21 and resets currentMusicId to 0.
        b("xiamai", 1001, "toUserId" to 1002)
        waitFor { trtc("role") == 21 && currentMusicId == 0 }
    }

    @Test
    fun applyDialogOneAtATimeForThatApplicant() {
        open(1001, 1002, 1005)
        // Two users apply in turn while the first tip is still open.
        b("shenqingShangmai", 1002)
        tipShows("阿木申请上麦")
        b("shenqingShangmai", 1005)
        // The second application still adds its type 19 row, but no second tip opens while the
        // first one shows.
        waitFor { rows.count { it.pushType == 19 } == 2 }
        assertEquals(1, dialog(TIP).size)
        // Left accepts the first applicant. Only then does the second applicant's tip show, and
        // right refuses it, leaving no applications and no seat for 1005.
        answerTip(R.id.app_dialog_left_btn)
        waitFor { rooms.seats.containsValue(1002) }
        tipShows("新用户申请上麦")
        answerTip(R.id.app_dialog_right_btn)
        waitFor { rooms.applies.isEmpty() }
        assertFalse(rooms.seats.containsValue(1005))
    }

    @Test
    fun listenerIgnoresApplyAndOtherRoomPushes() {
        // User 1002 alone is a listener here, so the owner layout is hidden.
        open(1002)
        assertEquals(VISIBLE, v(R.id.guanzhong_show_info_tip_layout2).visibility)
        assertEquals(GONE, v(R.id.fangzhu_show_info_tip_layout).visibility)
        // Three pushes to every socket of room 1. The first names room "2" and is dropped. The
        // type 19 application is ignored by a listener. Only the last becomes a row.
        for ((type, id) in listOf(3 to "2", 19 to "1", 3 to "1"))
            server.toRoom(1, { true }, mapOf("pushType" to type, "content" to "x$id", "chatRoomId" to id,
                "details" to mapOf("sendUserId" to 1003)))
        waitFor { rows.size == 3 }
        // One more idle lets any late row or dialog appear before the counts are checked.
        idle()
        assertEquals(listOf(-1, 15, 3), types())
        assertTrue(dialog(TIP).isEmpty())
    }

    @Test
    fun giftPushAnimatesExceptForTheSender() {
        open(1001, 1002)
        val layer = v(R.id.root_layout_parent) as ViewGroup
        val n = layer.childCount
        b("sendGift", 1002, "toUserId" to 1001, "giftId" to 1, "num" to 1)
        waitFor { texts().contains("阿木 送给 小鹿 玫瑰 x1") }
        // A gift from another user adds one animation view to the root layout.
        assertEquals(n + 1, layer.childCount)
        // Three seconds let that animation finish and remove its view.
        pass(3000)
        // a page opened over the room shows the gift line
        val top = Robolectric.buildActivity(UserInfoActivity::class.java, Intent(act, UserInfoActivity::class.java).putExtra("userId", 1002)).setup()
        // This gift is sent by user 1001 itself: the line still shows on the page on top, and the
        // room layout ends with no animation view added.
        b("sendGift", 1001, "toUserId" to 1002, "giftId" to 1, "num" to 1)
        waitFor { TestSupport.visibleTexts(top.get().window.decorView).contains("小鹿 送给 阿木 玫瑰 x1") }
        top.pause().stop().destroy()
        assertEquals(n, layer.childCount)
    }

    @Test
    fun kickClosesTheRoomOnlyForTheTarget() {
        open(1002, 1001, 1003)
        b("tirenRoom", 1001, "toUserId" to 1003)
        // Kicking another user only adds a type 12 row for this page.
        waitFor { rows.any { it.pushType == 12 } }
        assertFalse(act.isFinishing)
        val count = v(R.id.person_num_text) as TextView
        // the backend is held until the page is gone, so the page's reload lands after that
        synchronized(server.backend) {
            b("tirenRoom", 1001, "toUserId" to 1002)
            waitFor { act.isFinishing }
            room.pause().stop().destroy()
        }
        // The toast is taken after the page is gone, so it is the kick notice and not a later one.
        assertEquals("你被踢出房间了", ShadowToast.getTextOfLatestToast())
        // the reload does not enter the room again, nor open its socket
        waitFor { count.text.toString() == "1" }
        // The backend no longer lists 1002 in the room, and the room socket is gone.
        assertFalse(rooms.members.containsKey(1002))
        assertNull(ws.client)
    }

    @Test
    fun ownerLeavingClosesTheRoom() {
        open(1002, 1001)
        // The room owner leaving closes the page for everyone else, with its own toast.
        b("tuichuRoom", 1001)
        waitFor { act.isFinishing }
        assertEquals("房间已关闭", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leaveExitsVoiceSocketServerAndFloatingRoom() {
        open(1002)
        // The more menu's exit entry finishes the page at once. The rest of the leave happens as
        // the page is destroyed.
        click(v(R.id.more_img))
        click(v(R.id.tuichu_text_by_guanzhong_more))
        assertTrue(act.isFinishing)
        room.pause().stop().destroy()
        // After destruction the backend membership, room socket, voice room and comment rows are
        // all gone, and the foreground service is stopped.
        waitFor { !rooms.members.containsKey(1002) }
        assertNull(ws.client)
        assertEquals(false, trtc("inRoom"))
        assertTrue(rows.isEmpty())
        assertEquals(ForegroundService::class.java.name, shadowOf(act.application).nextStoppedService.component!!.className)
    }

    @Test
    fun shrinkKeepsTheRoomInTheFloatingWindow() {
        open(1002)
        // Back keeps the room: membership and socket stay, and no service is stopped.
        act.onBackPressed()
        room.pause().stop().destroy()
        assertEquals(1, FloatUtil.getChatRoomInfo()!!.chatRoomDetails.chatRoomId)
        assertTrue(rooms.members.containsKey(1002) && ws.client!!.isOpen)
        assertNull(shadowOf(act.application).nextStoppedService)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The floating room is the last child added to MainActivity's content view and shows the
        // room title.
        val float = main.get().findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as TextView }
        assertEquals("小鹿的派对", float.text)
        click(float)
        // Tapping the float starts the room page again. Its objectId is used to reopen it, and the
        // rows restart at -1 and 15.
        val intent = shadowOf(act.application).nextStartedActivity
        main.pause().stop().destroy()
        room = TestSupport.openRoom(intent.getIntExtra("objectId", 0))
        assertEquals(listOf(-1, 15), types())
    }

    @Test
    fun roomClosedBeforeTheReopenedRoomLoadsClosesItsSocket() {
        open(1002)
        act.onBackPressed()
        room.pause().stop().destroy()
        val intent = Intent(act, ChatRoomActivity::class.java).putExtra("objectId", 1)
        // while the backend is held it answers nothing, so the reopened page has no room info yet
        synchronized(server.backend) {
            // The page is built while the backend can answer nothing, so it has no room info when
            // the close push arrives.
            room = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup()
            // The push is posted straight onto EventBus, so the page handles it without the
            // backend's socket.
            EventBus.getDefault().post(WebSocketChatRoomEvent("""{"data":{"pushType":21,"chatRoomId":"1","content":"房间已关闭",
                "details":{"sendUserId":1001,"sendUserInfo":{"userId":1001,"nickname":"小鹿"},"toUserInfo":{"userId":0}}}}"""))
            // Even without room info the page finishes and drops the room socket.
            assertTrue(act.isFinishing)
            room.pause().stop().destroy()
            assertNull(ws.client)
        }
        pass(1000) // the held requests are answered within this test
    }

    @Test
    fun unreadBadgeFollowsMessageEventAndLetters() {
        // With the letter socket closed, the first letter can reach the page only through
        // MessageEvent.
        letters.close()
        open(1001)
        val badge = v(R.id.unread_tip_text_chat)
        letter()
        EventBus.getDefault().post(MessageEvent())
        waitFor { badge.visibility == VISIBLE }
        // The badge is hidden by hand, so the next VISIBLE can come only from the letter socket
        // once it is open.
        badge.visibility = GONE
        letters.start()
        waitFor { letters.client.isOpen }.also { Thread.sleep(100) }
        letter()
        waitFor { badge.visibility == VISIBLE }
    }

    @Test
    fun stripAndHeaderOpenPersonListAndUserCard() {
        open(1001, 1002)
        val strip = v(R.id.recycler_view_person) as RecyclerView
        // Two users are in the room, so the strip lays out two children.
        waitFor { strip.childCount == 2 }
        click(strip.getChildAt(0))
        val list = shown(ChatRoomPersonListDialogFragment::class.java)!!
        // The first strip child opens the online list, titled with the count 2. Its second row
        // opens the card of ID 100002.
        assertEquals("在线用户（2）", text(R.id.chatroom_list_title_text, list))
        click(list.findViewById<ViewGroup>(R.id.chatroom_list_layout).getChildAt(1))
        shows(CARD, R.id.chatroom_user_id_text, "ID：100002")
        dialog(CARD).single().dismiss()
        // The header opens the card of the user signed in.
        click(v(R.id.user_info_tip_layout))
        shows(CARD, R.id.chatroom_user_name_text, "小鹿")
    }
}
