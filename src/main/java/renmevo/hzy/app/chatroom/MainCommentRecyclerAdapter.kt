package renmevo.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.getPhotoPathByUrl
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import renmevo.hzy.app.R

/**
 * Binds chat-room messages into one of three layouts. Rows are read from list, not from data, so
 * list must hold every position the adapter reports.
 */
class MainCommentRecyclerAdapter(val fragment: ChatRoomFragment, private val list: ArrayList<JPushBean>, private val dp56: Int, private val dp28: Int, layoutId: Int, data: MutableList<JPushBean>?) : BaseRecyclerAdapter<JPushBean>(layoutId, data) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MainViewHolder) {
            val position = holder.getAdapterPosition()
            LogUtil.show("holder.adapterPosition:$position", "onViewAttachedToWindow")
            // adapterPosition is -1 (NO_POSITION) when the holder is not bound to a row, so it is
            // range-checked before indexing list.
            if (position >= 0 && position < list.size) {
                list[position].pushType
            }
        }
    }


    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val v = holder.itemView
            // Unlike onViewAttachedToWindow, there is no range check here. A position beyond
            // list.size throws.
            val bean = list[position]
            // Holders are recycled, so all three layouts are hidden first. Exactly one of them is
            // made visible by the branches below.
            v.findViewById<FrameLayout>(R.id.putongliaotian_layout).visibility = View.GONE
            v.findViewById<FrameLayout>(R.id.tongzhixiaoxi_layout).visibility = View.GONE
            v.findViewById<FrameLayout>(R.id.jinrufangjian_layout).visibility = View.GONE
            // 通知消息
            if (bean.pushType == 15) {
                v.findViewById<FrameLayout>(R.id.tongzhixiaoxi_layout).visibility = View.VISIBLE
                (v.findViewById<View>(R.id.content_text_tz_comment) as TextViewApp).text = bean.content
            }
            // 用户消息
            else if (bean.pushType != -1 && bean.details.sendUserId > 0) {
                v.findViewById<FrameLayout>(R.id.putongliaotian_layout).visibility = View.VISIBLE
                setCircleImageUrl(v.findViewById<View>(R.id.header_icon_img_ptxx_comment) as ImageView,
                        bean.details.sendUserInfo.headIcon)
                // 气泡背景
                if (bean.details.sendUserInfo.bubbleInfo != null && !bean.details.sendUserInfo.bubbleInfo!!.url.isNullOrEmpty()) {
                    // The bubble image is fetched asynchronously and applied through the callback.
                    // It is not set in this call.
                    getPhotoPathByUrl(fragment.mContext, bean.details.sendUserInfo.bubbleInfo!!.url,
                            CommentBubbleCallback(v, this, bean)
                    )
                }
                else {
                    // Resets the default background so a recycled row does not keep the previous
                    // sender's bubble.
                    v.findViewById<FrameLayout>(R.id.putongliaotian_layout).setBackgroundResource(R.drawable.corner_small_dp12_black_alpha80)
                }

                (v.findViewById<View>(R.id.name_text_ptxx_comment_tip_first) as TextViewApp).visibility = View.GONE
                (v.findViewById<View>(R.id.name_text_ptxx_comment_tip) as TextViewApp).visibility = View.VISIBLE
                (v.findViewById<View>(R.id.name_text_ptxx_comment) as TextViewApp).text = bean.details.sendUserInfo.nickname
                // 昵称颜色
                if (bean.details.sendUserInfo.useInColorNickName != null) {
                    AppUtil.setNichengYanse(fragment.mContext, bean.details.sendUserInfo.useInColorNickName!!.colorValue, (v.findViewById<View>(R.id.name_text_ptxx_comment) as TextViewApp), R.color.white)
                } else {
                    (v.findViewById<View>(R.id.name_text_ptxx_comment) as TextViewApp).setTextColor(v.getResources().getColor(R.color.white))
                }

                // The rank icon and its placeholder view are mutually exclusive. Without an icon
                // URL, the placeholder keeps the layout spacing.
                v.findViewById<ImageView>(R.id.juewei_tip_img_ptxx).visibility = if (bean.details.sendUserInfo.currentIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                v.findViewById<View>(R.id.juewei_tip_view_temp).visibility = if (bean.details.sendUserInfo.currentIcoUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
                setImageURL(v.findViewById<ImageView>(R.id.juewei_tip_img_ptxx), bean.details.sendUserInfo.currentIcoUrl)
                // 非礼物消息
                if (bean.pushType != 16 && bean.pushType != 29) {
                    (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).isSingleLine = false
                    (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).setPadding(0, 0, 0, 0)
                    (v.findViewById<View>(R.id.gift_image_layout_baox) as LinearLayout).visibility = View.GONE
                    (v.findViewById<View>(R.id.gift_image_layout) as LinearLayout).visibility = View.GONE
                    if (bean.pushType == 1) {
                        (v.findViewById<View>(R.id.name_text_ptxx_comment_tip_first) as TextViewApp).visibility = View.VISIBLE
                        (v.findViewById<View>(R.id.name_text_ptxx_comment_tip) as TextViewApp).visibility = View.GONE
                        (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text = " 进入房间"
                    } else {
                        if (bean.pushType == 2) {
                            (v.findViewById<View>(R.id.name_text_ptxx_comment_tip_first) as TextViewApp).visibility = View.GONE
                            (v.findViewById<View>(R.id.name_text_ptxx_comment_tip) as TextViewApp).visibility = View.GONE
                            (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text = " 离开房间"
                        } else {
                            // The content string is parsed into a nested JPushBean. When it
                            // carries ateUserInfo, the text is "@nickname" plus the inner content,
                            // and a null inner content becomes "". Otherwise the raw content is
                            // shown.
                            val eb: JPushBean? = AppUtil.getJpushBean(bean.content)
                            if (eb != null && eb.ateUserInfo != null) {
                                val at = "@" + eb.ateUserInfo.nickname
                                val content = if (eb.content == null) "" else eb.content
                                (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text = AppUtil.putStrSearch(fragment.mContext, at, content, R.color.main_color)
                            } else {
                                (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text = bean.content
                            }
                        }
                    }
                } else {
                    (v.findViewById<View>(R.id.gift_image_layout) as LinearLayout).visibility = View.VISIBLE
                    // A non-null openGift adds the second gift image row. dp56 is right padding on
                    // the text and dp28 is top padding on that row.
                    if (bean.details.openGift != null) { // 是宝箱礼物
                        (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).isSingleLine = true
                        (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).setPadding(0, 0, dp56, 0)
                        (v.findViewById<View>(R.id.gift_image_layout_baox) as LinearLayout).setPadding(0, dp28, 0, 0)
                        (v.findViewById<View>(R.id.gift_image_layout_baox) as LinearLayout).visibility = View.VISIBLE
                        // pushType 29 reads "打开 <gift name>" and shows both the gift and the
                        // opened gift with their counts.
                        if (bean.pushType == 29) {
                            val content = "打开 " + bean.details.giftInfo.name
                            (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text = AppUtil.putStrSearch(fragment.mContext, "打开", content, R.color.color_f09)
                            setImageURL(v.findViewById<ImageView>(R.id.gift_img_comment), bean.details.giftInfo.url)
                            (v.findViewById<View>(R.id.gift_num_text_comment) as TextViewApp).text = "X" + Math.max(1, bean.details.num)
                            setImageURL(v.findViewById<ImageView>(R.id.gift_img_comment_baox), bean.details.openGift.url)
                            (v.findViewById<View>(R.id.gift_num_text_comment_baox) as TextViewApp).text = "X" + Math.max(1, bean.details.openGift.num)
                        } else {
                            val content = "送给" + bean.details.toUserInfo.nickname + "：" + bean.details.giftInfo.name //"送给@XXX：XXXX"
                            (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text = AppUtil.putStrSearch(fragment.mContext, "送给", content, R.color.color_f09)
                            // The recipient's nickname color is applied on top of the text already
                            // highlighted around "送给", so it must run after that text is set.
                            if (bean.details.toUserInfo.useInColorNickName != null) {
                                (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text = AppUtil.putStrSearchParseColor(v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp,
                                        bean.details.toUserInfo.nickname, (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text, bean.details.toUserInfo.useInColorNickName!!.colorValue, false, true
                                )
                            }
                            setImageURL(v.findViewById<ImageView>(R.id.gift_img_comment), bean.details.giftInfo.url)
                            (v.findViewById<View>(R.id.gift_num_text_comment) as TextViewApp).text = "X" + Math.max(1, bean.details.num)
                            setImageURL(v.findViewById<ImageView>(R.id.gift_img_comment_baox), bean.details.openGift.url)
                            (v.findViewById<View>(R.id.gift_num_text_comment_baox) as TextViewApp).text = "X" + Math.max(1, bean.details.openGift.num)
                        }
                    } else { // 不是宝箱礼物
                        (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).isSingleLine = true
                        (v.findViewById<View>(R.id.gift_image_layout_baox) as LinearLayout).visibility = View.GONE
                        (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).setPadding(0, 0, dp56, 0)
                        // Same text as the box-gift case, but the box row is hidden and no
                        // opened-gift image is loaded.
                        val content = "送给" + bean.details.toUserInfo.nickname + "：" + bean.details.giftInfo.name //"送给@XXX：XXXX"
                        (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text = AppUtil.putStrSearch(fragment.mContext, "送给", content, R.color.color_f09)
                        if (bean.details.toUserInfo.useInColorNickName != null) {
                            (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text = AppUtil.putStrSearchParseColor(v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp,
                                    bean.details.toUserInfo.nickname, (v.findViewById<View>(R.id.content_text_ptxx_comment) as TextViewApp).text, bean.details.toUserInfo.useInColorNickName!!.colorValue, false, true
                            )
                        }
                        setImageURL(v.findViewById<ImageView>(R.id.gift_img_comment), bean.details.giftInfo.url)
                        (v.findViewById<View>(R.id.gift_num_text_comment) as TextViewApp).text = "X" + Math.max(1, bean.details.num)
                    }
                }
                //點擊頭象
                v.findViewById<CircleImageView>(R.id.header_icon_img_ptxx_comment).setOnClickListener(CommentUserClickListener(this, bean))
                //點擊空白處
                v.findViewById<FrameLayout>(R.id.putongliaotian_layout).setOnClickListener(CommentUserClickListener(this, bean))
            }
            else {
                v.findViewById<FrameLayout>(R.id.jinrufangjian_layout).visibility = View.VISIBLE
                // pushType -1 uses the tip background. Any other row reaching this branch uses the
                // default dark background.
                if (bean.pushType == -1) {
                    v.findViewById<FrameLayout>(R.id.jinrufangjian_layout).setBackgroundResource(R.drawable.chatroom_comment_tip_bg)
                } else {
                    v.findViewById<FrameLayout>(R.id.jinrufangjian_layout).setBackgroundResource(R.drawable.corner_small_dp12_black_alpha80)
                }
                (v.findViewById<View>(R.id.content_text_jrfj_comment) as TextViewApp).text = bean.content
                //点击空白处
                v.findViewById<FrameLayout>(R.id.jinrufangjian_layout).setOnClickListener(CommentUserClickListener(this, bean))
            }
        }
    }

}
