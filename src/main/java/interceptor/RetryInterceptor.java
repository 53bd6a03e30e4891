/*
 * Retries a request down the chain when it throws an IOException, allowing up to maxRetries extra
 * attempts after the first and sleeping longer before each. Any response ends the loop at once,
 * whatever its status code. A cancel, detected by the exception message, stops retrying, and other
 * exceptions propagate immediately.
 */
package interceptor;

import app.download.HttpLogger;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    private final String tag = RetryInterceptor.class.getSimpleName();

    int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain == null) {
            throw new IOException("Chain is null");
        }
        Request request = chain.request();
        Response response = null;
        IOException exception = null;

        // 最多重试maxRetries次，或直到成功
        for (int attempt = 0; attempt <= maxRetries; attempt++) {
            try {
                // 只有在尝试次数大于0时才进行重试
                if (attempt != 0) {
                    HttpLogger.logRetry(tag, request, attempt, exception);
                    // 动态延时，线性递增
                    long delayInMilliseconds = (attempt + 1) * 1000L;
                    try {
                        Thread.sleep(delayInMilliseconds);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                        Thread.currentThread().interrupt(); // 重置中断状态
                    }
                }
                // 执行请求
                response = chain.proceed(request);
                break; // 如果请求成功，跳出循环
            } catch (IOException e) {
                // 保存异常以便在重试失败后抛出
                exception = e;
                if (Objects.equals(exception.getMessage(), "Canceled")) {
                    //主动取消，不需要重试，提前跳出
                    break;
                }
                exception.printStackTrace();
            }
        }

        // 如果所有重试都失败，并且没有成功的响应，则抛出异常
        if (response == null) {
            // With a negative maxRetries the loop never runs, so no exception was caught and this
            // generic failure is thrown.
            if (exception != null) {
                throw exception;
            } else {
                throw new IOException("Network failure");
            }
        }
        return response;
    }
}
