/*
 * Sends the app's HTTP requests through OkHttpUtils and turns each reply into a CommonResult for a
 * NetworkListener. requestPost turns the caller's map values into strings, then either sends a
 * form POST or uploads one multipart POST per file; requestget sends a GET to a caller-given URL.
 * Every send first checks the config set by setConfig and the device's connectivity. POST replies
 * are judged by a nested status code and GET replies by a boolean status, while transport errors
 * report code -1. A single shared instance holds the config, and setCertificates swaps the
 * OkHttpUtils client used by all later requests.
 */
package zalnemex.net.kobelco.okhttp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.CommonUtil;
import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.MNetworkConfigInterface;
import zalnemex.net.kobelco.base.volley.network.listener.NetworkListener;
import zalnemex.net.kobelco.base.volley.network.model.CommonResult;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.ui.LoginActivity;
import zalnemex.net.kobelco.views.TipDialog;

/**
 * 网络请求管理
 */
public class RequestManager {
    /**
     * Milliseconds; applied as both connect and read timeout, but only in the list-based multipart
     * upload, while the other requests keep the client's own timeouts.
     */
    private final int CONNTIME = 10000;
    private Handler okHttpHandler;
    private static final String BASE_URL = "http://localhost:26571/api/kob";
    // 服务器地址：每次请求时读系统属性 kobelco.server（如本机的后台替身），默认为原地址
    static String serverUrl() { return System.getProperty("kobelco.server", "https://api.machinegps.example/GpsApi/api/app/"); }
    private static final String TAG = RequestManager.class.getSimpleName();
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    // 请求类型
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST_JSON = 1;
    public static final int TYPE_POST_FORM = 2;
    public NetworkListener callBack;
    private static volatile RequestManager mInstance;
    private MNetworkConfigInterface config;

    private static Context context;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Creates the shared instance on first call and returns it afterwards, so the config given to
     * setConfig stays visible to every later caller of getInstance.
     */
    public static RequestManager getInstance() {
        if (mInstance == null) {
            mInstance = new RequestManager();
        }
        return mInstance;
    }

