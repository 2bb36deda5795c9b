/*
 * Backs a task detail screen: it loads a task's detail and steps, grabs, favourites and recommends
 * tasks, submits finished steps, and uploads step screenshots. Most network calls build a
 * parameter map on a TaskExecutor thread, encrypt it with HttpParams and subscribe a
 * CommonObserver whose disposable joins the inherited compositeDisposable; each result is then
 * handed to the inherited view. A step screenshot takes one of two paths. When both the app's
 * target SDK and the device are Android 10 or later, the file is resolved to a MediaStore URI,
 * decoded, and written again as a JPEG in app storage before upload. Otherwise the file is sent
 * unchanged. Both paths end in uploadFile, which returns the server's image path to the view along
 * with the caller's index and step.
 */
package com.hz.task.sdk.ui.detail;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.FinishYadBean;
import com.hz.task.sdk.bean.GrapSuccess;
import com.hz.task.sdk.bean.RecBean;
import com.hz.task.sdk.bean.TaskDetailImage;
import com.hz.task.sdk.bean.YadDetailBean;
import com.hz.sdk.core.utils.StorageUtils;
import com.hz.task.sdk.ui.photo.FullScreenActivity;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Declares no state of its own; view, compositeDisposable, subscribe, getService and
 * getFileService are all inherited from BasePresenter.
 */
public class DetailPresenterImpl extends BasePresenter<TaskDetailContract.DetailView> implements TaskDetailContract.DetailPresenter {

    /**
     * Log tag used by the submit and favourite traces; the upload traces pass their own literal
     * tag instead.
     */
    public static final String TAG = "pgaipc666";

