package zalnemex.net.kobelco.my.service;

import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 我的服务接口
 */
public interface MyService {
    /**
     * 检查版本，成功时返回CheckInfo
     */
    void checkVersion(ServiceBackObjectListener serviceBack);

    /**
     * 退出登录，无论成功与否都回调
     */
    void logout(ServiceBackObjectListener serviceBack);

    /**
     * 上传头像
     */
    void setUserImg(String filePath, ServiceBackObjectListener serviceBack);

    /**
     * 各类未读消息数，返回原始JSON字符串
     */
    void getMsgTypeListCount(ServiceBackObjectListener serviceBack);

    /**
     * 修改密码
     */
    void updatePwd(String oldPwd, String newPwd, ServiceBackObjectListener serviceBack);

    /**
     * 获取短信验证码
     */
    void getValidCode(String mobile, ServiceBackObjectListener serviceBack);

    /**
     * 修改绑定手机号
     */
    void updateMobile(String mobile, String validCode, ServiceBackObjectListener serviceBack);

    /**
     * 消息列表（每页20条），返回原始JSON字符串
     *
     * @param msgtype "1"故障消息，""全部
     */
    void getMsgList(String msgtype, int page, ServiceBackObjectListener serviceBack);

    /**
     * 删除消息
     */
    void deleteMsg(String msgid, ServiceBackObjectListener serviceBack);
}
