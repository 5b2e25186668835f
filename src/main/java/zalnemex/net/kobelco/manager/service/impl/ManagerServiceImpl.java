/*
 * Implements ManagerService by turning each call into one POST through RequestManager. Each method
 * asks ServiceManager.paramHead for a header map keyed by an operation name and puts its own
 * fields into a second map. It serializes that second map with Gson and stores the resulting JSON
 * string under "data", so the body carries a string inside the outer map rather than a nested
 * object. Several methods take account and user ids from the login info stored in
 * KobelcoSharePreference. When the reply arrives, most callbacks parse the response text into a
 * model only on ResultCode.NET_OK, then pass the listener the code, the description and that model
 * or null.
 */
package zalnemex.net.kobelco.manager.service.impl;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.NetworkListener;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.base.volley.network.model.CommonResult;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.model.CheckModel;
import zalnemex.net.kobelco.manager.model.MaintainModel;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.model.ManagerParamModel;
import zalnemex.net.kobelco.manager.model.NewWorkModel;
import zalnemex.net.kobelco.manager.model.SearchModel;
import zalnemex.net.kobelco.manager.model.ServicePersonModel;
import zalnemex.net.kobelco.manager.service.ManagerService;
import zalnemex.net.kobelco.okhttp.RequestManager;

@SuppressWarnings("all")
public class ManagerServiceImpl implements ManagerService {
    @Override
    public void selectListByCondition(ServiceBackObjectListener serviceBack) {
    }

