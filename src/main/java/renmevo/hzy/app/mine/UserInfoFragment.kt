/*
 * Shows one user's profile page: a swipeable photo banner with a strip of thumbnails, a header
 * title that changes colour as the AppBarLayout collapses, a four-tab ViewPager of child
 * fragments, a voice-signature player with a seconds countdown, and buttons to blacklist, follow,
 * greet or chat. onCreate reads objectId and entryType from the arguments, initView builds the
 * static views and listeners, and initData or retry then calls requestData. requestData loads the
 * profile into initViewData and then fetches call prices with requestTonghuaConfig. initViewData
 * relies on views set up in initView, such as the thumbnail adapter and the header. The banner
 * callbacks map banner positions onto thumbnail indexes, and the timer, playVoice and
 * cancelTimerVoiceUtil share the two voice-duration counters.
 */
package renmevo.hzy.app.mine

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.github.sahasbhop.apngview.ApngImageLoader
import com.google.android.material.appbar.AppBarLayout

import hzy.app.chatlibrary.ChatConstant
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.getProxyUrl
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.ImageViewApp
import hzy.app.networklibrary.view.LayoutBanner
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.MyToolbar
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.imagepick.ImageInfo
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import renmevo.hzy.app.R
import renmevo.hzy.app.common.AppTipDialogFragment
import renmevo.hzy.app.custom.ChatActivityCustom
import renmevo.hzy.app.faxian.DongtaiListFragment
import renmevo.hzy.app.faxian.FabuPhotoVodActivity
import renmevo.hzy.app.util.requestCareUser
import renmevo.hzy.app.util.requestShieldUser

/**
 * Fragment for a profile page; each callback that reaches into views first checks isInitRoot or
 * isInitView, because the root layout is built lazily only once the page is visible to the user.
 */
class UserInfoFragment : BaseFragment() {

    // 默认TOP
    private var isDefaultTop = true
    /**
     * Read from the arguments and passed unchanged to UserInfoZiliaoFragment.
     */
    private var entryType = ENTRY_TYPE_FROM_INFO

    /**
     * Id of the profile shown; zero or negative makes requestData use a local sample bean, and
     * matching getUserId switches the page to the own-profile layout.
     */
    internal var objectId: Int = 0
    /**
     * Last profile applied by initViewData; the AppBarLayout listener reads its coloured-nickname
     * setting when recolouring the title.
     */
    internal var userInfo: PersonInfoBean? = null
    // 是否 举报 拉黑
    internal var isShield: Int = 0
    // 是否 是好友
    private var isFriend: Int = 0
    /**
     * Created in initView, paused in onPause and released in onDestroy.
     */
    internal var mMediaManager: MediaManager? = null
    /**
     * Per-minute video call price from requestTonghuaConfig; stays 0.0 until that request
     * succeeds.
     */
    internal var videoMinutesGold: Double = 0.0
    /**
     * Seconds of the voice signature as parsed in initViewData; zero or less hides the voice row.
     */
    internal var voiceSignDuration: Int = 0
    // 音频 时间 滴答器
    private var timerVoiceUtil: TimerUtil? = null
    /**
     * Full voice length in seconds, restored to the label when playback stops or the countdown
     * ends.
     */
    private var voiceDurationReal: Int = 0
    /**
     * Seconds left in the countdown, decremented once per timer tick.
     */
    private var voiceDurationTemp: Int = 0
    // banner
    internal val mListBanner = ArrayList<KindInfoBean>()

    /**
     * Banner width, set in initView to the display width.
     */
    private var widthBanner: Int = 0
    /**
     * Banner height, 360dp; the content and avatar-tip margins in initView are derived from it.
     */
    private var heightBanner: Int = 0
    private var topHeight: Int = 0
    // 是展开状态
    internal var isExpand = true
    /**
     * Child pages of the ViewPager, in the same order as the tab titles built in initViewpager.
     */
    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter
    /**
     * Lets onResume skip the very first resume and restart the banner only on later ones.
     */
    private var isFirstResume = true
    // 音频地址
    internal var voiceSign = ""
    /**
     * Per-minute voice call price from requestTonghuaConfig; 0.0 until it arrives.
     */
    internal var voiceMinutesGold: Double = 0.0

    /**
     * The root LinearLayout is the view the base class swaps for loading and empty states.
     */
    override fun getEmptyLayout(): View {
        return mView!!.findViewById<LinearLayout>(R.id.root_layout)
    }

