/*
 * Lists what a network client needs from its setup: a Context, request headers, a base URL and a
 * connect timeout.
 */
package zalnemex.net.kobelco.base.volley.network;

import android.content.Context;

import java.util.Map;

/**
 * 网络请求配置
 */
public interface MNetworkConfigInterface {

    Context getContext();

    Map<String, String> addHeaders(Map<String, String> headers);

    Map<String, String> getHeaders();

    String getBaseUrl();

    int getConnectTimeOut();
}
