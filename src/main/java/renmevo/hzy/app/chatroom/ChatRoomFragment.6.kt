package renmevo.hzy.app.chatroom

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.opensource.svgaplayer.SVGAImageView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import renmevo.hzy.app.R
import renmevo.hzy.app.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {


    companion object {
        /**
         * 实例化对象
         * @return ChatRoomFragment
         */
        fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
            val instance = ChatRoomFragment()
            // These keys are the names any later read of the arguments must use.
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putInt("objectId", objectId)
            instance.arguments = args
            return instance
        }
    }


    var chatRoomInfo: DataInfoBean? = null
    var isCloseMaishangJinbi: Boolean = false
    var houseUserInfo: PersonInfoBean? = null

    var objectId = 0
    var isEmcee = 0  //是否是主持人
    var isAdmin = 0  //是否是管理员
    var isOwner = 0  //是否是房主
    var ownerId: Int = 0   //房主ID
    val mListRoom = ArrayList<PersonInfoBean>()


    /**
     * 刷新房主麦位显示并设置点击事件
     * @param info PersonInfoBean?
     */
    private fun initFangzhuView(info: PersonInfoBean?) {
        // With null info nothing is touched: the seat keeps its previous state and click listener.
        if (info == null) return

        mView.apply {
            findViewById<LinearLayout>(R.id.fangzhu_info_layout).visibility = View.VISIBLE
            // Non-zero isEmpty means the owner seat is vacant: show the placeholder image and join
            // hint, and hide every name, tag and gift view.
            if (info.isEmpty != 0) {///无人

                // The frame animation is stopped and cleared before hiding, so a stale frame is
                // not left behind.
                findViewById<SVGAImageView>(R.id.header_icon_img_txk_fangzhu).stopAnimation(true)
                findViewById<SVGAImageView>(R.id.header_icon_img_txk_fangzhu).visibility = View.INVISIBLE
                findViewById<CircleImageView>(R.id.header_icon_img_fangzhu).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.header_icon_img_fangzhu).setCircleImageUrl(R.drawable.yyf_kongwei_2, R.drawable.yyf_kongwei_2)

                findViewById<TextViewApp>(R.id.dianji_shangmai_tip_fangzhu).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.name_text_fangzhu).visibility = View.GONE
                findViewById<ImageView>(R.id.jingyin_tip_img_fangzhu).visibility = View.GONE
                findViewById<TextViewApp>(R.id.fangzhu_tip_text).visibility = View.GONE
                findViewById<TextViewApp>(R.id.guanliyuan_tip_text_fangzhu).visibility = View.GONE
                findViewById<ImageView>(R.id.juewei_tip_img_fangzhu).visibility = View.GONE
                findViewById<LinearLayout>(R.id.gift_tip_text_fangzhu_layout).visibility = View.GONE

            } else {

                // The gift gold total is hidden when isCloseMaishangJinbi is set, even for an
                // occupied seat.
                findViewById<LinearLayout>(R.id.gift_tip_text_fangzhu_layout).visibility = if (isCloseMaishangJinbi) View.GONE else View.VISIBLE
                findViewById<TextViewApp>(R.id.gift_tip_text_fangzhu).text = AppUtil.formatPrice(info.giftGoldSum)
                findViewById<ImageView>(R.id.jingyin_tip_img_fangzhu).visibility = if (info.isBlanking != 0) View.VISIBLE else View.GONE
                findViewById<CircleImageView>(R.id.header_icon_img_fangzhu).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.header_icon_img_fangzhu).setCircleImageUrl(info.userInfo.headIcon, R.drawable.yyf_kongwei_2)
                findViewById<TextViewApp>(R.id.dianji_shangmai_tip_fangzhu).visibility = View.GONE
                findViewById<TextViewApp>(R.id.name_text_fangzhu).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.name_text_fangzhu).text = info.userInfo.nickname
                if (info.userInfo.useInColorNickName != null) {
                    AppUtil.setNichengYanse(mContext, info.userInfo.useInColorNickName.colorValue, findViewById<TextViewApp>(R.id.name_text_fangzhu), R.color.white)
                } else {
                    // Resetting to white is needed because the same view is refreshed; a previous
                    // colored nickname would otherwise stay.
                    findViewById<TextViewApp>(R.id.name_text_fangzhu).setTextColor(resources.getColor(R.color.white))
                }
                findViewById<TextViewApp>(R.id.fangzhu_tip_text).text = "房主"
                findViewById<TextViewApp>(R.id.fangzhu_tip_text).visibility = View.GONE
                findViewById<TextViewApp>(R.id.guanliyuan_tip_text_fangzhu).text = if (info.isEmcee != 0) "主持人" else "管理员"
                findViewById<TextViewApp>(R.id.guanliyuan_tip_text_fangzhu).visibility = View.GONE
                findViewById<ImageView>(R.id.juewei_tip_img_fangzhu).visibility = if (info.userInfo.currentIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                findViewById<ImageView>(R.id.juewei_tip_img_fangzhu).setImageURL(info.userInfo.currentIcoUrl)

            }

            // Each refresh replaces the listener, so taps act on the info passed in the latest
            // call.
            findViewById<LinearLayout>(R.id.fangzhu_info_layout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Rapid repeated taps are ignored so a request is not sent twice.
                    if (AppUtil.isFastClick()) return
                    if (info.isEmpty != 0) {///无人
                        var personInfo: PersonInfoBean? = null
                        var isExistWamai = false
                        var wamaiIndex = -1
                        // Scans the whole list without breaking, so if the user appears more than
                        // once, the last match is kept.
                        for (i in 0 until mListRoom.size) {
                            val itemPersonInfo = mListRoom.get(i)
                            if (itemPersonInfo.userInfo.userId == (getUserId(mContext))) {
                                isExistWamai = true
                                wamaiIndex = i
                                personInfo = itemPersonInfo
                            }
                        }
                        // Switching seats requires that the current user already holds an entry in
                        // mListRoom and that houseUserInfo is loaded; otherwise the tap becomes a
                        // request to go on the mic. When a match is found, the index checks always
                        // pass.
                        if (isExistWamai && personInfo != null && wamaiIndex >= 0 && wamaiIndex <= mListRoom.size - 1 && houseUserInfo != null) {  //切换麦位
                            requestQiehuanMaiwei(1)

                        } else {
                            requestShenqingShangmai(1)
                        }
                    } else {
                        // An occupied seat opens the user card, passing the viewer's own role
                        // flags.
                        ChatRoomUserInfoDialogFragment.newInstance(isOwner, isAdmin, isEmcee, info.userInfo.userId, objectId, ownerId, chatRoomInfo)
                                .show(mContext.supportFragmentManager, ChatRoomUserInfoDialogFragment::class.java.name)
                    }

                }
            })
        }
    }

}
