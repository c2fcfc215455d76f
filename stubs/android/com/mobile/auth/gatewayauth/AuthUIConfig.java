// Stand-in for the one-key sign-in SDK (com.mobile.auth.gatewayauth): the sign-in page's look.
package com.mobile.auth.gatewayauth;

/**
 * The sign-in page's look. The stand-in page uses the number's size, colour and offset and the login
 * button's text and offset; every other setting is accepted and not drawn.
 */
public class AuthUIConfig {
    private String logBtnText = "本机号码一键登录";
    private int numberColor = 0xFF333333;
    private int numberSizeDp = 24;
    private int numFieldOffsetY;
    private int logBtnOffsetY;

    public String getLogBtnText() { return logBtnText; }
    public int getNumberColor() { return numberColor; }
    public int getNumberSizeDp() { return numberSizeDp; }
    public int getNumFieldOffsetY() { return numFieldOffsetY; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }

    /** Builds an {@link AuthUIConfig}. */
    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setLogBtnText(String text) { config.logBtnText = text; return this; }
        public Builder setNumberColor(int color) { config.numberColor = color; return this; }
        public Builder setNumberSizeDp(int size) { config.numberSizeDp = size; return this; }
        public Builder setNumFieldOffsetY(int offset) { config.numFieldOffsetY = offset; return this; }
        public Builder setLogBtnOffsetY(int offset) { config.logBtnOffsetY = offset; return this; }

        /**
         * Unlike the SDK's builder, which keeps each of these values in the built config, these
         * setters discard their arguments, so none of them reaches the AuthUIConfig returned by
         * create.
         */
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int color) { return this; }
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganTextSizeDp(int size) { return this; }
        public Builder setSwitchAccHidden(boolean hidden) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setCheckboxHidden(boolean hidden) { return this; }
        public Builder setLightColor(boolean light) { return this; }
        public Builder setWebViewStatusBarColor(int color) { return this; }
        public Builder setWebNavColor(int color) { return this; }
        public Builder setWebNavReturnImgPath(String path) { return this; }
        public Builder setStatusBarColor(int color) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setWebNavTextColor(int color) { return this; }
        public Builder setWebNavTextSizeDp(int size) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setPageBackgroundPath(String path) { return this; }
        public Builder setLogoWidth(int width) { return this; }
        public Builder setLogoHeight(int height) { return this; }
        public Builder setLogoOffsetY(int offset) { return this; }
        public Builder setSloganOffsetY(int offset) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setPrivacyOffsetY_B(int offset) { return this; }
        public Builder setLogBtnBackgroundPath(String path) { return this; }
        public Builder setScreenOrientation(int orientation) { return this; }

        public AuthUIConfig create() {
            return config;
        }
    }
}
