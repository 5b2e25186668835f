/*
 * Uploads images to the backend. Each uploadImg overload packs its string arguments into a map and
 * serializes it to JSON with Gson. The JSON goes under the "data" key of the header map that
 * ServiceManager builds for "uploadServiceImg". RequestManager.requestPost then sends those
 * headers with the file paths. The response's code and description come back to the caller's
 * listener as a ServiceResult. The second overload takes one path plus group, item and image-code
 * fields, and also forwards the response object.
 */
package zalnemex.net.kobelco.main.service.impl;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.NetworkListener;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.base.volley.network.model.CommonResult;
import zalnemex.net.kobelco.main.service.KobelcoMainService;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.okhttp.RequestManager;

/**
 * 对应后台请求
 */
public class KobelcoMainServiceImpl implements KobelcoMainService {


    @Override
    public void uploadImg(String acntId, String imgType, String imgId, String fileType, List<String> paths, final ServiceBackObjectListener serviceBack) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("acntid", acntId);
        map.put("img_type", imgType);
        map.put("img_id", imgId);
        map.put("file_type", fileType);
        Map heads = ServiceManager.getInstance().paramHead("uploadServiceImg");
        // heads is a raw Map that is cast to HashMap when passed to requestPost, so paramHead must
        // return a HashMap or the cast fails at runtime.
        heads.put("data", new Gson().toJson(map));

        RequestManager.getInstance().requestPost(paths, (HashMap) heads, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object object) {
                commonResult.getCode();
                // A null listener is allowed; the response is then not delivered anywhere.
                if (serviceBack != null) {
                    // This overload always passes null as the object, while the single-path
                    // overload forwards the response object.
                    serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),commonResult.getDesc()), null);
                }
            }
        });

    }

    @Override
    public void uploadImg(String acntId, String imgType, String imgId, String fileType, String path, String groupId, String itemId, String imgCode, final ServiceBackObjectListener serviceBack) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("acntid", acntId);
        map.put("img_type", imgType);
        map.put("img_id", imgId);
        map.put("file_type", fileType);
        map.put("groupid", groupId);
        map.put("itemid", itemId);
        map.put("imgcode", imgCode);
        Map heads = ServiceManager.getInstance().paramHead("uploadServiceImg");
        heads.put("data", new Gson().toJson(map));
        // requestPost takes a list of paths, so the single path is wrapped in a one-element list.
        List<String> list = new ArrayList<String>();
        list.add(path);
        Log.e("uplodservice","发送上传图片网络请求...");
        RequestManager.getInstance().requestPost(list, (HashMap) heads, new NetworkListener() {
            @Override
            public void onResponse(CommonResult commonResult, Object object) {
                commonResult.getCode();
                if (serviceBack != null) {
                    // The response object is passed through unchanged with the ServiceResult.
                    serviceBack.onServiceBackObject(new ServiceResult(commonResult.getCode(),commonResult.getDesc()), object);
                }
            }
        });
    }
}
