/*
 * Renders one question task: it inflates the item layout, binds a TaskManageTaskItem and shows
 * either a multiple-choice question or a fill-in question with a download/launch button above it.
 * bindTaskItem registers this view as the item's callback and as a download progress listener, and
 * cancelTaskBinding removes those registrations. Server calls (fetchTaskResult, submitAnswer) run
 * on the SDK executor, and fetchTaskResult posts its outcome back through the main handler. Guide
 * overlays on guideLayer are built 200 ms after being requested and are replaced by a toast while
 * keyboardVisible is set. Most user paths end in host.close() from a dialog button or dismissal.
 */
package app.questiontask;

import app.sdk.feature.countdown.CountDownListener;
import sdk.core.lib.dialog.LoadingDialog;
import sdk.core.lib.dialog.RewardDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belsalio.text.util.TextBuilder;
import app.feature.screenshot.click.ClickInterceptor;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.sign.task.receiver.InstalledCount;
import sdk.core.lib.download.DownloadClickListener;
import app.download.DownloadManager2;
import app.download.InstallRecord;
import app.image.cache.ImageLoader;
import app.task.AppUtils2;
import app.task.DisplayInfo;
import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.download.AnswerBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.FillingQuestionBean;
import com.obrevel.sdk.download.QuestionBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.download.TaskManageTaskItem;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.question_task.QuestionProgressBarView;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays three listener roles at once: OnClickListener for the rewards-detail button,
 * CountDownListener for the task countdown (onTick/onFinish) and DownloadManager2.ProgressListener
 * for download updates (onTaskChanged).
 */
public class QuestionTaskView extends FrameLayout implements View.OnClickListener, CountDownListener, DownloadManager2.ProgressListener {
	/**
	 * updateRightAnswerVisibility returns immediately while this is null, so no right-answer hints
	 * appear until it is set.
	 */
	public QuestionTaskDetailActivity detailActivity;
	/**
	 * Supplies the Activity used for every dialog and inflation here, and close(), which most
	 * dialogs call when they end.
	 */
	public QuestionTaskPresenter host;
	public DownloadClickListener downloadClickListener;
	/**
	 * Download record obtained in setupDownloadButton; its guideDialog points at
	 * installGuideDialog while that dialog exists and is cleared by cancelTaskBinding.
	 */
	public InstallRecord downloadTask;
	/**
	 * Created lazily by showFetchingDialog and then reused; dismissFetchingDialog hides it but
	 * keeps the instance.
	 */
	public AlertDialog fetchingDialog = null;
	public AlertDialog installGuideDialog;

	public TaskManageTaskItem taskItem;
	public ImageView icon;
	public View highlightLayout;
	public ImageView noRemainIcon;
	public TextView titleText;
	public TextView rewardText;
	public CountDownTextView remainTimeView;
	public TextView totalRewardText;
	public TextView nameText;
	public View titleLayout;
	public View rewardTotalIcon;
	public TextView downloadButton;
	public ProgressBar downloadProgress;
	public QuestionProgressBarView progressBar;
	public ViewGroup questionContainer;

	/**
	 * These three are assigned only by showFillingQuestion and stay null for multiple-choice
	 * tasks, which is why updateSubmitButton swallows exceptions.
	 */
	public TextView rightAnswerText;
	public EditText answerInput;
	public CountDownTextView submitButton;
	/**
	 * Replaced by a new one-element list on every showQuestion; null before the first
	 * multiple-choice question is shown.
	 */
	public List<QuestionHolder> questionHolders;

	public View placeholder1;
	public View placeholder2;
	public TextView dayBadge;
	public PartTransparentLayout guideLayer;

	public View rootView;
	/**
	 * Maintained by the global layout listener in initView and read by the delayed guide runnables
	 * to decide between an overlay and a toast.
	 */
	public boolean keyboardVisible;

	/**
	 * The layout is inflated with this view as parent and attachToRoot true, so rootView ends up
	 * referring to this FrameLayout itself.
	 */
	public QuestionTaskView(QuestionTaskPresenter host) {
		super(host.activity);
		this.host = host;
		initView(LayoutInflater.from(host.activity), this);
	}

	/**
	 * Undoes what bindTaskItem registered: the item callback, the progress listener keyed by the
	 * item id and the guide dialog link on the download record. Does nothing when no item is
	 * bound.
	 */
	public void cancelTaskBinding() {
		if (getTaskItem() == null) return;
		getTaskItem().callBack = null;
		DownloadManager2.getInstance().removeProgressListener(getTaskItem().id);
		if (downloadTask != null) downloadTask.guideDialog = null;
	}

