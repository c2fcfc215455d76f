// Stand-in for the WeChat SDK's sign-in (authorise with WeChat, then read the user's open id).
package com.tencent.mm.opensdk.signin;

import android.content.Context;

/**
 * WeChat sign-in. The signed-in WeChat user's open id is the setting {@code wechat.openid}; without
 * one the sign-in fails. The stand-in has no WeChat profile, so nickname and head image are empty.
 */
public class WechatSignIn {

    /** The answer of {@link #authorize}. */
    public interface Callback {
        void onSuccess(String openId, String nickname, String headUrl);

        void onFailure(String msg);
    }

    public static void authorize(Context context, Callback callback) {
        String openId = System.getProperty("wechat.openid");
        if (openId == null || openId.isEmpty()) {
            callback.onFailure("未获取到微信授权");
        } else {
            callback.onSuccess(openId, "", "");
        }
    }
}
