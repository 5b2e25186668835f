package zalnemex.net.kobelco.customermanager.service;

import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.customermanager.model.EvaluateParamsModel;
import zalnemex.net.kobelco.customermanager.model.WorkOrderParamsModel;

/**
 * 客户工单服务接口
 */
public interface CustomerManagerService {
    /**
     * 客户新建点检、报修工单，返回原始JSON字符串（data.svcc_id）
     */
    void CreateWorkOrder(WorkOrderParamsModel model, ServiceBackObjectListener serviceBack);

    /**
     * 客户预约待确认的点检工单：修改点检类型、期望日期、上下午
     */
    void confirmComplain(String acntid, String svcc_id, String matntype, String h_date, String am_pm, ServiceBackObjectListener serviceBack);

    /**
     * 获取服务调查问题，成功时返回QuestionsInfoModel
     */
    void getQuestion(ServiceBackObjectListener serviceBack);

    /**
     * 提交服务评价
     */
    void setEvaluate(EvaluateParamsModel model, ServiceBackObjectListener serviceBack);

    /**
     * 删除工单（拒绝、无需派工、用户取消的工单），失败时返回原始JSON字符串（data.fail_msg）
     */
    void deleteComplain(String acntid, String svcc_id, ServiceBackObjectListener serviceBack);

    /**
     * 取消投诉（待确认的工单），失败时返回原始JSON字符串（data.fail_msg）
     */
    void cancelComplain(String acntid, String svcc_id, ServiceBackObjectListener serviceBack);
}
