package renmevo.hzy.app.chatroom

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.trtc.TRTCCloud
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.basbean.MusicInfoBean
import hzy.app.networklibrary.service.ForegroundService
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

/** The room as user A (this app) with user B acting through the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private lateinit var room: ActivityController<ChatRoomActivity>
    private val tokens = HashMap<Int, String>()
    private val act get() = room.get()
    private val rows get() = FloatUtil.commentList
    private val rooms get() = server.backend.room(1)

    private fun open(user: Int) {
        server = TestSupport.backend()
        TestSupport.login(user)
        room = TestSupport.openRoom(1)
    }

    /** User [user] calls the backend as the other app would. */
    private fun b(path: String, user: Int, vararg kv: Pair<String, Any>) =
        server.backend.handle("chatRoom/$path", tokens.getOrPut(user) { server.backend.newSession(user) },
            (kv.toList() + ("chatRoomId" to 1)).associate { it.first to it.second.toString() })!!

    private fun waitFor(done: () -> Boolean) = assertTrue(TestSupport.idleUntil(done))
    private fun v(id: Int): View = act.findViewById(id)
    private fun text(id: Int, root: View = act.window.decorView) = root.findViewById<TextView>(id).text.toString()
    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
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
        val texts = TestSupport.visibleTexts(act.window.decorView)
        assertTrue(texts.containsAll(listOf("小鹿的派对", "ID：800001", "小鹿")))
        assertEquals("1", text(R.id.person_num_text))
        assertEquals("关注", text(R.id.guanzhu_tip_text))
        assertEquals(8, v(R.id.recycler_view_room).let { (it as RecyclerView).adapter!!.itemCount })
        assertEquals(listOf(-1, 15), rows.map { it.pushType })
        assertEquals(View.VISIBLE, v(R.id.fangzhu_show_info_tip_layout).visibility)
        assertEquals(View.GONE, v(R.id.guanzhong_show_info_tip_layout2).visibility)
        assertFalse(server.backend.room(2).members.containsKey(1001))
        assertEquals("1", WebSocketChatRoomUtil.getInstance().lastZhiboId)
        assertEquals(1001, WebSocketChatRoomUtil.getInstance().lastUserId)
        assertEquals(true, trtc("inRoom"))
        assertEquals(20, trtc("role"))
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // B enters: the row, a reload (online count), the notice not added again
        b("roomInfo", 1002, "objectId" to 1)
        waitFor { text(R.id.person_num_text) == "2" }
        assertEquals(listOf(-1, 15, 1), rows.map { it.pushType })
    }
}
