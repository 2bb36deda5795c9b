/*
 * Translates the integer firm id reported in ad info into the SDK's own NetworkType, which the
 * banner adapter uses when filling request details.
 */
package com.hz.ad.sdk.topon;

import com.hz.ad.sdk.type.NetworkType;

public class NetworkTypeMapper {

    public static NetworkType fromFirmId(int firmId){
        switch (firmId){
            case 6: return NetworkType.MINTEGRAL;
            case 8: return NetworkType.GDT;
            case 15:
            case 100845: return NetworkType.PANGLE;
            case 22: return NetworkType.BAIDU;
            case 28: return NetworkType.KS;
            case 29: return NetworkType.SIGMOB;
            case 66: return NetworkType.TOPON;
            // Any unlisted id yields UNKNOWN, never null.
            default: return NetworkType.UNKNOWN;
        }
    }
}
