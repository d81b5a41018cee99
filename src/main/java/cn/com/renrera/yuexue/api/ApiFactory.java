/*
 * Static accessors over the shared ApiProxy singleton: one casts its proxy to ApiService, and the
 * other two return its token and connection providers under the names used here.
 */
package cn.com.renrera.yuexue.api;

import cn.welnetor.android.net.ApiProxy;
import cn.welnetor.android.net.ConnectionProvider;
import cn.welnetor.android.net.TokenProvider;

public class ApiFactory {

    public static ApiService getApiService() {
        // The cast throws ClassCastException if the proxy does not implement ApiService, so the
        // proxy has to be set up for this interface before any call.
        return (ApiService) ApiProxy.getInstance().getProxy();
    }

    public static TokenProvider getRequestClient() {
        return ApiProxy.getInstance().getTokenProvider();
    }

    public static ConnectionProvider getSessionManager() {
        return ApiProxy.getInstance().getConnectionProvider();
    }
}
