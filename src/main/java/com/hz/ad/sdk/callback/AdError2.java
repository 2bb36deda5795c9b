/*
 * Defines error values as a code, a message and an optional platform code and message. Common
 * failures are shared static instances, fromCode maps a code string to one of them or builds a new
 * error, and getErrorInfo flattens all four fields into one log string.
 */
package com.hz.ad.sdk.callback;

public class AdError2 {

  /**
   * The constants are single shared objects and the setters change them in place, so a change made
   * through one holder is seen by every other holder.
   */
  public static AdError2 AD_OBJECT_INVALID = new AdError2("10001", "ad object is invalid", "", "");
  public static AdError2 AD_LOAD_TIMEOUT = new AdError2("10002", "ad load timeout", "", "");
  public static AdError2 ACTIVITY_INVALID = new AdError2("10002", "activity is invalid", "", "");
  public static AdError2 AD_NOT_LOADED = new AdError2("10003", "ad not loaded", "", "");
  public static AdError2 AD_LIST_EMPTY = new AdError2("10004", "ad list is null or empty", "", "");

  public static AdError2 ERROR_2001 = new AdError2("2001", "网络相关错误", "", "");
  public static AdError2 ERROR_7001 = new AdError2("7001", "用户朗读时未识别到声音", "", "");
  public static AdError2 ERROR_9001 = new AdError2("9001", "用户朗读成功，但口令不正确", "", "");
  public static AdError2 ERROR_50001 = new AdError2("50001", "数据异常", "", "");
  public static AdError2 ERROR_20001 = new AdError2("20001", "展示次数和加载次数不匹配", "", "");

  private String code;
  private String message;
  protected String platformCode;
  protected String platformMsg;

  /**
   * Leaves platformCode and platformMsg null, which getErrorInfo prints as the text null.
   */
  public AdError2(String code, String message) {
    this.code = code;
    this.message = message;
  }

  /**
   * Five codes return their shared constant; any other code gets a fresh error with that code and
   * an empty message, e.g. "7001" gives ERROR_7001 while "123" gives code 123 with no message. A
   * null code throws NullPointerException from the string switch.
   */
  public static AdError2 fromCode(String code) {
    AdError2 error;
    switch (code) {
      case "2001":
        error = ERROR_2001;
        break;
      case "7001":
        error = ERROR_7001;
        break;
      case "9001":
        error = ERROR_9001;
        break;
      case "20001":
        error = ERROR_20001;
        break;
      case "50001":
        error = ERROR_50001;
        break;
      default:
        error = new AdError2(code, "");
        break;
    }
    return error;
  }

  public String getErrorInfo() {
    return "code:[ " + code + " ]desc:[ " + message + " ]platformCode:[ " + platformCode + " ]platformMSG:[ " + platformMsg + " ]";
  }

  public AdError2(String code, String message, String platformCode, String platformMSG) {
    this.code = code;
    this.message = message;
    this.platformCode = platformCode;
    this.platformMsg = platformMSG;
  }

  public void setPlatformCode(String platformCode) {
    this.platformCode = platformCode;
  }

  public String getPlatformCode() {
    return platformCode;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  public String getPlatformMsg() {
    return platformMsg;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setPlatformMsg(String platformMSG) {
    this.platformMsg = platformMSG;
  }

  public String getMessage() {
    return message;
  }

}
