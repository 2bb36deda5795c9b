/*
 * Serves a FissionView: it fetches an invite contact, updates the user's own invite info, and
 * uploads a picked image. The image path runs uploadImage, which decodes and saves the picture on
 * an io thread. On the main thread it hands the saved path to preLoadImg and then calls
 * uploadFile, which posts it as a multipart part and reports the server's file path through
 * uploadSuccess. The contact and info requests build encrypted params inside a TaskExecutor task
 * before calling subscribe2. Every observer adds its Disposable to the shared compositeDisposable.
 */
package com.hz.wzsdk.ui.fission;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionUploadBean;
import com.hz.wzsdk.ui.view.fission.FissionView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FissionProfilePresenter extends BasePresenter<FissionView> {

    public void getMultiFissionContact(final String memberId) {

        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A server error passes the server's message to the view, while onFail passes the
                // raw failure string, so the view's fail callback gets either kind of text.
                if (!resultBean.getError()) {
                    MultiFissionContactBean contactBean = resultBean.getJavaBean(MultiFissionContactBean.class);
                    view.multiFissionContact(contactBean);
                } else {
                    view.multiFissionContactFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.multiFissionContactFail(e);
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
                Map<String, Object> hashMap = new HashMap<>();
                // The member to look up goes under the key queryMemberId.
                hashMap.put("queryMemberId", memberId);
                subscribe2(createApi(WzApi.class).getContact(HttpParams.buildEncryptedParams(hashMap)), observer);
            }
        });
    }

    /**
     * Sends all seven profile fields together. Each argument is put under its own key even when it
     * is null, so there is no partial update built here.
     */
    public void updateFissionMyInfo(final String name, final String phone, final String qq, final String wechat, final String groupQrCode, final String nickName, final String avatar) {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    // Success carries no data back; the view only learns that the update was
                    // accepted.
                    view.multiFissionMyInfo();
                } else {
                    view.multiFissionMyInfoFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.multiFissionMyInfoFail(e);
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
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("name", name);
                hashMap.put("phone", phone);
                hashMap.put("qq", qq);
                hashMap.put("wechat", wechat);
                hashMap.put("groupQrCode", groupQrCode);
                hashMap.put("nickName", nickName);
                hashMap.put("avatar", avatar);
                subscribe2(createApi(WzApi.class).updateMultiFissionInfo(HttpParams.buildEncryptedParams(hashMap)), observer);
            }
        });
    }

    /**
     * Reads the picked image on an io thread and saves it through FileUtils. On the main thread it
     * then shows the image locally and starts the upload. If the uri or stream is null, nothing is
     * emitted and the observer gets only onSubscribe: no onNext, onError or completion. If reading
     * or saving throws, the exception is logged and passed on as an error, and the view is told.
     */
    public void uploadImage(final Uri mContentUri, final String fileName) {
        SdkLogger.error2("上传图片", "handle29File");
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                try {
                    SdkLogger.error2("上传图片", "subscribe");
                    if (mContentUri != null) {
                        SdkLogger.error2("上传图片", "mContentUri" + mContentUri);
                        // The stream is opened through the application context's ContentResolver,
                        // so this does not need an Activity.
                        InputStream inputStream = XUtil.getContext().getContentResolver().openInputStream(mContentUri);
                        if (inputStream != null) {
                            SdkLogger.error2("上传图片", "inputStream");
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            // The stream is closed right after decoding, before the bitmap is
                            // written out.
                            inputStream.close();
                            File file = FileUtils.saveFastTaskImageBox(fileName, bitmap);
                            // The saved file is the only item emitted, and it goes to the
                            // main-thread observer below.
                            emitter.onNext(file);
                            SdkLogger.error2("上传图片", " emitter.onNext(file)");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SdkLogger.error2("上传图片", "subscribeonfail" + e.getMessage());
                    // This checks whether the subscriber has already disposed, because calling
                    // onError after disposal in RxJava 2 sends the error to the global
                    // RxJavaPlugins handler instead.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }

        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonObserver<File>() {

            @Override
            public void onNext(File file) {
                super.onNext(file);
                SdkLogger.error2("上传图片", "onNext");
            }

            @Override
            public void onSuccess(File file) {
                // Runs on the main thread because of observeOn, so the view calls here happen on
                // the UI thread.
                super.onSuccess(file);
                SdkLogger.error2("上传图片", "subscribeonSuccess");
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The local preview is shown before the upload starts, so the view can display the
                // image while the request is still running.
                view.preLoadImg(file.getAbsolutePath());
                // The multipart field is named "file" and uses the saved file's name as the
                // filename.
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                uploadFile(body);
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // Every read or save failure shows the same fixed message, and the exception text
                // is not shown to the user.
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
     * Creates and subscribes the upload on the caller's thread without TaskExecutor; when reached
     * from uploadImage, that is the main thread.
     */
    public void uploadFile(MultipartBody.Part file) {
        SdkLogger.error2("上传图片", "upLoadFile");
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionUploadBean uploadBean = resultBean.getJavaBean(MultiFissionUploadBean.class);
                    // The server's stored file path, not the local one, is what the view receives
                    // as the upload result.
                    view.uploadSuccess(uploadBean.getFilePath());
                } else {
                    view.uploadFail("上传图片失败！");
                }
                // Logged after both branches, so server errors also leave the full result in the
                // log.
                SdkLogger.error2("上传图片", "onSuccess: " + resultBean.toString());
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                SdkLogger.error2("上传图片", "onFail: " + e);
                view.uploadFail("上传图片失败！");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        subscribe2(createApi(WzApi.class).uploadImage(file), observer);
    }

}
