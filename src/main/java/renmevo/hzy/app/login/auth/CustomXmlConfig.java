/*
 * Styles the one-tap phone login page by registering a custom XML layout and a full set of page
 * options on the shared PhoneNumberAuthHelper. configAuthPage first clears any layout or view
 * registered earlier. It then adds a layout whose delegate wires two buttons to other login paths,
 * and installs a click listener that only logs SDK UI events. Last, it sets colors, texts, privacy
 * links, checkbox images and element positions.
 */
package renmevo.hzy.app.login.auth;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import hzy.app.networklibrary.base.BaseActivity;
import hzy.app.networklibrary.base.Constant;
import hzy.app.networklibrary.util.LogUtil;

import renmevo.hzy.app.R;
import renmevo.hzy.app.login.LoginLayoutActivity;
import renmevo.hzy.app.util.ModuleUtil;

public class CustomXmlConfig extends BaseUIConfig {


    public CustomXmlConfig(BaseActivity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        // Removing earlier registrations first keeps repeated calls from stacking duplicate custom
        // layouts or views on the same helper.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // The delegate's onViewCreated runs on the inflated custom layout, so the findViewById
        // calls inside it go through the delegate rather than the activity.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.demo_custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Opens the regular login screen from the hosting activity,
                                // passing 1, the normal deal type and an empty string; the one-tap
                                // page is not closed here.
                                LoginLayoutActivity.Companion.newInstance(mActivity, 1, Constant.DEAL_TYPE_TO_NORMAL, "");
                            }
                        });
                        findViewById(R.id.btn_wechat).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Hands off to WeChat login through the shared module
                                        // helper, passing the activity rather than the application
                                        // context.
                                        ModuleUtil.INSTANCE.weixinLogin(mActivity);
                                    }
                                });
                    }
                }).build());
        // Clicks on the SDK's own page controls arrive here with an event code and JSON details;
        // they are only written to the log under this tag, so nothing else reacts to them.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {

                LogUtil.INSTANCE.show("code:" + code + "   jsonString:" + jsonObj, "AuthUIControlClickListener");
            }
        });
        // Builds the page look: the two named agreements show in gray with main-color links, and
        // the privacy checkbox starts unchecked. Elements are stacked by vertical offset: the logo
        // at 72 with height 78 ends at 150, the number sits at 186 and the slogan at 228. The
        // 48-high login button runs from 320 to 368, so no two overlap. Orientation is fixed to
        // portrait.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户服务协议》", "http://203.0.113.10:8080/ylyy_agreement.html ")
                .setAppPrivacyTwo("《隐私协议》", "http://203.0.113.10:8080/ylyy_privacy.html ")
                .setAppPrivacyColor(mActivity.getResources().getColor(R.color.gray_9),
                        mActivity.getResources().getColor(R.color.main_color))

                .setNavHidden(true)
                .setLogoHidden(false)
                .setLogoImgPath("logo")
                .setSloganHidden(false)
                .setSloganTextColor(mActivity.getResources().getColor(R.color.gray_9))
                .setSloganTextSizeDp(12)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setLightColor(true)
                .setWebViewStatusBarColor(mActivity.getResources().getColor(R.color.white))
                .setWebNavColor(mActivity.getResources().getColor(R.color.white))
                .setWebNavReturnImgPath("ic_back")
                .setStatusBarColor(mActivity.getResources().getColor(R.color.white))
                .setNavColor(mActivity.getResources().getColor(R.color.white))
                .setWebNavTextColor(mActivity.getResources().getColor(R.color.gray_3))
                .setWebNavTextSizeDp(16)
                .setNumberSizeDp(24)
                .setNumberColor(mActivity.getResources().getColor(R.color.main_color))
                //勾选框
                .setUncheckedImgPath("weixuanze")
                .setCheckedImgPath("yixuanze")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("white")
                .setLogBtnText("一键登录")
                .setLogoWidth(78) //可选
                .setLogoHeight(78) //可选
                .setLogoOffsetY(72)//可选
                .setNumFieldOffsetY(186) //可选
                .setSloganOffsetY(228) //可选
                .setLogBtnWidth(280) //可选
                .setLogBtnHeight(48) //可选
                .setLogBtnOffsetY(320) //可选
                .setPrivacyOffsetY_B(16)
                .setLogBtnBackgroundPath("corner_big_bg_maincolor")
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

                .create());
    }
}
