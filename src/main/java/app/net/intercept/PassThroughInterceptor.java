/*
 * Passes each request to the next link of the chain unchanged and returns its response as is.
 */
package app.net.intercept;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * 传递性拦截器
 *
 * 不做任何处理，直接放行请求。
 */
public class PassThroughInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
