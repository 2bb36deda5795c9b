/*
 * Drives the new-user bonus prompt inside a given RelativeLayout. The rootView constructor looks
 * up the child views and wires the reclaim button to onClick. show makes the prompt visible,
 * stores the data and calls bindViews, which fills the views, applies theme colours and registers
 * for ReaderLoginActivity.LoginEvent. The reclaim button opens the sign-in screen through
 * startLogin, and onLogin removes the registration and hides the prompt.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import bridge.impl.NovelSdk;
import app.novel.event.bus.NovelEventBus;
import app.novel.util.NovelUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.reader.widget.NovelReaderNewUserBonusView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.discovery.novel.listener.NovelLog;
import app.discovery.novel.listener.NovelStatsReporter;
import app.novel.bookshelf.tasks.ShelfItemBase;
import novel.pay.preview.LoginEventListener;
import app.novel.model.ChapterInfo.DiscountInfo;
import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderManager;

public class BonusPreviewManager implements View.OnClickListener {
	public Context context;
	public RelativeLayout rootView;

	public LinearLayout bgLayout;
	public TextView subTitleView;

	public NovelContainerImageView bonusImage;

	public TextView descView;

	public NovelReaderNewUserBonusView reclaimView;

	public DiscountInfo bonusInfo;
    public ClickRecord clickRecord;

	/**
	 * The source string depends on type: -1 gives "novel_guest1dayfree" and any other value gives
	 * "novel_mianfeidu". FLAG_ACTIVITY_NEW_TASK is required by Android when the given context is
	 * not an Activity.
	 */
	public static void startLogin(Context context, int type, String params) {
		NovelUtils.isEnabled();
		boolean gift = type == -1;
		String sourceStr = gift ? "novel_guest1dayfree" : "novel_mianfeidu";
		Intent loginIntent = new Intent(context, ReaderLoginActivity.class);
		loginIntent.putExtra("LOGIN_REQUEST_CODE", 1004);
		loginIntent.putExtra("LOGIN_SOURCE", sourceStr);
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(loginIntent);
		NovelLog.logDebugWithTag("BonusPreviewManager", "onClicked() called. Not Login");
	}

	@Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the reclaim button is wired to this listener. With no ClickRecord the click does
        // nothing.
        if (id == R.id.novel_new_user_bonus_reclaim_btn) {
            if (clickRecord != null) {
                startLogin(v.getContext(), clickRecord.clickType, "gift_sevendays_reader");
            }
        }
    }

	/**
	 * bindViews reads bonusInfo and onClick reads clickRecord, so this must run before either of
	 * them.
	 */
	public void setBonusData(DiscountInfo info, ClickRecord record) {
	    bonusInfo = info;
	    clickRecord = record;
        if (clickRecord != null) {
            String extra = clickRecord.extraJson;
            if (!TextUtils.isEmpty(extra)) {
                try {
                    new JSONObject(extra).optLong("gid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

	public void registerLoginEvent() {
		// The debug log is written only when NovelSdk.owner is true.
		if (NovelSdk.owner) {
			Log.d("BonusPreviewManager", "registerLoginEvent() called");
		}
		// the sign-in page posts its LoginEvent (the bus delivers by exact class)
		NovelEventBus.register(this, com.baidu.searchbox.story.ReaderLoginActivity.LoginEvent.class,
				new LoginEventListener(this));
	}

	/** Signed in from the bonus prompt: the prompt goes and the listener with it. */
	public void onLogin() {
		// Unregistering first stops later login events from reaching this manager after the prompt
		// is gone.
		NovelEventBus.unregister(this);
		hide();
	}

	/**
	 * rootView must already contain the bonus layout, because the child views are looked up right
	 * away.
	 */
	public BonusPreviewManager(Context context, RelativeLayout rootView) {
		this.context = context;
		this.rootView = rootView;
		findViews();
	}

	/**
	 * Without a rootView, show, hide, findViews and applyThemeColors all return early, so only
	 * startLogin and the data setters have an effect.
	 */
	public BonusPreviewManager(Context context) {
		this.context = context;
	}

	public void hide() {
		if (rootView == null) {
			return;
		}
		rootView.setVisibility(View.GONE);
	}

	public void findViews() {
		if (rootView == null) {
			return;
		}
		bgLayout = (LinearLayout) rootView.findViewById(R.id.novel_bonus_bg);
		subTitleView = (TextView) rootView.findViewById(R.id.novel_new_user_bonus_sub_title);
		bonusImage = (NovelContainerImageView) rootView.findViewById(R.id.novel_new_user_bonus_image);
		LinearLayout area = (LinearLayout) rootView.findViewById(R.id.novel_new_user_bonus_desc_area);
		descView = (TextView) rootView.findViewById(R.id.novel_new_user_bonus_desc_text);
		reclaimView = (NovelReaderNewUserBonusView) rootView.findViewById(R.id.novel_new_user_bonus_reclaim_btn);
		if (reclaimView != null) {
			reclaimView.setOnClickListener(this);
		}
	}

	/**
	 * Returns when bonusInfo is null. Otherwise it reports a "show" stat on every call, and each
	 * view is filled only if it was found.
	 */
	public void bindViews() {
		if (bonusInfo == null) {
			return;
		}
        NovelStatsReporter.reportNewUserTask("show", "gift_sevendays_reader", "");
		if (subTitleView != null) {
			subTitleView.setText(bonusInfo.title);
		}
		if (bonusImage != null) {
			bonusImage.setImageUrl(bonusInfo.imgUrl);
		}
		if (descView != null) {
			descView.setText(bonusInfo.desc);
		}
		if (reclaimView != null) {
			reclaimView.setBonusText(bonusInfo.buttonDoc);
		}
		applyThemeColors();
		// Registration comes last, after the views are filled.
		registerLoginEvent();
	}

	/**
	 * A null info or missing rootView leaves visibility unchanged. Otherwise the prompt becomes
	 * visible before the data is stored and bound.
	 */
	public void show(DiscountInfo info, ClickRecord record) {
		if (info == null) {
			return;
		}
		if (rootView == null) {
			return;
		}
		rootView.setVisibility(View.VISIBLE);
		setBonusData(info, record);
		bindViews();
	}

	public final void applyThemeColors() {
		if (rootView == null) {
			return;
		}
		Resources res = rootView.getResources();
		if (res == null) {
			return;
		}

		// The theme name comes back as an Object and is cast to String, then matched without
		// regard to case. For example, "Gray" takes the second branch and an unlisted name falls
		// to the white colour.
		String theme = (String) ReaderManager.getInstance(context).invoke("getReaderTheme", new Object[0]);

		int bgColor;
		if (theme.equalsIgnoreCase("defaultDark")) {
			bgColor = res.getColor(R.color.novel_color_000000_day);
		} else if (theme.equalsIgnoreCase("simple") || theme.equalsIgnoreCase("gray") ||
				theme.equalsIgnoreCase("parchment") || theme.equalsIgnoreCase("darkyellow") ||
				theme.equalsIgnoreCase("eye_friendly") || theme.equalsIgnoreCase("memory")) {
			// For these six named themes the background value comes from
			// ReaderManager.getBookIndex() and not from a colour resource.
			bgColor = ReaderManager.getInstance(context).getBookIndex();
		} else {
			bgColor = res.getColor(R.color.novel_color_ffffff_day);
		}

		// The title and description colours are fixed resources whatever the theme. Only the
		// background varies.
		if (subTitleView != null) {
			subTitleView.setTextColor(res.getColor(R.color.novel_bonus_title_color));
		}

		if (bgLayout != null) {
			bgLayout.setBackgroundColor(bgColor);
		}

		if (descView != null) {
			descView.setTextColor(res.getColor(R.color.novel_bonus_desc_color));
		}
	}
}
