package renmevo.hzy.app.chatroom

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToast

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import renmevo.hzy.app.R
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import renmevo.hzy.app.util.ModuleUtil
import renmevo.hzy.app.util.isNoLoginToLogin
import renmevo.hzy.app.video.comment.PinglunDialogFragment

// This file shows part of the ChatRoomFragment class. This part holds the event handlers,
// the resume and pause lifecycle, and the setup of the comment dialog.
// Members used here but declared in other parts of the class:
//   private var entryType: Int
//   fun finishRoomIsFromOwner(fromOwner: Boolean = false)
//   private fun requestSendChatRoomMsg(content: String, ateUserInfo: PersonInfoBean?)
//   private fun startForegroundService()
//   fun requestData(refresh: Boolean = false)
//   private fun fangzhuIsVoiceing()
/**
 * Module:   ChatRoomFragment
 *
 * 聊天室 页面
 */
class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {
    private var isDestroyAct = false
    private var isZhudongFinish = false
    internal var objectId =0
    internal var houseUserInfo: PersonInfoBean? = null  // 房主信息
    internal var ownerId = 0
    internal var isHasShangmai = 0    // 是否有上麦记录

    companion object {
        /**
         * The arguments are stored under the keys "entryType" and "objectId".
         */
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val fragment = ChatRoomFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 礼物动画类
    class LoadGiftAnimEvent {
        var giftInfo: GiftListInfoBean.GiftListBean? = null
    }
    // 接收礼物动画事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: LoadGiftAnimEvent) {
        // Events without gift info are ignored.
        if (event.giftInfo != null) {
            loadGiftAnim(event.giftInfo!!)
        }
    }
    // 加载礼物动画
    internal fun loadGiftAnim(info: GiftListInfoBean.GiftListBean) {
        // Returns early until the root view exists, since findViewById on mView needs it.
        if (!isInitRoot()) {
            return
        }
        ModuleUtil.loadGiftAnimation(
            mContext,
            info.gifUrl,
            "",
            null,
            mView.findViewById<FrameLayout>(R.id.root_layout_parent)
        )
    }

