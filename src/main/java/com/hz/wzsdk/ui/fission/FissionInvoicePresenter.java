/*
 * Runs the invoice screen's network calls: fetching an income invoice by id, uploading a PDF file,
 * and committing an invoice URL against a withdrawal. Each request builds a CommonObserver that
 * checks ResultBean.getError() and hands either the parsed bean or a failure message to the
 * matching view callback. Each observer also registers its Disposable in the shared
 * compositeDisposable. uploadPdfFile pushes a file through an Rx chain into uploadFile, and a
 * successful upload hands the server's file path to the view.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeInvoiceBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionUploadBean;
import com.hz.wzsdk.ui.view.fission.FissionInvoiceView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FissionInvoicePresenter extends BasePresenter<FissionInvoiceView> {

    /**
     * Fetches the invoice for invoiceId and reports the result through multiFissionIncomeInvoice,
     * or through multiFissionIncomeInvoiceFail on either failure path.
     */
    public void requestIncomeInvoice(String invoiceId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A delivered response can still carry an error flag; then the server's message
                // goes to the fail callback instead of parsing the payload.
                if (!resultBean.getError()) {
                    MultiFissionIncomeInvoiceBean bean = resultBean.getJavaBean(MultiFissionIncomeInvoiceBean.class);
                    view.multiFissionIncomeInvoice(bean);
                } else {
                    view.multiFissionIncomeInvoiceFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionIncomeInvoiceFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracking the subscription in compositeDisposable ties the request's lifetime to
                // the presenter's shared disposable set.
                compositeDisposable.add(d);
            }
        };
        // The service is created, the parameters encrypted and the request subscribed on a
        // TaskExecutor thread rather than on the caller's thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApi wzApi = createService(WzApi.class);
                Map<String, Object> map = new HashMap<>();
                map.put("invoiceId", invoiceId);
                subscribe(wzApi.getIncomeInvoice(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

    /**
     * Turns the file into a multipart part inside an Rx chain and passes it to uploadFile; the
     * observer's callbacks run on the Android main thread because of observeOn.
     */
    public void uploadPdfFile(File file, String fileName) {
        SdkLogger.error2("上传pdf文件","handle29File");
        // Emits the file once if it is non-null; a null file emits nothing, so no part is built.
        // Exceptions thrown here are only logged.
        Observable.create((ObservableEmitter<File> subscriber) -> {
            try {
                SdkLogger.error2("上传pdf文件","subscribe");
                if (file != null) {
                    SdkLogger.error2("上传pdf文件","mContentUri"+file);
                    subscriber.onNext(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                SdkLogger.error2("上传pdf文件","subscribeonfail"+e.getMessage());
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<File>() {
                    @Override
                    public void onNext(File uri) {
                        super.onNext(uri);
                        SdkLogger.error2("上传pdf文件","onNext");
                    }

                    @Override
                    public void onSuccess(File uri) {
                        super.onSuccess(uri);
                        SdkLogger.error2("上传pdf文件","subscribeonSuccess");
                        // The file's contents become the body, sent with the multipart/form-data
                        // media type.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), uri);
                        // The part goes under the form field "file", named after the file's own
                        // name.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", uri.getName(), requestBody);
                        //上传文件
                        uploadFile(part);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
    }

    /**
     * Unlike the other requests, this creates the service and subscribes on the calling thread;
     * when reached from uploadPdfFile, that is the main thread.
     */
    public void uploadFile(MultipartBody.Part file) {
        SdkLogger.error2("上传pdf文件","upLoadFile");
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionUploadBean bean = resultBean.getJavaBean(MultiFissionUploadBean.class);
                    // Only the uploaded file's path from MultiFissionUploadBean reaches the view.
                    view.uploadSuccess(bean.getFilePath());
                } else {
                    // Both failure paths send the same fixed message, so the server's getMsg()
                    // text is not shown here.
                    view.uploadFail("上传pdf文件失败！");
                }
                SdkLogger.error2("上传pdf文件","onSuccess: "+resultBean.toString());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                SdkLogger.error2("上传pdf文件","onFail: "+msg);
                view.uploadFail("上传pdf文件失败！");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        WzApi wzApi = createService(WzApi.class);
        subscribe(wzApi.uploadImage(file), observer);
    }

    /**
     * Submits invoiceUrl for withdrawId and reports either plain success or a failure message to
     * the view.
     */
    public void commitInvoice(String withdrawId, String invoiceUrl) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    view.multiFissionCommitInvoice();
                } else {
                    view.multiFissionCommitInvoiceFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionCommitInvoiceFail(msg);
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
                WzApi wzApi = createService(WzApi.class);
                Map<String, Object> map = new HashMap<>();
                // Both values go into the encrypted parameter map under these exact keys.
                map.put("withdrawId", withdrawId);
                map.put("invoiceUrl", invoiceUrl);
                subscribe(wzApi.commitInvoice(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

}
