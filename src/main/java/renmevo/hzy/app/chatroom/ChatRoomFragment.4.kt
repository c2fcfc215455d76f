package renmevo.hzy.app.chatroom

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import com.github.florent37.viewanimator.ViewAnimator
import com.google.gson.Gson

import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.NotifyListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.service.ForegroundService
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import renmevo.hzy.app.R
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import renmevo.hzy.app.websocket.WebSocketEvent

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

    private var executorObjInstanceVoiceFangzhu:ExecutorObjInstance?=null
    var objectId=0;//房间ID
    var ownerId=0;//房主ID

    private var isVoiceingFangzhu=0

    private var isEnterRoom=false

    private fun requestSendChatRoomMsg(content: String,ateUserInfo:PersonInfoBean?){
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId=objectId.toString();
        if(ateUserInfo!=null){
            val mJPushBean= JPushBean()
            mJPushBean.content=content
            mJPushBean.ateUserInfo=ateUserInfo
            val c: String = Gson().toJson(mJPushBean)
            body.content=c;
        }
        else{
            body.content=content
        }
        LogUtil.show("移除艾特前："+content,"消息输入")
        body.text=if(ateUserInfo==null){
            content
        }
        else{
            content.replace("@"+ateUserInfo?.nickname,"")
        }
        if(ateUserInfo!=null){
            LogUtil.show("移除艾特后："+body.text,"消息输入")
        }

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatRoomMsg(body),
            mContext,
            this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                    pinglunContent=""
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })

    }


    fun isShowMoreInfoLayout():Boolean{
        if(!isInitRoot()){
            return false
        }
        val layout=mView?.findViewById<LinearLayout>(R.id.chatroom_more_info_layout)
        return layout?.visibility==View.VISIBLE
    }

    fun hideOrShowMoreInfoLayout(visibility:Int){
        val layout=mView?.findViewById<LinearLayout>(R.id.chatroom_more_info_layout)
        layout?.visibility=visibility
    }


    fun isShowShenmaoInfoLayout():Boolean{
        if(!isInitRoot()){
            return false
        }
        return false;
    }




    private var isUpdateBackUrl=false//新的背景更新是否正在更新房间


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomBgListFragment.SelectBgInfoEvent) {
        val info=event.info
        if(info==null){
            return
        }
        isUpdateBackUrl=true
        backgroundUrl=info.headIcon?:""
        if(backgroundUrl.isEmpty()){
            mView?.findViewById<ImageView>(R.id.chat_room_bg)?.let {
                it.setImageURLRound(R.drawable.yyf_bg, 0, true, 0, 0, 0)
            }
        }
        else{
            mView?.findViewById<ImageView>(R.id.chat_room_bg)?.let {
                it.setImageURLRound(backgroundUrl, 0, true, 0, 0, 0)
            }
        }
        requestUpdateRoom(backgroundUrl)
        hideOrShowMoreInfoLayout(View.INVISIBLE)
    }


    private var backgroundUrl=""
    private fun requestUpdateRoom(backgroundUrl:String){
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId=objectId.toString();
        body.backgroundUrl=backgroundUrl
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().updateRoom(body),
            mContext,
            this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    isUpdateBackUrl=false
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    requestData()
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })

    }


    private fun requestUpdateRoomLiwuzhi(isCloseMaishangJinbi:Boolean){
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId=objectId.toString();
        body.isHideGiftGold=if(isCloseMaishangJinbi)"1" else "0"
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().updateRoom(body),
            mContext,
            this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })

    }





    private var pinglunContent=""


    //打开排队欢迎辞
    private fun openPaiduihuanyinciDialog(info: DataInfoBean){
        val fragment=PaiduiHuanyingciDialogFragment.newInstance(info.chatRoomDetails.greetingText?:"")
        fragment.setMOnDismissListener{

        }
        fragment.show(mContext.supportFragmentManager,PaiduiHuanyingciDialogFragment::class.java.name)
    }


    var isHasShangmai=0
    private fun requestEnterRoom(){
        if(!isEnterRoom){
            isEnterRoom=true
            ChatRoomInstance.enterRoom(mContext,objectId,ownerId,isHasShangmai)
        }
        else{
            when(isHasShangmai){
                0->{
                    //TRTC观众角色
                    ChatRoomInstance.switchRole(mContext,21)
                }
            }
        }
    }

    //开启前台保活服务
    private fun startForegroundService(){
        ForegroundService.startService(mContext,"语音房间正在运行中",objectId)
    }

    //关闭前台保活服务
    private fun stopForegroundService(){
        ForegroundService.stopService(mContext)
    }

    private fun requestExitRoom(){
        ChatRoomInstance.exitRoom(mContext)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        if (!isInitRoot()) {
            return
        }
        val responseObj = AppUtil.getWebSocketBean(event.message)
        val info = responseObj?.data
        //接收到未读消息消息更新未读消息数
        if (info!=null) {
            when(info.pushType){
                1,2,3 -> {
                    requestUnreadNumChat()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MessageEvent) {
        if (!isInitRoot()) {
            return
        }
        requestUnreadNumChat()
    }

    private fun requestUnreadNumChat() {
        if (!mContext.isLoginOnly()) {
            mView?.findViewById<ImageView>(R.id.unread_tip_text_chat)?.visibility = View.GONE
            return
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().xitongxiaoxiUnreadNum(),
            mContext,
            this,
            object : HttpObserver<NotifyListInfoBean>(mContext) {
                override fun next(t: BaseResponse<NotifyListInfoBean>) {
                    t.data?.let {
                        mView?.findViewById<ImageView>(R.id.unread_tip_text_chat)?.visibility =
                            if (it.chatUnreadCount > 0) View.VISIBLE else View.GONE
                    }
                }

                override fun error(errorInfo: String) {
                    mView?.findViewById<ImageView>(R.id.unread_tip_text_chat)?.visibility =
                        View.GONE
                }
            })
    }

    private fun requestData(isFirst:Boolean=true) {
        if(isFirst){
            setPageNum(1)
        }
        requestUnreadNumChat()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().roomInfo(objectId),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null)
                    mView?.findViewById<LinearLayout>(R.id.user_info_layout_top_temp)?.visibility=View.VISIBLE
                    mView?.findViewById<ImageView>(R.id.more_img)?.visibility=View.VISIBLE
                    t.data?.let {
                        initViewData(it)
                    }
                }
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null)
                }
            })
    }

    private var isInvokeingDelayFangzhu=false

    //房主是否正在说话
    private fun fangzhuIsVoiceing(){
        //房主离麦
        if(mView?.findViewById<LinearLayout>(R.id.fangzhu_info_layout)?.visibility!=View.VISIBLE){
            return
        }
        //房主正在说话
        if(isVoiceingFangzhu!=0){
            isInvokeingDelayFangzhu=false
            executorObjInstanceVoiceFangzhu?.destroy()
            mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.visibility=View.VISIBLE
            if(mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag==null){
                val voiceVIew= ViewAnimator.animate(mView?.findViewById<View>(R.id.voice_tip_view_fangzhu))
                    .alpha(1f,0.2f).scale(0.8f,1f).interpolator(LinearInterpolator())
                    .repeatCount(-1).duration(800).start()
                mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag=voiceVIew
            }
        }
        //房主没在说话
        else{
            if(isInvokeingDelayFangzhu){
                return
            }
            isInvokeingDelayFangzhu=true
            executorObjInstanceVoiceFangzhu?.delayInvoke(mContext, 500,object :
                ExecutorObj.DelayCallBack {
                override fun callBack() {
                    isInvokeingDelayFangzhu=false
                    mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.visibility=View.INVISIBLE
                    if(mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag!=null&&
                        mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag is ViewAnimator){
                        val voiceAnimator=mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag as?
                                ViewAnimator
                        voiceAnimator?.cancel()
                    }
                    mView?.findViewById<View>(R.id.voice_tip_view_fangzhu)?.tag=null
                }
            })
        }
    }
}
