/*
 * Implements the task service by turning each call into one request to the backend and reporting
 * the outcome through a ServiceBackObjectListener. Most methods start from the common head that
 * ServiceManager.paramHead builds for an operation name. They put a separate field map into that
 * head under "data" as a JSON string, so the payload travels as text inside the request rather
 * than as nested objects, and post it with RequestManager. Each callback wraps the result code and
 * description in a ServiceResult, and some also parse the body with Gson, but only when the code
 * equals ResultCode.NET_OK. getLocationListInfo differs: it sends a GET to a separate reverse
 * geocoding service.
 */
package zalnemex.net.kobelco.task.service.impl;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.NetworkListener;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.base.volley.network.model.CommonResult;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.okhttp.RequestManager;
import zalnemex.net.kobelco.task.entity.PartsCheckBean;
import zalnemex.net.kobelco.task.model.CheckDetailResultModel;
import zalnemex.net.kobelco.task.model.FaultParamsModel;
import zalnemex.net.kobelco.task.model.FaultPartThreeMenu;
import zalnemex.net.kobelco.task.model.FaultServiceBackListModel;
import zalnemex.net.kobelco.task.model.RepairDetailResultModel;
import zalnemex.net.kobelco.task.model.TaskModel;
import zalnemex.net.kobelco.task.model.UploadCheckReport;
import zalnemex.net.kobelco.task.model.UploadRepairReport;
import zalnemex.net.kobelco.task.model.VclBaseModel;
import zalnemex.net.kobelco.task.service.TaskService;

/**
 * Every method returns void right after handing its request to RequestManager, so outcomes reach
 * callers only through the listener's onServiceBackObject. The class holds no per-call state.
 * getCheckReportDetail, getRepairReportDetail and getWorkLog_PartsList read the account id from
 * the LoginInfo stored in KobelcoSharePreference, so a login must have been saved before they are
 * called.
 */
public class TaskServiceImpl implements TaskService {
    /**
     * Log tag used only by the LogUtil call in the parts-settlement endWorkLog overload.
     */
    public static final String TAG = "TaskServiceImpl";

