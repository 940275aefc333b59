/*
 * Stand-in for the carrier's one-click sign-in SDK (a sign-in service, not rebuilt): the theme of its auth
 * page. The stand-in shows no auth page, so the builder keeps nothing.
 */
package com.cmic.sso.sdk;

import android.view.View;

public class AuthThemeConfig {

    public static class Builder {
        public Builder setStatusBar(int color, boolean lightColor) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNavTextSize(int size) { return this; }
        public Builder setAuthContentView(View view) { return this; }
        public Builder setAuthLayoutResID(int id) { return this; }
        public Builder setClauseLayoutResID(int id) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtn(int width, int height) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnClickListener(View.OnClickListener listener) { return this; }
        public Builder setWindowBottom(int bottom) { return this; }
        public Builder setAuthPageWindowMode(int width, int height) { return this; }
        public Builder setAuthPageWindowOffset(int x, int y) { return this; }
        public Builder setThemeId(int id) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setLogBtnMargin(int left, int right) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacyAlignment(String privacy, String clause1, String url1, String clause2, String url2) { return this; }
        public Builder setPrivacyText(int size, int baseColor, int clauseColor, boolean center) { return this; }
        public Builder setClauseColor(int baseColor, int clauseColor) { return this; }
        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }

        public AuthThemeConfig build() {
            return new AuthThemeConfig();
        }
    }
}
