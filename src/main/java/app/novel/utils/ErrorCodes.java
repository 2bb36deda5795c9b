/*
 * Holds integer codes as static fields of an abstract class, so they are read through the class
 * name and the class cannot be instantiated directly. The four-digit codes are non-final and are
 * read from their fields at each use. The block numbered 1 to 11 is final, so Java copies those
 * compile-time constants into the code that uses them.
 */
package app.novel.utils;

/**
 * 错误码
 */
public abstract class ErrorCodes {

    /**
     * Like every four-digit code in this class, this one is not final, so any code can reassign it
     * at run time and later readers see the new value.
     */
    public static int ERROR_CODE_1513 = 1513;
    /** Codes of the tasks named by what they do (numbers unused by the ones above). */
    public static int ERROR_CODE_OTHER = 1001;
    public static int ERROR_CODE_SHELF_SYNC = 1104;
    public static int ERROR_CODE_SYNC = 1107;
    public static int ERROR_CODE_BUY = 1208;
    public static int ERROR_CODE_COMMENT = 1403;
    public static int ERROR_CODE_REWARD_AD = 1520;
    public static int ERROR_CODE_1504 = 1504;

    /**
     * These codes are named only by their number, so changing a value here would leave the name
     * stating a different number.
     */
    public static int ERROR_CODE_1303 = 1303;
    public static int ERROR_CODE_1507 = 1507;
    public static int ERROR_CODE_1207 = 1207;
    public static int ERROR_CODE_1106 = 1106;
    public static int ERROR_CODE_1517 = 1517;
    public static int ERROR_CODE_1008 = 1008;
    public static int ERROR_CODE_1101 = 1101;
    public static int ERROR_CODE_1002 = 1002;
    public static int ERROR_CODE_1302 = 1302;
    public static int ERROR_CODE_1005 = 1005;
    public static int ERROR_CODE_1205 = 1205;
    public static int ERROR_CODE_1518 = 1518;
    /**
     * Holds the same value as ERROR_CODE_1519, so a check against either name matches the same
     * code.
     */
    public static int ERROR_CODE_HIJACK_GID = 1519;
    public static int ERROR_CODE_1519 = 1519;
    public static int ERROR_CODE_1402 = 1402;
    public static int ERROR_CODE_1510 = 1510;
    public static int ERROR_CODE_1514 = 1514;
    public static int ERROR_CODE_1010 = 1010;
    public static int ERROR_CODE_1003 = 1003;
    public static int ERROR_CODE_1401 = 1401;
    public static int ERROR_CODE_1105 = 1105;

    public static int ERROR_CODE_1521 = 1521;
    public static int ERROR_CODE_1307 = 1307;
    public static int ERROR_CODE_1007 = 1007;
    public static int ERROR_CODE_1206 = 1206;
    public static int ERROR_CODE_1309 = 1309;
    public static int ERROR_CODE_1308 = 1308;
    public static int ERROR_CODE_1011 = 1011;
    public static int ERROR_CODE_1103 = 1103;
    public static int ERROR_CODE_1102 = 1102;
    public static int ERROR_CODE_1505 = 1505;
    public static int ERROR_CODE_1515 = 1515;
    public static int ERROR_CODE_1508 = 1508;
    public static int ERROR_CODE_1512 = 1512;
    public static int ERROR_CODE_1004 = 1004;
    public static int ERROR_CODE_1301 = 1301;
    public static int ERROR_CODE_1503 = 1503;
    public static int ERROR_CODE_1306 = 1306;
    public static int ERROR_CODE_1304 = 1304;

    /**
     * Final from here on: callers compile these values into their own code, so a changed value
     * reaches them only when they are rebuilt.
     */
    public static final int PIRATED_AD_CODE = 1;
    public static final int DEFAULT = 2;
    public static final int ERROR_CODE_COMMON_AD = 3;
    public static final int ERROR_CODE_REDIRECT = 4;
    public static final int ERROR_CODE_RECOMMEND = 5;
    public static final int ERROR_CODE_BUY_RESULT = 6;
    public static final int TASK_TYPE = 7;
    public static final int REWARD = 8;
    public static final int VIDEO = 9;
    public static final int ADD_GUEST_COUPON = 10;
    public static final int TASK_REWARD_GET = 11;
}
