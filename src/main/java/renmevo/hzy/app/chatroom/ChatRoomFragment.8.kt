package renmevo.hzy.app.chatroom

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText
import renmevo.hzy.app.R
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import renmevo.hzy.app.common.AppTipDialogFragment

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate
{
    companion object
    {
        // These argument keys must match the ones used when the arguments are read back.
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment
        {
            return ChatRoomFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putInt("objectId", objectId)
                }
            }
        }
    }

    // Role flags where 0 means the user lacks the role, as requestShenqingShangmai checks.
    internal var isOwner :Int = 0
    internal var isAdmin :Int = 0
    internal var isEmcee :Int = 0
    internal var ownerId :Int = 0
    internal var objectId :Int = 0

    // A value of 2 lets ordinary users skip the apply-to-speak confirmation.
    private var wheatServingType :Int = 0

    internal var chatRoomInfo :DataInfoBean ? = null


    private fun requestQiehuanMaiwei(wheatBit :Int)
    {
        // Unlike the other requests, this one shows no loading dialog and answers success with a
        // fixed toast.
        BaseRequestUtil.requestApiString(BaseRequestBody.ChatRoomInfo().apply {
            this.chatRoomId = objectId.toString()
            this.wheatBit = wheatBit.toString()
        }.run { BaseRequestUtil.httpApi.qiehuanmaiwei(this) }, mContext, this, object : HttpObserver<String>(mContext)
        {

            override fun next(t: BaseResponse<String>)
            {

                (mContext as Activity).showToastCenterText("上麦成功")
            }


            override fun error(errorInfo: String)
            {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
            }
        })
    }

    private fun requestShenqingShangmai(wheatBit :Int ? = null)
    {
        // Only when all three role flags are 0 and wheatServingType is not 2 does the request wait
        // for confirmation; otherwise it is sent at once.
        if (isOwner == 0 && isAdmin == 0 && isEmcee == 0 && wheatServingType != 2)
        {
            //非房主、管理员、主持人且 wheatServingType 不为 2 时，先弹窗确认
            AppTipDialogFragment.newInstance("确定申请上麦吗？", "申请上麦", R.color.gray_3, true, true, "确定", "取消").apply {
                mOnDismissListener = object : BaseDialogFragment.OnDismissListener
                {
                    override fun onConfirmClick()
                    {
                        // Loading is shown only after confirmation, so cancelling the dialog
                        // leaves no spinner to dismiss.
                        this@ChatRoomFragment.mContext.showDialogLoading(true)
                        requestShenqingShangmai2(wheatBit)
                    }
                }
            }.run { show(this@ChatRoomFragment.mContext.supportFragmentManager, AppTipDialogFragment::class.java.name) }
        }
        else
        {
            // requestShenqingShangmai2 never shows the loading dialog itself, so both paths show
            // it before calling it.
            mContext.showDialogLoading(true)
            requestShenqingShangmai2(wheatBit)
        }
    }

    private fun requestShenqingShangmai2(wheatBit :Int ? = null)
    {
        BaseRequestUtil.requestApiEntity(BaseRequestBody.ChatRoomInfo().apply {
            this.chatRoomId = objectId.toString()
            // Left unset when no seat is given, so no seat value is sent.
            if (wheatBit != null)
            {
                this.wheatBit = wheatBit.toString()
            }
        }.run { BaseRequestUtil.httpApi.shenqingShangmai(this) }, mContext, this, object : HttpObserver<JPushBean>(mContext)
        {
            override fun next(t: BaseResponse<JPushBean>)
            {
                // Runs for every successful response, before the payload is inspected.
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                if (t.data != null)
                {
                    // Only type 1 gets the fixed success text; any other type, or a missing
                    // payload, shows the server's msg.
                    if (t.data!!.type == 1)
                    {
                        (mContext as Activity).showToastCenterText("上麦成功")
                    }
                    else
                    {
                        (mContext as Activity).showToastCenterText(t.msg)
                    }
                }
                else
                {
                    (mContext as Activity).showToastCenterText(t.msg)
                }
            }


            override fun error(errorInfo: String)
            {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
            }
        })
    }


    private fun requestXiamai(userId :Int)
    {
        AppTipDialogFragment.newInstance("确定下麦吗？", "下麦", R.color.gray_3, true, true, "确定", "取消").apply {
            // The listener carries the fragment and the target userId, because the confirmation
            // happens after this method returns.
            mOnDismissListener = XiamaiDismissListener(this@ChatRoomFragment, userId)
        }.run { show(this@ChatRoomFragment.mContext.supportFragmentManager, AppTipDialogFragment::class.java.name) }
    }


    internal fun requestUpdateGonggao(content :String)
    {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestBody.ChatRoomInfo().apply {
            this.chatRoomId = objectId.toString()
            this.noticeText = content
        }.run { BaseRequestUtil.httpApi.updateRoomGonggao(this) }, mContext, this, object : HttpObserver<JPushBean>(mContext)
        {
            override fun next(t: BaseResponse<JPushBean>)
            {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                (mContext as Activity).showToastCenterText(t.msg)
            }


            override fun error(errorInfo: String)
            {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
            }
        })
    }


    internal fun requestUpdateShangmaiMoshi(type :Int)
    {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestBody.ChatRoomInfo().apply {
            this.chatRoomId = objectId.toString()
            this.wheatServingType = type.toString()
        }.run { BaseRequestUtil.httpApi.updateShangmaiMoshi(this) }, mContext, this, object : HttpObserver<JPushBean>(mContext)
        {
            override fun next(t: BaseResponse<JPushBean>)
            {
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomFragment, null, 1)
                (mContext as Activity).showToastCenterText(t.msg)
            }


            override fun error(errorInfo: String)
            {
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
            }
        })
    }


    private fun initMainPersonRecyclerAdapter(recyclerView :RecyclerView, list :ArrayList<PersonInfoBean>) :BaseRecyclerAdapter<PersonInfoBean>
        = MainPersonAdapter(list,
        R.layout.chatroom_item_guanzhong_top_person_list, list).apply {
        this@apply.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener
        {
            override fun onItemClickListener(position :Int, holder :RecyclerView.ViewHolder)
            {
                // Taps that AppUtil.isFastClick flags are dropped, so a quick double tap does not
                // stack dialogs.
                if (AppUtil.isFastClick()) return
                val item = list[position]

                // Any tapped item opens the same full person list; the online count falls back to
                // 0 while chatRoomInfo or its details are null.
                ChatRoomPersonListDialogFragment.newInstance(objectId, 0, isOwner, isAdmin, isEmcee, ownerId, chatRoomInfo, chatRoomInfo?.chatRoomDetails?.onlineUserCount ?: 0).run {
                    show(this@ChatRoomFragment.mContext.supportFragmentManager, ChatRoomPersonListDialogFragment::class.java.name)
                }
            }
        })
    }.run {
        val adapter = this
        LinearLayoutManager(this@ChatRoomFragment.mContext).apply {
            orientation = RecyclerView.HORIZONTAL
        }.run {
            recyclerView.itemAnimator?.run {
                // A zero change duration stops items from cross-fading when they are updated in
                // place.
                changeDuration = 0
            }
            recyclerView.layoutManager = this
            recyclerView.adapter = adapter
            // The same adapter that was attached is returned, so the caller updates what the
            // RecyclerView shows.
            adapter
        }
    }
}
