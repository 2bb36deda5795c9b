/*
 * Activity that shows one CPL feedback record as a form with a header, a game account field, a
 * choice of three reasons, a list of screenshot slots and an extra-info field, and lets the user
 * submit, resubmit or contact support depending on the record's state. A FeedbackPresenter is
 * created with this activity and asked to load the record named by the "id" extra, and fillForm
 * binds a CplFeedbackBean into the views. The items map built by showScreenshots is the shared
 * state that the picker callbacks, validation and path helpers all read. Tapping an empty slot
 * remembers it in pendingItem and opens a content picker, and onActivityResult turns the returned
 * URI into a file path and a thumbnail. Storage read permission is requested on every resume, and
 * a denial closes the screen.
 */
package com.obrevel.sdk.cpl_task;

import app.cpl.task.ui.FeedbackPresenter;
import app.cpl.task.ui.ThumbLoadTask;
import app.cpl.task.ui.SampleImageLoadTask;
import app.cpl.task.ui.ResponseTask;
import app.image.cache.ImageLoader;
import app.task.AppUtils2;
import app.sdk.core.module.BaseActivity2;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.feature.screenshot.gallery.ImageDetailClickListener;
import app.sign.task.permission.PermissionCallback;
import app.sign.task.permission.PermissionHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CplFeedbackActivity extends BaseActivity2 implements View.OnClickListener, PermissionCallback {

    /**
     * Slot state keyed by position 0..n-1 in screenshot-list order, with a LinkedHashMap keeping
     * that order. It is replaced whole by each showScreenshots call and stays null until the first
     * one, which every reader checks.
     */
    public Map<Integer, ScreenshotItem> items;
    public ViewGroup container;

    public PermissionHelper permissionHelper;
    public FeedbackPresenter presenter;

    public TextView submitBtn;
    public EditText gameAccountEdit;
    public EditText moreInfoEdit;
    public ImageView logoView;
    public TextView titleView;
    public TextView discountView;
    public ProgressDialog progressDialog;

    public TextView feedbackView;
    public View reason1View;
    public View reason2View;
    public View reason3View;
    public View loadingView;
    public View netErrorView;
    public View successLayout;
    public View failBtn;

    /**
     * Read from the "id" extra in onCreate and reused by the retry button, so a retry reloads the
     * same record.
     */
    public String feedbackId;

    /**
     * Stores the id under the key "id", which onCreate reads back.
     */
    public static void start(Context context, String feedbackId) {
        Intent intent = new Intent(context, CplFeedbackActivity.class);
        intent.putExtra("id", feedbackId);
        context.startActivity(intent);
    }

    @Override
    public void onGranted() {

    }

    @Override
    public int getRequestCode() {
        // Request code the permission helper uses, so onRequestPermissionsResult can tell which
        // results belong to it.
        return 1110;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_cpl_feedback);

        AppUtils2.setStatusBarColor(this, R.color.pure_white);
        AppUtils2.setLightStatusBar(this, true);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failBtn = findViewById(R.id.fail_btn);
        failBtn.setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        // Null if the activity was started without the extra; the value is passed to the presenter
        // unchanged.
        feedbackId = getIntent().getStringExtra("id");
        container = findViewById(R.id.container_upload_item);
        discountView = findViewById(R.id.tv_yellow_hint);
        submitBtn = findViewById(R.id.btn_submit);
        feedbackView = findViewById(R.id.tv_feedback);
        gameAccountEdit = findViewById(R.id.et_game_account);
        moreInfoEdit = findViewById(R.id.et_more_info);
        logoView = findViewById(R.id.iv_logo);
        titleView = findViewById(R.id.tv_title);

        reason1View = findViewById(R.id.btn_reason1);
        reason2View = findViewById(R.id.btn_reason2);
        reason3View = findViewById(R.id.btn_reason3);

        // Created only after every view field has been looked up, so loading starts with the views
        // already in place.
        presenter = new FeedbackPresenter(this);
        presenter.loadFeedback(feedbackId);

        // Built last in onCreate; onResume always runs after onCreate, so the helper exists by the
        // time permissions are requested.
        permissionHelper = new PermissionHelper(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper returns true when it consumed the result; any other result falls through to
        // the base class.
        if (permissionHelper.handlePermissionResult(requestCode, permissions, grantResults)) return;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the image picker.
        permissionHelper.requestPermissions();
    }

    @Override
    public String[] getPermissions() {
        // Read access is needed because chosen images are decoded from file paths on external
        // storage.
        return new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void onDenied() {
        ApiClient.showToast("需要开启访问SD卡权限");
        // Without the permission the activity closes instead of showing a form whose slots cannot
        // be filled.
        finish();
    }

    /**
     * The header, account, reason, slots and extra info are bound first, and the submit button
     * last, so its listener matches the bean's current state. The resubmit flow calls this again
     * after switching the bean to normal state.
     */
    public void fillForm(CplFeedbackBean feedbackBean) {
        bindHeader(feedbackBean);
        setGameAccount(feedbackBean.game_account);
        selectReason(feedbackBean.reason);
        showScreenshots(feedbackBean.screenshot_samples);
        setMoreInfo(feedbackBean.more_info);
        bindSubmitButton(feedbackBean);
    }

    /**
     * The selected flag on the three reason views is the only record of the chosen reason, and the
     * submit listener reads it back. Values 0, 1 and 2 select one view each; any other value, such
     * as -1, clears all three, so a submit then stops at the reason check.
     */
    public void selectReason(int reason) {
        switch (reason) {
            case 0:
                reason1View.setSelected(true);
                reason2View.setSelected(false);
                reason3View.setSelected(false);
                break;
            case 1:
                reason1View.setSelected(false);
                reason2View.setSelected(true);
                reason3View.setSelected(false);
                break;

            case 2:
                reason1View.setSelected(false);
                reason2View.setSelected(false);
                reason3View.setSelected(true);
                break;

            default:
                reason1View.setSelected(false);
                reason2View.setSelected(false);
                reason3View.setSelected(false);
                break;
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * Only the error layout stays visible; its fail_btn reloads the record through onClick.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void bindHeader(CplFeedbackBean bean) {
        // The logo is requested with the screen width as the bound for both width and height.
        ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(bean.app_logo), logoView, ImageLoader.screenWidth, ImageLoader.screenWidth, false);
        titleView.setText(bean.title);
        // The hint is parsed as HTML and only set when non-empty; otherwise the view keeps the
        // text it already had.
        if (!AppUtils2.isEmpty(bean.yellow_hint)) {
            discountView.setText(Html.fromHtml(bean.yellow_hint));
        }
    }

    /**
     * Four states are handled: pending, replied, invalid, and everything else as editable.
     * feedbackView is hidden first, so only the replied and invalid branches show it.
     */
    public void bindSubmitButton(CplFeedbackBean feedbackBean) {
        feedbackView.setVisibility(View.GONE);
        if (feedbackBean.isPendingStateFeedback()) {
            submitBtn.setText("待回复");
            submitBtn.setBackgroundResource(R.drawable.public_button_gray);
            // Clearing the listener leaves the gray button inert while a reply is awaited.
            submitBtn.setOnClickListener(null);
        } else if (feedbackBean.isRepliedStateFeedback()) {
            submitBtn.setText("继续反馈");
            feedbackView.setText(feedbackBean.feedback);
            feedbackView.setVisibility(View.VISIBLE);
            submitBtn.setBackgroundResource(R.drawable.public_button_orange);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The bean is switched to normal state before the form is refilled. The
                    // rebound button then takes the submit branch, and slot taps open the picker,
                    // because onClick checks isNormalStateFeedback.
                    feedbackBean.changeToNormalState();
                    // bind form
                    fillForm(feedbackBean);
                    showResubmitDialog();
                }
            });
        } else if (feedbackBean.isInvalidStateFeedback()) {
            submitBtn.setText("联系客服");
            feedbackView.setText("该游戏已下线，具体问题请联系官方客服");
            feedbackView.setVisibility(View.VISIBLE);
            submitBtn.setBackgroundResource(R.drawable.public_button_green);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CustomerServiceWebview.start(CplFeedbackActivity.this);
                }
            });
        } else {
            submitBtn.setText("提交");
            submitBtn.setBackgroundResource(R.drawable.public_button_orange);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // parse data
                    String gameAccount = gameAccountEdit.getText().toString();
                    String moreInfo = moreInfoEdit.getText().toString();
                    // Checks run in order: account, then reason, then screenshots. The first
                    // failure shows a toast and returns without submitting.
                    if (AppUtils2.isEmpty(gameAccount)) {
                        ApiClient.showToast("请填写游戏ID或游戏注册账号");
                        return;
                    }

                    // -1 stands for no reason selected. For example, if only the second reason
                    // view is selected, reason becomes 1.
                    int reason = -1;
                    if (reason1View.isSelected()) {
                        reason = 0;
                    } else if (reason2View.isSelected()) {
                        reason = 1;
                    } else if (reason3View.isSelected()) {
                        reason = 2;
                    }
                    if (reason < 0) {
                        ApiClient.showToast("请选择不同步内容");
                        return;
                    }

                    if (!isAllUploaded()) {
                        ApiClient.showToast("请选择完截图后再上传");
                        return;
                    }

                    // The progress dialog is shown before a ResponseTask carrying the account,
                    // reason and extra info is handed to the SDK executor. dismissProgress is the
                    // matching way to hide it.
                    presenter.activity.showProgress();
                    ((SdkConfig2) ApiClient.instance).getExecutor().execute(new ResponseTask(presenter, gameAccount, reason, moreInfo));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fail_btn) {
            // Retry reloads the same record id.
            presenter.loadFeedback(feedbackId);
        } else if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.iv_chosen) {
            // showScreenshots stores the slot's item under tag1 on the thumbnail view.
            ScreenshotItem wrapper = (ScreenshotItem) v.getTag(R.id.tag1);
            // For a locally chosen image, every chosen image is previewed. The slot index is
            // converted to that image's position in the chosen-paths list.
            if (wrapper.chosen) {      // show chose pic,preview
                startActivity(
                    ImageDetailActivity.newIntent(this,
                        getChosenImagePaths(),
                        toUploadedIndex(wrapper.index),
                        ImageDetailActivity.NETWORK_PATH_TYPE));
            } else if (!AppUtils2.isEmpty(wrapper.bean.uploaded)) {     // already uploaded, preview it
                ArrayList<String> path = new ArrayList<>();
                path.add(v.getTag().toString());
                startActivity(ImageDetailActivity.newIntent(this, path, 0, ImageDetailActivity.DEFAULT_PATH_TYPE));
            } else {   // not choose pic
                // The picker opens only while the record is in normal state. The slot is
                // remembered in pendingItem so onActivityResult knows which one to fill.
                if (presenter.repository.feedback.isNormalStateFeedback()) {
                    pendingItem = wrapper;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, wrapper.requestCode);
                }
            }
        } else if (id == R.id.delete_iv) {
            // showScreenshots stores the slot's item in the delete view's plain tag.
            ScreenshotItem wrapper = (ScreenshotItem) v.getTag();
            wrapper.reset();
        } else if (id == R.id.layout_head_right) {
            CustomerServiceWebview.start(this);
        } else if (id == R.id.btn_reason1) {
            selectReason(0);
        } else if (id == R.id.btn_reason2) {
            selectReason(1);
        } else if (id == R.id.btn_reason3) {
            selectReason(2);
        }
    }

    /**
     * Set when the picker is opened for a slot; null until the first pick.
     */
    public ScreenshotItem pendingItem;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored when no slot is pending, when the pick was cancelled, or when the
        // request code is not the pending slot's.
        if (pendingItem == null) return;
        ScreenshotItem item = pendingItem;
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode != item.requestCode) return;

        item.uri = data.getData();
        if (item.uri == null) {
            ApiClient.showToast("选择图片文件出错");
            return;
        }
        Bitmap bitmap = null;
        // From KitKat on, picker results may be document URIs, which need provider-specific
        // lookups to reach a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            item.localPath = null;
            if (DocumentsContract.isDocumentUri(this, item.uri)) {
                String docId = DocumentsContract.getDocumentId(item.uri);
                if ("com.android.providers.media.documents".equals(item.uri.getAuthority())) {
                    // The part after the colon in a media document id is used as the image row _ID
                    // when querying external images.
                    String authority = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + authority;
                    item.localPath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(item.uri.getAuthority())) {
                    // The downloads provider's document ID is used as a row ID appended to the
                    // public downloads URI. An ID that does not parse as a long leaves the path
                    // unresolved.
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        item.localPath = queryDataColumn(contentUri, null);
                    } catch (NumberFormatException e) {
                        item.localPath = null;
                    }
                }
            } else if ("content".equalsIgnoreCase(item.uri.getScheme())) {
                // A plain content URI is queried directly for its data column.
                item.localPath = queryDataColumn(item.uri, null);
            } else if ("file".equalsIgnoreCase(item.uri.getScheme())) {
                // A file URI already holds the path.
                item.localPath = item.uri.getPath();
            }

            if (item.localPath != null) {
                // The decoded bitmap is bounded by half the screen height in both dimensions.
                int sizeLimit = ImageLoader.halfScreenHeight;
                bitmap = ImageLoader.decodeScaledBitmap(item.localPath, sizeLimit, sizeLimit, false);
            }
        } else {
            item.localPath = queryDataColumn(item.uri, null);
            if (item.localPath != null) {
                int sizeLimit = ImageLoader.halfScreenHeight;
                bitmap = ImageLoader.decodeScaledBitmap(item.localPath, sizeLimit, sizeLimit, false);
            }
        }

        // Without a path nothing is decoded. The toast suggests the file manager, and the slot is
        // left unchanged.
        if (item.localPath == null) {
            ApiClient.showToast("获取图片路径失败,请尝试使用<文件管理>选取图片");
            return;
        }

        // After a successful decode the slot is marked chosen, the thumbnail is shown and the
        // dashed border becomes solid. The add button is hidden, the indicator is shown, and the
        // delete view becomes visible because the image is not uploaded yet.
        if (bitmap != null) {
            item.chosen = true;
            item.thumbView.setImageBitmap(bitmap);
            item.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
            item.addButton.setVisibility(View.GONE);
            item.indicatorView.setVisibility(View.VISIBLE);
            item.updateDeleteVisibility();
        } else {
            // If the path decodes to no bitmap, the slot goes back to its empty look.
            item.reset();
            ApiClient.showToast("图片解析错误,请选择正确图片文件");
        }
    }

    /**
     * Returns the data column of the first row, or null if the query yields no cursor or no rows.
     * The cursor is closed in both of the non-null cases.
     */
    public final String queryDataColumn(Uri uri, String selection) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    public void setGameAccount(String account) {
        gameAccountEdit.setText(account);
    }

    public void setMoreInfo(String moreInfo) {
        moreInfoEdit.setText(moreInfo);
    }

    /**
     * Rebuilds every slot view from scratch. Guide entries use a guide layout that sets no
     * thumbnail, add, indicator or delete views, so those fields stay null on their items.
     */
    public void showScreenshots(ArrayList<UploadScreenshotBean> screenshotList) {
        container.removeAllViews();
        Map<Integer, ScreenshotItem> linkedHashMap = new LinkedHashMap<>();
        for (int i = 0; i < screenshotList.size(); i++) {
            View layout;
            ScreenshotItem item = new ScreenshotItem();
            item.bean = screenshotList.get(i);
            item.index = i;
            if (item.bean.isGuide()) {
                layout = View.inflate(((SdkConfig2) ApiClient.instance).application, R.layout.obrevel_activity_upload_screenshot_list_item_guide_lay, null);
            } else {
                layout = View.inflate(((SdkConfig2) ApiClient.instance).application, R.layout.obrevel_change_device_activity_upload_screenshot_list_item_lay, null);
                item.thumbView = layout.findViewById(R.id.iv_chosen);

                item.thumbView.setOnClickListener(this);
                item.thumbView.setTag(R.id.tag1, item);
                item.chooseLayout = layout.findViewById(R.id.layout_choose_pic);
                item.indicatorView = layout.findViewById(R.id.iv_customer_indicator);
                item.deleteView = layout.findViewById(R.id.delete_iv);
                item.addButton = layout.findViewById(R.id.btn_add_screenshot);
                item.deleteView.setOnClickListener(this);
                item.deleteView.setTag(item);
            }

            // Both layouts provide the sample image and the two guide texts.
            item.sampleImage = layout.findViewById(R.id.iv_sample);
            item.sampleImage.linkedView = item.thumbView;
            item.guideView = layout.findViewById(R.id.tv_guide);
            item.guideView2 = layout.findViewById(R.id.tv_guide2);
            layout.setTag(item);
            // A null introduction becomes empty text instead of being passed to Html.fromHtml.
            item.guideView.setText(item.bean.upload_introduce == null ? "" : Html.fromHtml(item.bean.upload_introduce));
            item.guideView2.setText(item.bean.upload_introduce2);
            // Loading of the sample image is deferred by 500 ms through a post on the guide view.
            item.guideView.postDelayed(new SampleImageLoadTask(item), 500);

            ArrayList<String> sampleImages = new ArrayList<>();
            sampleImages.add(item.bean.sample);
            item.sampleImage.setOnClickListener(new ImageDetailClickListener(sampleImages, item.index));

            if (!item.bean.isGuide()) {
                item.indicatorView.setVisibility(View.GONE);
                // A slot with no uploaded value gets a dashed border and an add button. An
                // uploaded slot instead gets a solid border and an indicator, and its thumbnail
                // loads after 500 ms.
                if (AppUtils2.isEmpty(item.bean.uploaded)) {
                    item.addButton.setVisibility(View.VISIBLE);
                    item.chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    item.addButton.setVisibility(View.GONE);
                    item.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    item.guideView.postDelayed(new ThumbLoadTask(item), 500);
                    item.indicatorView.setVisibility(View.VISIBLE);
                }
            }
            item.updateDeleteVisibility();
            container.addView(layout);
            // The key i equals item.index, so map position and slot index agree.
            linkedHashMap.put(i, item);
        }
        items = linkedHashMap;
    }

    /**
     * Every non-guide slot must be either chosen locally or already uploaded; guide slots are
     * ignored, and a null map gives false. For example, slots [guide, uploaded, empty] give false
     * because of the third slot.
     */
    public boolean isAllUploaded() {
        if (items == null) {
            return false;
        }
        for (Map.Entry<Integer, ScreenshotItem> entry : items.entrySet()) {
            ScreenshotItem item = entry.getValue();
            if (!item.chosen && AppUtils2.isEmpty(item.bean.uploaded) && !item.bean.isGuide()) return false;
        }
        return true;
    }

    /**
     * Paths of locally chosen slots, in slot order.
     */
    public ArrayList<String> getChosenImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (items != null) {
            for (Map.Entry<Integer, ScreenshotItem> entry : items.entrySet()) {
                ScreenshotItem item = entry.getValue();
                if (item.chosen) {
                    paths.add(item.localPath);
                }
            }
        }
        return paths;
    }

    /**
     * Maps bean id to local path for each slot that is chosen locally and has no uploaded value,
     * keeping slot order.
     */
    public Map<String, String> getUploadedImages() {
        Map<String, String> map = new LinkedHashMap<>();
        if (items != null) {
            for (Map.Entry<Integer, ScreenshotItem> entry : items.entrySet()) {
                ScreenshotItem item = entry.getValue();
                if (item.chosen && AppUtils2.isEmpty(item.bean.uploaded)) {
                    map.put(item.bean.id, item.localPath);
                }
            }
        }
        return map;
    }

    /**
     * Subtracts one for each earlier slot that is not chosen, guide slots included, which gives
     * the position in getChosenImagePaths. For example, with slot 0 chosen, slot 1 not chosen and
     * slot 2 chosen, index 2 becomes 1, matching the list [slot0, slot2].
     */
    public int toUploadedIndex(int index) {
        if (items != null) {
            for (Map.Entry<Integer, ScreenshotItem> entry : items.entrySet()) {
                ScreenshotItem item = entry.getValue();
                if (!item.chosen && item.index < index) {
                    index--;
                }
            }
        }
        return index;
    }


    /**
     * Created once, made non-cancelable, and reused on later calls.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        // Dismisses only a dialog that exists and is showing, so extra calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 重新提交
    public void showResubmitDialog() {
        // The dialog is shown before its content is set, so the custom layout replaces the default
        // AlertDialog content that show() installs.
        AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        View contentView = View.inflate(this, R.layout.obrevel_cpl_feedback_activity_upload_success, null);
        // The success layout is reused here with a different icon, title and message.
        contentView.findViewById(R.id.iv).setBackgroundResource(R.mipmap.pop_feedbackagain_icon);
        ((TextView)contentView.findViewById(R.id.tv_title)).setText("继续反馈");
        ((TextView)contentView.findViewById(R.id.msg_tv)).setText("请重新填写未同步信息并提交");
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(contentView);
    }

    /**
     * The confirm button both closes the dialog and finishes the activity. The dialog cannot be
     * cancelled, so confirm is the only way out.
     */
    public void showSuccessDialog(String msg) {
        AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        View contentView = View.inflate(this, R.layout.obrevel_cpl_feedback_activity_upload_success, null);
        ((TextView)contentView.findViewById(R.id.msg_tv)).setText(msg);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                finish();
            }
        });
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Per-slot state and views. The view fields other than the sample image and guide texts are
     * null for guide slots.
     */
    static public class ScreenshotItem {

        public int index;
        public UploadScreenshotBean bean;

        /**
         * Passed as the picker request code and matched in onActivityResult.
         */
        public int requestCode;
        public View addButton;
        public AutoAdjustHeightImageView sampleImage;
        public ImageView thumbView;
        public View indicatorView;
        public TextView guideView;
        public TextView guideView2;
        public View deleteView;
        public View chooseLayout;
        /**
         * True only after a locally picked image was decoded; reset clears it.
         */
        public boolean chosen;
        public String localPath;
        public Uri uri;

        /**
         * The delete view shows only for a slot chosen locally and not yet uploaded. Guide slots
         * return early because they have no delete view.
         */
        public void updateDeleteVisibility() {
            if (bean.isGuide()) return;
            if (AppUtils2.isEmpty(bean.uploaded) && chosen) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }

        /**
         * Restores the empty-picker look. localPath and uri keep their values, but with chosen
         * false the slot drops out of getChosenImagePaths and getUploadedImages.
         */
        public void reset() {
            chosen = false;
            thumbView.setImageDrawable(null);
            addButton.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.GONE);
            chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
            updateDeleteVisibility();
        }
    }
}
