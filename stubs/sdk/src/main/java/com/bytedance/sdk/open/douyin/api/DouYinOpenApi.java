package com.bytedance.sdk.open.douyin.api;

/** The Douyin open API (its members carry the SDK's scrambled names). */
public interface DouYinOpenApi extends com.bytedance.sdk.open.douyin.cWBZkSu108cWBZkSu44au108.NCJhUlu100NCJhUlu739u100 {
}
