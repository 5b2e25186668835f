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
    public void getVclTypeBase(String acntId,String parenttypeid, ServiceBackObjectListener backObjectListener);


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
     * @param loginAcntCd     登录用户
     * @param svccNo          服务单号
     * @param authCd          操作用户的关联机构（并空可）；
     * @param arrivalTime     到达时间
     * @param arrivalPosition 到达服务地点的位置坐标
     * @param arrivalLat      定位LAT
     * @param arrivalLon      定位LON
     * @param contractName    联系人姓名
     * @param contractTel     联系人电话
     * @param workerFlag      到达故障现场时，维修人员是否已到达；
     * @param arriveType      到达地点类型
     * @param backObjectListener
     */
    public void startArrive(String loginAcntCd, String svccNo,
                            String authCd, String arrivalTime, String arrivalPosition,
                            String arrivalLat, String arrivalLon, String contractName,
                            String contractTel, String workerFlag,int arriveType,
                            ServiceBackObjectListener backObjectListener);

    /**
     * 零件扫码
     *
     * @param svccNo           工单号
     * @param partId           零件条码
     * @param checkTemp        班保时验证结果，服务单维修类型为1时是，尤其重要
     * @param checkResult      零件条码验证结果
     * @param backObjectListener
     */
    public void scanPartQR(String svccNo, String partId, double checkTemp,
                           double checkResult, ServiceBackObjectListener backObjectListener);

    /**
     * Detail of a repair report for one service order number, delivered through the listener.
     */
    public void getRepairReportDetail(String svccNo, ServiceBackObjectListener backObjectListener);


    public void uploadRepairReport(UploadRepairReport uploadRepairReport,
                                   ServiceBackObjectListener backObjectListener);

    /**
     * @param svccNo 工单号
     */
    public void getServiceProcess(String svccNo, String acntID, String flag,
                                  ServiceBackObjectListener backObjectListener);

    /**
     * @param svccNo 工單號
     *               根據工單查詢工時。详情界面的”维修进程”
     */
    public void getWorkLogList(String svccNo, String acntId,
                               ServiceBackObjectListener backObjectListener);

    /**
     * Parts for one work log entry, looked up by the work log id together with the service order
     * number.
     */
    public void getWorkLog_PartsList(String workeLogId, String svccNo,
                                     ServiceBackObjectListener backObjectListener);

    /**
     * 零件提领站获取所在位置 的 ID
     *
     * @param acntId
     * @param backObjectListener
     */
    public void getLocationListInfo(String acntId, ServiceBackObjectListener backObjectListener);

    /**
     * 结束提交零件
     *
     * @param acntId
     * @param svcNo
     * @param workId
     * @param mobipartlist
     * @param sellAddr
     * @param endTime
     * @param remark
     * @param param_svc_parts
     * @param backObjectListener
     */
    public void endWorkLog(String acntId, String svcNo, String workId,
                           List<PartsCheckBean> mobipartlist, String sellAddr, String endTime,
                           String remark, PartsCheckBean param_svc_parts,
                           ServiceBackObjectListener backObjectListener);

    /**
     * 查询零件信息
     *
     * @param acntId
     * @param pagerSize
     * @param partno
     * @param pageIndex
     * @param backObjectListener
     */
    public void getPartList(String acntId, String pagerSize, String partno,
                            int pageIndex, ServiceBackObjectListener backObjectListener);

    /**
     * 结束作业
     *
     * @param acntId
     * @param svcNo
     * @param backObjectListener
     */
    public void endWorkLog(String acntId, String svcNo,
                           ServiceBackObjectListener backObjectListener);

    /**
     * 验证是否A3售后服务三保服务单
     *
     * @param svccNo 当前工单
     */
    public boolean isThreeGuarantees(String svccNo);

    /**
     * 查询作业安检报告单
     * @param checkId
     * @param backObjectListener
     */
    void getCheckReportDetail(String checkId, ServiceBackObjectListener backObjectListener);

    //获取a3退回的报告
    void getuploadLogRepair(String svccNo, ServiceBackObjectListener backObjectListener);

    //检索我的维修接口
    void getWorkOrderList(String currenturl,String factType,String state, String voclkey, int currPage,
                          ServiceBackObjectListener backObjectListener);

    //获取零件信息
    void getSvcGetParts(String svccNo, ServiceBackObjectListener backObjectListener);
}
