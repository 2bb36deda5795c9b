/*
 * Receives WeChat callbacks entirely through the inherited WXCallbackActivity behavior.
 */
package com.daltavan.gbaffaf.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
