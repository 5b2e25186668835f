/*
 * Implements customer work-order calls by building a parameter map and wrapping it in the envelope
 * from ServiceManager.paramHead, with the map as a JSON string under "data". The request is posted
 * through RequestManager. Each reply reaches the ServiceBackObjectListener as a ServiceResult
 * built from the network code and text, plus either the raw response or, for getQuestion, a parsed
 * model. Most methods share post and send. getQuestion makes its own request because it parses the
 * body.
 */
package zalnemex.net.kobelco.customermanager.service.impl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import zalnemex.net.kobelco.base.util.KeyInterface;
import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.NetworkListener;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.base.volley.network.model.CommonResult;
import zalnemex.net.kobelco.customermanager.model.EvaluateParamsModel;
import zalnemex.net.kobelco.customermanager.model.QuestionsInfoModel;
import zalnemex.net.kobelco.customermanager.model.WorkOrderParamsModel;
import zalnemex.net.kobelco.customermanager.service.CustomerManagerService;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.okhttp.RequestManager;

/**
 * 客户工单服务。请求体与ManagerServiceImpl.createWorkOrder相同，只是没有派工（workorder）部分
 */
public class CustomerManagerServiceImpl implements CustomerManagerService {

    @Override
    public void CreateWorkOrder(WorkOrderParamsModel model, ServiceBackObjectListener serviceBack) {
        // These are the top-level keys of the data JSON, and the service map below is nested
        // inside it.
        Map<String, Object> params = new HashMap<>();
        params.put("acntid", model.getAcntid());
        params.put("userid", model.getUserid());
        params.put("type", model.getType());
        params.put("svcc_id", model.getSvcc_id());
        params.put("svco_id", model.getSvco_id());
        // version is fixed at "2" for every request this method sends.
        params.put("version", "2");

        Map<String, Object> service = new HashMap<>();
        service.put("vcl_id", model.getVcl_id());
        service.put("vcl_no", model.getVcl_no());
        service.put("clnt_name", model.getClnt_name());
        service.put("clnt_mobile", model.getClnt_mobile());
        service.put("vcl_worktime", model.getVcl_worktime());
        service.put("svcc_type", model.getSvcc_type());
        service.put("matntype", model.getMatntype());
        service.put("mrtype", model.getMrtype());
        service.put("mrmodel", model.getMrmodel());
        service.put("fault_id", model.getFault_id());
        service.put("fault_time", model.getFault_time());
        service.put("vcl_isstop", model.getVcl_isstop());
        // 设备位置：lo、la、des
        Map<String, Object> position = new HashMap<>();
        position.put("lo", model.getLo());
        position.put("la", model.getLa());
        position.put("des", model.getDes());
        // The position is nested a second level down, as service.vcl_position.
        service.put("vcl_position", position);
        service.put("fault_des", model.getFault_des());
        service.put("h_date", model.getH_date());
        service.put("am_pm", model.getAm_pm());
        service.put("img_count", model.getImg_count());
        params.put("service", service);
        // post serializes the whole map, so data becomes one JSON string that holds the nested
        // objects.
        post(KeyInterface.CREATEWORKORDER, params, serviceBack);
    }

    @Override
    public void confirmComplain(String acntid, String svcc_id, String matntype, String h_date, String am_pm, ServiceBackObjectListener serviceBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("svcc_id", svcc_id);
        data.put("matntype", matntype);
        data.put("h_date", h_date);
        data.put("am_pm", am_pm);
        // Only these five keys are sent, and nothing here validates their values.
        post(KeyInterface.CONFIRMCOMPLAIN, data, serviceBack);
    }

    @Override
    public void getQuestion(final ServiceBackObjectListener serviceBack) {
        Map<String, Object> data = new HashMap<>();
        // The account comes from the saved login info, not from a parameter, so login info must
        // already be stored.
        data.put("acntid", KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid());
        Map<String, Object> params = ServiceManager.getInstance().paramHead(KeyInterface.GETQUESTION);
        params.put("data", new Gson().toJson(data));
        // The cast requires paramHead to return a HashMap at runtime.
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                // The body is parsed only on NET_OK. Any other code hands the callback a null
                // model together with the server's code and text.
                QuestionsInfoModel model = result.getCode() == ResultCode.NET_OK ? new Gson().fromJson(response.toString(), QuestionsInfoModel.class) : null;
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), model);
                }
            }
        });
    }

    @Override
    public void setEvaluate(EvaluateParamsModel model, ServiceBackObjectListener serviceBack) {
        // 字段名即接口参数名
        Map<String, Object> params = ServiceManager.getInstance().paramHead(KeyInterface.SETEVALUATE);
        // Gson uses field names as keys, so renaming a field in EvaluateParamsModel changes the
        // request.
        params.put("data", new Gson().toJson(model));
        send(params, serviceBack);
    }

    @Override
    public void deleteComplain(String acntid, String svcc_id, ServiceBackObjectListener serviceBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("svcc_id", svcc_id);
        // deleteComplain and cancelComplain send the same two keys and differ only in the method
        // passed to paramHead.
        post(KeyInterface.DELETECOMPLAIN, data, serviceBack);
    }

    @Override
    public void cancelComplain(String acntid, String svcc_id, ServiceBackObjectListener serviceBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("acntid", acntid);
        data.put("svcc_id", svcc_id);
        post(KeyInterface.CANCELCOMPLAIN, data, serviceBack);
    }

    /**
     * Wraps a plain parameter map as the JSON "data" of the envelope for method, then sends it.
     */
    private void post(String method, Map<String, Object> data, ServiceBackObjectListener serviceBack) {
        Map<String, Object> params = ServiceManager.getInstance().paramHead(method);
        params.put("data", new Gson().toJson(data));
        send(params, serviceBack);
    }

    /**
     * 把原始返回内容交给回调；无网络时为""，调用方可直接toString()
     */
    private void send(Map<String, Object> params, final ServiceBackObjectListener serviceBack) {
        RequestManager.getInstance().requestPost(null, (HashMap) params, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                // The callback is optional, and when it is null the reply is dropped.
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response == null ? "" : response);
                }
            }
        });
    }
}
