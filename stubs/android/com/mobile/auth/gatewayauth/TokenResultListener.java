// Stand-in for the one-key sign-in SDK (com.mobile.auth.gatewayauth): the token callback.
package com.mobile.auth.gatewayauth;

/** Receives the sign-in answers as JSON of a {@link com.mobile.auth.gatewayauth.model.TokenRet}. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