    /**
     * Arguments are read before super.onCreate; a missing key yields 0 from getInt, so objectId 0
     * counts as no user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (arguments!=null) {
            entryType = arguments!!.getInt("entryType")
            objectId = arguments!!.getInt("objectId")
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The heavy layout is built here only if the page is already visible; otherwise
     * setUserVisibleHint builds it on first show.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * On becoming visible it builds the root once or restarts banner scrolling; on becoming hidden
     * it stops scrolling, but only if the root exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            } else {
                mView!!.findViewById<LayoutBanner>(R.id.layout_banner).postRunnable()
            }
        } else {
            if (!isInitRoot()) return
            mView!!.findViewById<LayoutBanner>(R.id.layout_banner).cancelRunnable()
        }
    }

    /**
     * The voice timer and MediaManager are created before any listener that can start playback is
     * attached.
     */
    override fun initView(mView: View) {
        initTimerVoiceUtil()
        mMediaManager = MediaManager(null)
        // 标题
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle("")
        mView.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.text = "编辑"
        mView.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.paint.isFakeBoldText = true
        mView.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        mView.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setPadding(AppUtil.dp2px(16f), 0, AppUtil.dp2px(16f), 0)
        mView.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setTextColor(mView.resources.getColor(R.color.white))
        mView.findViewById<TextViewApp>(R.id.bianji_ziliao_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // isFastClick drops repeated taps so the editor activity is not opened twice.
                if (AppUtil.isFastClick()) return
                // 编辑资料
                UpdateUserInfoActivity.newInstance(mContext)
            }
        })
        mView.findViewById<TextViewApp>(R.id.fabu_dongtai_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return
                FabuPhotoVodActivity.newInstance(mContext)
            }
        })

        mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.setImageResource(R.drawable.gengduo_b)// 更多

        // 点击 更多:加入或解除黑名单
        mView.findViewById<LayoutHeader>(R.id.layout_header).moreImg.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // isShield picks the dialog: 0 offers to blacklist the user, anything else offers to
            // remove them from the blacklist.
            if (isShield == 0) {
                requestJiaruheimingdan()
            } else {
                requestJiechuheimingdan()
            }
        }

        //******************************************* AppBarLayout落地事件 *******************************************
        // title总共 高度 = 状态栏 + 标题本身高度
        val height = AppUtil.dp2px(48f) + AppUtil.getStatusHeight(mContext)
        // toolbarHeight minus height is always 46dp, the part of the toolbar below the title bar,
        // which the collapse check below compares against.
        val toolbarHeight = AppUtil.dp2px(46f) + height
        viewSetLayoutParamsWh(mView.findViewById<MyToolbar>(R.id.toolbar),
                FrameLayout.LayoutParams.MATCH_PARENT, toolbarHeight)
        viewSetLayoutParamsMarginLinear(
                mView.findViewById<View>(R.id.view_temp_mine_bot),
                0,
                AppUtil.getStatusHeight(mContext),
                0,
                0)

        // 添加 AppBarLayout状态监听
        mView.findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // 剩余可见高度 小于 标题栏以下部分 视为收起
            val isExpandTemp = appBarLayout.totalScrollRange + verticalOffset > toolbarHeight - height
            // Recolouring runs only when the state flips. For example, with a 600px scroll range
            // and offset -500, 100px remain visible; at 3x density 46dp is 138px, so the bar
            // counts as collapsed and the title turns gray.
            if (isExpandTemp != isExpand) {
                isExpand = isExpandTemp
                val titleColor = if (isExpand) R.color.white else R.color.gray_3
                // A coloured nickname is redrawn through setNichengYanse with the new base colour;
                // a plain title just gets the colour.
                val colorNickName = userInfo?.useInColorNickName
                if (colorNickName != null) {
                    AppUtil.setNichengYanse(mContext, colorNickName.colorValue, mView.findViewById<LayoutHeader>(R.id.layout_header).title, titleColor)
                } else {
                    mView.findViewById<LayoutHeader>(R.id.layout_header).title.setTextColor(mView.resources.getColor(titleColor))
                }
            }
        })
        // 设置照片 头部 recyclerView
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_header)
        // The thumbnail adapter is bound to mListPhotoHeader while the list is still empty;
        // initViewData fills the list and calls notifyDataSetChanged.
        mAdapterPhotoHeader = initMainPhotoHeaderRecyclerAdapter(recyclerView!!, mListPhotoHeader)

        // banner设置
        widthBanner = AppUtil.getDisplayW()
        heightBanner = AppUtil.dp2px(360f)
        viewSetLayoutParamsWh(mView.findViewById<LayoutBanner>(R.id.layout_banner), widthBanner, heightBanner)
        // Content starts 20dp above the banner's bottom edge, so with a 360dp banner its top
        // margin is 340dp and it overlaps the photo.
        viewSetLayoutParamsMarginFrame(mView.findViewById<LinearLayout>(R.id.content_layout), 0, heightBanner - AppUtil.dp2px(20f), 0, 0)
        // The avatar tip sits another 52dp higher, at 288dp for a 360dp banner.
        viewSetLayoutParamsMarginFrame(mView.findViewById<FrameLayout>(R.id.header_icon_tip_layout), 0, heightBanner - AppUtil.dp2px(20f) - AppUtil.dp2px(52f), 0, 0)


        // 初始化添加 fragment viewpager
        initViewpager()
    }

    // 请求 拉黑
    internal fun requestJiaruheimingdan() {
        // Asks for confirmation before blacklisting objectId.
        val confirmDialog = AppTipDialogFragment.newInstance("确定加入黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消")
        confirmDialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onDismissListener(isClickCancel: Boolean) {
                // Only a confirm blocks, and isShield follows once the server accepts; cancel
                // leaves it as it was.
                if (!isClickCancel) {
                    requestShieldUser(mContext, this@UserInfoFragment, objectId) { isShield = 1 }
                }
            }
        })
        val fm = mContext.supportFragmentManager
        confirmDialog.show(fm, AppTipDialogFragment::class.java.name)
    }


    // 请求 解除黑名单
    internal fun requestJiechuheimingdan() {
        // Asks for confirmation before removing objectId from the blacklist; only a confirm sends
        // the request, and isShield returns to 0 in the success callback.
        val confirmDialog = AppTipDialogFragment.newInstance("确定解除黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消")
        confirmDialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onDismissListener(isClickCancel: Boolean) {
                if (!isClickCancel) {
                    requestShieldUser(mContext, this@UserInfoFragment, objectId) { isShield = 0 }
                }
            }
        })
        val fm = mContext.supportFragmentManager
        confirmDialog.show(fm, AppTipDialogFragment::class.java.name)
    }

    /**
     * First load: show the loading state, then fetch the profile.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Called from the error state; repeats the same loading path as initData.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Builds the four tabs; the titles and the fragments in mList must be added in the same order,
     * because FragmentAdapter pairs them by index.
     */
    private fun initViewpager() {
        // Clears earlier pages so building the tabs again does not add a second set.
        mList.clear()
        val mTitles = ArrayList<String>()
        mTitles.add("资料")
        mTitles.add("动态")
        mTitles.add("礼物墙")
        mTitles.add("守护神")

        mList.add(UserInfoZiliaoFragment.newInstance(objectId, entryType))
        mList.add(DongtaiListFragment.newInstance(2, objectId))
        mList.add(ShoudaoLiwuListFragment.newInstance(objectId))
        mList.add(ShouhushenListFragment.newInstance(0, objectId))

        // A limit equal to the page count keeps all four child fragments alive while swiping, so
        // none of them reloads.
        mView!!.findViewById<ViewPager>(R.id.viewpager_user_info).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, mTitles)
        mView!!.findViewById<ViewPager>(R.id.viewpager_user_info).adapter = mAdapter
        mView!!.findViewById<XTabLayout>(R.id.tab_layout_user_info).setupWithViewPager(mView!!.findViewById(R.id.viewpager_user_info))
        mView!!.findViewById<ViewPager>(R.id.viewpager_user_info).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })


        // 动态设置tab样式
        for (i in mList.indices) {
            // Stops styling if the tab layout holds fewer tabs than mList.
            val tab = mView!!.findViewById<XTabLayout>(R.id.tab_layout_user_info).getTabAt(i) ?: break
            val inflate = LayoutInflater.from(mContext).inflate(R.layout.main_item_tab_main_text, null)
            tab.customView = inflate

            inflate.findViewById<ImageViewApp>(R.id.tab_img).setVisibilityBySelected(true)
            // Only the first tab shows its indicator image at the start; after that,
            // setVisibilityBySelected follows the selection.
            inflate.findViewById<ImageViewApp>(R.id.tab_img).setVisibility(if (i == 0) View.VISIBLE else View.INVISIBLE)

            inflate.findViewById<TextViewApp>(R.id.tab_text).setVisibility(View.VISIBLE)
            inflate.findViewById<TextViewApp>(R.id.tab_text).setBoldBySelected(true)
            inflate.findViewById<TextViewApp>(R.id.tab_text).text = mTitles[i]
            inflate.findViewById<TextViewApp>(R.id.tab_text).setTextSizeBySelected(true)
            inflate.findViewById<TextViewApp>(R.id.tab_text).setMTextSizeNormal(16f)
            inflate.findViewById<TextViewApp>(R.id.tab_text).setMTextSizeSelect(18f)
            // Marks the first custom view selected to match the ViewPager's starting page 0.
            inflate.isSelected = i == 0
        }
    }

    /**
     * Restarts banner scrolling that onPause stopped, but not on the first resume.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
        if (!isFirstResume) {
            mView!!.findViewById<LayoutBanner>(R.id.layout_banner).postRunnable()
        }
        isFirstResume = false
    }

    /**
     * Stops banner scrolling, pauses the voice and resets the voice row, so nothing keeps running
     * in the background.
     */
    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) return
        // 停止滚动banner
        mView!!.findViewById<LayoutBanner>(R.id.layout_banner).cancelRunnable()
        // 停止 播放语音
        if (mMediaManager != null) {
            mMediaManager!!.pause()
        }
        cancelTimerVoiceUtil()
    }

    /**
     * Releases the player; the isInitRoot guard is needed because cancelTimerVoiceUtil reads views
     * from mView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isInitRoot()) return
        // 停止 播放语音
        if (mMediaManager != null) {
            mMediaManager!!.release()
        }
        cancelTimerVoiceUtil()
    }

    /**
     * Reloads the profile after a profile-update event, but only when the page shows the signed-in
     * user; an objectId of 0 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        if (!isInitRoot()) return
        if (objectId != 0) {
            if (getUserId(mContext) == objectId) {
                // 请求 数据
                requestData()
            }
        }
    }

    /**
     * With objectId 0 or negative, a local sample profile drives the same view setup and price
     * request as a server result, with no network call for the profile.
     */
    private fun requestData() {
        if (objectId <= 0) {
            val bean = PersonInfoBean()
            bean.headIcon = "https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg"
            bean.nickname = "欣颜"
            bean.recodeCode = "123456"
            initViewData(bean)
            requestTonghuaConfig(bean)
            BaseRequestUtil.nextInfoCommon(mContext, this, null)

            return
        }
        // The loading state is ended in next before the data is checked, so a response with null
        // data leaves the previous views as they were.
        BaseRequestUtil.requestApiEntity( BaseRequestUtil.getHttpApi().userInfo(objectId), mContext, this@UserInfoFragment, object : HttpObserver<PersonInfoBean>(mContext) {
                    override fun next(t: BaseResponse<PersonInfoBean>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoFragment, null)
                        val data = t.data
                        if (data != null) {
                            initViewData(data)
                            requestTonghuaConfig(data)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        // Errors go to errorInfoCommon, which drives the page's error state with
                        // retry.
                        BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoFragment, errorInfo, null)
                    }
                })
    }

    override fun onStart() {
        super.onStart()
    }

    @SuppressLint("SetTextI18n")
    private fun initViewData(info: PersonInfoBean) {
        userInfo = info
        // 是否 举报 拉黑
        isShield = info.subjoinParameter!!.isShield
        // 是否 是好友
        isFriend = if (info.subjoinParameter!!.isFollowMy != 0 && info.subjoinParameter!!.isCare != 0) 1 else 0

        // Three layouts: own profile hides the more button and shows the own bottom bar; another
        // user, or an objectId of 0, shows the more button and the visitor bottom bar.
        if (objectId != 0) {
            if (getUserId(mContext) == objectId) {
                mView!!.findViewById<LayoutHeader>(R.id.layout_header).moreImg.visibility = View.GONE
                mView!!.findViewById<LinearLayout>(R.id.user_bot_layout).visibility = View.GONE
                mView!!.findViewById<View>(R.id.user_bot_layout_view).visibility = View.VISIBLE
                mView!!.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility = View.GONE
                mView!!.findViewById<LinearLayout>(R.id.user_bot_layout_mine).visibility = View.VISIBLE

            } else {
                mView!!.findViewById<LayoutHeader>(R.id.layout_header).moreImg.visibility = View.VISIBLE
                mView!!.findViewById<LinearLayout>(R.id.user_bot_layout).visibility = View.VISIBLE
                mView!!.findViewById<View>(R.id.user_bot_layout_view).visibility = View.VISIBLE
                mView!!.findViewById<LinearLayout>(R.id.user_bot_layout_mine).visibility = View.GONE
                mView!!.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility = View.GONE
            }
        } else {
            mView!!.findViewById<LayoutHeader>(R.id.layout_header).moreImg.visibility = View.VISIBLE
            mView!!.findViewById<LinearLayout>(R.id.user_bot_layout).visibility = View.VISIBLE
            mView!!.findViewById<View>(R.id.user_bot_layout_view).visibility = View.VISIBLE
            mView!!.findViewById<LinearLayout>(R.id.user_bot_layout_mine).visibility = View.GONE
            mView!!.findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility = View.GONE
        }

        // 设置 照片头部
        mListPhotoHeader.clear()
        // 照片 banner 整理数据
        val listBanner = ArrayList<KindInfoBean>()
        // The head icon, or an empty string if it is null, is put at index 0 of the bean's
        // photoAlbum, so banner and thumbnails both start with the avatar.
        info.photoAlbum!!.add(0, if (info.headIcon != null) info.headIcon!! else "")
        // Each photo gets two separate KindInfoBean objects, so selection flags on thumbnails do
        // not touch banner items.
        for (urlTemp in info.photoAlbum!!) {
            val iamgeBean = KindInfoBean()
            iamgeBean.url = urlTemp
            listBanner.add(iamgeBean)

            val iamgeHeaderTemp = KindInfoBean()
            iamgeHeaderTemp.url = urlTemp
            mListPhotoHeader.add(iamgeHeaderTemp)
        }
        // banner
        initViewBannerData(listBanner, info)

        if (!mListPhotoHeader.isEmpty()) {
            // The first thumbnail starts selected because it matches the first real banner page.
            mListPhotoHeader[0].setSelectBase(true)
        }
        // Null only if initView has not run yet.
        if (mAdapterPhotoHeader != null) {
            mAdapterPhotoHeader!!.notifyDataSetChanged()
        }

        //判断 是否有 爵位 userTitleNobility
        if (info.userTitleNobility != null) {
            mView!!.findViewById<LinearLayout>(R.id.juewei_tip_layout_top).visibility = View.GONE// 头像爵位
            mView!!.findViewById<ImageView>(R.id.juewei_tip_img_top).setImageURL(info.userTitleNobility!!.currentIcoUrl)
            mView!!.findViewById<TextViewApp>(R.id.juewei_tip_text_top).text = info.userTitleNobility!!.currentName

        } else {
            mView!!.findViewById<LinearLayout>(R.id.juewei_tip_layout_top).visibility = View.GONE// 头像爵位
        }

        mView!!.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(info.headIcon)
        // The avatar is forced to 100x100dp after its image is set.
        viewSetLayoutParamsWh(mView!!.findViewById<CircleImageView>(R.id.header_icon_img), AppUtil.dp2px(100f), AppUtil.dp2px(100f))
        // A missing nickname becomes an empty title rather than null.
        val nickName = if (info.nickname != null) info.nickname else ""
        mView!!.findViewById<LayoutHeader>(R.id.layout_header).setTitle(nickName)
        if (info.useInColorNickName != null) {
            // The base colour follows isExpand, so a reload while the bar is collapsed keeps the
            // gray title.
            AppUtil.setNichengYanse(mContext, info.useInColorNickName!!.colorValue, mView!!.findViewById<LayoutHeader>(R.id.layout_header).title, if (!isExpand) R.color.gray_3 else R.color.white)
        } else {
            if (isExpand) {
                mView!!.findViewById<LayoutHeader>(R.id.layout_header).title.setTextColor(mView!!.resources.getColor(R.color.white))
            } else {
                mView!!.findViewById<LayoutHeader>(R.id.layout_header).title.setTextColor(mView!!.resources.getColor(R.color.gray_3))
            }
        }

        // 是否是 守护神
        mView!!.findViewById<FrameLayout>(R.id.shouhu_tip_layout).visibility = View.GONE// 守护神标签
        mView!!.findViewById<CircleImageView>(R.id.header_icon_img_shouhu).setImageURLRound("https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg",
                AppUtil.dp2px(8f), true, 0, 0, R.drawable.morentouxiang)

        mView!!.findViewById<FrameLayout>(R.id.shouhu_tip_layout).setOnClickListener { }


        // 设置 语音签名
        cancelTimerVoiceUtil()
        // The voiceSignature field is parsed into a URL and a duration; when parsing gives null,
        // the voice row is cleared and the two counters keep their earlier values.
        val updateInfoBean = AppUtil.getUpdateInfoBean(info.voiceSignature)
        if (updateInfoBean != null) {
            voiceDurationReal = updateInfoBean.voiceSignatureDuration
            voiceDurationTemp = updateInfoBean.voiceSignatureDuration

            voiceSign = if (updateInfoBean.voiceSignature != null) updateInfoBean.voiceSignature!! else ""
            voiceSignDuration = updateInfoBean.voiceSignatureDuration
        } else {
            voiceSign = ""
            voiceSignDuration = 0
        }
        if (voiceSignDuration <= 0) {
            mView!!.findViewById<TextViewApp>(R.id.yuyin_text).text = ""
            mView!!.findViewById<LinearLayout>(R.id.yuyin_layout).visibility = View.GONE
        } else {
            // The label shows seconds followed by a double-prime mark, so 12 becomes "12″".
            mView!!.findViewById<TextViewApp>(R.id.yuyin_text).text = "$voiceSignDuration″"
            mView!!.findViewById<LinearLayout>(R.id.yuyin_layout).visibility = View.VISIBLE
        }
        // Auto-play happens only on the first profile applied in this fragment's lifetime; later
        // reloads, such as from eventInfo, do not replay the voice.
        if (!isFirstPlay) {
            isFirstPlay = true
            if (voiceSign.length > 0) {
                val textTemp = mView!!.findViewById<TextViewApp>(R.id.yuyin_text).text
                // The label is empty only when the duration was 0 or less, so playback starts only
                // for a voice with a positive length.
                if (!textTemp.isNullOrEmpty()) {
                    mMediaManager?.playSound(getProxyUrl(mContext, voiceSign))
                    playVoice(voiceSignDuration)
                }
            }
        }

        // 播放 语音
        mView!!.findViewById<LinearLayout>(R.id.yuyin_layout).setOnClickListener(View.OnClickListener {
            val textTemp = mView!!.findViewById<TextViewApp>(R.id.yuyin_text).text
            if (voiceSign.isEmpty() || textTemp.isNullOrEmpty()) return@OnClickListener
            if (mView!!.findViewById<ImageView>(R.id.yuyin_dongtai_img).visibility == View.VISIBLE) { // 正在播放
                mMediaManager?.pause()// 暂停播放语音
                cancelTimerVoiceUtil()
            } else {
                // 播放语音
                mMediaManager?.playSound(getProxyUrl(mContext, voiceSign))
                playVoice(voiceSignDuration)
            }
        })

        // 打招呼
        mView!!.findViewById<LinearLayout>(R.id.dazhaohu_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Sends the fixed greeting message to this user.
            requestSendChatContent(objectId)
        }
        // 跳转聊天界面
        mView!!.findViewById<TextViewApp>(R.id.liaotian_text).setOnClickListener(View.OnClickListener {
            if (AppUtil.isFastClick()) return@OnClickListener
            // Opens the chat screen with the nickname and objectId as a string.
            ChatActivityCustom.newInstance(mContext, info.nickname, objectId.toString())
        })

        // 关注
        mView!!.findViewById<TextViewApp>(R.id.guanzhu_text).isSelected = info.subjoinParameter!!.isCare != 0
        mView!!.findViewById<TextViewApp>(R.id.guanzhu_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestCareUser(mContext, this@UserInfoFragment, info.subjoinParameter!!, 0, objectId, it, "")
        }
    }

    // 请求 打招呼 发送消息接口
    private fun requestSendChatContent(userId: Int) {
        // Sends a text message, type "1", with the library's greeting content; on success it shows
        // a toast and posts a MessageEvent on EventBus so subscribers can react.
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = userId.toString()
        info.msgType = "1"
        info.content = ChatConstant.getDazhaohuMsg()
        BaseRequestUtil.requestApiEntity( BaseRequestUtil.getHttpApi().sendChatContent(info), mContext, this@UserInfoFragment, object : HttpObserver<ChatInfoBean>(mContext) {
                    override fun next(t: BaseResponse<ChatInfoBean>) {
                        mContext.showToastCenterText("已向对方打招呼")
                        EventBus.getDefault().post(MessageEvent())
                    }

                    override fun error(errorInfo: String?) {
                        // On failure only the server's message is shown as a toast.
                        mContext.showToast(errorInfo)
                    }
                })
    }

    // 请求 通话配置
    private fun requestTonghuaConfig(info: PersonInfoBean) {
        // Fetches call prices for objectId; failures are ignored, so the prices keep their last
        // values, 0.0 at first.
        BaseRequestUtil.requestApiEntity( BaseRequestUtil.getHttpApi().getTonghuaConfig(objectId), mContext, this@UserInfoFragment, object : HttpObserver<PersonInfoBean>(mContext) {
                    override fun next(t: BaseResponse<PersonInfoBean>) {
                        val data = t.data
                        if (data != null) {
                            videoMinutesGold = data.videoMinutesGold
                            voiceMinutesGold = data.voiceMinutesGold
                        }
                    }

                    override fun error(errorInfo: String?) {
                    }
                })
    }

    private fun initTimerVoiceUtil() {
        // Each tick counts voiceDurationTemp down and shows it. For a 3-second voice the label
        // reads 2″, 1″, 0″; at zero it shows "3″" again and the static icon returns.
        timerVoiceUtil = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // A zero full length means no voice, so the label is blanked and nothing is
                // counted.
                if (voiceDurationReal == 0) {
                    mView!!.findViewById<TextViewApp>(R.id.yuyin_text).text = ""
                    return
                }
                voiceDurationTemp--
                mView!!.findViewById<TextViewApp>(R.id.yuyin_text).text = voiceDurationTemp.toString() + "″"
                if (voiceDurationTemp <= 0) {
                    mView!!.findViewById<TextViewApp>(R.id.yuyin_text).text = voiceDurationReal.toString() + "″"

                    mView!!.findViewById<ImageView>(R.id.yuyin_dongtai_img).setVisibility(View.INVISIBLE)
                    mView!!.findViewById<ImageView>(R.id.yuyin_img).setVisibility(View.VISIBLE)
                }
            }
        })
    }

    /**
     * Delay in milliseconds before the first countdown tick.
     */
    private val requestVoiceDelayDuration: Long = 1000
    /**
     * Interval in milliseconds between ticks, one per displayed second.
     */
    private val requestVoiceDuration: Long = 1000

    /**
     * Called only from onPrepared, so the countdown starts when the audio is ready rather than
     * when playback is requested.
     */
    private fun startTimerVoiceUtil() {
        if (timerVoiceUtil != null) {
            timerVoiceUtil!!.startTimer(mContext, requestVoiceDelayDuration, requestVoiceDuration)
        }
    }

    /**
     * Puts the voice row back to idle: static icon, and the full duration or a blank label, then
     * stops the timer; it needs mView, so callers must run after the root is built.
     */
    internal fun cancelTimerVoiceUtil() {
        mView!!.findViewById<ImageView>(R.id.yuyin_dongtai_img).setVisibility(View.INVISIBLE)
        mView!!.findViewById<ImageView>(R.id.yuyin_img).setVisibility(View.VISIBLE)
        if (voiceDurationReal <= 0) {
            mView!!.findViewById<TextViewApp>(R.id.yuyin_text).text = ""
        } else {
            mView!!.findViewById<TextViewApp>(R.id.yuyin_text).text = voiceDurationReal.toString() + "″"
        }
        if (timerVoiceUtil != null) {
            timerVoiceUtil!!.cancelTime()
        }
    }

    /**
     * Durations of 0 or less are ignored; otherwise any earlier countdown is reset, the animated
     * icon replaces the static one and both counters start at the duration.
     */
    internal fun playVoice(duration: Int) {
        if (duration <= 0) {
            return
        }
        cancelTimerVoiceUtil()
        mView!!.findViewById<ImageView>(R.id.yuyin_dongtai_img).setVisibility(View.VISIBLE)
        mView!!.findViewById<ImageView>(R.id.yuyin_img).setVisibility(View.INVISIBLE)
        // Runs the voice animation from an APNG file in assets on the animated icon.
        ApngImageLoader.getInstance().displayApng("assets://apng/yuyin_apng.png", mView!!.findViewById<ImageView>(R.id.yuyin_dongtai_img),
                ApngImageLoader.ApngConfig(0, true))
        // 更新 语音 时间
        voiceDurationReal = duration
        voiceDurationTemp = duration

        // The listener is set after the caller has started playSound; a prepare error only shows a
        // toast.
        mMediaManager?.setOnPreparedListener(object : MediaManager.MediaListener {
            override fun onBufferingUpdateListener(percent: Int) {

            }

            override fun onPrepared() {
                startTimerVoiceUtil()
            }

            override fun onError(mp: MediaPlayer?, what: Int, extra: Int) {
                mContext.showToast("播放语音发生错误")
            }
        })
    }

    /**
     * Becomes true after the first auto-play attempt in initViewData.
     */
    private var isFirstPlay = false
    //******************************************* banner数据 *******************************************
    internal var isAddFirstAddLast = true// 是否 像首位添加 一个 一模一样的 图片  首:最后一张，尾:第一张
    /**
     * Hands the photo list to LayoutBanner and sets the page indicator position; the click and
     * page handlers read mListBanner as if, when it holds more than one item, its first and last
     * entries are copies added for wrap-around scrolling.
     */
    private fun initViewBannerData(list: List<KindInfoBean>, userInfo: PersonInfoBean) {
        if (!isInitRoot()) return
        mListBanner.clear()
        mListBanner.addAll(list)
        // The point indicator sits 32dp above the banner bottom, clear of the content that
        // overlaps the last 20dp.
        viewSetLayoutParamsMarginFrame(mView!!.findViewById<LayoutBanner>(R.id.layout_banner).pointLayout,
                0, 0, 0, AppUtil.dp2px(32f))
        val params = mView!!.findViewById<LayoutBanner>(R.id.layout_banner).pointText.layoutParams as FrameLayout.LayoutParams
        // The page-number text is pinned to the bottom right, 12dp in from the sides and 32dp up.
        params.gravity = Gravity.BOTTOM or Gravity.RIGHT
        mView!!.findViewById<LayoutBanner>(R.id.layout_banner).pointText.layoutParams = params
        viewSetLayoutParamsMarginFrame(mView!!.findViewById<LayoutBanner>(R.id.layout_banner).pointText,
                AppUtil.dp2px(12f), 0, AppUtil.dp2px(12f), AppUtil.dp2px(32f))
        mView!!.findViewById<LayoutBanner>(R.id.layout_banner).initViewTop(mContext, mListBanner, widthBanner, heightBanner, //
                object : LayoutBanner.BannerClickListener {
                    override fun bannerClick(info: KindInfoBean, position: Int, view: View) {
                        // Taps on an item with no URL, such as the empty avatar placeholder, open
                        // nothing.
                        if (info.url == null || info.url!!.length == 0) {
                            return
                        }
                        // The preview list leaves out the two wrap-around copies, so with 3 photos
                        // stored as 5 entries, indexes 1 to 3 become preview items 0 to 2.
                        val imageInfo = ArrayList<ImageInfo>()
                        for ((index, bean) in mListBanner.withIndex()) {
                            if (mListBanner.size > 1
                                    && (index == 0 || index == mListBanner.size - 1)) continue
                            imageInfo.add(getImageInfo(mContext, bean.url, view))
                        }
                        // 点击
                        var clickPosition = 0
                        // Maps the banner position to a real photo: with 5 entries, position 0
                        // (copy of the last photo) gives 2, position 4 (copy of the first) gives
                        // 0, and position 2 gives 1.
                        if (position == 0) {
                            clickPosition = imageInfo.size - 1
                        } else if (position == mListBanner.size - 1) {
                            clickPosition = 0
                        } else {
                            clickPosition = position - 1
                        }
                        LogUtil.show("=====点击position:$position=====实际position:$clickPosition", "position")
                        startPreviewImageActivity(mContext, imageInfo, clickPosition)
                    }

                    // Uses the same mapping as bannerClick to find the real photo index, then
                    // highlights that one thumbnail.
                    override fun onPageSelected(position: Int) {
                        val imageInfo = ArrayList<ImageInfo>()
                        for ((index, bean) in mListBanner.withIndex()) {
                            if (mListBanner.size > 1
                                    && (index == 0 || index == mListBanner.size - 1)) continue
                            imageInfo.add(ImageInfo().apply {
                                this.bigImageUrl = bean.url
                                this.thumbnailUrl = bean.url
                            })
                        }
                        var clickPosition = 0
                        if (position == 0) {
                            clickPosition = imageInfo.size - 1
                        } else if (position == mListBanner.size - 1) {
                            clickPosition = 0
                        } else {
                            clickPosition = position - 1
                        }
                        LogUtil.show("=====滑动position:" + position + "=====实际position:" + clickPosition, "position")
                        // Only the thumbnail at clickPosition is marked selected; all the others
                        // are cleared.
                        for (i in mListPhotoHeader.indices) {
                            mListPhotoHeader[i].setSelectBase(i == clickPosition)
                        }
                        if (mAdapterPhotoHeader != null) {
                            mAdapterPhotoHeader!!.notifyDataSetChanged()
                        }
                    }
                }, true, 0, true, false, isAddFirstAddLast, true, false, false, false, false, userInfo)
    }
    
    // 照片 头部 数据
    private var mAdapterPhotoHeader: BaseRecyclerAdapter<KindInfoBean>? = null
    /**
     * Thumbnails in the same order as the real banner photos, avatar first.
     */
    private val mListPhotoHeader = ArrayList<KindInfoBean>()

    /**
     * Builds a horizontal thumbnail strip bound to the given list; each item reads its selected
     * state from isSelectBase on every bind.
     */
    private fun initMainPhotoHeaderRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean>? {
        var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null
        recyclerView.setClipToPadding(false)
        recyclerView.setPadding(0, 0, 0, 0)

        val paddingLeftRight = AppUtil.dp2px(4f)
        // Thumbnails are 28dp square (48dp minus 20dp), with 4dp of padding on each side of an
        // item.
        val itemWidth = AppUtil.dp2px(48f - 20f)
        val itemHeight = AppUtil.dp2px(48f - 20f)
        val radiusNormal_2 = StringUtil.dp2px(4f)
        val borderWidth = AppUtil.dp2px(2f)
        mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_photo_header_list, list) {
            override fun initView(view: View, position: Int) {
                val info = list[position]
                val photoImg = view.findViewById<ImageView>(R.id.photo_img)
                view.setPadding(paddingLeftRight, 0, paddingLeftRight, 0)
                viewSetLayoutParamsWh(photoImg, itemWidth, itemHeight)
                // Insets the image by borderWidth on every side, leaving a 2dp ring around it
                // inside the item.
                photoImg.setPadding(borderWidth, borderWidth, borderWidth, borderWidth)
                photoImg.setImageURLRound(info.url, radiusNormal_2, true, 0, 0, R.drawable.morentouxiang)
                // 选中的照片 显示边框
                view.isSelected = info.isSelectBase
            }
        }
        mAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Change animations take no time, so switching the highlight does not cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        // set Adapter
        recyclerView.adapter = mAdapter

        return mAdapter
    }


    /**
     * Layout inflated by BaseFragment for this page.
     */
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_user_info
    }

    companion object {

        /**
         * Default entry type, used when the arguments do not override it.
         */
        const val ENTRY_TYPE_FROM_INFO = 0

        /**
         * Stores objectId and entryType in the arguments, where onCreate reads them back under the
         * same keys.
         */
        fun newInstance(objectId: Int, entryType: Int): UserInfoFragment {
            val fragment = UserInfoFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