    /**
     * 设置证书
     */
    public void setCertificates(InputStream... certificates) {
        // Any failure while reading certificates or building the SSL context is only printed, and
        // initClient is then never reached, so the client already in use stays in place.
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initialises an empty key store; entries cannot be added to a key
            // store that was never loaded.
            keyStore.load(null);
            int index = 0;
            // Decode the certificates of the remote server (including any intermediate certificates)
            for (InputStream certificate : certificates) {
                // Aliases follow argument order, so three streams become entries "0", "1" and "2"
                // and none overwrites another.
                String certificateAlias = Integer.toString(index++);
                // Each stream is read into a certificate and then closed; a failure to close is
                // ignored.
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                }
            }
            // Create an SSL context that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The trust managers are built from this key store alone, so server chains are checked
            // against the given certificates, not the platform's default store.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // The client with these trusted certificates serves every request; like any
            // OkHttpUtils.initClient, this takes effect when called before the first request.
            OkHttpUtils.initClient(new OkHttpClient.Builder().sslSocketFactory(sslContext.getSocketFactory(),
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0]).build());

        } catch (Exception e) {
            // Only the stack trace is printed; the caller gets no sign that the certificates were
            // not applied.
            e.printStackTrace();
        }
    }


    /**
     * head must be non-null. Each value becomes its toString text and null becomes "", e.g.
     * {"page": 2, "name": null} turns into {"page": "2", "name": ""}. A non-null filePath list
     * sends one upload per file; otherwise a single form POST is sent.
     */
    public void requestPost(List<String> filePath, HashMap<String, ?> head, NetworkListener callBack) {
        // The services pass paramHead's HashMap<String,Object>; OkHttpUtils takes String values.
        HashMap<String, String> params = new HashMap<String, String>();
        for (java.util.Map.Entry<String, ?> e : head.entrySet()) {
            params.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
        }
        if (filePath != null) {
            requestPostJsonAndFile(filePath, params, callBack);
        } else {
            requestPostJson(params, callBack);

        }
    }

    /**
     * The caller supplies the full URL; the reply is judged by the boolean-status rule in
     * successCallBackGetLocation, not by the status-code rule used for POSTs.
     */
    public void requestget(String url, HashMap<String, String> params, NetworkListener callBack) {
        requestGetJson(url, params, callBack);
    }


    /**
     * 添加头文件信息
     */
    private Request.Builder addHeaders() {
        // Returns a builder with fixed client headers: platform "2", the device model and OS
        // release from Build, and a fixed app version string.
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("platform", "2")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", "3.2.0");
    }


    /**
     * Expects a JSON object with a "status" object holding "code" and "detail"; the listener
     * receives a CommonResult plus the raw body in every branch except the token-failure dialog.
     */
    private void successCallBack(String response, final NetworkListener callBack) {
        if (callBack != null) {
            JSONObject node = null;
            try {
                node = new JSONObject(response);
                JSONObject status = node.optJSONObject("status");
                String code = status == null ? "" : status.optString("code");
                String detail = status == null ? "" : status.optString("detail");
                // A missing status object or empty code is reported as NET_FAIL_PARAM, not as a
                // server code.
                if (StringUtil.isBlank(code)) {
                    callBack.onResponse(CommonResult.resultWithCode(ResultCode.NET_FAIL_PARAM), response);
                } else {
                    // Code 904 is the only case passed on with the server's detail text, e.g.
                    // {"status":{"code":"904","detail":"x"}} yields CommonResult(904, "x").
                    if (Integer.parseInt(code) == 904) {
                        callBack.onResponse(new CommonResult(Integer.parseInt(code), detail), response);
                    } else if (Integer.parseInt(code) == ResultCode.NET_FAIL_TOKEN) {
                        // With a foreground activity the token failure is handled here by a
                        // blocking dialog, and the listener is never called for this reply.
                        if (CommonUtil.getTopActivity() != null) {
                            TipDialog dialog = new TipDialog(CommonUtil.getTopActivity(), "身份验证失败，请重新登陆", new TipDialog.OnCustomDialogListener() {
                                @Override
                                public void back() {
                                    // Runs when the dialog's listener fires: login data is dropped
                                    // and every stored preference is cleared, but the agreement
                                    // flag and protocol version are read first and written back
                                    // only when the agreement had been read.
                                    KobelcoSharePreference.getInstance().remove("login_info");
                                    boolean ifReadAgree = KobelcoSharePreference.getInstance().getBooleanValue("isReadAgreement");
                                    int protocols_version = KobelcoSharePreference.getInstance().getIntValue("protocols_version");
                                    KobelcoSharePreference.getInstance().clear();
                                    if (ifReadAgree) {
                                        KobelcoSharePreference.getInstance().setBooleanValue("isReadAgreement", ifReadAgree);
                                        KobelcoSharePreference.getInstance().setIntValue("protocols_version", protocols_version);
                                    }
                                    // Set after clear(), so it survives the wipe.
                                    KobelcoSharePreference.getInstance().setIntValue("firstLogin", 1);
                                    try {
                                        // Deletes the local database for this DaoConfig; a failure
                                        // is printed and the logout still goes on.
                                        DbManager db = x.getDb(BaseDao.getDaoConfig());
                                        db.dropDb();
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                    Constants.SELECTFLAG = "1";
                                    Intent intent = new Intent();
                                    intent.setClass(CommonUtil.getTopActivity(), LoginActivity.class);
                                    // The login screen is started from the current top activity
                                    // before BaseActivity.clearActivity runs.
                                    CommonUtil.getTopActivity().startActivity(intent);
                                    BaseActivity.clearActivity();
                                }
                            });
                            dialog.show();
                            // Not cancelable, so the back key or a touch outside cannot dismiss
                            // it.
                            dialog.setCancelable(false);
                        } else {
                            // Without a foreground activity, the token-failure code reaches the
                            // listener like any other code.
                            callBack.onResponse(CommonResult.resultWithCode(Integer.parseInt(code)), response);
                        }
                    } else {
                        // All other codes are mapped by CommonResult.resultWithCode, with the raw
                        // body passed along.
                        callBack.onResponse(CommonResult.resultWithCode(Integer.parseInt(code)), response);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not a JSON object is reported as NET_FAIL_PARAM, with the raw
                // text as the second argument.
                callBack.onResponse(CommonResult.resultWithCode(ResultCode.NET_FAIL_PARAM), response);
            }
        }
    }


    /**
     * optBoolean yields false when "status" is missing or not a boolean, so {"status":true} gives
     * NET_OK while {"data":1} or {"status":"no"} gives NET_FAIL_PARAM.
     */
    private void successCallBackGetLocation(String response, final NetworkListener callBack) {
        if (callBack != null) {
            JSONObject node = null;
            try {
                node = new JSONObject(response);
                boolean status = node.optBoolean("status");
                if (!status) {
                    callBack.onResponse(CommonResult.resultWithCode(ResultCode.NET_FAIL_PARAM), response);
                } else {
                    callBack.onResponse(CommonResult.resultWithCode(ResultCode.NET_OK), response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callBack.onResponse(CommonResult.resultWithCode(ResultCode.NET_FAIL_PARAM), response);
            }
        }
    }

    /**
     * Transport errors share code -1 with the offline case; listeners can tell them apart because
     * this case passes a message text and the offline case passes null.
     */
    private void failedCallBack(final NetworkListener callBack) {

        if (callBack != null) {
            callBack.onResponse(CommonResult.resultWithCode(-1), "无法连接服务器");
        }
    }


    /**
     * Sends a separate POST for each path, each carrying the file under field "img" plus the same
     * params, so the listener is called once per file in completion order; an empty list sends
     * nothing and calls nothing.
     */
    private void requestPostJsonAndFile(List<String> filePath, HashMap<String, String> paramsMap, final NetworkListener callBack) {

        // When offline, the listener gets code -1 with a null body and no request is made.
        if (!isNetworkAvailable()) {

            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(-1), null);
            return;
        }
        // Without a config no request is sent and the listener is not called.
        if (config == null) {

            return;
        }
        for (int i = 0; i < filePath.size(); i++) {
            File file = new File(filePath.get(i));
            OkHttpUtils
                    .post()
                    .addFile("img", file.getName(), file)
                    .url(serverUrl())
                    .params(paramsMap).id(Constants.HTTP)
                    .build().connTimeOut(CONNTIME)
                    .readTimeOut(CONNTIME)

                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            failedCallBack(callBack);
                            Log.e(TAG, e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            successCallBack(response, callBack);
                        }
                    });
        }
    }

    /**
     * Single-file variant of the upload: the same field name, URL and reply handling, but without
     * explicit timeouts.
     */
    private void requestPostJsonAndFile(String filePath, HashMap<String, String> paramsMap, final NetworkListener callBack) {

        if (!isNetworkAvailable()) {

            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(-1), null);
            return;
        }
        if (config == null) {

            return;
        }
        File file = new File(filePath);
        OkHttpUtils
                .post()
                .addFile("img", file.getName(), file)
                .url(serverUrl())
                .params(paramsMap).id(Constants.HTTP)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        failedCallBack(callBack);
                        Log.e(TAG, e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        successCallBack(response, callBack);

                    }
                });
    }

    /**
     * Params go as form fields to the address from serverUrl, read at send time, and the reply is
     * judged by the status-code rule.
     */
    private void requestPostJson(HashMap<String, String> paramsMap, final NetworkListener callBack) {
        if (!isNetworkAvailable()) {
            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(-1), null);
            return;
        }
        if (config == null) {

            return;
        }
        // Logs the params and URL before sending.
        Log.i("paramsMap", "paramsMap==" + paramsMap + ";;" + serverUrl());
        OkHttpUtils
                .post()
                .url(serverUrl())
                .params(paramsMap).id(Constants.HTTP)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        failedCallBack(callBack);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", "response==" + response);
                        successCallBack(response, callBack);
                    }
                });
    }


    /**
     * OkHttpUtils adds the params to the given URL as a query string.
     */
    private void requestGetJson(String url, HashMap<String, String> paramsMap, final NetworkListener callBack) {

        if (!isNetworkAvailable()) {

            if (callBack != null)
                callBack.onResponse(CommonResult.resultWithCode(-1), null);
            return;
        }
        if (config == null) {
            return;
        }
        // Logs the params and URL before sending.
        Log.i("paramsMap", "paramsMap==" + paramsMap + ";;" + url);
        OkHttpUtils
                .get()
                .url(url)
                .params(paramsMap).id(Constants.HTTP)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        failedCallBack(callBack);
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", "response==" + response);
                        // GET replies use the boolean-status rule rather than the status-code
                        // rule.
                        successCallBackGetLocation(response, callBack);
                    }
                });

    }

    /**
     * Returns false when no config is set or the connectivity service cannot be obtained;
     * otherwise true if the active network, or failing that any listed network, is CONNECTED.
     */
    public boolean isNetworkAvailable() {
        if (config == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) config.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {

            Log.e("Net", "Couldn't get connectivity manager");
        } else {
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                return true;


            } else {
                // Fallback when no active network is connected: the first connected entry found
                // returns true.
                NetworkInfo[] allNetworkInfo = connectivity.getAllNetworkInfo();
                if (allNetworkInfo != null) {

                    for (int i = 0; i < allNetworkInfo.length; i++) {
                        if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }

    /**
     * Must be called before any request, since the config's context is used for the connectivity
     * check and a null config stops every send.
     */
    public void setConfig(MNetworkConfigInterface config) {
        this.config = config;
    }

}
