package com.hz.wzsdk.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalFormatter {
    public static String formatMoney(float f) {
        return String.format("", Float.valueOf(f));
    }

    public static String getWithdrawalTip(MineInfo mineInfo, WithdrawalConfigBean withdrawalConfigBean) {
        return buildWithdrawalTip(mineInfo, withdrawalConfigBean, 2);
    }

    public static Map<String, String> computeWithdrawalInfo(MineInfo mineInfo, WithdrawalConfigBean withdrawalConfigBean) {
        Map<String, String> map = new HashMap<>();
        try {
            if (mineInfo == null || withdrawalConfigBean == null) {
                Log.e("",
                        "" + mineInfo
                        + "" + withdrawalConfigBean);
                return map;
            }
            int gold = mineInfo.getGold();
            int goldUnits = gold / 100;
            float amount = mineInfo.getAmount();
            // total balance: gold converted to money plus the cash amount
            float total = Float.parseFloat(DecimalUtils.add(String.valueOf(goldUnits / 100.0F),
                    String.valueOf(amount)));
            List<Float> amounts = new ArrayList<>();
            if (withdrawalConfigBean != null) {
                for (WithdrawalConfigBean.WithdrawalModeBean modeBean : withdrawalConfigBean.getList()) {
                    if (-1 == amounts.indexOf(Float.valueOf(modeBean.getAmount()))) {
                        amounts.add(Float.valueOf(modeBean.getAmount()));
                    }
                }
            }
            if (amounts.size() > 0) {
                Collections.sort(amounts);
                int index = 0;
                if (!(amounts.get(0) > 2.0F)) {
                    if (total >= amounts.get(amounts.size() - 1)) {
                        map.put("withdrawalAmount", formatWithoutZeroDecimals(amounts.get(amounts.size() - 1)));
                    } else {
                        if (total > amounts.get(0)) {
                            // pick the largest configured amount not above the total
                            for (; index < amounts.size(); index++) {
                                if (total < amounts.get(index)) {
                                    index--;
                                    map.put("withdrawalAmount", formatWithoutZeroDecimals(amounts.get(index)));
                                    return map;
                                }
                                if (total == amounts.get(index).floatValue()) {
                                    map.put("withdrawalAmount", formatWithoutZeroDecimals(amounts.get(index)));
                                    return map;
                                }
                            }
                            return map;
                        }
                        if (total == amounts.get(0).floatValue()) {
                            map.put("withdrawalAmount", formatWithoutZeroDecimals(amounts.get(0)));
                        } else {
                            int neededGold = (int) ((amounts.get(0) - amount) * 10000.0F);
                            map.put("withdrawalAmount", formatWithoutZeroDecimals(amounts.get(0)));
                            map.put("diffAmount", formatWithoutZeroDecimals(amounts.get(0) - total));
                            map.put("diffGold", "" + Math.abs(neededGold - gold));
                        }
                    }
                }
            } else {
                map.put("withdrawalAmount", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String formatWithoutZeroDecimals(float f) {
        String format = String.format("", Float.valueOf(f));
        return (format == null || -1 == format.indexOf(".00")) ? format : format.replace(".00", "");
    }

    public static String formatAmountString(String str) {
        try {
            return formatWithoutZeroDecimals(Float.parseFloat(str));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getWithdrawalTipByGold(int i, float f, WithdrawalConfigBean withdrawalConfigBean, int i2) {
        MineInfo mineInfo = new MineInfo();
        mineInfo.setGold(i);
        mineInfo.setAmount(f);
        return buildWithdrawalTip(mineInfo, withdrawalConfigBean, i2);
    }

    public static String buildWithdrawalTip(MineInfo mineInfo, WithdrawalConfigBean withdrawalConfigBean, int i) {
        StringBuffer stringBuffer = new StringBuffer();
        Map<String, String> computeWithdrawalInfo = computeWithdrawalInfo(mineInfo, withdrawalConfigBean);
        if (!TextUtils.isEmpty(computeWithdrawalInfo.get("withdrawalAmount"))) {
            if (i == 1) {
                if (!TextUtils.isEmpty(computeWithdrawalInfo.get("diffAmount"))) {
                    stringBuffer.append(String.format("还差%s金币,可提现%s元", computeWithdrawalInfo.get("diffGold"), computeWithdrawalInfo.get("withdrawalAmount")));
                } else {
                    stringBuffer.append(String.format("恭喜,您可以提现%s元了", computeWithdrawalInfo.get("withdrawalAmount")));
                }
            } else if (!TextUtils.isEmpty(computeWithdrawalInfo.get("diffGold"))) {
                stringBuffer.append(String.format("再赚%s元,可提现%s元", computeWithdrawalInfo.get("diffAmount"), computeWithdrawalInfo.get("withdrawalAmount")));
            } else {
                stringBuffer.append(String.format("恭喜,您可以提现%s元了", computeWithdrawalInfo.get("withdrawalAmount")));
            }
        }
        return stringBuffer.toString();
    }

    public static String formatDecimalTrimmed(float f, int i) {
        String format = String.format("" + i + "", Float.valueOf(f));
        StringBuilder sb = new StringBuilder();
        sb.append(".");
        for (int i3 = 0; i3 < i; i3++) {
            sb.append("0");
        }
        return (format == null || -1 == format.indexOf(sb.toString())) ? format : format.replace(sb.toString(), "");
    }

    public static String formatWithUnit(float f, String str) {
        String format = String.format("", Float.valueOf(f));
        if (f > 10000.0f) {
            format = String.format("", Float.valueOf(f / 10000.0f));
            str = "";
        } else if (f > 1000.0f) {
            format = format.substring(0, format.indexOf("."));
        }
        if (!(format == null || -1 == format.indexOf(".0"))) {
            format = format.replace(".0", "");
        }
        if (TextUtils.isEmpty(str)) {
            return format;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(format);
        stringBuffer.append(str);
        return stringBuffer.toString();
    }

    public static String formatRaw(float f) {
        return String.format("", Float.valueOf(f));
    }

    private class WithdrawalFormatterHelper {
        private WithdrawalFormatterHelper() {
        }
    }
}
