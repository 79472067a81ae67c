// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth, no public artifact): the look of the one-key login
// page, kept as named values. The stand-in shows no page of its own (see PhoneNumberAuthHelper), so nothing reads
// them except get().
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }

        public Builder setLogBtnOffsetY_B(int v0) {
            values.put("LogBtnOffsetY_B", v0);
            return this;
        }

        public Builder setSloganOffsetY_B(int v0) {
            values.put("SloganOffsetY_B", v0);
            return this;
        }

        public Builder setNumFieldOffsetY_B(int v0) {
            values.put("NumFieldOffsetY_B", v0);
            return this;
        }

        public Builder setLogoOffsetY_B(int v0) {
            values.put("LogoOffsetY_B", v0);
            return this;
        }

        public Builder setPrivacyOffsetY_B(int v0) {
            values.put("PrivacyOffsetY_B", v0);
            return this;
        }

        public Builder setProtocolAction(String v0) {
            values.put("ProtocolAction", v0);
            return this;
        }

        public Builder setPackageName(String v0) {
            values.put("PackageName", v0);
            return this;
        }

        public Builder setAppPrivacyOne(String v0, String v1) {
            values.put("AppPrivacyOne", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyTwo(String v0, String v1) {
            values.put("AppPrivacyTwo", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyThree(String v0, String v1) {
            values.put("AppPrivacyThree", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyColor(int v0, int v1) {
            values.put("AppPrivacyColor", new Object[]{v0, v1});
            return this;
        }

        public Builder setAuthPageActIn(String v0, String v1) {
            values.put("AuthPageActIn", new Object[]{v0, v1});
            return this;
        }

        public Builder setAuthPageActOut(String v0, String v1) {
            values.put("AuthPageActOut", new Object[]{v0, v1});
            return this;
        }

        public Builder setCheckedImgPath(String v0) {
            values.put("CheckedImgPath", v0);
            return this;
        }

        public Builder setUncheckedImgPath(String v0) {
            values.put("UncheckedImgPath", v0);
            return this;
        }

        public Builder setLightColor(boolean v0) {
            values.put("LightColor", v0);
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable v0) {
            values.put("LogBtnBackgroundDrawable", v0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String v0) {
            values.put("LogBtnBackgroundPath", v0);
            return this;
        }

        public Builder setLogBtnHeight(int v0) {
            values.put("LogBtnHeight", v0);
            return this;
        }

        public Builder setLogBtnWidth(int v0) {
            values.put("LogBtnWidth", v0);
            return this;
        }

        public Builder setLogBtnOffsetY(int v0) {
            values.put("LogBtnOffsetY", v0);
            return this;
        }

        public Builder setLogBtnText(String v0) {
            values.put("LogBtnText", v0);
            return this;
        }

        public Builder setLogBtnTextColor(int v0) {
            values.put("LogBtnTextColor", v0);
            return this;
        }

        public Builder setLogBtnTextSizeDp(int v0) {
            values.put("LogBtnTextSizeDp", v0);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean v0) {
            values.put("LogBtnToastHidden", v0);
            return this;
        }

        public Builder setLogoHidden(boolean v0) {
            values.put("LogoHidden", v0);
            return this;
        }

        public Builder setNavColor(int v0) {
            values.put("NavColor", v0);
            return this;
        }

        public Builder setNavHidden(boolean v0) {
            values.put("NavHidden", v0);
            return this;
        }

        public Builder setNavReturnImgHeight(int v0) {
            values.put("NavReturnImgHeight", v0);
            return this;
        }

        public Builder setNavText(String v0) {
            values.put("NavText", v0);
            return this;
        }

        public Builder setNavTextColor(int v0) {
            values.put("NavTextColor", v0);
            return this;
        }

        public Builder setNumFieldOffsetY(int v0) {
            values.put("NumFieldOffsetY", v0);
            return this;
        }

        public Builder setNumberColor(int v0) {
            values.put("NumberColor", v0);
            return this;
        }

        public Builder setNumberSizeDp(int v0) {
            values.put("NumberSizeDp", v0);
            return this;
        }

        public Builder setPageBackgroundDrawable(Drawable v0) {
            values.put("PageBackgroundDrawable", v0);
            return this;
        }

        public Builder setLoadingImgDrawable(Drawable v0) {
            values.put("LoadingImgDrawable", v0);
            return this;
        }

        public Builder setLoadingBackgroundDrawable(Drawable v0) {
            values.put("LoadingBackgroundDrawable", v0);
            return this;
        }

        public Builder setPrivacyAlertAlignment(int v0) {
            values.put("PrivacyAlertAlignment", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable v0) {
            values.put("PrivacyAlertBtnBackgroundImgDrawable", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnHeigth(int v0) {
            values.put("PrivacyAlertBtnHeigth", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnTextColor(int v0) {
            values.put("PrivacyAlertBtnTextColor", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnTextSize(int v0) {
            values.put("PrivacyAlertBtnTextSize", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnWidth(int v0) {
            values.put("PrivacyAlertBtnWidth", v0);
            return this;
        }

        public Builder setPrivacyAlertCloseImagDrawable(Drawable v0) {
            values.put("PrivacyAlertCloseImagDrawable", v0);
            return this;
        }

        public Builder setPrivacyAlertContentBaseColor(int v0) {
            values.put("PrivacyAlertContentBaseColor", v0);
            return this;
        }

        public Builder setPrivacyAlertContentColor(int v0) {
            values.put("PrivacyAlertContentColor", v0);
            return this;
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int v0) {
            values.put("PrivacyAlertContentHorizontalMargin", v0);
            return this;
        }

        public Builder setPrivacyAlertContentVerticalMargin(int v0) {
            values.put("PrivacyAlertContentVerticalMargin", v0);
            return this;
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] v0) {
            values.put("PrivacyAlertCornerRadiusArray", v0);
            return this;
        }

        public Builder setPrivacyAlertHeight(int v0) {
            values.put("PrivacyAlertHeight", v0);
            return this;
        }

        public Builder setPrivacyAlertWidth(int v0) {
            values.put("PrivacyAlertWidth", v0);
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v0) {
            values.put("PrivacyAlertIsNeedAutoLogin", v0);
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean v0) {
            values.put("PrivacyAlertIsNeedShow", v0);
            return this;
        }

        public Builder setPrivacyAlertMaskIsNeedShow(boolean v0) {
            values.put("PrivacyAlertMaskIsNeedShow", v0);
            return this;
        }

        public Builder setTapPrivacyAlertMaskCloseAlert(boolean v0) {
            values.put("TapPrivacyAlertMaskCloseAlert", v0);
            return this;
        }

        public Builder setPrivacyBefore(String v0) {
            values.put("PrivacyBefore", v0);
            return this;
        }

        public Builder setPrivacyEnd(String v0) {
            values.put("PrivacyEnd", v0);
            return this;
        }

        public Builder setPrivacyConectTexts(String[] v0) {
            values.put("PrivacyConectTexts", v0);
            return this;
        }

        public Builder setPrivacyTextSizeDp(int v0) {
            values.put("PrivacyTextSizeDp", v0);
            return this;
        }

        public Builder setPrivacyState(boolean v0) {
            values.put("PrivacyState", v0);
            return this;
        }

        public Builder setScreenOrientation(int v0) {
            values.put("ScreenOrientation", v0);
            return this;
        }

        public Builder setSloganHidden(boolean v0) {
            values.put("SloganHidden", v0);
            return this;
        }

        public Builder setSloganOffsetY(int v0) {
            values.put("SloganOffsetY", v0);
            return this;
        }

        public Builder setSloganText(String v0) {
            values.put("SloganText", v0);
            return this;
        }

        public Builder setSloganTextColor(int v0) {
            values.put("SloganTextColor", v0);
            return this;
        }

        public Builder setSloganTextSizeDp(int v0) {
            values.put("SloganTextSizeDp", v0);
            return this;
        }

        public Builder setStatusBarColor(int v0) {
            values.put("StatusBarColor", v0);
            return this;
        }

        public Builder setStatusBarHidden(boolean v0) {
            values.put("StatusBarHidden", v0);
            return this;
        }

        public Builder setStatusBarUIFlag(int v0) {
            values.put("StatusBarUIFlag", v0);
            return this;
        }

        public Builder setSwitchAccHidden(boolean v0) {
            values.put("SwitchAccHidden", v0);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v0) {
            values.put("VendorPrivacyPrefix", v0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String v0) {
            values.put("VendorPrivacySuffix", v0);
            return this;
        }
    }
}
