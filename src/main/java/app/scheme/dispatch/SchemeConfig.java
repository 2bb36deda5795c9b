package app.scheme.dispatch;

import android.content.Context;

import app.scheme.core.common.Settings;
import app.scheme.core.host.config.AppConfig;
import app.base.AppUtils2;

 /**
  * Scheme请求的配置类
  */
 public abstract class SchemeConfig {

     /**
      * 取自公共配置的开关
      */
     public static final boolean enabled = Settings.enabled;

     /**
      * APP对应的上下文对象
      */
     public static final Context appContext = AppUtils2.getContext();

     /** 宿主标识，未取到配置时为空串 */
     public static final String hostPackage = (AppConfig.getUbcConfig() == null) ? "" : "samplehost";
 }
