package renmevo.hzy.app.chatroom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renmevo.hzy.app.R
import renmevo.hzy.app.TestSupport

@RunWith(RobolectricTestRunner::class)
class ChatRoomSeatsTest {
    @Test
    fun explore() {
        val s = TestSupport.backend()
        TestSupport.login(1002)
        val room = TestSupport.openRoom(1)
        val act = room.get()
        val frag = act.supportFragmentManager.findFragmentById(R.id.chatroom_activity_container) as ChatRoomFragment
        val seats = act.findViewById<RecyclerView>(R.id.recycler_view_room)
        println("SEATS ${seats.childCount} list=${frag.mListRoom.size} owner=${frag.isOwner} houseUser=${frag.houseUserInfo?.userId}")
        println("TEXTS " + TestSupport.visibleTexts(act.window.decorView))
        seats.getChildAt(0).performClick()
        TestSupport.idle()
        println("FRAGS " + act.supportFragmentManager.fragments.map { it.javaClass.simpleName })
    }
}
