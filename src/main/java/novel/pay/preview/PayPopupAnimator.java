/*
 * Builds and drives the VIP promotion banner in the chapter pay popup from a BannerInfo. The
 * constructor inflates the layout, and init finds the child views, themes them, wires clicks and
 * fills in the text. The banner's status picks both the text shown and the tag used in click
 * reports. A click runs the banner's scheme command and closes the chapter listener of the owning
 * ChapterPurchaseView.
 */
package novel.pay.preview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;
import bridge.impl.AppContextHolder;
import app.novel.reader2.ViewUtils;
import app.novel.model.BannerInfo;

public class PayPopupAnimator implements View.OnClickListener {

  public ViewGroup parentGroup;
  public View rootView;
  public BannerInfo bannerInfo;
  public ImageView vipIcon;
  public View vipContainer;
  public TextView vipContentText;
  public TextView vipButton;
  public PayStateListener listener;
  
  public PayPopupAnimator(ViewGroup viewGroup, BannerInfo info, PayStateListener listener) {
    bannerInfo = info;
    // With status 1 nothing is inflated or stored, so rootView stays null, init is skipped, and
    // dismiss does nothing.
    if (bannerInfo.status == 1) {
      return;
    }
    if (viewGroup != null) {
      // attachToRoot is false, so the inflated banner is not added to viewGroup here.
      rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.novel_pay_pop_activity_vip, viewGroup, false);
    }
    parentGroup = viewGroup;
    this.listener = listener;
    init();
  }
  
  public final void init() {
    // This guard also covers the status-1 case and a null viewGroup.
    if (bannerInfo == null || rootView == null) {
      return;
    }
    vipIcon = (ImageView)rootView.findViewById(R.id.novel_pay_pop_vip_icon);
    vipContainer = rootView.findViewById(R.id.novel_pay_pop_vip_container);
    vipContentText = (TextView)rootView.findViewById(R.id.novel_pay_pop_vip_content);
    vipButton = (TextView)rootView.findViewById(R.id.novel_pay_pop_vip_button);
    applyTheme();
    if (vipButton != null) {
      vipButton.setOnClickListener(this);
    }
    if (vipContainer != null) {
      vipContainer.setOnClickListener(this);
    }
    updateText();
  }
  
  @Override
  public void onClick(View v) {
    if (v == vipButton || v == vipContainer) {
      if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.cmd)) {
        AppContextHolder.invokeScheme(AppContextHolder.getCurrentActivity(), bannerInfo.cmd);
        // The listener must be a ChapterPurchaseView, because it is cast without a type check.
        if ((listener != null) && (((ChapterPurchaseView) listener).chapterListener != null)) {
          ((ChapterPurchaseView) listener).chapterListener.close();
        }
      }
      // The click is reported even when there is no command to run.
      NovelEventReporter.reportMultiPurchase("click", getOrderTag());
    }
  }
  
  public final void updateText() {
    if (bannerInfo == null) {
      return;
    }
    if (vipButton != null && !TextUtils.isEmpty(bannerInfo.bannerBtn)) {
      vipButton.setText(bannerInfo.bannerBtn);
    }

    if (vipContentText != null) {
      // Status 0 and 3 show bannerText as is. Status 2 shows a countdown when time remains. Any
      // other status leaves the text unchanged.
      switch (bannerInfo.status) {
        case 3:
        case 0:
          if (!TextUtils.isEmpty(bannerInfo.bannerText)) {
            vipContentText.setText(bannerInfo.bannerText);
          }
          break;
        case 2:
          if (bannerInfo.remainTime > 0) {
            // Formats the remaining seconds and puts them in place of the "X" in the tip
            String content = "";
            String remainStr = "";
            long remainSeconds = bannerInfo.remainTime;
            if (remainSeconds > 0) {
              // Above one day the remainder is rounded up to whole hours by the explicit +1,
              // because the integer division makes Math.ceil a no-op. For example, 90061 seconds
              // gives day 1 and a remainder of 3661, so hour is 1 + 1 = 2.
              if (remainSeconds > 86400) {
                int day = (int) Math.floor(remainSeconds / 86400);
                remainSeconds = remainSeconds % 86400;
                int hour = (int) Math.ceil(remainSeconds / 3600);
                if (remainSeconds % 3600 > 0) {
                  hour += 1;
                }
                content = day + "\u5929" + hour + "\u5c0f\u65f6";
              } else if (remainSeconds > 3600) {
                int hour = (int) Math.floor(remainSeconds / 3600);
                remainSeconds = remainSeconds % 3600;
                int min = (int) Math.ceil(remainSeconds / 60);
                content = hour + "\u5c0f\u65f6" + min + "\u5206";
              } else if (remainSeconds > 60) {
                int min = (int) Math.floor(remainSeconds / 60);
                remainSeconds = remainSeconds % 60;
                int second = (int) Math.ceil(remainSeconds);
                content = min + "\u5206" + second + "\u79d2";
              } else if (remainSeconds > 0) {
                int second = (int) Math.ceil(remainSeconds);
                content = second + "\u79d2";
              }else{
                content = "0\u79d2";
              }
            }
            // Only the first "X" in bannerText is replaced.
            remainStr = bannerInfo.bannerText.replaceFirst("X", content);
            vipContentText.setText(remainStr);
          } else if (!TextUtils.isEmpty(bannerInfo.bannerText)) {
            vipContentText.setText(bannerInfo.bannerText);
          }
          break;
      }
    }
  }
  
  public void dismiss() {
    if (rootView != null) {
      ViewUtils.detachView(rootView);
    }
  }
  
  public final String getOrderTag() {
    String tag = "";
    if (bannerInfo == null) {
      return tag;
    }
    // Status 2 maps to renew2, 0 to open and 3 to renew1. Any other status returns an empty tag.
    if (bannerInfo.status == 2) {
      tag = "VIP_banner_renew2";
    } else if (bannerInfo.status == 0) {
      tag = "VIP_banner_open";
    } else if (bannerInfo.status == 3) {
      tag = "VIP_banner_renew1";
    }
    return tag;
  }
  
  public final void applyTheme() {
    // Drawables and colors are loaded through NovelUtils each time this runs, not read from the
    // layout.
    if (vipIcon != null) {
      vipIcon.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_pay_pop_activity_vip_icon));
    }
    if (vipContainer != null) {
      vipContainer.setBackground(NovelUtils.loadDrawable(R.drawable.novel_pay_pop_activity_vip_background));
    }
    if (vipContentText != null) {
      vipContentText.setTextColor(NovelUtils.getColor(R.color.NC172));
    }
    if (vipButton != null) {
      vipButton.setBackground(NovelUtils.loadDrawable(R.drawable.novel_pay_pop_activity_vip_button_background));
      vipButton.setTextColor(NovelUtils.getColor(R.drawable.novel_pay_pop_vip_button_textcolor));
    }
  }

    public View context2;

    public void finishDismiss() {
    }

    public void refreshContent() {
    }


}