    /**
     * Loads one task's detail. A successful reply whose step list is missing or empty goes to
     * showYadError with an empty message. On a server error the body is still parsed, so
     * showYadDetailError can show the task's quick info beside the server message, or beside a
     * generic text when msg is empty; if nothing parses, a backend-data error is shown.
     */
    @Override
    public void receiveTask(final int yadId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    YadDetailBean yadDetailBean = resultBean.getJavaBean(YadDetailBean.class);
                    if (yadDetailBean == null || yadDetailBean.getYadStepList() == null || yadDetailBean.getYadStepList().size() <= 0) {
                        view.showYadError("");
                    } else {
                        view.showInfo(yadDetailBean.getTaskFast());
                        view.showYadStep(yadDetailBean.getYadStepList());
                    }
                } else {
                    YadDetailBean yadDetailBean = resultBean.getJavaBean(YadDetailBean.class);
                    if (yadDetailBean != null) {
                        if (!TextUtils.isEmpty(resultBean.getMsg())) {
                            view.showYadDetailError(resultBean.getMsg(), yadDetailBean.getTaskFast());
                        } else {
                            view.showYadDetailError("未知错误", yadDetailBean.getTaskFast());
                        }
                    } else {
                        view.showYadError("后端数据异常");
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.showYadError(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adds the subscription to the shared compositeDisposable so it can be disposed
                // together with the presenter's other requests.
                compositeDisposable.add(d);
            }
        };
        // The map is built and the request subscribed on a TaskExecutor thread. adId and loc both
        // go as strings, with loc taken from PutStatHelper's current entry source at send time.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("adId", String.valueOf(yadId));
                int loc = PutStatHelper.getInstance().getEntrySource();
                map.put("loc", String.valueOf(loc));
                subscribe(getService(WzApi.class).
                        getAdDetail(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

    /**
     * Asks the server for a recommended task. An adId of 0 counts as no recommendation, so only a
     * non-zero id reaches recSuccess. Both empty cases use view.onFail, while a server error or
     * transport failure only shows a toast prefixed with the failure text.
     */
    @Override
    public void recommendTask() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RecBean recBean = resultBean.getJavaBean(RecBean.class);
                    if (recBean != null) {
                        if (recBean.getAdId() != 0) {
                            view.recSuccess(recBean.getAdId());
                        } else {
                            view.onFail("暂无可推荐的任务。");
                        }
                    } else {
                        view.onFail("暂无可推荐的任务!");
                    }
                } else {
                    showToast("推荐任务失败:" + resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                showToast("推荐任务失败:" + errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Sends only HttpParams' default parameters; no task id or entry source is
                // attached.
                subscribe(getService(WzApi.class).
                        getRecommendedAds(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * Saves the bitmap to the device gallery through StorageUtils on an io thread; nothing goes to
     * the server. The success toast is shown on the main thread only when the save returns true,
     * and a false result shows nothing.
     */
    @Override
    public void uploadImage(final Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean b = StorageUtils.saveImageToGallery(XUtil.getContext(), bitmap);
                emitter.onNext(b);
            }
        }).subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CommonObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        super.onNext(b);
                        if (b) {
                            ToastUtils.toast("图片下载成功，请到相册查看");
                        }
                    }
                });
    }

    /**
     * Submits the finished steps of a task. The map's Integer keys are dropped and only the values
     * are serialised into one JSON array. They appear in HashMap iteration order, which the code
     * does not sort. The JSON is built on the caller's thread before the request moves to
     * TaskExecutor.
     */
    @Override
    public void submitYadSteps(int yadId, HashMap<Integer, FinishYadBean> yadSteps) {
        List<FinishYadBean> yadList = new ArrayList<>();
        for (Map.Entry<Integer, FinishYadBean> entry : yadSteps.entrySet()) {
            yadList.add(entry.getValue());
        }
        String jsonYadList = GsonUtils.toJson(yadList);
        // A server error toasts the server's message before finishYadFail. A transport failure
        // calls the no-argument onToast instead, then the same finishYadFail.
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    view.finishYadSuccess();
                } else {
                    view.onToast(bean.getMsg());
                    view.finishYadFail();
                }
                SdkLogger.error2(TAG, "onSuccess: " + bean.toString());
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                SdkLogger.error2(TAG, "onFail: " + errorMsg);
                view.onToast();
                view.finishYadFail();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // adId goes in as an Integer here, whereas receiveTask and grabTask send it as a
                // string.
                params.put("adId", yadId);  //广告id。
                params.put("list", jsonYadList);   //Step List集合。
                params.put("loc", String.valueOf(PutStatHelper.getInstance().getEntrySource()));
                subscribe(getService(WzApi.class).
                        finishAd(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Only opens FullScreenActivity with the image path under the key imagePath; no request is
     * made.
     */
    @Override
    public void loadYadDetail(String adImage) {
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", adImage);
        startActivity(FullScreenActivity.class, bundle);
    }

    public Uri getMediaUriFromPath(String path) {
        Uri mediaUri = null;
        Cursor cursor = XUtil.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            mediaUri = Uri.withAppendedPath(baseUri, "" + id);
        } else if (new File(path).exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            mediaUri = XUtil.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Closed after either branch, so the insert path also releases the query cursor.
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

    /**
     * Claims a task. position is never sent; it is only handed back to grapSuccess together with
     * the server's lastTime. A success reply that does not parse to GrapSuccess is reported
     * through grapFail.
     */
    @Override
    public void grabTask(final int yadId, final int position) {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GrapSuccess grapSuccess = resultBean.getJavaBean(GrapSuccess.class);
                    if (grapSuccess != null) {
                        view.grapSuccess(grapSuccess.getLastTime(), position);
                    } else {
                        view.grapFail("grap is null");
                    }
                } else {
                    view.grapFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.grapFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("adId", String.valueOf(yadId));
                int entrySource = PutStatHelper.getInstance().getEntrySource();
                paramsMap.put("loc", String.valueOf(entrySource));
                subscribe(getService(WzApi.class).
                        grabAd(HttpParams.buildEncryptedParams(paramsMap)), observer);
            }
        });
    }

    /**
     * Only detaches the view; this method does not touch compositeDisposable.
     */
    @Override
    public void release() {
        detachView();
    }

    /**
     * Sends a favAd request with adId and opt, both as Integers. opt is passed back unchanged to
     * collectionResult, with true only for a non-error reply and false for a server error or
     * transport failure.
     */
    public void collectTask(final int adId, final int opt) {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                SdkLogger.error2(TAG, "TaskDetailPersenterImp-->onSuccess--->" + resultBean);
                if (!resultBean.getError() )
                    view.collectionResult(opt, true);
                else
                    view.collectionResult(opt, false);
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.collectionResult(opt, false);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("adId", adId);
                map.put("opt", opt);
                subscribe(getService(WzApi.class).
                        favAd(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }


    /**
     * Entry point for a step screenshot. A missing file returns without feedback. The size check
     * compares whole megabytes using integer division, so 3.9 MB gives 3 and passes, while exactly
     * 4 MB gives 4 and is rejected with a toast.
     */
    @Override
    public void uploadYadStep(String filePath, int adId, int imgIndex, int step) {
        SdkLogger.error2("上传图片", "setIvSelectImagePath");
        File imageFile = new File(filePath);
        String fileName = imageFile.getName();
        if (!imageFile.exists()) {
            return;
        }
        long fileSize = imageFile.length();
        long fileSizeMb = fileSize / (1024 * 1024);
        if (fileSizeMb > 3) { //不得大于3M，
            ToastUtils.toast("请选择截屏图片！");
            return;
        }
        //判断 targetSdkVersion 与系统版本是否都 >= 29，为true，是 Android 10 及以上
        boolean isQ = XUtil.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
        //在 Build.VERSION_CODES中，Q是 Android 10
        if (isQ && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SdkLogger.error2("上传图片", "Android>10");
            //因为要上传截屏图片，就采取这个图片的路径path，根据路径返回一个insertUri
            Uri insertUri = getMediaUriFromPath(filePath);
            uploadImageFromUri(insertUri, fileName, adId, imgIndex, step);
        } else {
            SdkLogger.error2("上传图片", "Android 10 以下");
            // On older devices or targets the original file is posted unchanged as form field
            // file, keeping its own name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);
            uploadFile(filePart, adId, imgIndex, step);
        }
    }

    /**
     * Android 10 以上，通过获取的uri获取
     *
     * @param mContentUri
     * @param fileName
     */
    private void uploadImageFromUri(final Uri mContentUri, final String fileName, int adId, int imgIndex, int step) {
        // Reading, decoding and writing the image run on an io thread. The observer runs on the
        // main thread, where the view is updated and uploadFile is started.
        SdkLogger.error2("上传图片", "handle29File");
        Observable.create((ObservableOnSubscribe<File>) emitter ->
                emitSavedImage(mContentUri, fileName, emitter))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        super.onNext(file);
                        SdkLogger.error2("上传图片", "onNext");
                    }

                    // The uploaded part carries the re-saved JPEG under the original file name.
                    // preLoadImg gets the local path before the upload request is subscribed.
                    @Override
                    public void onSuccess(File imageFile) {
                        super.onSuccess(imageFile);
                        SdkLogger.error2("上传图片", "subscribeonSuccess");
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                        view.preLoadImg(imageFile.getAbsolutePath());
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);
                        uploadFile(filePart, adId, imgIndex, step);
                    }

                    // Shows a fixed upload-failed message, whatever errorMsg holds.
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.uploadFail("上传图片失败！");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });

    }

    /**
     * Shared last step of both upload paths. adId and deviceId travel as a separate map beside the
     * multipart file on the file service. position and step are not sent; they are only passed
     * back to uploadSuccess with the server's image path. Every server, parse or transport failure
     * gives the same fixed message.
     */
    private void uploadFile(MultipartBody.Part filePart, int adId, final int position, final int step) {
        SdkLogger.error2("上传图片", "upLoadFile");
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    TaskDetailImage image = resultBean.getJavaBean(TaskDetailImage.class);
                    if (image != null) {
                        String imagePath = image.getImagePath();
                        view.uploadSuccess(imagePath, position, step);
                    } else {
                        view.uploadFail("上传图片失败！");
                    }
                } else {
                    view.uploadFail("上传图片失败！");
                }
                SdkLogger.error2("上传图片", "onSuccess: " + resultBean.toString());
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                SdkLogger.error2("上传图片", "onFail: " + errorMsg);
                view.uploadFail("上传图片失败！");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("adId", adId);
        requestMap.put("deviceId", HzParameter.getDeviceId());
        // Subscribed on the caller's thread rather than through TaskExecutor; from
        // uploadImageFromUri that is the main thread.
        subscribe(getFileService(WzApi.class).uploadAd(requestMap, filePart), observer);
    }

    /**
     * 将Bitmap以JPEG格式保存到 fastTask 目录，失败返回 null
     *
     * @param fileName
     * @param bitmap
     */
    private File saveBitmapToFile(String fileName, Bitmap bitmap) {
        try {
            // Target path is the app's external Pictures directory plus /fastTask/ plus fileName;
            // an existing file of that name is overwritten.
            File storageDir = XUtil.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);// sdk 提供的，用于存放图片的存储目录
            //这里要先在根目录先创建“fastTask”文件夹，然后再创建相应图片名称的文件
            String fileDirectory = "/fastTask";
            File imageFileDirctory = new File(storageDir + fileDirectory);
            // If the folder exists the bitmap is written at once. Otherwise mkdir creates only
            // that last folder, and a failed mkdir returns null without writing anything.
            if (imageFileDirctory.exists()) {
                SdkLogger.error2("上传图片", "imageFileDirctory.exists()");
                File imageFile = new File(storageDir + fileDirectory + "/" + fileName);
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                try {
                    // Quality 100 is the highest JPEG setting. The bytes are JPEG whatever
                    // extension fileName carries, and close in finally releases the stream even if
                    // compress throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                return imageFile;
            } else {
                boolean mkdirSuccess = imageFileDirctory.mkdir();
                if (mkdirSuccess) {
                    if (!imageFileDirctory.exists()) {
                        imageFileDirctory.mkdir();
                    }
                    SdkLogger.error2("上传图片", "imageFileDirctory.mkdir()");
                    File imageFile = new File(storageDir + fileDirectory + "/" + fileName);
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    return imageFile;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.error2("上传图片", "saveFastTaskImageBox:Exception" + e.getMessage());
            return null;
        }
    }

    /**
     * 输出，然后写进到文件
     *
     * @param mContentUri
     * @param fileName
     * @param emitter
     */
    private void emitSavedImage(Uri mContentUri, String fileName, ObservableEmitter emitter) throws Exception {
        // A null stream emits nothing. A null uri or any exception is passed to the observer as an
        // error, so the view is told the upload failed.
        try {
            SdkLogger.error2("上传图片", "subscribe");
            if (mContentUri != null) {
                SdkLogger.error2("上传图片", "mContentUri" + mContentUri);
                // Reads the image through the ContentResolver using the content URI rather than
                // the raw file path.
                InputStream inputStream = XUtil.getContext().getContentResolver().openInputStream(mContentUri);
                if (inputStream != null) {
                    SdkLogger.error2("上传图片", "inputStream");
                    Bitmap bitmap;
                    try {
                        // decodeStream returns null for data it cannot decode; the stream is
                        // closed in finally in either case.
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    File imageFile = saveBitmapToFile(fileName, bitmap);
                    // Emits at most one item and never calls onComplete.
                    emitter.onNext(imageFile);

                    SdkLogger.error2("上传图片", " emitter.onNext(file)");
                }
            } else {
                throw new IllegalStateException("mContentUri is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.error2("上传图片", "subscribeonfail" + e.getMessage());
            // onError is skipped once the subscriber has disposed, because RxJava 2 would
            // otherwise send the error to its global error handler.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
