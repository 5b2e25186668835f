package zalnemex.net.kobelco.form.service;

import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;

/**
 * 图表服务接口
 */
public interface FormService {
    /**
     * 图表地址获取
     * @param sType
     * @param year
     * @param month
     * @param userid
     * @param svcproperty
     * @param serviceBack
     */
    void getDiagramUrl(String sType, String year, String month, String userid, String svcproperty,ServiceBackObjectListener serviceBack);

    /**
     * 服务经理信息获取
     */
    void getServiceManager(ServiceBackObjectListener serviceBack);
}
