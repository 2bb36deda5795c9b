/*
 * Maps a mediated ad network, given as a numeric code or as a lowercase name, to NetworkType; any
 * unmatched input gives UNKNOWN.
 */
package com.hz.ad.sdk.gromore;

import com.hz.ad.sdk.type.NetworkType;

public class NetworkTypeUtil {

    /**
     * Only codes 1, 3, 4, 6, 7 and 8 are mapped; any other code, such as 2 or 5, falls out of the
     * switch to UNKNOWN.
     */
    public static NetworkType fromCode(int code) {
        switch (code) {
            case 1:
                // 穿山甲
                return NetworkType.PANGLE;
            case 3:
                // 优量汇
                return NetworkType.GDT;
            case 4:
                // mintegral
                return NetworkType.MINTEGRAL;
            case 6:
                // baidu
                return NetworkType.BAIDU;
            case 7:
                // ks
                return NetworkType.KS;
            case 8:
                // sigmob
                return NetworkType.SIGMOB;
        }

        return NetworkType.UNKNOWN;
    }

    /**
     * Matching is exact and case-sensitive, so "GDT" gives UNKNOWN, and a null name throws
     * NullPointerException from the string switch. The adapter passes getAdNetworkPlatformName
     * values here.
     */
    public static NetworkType fromName(String name) {
        switch (name) {
            case "pangle":
                // 穿山甲
                return NetworkType.PANGLE;
            case "gdt":
                // 优量汇
                return NetworkType.GDT;
            case "mintegral":
                // mintegral
                return NetworkType.MINTEGRAL;
            case "baidu":
                // baidu
                return NetworkType.BAIDU;
            case "ks":
                // ks
                return NetworkType.KS;
            case "sigmob":
                // sigmob
                return NetworkType.SIGMOB;
            default:
                return NetworkType.UNKNOWN;
        }

    }
}
