// Stand-in for the one-key sign-in SDK (com.mobile.auth.gatewayauth): clicks on the sign-in page's own controls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Told of taps on the sign-in page's controls: code "700002" login button, "700000" back. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
