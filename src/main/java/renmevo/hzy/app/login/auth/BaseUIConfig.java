/*
 * Chooses and holds the object that styles the one-tap login page. The static factory maps a UI
 * type to a concrete subclass, which keeps the hosting activity, its application context and the
 * auth helper for configAuthPage to use.
 */
package renmevo.hzy.app.login.auth;

import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import hzy.app.networklibrary.base.BaseActivity;

public abstract class BaseUIConfig {
    public static final int FULL_PORT = 0;
    public static final int CUSTOM_XML = 1;
    public int mScreenWidthDp;
    public int mScreenHeightDp;
    /**
     * 应用级Context
     **/
    public Context mContext;
    /**
     * 授权页依赖的Activity
     **/
    public BaseActivity mActivity;

    /**
     * SDK授权页的唤起方法，返回的PhoneNumberAuthHelper当前SDK的回调接口，BaseUIConfig为UI界面配置的基类
     **/
    public PhoneNumberAuthHelper mAuthHelper;

    /**
     * FULL_PORT and CUSTOM_XML both build a CustomXmlConfig; any other value leaves the result
     * null, so callers must check it before calling configAuthPage.
     */
    public static BaseUIConfig init(int uiType, BaseActivity activity, PhoneNumberAuthHelper authHelper) {
        BaseUIConfig baseUIConfig = null;
        switch (uiType) {
            case FULL_PORT:
                baseUIConfig = new CustomXmlConfig(activity, authHelper);
                break;
            case CUSTOM_XML:
                baseUIConfig = new CustomXmlConfig(activity, authHelper);
                break;
        }
        return baseUIConfig;
    }

    /**
     * Reads the application context from activity, so activity must not be null; the activity
     * itself is kept for resources and for starting screens.
     */
    public BaseUIConfig(BaseActivity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }


    /**
     * config授权页的样式
     */
    public abstract void configAuthPage();

    /**
     * Empty by default, so subclasses may override it to react when the host resumes.
     */
    public void onResume() {
    }
}
