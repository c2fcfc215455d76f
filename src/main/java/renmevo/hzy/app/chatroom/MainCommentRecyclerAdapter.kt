/*
 * Binds chat room messages into list rows, each showing exactly one of three frame layouts: a
 * notification row, a user chat row, or a plain tip row. initView picks the layout from the bean's
 * pushType and sender id, then fills avatar, bubble, nickname colour, rank icon and either text,
 * an @-mention or gift details. A custom chat bubble is fetched through getPhotoPathByUrl with a
 * CommentBubbleCallback that gets the row, this adapter and the bean. Clicks on avatars and row
 * backgrounds go to CommentUserClickListener, and context lookups go through the owning fragment's
 * mContext.
 */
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
 * Rows are read from list by position, not from the data given to the base class, so list needs an
 * entry at every position the base adapter binds. dp56 is used as right padding on gift text and
 * dp28 as top padding on the chest-gift layout, both as raw pixel values.
 */
class MainCommentRecyclerAdapter(val fragment: ChatRoomFragment, private val list: ArrayList<JPushBean>, private val dp56: Int, private val dp28: Int, layoutId: Int, data: MutableList<JPushBean>?) : BaseRecyclerAdapter<JPushBean>(layoutId, data) {

    /**
     * initView binds only MainViewHolder instances, so every row gets one.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Only logs the position, which can be RecyclerView.NO_POSITION (-1) while the holder is not
     * tied to an adapter item.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MainViewHolder) {
            val position = holder.adapterPosition
            LogUtil.show("holder.adapterPosition:$position", "onViewAttachedToWindow")
        }
    }


    /**
     * Chooses the row layout: pushType 15 gives a notification, a pushType other than -1 with
     * sendUserId above 0 gives a chat row, and anything else gives the tip row. For example,
     * pushType 3 with sendUserId 0 lands in the tip row with the dark rounded background.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val v = holder.itemView
            val bean = list[position]
            // All three layouts are hidden first because holders are recycled, and a reused row
            // would otherwise keep the previous message's layout visible.
            v.findViewById<FrameLayout>(R.id.putongliaotian_layout).visibility = View.GONE
            v.findViewById<FrameLayout>(R.id.tongzhixiaoxi_layout).visibility = View.GONE
            v.findViewById<FrameLayout>(R.id.jinrufangjian_layout).visibility = View.GONE
            // 通知消息
            if (bean.pushType == 15) {
                v.findViewById<FrameLayout>(R.id.tongzhixiaoxi_layout).visibility = View.VISIBLE
                // Notification rows show only the raw content text, with no avatar or click
                // handler.
                v.findViewById<TextViewApp>(R.id.content_text_tz_comment).text = bean.content
            }
            // 用户消息
            else if (bean.pushType != -1 && bean.details.sendUserId > 0) {
                v.findViewById<FrameLayout>(R.id.putongliaotian_layout).visibility = View.VISIBLE
                setCircleImageUrl(v.findViewById<ImageView>(R.id.header_icon_img_ptxx_comment),
                        bean.details.sendUserInfo.headIcon)
                // 气泡背景
                if (bean.details.sendUserInfo.bubbleInfo != null && !bean.details.sendUserInfo.bubbleInfo.url.isNullOrEmpty()) {
                    getPhotoPathByUrl(fragment.mContext, bean.details.sendUserInfo.bubbleInfo.url,
                            CommentBubbleCallback(v, this, bean)
                    )
                }
                else {
                    v.findViewById<FrameLayout>(R.id.putongliaotian_layout).setBackgroundResource(R.drawable.corner_small_dp12_black_alpha80)
                }

                // Default tip visibility for chat rows; pushType 1 and 2 override it below.
                v.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip_first).visibility = View.GONE
                v.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip).visibility = View.VISIBLE
                v.findViewById<TextViewApp>(R.id.name_text_ptxx_comment).text = bean.details.sendUserInfo.nickname
                // 昵称颜色
                if (bean.details.sendUserInfo.useInColorNickName != null) {
                    AppUtil.setNichengYanse(fragment.mContext, bean.details.sendUserInfo.useInColorNickName.colorValue, v.findViewById<TextViewApp>(R.id.name_text_ptxx_comment), R.color.white)
                } else {
                    v.findViewById<TextViewApp>(R.id.name_text_ptxx_comment).setTextColor(v.resources.getColor(R.color.white))
                }

                // Exactly one of the rank icon and the spacer view is visible, depending on
                // whether currentIcoUrl is empty.
                v.findViewById<ImageView>(R.id.juewei_tip_img_ptxx).visibility = if (bean.details.sendUserInfo.currentIcoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                v.findViewById<View>(R.id.juewei_tip_view_temp).visibility = if (bean.details.sendUserInfo.currentIcoUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
                setImageURL(v.findViewById<ImageView>(R.id.juewei_tip_img_ptxx), bean.details.sendUserInfo.currentIcoUrl)
                // 非礼物消息
                if (bean.pushType != 16 && bean.pushType != 29) {
                    v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).isSingleLine = false
                    v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).setPadding(0, 0, 0, 0)
                    v.findViewById<LinearLayout>(R.id.gift_image_layout_baox).visibility = View.GONE
                    v.findViewById<LinearLayout>(R.id.gift_image_layout).visibility = View.GONE
                    // pushType 1 shows the first tip with an enter text, and pushType 2 hides both
                    // tips with a leave text.
                    if (bean.pushType == 1) {
                        v.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip_first).visibility = View.VISIBLE
                        v.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip).visibility = View.GONE
                        v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text = " 进入房间"
                    } else {
                        if (bean.pushType == 2) {
                            v.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip_first).visibility = View.GONE
                            v.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip).visibility = View.GONE
                            v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text = " 离开房间"
                        } else {
                            // Other text messages try to parse content as a nested JPushBean. If
                            // it carries ateUserInfo, "@nickname" is highlighted in main_color
                            // inside that bean's content, and a null content gives an empty
                            // string. If parsing yields nothing, the raw content is shown.
                            val ateComment: JPushBean? = AppUtil.getJpushBean(bean.content)
                            if (ateComment != null && ateComment.ateUserInfo != null) {
                                val at = "@" + ateComment.ateUserInfo.nickname
                                val content = if (ateComment.content == null) "" else ateComment.content
                                v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text = AppUtil.putStrSearch(fragment.mContext, at, content, R.color.main_color)
                            } else {
                                v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text = bean.content
                            }
                        }
                    }
                } else {
                    v.findViewById<LinearLayout>(R.id.gift_image_layout).visibility = View.VISIBLE
                    // A non-null openGift means the chest variant: a single-line caption padded
                    // right by dp56, plus a second gift layout padded down by dp28.
                    if (bean.details.openGift != null) { // 是宝箱礼物
                        v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).isSingleLine = true
                        v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).setPadding(0, 0, dp56, 0)
                        v.findViewById<LinearLayout>(R.id.gift_image_layout_baox).setPadding(0, dp28, 0, 0)
                        v.findViewById<LinearLayout>(R.id.gift_image_layout_baox).visibility = View.VISIBLE
                        // pushType 29 captions the row as opening the gift and highlights that
                        // word. Counts use Math.max(1, num), so a num of 0 or less still shows
                        // "X1".
                        if (bean.pushType == 29) {
                            val content = "打开 " + bean.details.giftInfo.name
                            v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text = AppUtil.putStrSearch(fragment.mContext, "打开", content, R.color.color_f09)
                            setImageURL(v.findViewById<ImageView>(R.id.gift_img_comment), bean.details.giftInfo.url)
                            v.findViewById<TextViewApp>(R.id.gift_num_text_comment).text = "X" + Math.max(1, bean.details.num)
                            setImageURL(v.findViewById<ImageView>(R.id.gift_img_comment_baox), bean.details.openGift.url)
                            v.findViewById<TextViewApp>(R.id.gift_num_text_comment_baox).text = "X" + Math.max(1, bean.details.openGift.num)
                        } else {
                            // The caption is "送给" + recipient nickname + "：" + gift name, with
                            // "送给" highlighted. If the recipient has a coloured nickname,
                            // putStrSearchParseColor then runs over the already highlighted text,
                            // so both spans apply.
                            val content = "送给" + bean.details.toUserInfo.nickname + "：" + bean.details.giftInfo.name //"送给@XXX：XXXX"
                            v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text = AppUtil.putStrSearch(fragment.mContext, "送给", content, R.color.color_f09)
                            if (bean.details.toUserInfo.useInColorNickName != null) {
                                v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text = AppUtil.putStrSearchParseColor(v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment),
                                        bean.details.toUserInfo.nickname, v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text, bean.details.toUserInfo.useInColorNickName.colorValue, false, true
                                )
                            }
                            setImageURL(v.findViewById<ImageView>(R.id.gift_img_comment), bean.details.giftInfo.url)
                            v.findViewById<TextViewApp>(R.id.gift_num_text_comment).text = "X" + Math.max(1, bean.details.num)
                            setImageURL(v.findViewById<ImageView>(R.id.gift_img_comment_baox), bean.details.openGift.url)
                            v.findViewById<TextViewApp>(R.id.gift_num_text_comment_baox).text = "X" + Math.max(1, bean.details.openGift.num)
                        }
                    } else { // 不是宝箱礼物
                        // Gift rows without a chest hide the chest layout and show only the main
                        // gift image and count, with the same caption and recipient colouring as
                        // above.
                        v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).isSingleLine = true
                        v.findViewById<LinearLayout>(R.id.gift_image_layout_baox).visibility = View.GONE
                        v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).setPadding(0, 0, dp56, 0)
                        val content = "送给" + bean.details.toUserInfo.nickname + "：" + bean.details.giftInfo.name //"送给@XXX：XXXX"
                        v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text = AppUtil.putStrSearch(fragment.mContext, "送给", content, R.color.color_f09)
                        if (bean.details.toUserInfo.useInColorNickName != null) {
                            v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text = AppUtil.putStrSearchParseColor(v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment),
                                    bean.details.toUserInfo.nickname, v.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).text, bean.details.toUserInfo.useInColorNickName.colorValue, false, true
                            )
                        }
                        setImageURL(v.findViewById<ImageView>(R.id.gift_img_comment), bean.details.giftInfo.url)
                        v.findViewById<TextViewApp>(R.id.gift_num_text_comment).text = "X" + Math.max(1, bean.details.num)
                    }
                }
                //點擊頭象
                v.findViewById<CircleImageView>(R.id.header_icon_img_ptxx_comment).setOnClickListener(CommentUserClickListener(this, bean))
                //點擊空白處
                v.findViewById<FrameLayout>(R.id.putongliaotian_layout).setOnClickListener(CommentUserClickListener(this, bean))
            }
            else {
                // The tip row gets a distinct background only for pushType -1, and every other
                // pushType here gets the dark rounded one. Either way it shows content and uses
                // the same click listener as chat rows.
                v.findViewById<FrameLayout>(R.id.jinrufangjian_layout).visibility = View.VISIBLE
                if (bean.pushType == -1) {
                    v.findViewById<FrameLayout>(R.id.jinrufangjian_layout).setBackgroundResource(R.drawable.chatroom_comment_tip_bg)
                } else {
                    v.findViewById<FrameLayout>(R.id.jinrufangjian_layout).setBackgroundResource(R.drawable.corner_small_dp12_black_alpha80)
                }
                v.findViewById<TextViewApp>(R.id.content_text_jrfj_comment).text = bean.content
                //点击空白处
                v.findViewById<FrameLayout>(R.id.jinrufangjian_layout).setOnClickListener(CommentUserClickListener(this, bean))
            }
        }
    }

}
