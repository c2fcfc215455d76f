/*
 * Fetches the music list once in initList, adds an unlabeled row for each piece, and keeps each
 * bean's row text in itemTexts. A tap either toggles pause on the current piece or stops the old
 * piece and starts the tapped one through the engine's audio effect manager. Each path records the
 * state in ChatRoomInstance's shared current-music fields. notifyItems then relabels every row
 * from that shared state. Because the state lives in ChatRoomInstance, reopening the dialog still
 * marks the piece left playing.
 */
package renmevo.hzy.app.chatroom

import android.widget.TextView
import com.tencent.liteav.audio.TXAudioEffectManager
import hzy.app.networklibrary.basbean.MusicInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

/**
 * The room's music: a tap plays that piece through the voice engine (stopping the one before); a tap
 * on the current piece pauses or resumes it.
 */
class ChatRoomMusicListDialogFragment : ChatRoomListDialogFragment() {

    companion object {
        fun newInstance(): ChatRoomMusicListDialogFragment = ChatRoomMusicListDialogFragment()
    }

    /**
     * Each piece's row text view, filled when the list loads and walked by notifyItems to relabel
     * every row.
     */
    private val itemTexts = LinkedHashMap<MusicInfoBean, TextView>()

    override fun initList() {
        setTitle("添加音乐")
        val mContext = baseActivity()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.musicList(), mContext, mContext,
            object : HttpObserver<List<MusicInfoBean>>(mContext) {
                override fun next(t: BaseResponse<List<MusicInfoBean>>) {
                    // Rows start with empty text and get their names from the notifyItems call
                    // right after; null data adds no rows.
                    t.data?.forEach { info ->
                        itemTexts[info] = addItem("", null, false) { clickMusic(info) }
                    }
                    notifyItems()
                }

                override fun error(errorInfo: String) {
                    mContext.showToastCenterText(errorInfo)
                }
            })
    }

    private fun clickMusic(info: MusicInfoBean) {
        val manager = ChatRoomInstance.tRTCCloud.audioEffectManager
        val current = ChatRoomInstance.currentMusicInfo
        // A tap on the current piece toggles it: isClickPause 0 pauses and sets it to 1, and 1
        // resumes and sets it back to 0.
        if (current != null && ChatRoomInstance.currentMusicId == info.id) {
            if (current.isClickPause == 0) {
                manager.pausePlayMusic(info.id)
                current.isClickPause = 1
                current.loading = true
            } else {
                manager.resumePlayMusic(info.id)
                current.isClickPause = 0
                current.loading = false
            }
        } else {
            // Switching pieces: with piece 5 playing, a tap on 7 stops 5, starts 7 and makes 7 the
            // current id.
            if (ChatRoomInstance.currentMusicId != 0) {
                manager.stopPlayMusic(ChatRoomInstance.currentMusicId)
            }
            val param = TXAudioEffectManager.AudioMusicParam(info.id, info.url)
            // publish is set so the music goes out in the room's stream, not only to local
            // playback.
            param.publish = true
            manager.startPlayMusic(param)
            // Resets the tapped bean's flags, so a piece that was paused earlier starts out
            // labeled as playing.
            info.isClickPause = 0
            info.loading = false
            ChatRoomInstance.currentMusicId = info.id
            ChatRoomInstance.currentMusicInfo = info
        }
        notifyItems()
    }

    private fun notifyItems() {
        itemTexts.forEach { (info, text) ->
            val state = when {
                // The suffix comes from the shared state: a non-current row shows just its name,
                // and for the current piece named "A", isClickPause 1 gives "A（已暂停）" and 0 gives
                // "A（播放中）".
                ChatRoomInstance.currentMusicId != info.id || ChatRoomInstance.currentMusicInfo == null -> ""
                ChatRoomInstance.currentMusicInfo!!.isClickPause != 0 -> "（已暂停）"
                else -> "（播放中）"
            }
            text.text = (info.name ?: "") + state
        }
    }
}
