/*
 * Sends the account-related requests of the my-section to the server and hands each reply to the
 * caller's listener. Each request starts from the header map that ServiceManager builds for a
 * method key. It adds a "data" entry holding the Gson JSON of the method's fields and goes out
 * through RequestManager's requestPost. Most methods build their fields on top of account() and
 * send them with post(), which forwards the raw response. checkVersion parses the reply into
 * CheckInfo, while setUserImg and updateMobile also write the new avatar or mobile into the stored
 * login info before calling back.
 */
package zalnemex.net.kobelco.my.service.impl;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import zalnemex.net.kobelco.base.util.KeyInterface;
import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.NetworkListener;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.base.volley.network.model.CommonResult;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.CheckInfo;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.my.service.MyService;
import zalnemex.net.kobelco.okhttp.RequestManager;

/**
 * 我的服务。acntid、userid取自本地登录信息，参数经Gson序列化后放在"data"中
 */
public class MyServiceImpl implements MyService {

    @Override
    public void checkVersion(final ServiceBackObjectListener serviceBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("version", Constants.VERSION);
        data.put("apptype", Constants.APP_TYPE);
        Map<String, Object> params = ServiceManager.getInstance().paramHead(KeyInterface.CHECKVERSION);
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                // The body is parsed into CheckInfo only when the code is NET_OK; on any other
                // code the listener gets null as the object, alongside the code and description.
                CheckInfo checkInfo = result.getCode() == ResultCode.NET_OK ? new Gson().fromJson(response.toString(), CheckInfo.class) : null;
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), checkInfo);
                }
            }
        });
    }

    @Override
    public void logout(ServiceBackObjectListener serviceBack) {
        post(KeyInterface.LOGOUT, account(), serviceBack);
    }

    @Override
    public void setUserImg(String filePath, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead(KeyInterface.SETUSERIMG);
        // The form fields carry only the account ids; the image itself goes in as a one-element
        // path list, in the slot where the other requests pass null.
        params.put("data", new Gson().toJson(account()));
        List<String> paths = new ArrayList<>();
        paths.add(filePath);
        RequestManager.getInstance().requestPost(paths, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                // 返回新头像地址时更新本地登录信息
                if (result.getCode() == ResultCode.NET_OK && response != null) {
                    try {
                        // Expects a body shaped like {"data":{"user_img":"..."}}; optString yields
                        // an empty string when the key is missing, and the blank check then skips
                        // the update.
                        String url = new JSONObject(response.toString()).getJSONObject("data").optString("user_img");
                        if (StringUtils.isNotBlank(url)) {
                            LoginInfo info = KobelcoSharePreference.getInstance().getLoginInfo();
                            info.getData().setUser_img(url);
                            KobelcoSharePreference.getInstance().saveLoginInfo(info);
                        }
                    } catch (Exception e) {
                        // A body that is not JSON or lacks "data", or an error while rewriting the
                        // stored info, is printed and swallowed, so the listener below is still
                        // called.
                        e.printStackTrace();
                    }
                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }

    @Override
    public void getMsgTypeListCount(ServiceBackObjectListener serviceBack) {
        post(KeyInterface.GETMSGTYPELISTCOUNT, account(), serviceBack);
    }

    @Override
    public void updatePwd(String oldPwd, String newPwd, ServiceBackObjectListener serviceBack) {
        // account() returns a fresh map on each call, so adding fields here does not leak into
        // other requests.
        Map<String, Object> data = account();
        data.put("oldpwd", oldPwd);
        data.put("newpwd", newPwd);
        post(KeyInterface.UPDATEPWD, data, serviceBack);
    }

    @Override
    public void getValidCode(String mobile, ServiceBackObjectListener serviceBack) {
        Map<String, Object> data = account();
        data.put("mobile", mobile);
        post(KeyInterface.GETVALIDCODE, data, serviceBack);
    }

    @Override
    public void updateMobile(final String mobile, String validCode, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> data = account();
        data.put("mobile", mobile);
        data.put("validcode", validCode);
        // Wraps the caller's listener so the stored login info already holds the new number by the
        // time the caller is told of success.
        post(KeyInterface.UPDATEMOBILE, data, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object object) {
                if (result.isSuccess()) {
                    LoginInfo info = KobelcoSharePreference.getInstance().getLoginInfo();
                    info.getData().setUser_mobile(mobile);
                    KobelcoSharePreference.getInstance().saveLoginInfo(info);
                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(result, object);
                }
            }
        });
    }

    @Override
    public void getMsgList(String msgtype, int page, ServiceBackObjectListener serviceBack) {
        Map<String, Object> data = account();
        data.put("msgtype", msgtype);
        data.put("page", page);
        // The page size is sent explicitly; MessageCenterActivity compares a reply's length
        // against the same constant to tell that it has reached the last page.
        data.put("page_size", Constants.PAGESIZE);
        post(KeyInterface.GETMSGLIST, data, serviceBack);
    }

    @Override
    public void deleteMsg(String msgid, ServiceBackObjectListener serviceBack) {
        Map<String, Object> data = account();
        data.put("msgid", msgid);
        post(KeyInterface.DELETEMSG, data, serviceBack);
    }

    /**
     * 当前账号的acntid、userid
     */
    private Map<String, Object> account() {
        // With no stored login info, or info without data, the map stays empty and the request
        // goes out without acntid and userid.
        Map<String, Object> data = new HashMap<>();
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        if (loginInfo != null && loginInfo.getData() != null) {
            data.put("acntid", loginInfo.getData().getAcntid());
            data.put("userid", loginInfo.getData().getUserid());
        }
        return data;
    }

    /**
     * 发送请求，把原始返回内容交给回调
     */
    private void post(String method, Map<String, Object> data, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead(method);
        // Gson turns the map into a JSON object string; for deleteMsg it holds acntid, userid and
        // msgid.
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                // The response object is passed on untouched, so callers parse it themselves.
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }
}
