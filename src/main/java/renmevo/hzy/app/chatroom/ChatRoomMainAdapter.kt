/*
 * Binds the seat rows of a chat room, drawing each one as either an empty seat or an occupied seat
 * with avatar, nickname, mute icon, gift gold total and a pulsing speaking indicator. A bind with
 * no payloads falls through to the full redraw in initView. A bind with the
 * REFRESH_ITEM_VOICE_ANIM payload updates only the speaking indicator. The running ViewAnimator is
 * kept in the tag of voice_tip_view, so a later bind of the same recycled row can find it and
 * cancel it; a null tag means no pulse is running. Seat data is read from list, while the fragment
 * supplies isCloseMaishangJinbi and mContext.
 */
package renmevo.hzy.app.chatroom

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.github.florent37.viewanimator.ViewAnimator
import com.opensource.svgaplayer.SVGAImageView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import renmevo.hzy.app.R

/**
 * Rows are looked up by adapter position in list, not in data, so list must hold at least as many
 * entries as the adapter shows rows.
 */
class ChatRoomMainAdapter(val fragment: ChatRoomFragment, val list:ArrayList<PersonInfoBean>, layoutId:Int, data: MutableList<PersonInfoBean>):
    BaseRecyclerAdapter<PersonInfoBean>(layoutId,data){

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * With no payloads this does a full bind; with payloads it touches only the speaking
     * indicator, so a voice change does not reload avatars or text.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        LogUtil.show("payloads:${payloads.size}  position:${position} ", "onBindViewHolder")
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position)
        }else{
            // The partial bind is skipped when the position from getRealPosition falls outside
            // list, for example -1 for a holder no longer bound, or 8 when list has 8 entries.
            val realPosition =getRealPosition(holder)
            if (realPosition>=0&&realPosition<=list.size-1){
                val itemView = holder.itemView
                val item = list[position]

                payloads.forEach {
                    LogUtil.show("payloadsItem:${it}", "onBindViewHolder")
                    // Only REFRESH_ITEM_VOICE_ANIM is acted on; any other payload value is logged
                    // and otherwise ignored.
                    if (it==ChatRoomFragment.REFRESH_ITEM_VOICE_ANIM){
                        //动画
                        if (item.isEmpty != 0){
                            // An empty seat never shows the speaking indicator, and its pulse stops.
                            itemView.findViewById<View>(R.id.voice_tip_view).visibility= View.INVISIBLE
                            (itemView.findViewById<View>(R.id.voice_tip_view).tag as? ViewAnimator)?.cancel()
                            itemView.findViewById<View>(R.id.voice_tip_view).tag=null
                        }else{
                            itemView.findViewById<View>(R.id.voice_tip_view).visibility= if (item.isVoiceing != 0) View.VISIBLE else View.INVISIBLE
                            if (item.isVoiceing != 0){
                                // The pulse starts only when the tag is empty, so repeated
                                // refreshes of a seat that is still speaking never stack a second
                                // endless animation on the same view.
                                if (itemView.findViewById<View>(R.id.voice_tip_view).tag==null){
                                    // Each cycle fades alpha from 1 to 0.2 and grows scale from
                                    // 0.8 to 1 over 800 ms at a linear rate, and it repeats until
                                    // cancelled.
                                    val runAnim = ViewAnimator
                                        .animate(itemView.findViewById(R.id.voice_tip_view))
                                        .alpha(1f, 0.2f)
                                        .scale(0.8f,1f)
                                        .interpolator(LinearInterpolator())
                                        .repeatCount(ValueAnimator.INFINITE)
                                        .duration(800)
                                        .start()
                                    // The animator is stored on the view itself, so it travels
                                    // with the recycled row and the next bind of that row can stop
                                    // it.
                                    itemView.findViewById<View>(R.id.voice_tip_view).tag=runAnim
                                }
                            }else{
                                // Only a ViewAnimator in the tag is cancelled, but the tag is
                                // cleared in every case so that the next speaking state starts a
                                // fresh pulse.
                                if (itemView.findViewById<View>(R.id.voice_tip_view).tag!=null){
                                    if (itemView.findViewById<View>(R.id.voice_tip_view).tag is ViewAnimator){
                                        (itemView.findViewById<View>(R.id.voice_tip_view).tag as ViewAnimator).cancel()
                                    }
                                }
                                itemView.findViewById<View>(R.id.voice_tip_view).tag=null
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Only logs the attached holder's adapter position; no view state changes here.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MainViewHolder){
            val position = holder.adapterPosition
            LogUtil.show("holder.adapterPosition:${position}", "onViewAttachedToWindow")
        }
    }

    /**
     * Does the full redraw of one seat. Each flag is an Int where non-zero means true. Rows are
     * recycled, so each branch sets every view that the other branch changes; otherwise an empty
     * seat could keep a previous user's name, badge or pulse.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder){
            val itemView = holder.itemView
            val item = list[position]
            if (item.isEmpty != 0){
                itemView.findViewById<View>(R.id.voice_tip_view).visibility= View.INVISIBLE
                (itemView.findViewById<View>(R.id.voice_tip_view).tag as? ViewAnimator)?.cancel()
                itemView.findViewById<View>(R.id.voice_tip_view).tag=null

                // The animated frame is hidden, and the placeholder drawable is used both as the
                // avatar and as its fallback.
                itemView.findViewById<SVGAImageView>(R.id.header_icon_img_txk_room).visibility= View.INVISIBLE
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_room).visibility= View.VISIBLE
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_room).setCircleImageUrl(R.drawable.yyf_kongwei_2,R.drawable.yyf_kongwei_2)

                itemView.findViewById<TextViewApp>(R.id.guanliyuan_tip_text_room).visibility = View.GONE
                itemView.findViewById<TextViewApp>(R.id.fangzhu_tip_text_room).visibility = View.GONE
                itemView.findViewById<TextViewApp>(R.id.name_text_room).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.juewei_tip_img_room).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.jingyin_tip_img_room).visibility = View.GONE
                // The prompt text is shown only for empty seats; the occupied branch hides it
                // again at the end.
                itemView.findViewById<TextViewApp>(R.id.dianji_shangmai_tip_text).visibility = View.VISIBLE

                itemView.findViewById<LinearLayout>(R.id.gift_tip_text_room_layout).visibility = View.GONE


            }else{
                // Same indicator logic as the payload path: visible and pulsing while isVoiceing
                // is non-zero, otherwise invisible with any running pulse cancelled.
                itemView.findViewById<View>(R.id.voice_tip_view).visibility= if (item.isVoiceing != 0) View.VISIBLE else View.INVISIBLE
                if (item.isVoiceing != 0){
                    if (itemView.findViewById<View>(R.id.voice_tip_view).tag==null){
                        val runAnim = ViewAnimator
                            .animate(itemView.findViewById(R.id.voice_tip_view))
                            .alpha(1f, 0.2f)
                            .scale(0.8f,1f)
                            .interpolator(LinearInterpolator())
                            .repeatCount(ValueAnimator.INFINITE)
                            .duration(800)
                            .start()
                        itemView.findViewById<View>(R.id.voice_tip_view).tag=runAnim

                    }
                }else{
                    if (itemView.findViewById<View>(R.id.voice_tip_view).tag!=null){
                        if (itemView.findViewById<View>(R.id.voice_tip_view).tag is ViewAnimator){
                            (itemView.findViewById<View>(R.id.voice_tip_view).tag as ViewAnimator).cancel()
                        }
                    }
                    itemView.findViewById<View>(R.id.voice_tip_view).tag=null
                }


                // The mute icon is shown when isBlanking is non-zero.
                itemView.findViewById<ImageView>(R.id.jingyin_tip_img_room).visibility= if (item.isBlanking != 0) View.VISIBLE else View.GONE
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_room).visibility= View.VISIBLE
                // headIcon is loaded with the empty-seat drawable as fallback.
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_room).setCircleImageUrl(item.userInfo.headIcon,R.drawable.yyf_kongwei_2)

                // The gift total is hidden for all occupied seats when the fragment's
                // isCloseMaishangJinbi flag is set.
                itemView.findViewById<LinearLayout>(R.id.gift_tip_text_room_layout).visibility = if (fragment.isCloseMaishangJinbi) View.GONE else View.VISIBLE
                itemView.findViewById<TextViewApp>(R.id.gift_tip_text_room).text=AppUtil.formatPrice(item.giftGoldSum)

                // The role labels get their text here (主持人 when isEmcee is non-zero, otherwise
                // 管理员, and 房主 for the other label), but both stay hidden in this bind.
                itemView.findViewById<TextViewApp>(R.id.guanliyuan_tip_text_room).text = if (item.isEmcee != 0) "主持人" else "管理员"
                itemView.findViewById<TextViewApp>(R.id.guanliyuan_tip_text_room).visibility = View.GONE
                itemView.findViewById<TextViewApp>(R.id.fangzhu_tip_text_room).text = "房主"
                itemView.findViewById<TextViewApp>(R.id.fangzhu_tip_text_room).visibility = View.GONE
                // The badge image is shown only when currentIcoUrl is neither null nor empty, but
                // the URL is passed to setImageURL in both cases.
                itemView.findViewById<ImageView>(R.id.juewei_tip_img_room).visibility = if (item.userInfo.currentIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                itemView.findViewById<ImageView>(R.id.juewei_tip_img_room).setImageURL(item.userInfo.currentIcoUrl)

                itemView.findViewById<TextViewApp>(R.id.name_text_room).text=item.userInfo.nickname
                itemView.findViewById<TextViewApp>(R.id.name_text_room).visibility = View.VISIBLE
                // A colored nickname is used when useInColorNickName is present, otherwise plain
                // white.
                if (item.userInfo.useInColorNickName!=null){
                    AppUtil.setNichengYanse(fragment.mContext,item.userInfo.useInColorNickName.colorValue,itemView.findViewById(R.id.name_text_room),R.color.white)
                }else{
                    itemView.findViewById<TextViewApp>(R.id.name_text_room).setTextColor(itemView.resources.getColor(R.color.white))
                }
                // This undoes the empty-seat prompt in case this row last showed an empty seat.
                itemView.findViewById<TextViewApp>(R.id.dianji_shangmai_tip_text).visibility = View.GONE
            }
        }
    }
}
