package com.hz.wzsdk.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hz.sdk.core.SdkConstants;
import com.hz.wzsdk.common.hzfinal.ContentConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.http.Multipart;
import retrofit2.http.Path;

/**
 * The sdk's HTTP client. A service interface's methods name their path in the method annotation's
 * value and take the request parameters as a Map (sent as a JSON body) or as multipart parts; each
 * returns an Observable of the JSON answer. Requests go to the current base url (the domain pool's
 * choice, else the first api_domain of the asset config) unless a service was made for another.
 */
public enum HttpClient {
    INSTANCE;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static boolean hasNewVersion;

    private final Gson gson = new Gson();
    private volatile String baseUrl;
    private volatile OkHttpClient defaultClient;

    public static boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public static void setHasNewVersion(boolean hasNewVersion) {
        HttpClient.hasNewVersion = hasNewVersion;
    }

    /**
     * Points every default service at a new base url from the next request on.
     */
    public void reCreateRetrofit(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private String currentBaseUrl() {
        if (!TextUtils.isEmpty(baseUrl)) return baseUrl;
        if (!TextUtils.isEmpty(SdkConstants.baseUrl)) return SdkConstants.baseUrl;
        if (ContentConfig.mBaseFinalBean != null && ContentConfig.mBaseFinalBean.getUrlConstants() != null) {
            String domains = ContentConfig.mBaseFinalBean.getUrlConstants().api_domain;
            if (!TextUtils.isEmpty(domains)) {
                return domains.split(",")[0].trim();
            }
        }
        return "";
    }

    private OkHttpClient client(int connectSeconds, int readSeconds) {
        return new OkHttpClient.Builder()
                .connectTimeout(connectSeconds, TimeUnit.SECONDS)
                .readTimeout(readSeconds, TimeUnit.SECONDS)
                .writeTimeout(readSeconds, TimeUnit.SECONDS)
                .addInterceptor(new ErrorReportInterceptor(1))
                .build();
    }

    private OkHttpClient defaultClient() {
        if (defaultClient == null) {
            synchronized (this) {
                if (defaultClient == null) {
                    defaultClient = client(15, 15);
                }
            }
        }
        return defaultClient;
    }

    public <T> T getService(Class<T> service) {
        return create(service, defaultClient(), null);
    }

    public <T> T getCustomService(String baseUrl, Class<T> service) {
        return create(service, defaultClient(), baseUrl);
    }

    public <T> T getCustomService(int connectSeconds, int readSeconds, Class<T> service) {
        return create(service, client(connectSeconds, readSeconds), null);
    }

    public <T> T getFileService(Class<T> service) {
        return create(service, client(30, 120), null);
    }

    /**
     * Subscribes on the io scheduler and reports to the observer on the main thread.
     */
    public <T> void execute(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @SuppressWarnings("unchecked")
    private <T> T create(Class<T> service, OkHttpClient client, String fixedBaseUrl) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return Observable.fromCallable(() -> call(client, fixedBaseUrl, method, args));
                });
    }

    private Object call(OkHttpClient client, String fixedBaseUrl, Method method, Object[] args) throws Exception {
        String path = pathOf(method);
        Map<String, Object> params = new LinkedHashMap<>();
        MultipartBody.Builder multipart = null;
        if (method.isAnnotationPresent(Multipart.class)) {
            multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        for (int i = 0; args != null && i < args.length; i++) {
            Object arg = args[i];
            Path pathParam = find(paramAnnotations[i], Path.class);
            if (pathParam != null) {
                path = path.replace("{" + pathParam.value() + "}", String.valueOf(arg));
            } else if (arg instanceof MultipartBody.Part) {
                if (multipart == null) multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                multipart.addPart((MultipartBody.Part) arg);
            } else if (arg instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                    params.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        }
        RequestBody body;
        if (multipart != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
            body = multipart.build();
        } else {
            body = RequestBody.create(JSON, gson.toJson(params));
        }
        String base = fixedBaseUrl != null ? fixedBaseUrl : currentBaseUrl();
        String url = path.startsWith("http") ? path : trimEnd(base) + (path.startsWith("/") ? path : "/" + path);
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful()) {
                throw new HttpException(retrofit2.Response.error(response.code(),
                        ResponseBody.create(JSON, responseBody == null ? "" : responseBody.string())));
            }
            String text = responseBody == null ? "" : responseBody.string();
            return gson.fromJson(text, answerType(method));
        }
    }

    private static String trimEnd(String base) {
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /**
     * The path is the String value() of the method's request annotation.
     */
    private static String pathOf(Method method) {
        for (Annotation annotation : method.getAnnotations()) {
            try {
                Method value = annotation.annotationType().getDeclaredMethod("value");
                if (value.getReturnType() == String.class) {
                    return (String) value.invoke(annotation);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        throw new IllegalArgumentException("no request path on " + method);
    }

    private static <A extends Annotation> A find(Annotation[] annotations, Class<A> type) {
        for (Annotation a : annotations) {
            if (type.isInstance(a)) return type.cast(a);
        }
        return null;
    }

    private static Type answerType(Method method) {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
