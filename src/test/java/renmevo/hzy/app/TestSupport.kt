package renmevo.hzy.app

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import hzy.app.networklibrary.util.setToken
import hzy.app.networklibrary.util.setUserId
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import renmevo.hzy.app.chatroom.ChatRoomActivity
import renmevo.hzy.app.websocket.WebSocketChatRoomUtil
import stubs.server.BackendServer
import java.io.File
import java.time.Duration

/** Test helpers: the backend stand-in in-process (fresh state per test), a stored login, the main looper, texts. */
object TestSupport {
    private val seed = File("stubs/server/seed.json")
    private var server: BackendServer? = null

    /**
     * The backend stand-in on a free loopback port, started once, its state read again from the seed.
     * Also a new default EventBus: a socket message posted to the main thread as the last test ended was
     * dropped with that test's looper, and the old bus would wait for it and deliver no main-thread event again.
     */
    fun backend(): BackendServer {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        val s = server ?: BackendServer.start("127.0.0.1", 0, seed).also { server = it }
        s.reset(seed)
        System.setProperty("hzy.server", s.address)
        return s
    }

    /** Stores a session of [userId] as a login leaves it. */
    fun login(userId: Int) {
        val app = RuntimeEnvironment.getApplication()
        setToken(app, server!!.backend.newSession(userId))
        setUserId(app, userId)
    }

    /** Runs the main looper, its clock going on a frame at a time, until [done] or 10 s pass. */
    fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** [ms] on the main looper's clock in 16 ms steps, each with a little real time, so that answers under way land first. */
    fun pass(ms: Long) {
        repeat((ms / 16).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(4)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms % 16))
    }

    fun visibleTexts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The room page of [roomId] for the stored user, once roomInfo shows and the room socket is open. */
    fun openRoom(roomId: Int): ActivityController<ChatRoomActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity::class.java).putExtra("objectId", roomId)
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup()
        val top = room.get().findViewById<View>(R.id.user_info_layout_top_temp)
        check(idleUntil { top.visibility == View.VISIBLE && WebSocketChatRoomUtil.getInstance().client?.isOpen == true })
        Thread.sleep(100) // the server adds the socket just after the handshake
        return room
    }
}
