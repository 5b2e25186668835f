/*
 * Declares manager operations in callback style: every method returns void and delivers its
 * outcome later through the given ServiceBackObjectListener. ManagerServiceImpl implements each
 * call by posting a request and passing the listener a ServiceResult with the code and
 * description, plus a parsed model, the raw response or null.
 */
package zalnemex.net.kobelco.manager.service;

import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.manager.model.CheckModel;
import zalnemex.net.kobelco.manager.model.ManagerParamModel;

@SuppressWarnings("all")
public interface ManagerService {
    /**
     * 获取列表
     *
     * @param serviceBack
     */
    void selectListByCondition(ServiceBackObjectListener serviceBack);

    void getManagerList(ManagerParamModel managerParamModel, ServiceBackObjectListener serviceBack);//设备管理列表查询


    /**
     * The implementation treats vcl_no as free search text, sends it under the key vcl_clnt, and
     * fixes the page size at 20.
     */
    void searchVcl_No(int page, String vcl_no, ServiceBackObjectListener serviceBack);//查询设备上传设备使用

    void getMaintainCycle(String vcl_id, ServiceBackObjectListener serviceBack);//每月设备保养周期

    void cancelWorkOrder(String userid, String acntid, String svco_id, String reason, ServiceBackObjectListener serviceBackObjectListener);//取消工单

    void confirmRefuseAddNoWork(String svcc_id, String settype, String rejectdes, ServiceBackObjectListener serviceBackObjectListener);//确认、拒绝、呼叫无人车

    void createWorkOrder(CheckModel checkModel, ServiceBackObjectListener serviceBack);//创建工单

    void selectServicePerson(String acntid, String saleid, String vcl_id, String user_name, ServiceBackObjectListener serviceBackObjectListener);//查询服务人员

    void AuditLog(String acntid, String userid, String log_id, String audit_status, String reject_reason, ServiceBackObjectListener serviceBackObjectListener);//设备管理的申请修改审核

    void getNearVclList(String acntid,String vcl_la, String vcl_lo,ServiceBackObjectListener serviceBackObjectListener);//附近50KM车辆接口
}
