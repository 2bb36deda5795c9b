/*
 * Reads a status from Base64Encoder once at construction and keeps it as a code string. Status 0
 * becomes "1", and any other status goes through Utils.concat with an empty string. isLicensed
 * compares the stored code with "1".
 */
package app.license;

import android.text.TextUtils;

import com.baidu.util.Base64Encoder;

import app.encoding.util.Utils;

public class LicenseChecker {
    public String licenseCode;

    public LicenseChecker() {
        int status = Base64Encoder.getStatus();
        String code;
        if (status == 0) {
            code = "1";
        } else {
            code = Utils.concat(status, "");
        }
        this.licenseCode = code;
    }

    public boolean isLicensed() {
        return TextUtils.equals(this.licenseCode, "1");
    }


}
