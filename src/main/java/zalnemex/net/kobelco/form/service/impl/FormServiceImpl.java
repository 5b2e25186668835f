/*
 * Posts two requests, getDiagramUrl and getServiceManager, and turns their replies into model
 * objects. Each method copies the account and sale ids from the stored login into shared fields
 * and adds its own parameters. It puts the result as a JSON string under data in the header map
 * from paramHead, then posts that map. A reply is parsed with Gson only when its code is NET_OK,
 * otherwise the model is null, and it goes with the code and description to the listener.
 */
package zalnemex.net.kobelco.form.service.impl;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.NetworkListener;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.base.volley.network.model.CommonResult;
import zalnemex.net.kobelco.form.model.ChartsModel;
import zalnemex.net.kobelco.form.model.UserNameModel;
import zalnemex.net.kobelco.form.service.FormService;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.okhttp.RequestManager;

public class FormServiceImpl implements FormService {
    /**
     * Shared by both methods and overwritten on each call while login info exists; without login
     * info a call reuses the previous call's values, or empty strings if there was none.
     */
    String acntid = "";
    String saleid = "" ;
    @Override
    public void getDiagramUrl(final String type, final String year, final String month, final String userid, final String svcproperty,final ServiceBackObjectListener serviceBack) {
        if(KobelcoSharePreference.getInstance().getLoginInfo()!=null){
            acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
            saleid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getSaleid();
        }
        Map<String, Object> headMap = ServiceManager.getInstance().paramHead("getDiagramUrl");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("acntid", acntid);
        dataMap.put("saleid", saleid);
        dataMap.put("s_type", type);
        dataMap.put("s_year", year);
        dataMap.put("s_month", month);
        dataMap.put("userid", userid);
        dataMap.put("svcproperty", svcproperty);

        Gson gson = new Gson();
        // The data map is serialized first, so the posted map carries JSON text under data rather
        // than nested fields.
        String dataJson = gson.toJson(dataMap);
        headMap.put("data", dataJson);
        JsonUtils.toJson(headMap);
        RequestManager.getInstance().requestPost(null, (HashMap) headMap, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object s) {
                // Only an OK code is parsed, and s.toString() must then be ChartsModel JSON; any
                // other code gives the listener a null model with the server's code and
                // description.
                ChartsModel chartsModel = ResultCode.NET_OK == result.getCode() ? new Gson().fromJson(s.toString(), ChartsModel.class) : null;
                // With no listener the reply is dropped after parsing.
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), chartsModel);
                }
            }
        });
    }

    @Override
    public void getServiceManager(final ServiceBackObjectListener serviceBack) {
        if(KobelcoSharePreference.getInstance().getLoginInfo()!=null){
            acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
            saleid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getSaleid();
        }
        Map<String, Object> headMap = ServiceManager.getInstance().paramHead("getServiceManager");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("acntid", acntid);
        dataMap.put("saleid", saleid);
        Gson gson = new Gson();
        String dataJson = gson.toJson(dataMap);
        headMap.put("data", dataJson);
        RequestManager.getInstance().requestPost(null, (HashMap) headMap, new NetworkListener() {
            @Override
            public void onResponse(CommonResult result, Object s) {
                // Same handling as getDiagramUrl, parsed into UserNameModel instead.
                UserNameModel usernameModel = ResultCode.NET_OK == result.getCode() ? new Gson().fromJson(s.toString(), UserNameModel.class) : null;
                if (serviceBack != null) {
                    serviceBack.onServiceBackObject(new ServiceResult(result.getCode(), result.getDesc()), usernameModel);
                }
            }
        });
    }
}
