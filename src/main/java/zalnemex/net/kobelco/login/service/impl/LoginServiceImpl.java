/*
 * Builds each request from ServiceManager.paramHead for an interface key, serializes the call's
 * own fields with Gson into one "data" string, and posts it through RequestManager. login parses
 * the response into LoginInfo only on NET_OK and otherwise passes null, along with the code and
 * description. setGesture takes account and user ids from the saved login and, after NET_OK,
 * writes the new gesture back into the saved login so local state matches the server.
 */
package zalnemex.net.kobelco.login.service.impl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.NetworkListener;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.base.volley.network.model.CommonResult;
import zalnemex.net.kobelco.base.util.KeyInterface;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.login.service.LoginService;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.okhttp.RequestManager;

/**
 * 登录服务。参数经Gson序列化后放在"data"中
 */
public class LoginServiceImpl implements LoginService {

    /**
     * 用户名、密码为空时为token登录（token随paramHead发送）
     */
    @Override
    public void login(String userName, String passWord, String channelId, int appType, final ServiceBackObjectListener serviceBack) {
        // The map is later cast to HashMap for requestPost, so paramHead must return a HashMap.
        Map<String, Object> params = ServiceManager.getInstance().paramHead(KeyInterface.LOGIN);
        Map<String, Object> data = new HashMap<>();
        // Gson leaves out null values by default, so a token login with null credentials sends no
        // username or password keys.
        data.put("username", userName);
        data.put("password", passWord);
        data.put("channelid", channelId);
        data.put("apptype", appType);
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                LoginInfo info = null;
                // Any code other than NET_OK leaves info null.
                if (result.getCode() == ResultCode.NET_OK) {
                    info = new Gson().fromJson(response.toString(), LoginInfo.class);
                    // 手势密码"0"与""同为未设置
                    if (info.getData() != null && (info.getData().getGesture() == null || info.getData().getGesture().equals("0"))) {
                        info.getData().setGesture("");
                    }
                }
                if (serviceBack != null) {
                    // The listener gets the code and description on failure as well; with a null
                    // listener the result is dropped.
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), info);
                }
            }
        });
    }

    @Override
    public void setGesture(final String gesture, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead(KeyInterface.SETGESTURE);
        Map<String, Object> data = new HashMap<>();
        // A saved login must exist, since it supplies both ids.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        data.put("acntid", loginInfo.getData().getAcntid());
        data.put("userid", loginInfo.getData().getUserid());
        data.put("gesture", gesture);
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                // 成功后同步本地保存的手势密码
                if (result.getCode() == ResultCode.NET_OK) {
                    // The login is re-read at response time rather than reusing the earlier copy,
                    // so anything saved in between is kept.
                    LoginInfo info = KobelcoSharePreference.getInstance().getLoginInfo();
                    if (info != null) {
                        // Stored as passed, so "" saved here reads back as off through getGesture.
                        info.getData().setGesture(gesture);
                        KobelcoSharePreference.getInstance().saveLoginInfo(info);
                    }
                }
                if (serviceBack != null) {
                    // The raw response is passed on unparsed.
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }
}
