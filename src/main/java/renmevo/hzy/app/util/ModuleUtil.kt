package renmevo.hzy.app.util

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.mm.opensdk.signin.WechatSignIn
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToast
import renmevo.hzy.app.base.AppBaseActivity

/** Outside modules the app uses: WeChat sign-in and the gift animation. */
object ModuleUtil {

    /** Signs in with WeChat; the open id, nickname and head image go to the page's requestWxLogin. */
    fun weixinLogin(mContext: BaseActivity) {
        WechatSignIn.authorize(mContext, object : WechatSignIn.Callback {
            override fun onSuccess(openId: String, nickname: String, headUrl: String) {
                (mContext as AppBaseActivity).requestWxLogin(openId, nickname, headUrl)
            }

            override fun onFailure(msg: String) {
                mContext.showToast("微信登录失败")
            }
        })
    }

    /** Shows the gift image in the middle of layout for 2 s, then removes it and calls onFinish (svgaName is not used). */
    fun loadGiftAnimation(mContext: Context, url: String?, svgaName: String, onFinish: (() -> Unit)?, layout: FrameLayout) {
        val imageView = ImageView(mContext)
        val size = AppUtil.dp2px(200f)
        layout.addView(imageView, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        setImageURL(imageView, url)
        layout.postDelayed({
            layout.removeView(imageView)
            onFinish?.invoke()
        }, 2000)
    }
}
