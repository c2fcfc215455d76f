/*
 * Wraps one shared TRTC engine for a voice chat room and turns its callbacks into
 * ChatRoomCloudEvent posts on the default EventBus. initTRTCCloud attaches the listener, so it has
 * to run before entering, or no events reach the bus. enterRoom, exitRoom and switchRole drive the
 * engine. isEnterRoom guards re-entry: calling enterRoom while already in a room posts event 8 and
 * exits instead, and the page must call enterRoom again once event 3 arrives. currentMusicId and
 * currentMusicInfo hold the piece now playing and are read and written by the music list dialog.
 */
package renmevo.hzy.app.chatroom

import android.content.Context
import android.os.Bundle
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import hzy.app.networklibrary.basbean.MusicInfoBean
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId
import org.greenrobot.eventbus.EventBus

/**
 * The room's voice engine: one shared [TRTCCloud], the music playing in the room, and the engine's
 * callbacks posted on EventBus as [ChatRoomCloudEvent]s.
 */
object ChatRoomInstance {

    /**
     * Filled eagerly with the shared instance so readers such as the music dialog always get an
     * engine; initTRTCCloud fetches it again and attaches the listener.
     */
    @JvmField
    var tRTCCloud: TRTCCloud = TRTCCloud.sharedInstance(App.instance())
    /**
     * Zero means nothing is playing; the music dialog stops this id before starting another piece,
     * but only when it is nonzero.
     */
    @JvmField
    var currentMusicId = 0
    @JvmField
    var currentMusicInfo: MusicInfoBean? = null
    /**
     * Set true before the enter request, cleared by exitRoom and by a failed onEnterRoom; it
     * decides whether enterRoom enters or exits.
     */
    private var isEnterRoom = false

    /**
     * eventType 1 错误(code, msg) 2 进入房间(result) 3 离开房间(reason) 4 切换角色(code, msg)
     * 5 主播进入房间(userId) 6 主播退出房间(userId, reason) 7 说话音量(userVolumes) 8 离开上个房间后再进入
     */
    class ChatRoomCloudEvent(
        private val eventType: Int,
        private val code: Int = 0,
        private val msg: String? = null,
        private val result: Long = 0,
        private val reason: Int = 0,
        private val userId: String? = null,
        private val userVolumes: List<TRTCCloudDef.TRTCVolumeInfo>? = null
    ) {
        fun getEventType(): Int = eventType
        fun getCode(): Int = code
        fun getMsg(): String? = msg
        fun getResult(): Long = result
        fun getReason(): Int = reason
        fun getUserId(): String? = userId
        fun getUserVolumes(): List<TRTCCloudDef.TRTCVolumeInfo>? = userVolumes
    }

    private val cloudListener = object : TRTCCloudListener() {
        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            post(ChatRoomCloudEvent(1, code = errCode, msg = errMsg))
        }

        override fun onEnterRoom(result: Long) {
            // A result of zero or below clears the flag, so the next enterRoom tries to enter
            // again instead of taking the exit path.
            if (result <= 0) {
                isEnterRoom = false
            }
            post(ChatRoomCloudEvent(2, result = result))
        }

        override fun onExitRoom(reason: Int) {
            post(ChatRoomCloudEvent(3, reason = reason))
        }

        override fun onSwitchRole(errCode: Int, errMsg: String?) {
            post(ChatRoomCloudEvent(4, code = errCode, msg = errMsg))
        }

        override fun onRemoteUserEnterRoom(userId: String?) {
            post(ChatRoomCloudEvent(5, userId = userId))
        }

        override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
            post(ChatRoomCloudEvent(6, userId = userId, reason = reason))
        }

        // totalVolume is dropped; only the per-user list reaches event 7.
        override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
            post(ChatRoomCloudEvent(7, userVolumes = userVolumes))
        }
    }

    private fun post(event: ChatRoomCloudEvent) {
        EventBus.getDefault().post(event)
    }

    fun initTRTCCloud() {
        tRTCCloud = TRTCCloud.sharedInstance(App.instance())
        tRTCCloud.setListener(cloudListener)
        // 300ms 一次说话音量回调
        tRTCCloud.enableAudioVolumeEvaluation(300)
    }

    /**
     * 已在房间里时先离开（事件8，离开后事件3里页面再调用本方法进入），否则进房：上麦的是主播，其余观众
     */
    fun enterRoom(mContext: Context, objectId: Int, ownerId: Int, isHasShangmai: Int) {
        // A second call while in a room does not enter; it announces event 8 and leaves, and
        // entering waits for the caller's next call.
        if (isEnterRoom) {
            post(ChatRoomCloudEvent(8))
            exitRoom(mContext)
            return
        }
        // Set before the request rather than on the callback, so a repeat call made before
        // onEnterRoom also takes the exit path.
        isEnterRoom = true
        LogUtil.show("进入房间 objectId:$objectId ownerId:$ownerId isHasShangmai:$isHasShangmai", "请求腾讯云")
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = Constant.TX_SDKAPPID
        // The app's own user id becomes the TRTC user id and objectId the room id; ownerId is only
        // logged.
        params.userId = getUserId(mContext).toString()
        params.roomId = objectId
        // Any nonzero isHasShangmai enters as anchor; for example, 1 gives TRTCRoleAnchor and 0
        // gives TRTCRoleAudience.
        params.role = if (isHasShangmai != 0) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience
        tRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM)
        // Only an anchor starts microphone capture on entry; an audience member publishes no
        // audio.
        if (params.role == TRTCCloudDef.TRTCRoleAnchor) {
            tRTCCloud.startLocalAudio()
        }
    }

    fun exitRoom(mContext: Context) {
        // Cleared at once, before onExitRoom reports the exit, so an enterRoom made in response to
        // event 3 will enter.
        isEnterRoom = false
        tRTCCloud.exitRoom()
    }

    /** role: 20 主播（开麦） 21 观众 */
    fun switchRole(mContext: Context, role: Int) {
        // The microphone follows the role: starting it for an anchor and stopping it for any other
        // role value.
        tRTCCloud.switchRole(role)
        if (role == TRTCCloudDef.TRTCRoleAnchor) {
            tRTCCloud.startLocalAudio()
        } else {
            tRTCCloud.stopLocalAudio()
        }
    }

    fun muteLocalAudio(mContext: Context, isMute: Boolean) {
        tRTCCloud.muteLocalAudio(isMute)
    }

    fun muteRemoteAudio(mContext: Context, userId: String, isMute: Boolean) {
        tRTCCloud.muteRemoteAudio(userId, isMute)
    }
}
