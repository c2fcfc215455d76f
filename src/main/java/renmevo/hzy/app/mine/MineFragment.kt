/*
 * Shows the signed-in user's own profile page: avatar, nickname, ID, social counts, certification
 * state and entry buttons that open other screens. initView binds the pull-to-refresh and the
 * click listeners once. A data refresh can come from initData, from becoming visible again, from a
 * later resume, from a pull, or from three EventBus events, and every one of these calls
 * requestData. requestData fires four independent requests, and only the profile answer reaches
 * initViewData, which stores the profile and fills the views. The family id, the invite code and
 * the global invite constants are shared with other screens through stored values, not through
 * this class.
 */
package renmevo.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.PublishSuccessEvent
import hzy.app.networklibrary.basbean.RefreshUserInfoEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.setUserInfo
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getYaoqingmaMine
import hzy.app.networklibrary.util.setYaoqingmaMine
import hzy.app.networklibrary.util.setFamilyId
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import renmevo.hzy.app.MainActivity
import renmevo.hzy.app.R
import renmevo.hzy.app.chatcall.ChatCallMeiyanActivity
import renmevo.hzy.app.common.ViewPagerActivity
import renmevo.hzy.app.common.ViewPagerListActivity
import renmevo.hzy.app.login.LoginUtil

class MineFragment : BaseFragment() {

    /**
     * Starts at 0 and is overwritten in onCreate from the "entryType" argument; no other shown
     * code reads it.
     */
    private var entryType = 0
    /**
     * Latest profile from the server, assigned in initViewData; it stays null until the first
     * successful profile answer.
     */
    private var userInfo: PersonInfoBean? = null

