/*
 * Shows the parts already drawn for a service order as a read-only list. onCreate sets up an empty
 * BranchReceivePartAdapter and reads TaskParams from the JSON "params" extra. When params are
 * present, it calls getParts with the service order number. The data.parts list of the reply
 * replaces the adapter's data, and either the empty text or the list is shown, depending on
 * whether it has entries.
 */
package zalnemex.net.kobelco.task.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.entity.TaskParams;
import zalnemex.net.kobelco.taskrepair.adapter.BranchReceivePartAdapter;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 零件领用：服务单已领用的零件（只读），数据为 getSvcGetParts 返回的 data.parts
 */
public class BranchReceivePartsActivity extends BaseActivity {

    private BranchReceivePartAdapter adapter;
    private TextView emptyTxt;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_receive_parts);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("零件领用");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        listView = (ListView) findViewById(R.id.branch_receive_lv);
        emptyTxt = (TextView) findViewById(R.id.branch_receive_empty);
        adapter = new BranchReceivePartAdapter(new ArrayList<Map<String, Object>>(), this);
        listView.setAdapter(adapter);

        TaskParams params = new Gson().fromJson(getIntent().getStringExtra("params"), TaskParams.class);
        // Without parseable params no request is made, and the list stays empty with the empty
        // text in its layout state.
        if (params != null) {
            getParts(params.getSvcc_no());
        }
    }

    private void getParts(String svccNo) {
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().getSvcGetParts(svccNo, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object obj) {
                // The progress dialog is hidden first, so it never stays up, even when the
                // activity is finishing or the call failed.
                ProgressUtil.hide();
                if (isFinishing()) {
                    return;
                }
                if (!result.isSuccess()) {
                    ToastUtil.makeText(result.getDesc());
                    return;
                }
                // The reply is read as a case-insensitive map, so "data" and "parts" match
                // whatever case the server uses. A missing key gives null, which is treated as no
                // parts.
                Map data = MapUtils.getMap(JsonUtils.fromJsonToCaseInsensitiveMap((String) obj), "data");
                List<Map<String, Object>> parts = (List<Map<String, Object>>) MapUtils.getObject(data, "parts");
                if (parts == null) {
                    parts = new ArrayList<>();
                }
                adapter.setData(parts);
                emptyTxt.setVisibility(parts.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(parts.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }
}
