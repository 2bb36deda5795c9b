/*
 * Drives an ad download button: a progress bar with a label and an optional icon, whose text and
 * fill follow download state events. setDownloadTask picks the icon and label. For a start frame
 * with a task, it registers this view as the task's ToastShowCallback and installs the tap
 * handler. onAction then turns each state into a label and bar level, and first forwards the state
 * to the optional actionListener. bindAdInfo builds a task from a key and a name and wires it up
 * this way.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.core.convert.task.DownloadTaskConverter;
import novel.sdk.core.ad.download.app.callback.AdDownloadState;
import app.toast.callback.ToastShowCallback;
import app.discovery.novel.listener.AdLog;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdJiliVideoDownloadBtnView extends BaseNovelCustomView implements ToastShowCallback {
  public ProgressBar       progressBar;
  public TextView          descText;
  public ImageView         iconView;
  public DownloadCallback  callback;
  public DownloadActionListener actionListener;

  /**
   * The tap handler reads the callback through this accessor at tap time, so a callback set after
   * setDownloadTask still receives taps.
   */
  public static DownloadCallback getCallback(NovelAdJiliVideoDownloadBtnView novelAdJiliVideoDownloadBtnView) {
    return novelAdJiliVideoDownloadBtnView.callback;
  }

  public interface DownloadCallback {
    void onDownloadClick();
  }

  /** A tap on a download button that already shows a download. */
  public interface DownloadStateListener {
    void handleClick();
  }

  public interface DownloadActionListener {
    void onDownloadAction(AdDownloadState type, int progress);
  }

  public NovelAdJiliVideoDownloadBtnView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCallback(DownloadCallback callback) {
    this.callback = callback;
  }

  @Override
  public void initViews() {
    progressBar = (ProgressBar) findViewById(R.id.pb_progress_bar_day);
    descText = (TextView) findViewById(R.id.tv_desc);
    iconView = (ImageView) findViewById(R.id.iv_desc_icon);
  }

  public void bindAdInfo(String exclusiveKey, String name) {
    // The name goes in as both the first and third arguments and exclusiveKey as the fifth; the
    // others are empty strings.
    DownloadTask downloadTask = DownloadTaskConverter.convert(name, "", name, "", exclusiveKey, "", "");
    // With start frame true and showIcon false, the icon is hidden, the label is left alone, and
    // the listener and tap handler are attached.
    setDownloadTask(true, false, downloadTask);
    // The status refresh happens only after this view has been registered on the task.
    downloadTask.refreshStatus();
  }

  @Override
  public int getLayoutId() {
    return R.layout.novel_view_jili_video_download_btn;
  }

  @Override
  public boolean shouldShowContent() {
    return true;
  }

  @Override
  public void applyAttributes(AttributeSet attrs) {

  }

  @Override
  public void setupListeners() {
    tintProgressBackground();
  }

  @Override
  public void showCurrentStatus() {

  }

  /**
   * Recolors the bar's background layer with the fixed value, and skips it when the lookup returns
   * null.
   */
  public void tintProgressBackground() {
    GradientDrawable background = getProgressBackground(false);
    if (background != null) {
      background.setColor(-32182);
    }
  }

  /**
   * This assumes the progress drawable is a LayerDrawable whose background layer is a
   * GradientDrawable. Any exception, such as a wrong type or a null bar, is logged, and null is
   * returned.
   */
  public GradientDrawable getProgressBackground(boolean downloaded) {
    GradientDrawable background;
    try {
      background = (GradientDrawable) ((LayerDrawable) progressBar.getProgressDrawable())
          .findDrawableByLayerId(android.R.id.background);
    } catch (Exception e) {
      AdLog.error(e.toString());
      background = null;
    }
    return background;
  }

  public void setActionText(String desc) {
    if (descText != null) {
      descText.setText(desc);
    }
  }

  public void setDescText(String s) {
    if (descText != null) {
      descText.setText(s);
    }
  }

  /**
   * 100 becomes 0, so a finished state shows an empty bar with only its label, while 99 stays 99.
   */
  public void setProgress(int progress) {
    if (progress == 100) {
      progress = 0;
    }
    if (progressBar != null) {
      progressBar.setProgress(progress);
    }
  }

  public void setActionListener(DownloadActionListener actionListener) {
    this.actionListener = actionListener;
  }

  @Override
  public void onNovelReload() {
    progressBar.setVisibility(VISIBLE);
  }

  @Override
  public void onAction(AdDownloadState state, int progress) {
    // Mapping null to STATE_NONE means neither the listener nor the switch ever sees null.
    if (state == null) {
      state = AdDownloadState.STATE_NONE;
    }
    // The listener gets every state, including ones the switch ignores, before the label changes.
    if (actionListener != null) {
      actionListener.onDownloadAction(state, progress);
    }
    // states are matched by their position in AdDownloadState
    switch (state.ordinal()) {
      // "Download now" with an empty bar.
      case 0:
        descText.setText("立即下载");
        setProgress(0);

        break;
      // The label is the percentage: progress 42 gives "42%" and a bar at 42, while 100 gives
      // "100%" and an empty bar.
      case 1:
      case 10:
        descText.setText(String.valueOf(progress + "%"));
        setProgress(progress);

        break;
      // "Continue download" keeps the partial progress shown.
      case 2:
        descText.setText("继续下载");
        setProgress(progress);

        break;
      // "Install now". Passing 100 to setProgress empties the bar.
      case 4:
        descText.setText("立即安装");
        setProgress(100);

        break;
      // "Download again" with an empty bar.
      case 7:
        descText.setText("重新下载");
        setProgress(0);

        break;
      // "Open now". As with install, 100 leaves the bar empty.
      case 8:
      case 9:
        descText.setText("立即打开");
        setProgress(100);

        break;
      // Any other position leaves the label and bar as they were.
      default:
        break;
    }
  }

  /**
   * The icon drawable is chosen only when showIcon is true: start frames get the start image and
   * others get the link image.
   */
  public void setDownloadTask(final boolean isStartFrame, boolean showIcon, final DownloadTask convertDownloadTask) {
    if (showIcon) {
      if (isStartFrame) {
        if (iconView != null) {
          iconView.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
        }
      } else {
        if (iconView != null) {
          iconView.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_link);
        }
      }
    }

    // Non-start frames always show "View details".
    if (!isStartFrame) {
      setActionText("查看详情");
    }

    if (iconView != null) {
      iconView.setVisibility(showIcon ? VISIBLE : GONE);
    }

    // Non-start frames, or a null task, get no task listener and no tap handler, so state events
    // never reach this view.
    if (!isStartFrame || convertDownloadTask == null) {
      return;
    }
    convertDownloadTask.addListener(this);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap first asks the task to notify its status, then calls the callback if one is set.
        convertDownloadTask.notifyStatus();
        if (NovelAdJiliVideoDownloadBtnView.getCallback(NovelAdJiliVideoDownloadBtnView.this) != null) {
          NovelAdJiliVideoDownloadBtnView.getCallback(NovelAdJiliVideoDownloadBtnView.this).onDownloadClick();
        }
      }
    });
  }
}
