// Stand-in for the one-key sign-in SDK (com.mobile.auth.gatewayauth): the answer bean.
package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

/** One sign-in answer: a result code, its message and, for code "600000", the token. */
public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public TokenRet(String code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public String getCode() { return code; }
    public String getToken() { return token; }
}
