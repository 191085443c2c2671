/*
 * Wraps request interceptors for the SDK's HTTP client; the one here reissues a request until it
 * gets a successful response or runs out of attempts.
 */
package cc.sylerel.framework.httputil;

import cc.sylerel.framework.dkmhttp.Interceptor;
import cc.sylerel.framework.dkmhttp.Request;
import cc.sylerel.framework.dkmhttp.Response;

import java.io.IOException;

public class Intercepter {

    /**
     * Tries a call again, up to maxRetry times, when it throws or its response is not successful.
     */
    public static class RetryIntercepter implements Interceptor {

        private final int maxRetry;

        public RetryIntercepter(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            IOException error = null;
            Response response = null;
            // maxRetry counts extra tries, so the loop makes up to maxRetry + 1 calls. With 3, a
            // server that always fails is called four times.
            for (int retry = 0; retry <= maxRetry; retry++) {
                if (response != null) {
                    // The earlier unsuccessful response is closed before the next try so it is not
                    // left open.
                    response.close();
                    response = null;
                }
                try {
                    response = chain.proceed(request);
                    if (response.isSuccessful()) {
                        return response;
                    }
                } catch (IOException e) {
                    error = e;
                }
            }
            // When every try fails, an unsuccessful final response goes back to the caller. If the
            // final try threw, response is null here, because it was cleared at the start of that
            // pass, so the last IOException is thrown.
            if (response != null) {
                return response;
            }
            throw error;
        }
    }
}