    class AteUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }

    private var pinglunContent = ""

    // 接收 @ 用户事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AteUserInfoEvent) {
        val ateUserInfo = event.userInfo
        // The draft is cleared so the dialog opened for an @ user starts empty.
        pinglunContent = ""
        initPinglunDialog(0, getString(R.string.canyu_pinglun_str), ateUserInfo)
    }

    // 初始化评论选框
    private fun initPinglunDialog(
        replyId: Int = 0, contentHint: String = getString(R.string.canyu_pinglun_str),
        ateUserInfo: PersonInfoBean? = null
    ) {
        // No dialog is shown unless the login check passes.
        if (!mContext.isNoLoginToLogin()) {
            return
        }
        val dialog = PinglunDialogFragment.newInstance(
            0,
            objectId,
            replyId,
            pinglunContent,
            contentHint,
            showWinjin = true,
            ateInfo = ateUserInfo
        )
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            // A single-argument confirm discards the stored draft.
            override fun onConfirmClick(content: String) {
                pinglunContent = ""
            }

            override fun onConfirmClick(
                objectId: Int,
                replyId: Int,
                content: String,
                ateId: String,
                objectType: Int,
                ateUserInfo: PersonInfoBean?) {
                // Sends the typed content with the @ user the dialog returned, which may differ
                // from the one it opened with.
                requestSendChatRoomMsg(content, ateUserInfo)
            }
        })
        val manager = mContext.supportFragmentManager
        dialog.show(manager, PinglunDialogFragment::class.java.name)
    }

    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        val rootLayout = mView.findViewById<LinearLayout>(R.id.root_layout)
        // Keeps the screen awake while the room is shown.
        rootLayout.keepScreenOn = true

        // The first resume is skipped because initData already requests the data. Later resumes
        // refresh whatever changed while paused.
        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) {
            return
        }
        // Music is paused only when both flags are set, and then marked as loading.
        if (isDestroyAct && isZhudongFinish) {
            ChatRoomInstance.getTRTCCloud().audioEffectManager.pausePlayMusic(ChatRoomInstance.getCurrentMusicId())
            ChatRoomInstance.getCurrentMusicInfo()?.isLoading = true
        }
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /***************************************  message  ***************************************/
    private var mAdapterRoom: BaseRecyclerAdapter<PersonInfoBean>? =null
    internal val mListRoom = ArrayList<PersonInfoBean>()
    private var executorObjInstanceVoiceRoom: ExecutorObjInstance? = null
    private var isInvokeingDelayRoom = false
    private var isVoiceingFangzhu = 0
    private var isExitingLastRoom = false  // 是否正在离开上个房间，再进入房间
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomInstance.ChatRoomCloudEvent) {
        when(event.getEventType()){
            1 ->{   // 错误通知
                if(event.getCode()!=0){
                    mContext.showToast(event.getMsg())
                }
            }
            2 ->{   // 进入房间
                val result = event.getResult()  // 进房所消耗的总时间
                // A positive result is the time taken to enter, in ms. Zero or below means
                // failure, and then no foreground service is started.
                if (result > 0) {
                    LogUtil.show("进入房间成功，耗时："+result+"ms", "请求腾讯云")
                    startForegroundService()
                } else {
                    LogUtil.show("进入房间失败，result："+result, "请求腾讯云")
                }
            }
            3 ->{   // 离开房间
                when {
                    // Event 8 set this flag, so this leave is the first half of a room switch.
                    // Instead of the kick or dismiss handling, the room is entered again. The flag
                    // is cleared so only one re-entry happens.
                    isExitingLastRoom ->{
                        isExitingLastRoom = false
                        ChatRoomInstance.enterRoom(mContext, objectId, ownerId, isHasShangmai)
                        return
                    }
                    event.getReason() == 1 ->{  // 被踢除
                        mContext.showToast("被服务器踢出当前房间")
                        finishRoomIsFromOwner()
                    }
                    event.getReason() == 2 ->{  //解散
                        mContext.showToast("当前房间被解散")
                        finishRoomIsFromOwner()
                    }
                    else ->{    //主动退出房间成功
                        LogUtil.show("主动退出房间成功", "请求腾讯云")
                    }
                }
            }
            4 ->{   // 切换角色
                if (event.getCode() != 0) {
                    mContext.showToast("切换角色失败")
                }
            }
            5 ->{   // 主播进入房间
                LogUtil.show("主播进入房间 userId:${event.getUserId()}", "请求腾讯云")
            }
            // Every reason refreshes the seat data; only the log text differs.
            6 ->{    // 主播退出房间.reason：1：超时退出 2：被踢出房间 3：下麦 其他：主动退出
                if(event.getReason() ==1){
                    LogUtil.show("主播超时退出房间 userId:${event.getUserId()}", "请求腾讯云")
                    requestData()
                    return
                }
                if(event.getReason() ==2){
                    LogUtil.show("主播被踢出房间 userId:${event.getUserId()}", "请求腾讯云")
                    requestData()
                    return
                }
                if(event.getReason() ==3){
                    LogUtil.show("主播下麦 userId:${event.getUserId()}", "请求腾讯云")
                    requestData()
                    return
                }
                LogUtil.show("主播主动退出房间 userId:${event.getUserId()}", "请求腾讯云")
                requestData()
            }
            7 -> {    // 当前房间中说话用户的音量大小
                if(event.getUserVolumes()!=null){
                    val usersList = arrayListOf<String>()
                    event.getUserVolumes()?.forEach {
                        // Only volumes above 5 count as speaking, which keeps background noise
                        // from triggering the animation.
                        if(it.volume >5){
                            LogUtil.show("主播userId:${it.userId}在说话  it.volume:${it.volume}","请求腾讯云")
                            usersList.add(it.userId)
                        }
                    }
                    if(houseUserInfo!=null){
                        if(usersList.contains(houseUserInfo!!.userInfo.userId.toString())){
                            isVoiceingFangzhu =1
                        }else{
                            isVoiceingFangzhu =0
                        }
                    }else{
                        // With no owner info loaded yet, the owner is treated as silent.
                        isVoiceingFangzhu =0
                    }

                    // 判断 房主是否 有语音消息 回调
                    fangzhuIsVoiceing()

                    // 除房主外还有人说话时，同步说话状态并做动画处理
                    if((isVoiceingFangzhu !=0 && usersList.size >1)
                        || (isVoiceingFangzhu ==0 && usersList.size >0)){
                        // Speech has resumed, so any pending 500 ms clear is cancelled and the
                        // guard is reset. A later silence then schedules a fresh clear.
                        isInvokeingDelayRoom =false
                        executorObjInstanceVoiceRoom?.destroy()
                        val lastVoiceList = arrayListOf<String>()
                        mListRoom.forEach {
                            if(it.isVoiceing !=0){
                                lastVoiceList.add(it.userInfo.userId.toString())
                            }
                        }
                        // 设置新主播是否说话数据 isVoiceing   1 代表主播正在说话   0：代表主播未说话
                        mListRoom.forEach {
                            it.isVoiceing =0
                            usersList.forEach { s ->
                                if(it.userInfo.userId.toString() == s){
                                    it.isVoiceing =1
                                }
                            }
                        }
                        val currentVoiceList = arrayListOf<String>()
                        mListRoom.forEach {
                            if(it.isVoiceing !=0){
                                currentVoiceList.add(it.userInfo.userId.toString())
                            }
                        }


                        // 同步后，集合有变化 才 更新 ，否则不更新
                        val isNeedUpdate = currentVoiceList != lastVoiceList.apply {
                            sort()
                        }.apply {
                            currentVoiceList.sort()
                        }
                        LogUtil.show("主播说话  currentVoiceList != lastVoiceList:${isNeedUpdate}" +
                                "   currentVoiceList:${currentVoiceList}" +
                                "  lastVoiceList:${lastVoiceList}","请求腾讯云")
                        if(isNeedUpdate){
                            // The "voiceAnim" payload lets the adapter rebind only the speaking
                            // animation instead of the whole item.
                            mAdapterRoom?.notifyItemRangeChanged(0,mListRoom.size,"voiceAnim")
                        }
                    }else{
                        // 无人说话时，延迟 500ms 清除说话动画
                        if(isInvokeingDelayRoom) return
                        isInvokeingDelayRoom =true
                        executorObjInstanceVoiceRoom?.delayInvoke(mContext,500,object : ExecutorObj.DelayCallBack {
                            override fun callBack() {
                                isInvokeingDelayRoom =false
                                mListRoom.forEach {
                                    it.isVoiceing =0
                                }
                                mAdapterRoom?.notifyItemRangeChanged(0,mListRoom.size,"voiceAnim")
                            }
                        })
                    }

                }
            }
            8 ->{   // 离开上个房间后，再进入房间
                isExitingLastRoom = true
            }
        }
    }

}