    /**
     * Reports arrival for the StartArrive operation, sending the ids, status, position strings
     * (lo, la and the description pstndes) and operation time exactly as given. Any response body
     * is ignored, so the listener receives only the ServiceResult and its object argument is
     * always null.
     */
    @Override
    public void startArrive(String acntid, String userid, String svcc_id, String svco_id, String log_id, String status,
                            String lo, String la, String pstndes, String oprttime, int kmtype, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("StartArrive");

        Map<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("userid", userid);
        data.put("svcc_id", svcc_id);
        data.put("svco_id", svco_id);
        data.put("log_id", log_id);
        data.put("status", status);
        data.put("lo", lo);
        data.put("la", la);
        data.put("pstndes", pstndes);
        data.put("oprttime", oprttime);
        // A kmtype of 0 is sent as an empty string instead of the number, so 0 never reaches the
        // server as a value. For example, kmtype 2 serializes as "kmtype":2 inside the data JSON,
        // while kmtype 0 serializes as "kmtype":"".
        if (kmtype != 0) {
            data.put("kmtype", kmtype);

        } else {
            data.put("kmtype", "");

        }
        // The field map is serialized on its own and stored as one string under "data", while
        // params itself stays a map for the request manager.
        params.put("data", new Gson().toJson(data));
        // The cast expects paramHead to return an actual HashMap instance; any other Map
        // implementation would throw a ClassCastException here. This cast is repeated in every
        // POST in this class.
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), null);
                }
            }
        });
    }


    /**
     * Requests one page of work orders for the given account, user, vcl_clnt and svcc_type. The
     * page size is fixed at the string "20", while page goes out as a number, so page 2 produces
     * "page_size":"20","page":2 in the data JSON.
     */
    @Override
    public void getWorkOrderList(String acntid, String userid, String vcl_clnt, String svcc_type, int page, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getWorkOrderList");
        Map<String, Object> datas = new HashMap<>();
        datas.put("acntid", acntid);
        datas.put("userid", userid);
        datas.put("vcl_clnt", vcl_clnt);
        datas.put("svcc_type", svcc_type);
        datas.put("page_size", "20");
        datas.put("page", page);
        Gson gson = new Gson();
        params.put("data", gson.toJson(datas));
        String data_json = gson.toJson(params);
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                TaskModel taskModel = null;
                // The body text is parsed into a TaskModel only on NET_OK. For any other code the
                // listener receives null beside the code and description, so callers must check
                // the ServiceResult before using the model.
                if (code == ResultCode.NET_OK) {
                    Gson gson = new Gson();
                    taskModel = gson.fromJson(response.toString(), TaskModel.class);
                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), taskModel);
                }
            }
        });
    }

    /**
     * Uploads an inspection log with operation uploadLog_mainten, built from an UploadCheckReport.
     * Most fields come from getCheckReportBaseInfo(), which is called once per field and must
     * therefore not return null. The detail-check and parts lists are put in as objects, so Gson
     * writes them as nested JSON arrays inside the data string. The raw response is forwarded
     * unparsed, whatever the code.
     */
    @Override
    public void uploadCheckReport(UploadCheckReport checkReport, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("uploadLog_mainten");
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("acntid", checkReport.getAcntid());
        datas.put("userid", checkReport.getUserid());
        datas.put("svco_id", checkReport.getSvco_id());
        datas.put("log_id", checkReport.getLog_id());
        datas.put("isabnormal", checkReport.getCheckReportBaseInfo().getIsabnormal());
        datas.put("abnormaldes", checkReport.getCheckReportBaseInfo().getAbnormaldes());
        datas.put("iscomplete", checkReport.getIscomplete());
        datas.put("noreason", checkReport.getNoreason());
        datas.put("isdraft", checkReport.getIsdraft());
        datas.put("type", checkReport.getType());
        // -----------机型基础信息-----------
        datas.put("vcl_egnno", checkReport.getCheckReportBaseInfo().getVcl_egnno());
        datas.put("vcl_id", checkReport.getCheckReportBaseInfo().getVcl_id());
        datas.put("vcl_lo", checkReport.getCheckReportBaseInfo().getVcl_lo());
        datas.put("vcl_la", checkReport.getCheckReportBaseInfo().getVcl_la());
        datas.put("vcl_des", checkReport.getCheckReportBaseInfo().getVcl_des());
        datas.put("mobile_lo", checkReport.getCheckReportBaseInfo().getMobile_lo());
        datas.put("mobile_la", checkReport.getCheckReportBaseInfo().getMobile_la());
        datas.put("mobile_des", checkReport.getCheckReportBaseInfo().getMobile_des());
        datas.put("lkmman", checkReport.getCheckReportBaseInfo().getLkmman());
        datas.put("lkmmobile", checkReport.getCheckReportBaseInfo().getLkmmobile());
        datas.put("worktime", checkReport.getCheckReportBaseInfo().getWorktime());
        datas.put("checktime", checkReport.getCheckReportBaseInfo().getChecktime());
        datas.put("projecttype", checkReport.getCheckReportBaseInfo().getProjecttype());
        datas.put("worktype", checkReport.getCheckReportBaseInfo().getWorktype());
        datas.put("worktype_other", checkReport.getCheckReportBaseInfo().getWorktype_other());
        datas.put("vclchange", checkReport.getCheckReportBaseInfo().getVclchange());
        // -----------检查内容详情----------
        datas.put("detailcheck", checkReport.getDetailCheckList());
        // -----------检查内容详情-----------
        // -----------附表-----------
        datas.put("parts", checkReport.getPartModelList());
        // -----------附表-----------
        // -----------服务报告----------
        datas.put("clntopinion", checkReport.getClntopinion());

        // -----------三包需要上传的相关内容-----------
        datas.put("auditstatus", checkReport.getAuditstatus());
        datas.put("auditreason", checkReport.getAuditreason());
        // -----------三包需要上传的相关内容-----------

        datas.put("partsfee", checkReport.getCheckReportBaseInfo().getPartsfee());
        // Like partsfee on the line above, runkm is read from the base info here, whereas
        // uploadRepairReport takes partsfee and runkm from the report object itself.
        datas.put("runkm", checkReport.getCheckReportBaseInfo().getRunkm());
        // The arrival and end-of-work fields are added only when non-empty. TextUtils.isEmpty is
        // true for both null and "", so in those cases the key is left out of the JSON entirely
        // rather than sent blank.
        if (!TextUtils.isEmpty(checkReport.getArrivelo())) {
            datas.put("arrivelo", checkReport.getArrivelo());
        }
        if (!TextUtils.isEmpty(checkReport.getArrivela())) {
            datas.put("arrivela", checkReport.getArrivela());
        }
        if (!TextUtils.isEmpty(checkReport.getArrivepstndes())) {
            datas.put("arrivepstndes", checkReport.getArrivepstndes());
        }
        if (!TextUtils.isEmpty(checkReport.getArrivetime())) {
            datas.put("arrivetime", checkReport.getArrivetime());
        }
        if (!TextUtils.isEmpty(checkReport.getEndworktime())) {
            datas.put("endworktime", checkReport.getEndworktime());
        }


        Gson gson = new Gson();
        params.put("data", gson.toJson(datas));
        String json = gson.toJson(params);
        // Because data is already a string inside params, this debug log shows the data JSON
        // escaped within the outer JSON.
        Log.d("-点检日志上报串--->", json);
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }

    /**
     * Fetches one inspection log by log_id for the logged-in account, using operation
     * getWorkLog_mainten. The account id comes from the stored LoginInfo, whose getData() must be
     * non-null.
     */
    @Override
    public void getCheckReportDetail(String log_id, final ServiceBackObjectListener serviceBack) {
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getWorkLog_mainten");
        Map<String, Object> datas = new HashMap<>();
        datas.put("acntid", loginInfo.getData().getAcntid());
        datas.put("log_id", log_id);
        Gson gson = new Gson();
        params.put("data", gson.toJson(datas));
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                CheckDetailResultModel model = null;
                // On NET_OK the body is parsed into a CheckDetailResultModel; for any other code
                // the listener gets null with the code and description.
                if (code == ResultCode.NET_OK) {
                    Gson gson = new Gson();
                    model = gson.fromJson(response.toString(), CheckDetailResultModel.class);
                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), model);
                }
            }
        });
    }

    /**
     * Fetches the fault part menu. No data field is added, so only the common head built by
     * paramHead for getFaultPartList is posted.
     */
    @Override
    public void getFaultPartList(final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getFaultPartList");
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                FaultPartThreeMenu model = null;
                // The FaultPartThreeMenu is built only for NET_OK; every other code yields null.
                if (code == ResultCode.NET_OK) {
                    Gson gson = new Gson();
                    model = gson.fromJson(response.toString(), FaultPartThreeMenu.class);
                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), model);
                }
            }
        });
    }

    /**
     * Pure check with no request: true only when mrmodel equals Constants.ThreeGuaranteesYes.
     */
    @Override
    public boolean isThreeGuarantees(String mrmodel) {
        // equals is called on the constant, so a null mrmodel returns false instead of
        // throwing.
        return Constants.ThreeGuaranteesYes.equals(mrmodel);
    }

    /**
     * Uploads a repair log with operation uploadLog_Repair. The vehicle, contact and work fields
     * come from getRepairReportInfoModel(), which must not return null. The fees, hours, parts and
     * other lists come from the report itself. The response is forwarded unparsed for every code.
     */
    @Override
    public void uploadRepairReport(UploadRepairReport repairReport, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("uploadLog_Repair");
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("acntid", repairReport.getAcntid());
        datas.put("userid", repairReport.getUserid());
        datas.put("svco_id", repairReport.getSvco_id());
        datas.put("log_id", repairReport.getLog_id());
        // mrmodel is the value isThreeGuarantees compares with Constants.ThreeGuaranteesYes; here
        // it is sent unchanged.
        datas.put("mrmodel", repairReport.getRepairReportInfoModel().getMrmodel());

        datas.put("type", repairReport.getType());
        datas.put("iscomplete", repairReport.getIscomplete());
        datas.put("noreason", repairReport.getNoreason());
        datas.put("isdraft", repairReport.getIsdraft());
        // -----------机型基础信息-----------
        datas.put("vcl_egnno", repairReport.getRepairReportInfoModel().getVcl_egnno());
        datas.put("vcl_id", repairReport.getRepairReportInfoModel().getVcl_id());
        datas.put("vcl_lo", repairReport.getRepairReportInfoModel().getVcl_lo());
        datas.put("vcl_la", repairReport.getRepairReportInfoModel().getVcl_la());
        datas.put("vcl_des", repairReport.getRepairReportInfoModel().getVcl_des());
        datas.put("mobile_lo", repairReport.getRepairReportInfoModel().getMobile_lo());
        datas.put("mobile_la", repairReport.getRepairReportInfoModel().getMobile_la());
        datas.put("mobile_des", repairReport.getRepairReportInfoModel().getMobile_des());
        datas.put("lkmman", repairReport.getRepairReportInfoModel().getLkmman());
        datas.put("lkmmobile", repairReport.getRepairReportInfoModel().getLkmmobile());

        datas.put("worktime", repairReport.getRepairReportInfoModel().getWorktime());
        datas.put("checktime", repairReport.getRepairReportInfoModel().getChecktime());
        datas.put("placetempt", repairReport.getRepairReportInfoModel().getPlacetempt());
        datas.put("projecttype", repairReport.getRepairReportInfoModel().getProjecttype());
        datas.put("worktype", repairReport.getRepairReportInfoModel().getWorktype());
        // The wire keys worktype_other and device_other are filled from getWorkTypeOther and
        // getDeviceOther, whose names differ from the keys.
        datas.put("worktype_other", repairReport.getRepairReportInfoModel().getWorkTypeOther());
        datas.put("device", repairReport.getRepairReportInfoModel().getDevice());
        datas.put("device_other", repairReport.getRepairReportInfoModel().getDeviceOther());
        datas.put("svccontent", repairReport.getRepairReportInfoModel().getSvccontent());
        // The fault list is sent only when it holds at least one entry. A null or empty list
        // leaves the key out, where an empty list would otherwise appear as [].
        if (repairReport.getFailureInfos() != null && repairReport.getFailureInfos().size() > 0) {
            datas.put("fault", repairReport.getFailureInfos());
        }
        datas.put("parts", repairReport.getParts());
        datas.put("partsfee", repairReport.getPartsfee());
        datas.put("repairfee", repairReport.getRepairfee());
        datas.put("runkm", repairReport.getRunkm());
        // Three keys map to differently named getters: clntopinion comes from
        // getMechaincalCondition, faultsurvey from getMaintenanceHistory and prereason from
        // getReason. The audit_ variants below keep matching names.
        datas.put("clntopinion", repairReport.getRepairReportInfoModel().getMechaincalCondition());
        datas.put("faultsurvey", repairReport.getRepairReportInfoModel().getMaintenanceHistory());
        datas.put("prereason", repairReport.getRepairReportInfoModel().getReason());
        datas.put("audit_clntopinion", repairReport.getRepairReportInfoModel().getAudit_clntopinion());
        datas.put("audit_faultsurvey", repairReport.getRepairReportInfoModel().getAudit_faultsurvey());
        datas.put("audit_prereason", repairReport.getRepairReportInfoModel().getAudit_prereason());
        datas.put("repairhours", repairReport.getRepairhours());
        datas.put("runkmfee", repairReport.getRunkmfee());
        datas.put("specialtype", repairReport.getSpecialtype());
        datas.put("specialfee", repairReport.getSpecialfee());
        // The repair detail list goes out under the same detailcheck key that uploadCheckReport
        // uses for its inspection details.
        datas.put("detailcheck", repairReport.getDetailRepairs());
        // -----------三包需要上传的相关内容-----------
        datas.put("auditstatus", repairReport.getAuditstatus());
        datas.put("auditreason", repairReport.getAuditreason());
        datas.put("applywarranty", repairReport.getApplywarranty());
        // getApplywarranty must be non-null, since equals is called on it. When it is "0",
        // warrantytype is put as null, and Gson's default settings drop null map values, so the
        // key is absent from the JSON. Any other value sends getWarrantytype().
        if (repairReport.getApplywarranty().equals("0")) {
            datas.put("warrantytype", null);
        } else {
            datas.put("warrantytype", repairReport.getWarrantytype());
        }
        datas.put("result", repairReport.getResult());
        datas.put("resultreason", repairReport.getResultreason());
        datas.put("partreturndate", repairReport.getPartreturndate());

        if (!TextUtils.isEmpty(repairReport.getArrivelo())) {
            datas.put("arrivelo", repairReport.getArrivelo());
        }
        if (!TextUtils.isEmpty(repairReport.getArrivela())) {
            datas.put("arrivela", repairReport.getArrivela());
        }
        if (!TextUtils.isEmpty(repairReport.getArrivepstndes())) {
            datas.put("arrivepstndes", repairReport.getArrivepstndes());
        }
        if (!TextUtils.isEmpty(repairReport.getArrivetime())) {
            datas.put("arrivetime", repairReport.getArrivetime());
        }
        if (!TextUtils.isEmpty(repairReport.getEndworktime())) {
            datas.put("endworktime", repairReport.getEndworktime());
        }


        // -----------三包需要上传的相关内容-----------
        Gson gson = new Gson();
        // The data JSON is built from datas alone; params receives it only as text, through the
        // buffer below.
        String uploadStr = gson.toJson(datas);
        StringBuffer sb = new StringBuffer();
        char s;
        for (int i = 0; i < uploadStr.length(); i++) {    //循环遍历字符串
            s = uploadStr.charAt(i);
            if (s == '&') {
                sb.append("&");
            } else {
                sb.append(s);
            }
        }

        // The buffer's text, not uploadStr, is what goes out as data and into the debug log on the
        // next line.
        params.put("data", sb.toString());
        Log.d("-修理日志上报串--->", sb.toString());
        String json = gson.toJson(params);
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }

    /**
     * 获得维修日志详情
     *
     * @param log_id
     * @param serviceBack
     */

    @Override
    public void getRepairReportDetail(String log_id, final ServiceBackObjectListener serviceBack) {
        // Works like getCheckReportDetail but for a repair log (getWorkLog_Repair). It reads
        // getData() from the stored login info, so a saved login is required.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getWorkLog_Repair");
        Map<String, Object> datas = new HashMap<>();
        datas.put("acntid", loginInfo.getData().getAcntid());
        datas.put("log_id", log_id);
        Gson gson = new Gson();
        params.put("data", gson.toJson(datas));
        String json = gson.toJson(params);
        // Logs the full request at info level, with the data string escaped inside it.
        Log.i("getRepairReportDetail", "getWorkLog_Repair_json" + json);
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                RepairDetailResultModel model = null;
                // Parsing into RepairDetailResultModel happens only on NET_OK; other codes pass
                // null to the listener.
                if (code == ResultCode.NET_OK) {
                    Gson gson = new Gson();
                    model = gson.fromJson(response.toString(), RepairDetailResultModel.class);
                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), model);
                }
            }
        });
    }

    /**
     * 依据日志流水号，决断检测日志、修理日志的结算附件零部件列表
     *
     * @param log_id
     * @param time_line
     * @param serviceBack
     */
    @Override
    public void getWorkLog_PartsList(String log_id, String time_line, final ServiceBackObjectListener serviceBack) {
        // Sends log_id and the caller's time_line together with the stored account id. The
        // response is forwarded raw for any code, leaving all parsing to the caller.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getWorkLog_PartsList");
        Map<String, Object> datas = new HashMap<>();
        datas.put("acntid", loginInfo.getData().getAcntid());
        datas.put("log_id", log_id);
        datas.put("time_line", time_line);
        Gson gson = new Gson();
        params.put("data", gson.toJson(datas));
        String json = gson.toJson(params);
        Log.i("getWorkLog_PartsList", "getWorkLog_PartsList" + json);
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }

    /**
     * 返回扫描列表
     *
     * @param svcc_no
     */
    @Override
    public void getSvcGetParts(String svcc_no, final ServiceBackObjectListener serviceBackObjectListener) {
        // Sends only svcc_no, with no account id. time_line is fixed to "1" here, whereas
        // getWorkLog_PartsList takes it from the caller.
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getSvcGetParts");
        Map<String, Object> data = new HashMap<>();
        data.put("svcc_no", svcc_no);
        data.put("time_line", "1");
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBackObjectListener != null) {
                    serviceBackObjectListener.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }

    @Override
    public void getFaultList(FaultParamsModel paramsModel, final ServiceBackObjectListener serviceBack) {
        // Every field, including page and page_size, is copied from the FaultParamsModel, so
        // paging is wholly the caller's choice. Building data before the head has no effect on the
        // result, because the two maps only meet when data is added.
        Gson gson = new Gson();
        Map<String, Object> data = new HashMap<>();
        data.put("acntid", paramsModel.getAcntid());
        data.put("vcl_id", paramsModel.getVcl_id());
        data.put("matntypeid", paramsModel.getMatntypeid());
        data.put("worktime", paramsModel.getWorktime());
        data.put("page_size", paramsModel.getPage_size());
        data.put("page", paramsModel.getPage());
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getFaultList");
        params.put("data", gson.toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                FaultServiceBackListModel serviceBackListModel = null;
                int code = result.getCode();
                // The body is parsed into a FaultServiceBackListModel only on NET_OK; otherwise
                // the listener receives null.
                if (code == ResultCode.NET_OK) {
                    Gson gson = new Gson();
                    serviceBackListModel = gson.fromJson(response.toString(), FaultServiceBackListModel.class);
                }

                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), serviceBackListModel);
                }
            }
        });
    }

    /**
     * The page size comes from Constants.PAGESIZE, unlike the fixed "20" in getWorkOrderList.
     * parttypeid and partname are sent as given; a null one is dropped from the JSON under Gson's
     * default settings.
     */
    @Override
    public void getPartList(String acntid, String parttypeid, String partname, int page, final ServiceBackObjectListener serviceBackObjectListener) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getPartList");
        HashMap<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("parttypeid", parttypeid);
        data.put("partname", partname);
        data.put("page_size", Constants.PAGESIZE);
        data.put("page", page);
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBackObjectListener != null) {
                    serviceBackObjectListener.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }

    /**
     * Posts acntid, svcc_id and userid for getServiceProcess and forwards the raw response
     * together with the code for every outcome.
     */
    @Override
    public void getServiceProcess(String acntid, String svcc_id, String userid, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getServiceProcess");
        HashMap<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("svcc_id", svcc_id);
        data.put("userid", userid);
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }

    /**
     * Posts acntid and svcc_id for getWorkLogList. The response is not parsed here, so the caller
     * receives the raw body for any code.
     */
    @Override
    public void getWorkLogList(String acntid, String svcc_id, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getWorkLogList");
        HashMap<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("svcc_id", svcc_id);
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });

    }

    /**
     * Ends a work log with only acntid and log_id. The overload below uses the same EndWorkLog
     * operation name but adds settlement data.
     */
    @Override
    public void endWorkLog(String acntid, String log_id, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("EndWorkLog");
        HashMap<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("log_id", log_id);
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });


    }

    /**
     * Ends a work log and sends its parts settlement in a single EndWorkLog request. svcc_state
     * goes out under the key "type", and the parts list goes under whatever key partsKey names, so
     * the payload layout depends on the caller. partsfee and runkm are always included as strings.
     */
    @Override
    public void endWorkLog(String acntid, String log_id, String svcc_state, List<PartsCheckBean> partsCheckBeanList, String partsfee, String runkm, String partsKey, PartsCheckBean
            partsCheckBean, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("EndWorkLog");
        HashMap<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("type", svcc_state);
        data.put("log_id", log_id);
        // partsKey must not be null, since equals is called on it. Only for "parts_repair" are
        // hours and fees read from partsCheckBean, so partsCheckBean may be null for any other
        // key. For example, "parts_repair" yields repairhours, repairfee, runkmfee, specialtype,
        // specialfee and a parts_repair array; any other key yields just that key's array plus
        // partsfee and runkm.
        if (partsKey.equals("parts_repair")){ //修理：parts_repair
            data.put("repairhours", partsCheckBean.getRepairhours());
            data.put("repairfee", partsCheckBean.getRepairfee());
            data.put("runkmfee", partsCheckBean.getRunkmfee());
            data.put("specialtype", partsCheckBean.getSpecialtype());
            data.put("specialfee", partsCheckBean.getSpecialfee());
        }
        data.put(partsKey, partsCheckBeanList);
        data.put("partsfee", partsfee); // 零部件结算费用
        data.put("runkm", runkm); // 行驶公里
        params.put("data", new Gson().toJson(data));

        // Logs the full request at error level through LogUtil with TAG, including the escaped
        // data string and the operation name.
        LogUtil.e(TAG, "接口请求参数：" + new Gson().toJson(params) + "/接口名字：EndWorkLog");
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }


    /**
     * Fetches base data for vcl_id under the given account. The body is parsed into a VclBaseModel
     * only on NET_OK; the listener receives null for other codes.
     */
    @Override
    public void getVclTypeBase(String acntid, String vcl_id, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("getVclTypeBase");
        HashMap<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("vcl_id", vcl_id);
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                VclBaseModel model = null;
                if (code == ResultCode.NET_OK) {
                    Gson gson = new Gson();
                    model = gson.fromJson(response.toString(), VclBaseModel.class);
                }
                if (serviceBack != null) {

                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), model);
                }
            }
        });
    }

    /**
     * Sends the scanned qrcode together with the device position. Because longitude and latitude
     * are doubles, they appear in the JSON as numbers, for example 120.5 rather than "120.5",
     * unlike the string lo and la in startArrive.
     */
    @Override
    public void scanPartQR(final String acntid, final String qrcode, final double longitude, final double latitude,
                           final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("scanPartQR");
        HashMap<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("qrcode", qrcode);
        data.put("longitude", longitude);
        data.put("latitude", latitude);
        params.put("data", new Gson().toJson(data));
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }

    /**
     * Posts a caller-built JSON string as data for uploadLog_Repair2 without parsing or checking
     * it, so the caller owns its whole layout. Unlike uploadRepairReport, no fields are added or
     * transformed here.
     */
    @Override
    public void getuploadLogRepair(String jsonString, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead("uploadLog_Repair2");
        params.put("data", jsonString);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });
    }

    /**
     * Reverse-geocodes a location with a GET to a separate map service rather than the backend.
     * The endpoint is read from a system property and falls back to a default address when the
     * property is unset. The query uses plain string parameters, with no paramHead envelope and no
     * data JSON, and the raw response is forwarded for any code.
     */
    @Override
    public void getLocationListInfo(String Location, final ServiceBackObjectListener serviceBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "YOUR_MAP_API_KEY");
        params.put("batch", "false");
        params.put("type", "3");
        params.put("location", Location);
        RequestManager.getInstance().requestget(System.getProperty("kobelco.geocoder", "http://mapapi.example/mapAPI/service/ReGeoCoder"), params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                int code = result.getCode();
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }
            }
        });

    }


}
