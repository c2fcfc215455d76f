// Stand-in for the one-key sign-in SDK (com.mobile.auth.gatewayauth): its sign-in page.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The sign-in page: the registered custom layout, the masked phone number and the login button. */
public class LoginAuthActivity extends Activity {
    private PhoneNumberAuthHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = PhoneNumberAuthHelper.getInstance();
        helper.page = this;
        AuthUIConfig ui = helper.uiConfig;
        FrameLayout root = new FrameLayout(this);
        AuthRegisterXmlConfig xml = helper.xmlConfig;
        if (xml != null) {
            View custom = LayoutInflater.from(this).inflate(xml.getLayoutId(), root, false);
            root.addView(custom);
            xml.getDelegate().setRootView(custom);
            xml.getDelegate().onViewCreated(custom);
        }
        final String phone = PhoneNumberAuthHelper.getPhone();
        TextView number = new TextView(this);
        number.setText(phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone);
        number.setTextColor(ui.getNumberColor());
        number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ui.getNumberSizeDp());
        root.addView(number, atOffset(ui.getNumFieldOffsetY()));
        Button login = new Button(this);
        login.setText(ui.getLogBtnText());
        // Tapping login answers success at once with a token made from the number, whereas the
        // real SDK obtains its token through the carrier's network.
        login.setOnClickListener(v -> {
            helper.controlClicked("700002", this);
            helper.answerSuccess("600000", "获取token成功", "onekey-" + phone);
        });
        root.addView(login, atOffset(ui.getLogBtnOffsetY()));
        setContentView(root);
        helper.answerSuccess("600001", "唤起授权页成功", null);
    }

    private FrameLayout.LayoutParams atOffset(int offsetDp) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, getResources().getDisplayMetrics());
        return params;
    }

    @Override
    public void onBackPressed() {
        helper.controlClicked("700000", this);
        helper.answerFailed("700000", "用户取消登录");
        finish();
    }

    @Override
    protected void onDestroy() {
        if (helper.page == this) {
            helper.page = null;
        }
        super.onDestroy();
    }
}
