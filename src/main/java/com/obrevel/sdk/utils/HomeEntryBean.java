/*
 * Describes one home screen entry as a serializable bean and turns its type string into an Android
 * launch. getLaunchIntent maps the type to the in-app web view, an external ACTION_VIEW of
 * link_url, the daily sign screen or Everyday188Activity. launch starts that intent and does
 * nothing when no type matches. initRandomTaskBean picks one of taskBeans at random and keeps it
 * in randomTaskBean.
 */
package com.obrevel.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;

import com.obrevel.sdk.daily_sign.DailySignActivity;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.webview.MyWebview;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

@Keep
public class HomeEntryBean implements Serializable {
    public final static String BROWSER= "browser" ;
    public final static String EVERYDAY88= "everyday88" ;
    public final static String DAILY_SIGN = "daily_sign" ;


    public String label;
    public String task_id;
    public String title;
    public String subTitle;
    public String url;
    public String type;
    public String link_url ;
    public String reward ;
    public String btnText ;
    public String rewardExtra ;
    public String rewardExtraType ;
    public String hint ;
    public String closeBtnImg ;
    public String rewardTotal ;

    public List<TaskBean> taskBeans ;
    public TaskBean randomTaskBean ;

    public Intent getLaunchIntent(Context context ){
        Intent intent =null;
        // The literal "webview" is matched here; the page opens with a null title, link_url as its
        // url and type "normaltype".
        if("webview".equals(type)){
            intent = MyWebview.createIntent(context,null,link_url,"normaltype","");
        } else if(HomeEntryBean.BROWSER.equals(type) ){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url ));
        }
        else if(isDailySignType() ){
            intent = DailySignActivity.getStartIntent(context) ;
        }
        else if(isEveryday88Type() ){
            intent = new Intent(context, Everyday188Activity.class);
        }
        return intent ;
    }

    public TaskBean initRandomTaskBean(){
        if(taskBeans !=null && !taskBeans.isEmpty()){
            // nextInt(size) gives an index from 0 to size-1, so with 3 tasks it picks 0, 1 or 2;
            // the pick is stored and returned in one step.
            return randomTaskBean = taskBeans.get( new Random().nextInt(taskBeans.size()) );
        }
        return null  ;
    }

    public boolean isDailySignType(){
        return HomeEntryBean.DAILY_SIGN.equals(type) ;
    }
    public boolean isEveryday88Type(){
        return HomeEntryBean.EVERYDAY88.equals(type) ;
    }

    public void launch(Context context ){
        Intent intent = getLaunchIntent(context) ;
        // A null or unmatched type yields no intent, so nothing is started.
        if(intent==null ){ return ; }
        context.startActivity(intent);
    }
}