    @Override
    public void getManagerList(ManagerParamModel managerParamModel, final ServiceBackObjectListener serviceBack) {
        // The cast at the requestPost call requires paramHead to return a HashMap; any other Map
        // type throws ClassCastException there.
        Map<String, Object> stringStringMap = ServiceManager.getInstance().paramHead("getServiceList");
        // This is a raw map, so values of any type can go in. Gson writes each value by its
        // runtime type, so a page held as an Integer becomes a JSON number and one held as a
        // String becomes a JSON string.
        Map map = new HashMap<String, String>();

        map.put("acntid", managerParamModel.getAcntid());
        map.put("userrole", managerParamModel.getUserrole());
        map.put("userid", managerParamModel.getUserid());
        map.put("saleid", managerParamModel.getSaleid());
        map.put("vcl_clnt", managerParamModel.getVcl_clnt());
        map.put("svcc_type", managerParamModel.getSvcc_type());
        map.put("svcc_status", managerParamModel.getSvcc_status());
        map.put("h_date_a", managerParamModel.getH_date_a());
        map.put("h_date_b", managerParamModel.getH_date_b());
        map.put("page_size", managerParamModel.getPage_size());
        map.put("page", managerParamModel.getPage());


        Gson gsonReqAccLog = new Gson();
        // Stored as text: for example, a map holding acntid A becomes the string {"acntid":"A"},
        // which the outer map then carries as one string value.
        stringStringMap.put("data", gsonReqAccLog.toJson(map));
        gsonReqAccLog.toJson(stringStringMap);

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) stringStringMap, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                Log.d("设备管理列表返回串", "onResponse: " + response);
                ManagerModel getManagerList = null;
                // On any code other than NET_OK nothing is parsed and the listener gets null. On
                // NET_OK the response must be non-null, since toString is called on it.
                if (ResultCode.NET_OK == result.getCode()) {
                    Gson gson = new Gson();
                    getManagerList = gson.fromJson(response.toString(), ManagerModel.class);
                }
                // A null listener is allowed; the request still goes out and the reply is dropped.
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), getManagerList);
                }
            }
        });
    }

    @Override
    public void searchVcl_No(final int page, String search, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> stringStringMap = ServiceManager.getInstance().paramHead("searchVcl_No");
        // Each of these four calls reads the stored login again. If the login info or its data is
        // null, a NullPointerException is thrown before any request is built.
        String acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        String userrole = KobelcoSharePreference.getInstance().getLoginInfo().getData().getUserrole();
        String userid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getUserid();
        String saleid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getSaleid();
        Map map = new HashMap<String, String>();
        map.put("acntid", acntid);
        map.put("vcl_clnt", search);
        map.put("userrole", userrole);
        map.put("userid", userid);
        map.put("saleid", saleid);
        // page_size goes out as the string "20" but page as a number, so page 3 yields
        // "page_size":"20","page":3.
        map.put("page_size", "20");
        map.put("page", page);

        Gson gsonReqAccLog = new Gson();
        stringStringMap.put("data", gsonReqAccLog.toJson(map));
        // Serialized only for the debug log; requestPost receives the map itself.
        String s = gsonReqAccLog.toJson(stringStringMap);
        Log.d("上传设备参数", "searchVcl_No: " + s);

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) stringStringMap,
                new NetworkListener() {
                    @Override
                    public void onResponse(CommonResult result, Object response) {
                        Log.d("获取设备返回串", "onResponse: " + response);
                        SearchModel searchModel = null;
                        if (ResultCode.NET_OK == result.getCode()) {
                            Gson gson = new Gson();
                            searchModel = gson.fromJson(response.toString(), SearchModel.class);
                        }
                        if (serviceBack != null) {
                            serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), searchModel);
                        }
                    }
                });
    }

    @Override
    public void getMaintainCycle(String vcl_id, final ServiceBackObjectListener serviceBack) {
        // The account id comes from the stored login, not from a parameter, so this call requires
        // a logged-in state.
        String acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        Map<String, Object> stringStringMap = ServiceManager.getInstance().paramHead("getMaintainCycle");
        Map map = new HashMap<String, String>();
        map.put("acntid", acntid);

        map.put("vcl_id", vcl_id);
        Gson gsonReqAccLog = new Gson();
        stringStringMap.put("data", gsonReqAccLog.toJson(map));

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) stringStringMap, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                MaintainModel maintainModel = null;
                if (ResultCode.NET_OK == result.getCode()) {
                    Gson gson = new Gson();
                    maintainModel = gson.fromJson(response.toString(), MaintainModel.class);
                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), maintainModel);
                }
            }
        });
    }

    @Override
    public void cancelWorkOrder(String userid, String acntid, String svco_id, String reason, final ServiceBackObjectListener serviceBackObjectListener) {
        Map<String, Object> stringStringMap = ServiceManager.getInstance().paramHead("CancelWorkOrder");
        Map map = new HashMap<String, String>();
        map.put("userid", userid);
        map.put("acntid", acntid);
        map.put("svco_id", svco_id);
        map.put("reason", reason);
        Gson gson = new Gson();
        stringStringMap.put("data", gson.toJson(map));

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) stringStringMap, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                if (ResultCode.NET_OK == result.getCode()) {

                }
                if (serviceBackObjectListener != null) {
                    // No model is parsed for this call, so callers learn the outcome only from the
                    // code and description.
                    serviceBackObjectListener.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), null);
                }
            }
        });
    }

    @Override
    public void confirmRefuseAddNoWork(String svcc_id, String settype, String rejectdes, final ServiceBackObjectListener serviceBackObjectListener) {
        Map<String, Object> stringStringMap = ServiceManager.getInstance().paramHead("setSvcStatus");
        // Login info is read once and reused for both ids, unlike searchVcl_No, which reads it
        // again for each field.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        Map map = new HashMap<String, String>();
        map.put("acntid", loginInfo.getData().getAcntid());
        map.put("userid", loginInfo.getData().getUserid());
        map.put("svcc_id", svcc_id);
        map.put("settype", settype);
        // When rejectdes is null, default Gson leaves the key out of the data JSON rather than
        // writing null.
        map.put("rejectdes", rejectdes);

        Gson gson = new Gson();
        stringStringMap.put("data", gson.toJson(map));

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) stringStringMap, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                if (ResultCode.NET_OK == result.getCode()) {

                }
                if (serviceBackObjectListener != null) {
                    serviceBackObjectListener.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), null);
                }
            }
        });
    }

    @Override
    public void createWorkOrder(CheckModel checkModel, final ServiceBackObjectListener serviceBack) {
        Map<String, Object> stringStringMap;
        Map params = new HashMap<String, Object>();

        Map worderMap = new HashMap<String, Object>();

        Map workorderMap = new HashMap<String, Object>();

        // Must be non-null, since both loops call size() on it; an empty list yields an empty
        // servicer_list.
        List<ServicePersonModel.DataBean.SvcerListBean> SvcerList = checkModel.getServicePersonModels();
        List<Map<String, String>> servicer_list = new ArrayList<>();
        // Stays empty when no entry is marked main, and the second loop then compares names
        // against that empty string.
        String servicer = "";
        String servicer_id2 = "";
        //主服务人员添加到传入
        for (int i = 0; i < SvcerList.size(); i++) {
            ServicePersonModel.DataBean.SvcerListBean svcerListBean = SvcerList.get(i);
            // Entries with a null flag are skipped, so equals below never runs on null.
            if (svcerListBean.getIsMain() == null) {
                continue;
            }
            String isMain = svcerListBean.getIsMain();
            // Only the first entry with "1" is used because of the break, so when a main servicer
            // exists it is always the first element of servicer_list.
            if (isMain.equals("1")) {
                servicer = svcerListBean.getUname();
                servicer_id2 = svcerListBean.getSvcer_id();

                Map<String, String> map = new HashMap<String, String>();
                map.put("servicer_id", servicer_id2);
                map.put("servicer", servicer);
                servicer_list.add(map);
                break;
            }
        }
        //辅修人员（主服务人员除外）添加到传入
        for (int i = 0; i < SvcerList.size(); i++) {
            ServicePersonModel.DataBean.SvcerListBean svcerListBean = SvcerList.get(i);
            if (svcerListBean.getIsFuxiu() == null) {
                continue;
            }
            String isFuxiu = svcerListBean.getIsFuxiu();
            // Extra servicers are matched by name, not id, and getUname must be non-null here. For
            // example, A with isMain "1" and isFuxiu "2", B with isFuxiu "2", and C with isFuxiu
            // "1" give [A, B]. A is not added twice because its name matches the main servicer.
            if (isFuxiu.equals("2") && !svcerListBean.getUname().equals(servicer)) {

                String servicer1 = svcerListBean.getUname();
                String servicer_id21 = svcerListBean.getSvcer_id();
                Map<String, String> map = new HashMap<String, String>();
                map.put("servicer_id", servicer_id21);
                map.put("servicer", servicer1);
                servicer_list.add(map);
            }
        }


        //创建工单接口参数
        params.put("acntid", checkModel.getAcntid());
        params.put("userid", checkModel.getUserid());
        // The username comes from the stored login, not from checkModel.
        String username = KobelcoSharePreference.getInstance().getLoginInfo().getData().getUname();
        params.put("username", username);
        params.put("type", checkModel.getType());
        params.put("svcc_id", checkModel.getSvcc_id());
        params.put("svco_id", checkModel.getSvco_id());
        // Both fixed values go out as strings.
        params.put("isautocreate", "0");
        params.put("version", "2");

        worderMap.put("vcl_id", checkModel.getVcl_id());
        worderMap.put("vcl_no", checkModel.getVcl_no());
        worderMap.put("clnt_name", checkModel.getClnt_name());
        worderMap.put("clnt_mobile", checkModel.getClnt_mobile());
        worderMap.put("vcl_worktime", checkModel.getVcl_worktime());
        worderMap.put("svcc_type", checkModel.getSvcc_type());
        worderMap.put("matntype", checkModel.getMatntype());
        worderMap.put("mrtype", checkModel.getMrtype());
        worderMap.put("mrmodel", checkModel.getMrmodel());
        // The key fault_id takes its value from getFltid.
        worderMap.put("fault_id", checkModel.getFltid());
        worderMap.put("fault_time", checkModel.getFault_time());
        worderMap.put("vcl_isstop", checkModel.getVcl_isstop());



        // Serialized as a nested JSON object inside service, as in
        // "vcl_position":{"lo":..,"la":..,"des":..}, unlike the outer data field, which is a
        // string.
        Map<String, Object> vcl_position = new HashMap<String, Object>();
        vcl_position.put("lo", checkModel.getLo());
        vcl_position.put("la", checkModel.getLa());
        vcl_position.put("des", checkModel.getDes());
        worderMap.put("vcl_position", vcl_position);
        worderMap.put("fault_des", checkModel.getFault_des());
        worderMap.put("h_date", checkModel.getH_date());
        worderMap.put("am_pm", checkModel.getAm_pm());
        worderMap.put("img_count", checkModel.getImg_count());
        //附上service和workorder两个jsonMap
        params.put("service", worderMap);
        // workorderMap is stored by reference and filled only afterwards. This works because
        // serialization happens after the puts below; moving the toJson call above them would send
        // an empty workorder.
        params.put("workorder", workorderMap);


        workorderMap.put("service_content", checkModel.getService_content());
        // The list of maps becomes a JSON array of objects, each with servicer_id and servicer.
        workorderMap.put("servicer_list", servicer_list);
        workorderMap.put("start_time", checkModel.getStart_time());
        workorderMap.put("service_type", checkModel.getService_type());
        workorderMap.put("service_title", checkModel.getService_title());



        // The header is fetched only once the body is complete; data is then a single JSON string
        // holding params with its nested service and workorder objects.
        stringStringMap = ServiceManager.getInstance().paramHead("createWorkOrder");
        Gson gson2 = new Gson();
        stringStringMap.put("data", gson2.toJson(params));
        String a = JsonUtils.toJson(stringStringMap);

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) stringStringMap, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                NewWorkModel w = null;
                // Parsed into NewWorkModel only on NET_OK; otherwise the listener gets null.
                if (ResultCode.NET_OK == result.getCode()) {
                    Gson j = new Gson();
                    w = j.fromJson(response.toString(), NewWorkModel.class);
                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), w);
                }
            }
        });
    }

    @Override
    public void selectServicePerson(String acntid, String saleid, String vcl_id, String user_name, final ServiceBackObjectListener serviceBackObjectListener) {
        // The reply is parsed into ServicePersonModel, whose SvcerListBean entries are the type
        // createWorkOrder reads its isMain and isFuxiu flags from.
        Map<String, Object> stringStringMap = ServiceManager.getInstance().paramHead("getServicePerson");
        Map map = new HashMap<String, String>();

        map.put("acntid", acntid);
        map.put("saleid", saleid);
        map.put("vcl_id", vcl_id);
        // All four inputs are sent as given, and default Gson omits any null one from the data
        // JSON.
        map.put("user_name", user_name);

        Gson gsonReqAccLog = new Gson();
        stringStringMap.put("data", gsonReqAccLog.toJson(map));

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) stringStringMap, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                ServicePersonModel servicePersonModel = null;
                if (ResultCode.NET_OK == result.getCode()) {
                    Gson gson = new Gson();
                    servicePersonModel = gson.fromJson(response.toString(), ServicePersonModel.class);
                }
                if (serviceBackObjectListener != null) {
                    serviceBackObjectListener.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), servicePersonModel);
                }
            }
        });
    }

    @Override
    public void AuditLog(String acntid, String userid, String log_id, String audit_status, String reject_reason, final ServiceBackObjectListener serviceBackObjectListener) {
        // audit_status and reject_reason are passed through unchanged, and the listener gets no
        // model, only the code and description.
        Map<String, Object> stringStringMap = ServiceManager.getInstance().paramHead("AuditLog");
        Map map = new HashMap<String, String>();
        map.put("acntid", acntid);
        map.put("userid", userid);
        map.put("log_id", log_id);
        map.put("audit_status", audit_status);
        map.put("reject_reason", reject_reason);
        Gson gson = new Gson();
        stringStringMap.put("data", gson.toJson(map));

        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) stringStringMap, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {
                if (ResultCode.NET_OK == result.getCode()) {

                }
                if (serviceBackObjectListener != null) {
                    serviceBackObjectListener.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), null);
                }
            }
        });
    }

    @Override
    public void getNearVclList(String acntid, String vcl_la, String vcl_lo, final ServiceBackObjectListener serviceBackObjectListener) {
        Map<String, Object> stringStringMap = ServiceManager.getInstance().paramHead("getNearVclList");
        Map map = new HashMap<String, String>();
        map.put("acntid", acntid);
        map.put("vcl_la", vcl_la);
        map.put("vcl_lo", vcl_lo);
        Gson gson = new Gson();
        stringStringMap.put("data", gson.toJson(map));
        String a = gson.toJson(stringStringMap);
        Log.d("上传附近50KM串", "getNearVclList: "+a);
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) stringStringMap, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object response) {

                Log.d("获取附近50KM串", "onResponse: " +response);
                if (ResultCode.NET_OK == result.getCode()) {


                }
                // Unlike the other methods, nothing is parsed here: the listener receives the raw
                // response object whatever the code, so callers must check the code before parsing
                // it themselves.
                if (serviceBackObjectListener != null) {
                    serviceBackObjectListener.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), response);
                }

            }
        });
    }

}
