// Stand-in for the UMeng one-click phone verification SDK: look of the auth page (the stand-in shows
// no page, so the settings are only kept).
package com.umeng.umverify.view;

import java.util.HashMap;
import java.util.Map;

public class UMAuthUIConfig {
    final Map<String, Object> values;

    UMAuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setCheckboxHidden(boolean v0) {
            values.put("setCheckboxHidden", v0);
            return this;
        }

        public Builder setAppPrivacyColor(int v0, int v1) {
            values.put("setAppPrivacyColor", new Object[]{v0, v1});
            return this;
        }

        public Builder setSwitchAccHidden(boolean v0) {
            values.put("setSwitchAccHidden", v0);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean v0) {
            values.put("setLogBtnToastHidden", v0);
            return this;
        }

        public Builder setStatusBarColor(int v0) {
            values.put("setStatusBarColor", v0);
            return this;
        }

        public Builder setStatusBarUIFlag(int v0) {
            values.put("setStatusBarUIFlag", v0);
            return this;
        }

        public Builder setNavHidden(boolean v0) {
            values.put("setNavHidden", v0);
            return this;
        }

        public Builder setLightColor(boolean v0) {
            values.put("setLightColor", v0);
            return this;
        }

        public Builder setWebNavTextSize(int v0) {
            values.put("setWebNavTextSize", v0);
            return this;
        }

        public Builder setAuthPageActIn(String v0, String v1) {
            values.put("setAuthPageActIn", new Object[]{v0, v1});
            return this;
        }

        public Builder setAuthPageActOut(String v0, String v1) {
            values.put("setAuthPageActOut", new Object[]{v0, v1});
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v0) {
            values.put("setVendorPrivacyPrefix", v0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String v0) {
            values.put("setVendorPrivacySuffix", v0);
            return this;
        }

        public Builder setLogoImgPath(String v0) {
            values.put("setLogoImgPath", v0);
            return this;
        }

        public Builder setLogoWidth(int v0) {
            values.put("setLogoWidth", v0);
            return this;
        }

        public Builder setLogoHeight(int v0) {
            values.put("setLogoHeight", v0);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String v0) {
            values.put("setLogBtnBackgroundPath", v0);
            return this;
        }

        public Builder setScreenOrientation(int v0) {
            values.put("setScreenOrientation", v0);
            return this;
        }

        public Builder setLogoOffsetY(int v0) {
            values.put("setLogoOffsetY", v0);
            return this;
        }

        public Builder setSloganOffsetY(int v0) {
            values.put("setSloganOffsetY", v0);
            return this;
        }

        public Builder setNumFieldOffsetY(int v0) {
            values.put("setNumFieldOffsetY", v0);
            return this;
        }

        public Builder setLogBtnOffsetY(int v0) {
            values.put("setLogBtnOffsetY", v0);
            return this;
        }

        public Builder setSwitchOffsetY(int v0) {
            values.put("setSwitchOffsetY", v0);
            return this;
        }

        public Builder setPrivacyOffsetY_B(int v0) {
            values.put("setPrivacyOffsetY_B", v0);
            return this;
        }

        public Builder setLogBtnTextSize(int v0) {
            values.put("setLogBtnTextSize", v0);
            return this;
        }

        public Builder setLogBtnHeight(int v0) {
            values.put("setLogBtnHeight", v0);
            return this;
        }

        public Builder setLogBtnWidth(int v0) {
            values.put("setLogBtnWidth", v0);
            return this;
        }

        public Builder setAppPrivacyOne(String v0, String v1) {
            values.put("setAppPrivacyOne", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyTwo(String v0, String v1) {
            values.put("setAppPrivacyTwo", new Object[]{v0, v1});
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(values);
        }
    }
}
