/*
 * Sends the equipment and service-group requests, all built the same way. The caller's fields go
 * into a map, Gson turns that map into a JSON string, and the string is stored under "data" in the
 * header map from ServiceManager.paramHead for the named operation. RequestManager posts the
 * result, and each NetworkListener hands a ServiceResult of code and description to the caller's
 * listener. getVclList, getVclDetail and getMsgFault parse a model only on NET_OK, setForm returns
 * no object, and the group calls return the raw response.
 */
package zalnemex.net.kobelco.equipment.service.impl;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.NetworkListener;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.base.volley.network.model.CommonResult;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.equipment.model.EquipmentResultModel;
import zalnemex.net.kobelco.equipment.model.FaultAlarmModel;
import zalnemex.net.kobelco.equipment.model.VclDetailResultModel;
import zalnemex.net.kobelco.equipment.service.EquipmentService;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.okhttp.RequestManager;

/**
 * Holds no state: every call makes its own maps and Gson instance, so overlapping calls never
 * share request data.
 */
public class EquipmentServiceImpl implements EquipmentService{


    /**
     * @see EquipmentService#getVclList
     * 获取设备列表
     */
    @Override

    public void getVclList(String acntid,String vcl_clnt,String isform,
                           String page_size, String page, final ServiceBackObjectListener serviceBack) {
        // All five fields arrive as strings, so page_size and page reach the server as JSON
        // strings, not numbers.
        Map<String, Object> data = new HashMap<String, Object>();

        data.put("acntid", acntid);
        data.put("vcl_clnt", vcl_clnt);
        data.put("isform",isform);
        data.put("page_size",page_size);
        data.put("page",page);
        // The field JSON is added to the header map, not merged into it, so the posted map carries
        // every request field as one string under "data".
        Map<String, Object> map = ServiceManager.getInstance().paramHead(
                "getVclList");
        Gson gson = new Gson();
        // For acntid "7" and page "1" the string holds entries such as "acntid":"7" and
        // "page":"1"; HashMap gives the keys no fixed order.
        String jsons = gson.toJson(data);
        map.put("data", jsons);

        // Logs the whole posted map, header entries and data string together, at debug level under
        // the tag "EquipmentFragment".
        Log.d("EquipmentFragment", gson.toJson(map));
        // The cast expects paramHead to return a HashMap; any other Map type throws
        // ClassCastException here, before anything is sent.
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) map, new NetworkListener() {

            @Override

            public void onResponse(CommonResult result, Object response) {
                EquipmentResultModel mModel = null;
                // Only a NET_OK code leads to parsing; on any other code mModel stays null and the
                // caller still gets the code and description. Parsing uses response.toString(), so
                // on success the response must be non-null and hold JSON that Gson can map to
                // EquipmentResultModel, or the exception skips the callback below.
                if (ResultCode.NET_OK == result.getCode()) {
                    Gson gson = new Gson();
                    mModel = gson.fromJson(response.toString(), EquipmentResultModel.class);
                }

                // With a null listener the request is still posted, but its result is dropped.
                if (serviceBack != null) {


                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),
                            result.getDesc()), mModel);
                }
            }
        });
    }
    /**
     * @see EquipmentService#getVclDetail
     */
    @Override
    public void getVclDetail(String acntid,String vcl_id,String selectdate , final ServiceBackObjectListener serviceBack) {
        // Same flow as getVclList with the detail fields; selectdate is sent exactly as given,
        // with no format check here.
        Map<String, Object> data = new HashMap<String, Object>();

        data.put("acntid", acntid);
        data.put("vcl_id", vcl_id);
        data.put("selectdate",selectdate);
        Map<String, Object> map = ServiceManager.getInstance().paramHead(
                "getVclDetail");
        Gson gson = new Gson();
        String jsons = gson.toJson(data);
        map.put("data", jsons);
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) map, new NetworkListener() {

            @Override
            public void onResponse(CommonResult result, Object response) {
                VclDetailResultModel mModel = null;
                if (ResultCode.NET_OK == result.getCode()) {
                    Gson gson = new Gson();
                    mModel = gson.fromJson(response.toString(), VclDetailResultModel.class);
                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),
                            result.getDesc()), mModel);
                }
            }
        });

    }


    /**
     * @see EquipmentService#setForm
     */
    @Override
    public void setForm(String acntid,String vcl_id,String isform , final ServiceBackObjectListener serviceBack) {
        // The reply body is never read: the caller gets only the code and description, with a null
        // object on every outcome.
        Map<String, Object> data = new HashMap<String, Object>();

        data.put("acntid", acntid);
        data.put("vcl_id", vcl_id);
        data.put("isform",isform);
        Map<String, Object> map = ServiceManager.getInstance().paramHead(
                "setForm");
        Gson gson = new Gson();
        String jsons = gson.toJson(data);
        map.put("data", jsons);
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) map, new NetworkListener() {

            @Override
            public void onResponse(CommonResult result, Object response) {

                if (ResultCode.NET_OK == result.getCode()) {

                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),
                            result.getDesc()), null);
                }
            }
        });

    }

    /**
     * @see EquipmentService#getMsgFault
     * 获取故障报警列表
     */
    @Override
    public void getMsgFault(String acntid,String vcl_id,String software,String begdate,String enddate,String page_size,String page, final ServiceBackObjectListener serviceBack) {
        // The date range and paging values are passed through unchanged, so their format and page
        // numbering are up to the caller.
        Map<String, Object> data = new HashMap<String, Object>();

        data.put("acntid", acntid);
        data.put("vcl_id", vcl_id);
        data.put("software",software);
        data.put("begdate",begdate);
        data.put("enddate",enddate);
        data.put("page_size",page_size);
        data.put("page",page);
        Map<String, Object> map = ServiceManager.getInstance().paramHead(
                "getMsgFault");
        Gson gson = new Gson();
        String jsons = gson.toJson(data);
        map.put("data", jsons);
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) map, new NetworkListener() {

            @Override
            public void onResponse(CommonResult result, Object response) {
                FaultAlarmModel mModel = null;
                if (ResultCode.NET_OK == result.getCode()) {
                    Gson gson = new Gson();
                    mModel = gson.fromJson(response.toString(), FaultAlarmModel.class);
                }

                if (serviceBack != null) {


                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),
                            result.getDesc()), mModel);
                }
            }
        });
    }

    @Override
    public void getSvcGroupList(String acntid, final ServiceBackObjectListener serviceBack) {
        // saleid is read from the stored login, so a login with data must be saved first, or this
        // line throws before any request is built.
        String saleid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getSaleid();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("acntid", acntid);
        data.put("saleid", saleid);
        // page is a fixed Integer 0, so it goes out as a JSON number, and only that one page is
        // ever asked for through this method.
        data.put("page", 0);
        Map<String, Object> map = ServiceManager.getInstance().paramHead(
                "getSvcGroupList");
        Gson gson = new Gson();
        String jsons = gson.toJson(data);
        map.put("data", jsons);
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) map, new NetworkListener() {

            @Override
            public void onResponse(CommonResult result, Object response) {

                if (ResultCode.NET_OK == result.getCode()) {

                }
                if (serviceBack != null) {
                    // The raw response is passed on whatever the code, so the listener must check
                    // the ServiceResult before reading it.
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),
                            result.getDesc()), response);
                }
            }
        });

    }

    /**
     * delid is a raw List that Gson writes as a JSON array inside the data string; a list of "3"
     * and "5" becomes ["3","5"].
     */
    @Override
    public void delSvcGroup(String acntid, String type, String groupid, List delid, final ServiceBackObjectListener serviceBack) {

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("acntid", acntid);
        data.put("type",type);
        data.put("groupid",groupid);
        data.put("delid", delid);
        Map<String, Object> map = ServiceManager.getInstance().paramHead(
                "delSvcGroup");
        Gson gson = new Gson();
        String jsons = gson.toJson(data);
        map.put("data", jsons);
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) map, new NetworkListener() {

            @Override
            public void onResponse(CommonResult result, Object response) {

                if (ResultCode.NET_OK == result.getCode()) {

                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),
                            result.getDesc()), response);
                }
            }
        });
    }

    @Override
    public void addSvcGroup(String acntid,String type, String groupid, String groupname, List personlist, final ServiceBackObjectListener serviceBack) {
        // Needs a stored login for saleid, as in getSvcGroupList.
        String saleid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getSaleid();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("acntid", acntid);
        data.put("type", type);
        data.put("groupid", groupid);
        data.put("groupname",groupname);
        // AddPersonActivity passes maps keyed by "personid", which appear inside the array as
        // objects such as {"personid":"12"}.
        data.put("personlist", personlist);
        data.put("saleid", saleid);
        Map<String, Object> map = ServiceManager.getInstance().paramHead(
                "addSvcGroup");
        Gson gson = new Gson();
        String jsons = gson.toJson(data);
        map.put("data", jsons);
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) map, new NetworkListener() {

            @Override
            public void onResponse(CommonResult result, Object response) {

                if (ResultCode.NET_OK == result.getCode()) {

                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),
                            result.getDesc()), response);
                }
            }
        });
    }

    @Override
    public void getGroupVclList(String acntid, String groupid, String vcl_clnt, int page, final ServiceBackObjectListener serviceBack) {
        String saleid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getSaleid();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("acntid", acntid);
        data.put("saleid", saleid);
        // When StringUtil.isBlank reports groupid blank, "0" is sent in its place, so the field is
        // always present; a groupid of "15" is sent as is.
        data.put("groupid", StringUtil.isBlank(groupid)?"0":groupid);
        data.put("vcl_clnt", vcl_clnt);
        data.put("page",page);
        // The caller picks only the page number; the page size is always Constants.PAGESIZE.
        data.put("page_size",Constants.PAGESIZE);
        Map<String, Object> map = ServiceManager.getInstance().paramHead(
                "getGroupVclList");
        Gson gson = new Gson();
        String jsons = gson.toJson(data);
        map.put("data", jsons);
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) map, new NetworkListener() {

            @Override
            public void onResponse(CommonResult result, Object response) {

                if (ResultCode.NET_OK == result.getCode()) {

                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),
                            result.getDesc()), response);
                }
            }
        });

    }

    @Override
    public void addSvcGroupVcl(String acntid, String groupid,List vclid , final ServiceBackObjectListener serviceBack) {

        // No saleid is sent here, so unlike addSvcGroup this call does not read the stored login.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("acntid", acntid);
        data.put("groupid", groupid);
        data.put("vclid", vclid);
        Map<String, Object> map = ServiceManager.getInstance().paramHead(
                "addSvcGroupVcl");
        Gson gson = new Gson();
        String jsons = gson.toJson(data);
        map.put("data", jsons);
        RequestManager.getInstance().requestPost(null, (HashMap<String, Object>) map, new NetworkListener() {

            @Override
            public void onResponse(CommonResult result, Object response) {

                if (ResultCode.NET_OK == result.getCode()) {

                }
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(),
                            result.getDesc()), response);
                }
            }
        });



    }
}