    companion object {
        /**
         * Puts entryType into the arguments Bundle under "entryType", the same key onCreate reads
         * back; Android keeps fragment arguments across recreation, so the value survives it.
         */
        fun newInstance(entryType: Int = 0): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            bundle.putInt("entryType",entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyLayout(): View {
        // Looks the view up in mView, so this only works once the root view has been inflated.
        return mView.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * 1.使用this.arguments获取到传递的Bundle对象
         * 2.通过bundle取出传递的值
         */
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so a fragment built without
            // newInstance also gets entryType 0.
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // initRootLayout is called here and again from setUserVisibleHint when the root is not
        // built yet, so either path may be the one that builds the page.
        initRootLayout()
        return mView
    }

    /**
     * This is the legacy ViewPager visibility callback, which can arrive before any view exists,
     * so it does nothing until isInitView() is true.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        // On becoming visible, it builds the root the first time; every later time it refetches
        // the data. Switching back to this tab therefore always reloads the profile.
        if (isUserVisible()) {
            if (!isInitRoot()){
                initRootLayout()
            } else {
                //刷新数据
                requestData()
            }
        }
    }

    /**
     * Paying, publishing and updating the profile all lead to the same full refresh.
     * ThreadMode.MAIN delivers the event on the UI thread, because requestData touches views. The
     * isInitRoot guard drops events that arrive before the page is built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PaySuccessEvent){
        if (!isInitRoot()) {
            return
        }
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PublishSuccessEvent){
        if (!isInitRoot()) {
            return
        }
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent){
        if (!isInitRoot()) {
            return
        }
        requestData()
    }

    override fun initView(mView: View) {
        //设置竖直linearLayout的上边距
        val viewTemp = mView.findViewById<View>(R.id.view_temp_mine)
        // Gives the placeholder view a top margin equal to the status bar height, so the content
        // below it starts under the status bar.
        viewSetLayoutParamsMarginLinear(viewTemp,0,AppUtil.getStatusHeight(mContext),0,0)
        //设置拖拽效果
        ViewUtil.initSrlNestScroll(mView.findViewById<SmartRefreshLayout>(R.id.srl),mView.findViewById<NestedScrollView>(R.id.nest_scroll_view),true,false)
        // A pull reruns the whole refresh; requestData passes this same srl layout to the common
        // success and error handlers of the profile request.
        mView.findViewById<SmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }
        //粉丝
        mView.findViewById<LinearLayout>(R.id.fensi_tip_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Every listener in this method starts with this fast-click guard, so a rapid
                // second tap opens no second screen.
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerActivity.newInstance(mContext,16)
            }
        })
        //关注
        mView.findViewById<LinearLayout>(R.id.guanzhu_tip_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                // Uses the same page code, 16, as the fans entry; only the extra arguments differ,
                // ending in 1.
                ViewPagerActivity.newInstance(mContext,16,0,0,"",1)
            }
        })
        //好友
        mView.findViewById<LinearLayout>(R.id.haoyou_tip_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerActivity.newInstance(mContext,17)
            }
        })
        //谁看过我
        mView.findViewById<LinearLayout>(R.id.shuikanguowo_tip_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerActivity.newInstance(mContext,18)
            }
        })
        //守护用户
        mView.findViewById<TextViewApp>(R.id.shouhu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerActivity.newInstance(mContext,15)
            }
        })
        //积分
        mView.findViewById<TextViewApp>(R.id.jifen).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerActivity.newInstance(mContext,20)
            }
        })
        //爵位
        mView.findViewById<TextViewApp>(R.id.juewei).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                // Passes the current user's stored id twice, taken through getUserId at click time
                // rather than from userInfo.
                ViewPagerActivity.newInstance(mContext,10,getUserId(mContext),getUserId(mContext))
            }
        })
        //钱包
        mView.findViewById<TextViewApp>(R.id.qianbao).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerListActivity.newInstance(mContext,17,"充值")
            }
        })
        //个性装扮
        mView.findViewById<TextViewApp>(R.id.gexingzhuanban).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerListActivity.newInstance(mContext,13,"个性装扮",0)
            }
        })
        //任务奖励
        mView.findViewById<LinearLayout>(R.id.renwujiangli_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerListActivity.newInstance(mContext,19,"每日任务")
            }
        })
        //邀请码
        mView.findViewById<TextViewApp>(R.id.yaoqingma_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                // Opens the invite code input dialog with an empty initial text. The confirmed
                // text goes straight to requestBindYaoqingma with no check in this class.
                var tipDialog = InputYaoqingmaDialogFragment.newInstance("填写邀请码","输入邀请码","")
                tipDialog.mOnDismissListener = object :BaseDialogFragment.OnDismissListener{
                    override fun onConfirmClick(content: String) {
                        requestBindYaoqingma(content)
                    }
                }
                // Uses the dialog's class name as the fragment tag in the activity's
                // supportFragmentManager.
                tipDialog.show(mContext.supportFragmentManager, InputYaoqingmaDialogFragment::class.java.name)
            }
        })
        //邀请好友
        mView.findViewById<LinearLayout>(R.id.yaoqinghaoyou_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerActivity.newInstance(mContext,11)
            }
        })
        //认证中心
        mView.findViewById<LinearLayout>(R.id.renzhengzhongxin_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                RenzhengInfoActivity.newInstance(mContext)
            }
        })
        //美颜设置
        mView.findViewById<TextViewApp>(R.id.meiyanshezhi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ChatCallMeiyanActivity.newInstance(mContext)
            }
        })
        //谁看过我
        mView.findViewById<LinearLayout>(R.id.shuikanguowo_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerActivity.newInstance(mContext,18)
            }
        })
        //帮助与反馈
        mView.findViewById<TextViewApp>(R.id.bangzhu_fankui).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                ViewPagerListActivity.newInstance(mContext,24,"帮助与反馈")
            }
        })
        //设置
        mView.findViewById<TextViewApp>(R.id.setting_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                SettingActivity.newInstance(mContext)
            }
        })
    }

    /**
     * Shows the loading dialog, wraps the code in a GuanzhuInfo body as recodeCode and calls
     * bindYaoqingma. On success it shows the server's msg as a toast. The profile is not refetched
     * afterwards; that waits for the next refresh trigger.
     */
    private fun requestBindYaoqingma(recodeCode: String){
        mContext.showDialogLoading(true)
        var info = BaseRequestBody.GuanzhuInfo()
        info.recodeCode = recodeCode
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().bindYaoqingma(info),mContext,this,object :
            HttpObserver<Any>(mContext){
            override fun next(t: BaseResponse<Any>) {
                // Passes null for the refresh layout because this request is not started by a
                // pull.
                BaseRequestUtil.nextInfoCommon(mContext,this@MineFragment,null,1)
                mContext.showToastCenterText(t.msg)
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext,this@MineFragment,errorInfo,null,1)
            }
        })
    }

    override fun initData() {
        // First load of the page; it is the same path as every later refresh.
        requestData()
    }

