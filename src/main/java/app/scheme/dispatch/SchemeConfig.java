package app.scheme.dispatch;

import android.content.Context;

import app.base.AppUtils2;

 /**
  * Scheme请求的配置类
  */
 public abstract class SchemeConfig {

     /**
      * 取自公共配置的开关
      */
     public static final boolean enabled = true;

     /** Debug logging of the scheme dispatchers. */
     public static final boolean DEBUG = false;

     /**
      * APP对应的上下文对象
      */
     public static final Context appContext = AppUtils2.getContext();

     /** 宿主标识 */
     public static final String hostPackage = "samplehost";
 }
