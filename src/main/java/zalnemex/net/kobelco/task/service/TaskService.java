package zalnemex.net.kobelco.task.service;

import java.util.List;

import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.task.entity.PartsCheckBean;
import zalnemex.net.kobelco.task.model.FaultParamsModel;
import zalnemex.net.kobelco.task.model.UploadCheckReport;
import zalnemex.net.kobelco.task.model.UploadRepairReport;

/**
 * Every call except isThreeGuarantees returns nothing and delivers its result through the
 * ServiceBackObjectListener. Callers must handle success and failure inside that callback.
 * endWorkLog is overloaded: the short form takes only the account and the order number.
 */
public interface TaskService {
    /**
     * 故障代码树查询
     *
     * @param backObjectListener
     */
    public void getFaultPartList(ServiceBackObjectListener backObjectListener);
//VCLTYPE
    public void getVclTypeBase(String acntid,String vcl_id, ServiceBackObjectListener backObjectListener);


    /**
     * 根据故障代码查询故障代码配置信息
     *
     * @param faultParamsModel
     * @param backObjectListener
     */
    public void getFaultList(FaultParamsModel faultParamsModel,
                             ServiceBackObjectListener backObjectListener);

    /**
     * 保存安检报告 附带图片 此步骤需要分开完成
     *
     * @param uploadCheckReport
     */
    public void uploadCheckReport(UploadCheckReport uploadCheckReport, ServiceBackObjectListener backObjectListener);

    /**
     * 开始作业
     *
     * @param acntid
     * @param userid
     * @param svcc_id
     * @param svco_id
     * @param log_id
     * @param status
     * @param lo
     * @param la
     * @param pstndes
     * @param oprttime
     * @param kmtype
     * @param backObjectListener
     */
    public void startArrive(String acntid, String userid,
                            String svcc_id, String svco_id, String log_id,
                            String status, String lo, String la,
                            String pstndes, String oprttime,int kmtype,
                            ServiceBackObjectListener backObjectListener);

    /**
     * 零件扫码
     *
     * @param acntid
     * @param qrcode           零件条码
     * @param longitude
     * @param latitude
     * @param backObjectListener
     */
    public void scanPartQR(String acntid, String qrcode, double longitude,
                           double latitude, ServiceBackObjectListener backObjectListener);

    /**
     * Detail of a repair report for one work log id, delivered through the listener.
     */
    public void getRepairReportDetail(String log_id, ServiceBackObjectListener backObjectListener);


    public void uploadRepairReport(UploadRepairReport uploadRepairReport,
                                   ServiceBackObjectListener backObjectListener);

    /**
     * @param svcc_id 工单号
     */
    public void getServiceProcess(String acntid, String svcc_id, String userid,
                                  ServiceBackObjectListener backObjectListener);

    /**
     * @param svcc_id 工單號
     *               根據工單查詢工時。详情界面的”维修进程”
     */
    public void getWorkLogList(String acntid, String svcc_id,
                               ServiceBackObjectListener backObjectListener);

    /**
     * Parts for one work log entry, looked up by the work log id together with time_line.
     */
    public void getWorkLog_PartsList(String log_id, String time_line,
                                     ServiceBackObjectListener backObjectListener);

    /**
     * 零件提领站获取所在位置 的 ID
     *
     * @param Location
     * @param backObjectListener
     */
    public void getLocationListInfo(String Location, ServiceBackObjectListener backObjectListener);

    /**
     * 结束提交零件
     *
     * @param acntid
     * @param log_id
     * @param svcc_state
     * @param partsCheckBeanList
     * @param partsfee
     * @param runkm
     * @param partsKey
     * @param partsCheckBean
     * @param backObjectListener
     */
    public void endWorkLog(String acntid, String log_id, String svcc_state,
                           List<PartsCheckBean> partsCheckBeanList, String partsfee, String runkm,
                           String partsKey, PartsCheckBean partsCheckBean,
                           ServiceBackObjectListener backObjectListener);

    /**
     * 查询零件信息
     *
     * @param acntid
     * @param parttypeid
     * @param partname
     * @param page
     * @param backObjectListener
     */
    public void getPartList(String acntid, String parttypeid, String partname,
                            int page, ServiceBackObjectListener backObjectListener);

    /**
     * 结束作业
     *
     * @param acntid
     * @param log_id
     * @param backObjectListener
     */
    public void endWorkLog(String acntid, String log_id,
                           ServiceBackObjectListener backObjectListener);

    /**
     * 验证是否A3售后服务三保服务单
     *
     * @param mrmodel
     */
    public boolean isThreeGuarantees(String mrmodel);

    /**
     * 查询作业安检报告单
     * @param checkId
     * @param backObjectListener
     */
    void getCheckReportDetail(String checkId, ServiceBackObjectListener backObjectListener);

    //获取a3退回的报告
    void getuploadLogRepair(String jsonString, ServiceBackObjectListener backObjectListener);

    //检索我的维修接口
    void getWorkOrderList(String acntid,String userid,String vcl_clnt, String svcc_type, int page,
                          ServiceBackObjectListener backObjectListener);

    //获取零件信息
    void getSvcGetParts(String svccNo, ServiceBackObjectListener backObjectListener);
}
