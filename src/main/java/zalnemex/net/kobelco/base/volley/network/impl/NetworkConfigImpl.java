/*
 * Supplies request settings for the app's network layer: the application context, a fixed base
 * URL, a connect timeout and the headers each request carries. addHeaders fills the caller's map
 * with the stored session cookie, a timestamp, client info, app version and gzip acceptance. It
 * also keeps that same map so getHeaders can hand it back later.
 */
package zalnemex.net.kobelco.base.volley.network.impl;

import android.content.Context;
import android.os.Build;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zalnemex.net.kobelco.app.KobelcoApp;
import zalnemex.net.kobelco.base.util.CommonUtil;
import zalnemex.net.kobelco.base.volley.network.MNetworkConfigInterface;

public class NetworkConfigImpl implements MNetworkConfigInterface {
	/**
	 * Null until addHeaders runs; each later call replaces it with the map just filled.
	 */
	Map<String, String> headers;

	public NetworkConfigImpl() {

	}

	@Override
	public Context getContext() {
		return KobelcoApp.getInstance();
	}

	@Override
	public Map<String, String> addHeaders(Map<String, String> headers) {
		// The session id is read fresh from the "Login" preferences on every call, so a newly
		// saved JSESSIONID is used by the next request.
		String cookie = "JSESSIONID=" +  KobelcoApp.getInstance().getSharedPreferences("Login",Context.MODE_PRIVATE).getString("JSESSIONID","");
		headers.put("cookie", cookie);
		headers.put("X-Requested-With", "JSONHttpRequest");
		
		String timestamps = CommonUtil.getTimestamps();
		String currentVersion = CommonUtil
				.getAppVersionName(KobelcoApp.getInstance());
		
		headers.put("ts", timestamps);
		headers.put("clientinfo", getClientInfo());
		headers.put("appversion", currentVersion);
		headers.put("Accept-Encoding", "gzip");
		// only header names are printed, the session cookie stays out of the log
		System.out.println("headers -> " + headers.keySet());
		this.headers = headers;
		return headers;
	}
	/**
	 * Builds a small JSON string, for example {"client":"Android","version":"10"} on a device
	 * whose release string is "10".
	 */
	public static String getClientInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("client", "Android");
			json.put("version", Build.VERSION.RELEASE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	public String getBaseUrl() {
		// Same string as ServerConfig.API, so a change of host has to be made in both places.
		return "https://api.fleet-service.example/KobApiSng/api/kob/";
	}

	@Override
	public int getConnectTimeOut() {
		// 20 * 1000 = 20000, which is twenty seconds when read as milliseconds.
		return 20 * 1000;
	}

}