	public void showTaskGuide() {
		// The flag is written in onInstallClick of the download callback, so once the user has
		// gone through the install or grab path this first-run guide is never shown again.
		if (ApiClient.getPrefs().getBoolean("question_task_guide_task_manage_activity", false)) return;
		guideLayer.reset();

		// addHighlight returns the highlighted item's rectangle in overlay coordinates; its top
		// plus the item height gives the bottom edge that anchors the first tip.
		RectF itemRect = guideLayer.addHighlight(highlightLayout, true);

		PartTransparentLayout.BitmapTip tipIcon = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_1), DisplayInfo.getInstance().dp(260), DisplayInfo.getInstance().dp(150));
		guideLayer.addTip(tipIcon);
		tipIcon.anchor = new RectF(0, 0, 0, itemRect.top + highlightLayout.getHeight());
		tipIcon.alignment = 3;
		// Centres the 260dp tip horizontally: for a 1080px-wide screen at density 3, dp(260) is
		// 780px and x becomes (1080 - 780) / 2 = 150.
		tipIcon.x = (DisplayInfo.getInstance().getWidth() - DisplayInfo.getInstance().dp(260)) / 2;
		tipIcon.y = DisplayInfo.getInstance().dp(25);


		PartTransparentLayout.BitmapTip tipAnswer = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_answer), DisplayInfo.getInstance().dp(120), DisplayInfo.getInstance().dp(44));
		guideLayer.addTip(tipAnswer);
		// The second image sits 140dp right of the first tip's computed x and 18dp below its
		// bottom. The click area covers exactly its bounds, so tapping the picture hides the
		// overlay and acts as a real tap on the download button.
		tipAnswer.x = (int) (tipIcon.computeX() + DisplayInfo.getInstance().dp(140));
		tipAnswer.y = (int) (tipIcon.getBottom() + DisplayInfo.getInstance().dp(18));
		guideLayer.addClickArea(new PartTransparentLayout.ClickArea(tipAnswer.computeX(),tipAnswer.computeY(), tipAnswer.getRight(), tipAnswer.getBottom(), new OnClickListener() {
			@Override
			public void onClick(View v) {
				guideLayer.setVisibility(View.GONE);
				downloadButton.performClick();
			}
		}));

		guideLayer.setVisibility(View.VISIBLE);
		guideLayer.invalidate();

	}

	/**
	 * Accepts a null dialog and always clears the field, so showInstallGuide can start from a
	 * clean state.
	 */
	public void dismissInstallGuide() {
		if (installGuideDialog != null) {
			installGuideDialog.dismiss();
		}
		installGuideDialog = null;
	}

	/**
	 * The message is parsed as HTML, and the only button both dismisses the dialog and closes the
	 * host screen.
	 */
	public final void showHtmlDialog(String msg) {
		final LoadingDialog dialog = new LoadingDialog(getContext());
		dialog.messageView.setText(Html.fromHtml(msg));
		dialog.setRightButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				host.close();
			}
		}).show();
	}

	/**
	 * Interprets the Bundle from ApiClient.requestTaskResult by its "ISSUCCESS" code. One code
	 * shows a timeout dialog, two show "already taken" error dialogs that close the screen, and
	 * "200" starts the task. Any other code toasts the server's "MSG" text.
	 */
	public void handleTaskResult(Bundle data) {
		String retCode = data.getString("ISSUCCESS");
		if ("407".equals(retCode)) {
			showHtmlDialog("该任务已超时");
		} else if ("401".equals(retCode)) {
			showErrorDialog("哎呀，这个任务已被抢完，看看其他任务吧！");
		} else if ("402".equals(retCode)) {
			showErrorDialog("哎呀，该时段这个任务已被抢完，看看其他任务吧！");
		} else if ("200".equals(retCode)) {
			getTaskItem().setIsDoing();
			// 3600 is set together with a toast announcing a sixty-minute limit before the
			// countdown starts.
			getTaskItem().expire_time = 3600;
			getTaskItem().startCountDown();
			ApiClient.showToast("任务已抢到，请在60分钟内完成答题");
			// Clicking programmatically hands control to the DownloadClickListener installed by
			// setupDownloadButton, so the task continues without a second tap.
			downloadButton.performClick();
		} else {
			String msg = data.getString("MSG");
			AppUtils2.showToast(AppUtils2.isEmpty(msg) ? "" : msg);
		}
	}

	/**
	 * Posted 200 ms later on the main handler. If the keyboard is open, only a toast is shown;
	 * otherwise the download button is highlighted and the guide image is placed above it.
	 */
	public void showInstallFirstGuide() {
		((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (keyboardVisible) {

					ApiClient.showToast("请先安装打开应用再答题");
					return;
				}

				guideLayer.reset();

				RectF itemRect = guideLayer.addHighlight(downloadButton, true);
				PartTransparentLayout.BitmapTip tipIcon = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_7), DisplayInfo.getInstance().dp(235), DisplayInfo.getInstance().dp(130));
				guideLayer.addTip(tipIcon);
				// Only the button's top edge is used as the anchor, with alignment 1 and a y of
				// -15dp. This differs from showTaskGuide, which anchors on the bottom edge with
				// alignment 3.
				tipIcon.anchor = new RectF(0, itemRect.top, 0, 0);
				tipIcon.alignment = 1;
				tipIcon.x = (DisplayInfo.getInstance().getWidth() - DisplayInfo.getInstance().dp(235)) / 2;
				tipIcon.y = DisplayInfo.getInstance().dp(-15);

				// The click area matches the highlighted button, so a tap hides the overlay and
				// forwards the click to the real button.
				guideLayer.addClickArea(new PartTransparentLayout.ClickArea(itemRect.left, itemRect.top, itemRect.right, itemRect.bottom, new OnClickListener() {
					@Override
					public void onClick(View v) {
						guideLayer.setVisibility(View.GONE);
						downloadButton.performClick();
					}
				}));

				guideLayer.setVisibility(View.VISIBLE);
				guideLayer.invalidate();

			}
		}, 200L);
	}

	/**
	 * Returns the inflated root after caching the child views that the rest of the class writes
	 * to. Views stay null if the layout lacks an id.
	 */
	public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
		rootView = inflater.inflate(R.layout.obrevel_question_task_item_fragment, container, true);

		icon = rootView.findViewById(R.id.iv_icon);
		highlightLayout = rootView.findViewById(R.id.layout_high_light);
		noRemainIcon = rootView.findViewById(R.id.iv_icon_task_no_remain);
		titleText = rootView.findViewById(R.id.tv_title);
		rewardText = rootView.findViewById(R.id.tv_reward);
		totalRewardText = rootView.findViewById(R.id.tv_reward_total);
		nameText = rootView.findViewById(R.id.tv_name);
		remainTimeView = rootView.findViewById(R.id.tv_remain_time);
		titleLayout = rootView.findViewById(R.id.layout_title);
		rewardTotalIcon = rootView.findViewById(R.id.iv_reward_total);
		rootView.findViewById(R.id.download_layout);
		downloadButton = rootView.findViewById(R.id.download_btn);
		downloadProgress = rootView.findViewById(R.id.download_progress);
		progressBar = rootView.findViewById(R.id.question_progress_bar);
		questionContainer = rootView.findViewById(R.id.container);
		placeholder1 = rootView.findViewById(R.id.view_placeholder1);
		placeholder2 = rootView.findViewById(R.id.view_placeholder2);
		dayBadge = rootView.findViewById(R.id.symbol_day);
		guideLayer = rootView.findViewById(R.id.layout_part_transparent);

		rootView.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);


		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Compares the window's top-level view height with this view's height. For
				// example, 2400px against 1500px gives a difference of 900, which exceeds 600
				// (200dp at density 3), so the keyboard counts as visible.
				int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
				if (heightDiff > DisplayInfo.getInstance().dp(200)) { // a large height difference means the soft keyboard is showing
					keyboardVisible = true;
				} else {
					keyboardVisible = false;
				}
			}
		});
		return rootView;
	}

	/**
	 * appInfo is parsed with Gson only when it is non-empty; otherwise a null bean is passed.
	 * Whichever way the reward dialog is dismissed, the host screen closes.
	 */
	public final void showRewardDialog(String title, String name, List<Stage> stages, boolean hasRemain, boolean isLimitTimeTask, String appInfo) {
		int dialogIconId = R.mipmap.public_pop_top_money_icon;
		HomeEntryBean appBean = !AppUtils2.isEmpty(appInfo) ? new Gson().fromJson(appInfo, HomeEntryBean.class) : null;
		RewardDialog.show(getActivity(),
						  true, dialogIconId, title, name,
						  "不要卸载,明天还可获取奖励哦~~", stages, true, false, appBean, "", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				},false,null,null).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				host.close();
			}
		});
	}

	@Override
	public void onTick(int remain) {
		final String remainStr = AppUtils2.formatDuration(remain);
		remainTimeView.setTextColor(Color.parseColor("#FE6730"));
		remainTimeView.setText("" + remainStr);
	}

	/**
	 * Replaces whatever question was shown with a fill-in layout: hint text, question image,
	 * answer field and a countdown submit button.
	 */
	public final void showFillingQuestion(FillingQuestionBean bean) {
		questionContainer.removeAllViews();

		View answerItem = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_filling_question, questionContainer, false);
		TextView hint = answerItem.findViewById(R.id.tv_filling_question_hint);
		rightAnswerText = answerItem.findViewById(R.id.tv_right_answer);
		answerInput = answerItem.findViewById(R.id.et_answer);
		final ImageView iv = answerItem.findViewById(R.id.iv);

		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The image's tag is the only entry handed to ImageDetailActivity, starting at
				// index 0.
				ArrayList<String> list = new ArrayList<>();
				list.add((String) iv.getTag());
				getActivity().startActivity(ImageDetailActivity.newIntent(getActivity(), list, 0, ImageDetailActivity.DEFAULT_PATH_TYPE));
			}
		});

		hint.setText(bean.fillingTaskHint);
		// Runs after rightAnswerText is assigned, because the fill-in branch of
		// updateRightAnswerVisibility writes to it.
		updateRightAnswerVisibility();
		submitButton = answerItem.findViewById(R.id.btn_filling_question_submit);
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = answerInput.getText().toString();
				// Decision order: task not started leads to the install-and-trial guide (skipped
				// when none remain). Started with the app launched checks the trial countdown and
				// then submits the text. Started but not launched toasts while the button shows
				// download progress and otherwise shows the install-first guide.
				if (!getTaskItem().isDoing()) {
					if (!getTaskItem().isNoRemain()) {
						showInstallTrialGuide();
					}
				} else if (getTaskItem().haveLaunchedApp()) {

					// A running countdown on the submit button means the required trial time has
					// not elapsed, so the trial guide is shown instead of submitting.
					if (submitButton != null && submitButton.isCounting) {
						showTrialGuide();
						return;
					}
					if (AppUtils2.isEmpty(input)) {
						ApiClient.showToast("");
						return;
					}
					// Fill-in answers are submitted with question and answer ids of 0; only the
					// typed text identifies the answer.
					submitAnswer(QuestionTaskView.this, 0, 0, input);
				} else if (isDownloadingText(QuestionTaskView.this)) {
					ApiClient.showToast(TextBuilder.create("").append(getTaskItem().name).append("里,安装打开应用再答题").toString());
				} else {
					showInstallFirstGuide();
				}
			}
		});
		// The countdown is bound before updateSubmitButton runs, and both need answerInput and
		// submitButton to be assigned already.
		ApiClient.bindCountDown(submitButton, getTaskItem());
		updateSubmitButton();

		ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(bean.img), iv, ImageLoader.halfScreenHeight, ImageLoader.halfScreenHeight, false);

		// Fill-in questions hide both placeholders, and showQuestion makes them visible again.
		placeholder1.setVisibility(GONE);
		placeholder2.setVisibility(GONE);
		questionContainer.addView(answerItem);
	}

	/**
	 * Same overlay pattern as showInstallFirstGuide, with a 200dp image and a trial-time toast
	 * when the keyboard is open.
	 */
	public void showTrialGuide() {
		((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (keyboardVisible) {
					ApiClient.showToast("试玩时间未到,请先打开应用试玩");
					return;
				}

				guideLayer.reset();

				RectF itemRect = guideLayer.addHighlight(downloadButton, true);
				PartTransparentLayout.BitmapTip tipIcon = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_playtime), DisplayInfo.getInstance().dp(200), DisplayInfo.getInstance().dp(130));
				guideLayer.addTip(tipIcon);
				tipIcon.anchor = new RectF(0, itemRect.top, 0, 0);
				tipIcon.alignment = 1;
				tipIcon.x = (DisplayInfo.getInstance().getWidth() - DisplayInfo.getInstance().dp(200)) / 2;
				tipIcon.y = DisplayInfo.getInstance().dp(-15);

				guideLayer.addClickArea(new PartTransparentLayout.ClickArea(itemRect.left, itemRect.top, itemRect.right, itemRect.bottom, new OnClickListener() {
					@Override
					public void onClick(View v) {
						guideLayer.setVisibility(View.GONE);
						downloadButton.performClick();
					}
				}));

				guideLayer.setVisibility(View.VISIBLE);
				guideLayer.invalidate();
			}
		}, 200L);
	}

	/**
	 * Restores only the currently selected option of each holder to its normal look and clears the
	 * selection. Exceptions are swallowed, which covers the null list before any multiple-choice
	 * question is shown.
	 */
	public final void releaseQuestionHolders() {
		try {
			for (int i = 0; i < questionHolders.size(); i++) {
				QuestionHolder questionHolder = questionHolders.get(i);
				if (questionHolder.selectedAnswer != null) {
					questionHolder.selectedAnswer.reset();
					questionHolder.selectedAnswer = null;
				}
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onTaskChanged(final InstallRecord record) {
		((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				String taskKey = getTaskItem().apkname;
				if (!TextUtils.isEmpty(taskKey) && taskKey.equals(record.packageName)) {
					if (record.isDownloading()) {
						downloadButton.setText(record.progress + "%");
					} else {
						if (record.hasStatusText()) {
							downloadButton.setText(record.statusText);
						} else {
							downloadButton.setText(record.getStatusText());
						}
					}
					// The progress bar follows record.progress in both states, not only while
					// downloading.
					downloadProgress.setProgress(record.progress);
				}
			}
		});
	}

	/**
	 * Shows the blocking fetching dialog, makes the request on the executor and posts the result
	 * back to the main thread. There the dialog is dismissed before the result is handled, so
	 * result dialogs and toasts are not covered by it.
	 */
	public void fetchTaskResult() {
		showFetchingDialog();
		((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final Bundle result = ApiClient.requestTaskResult(getTaskItem().id);
				((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						// Any exception here, including a null result Bundle, is swallowed,
						// leaving the screen unchanged apart from the dismissed dialog.
						try {
							dismissFetchingDialog();
							handleTaskResult(result);
						} catch (Exception e) {
						}
					}
				});
			}
		});
	}

	/**
	 * Passing null stores null and returns without touching earlier registrations. Unregister an
	 * earlier item with cancelTaskBinding while it is still stored.
	 */
	public void bindTaskItem(TaskManageTaskItem taskItem) {
		this.taskItem = taskItem;
		if (taskItem == null) return;

		getTaskItem().callBack = this;
		DownloadManager2.getInstance().addProgressListener(getTaskItem().id, this);
		ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(taskItem.image_thumb), icon, ImageLoader.halfScreenWidth, ImageLoader.halfScreenWidth, false);
		nameText.setText(taskItem.name);
		titleText.setText(taskItem.title);
		rewardText.setText(taskItem.today_reward);

		// Several of these visibilities are overwritten below. The final state hides the title row
		// and shows the total-reward icon and text.
		rewardTotalIcon.setVisibility(View.GONE);
		titleLayout.setVisibility(View.VISIBLE);
		noRemainIcon.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		downloadButton.setEnabled(true);

		if (taskItem.isDayOne()) {
			dayBadge.setVisibility(View.VISIBLE);
			dayBadge.setText("");
		} else if (taskItem.isDayTwo()) {
			dayBadge.setVisibility(View.VISIBLE);
			dayBadge.setText("");
		} else {
			dayBadge.setVisibility(View.GONE);
		}

		titleLayout.setVisibility(View.GONE);
		rewardTotalIcon.setVisibility(View.VISIBLE);
		totalRewardText.setText(TextBuilder.create("").append(taskItem.got_reward).toString());
		// Runs before the not-started block so the no-remain text, zero progress and disabled
		// state set there win over what setupDownloadButton applied.
		setupDownloadButton(getTaskItem().getDownloadTaskBean());
		if (!taskItem.isDoing()) {
			// With nothing remaining the button is disabled and shows either a permanent message
			// or "starts at the next full hour". A task that is available but not started shows a
			// full progress bar.
			if (taskItem.isNoRemain()) {
				downloadProgress.setProgress(0);
				downloadButton.setEnabled(false);
				if (taskItem.isNoRemainForever()) {
					downloadButton.setText("");
				} else {
					downloadButton.setText("下个整点开始");
				}
			} else {
				downloadProgress.setProgress(100);
			}
		}
		// currentQuestion indexes the question list. An out-of-range index or missing list throws,
		// and the exception is swallowed, leaving the question area as it was.
		try {
			if (getTaskItem().isFillingTask) {
				updateProgress(getTaskItem().filling_questions.size(), getTaskItem().currentQuestion);
				showFillingQuestion(getTaskItem().filling_questions.get(getTaskItem().currentQuestion));
			} else {
				updateProgress(getTaskItem().questions.size(), getTaskItem().currentQuestion);
				showQuestion(getTaskItem().questions.get(getTaskItem().currentQuestion));
			}
		} catch (Exception e) {
		}

		((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showTaskGuide();
			}
		}, 200L);
	}

	public TaskManageTaskItem getTaskItem() {
		return taskItem;
	}

	/**
	 * Builds the new question in a detached view, then clears the container and adds it. Each
	 * option gets an AnswerHolder carrying the question id, its index and its bean.
	 */
	public final void showQuestion(QuestionBean bean) {
		View answerItem = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_question, questionContainer, false);
		QuestionHolder questionHolder = new QuestionHolder();
		questionHolders = new ArrayList<>();
		questionHolders.add(questionHolder);
		TextView title = answerItem.findViewById(R.id.question_title);
		title.setText(TextBuilder.create("").append(bean.question).toString());
		LinearLayout answersContainer = answerItem.findViewById(R.id.answers_lay);
		questionHolder.answersContainer = answerItem.findViewById(R.id.container_right_answer);
		for (int i = 0, size = bean.answers.size(); i < size; i++) {
			View answer = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_answer, answersContainer, false);
			AnswerBean answerBean = bean.answers.get(i);
			AnswerHolder answerHolder = new AnswerHolder();
			questionHolder.answerHolders.add(answerHolder);
			int qid = bean.qid;
			answerHolder.answerNoText = answer.findViewById(R.id.question_answer_no_tv);
			// Option labels come from QuestionBean.ANSWER_NO by position, so a question with more
			// answers than that array has entries throws here.
			answerHolder.answerNoText.setText(QuestionBean.ANSWER_NO[i]);
			answerHolder.answerText = answer.findViewById(R.id.question_answer_tv);
			answerHolder.answerText.setText(answerBean.answer);
			answerHolder.questionHolder = questionHolder;
			answerHolder.answerLayout = answer.findViewById(R.id.answer_lay);
			answerHolder.answer = answerBean;
			answerHolder.index = i;
			answerHolder.questionId = qid;
			// Selection handling lives in AnswerOptionClickListener; the holder is also stored as
			// the view tag for code that reads it back.
			answer.setOnClickListener(new AnswerOptionClickListener(answerHolder));
			answer.setTag(answerHolder);
			answersContainer.addView(answer);
		}
		updateRightAnswerVisibility();
		questionContainer.removeAllViews();
		placeholder1.setVisibility(VISIBLE);
		placeholder2.setVisibility(VISIBLE);
		questionContainer.addView(answerItem);
	}

	/**
	 * Obtains the shared download record for this bean with an empty sub id and attaches a new
	 * DownloadClickListener, replacing any previous listener on the button.
	 */
	public void setupDownloadButton(DownloadTaskBean bean) {
		String subId = "";
		downloadTask = DownloadManager2.obtainTask(bean, subId);
		if ("".equals(Build.MANUFACTURER)) {
			bean.setShowInstallHintDialog(true);
			downloadTask.setShowInstallHint(true);
		}
		downloadTask.errorMessage = "";

		downloadClickListener = new DownloadClickListener(downloadTask, downloadButton, downloadProgress, subId);
		downloadButton.setOnClickListener(downloadClickListener);
		// Items that still need to be grabbed show a full progress bar, so the button reads as a
		// ready action rather than a download.
		if (getTaskItem().needRob()) {
			downloadButton.setText("");
			downloadProgress.setProgress(100);
		}
		downloadClickListener.callback = new DownloadClickListener.Callback() {
			@Override
			public boolean onDownloadClick() {
				return false;
			}

			// Records that the first-run guide no longer applies. Grab-pending items fetch the
			// grab result and return true; otherwise the right-answer hints are refreshed and the
			// install guide is shown unless an overlay is already visible.
			@Override
			public boolean onInstallClick() {
				ApiClient.getPrefs().edit().putBoolean("question_task_guide_task_manage_activity", true).apply();
				if (getTaskItem().needRob()) {
					fetchTaskResult();
					return true;
				} else {
					updateRightAnswerVisibility();
					if (!isGuideShowing(QuestionTaskView.this)) {
						showInstallGuide();
					}
				}
				return false;
			}

			@Override
			public boolean onLaunchClick() {
				DownloadClickListener.launchOrInstall(getActivity(), downloadTask, "");
				getTaskItem().setHaveLaunchedApp(true);
				ApiClient.bindCountDown(submitButton, getTaskItem());
				if (getTaskItem().isFillingTask) {
					if (submitButton != null && submitButton.isCounting) {
						ApiClient.showToast(TextBuilder.create("").append(getTaskItem().submitDelayTime).append("秒应用再提交答案").toString());
						updateSubmitButton();
						return true;
					}
				}
				return true;
			}
		};
		// While a download is running, a tap opens a confirmation dialog and returns true instead
		// of reaching the normal click handling. The dialog's left button pauses the download by
		// package name. Otherwise, or on any exception, it returns false.
		ApiClient.addClickInterceptor(downloadButton, new ClickInterceptor() {
			@Override
			public boolean call() {
				try {
					if (downloadTask.isDownloading()) {
						final LoadingDialog dialog = new LoadingDialog(getActivity());
						dialog.messageView.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setLeftButton("", new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								try {
									DownloadManager2.getInstance().pauseTask(downloadTask.packageName);
								} catch (Exception e) {
								}
							}
						});
						dialog.setRightButton("", new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
						return true;
					}
					return false;
				} catch (Exception ex) {
					return false;
				}
			}
		});
	}

	/**
	 * Only hides the dialog; the instance is kept so showFetchingDialog can show it again.
	 */
	public void dismissFetchingDialog() {
		if (fetchingDialog != null) fetchingDialog.dismiss();
	}

	public Activity getActivity() {
		return host.activity;
	}

	/**
	 * Shown at most once per calendar day as formatted by AppUtils2.formatDate, and only while
	 * InstalledCount.installedCount is 0. Today's date is stored before the dialog opens, so it
	 * counts as shown even if the app is killed meanwhile.
	 */
	public void showInstallGuide() {
		if (InstalledCount.installedCount != 0) {
			return;
		}
		String lastDate = PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).getString("install_guide_dialog_show", null);
		if (AppUtils2.formatDate(System.currentTimeMillis()).equals(lastDate)) {
			return;
		}
		PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).edit().putString("install_guide_dialog_show", AppUtils2.formatDate(System.currentTimeMillis())).apply();

		dismissInstallGuide();
		// The dialog cannot be cancelled by back or outside taps; the confirm button is the only
		// way out.
		installGuideDialog = new AlertDialog.Builder(getActivity()).create();
		downloadTask.guideDialog = installGuideDialog;
		installGuideDialog.setCancelable(false);
		installGuideDialog.setCanceledOnTouchOutside(false);
		installGuideDialog.show();
		// Content is set after show(), as for the other dialogs here, because AlertDialog installs
		// its own layout when first shown and would replace content set earlier.
		installGuideDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_install_guide_dialog, questionContainer, false));
		final CountDownTextView confirmBtn = installGuideDialog.findViewById(R.id.btn_confirm);
		// Counts five ticks of 1000 ms, and the click listener is attached only in onFinish, so
		// the dialog cannot be confirmed during those five seconds.
		confirmBtn.startCountDown(5L, 1000L, new CountDownListener() {
			@Override
			public void onTick(int second) {
				confirmBtn.setText("" + second + "");
			}

			@Override
			public void onFinish() {
				confirmBtn.setText("");
				confirmBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissInstallGuide();
						try {
							// After dismissal, installs the downloaded file when the checksum
							// condition holds and a file exists at filePath; failures are
							// swallowed.
							if (downloadTask.checksum.equals("")) {
								File file = new File(downloadTask.filePath);
								if (file.exists()) {
									AppUtils2.installApk(downloadTask.filePath);
								}
							}
						} catch (Exception ex) {
						}
					}
				});
			}
		});
	}

	/**
	 * Same behaviour as showHtmlDialog but built with the host Activity as context; acknowledging
	 * it closes the screen.
	 */
	public final void showErrorDialog(String msg) {
		final LoadingDialog dialog = new LoadingDialog(getActivity());
		dialog.messageView.setText(Html.fromHtml(msg));
		dialog.setRightButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				host.close();
			}
		}).show();
	}

	/**
	 * Detects download state from the button text alone; onTaskChanged writes a "%"-suffixed value
	 * while downloading.
	 */
	public static boolean isDownloadingText(QuestionTaskView view) {
		String text = view.downloadButton.getText().toString();
		return text.endsWith("%") || text.contains("");
	}

	/**
	 * Shows the SDK loading indicator and then runs SubmitAnswerTask on the executor with the
	 * view, the answer text and both ids.
	 */
	public static void submitAnswer(QuestionTaskView view, int questionId, int answerId, String answer) {
		ApiClient.showLoading(view.getActivity());
		((SdkConfig2) ApiClient.instance).getExecutor().execute(new SubmitAnswerTask(view, answer, questionId, answerId));
	}

	/**
	 * The static methods from here down only forward to the matching instance method of the given
	 * view.
	 */
	public static void showQuestionFor(QuestionTaskView view, QuestionBean bean) {
		view.showQuestion(bean);
	}

	public static void updateRightAnswerVisibilityFor(QuestionTaskView view) {
		view.updateRightAnswerVisibility();
	}

	public static boolean isGuideShowing(QuestionTaskView view) {
		return view.guideLayer.getVisibility() == View.VISIBLE;
	}

	public static void showRewardDialogFor(QuestionTaskView view, String title, String name, List stages, boolean hasRemain,
			boolean isLimitTimeTask, String appInfo) {
		view.showRewardDialog(title, name, stages, hasRemain, isLimitTimeTask, appInfo);
	}

	public static void updateProgressFor(QuestionTaskView view, int totalQuestions, int currentQuestion) {
		view.updateProgress(totalQuestions, currentQuestion);
	}

	public static void showFillingQuestionFor(QuestionTaskView view, FillingQuestionBean bean) {
		view.showFillingQuestion(bean);
	}

	public static void showWrongAnswerDialogFor(QuestionTaskView view, String appName, String wrongHint, String remainChances) {
		view.showWrongAnswerDialog(appName, wrongHint, remainChances);
	}

	public static void showHtmlDialogFor(QuestionTaskView view, String msg) {
		view.showHtmlDialog(msg);
	}

	public static void releaseQuestionHoldersFor(QuestionTaskView view) {
		view.releaseQuestionHolders();
	}

	/**
	 * Shows the submit button as active together with the delay hint once the app has been launched.
	 */
	public void updateSubmitButton() {
		// Exceptions are swallowed, which covers multiple-choice tasks where submitButton and
		// answerInput were never created.
		try {
			if (getTaskItem().haveLaunchedApp()) {
				submitButton.setBackgroundResource(R.drawable.public_button_green);
				answerInput.setHint("" + getTaskItem().submitDelayTime + "");
			} else {
				submitButton.setBackgroundResource(R.drawable.public_button_gray);
				answerInput.setHint("");
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onClick(View v) {
		// Only the rewards-detail button is registered with this listener in initView.
		if (v.getId() == R.id.btn_task_rewards_detail) {
			ApiClient.openRewardDetail(getActivity(), getTaskItem().got_reward, getTaskItem().timeline);

		}
	}

	@Override
	public void onFinish() {
		host.close();
	}

	/**
	 * Single-question tasks never show the bar. bindTaskItem hides it and this method only ever
	 * makes it visible. For example, totals of 3 and 1 show the bar at step 1.
	 */
	public final void updateProgress(int totalQuestions, int currentQuestion) {
		if (totalQuestions > 1) {
			progressBar.setVisibility(VISIBLE);
			progressBar.setProgress(totalQuestions, currentQuestion);
		}
	}

	/**
	 * Builds a non-cancelable dialog whose hint colours only the app label in the accent colour.
	 * Both buttons reset the chosen option; only "ok" also opens the app.
	 */
	public final void showWrongAnswerDialog(String appName, String wrongHint, String remainChances) {
		View contentView = View.inflate(((SdkConfig2) ApiClient.instance).application, R.layout.obrevel_question_wrong_answer_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		TextView hintText = contentView.findViewById(R.id.hint_text);
		String appLabel = appName + "APP";
		int appLabelLength = appLabel.length();
		// Span ranges come from lengths: with a wrongHint of length 5 and appName "X", appLabel
		// "XAPP" has length 4, so the accent span covers [5, 9) and the rest of the text stays
		// neutral.
		SpannableString hint = new SpannableString(wrongHint + "" + appLabel + "里，要认真体验哦！");
		hint.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, wrongHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hint.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), wrongHint.length(), (wrongHint + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hint.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6730")), (wrongHint + "").length(), (wrongHint + "").length() + appLabelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hint.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), (wrongHint + "").length() + appLabelLength, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintText.setText(hint);
		((TextView) contentView.findViewById(R.id.chance_times_tv)).setText("" + remainChances + "次答题机会！）");
		((TextView) contentView.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				releaseQuestionHoldersFor(QuestionTaskView.this);
				AppUtils2.openApp(getActivity(), getTaskItem().apkname);
			}
		});
		contentView.findViewById(R.id.exit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				releaseQuestionHoldersFor(QuestionTaskView.this);
			}
		});
		dialog.show();
		dialog.setContentView(contentView);
		dialog.setCancelable(false);
	}

	/**
	 * Per-option state: its views, the option bean, its position and the owning question.
	 */
	class AnswerHolder {
		public QuestionTaskView taskView = QuestionTaskView.this;
		public QuestionHolder questionHolder;
		public View answerLayout;
		public TextView answerNoText;
		public TextView answerText;

		public boolean selected = false;
		public AnswerBean answer;
		public int index;

		public int questionId;

		public void reset() {
			selected = false;
			// Padding is saved and reapplied because setBackgroundResource can replace a view's
			// padding with the new drawable's padding.
			int left = answerLayout.getPaddingLeft(), top = answerLayout.getPaddingTop(), right = answerLayout.getPaddingRight(), bottom = answerLayout.getPaddingBottom();
			answerLayout.setBackgroundResource(R.drawable.draw_answer_list_bg_normal);
			answerLayout.setPadding(left, top, right, bottom);
			answerNoText.setBackgroundResource(R.mipmap.draw_answer_list_no_normal);
			answerText.setTextColor(getResources().getColor(R.color.question_answer_color));
			answerNoText.setTextColor(getResources().getColor(R.color.question_option_color));
		}

	}

	/**
	 * answersContainer is the overlay area that holds right-answer bubbles next to the options.
	 */
	class QuestionHolder {
		public ViewGroup answersContainer;
		public AnswerHolder selectedAnswer = null;
		public List<AnswerHolder> answerHolders = new ArrayList<>();

		public void showRightAnswerTips() {
			// Each option with a right answer gets a 28dp bubble whose top margin is (index + 1) *
			// 45 - 10 dp, so index 0 lands at 35dp and index 2 at 125dp.
			for (AnswerHolder holder : answerHolders) {
				if (!holder.answer.haveRightAnswer()) continue;
				TextView g = new TextView(getActivity());
				g.setText(holder.answer.rightAnswer);
				g.setGravity(Gravity.CENTER);
				g.setPadding(DisplayInfo.getInstance().dp(12), 0, DisplayInfo.getInstance().dp(12), 0);
				g.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				g.setTextColor(Color.parseColor("#FFFFFF"));
				g.setBackgroundResource(R.drawable.answer_tips_bubble_left_green);
				g.setMaxLines(1);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayInfo.getInstance().dp(28));
				lp.setMargins(0, DisplayInfo.getInstance().dp((holder.index + 1) * 45 - 10), 0, 0);
				// The container is cleared before each add, so after the loop it holds one bubble,
				// for the last option that has a right answer.
				holder.questionHolder.answersContainer.removeAllViews();
				holder.questionHolder.answersContainer.addView(g, lp);
			}
		}
	}

	/**
	 * Same overlay pattern as the other delayed guides, with a 224dp image, used when submit is
	 * tapped before the task has started.
	 */
	public void showInstallTrialGuide() {
		((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (keyboardVisible) {
					ApiClient.showToast("请先安装打开应用再答题");
					return;
				}

				guideLayer.reset();

				RectF itemRect = guideLayer.addHighlight(downloadButton, true);
				PartTransparentLayout.BitmapTip tipIcon = new PartTransparentLayout.BitmapTip(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_open), DisplayInfo.getInstance().dp(224), DisplayInfo.getInstance().dp(130));
				guideLayer.addTip(tipIcon);
				tipIcon.anchor = new RectF(0, itemRect.top, 0, 0);
				tipIcon.alignment = 1;
				tipIcon.x = (DisplayInfo.getInstance().getWidth() - DisplayInfo.getInstance().dp(224)) / 2;
				tipIcon.y = DisplayInfo.getInstance().dp(-15);

				guideLayer.addClickArea(new PartTransparentLayout.ClickArea(itemRect.left, itemRect.top, itemRect.right, itemRect.bottom, new OnClickListener() {
					@Override
					public void onClick(View v) {
						guideLayer.setVisibility(View.GONE);
						downloadButton.performClick();
					}
				}));

				guideLayer.setVisibility(View.VISIBLE);
				guideLayer.invalidate();
			}
		}, 200L);
	}

	/**
	 * The first call creates the dialog with a transparent window background and no cancel. Later
	 * calls re-show the same instance only when it is hidden.
	 */
	public void showFetchingDialog() {
		if (fetchingDialog == null) {
			View view = View.inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
			fetchingDialog = new AlertDialog.Builder(getActivity()).create();
			Window window = fetchingDialog.getWindow();
			window.setBackgroundDrawableResource(android.R.color.transparent);
			fetchingDialog.setCancelable(false);
			fetchingDialog.show();
			fetchingDialog.setContentView(view);
		} else if (!fetchingDialog.isShowing()) {
			fetchingDialog.show();
		}
	}

	/**
	 * Has an effect only while the task is in progress. Fill-in tasks show or hide rightAnswerText
	 * based on the current question's right answer; choice tasks add bubbles to each question
	 * holder, with exceptions swallowed.
	 */
	public final void updateRightAnswerVisibility() {
		if (detailActivity == null) return;

		if (getTaskItem().isDoing()) {
			if (getTaskItem().isFillingTask) {
				FillingQuestionBean bean = getTaskItem().filling_questions.get(getTaskItem().currentQuestion);
				if (!AppUtils2.isEmpty(bean.fillingTaskRightAnswer)) {
					rightAnswerText.setVisibility(View.VISIBLE);
					rightAnswerText.setText(bean.fillingTaskRightAnswer);
				} else {
					rightAnswerText.setVisibility(View.GONE);
				}
			} else {
				try {
					for (int i = 0; i < questionHolders.size(); i++) {
						QuestionHolder holder = questionHolders.get(i);
						holder.showRightAnswerTips();
					}
				} catch (Exception ex) {

				}
			}

		}
	}

}
