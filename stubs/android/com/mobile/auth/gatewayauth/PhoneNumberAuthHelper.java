// Stand-in for the one-key sign-in SDK (com.mobile.auth.gatewayauth): the sign-in service.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * The one-key sign-in service. The phone number of this device is the setting {@code auth.phone};
 * without one, {@link #getLoginToken} fails with "600011". Otherwise it opens {@link LoginAuthActivity},
 * which answers "600001" when shown, "600000" with the token "onekey-" + number when its login button
 * is tapped, and "700000" when closed.
 */
public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    AuthRegisterXmlConfig xmlConfig;
    AuthUIConfig uiConfig = new AuthUIConfig();
    LoginAuthActivity page;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    static PhoneNumberAuthHelper getInstance() {
        return instance;
    }

    static String getPhone() {
        String phone = System.getProperty("auth.phone");
        return phone == null ? "" : phone;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable(int type) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    /** View registrations are not supported by this stand-in, so there is none to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void getLoginToken(Context context, int timeout) {
        if (getPhone().isEmpty()) {
            answerFailed("600011", "获取本机号码失败");
            return;
        }
        Intent intent = new Intent(context, LoginAuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void quitLoginPage() {
        if (page != null) {
            page.finish();
            page = null;
        }
    }

    void answerSuccess(String code, String msg, String token) {
        if (listener != null) {
            listener.onTokenSuccess(new TokenRet(code, msg, token).toJsonString());
        }
    }

    void answerFailed(String code, String msg) {
        if (listener != null) {
            listener.onTokenFailed(new TokenRet(code, msg, null).toJsonString());
        }
    }

    void controlClicked(String code, Context context) {
        if (uiClickListener != null) {
            uiClickListener.onClick(code, context, "{}");
        }
    }
}
