/*
 * Runs carrier one-key login through PhoneNumberAuthHelper and falls back to the regular login
 * screen if that fails. onCreate reads the launch extras, and initView sets up the SDK, configures
 * the auth page and asks for a login token while a loading view is shown. The SDK answers through
 * one TokenResultListener. Only result code 600000 sends its token to the server login, and a
 * successful reply clears the old session, stores the new one, saves the account and routes on via
 * LoginUtil. Every failure path goes through getPhoneInfoFail, which opens LoginLayoutTaskActivity
 * and closes this screen.
 */
package renmevo.hzy.app.login.auth

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.service.ForegroundService
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToast
import renmevo.hzy.app.R
import renmevo.hzy.app.base.AppBaseActivity
import renmevo.hzy.app.login.LoginDealActivity
import renmevo.hzy.app.login.LoginLayoutTaskActivity
import renmevo.hzy.app.login.LoginUtil

/**
 * 阿里云号码认证一键登录
 */
class OneKeyLoginActivity : AppBaseActivity() {

    companion object{
        private val TAG = OneKeyLoginActivity::class.java.simpleName

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK when started from a non-Activity context, because Android
         * requires a new task in that case. When isFinishAll is false, the custom slide animation
         * is applied both here and in finish().
         */
        fun newInstance(mContext: Context, entryType: Int, dealType: Int, isFinishAll: Boolean=true, loginTipMsg: String?=""){
            val intent = Intent(mContext, OneKeyLoginActivity::class.java)
                .putExtra("entryType", entryType)
                .putExtra("dealType", dealType)
                .putExtra("isFinishAll", isFinishAll)
                .putExtra("loginTipMsg", loginTipMsg?:"")
            if(mContext !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
            if(!isFinishAll && mContext is Activity){
                mContext.overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
            }
        }
    }

    override fun getEmptyLayout(): View? {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun startFloatView(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.demo_activity_login
    }

    /**
     * The animation is set after super.finish() so that it replaces the default exit transition.
     */
    override fun finish() {
        super.finish()
        if(!isFinishAll){
            mContext.overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
        }
    }

    private var entryType = 0
    private var dealType = 0
    private var loginTipMsg = ""
    private var isFinishAll = true

    /**
     * The extras are read before super.onCreate, so any setup started from the base class already
     * sees the launch values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        entryType = intent.getIntExtra("entryType", entryType)
        dealType = intent.getIntExtra("dealType", dealType)
        loginTipMsg = intent.getStringExtra("loginTipMsg")?:""
        isFinishAll = intent.getBooleanExtra("isFinishAll", isFinishAll)

        // The back stack is cleared only when the caller asked for it and dealType is
        // DEAL_TYPE_TO_FINISH_ALL. This happens before this screen's own creation continues.
        if(isFinishAll && dealType==Constant.DEAL_TYPE_TO_FINISH_ALL){
            AppManager.finishAllActivity()
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * sdkInit must run first, because BaseUIConfig.init receives mPhoneNumberAuthHelper, which is
     * still null before sdkInit runs.
     */
    override fun initView() {
        sdkInit("YOUR_ALIYUN_AUTH_SDK_SECRET")

        mUIConfig = BaseUIConfig.init(BaseUIConfig.CUSTOM_XML, this, mPhoneNumberAuthHelper)

        // 一键登录
        oneKeyLogin()

    }

    private var mTokenResultListener: TokenResultListener? = null

    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null


    // 自定义UI配置类
    private var mUIConfig: BaseUIConfig? = null



    /**
     * errorInfo is passed on to the fallback screen, and is empty unless the server reported a
     * ban. If the login tip mentions "异地", a password reset screen is opened on top of the
     * fallback screen.
     */
    private fun getPhoneInfoFail(errorInfo: String=""){
        LoginLayoutTaskActivity.newInstance(mContext, entryType, dealType, isFinishAll, false, errorInfo)
        if(loginTipMsg.contains("异地")){
            LoginDealActivity.newInstance(mContext, getString(R.string.chongshemima_str),Constant.ENTRY_TYPE_UPDATE_PWD,Constant.DEAL_TYPE_TO_NORMAL)
        }
        mPhoneNumberAuthHelper?.quitLoginPage()
        finish()
    }


    /**
     * 初始化SDK实例
     */
    fun sdkInit(secretInfo: String?) {
        mTokenResultListener = object : TokenResultListener {//初始化SDK实例，配置回调监听

            override fun onTokenSuccess(s: String) {
                Log.e(TAG, "获取token成功：")
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // These are separate checks on the same code, so at most one branch runs. On
                    // 600001 with an "异地" tip, the reset screen opens while the auth page stays
                    // open.
                    if ("600001" == tokenRet?.code) {
                        Log.i(TAG, "唤起授权页成功：" + s)
                        if(loginTipMsg.contains("异地")){
                            LoginDealActivity.newInstance(mContext, getString(R.string.chongshemima_str),Constant.ENTRY_TYPE_UPDATE_PWD,Constant.DEAL_TYPE_TO_NORMAL)
                        }
                    }
                    if ("600024" == tokenRet?.code) {
                        Log.i(TAG, "终端支持认证：$s")
                    }
                    // Only this code leads to a server login. 600024 is only logged, and any other
                    // success code does nothing.
                    if ("600000" == tokenRet?.code) {
                        Log.i(TAG, "获取token成功：")
                        requestGetPhone(tokenRet.token)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    getPhoneInfoFail()
                }
            }

            override fun onTokenFailed(s: String) {
                Log.e(TAG, "获取token失败：$s")
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // 700000 closes this screen without opening the fallback login. Every other
                    // failure code, including an unparsable one, goes to getPhoneInfoFail.
                    if ("700000" == tokenRet?.code) {
                        mPhoneNumberAuthHelper?.quitLoginPage()
                        finish()
                    } else {
                        getPhoneInfoFail()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    getPhoneInfoFail()
                }
            }

        }
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(
            applicationContext,
            mTokenResultListener
        )
        mPhoneNumberAuthHelper?.reporter?.setLoggerEnable(true)
        mPhoneNumberAuthHelper?.setAuthSDKInfo(secretInfo)
    }


    private fun requestGetPhone(token: String){
        requestLoginByCode(token)
    }

    /**
     * Sends the SDK token as aliYunToken with loginType "0". The server exchanges it for a
     * LoginInfoBean.
     */
    private fun requestLoginByCode(token: String){
        val body = BaseRequestBody.LoginBody()
        body.aliYunToken = token
        body.loginType = "0"
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().login(body), mContext, this, object : HttpObserver<LoginInfoBean>(mContext){
            override fun next(t: BaseResponse<LoginInfoBean>) {
                // A reply without data counts as a failed login: a toast is shown and the user
                // goes to the fallback screen.
                if(t.data!=null){
                    initViewData(t.data)
                }else{
                    mContext.showToast("登录失败")

                    getPhoneInfoFail()
                }
            }

            override fun error(errorInfo: String?) {
                // A ban message ("封禁") is handed to the fallback screen with no toast. Other
                // errors show the server text in a toast, or "登录失败" if the text is empty.
                if(errorInfo?.isNotEmpty()==true && errorInfo.contains("封禁")){
                    getPhoneInfoFail(errorInfo)
                }else{
                    mContext.showToast(if(errorInfo.isNullOrEmpty()) "登录失败" else errorInfo)
                    getPhoneInfoFail()
                }
            }
        })

    }


    /**
     * The clear must come before setLoginInfo, or it would wipe the token just stored. It also
     * resets fields, such as user id, that setLoginInfo does not write.
     */
    private fun initViewData(info: LoginInfoBean){
        LoginUtil.clearLoginInfo(mContext)
        LoginUtil.setLoginInfo(mContext, info)
        AppUtil.saveLoginedAccount(mContext, info)
        LoginUtil.dealLoginData(mContext, info)
        mPhoneNumberAuthHelper?.quitLoginPage()
        finish()
    }


    /**
     * 一键登录
     */
    private fun oneKeyLogin() {
        /**
         * SDK环境检查，检查网络环境是否支持
         */
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(applicationContext, mTokenResultListener)
        // 一键登录服务类型
        mPhoneNumberAuthHelper?.checkEnvAvailable(2)

        mUIConfig?.configAuthPage()

        // The token request runs asynchronously; its result arrives later in mTokenResultListener.
        getLoginToken(5000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Setting the listener to null stops late SDK callbacks from reaching this destroyed
        // activity.
        mPhoneNumberAuthHelper?.setAuthListener(null) // 设置空授权回调
    }

    /**
     * 获取登录授权信息
     */
    fun getLoginToken(timeout: Int) {
        mPhoneNumberAuthHelper?.getLoginToken(this, timeout)

        // The loading view stays up until a callback quits the page and finishes this activity.
        showEmptyLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onResume() {
        super.onResume()
        //关闭前台服务
        ForegroundService.stopService(this)

        mUIConfig?.onResume()
    }




    /**
     * 获取正在运行的Activity
     */
    fun getTopActivity() {
        // Only logs the class name of the top task's activity; nothing in this class uses the
        // result.
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfo = manager.getRunningTasks(1)

        if (runningTaskInfo != null && runningTaskInfo.size > 0) {
            val cpn = runningTaskInfo[0].topActivity

            LogUtil.show("cpn?.className:"+cpn?.className, TAG)
        }
    }



    /**
     * Third-party login is sent as loginType "3" with the open id. isBindingPhone 0 opens the
     * bind-phone screen instead of the normal routing.
     */
    override fun requestWxLogin(platformAccount: String, name: String, url: String) {
        showDialogLoading(true)
        val body = BaseRequestBody.LoginBody()
        body.thirdOpenId = platformAccount
        body.loginType = "3"
        // The login request sends only the open id; the name and url parameters are not included
        // in the body.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().login(body), mContext, this, object : HttpObserver<LoginInfoBean>(mContext){
            override fun next(t: BaseResponse<LoginInfoBean>) {
                showDialogLoading(false)
                if(t.data!=null){
                    // Unlike the one-key path, this stores the new session without calling
                    // clearLoginInfo first.
                    LoginUtil.setLoginInfo(mContext, t.data)
                    // When data is null, the loading dialog is hidden and nothing else happens.
                    if(t.data.isBindingPhone==0){
                        LoginDealActivity.newInstance(mContext, getString(R.string.bind_phone_str),Constant.ENTRY_TYPE_BIND_PHONE,Constant.DEAL_TYPE_TO_NORMAL)
                    }else{
                        LoginUtil.dealLoginData(mContext, t.data)
                    }
                }
            }

            // Here a non-ban error shows its own text in the toast, or an empty string, with no
            // "登录失败" default. After that the user goes to the fallback screen.
            override fun error(errorInfo: String?) {
                if(errorInfo?.isNotEmpty()==true && errorInfo.contains("封禁")){
                    showDialogLoading(false)
                    getPhoneInfoFail(errorInfo)
                }else{
                    showDialogLoading(false)
                    mContext.showToast(errorInfo?:"")
                    getPhoneInfoFail()
                }
            }
        })
    }

}