    /**
     * Marks the first onResume, which is skipped because initData already loads the data.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        // The guard comes before the flag is cleared. If the first resume arrives before the root
        // is built, isFirstResume stays true, and the first resume after the build is skipped as
        // well.
        if (!isInitRoot()) {
            return
        }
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
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isInitRoot()) {
            return
        }
    }

    /**家族入口*/
    private fun requestJiazuFamilyId(){
        // Asks the server for the family id. A non-null, non-zero id is stored, while null, 0 and
        // a failed request all store 0. The jiazu button is rebound with the same listener in
        // every case, so only the stored id differs.
        BaseRequestUtil.requestApiInt(BaseRequestUtil.getHttpApi().getFamilyIdCreate(),mContext,this,object : HttpObserver<Int>(mContext){
            override fun next(t: BaseResponse<Int>) {
                if (t.data != null && t.data != 0){
                    setFamilyId(mContext,t.data!!)
                    mView.findViewById<TextViewApp>(R.id.jiazu).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (AppUtil.isFastClick()){
                                return
                            }
                            ViewPagerListActivity.newInstance(mContext,10,"家族",0,0,0)
                        }
                    })
                } else {
                    setFamilyId(mContext,0)
                    mView.findViewById<TextViewApp>(R.id.jiazu).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (AppUtil.isFastClick()){
                                return
                            }
                            ViewPagerListActivity.newInstance(mContext,10,"家族",0,0,0)
                        }
                    })
                }
            }
            override fun error(errorInfo: String?) {
                setFamilyId(mContext,0)
                mView.findViewById<TextViewApp>(R.id.jiazu).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()){
                            return
                        }
                        ViewPagerListActivity.newInstance(mContext,10,"家族",0,0,0)
                    }
                })
            }
        })
    }

    private fun requestYaoqingConfigInfo(){
        // Until the first answer, the share URL is built from the invite code saved on an earlier
        // call; next() saves the answer's code before it builds the fallback URL from it.
        if (Constant.YAOQING_SHARE_URL.isEmpty()){
            Constant.YAOQING_SHARE_URL = getString(R.string.url_base_format_download,getYaoqingmaMine(mContext))
        }
        // This request runs at most once per refresh. A failed request keeps whatever Constant
        // values an earlier call set.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().yaoqingConfig(),mContext,this,object : HttpObserver<KindInfoBean>(mContext){
            override fun next(t: BaseResponse<KindInfoBean>) {
                if (t.data != null){
                    // Copies the invite reward values into global Constant fields, so screens
                    // outside this fragment read them from there.
                    Constant.YAOQING_CHONGZHI_SHOUYI = t.data!!.inviteTopupScale
                    Constant.YAOQING_LIWU_SHOUYI = t.data!!.inviteGiveGiftScale
                    Constant.YAOQING_JINBI_SHOUYI = t.data!!.inviteGold
                    // The server's invite code is saved first, because the fallback URL below is
                    // built from the stored code.
                    setYaoqingmaMine(mContext,t.data!!.recodeCode?:"")
                    // A non-empty shareUrl from the server wins; otherwise the URL is formatted
                    // from the invite code that was just saved.
                    if (t.data!!.shareUrl != null && t.data!!.shareUrl!!.isNotEmpty()){
                        Constant.YAOQING_SHARE_URL = t.data!!.shareUrl
                    } else {
                        Constant.YAOQING_SHARE_URL = getString(R.string.url_base_format_download,getYaoqingmaMine(mContext))
                    }
                }
            }
            override fun error(errorInfo: String?) {
            }
        })
    }

    private fun requestData(){
        // Hides the beauty settings entry at the start of every refresh; no shown code makes it
        // visible again.
        mView.findViewById<TextViewApp>(R.id.meiyanshezhi).visibility = View.GONE
        // These three requests are started without waiting for one another or for the profile
        // request, so their answers can arrive in any order.
        requestJiazuFamilyId()
        requestJueweiInfo()
        requestYaoqingConfigInfo()
        // Only this request receives the srl layout, so the pull-to-refresh is handled by the
        // profile answer and not by the side requests.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfoMine(),mContext,this,object : HttpObserver<PersonInfoBean>(mContext){
            override fun next(t: BaseResponse<PersonInfoBean>) {
                // Runs before the null check, so the common success handling happens even when the
                // answer carries no data.
                BaseRequestUtil.nextInfoCommon(mContext,this@MineFragment,mView.findViewById(R.id.srl),1)
                if (t.data != null){
                    initViewData(t.data!!)
                }
            }
            override fun error(errorInfo: String?) {
                // On failure the views keep the last profile they showed, and userInfo is left
                // unchanged.
                BaseRequestUtil.errorInfoCommon(mContext,this@MineFragment,errorInfo,mView.findViewById(R.id.srl),1)
            }
        })
    }

    private fun requestJueweiInfo(){
        // A failed request leaves the title icon views as they were.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jueweiList(),mContext,this,object : HttpObserver<JueweiInfoBean>(mContext){
            override fun next(t: BaseResponse<JueweiInfoBean>) {
                if (t.data != null){
                    // Both views are set to GONE before the image URL is applied. An answer
                    // without data changes nothing here.
                    mView.findViewById<View>(R.id.view_temp_juewei).visibility = View.GONE
                    mView.findViewById<ImageView>(R.id.juewei_tip_img).visibility = View.GONE
                    setImageURL(mView.findViewById<ImageView>(R.id.juewei_tip_img),t.data!!.currentIcoUrl)
                }
            }
            override fun error(errorInfo: String?) {
            }
        })
    }

    /**
     * 展示用户的基本信息
     */
    private fun initViewData(info:PersonInfoBean){
        // Stores and saves the profile before anything else, so code that runs afterwards, such as
        // the IM login and the event subscribers, can read it.
        userInfo = info
        setUserInfo(mContext,info)
        // The IM login runs on every successful profile refresh, not just the first one.
        LoginUtil.loginIMTencent(mContext,info)
        // This class does not subscribe to RefreshUserInfoEvent, so posting it here cannot start
        // another refresh of this page.
        EventBusUtil.post(RefreshUserInfoEvent())
        // The tab icon and the websocket service are only touched when the host is MainActivity;
        // any other host skips both.
        if (mContext is MainActivity){
            (mContext as MainActivity).setTabMineImg()
            (mContext as MainActivity).startWebSocketService()
        }
        //个人信息
        mView.findViewById<FrameLayout>(R.id.user_info_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                // Opens the user's own profile, using the stored user id.
                UserInfoActivity.newInstance(mContext, getUserId(mContext))
            }
        })

        if (LogUtil.DEBUG){
            //邀请码
            mView.findViewById<TextViewApp>(R.id.yaoqingma_text).visibility = View.GONE
        } else {
            //邀请码
            mView.findViewById<TextViewApp>(R.id.yaoqingma_text).visibility = View.GONE
        }

        //头像
        var headImg = mView.findViewById<CircleImageView>(R.id.header_icon_img_mine)
        // The avatar comes from headIcon and is loaded as a circle.
        setCircleImageUrl(headImg,info.headIcon)
        //认证图标
        var dyt_rzImg = mView.findViewById<ImageView>(R.id.renzheng_tip_text)
        // The certification badge is hidden whatever the profile says; the text at
        // renzhengzhongxin_tip_text carries that state instead.
        dyt_rzImg.visibility = View.GONE
        //昵称
        var nameTxt = mView.findViewById<TextViewApp>(R.id.name_text_mine)
        nameTxt.text = info.nickname
        // When useInColorNickName is present, its colorValue is handed to AppUtil.setNichengYanse
        // with gray_3 as a second color; when it is absent, the name is simply drawn in gray_3.
        if (info.useInColorNickName != null){
            AppUtil.setNichengYanse(mContext,info.useInColorNickName!!.colorValue,mView.findViewById<TextViewApp>(R.id.name_text_mine),R.color.gray_3)
        } else {
            mView.findViewById<TextViewApp>(R.id.name_text_mine).setTextColor(mView.resources.getColor(R.color.gray_3))
        }
        //id
        var idTxt = mView.findViewById<TextViewApp>(R.id.id_text_mine)
        // The ID line shows recodeCode, the same field that the invite config request saves as the
        // user's invite code.
        idTxt.text = "ID："+info.recodeCode
        //粉丝
        var fensiTxt = mView.findViewById<TextViewApp>(R.id.fensi_num_tip_text)
        // Each count is shown as plain Int text, so 1234 shows as "1234" with no grouping.
        fensiTxt.text = info.vermicelliCount.toString()
        //关注
        var guanzhuTxt = mView.findViewById<TextViewApp>(R.id.guanzhu_num_tip_text)
        guanzhuTxt.text = info.followCount.toString()
        //好友
        var haoyouTxt = mView.findViewById<TextViewApp>(R.id.haoyou_num_tip_text)
        haoyouTxt.text = info.friendCount.toString()
        //谁看过我
        var shuikanguowoTxt = mView.findViewById<TextViewApp>(R.id.shuikanguowo_num_tip_text)
        shuikanguowoTxt.text = info.beViewCount.toString()

        //认证中心
        var dyt_renzhengTxt = mView.findViewById<TextViewApp>(R.id.renzhengzhongxin_tip_text)
        dyt_renzhengTxt.visibility = View.VISIBLE
        // Any non-zero isRealNameAuth counts as certified and is shown in gray_9. Only 0 shows the
        // uncertified text, in red_f50.
        if (info.isRealNameAuth != 0){
            dyt_renzhengTxt.text = "已认证"
            mView.findViewById<TextViewApp>(R.id.renzhengzhongxin_tip_text).setTextColor(mView.resources.getColor(R.color.gray_9))
        } else {
            dyt_renzhengTxt.text = "未认证"
            mView.findViewById<TextViewApp>(R.id.renzhengzhongxin_tip_text).setTextColor(mView.resources.getColor(R.color.red_f50))
        }

        var dyt_jifenTxt = mView.findViewById<TextViewApp>(R.id.jifen)
        // The points entry becomes visible only once a profile has loaded.
        dyt_jifenTxt.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        // Every findViewById id used in this class must exist in this layout.
        return R.layout.mine_fragment_mine
    }
}
