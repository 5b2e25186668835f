package zalnemex.net.kobelco.login.service;

import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 登录服务接口
 */
public interface LoginService {
    /**
     * 登录。用户名和密码都为空时，用本地保存的token重新登录。成功时返回LoginInfo
     *
     * @param channelId 推送通道id（可为空）
     * @param appType   区分版本（Constants.APP_TYPE）
     */
    void login(String userName, String passWord, String channelId, int appType, ServiceBackObjectListener serviceBack);

    /**
     * 设置手势密码，""为关闭
     */
    void setGesture(String gesture, ServiceBackObjectListener serviceBack);
}
