/*
 * Shows one stored failure record without allowing edits. onCreate binds the views, sets up the
 * title bar, and loads the record from the local xUtils database by the intent's logId and
 * faultResult id. It then fills the text fields, the repair/check radio pair, the fault-code photo
 * and a photo grid, and finally shows or hides four markers according to mrmodel. initData must
 * run after ButterKnife.bind, because it writes into bound views, and before initView, because it
 * sets mrmodel. onClick reacts to views with id item_grida_image by opening a picture viewer on
 * the same path list.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.customermanager.ui.ShowPicActivity;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.manager.adapter.ImageGridActivityAdapter;
import zalnemex.net.kobelco.task.entity.FailureInfo;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.views.NoScrollGridView;
import zalnemex.net.kobelco.views.TitleView;

/**
 *
 * 故障诊断页面 页面 细节查看
 *
 */
public class ViewFaultActivity extends BaseActivity {
    /**
     * Fields without modifiers are assigned by ViewFaultActivity$$ViewBinder through package
     * access, so they must not become private.
     */
    TextView faultLocationTypeTv;
    TextView faultPhenomenaTv;
    EditText faultOccurs;
    RadioButton threeRepair;
    RadioButton threeCheck;
    RelativeLayout occursRl;
    TextView faultParts;
    TextView faultPartNumber;
    TextView faultPosition;
    NoScrollGridView noScrollgridview;
    ImageView faultPostphoto;
    TitleView titleView;
    TextView photoContent;
    private DbManager dbManager;
    private String logId = "";
    /**
     * Replaced by the list parsed from the record's image JSON. The grid adapter and the viewer
     * intent in onClick both read this one list.
     */
    private ArrayList<String> imgPathList = new ArrayList();
    private List<Boolean> listDelete = new ArrayList();
    private ImageGridActivityAdapter imageGridActivityAdapter;
    FailureInfo failureInfo;
    private String mrmodel;
    TextView tvRedStart1;
    TextView tvRedStart2;
    TextView tvRedStart3;
    TextView tvRedStart4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_fault);
        ButterKnife.bind(this);
        // Opened before initData, which queries it straight away.
        dbManager= x.getDb(BaseDao.getDaoConfig());
        initTitleView();
        initData();
        initView();
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String failureId = bundle.getString("faultResult");
            // If the key is absent, mrmodel defaults to "1", while logId may come back null.
            mrmodel = bundle.getString("mrmodel", "1");
            logId = bundle.getString("logId");
            try {
                // Matches both LOG_ID and FAILURE_ID, and findFirst returns the first matching
                // row. A DbException is only printed.
                failureInfo= dbManager.selector(FailureInfo.class).where("LOG_ID", "=", logId).and("FAILURE_ID", "=", failureId).findFirst();
            } catch (DbException e){
                e.printStackTrace();
            }
            String faultLocationType= failureInfo.getFaultClass();
            String fltphenomenonName= failureInfo.getFltphenomenonName();
            String faultDes=failureInfo.getFaultDes();
            String faultImgPathsList=failureInfo.getFaultImgList();
            String faultcodeImgUrl=failureInfo.getFaultcodeImgUrl();//故障码照片
            String faultParts =failureInfo.getFaultParts();
            String faultNo = failureInfo.getFaultNo();
            String faultPositionNo = failureInfo.getFaultPositionNo();
            // An ismsr of "1" checks threeRepair; any other value checks threeCheck. Both buttons
            // are disabled further down, so the choice is display only.
            if (failureInfo.getIsmsr().equals("1")){
                threeRepair.setChecked(true);
            }else {
                threeCheck.setChecked(true);
            }
            if (!StringUtil.isBlank(faultImgPathsList)) {
                Map map = JsonUtils.fromJsonToCaseInsensitiveMap(faultImgPathsList);
                // MapUtils.getObject returns the "list" entry, or a new empty list when the key is
                // absent, so imgPathList is never left null by this step.
                imgPathList = (ArrayList<String>) MapUtils.getObject(map, "list", new ArrayList<String>());
            }
            faultLocationTypeTv.setText(faultLocationType);
            faultPhenomenaTv.setText(fltphenomenonName);
            faultOccurs.setText(faultDes);
            this.faultParts.setText(faultParts);
            threeRepair.setEnabled(false);
            threeCheck.setEnabled(false);
            faultPartNumber.setText(faultNo);
            faultPosition.setText(faultPositionNo);
            if (!StringUtil.isBlank(faultcodeImgUrl)) {
                // A path containing "http" anywhere is loaded through ImageLoader. Anything else
                // is treated as a local file and decoded by ChuliPhoto.getphoto.
                if (faultcodeImgUrl.contains("http")) {
                    ImageLoader.getInstance().displayImage(faultcodeImgUrl, faultPostphoto);
                } else {
                    faultPostphoto.setImageBitmap(ChuliPhoto.getphoto(faultcodeImgUrl));
                }
            }
            // Built after imgPathList has been replaced, so the grid receives the parsed paths and
            // their count.
            imageGridActivityAdapter = new ImageGridActivityAdapter(ViewFaultActivity.this, imgPathList, listDelete, imgPathList.size(), false, 0);
            noScrollgridview.setAdapter(imageGridActivityAdapter);
            // With no paths, both the grid and its label are hidden instead of showing an empty
            // area.
            if (imgPathList.size() <= 0) {
                noScrollgridview.setVisibility(View.GONE);
                photoContent.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The markers become invisible only when mrmodel is non-blank and isThreeGuarantees returns
     * false. In every other case, including a blank mrmodel, they are shown.
     */
    private void initView() {
        //三包在线
        if (!StringUtil.isBlank(mrmodel)&&!ServiceManager.getInstance().getTaskService().isThreeGuarantees(mrmodel)) {
            //非三包在线工单
            tvRedStart1.setVisibility(View.INVISIBLE);
            tvRedStart2.setVisibility(View.INVISIBLE);
            tvRedStart3.setVisibility(View.INVISIBLE);
            tvRedStart4.setVisibility(View.INVISIBLE);
        } else {
            //三包在线工单
            tvRedStart1.setVisibility(View.VISIBLE);
            tvRedStart2.setVisibility(View.VISIBLE);
            tvRedStart3.setVisibility(View.VISIBLE);
            tvRedStart4.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_grida_image:
                // The view's tag must hold the Integer grid position, which also indexes
                // imgPathList.
                int position = (Integer) v.getTag();
                Intent i = new Intent(this, ShowPicActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putStringArrayList("picPaths", imgPathList);
                if (imgPathList.get(position).substring(0, 4).contains("http")) {
                    bundle.putString("type", "url");
                } else {
                    bundle.putString("type", "local");
                }
                i.putExtras(bundle);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    // 初始化titleView
    private void initTitleView() {
        // Style 4 layout with a back image on the left. Tapping the back image calls finish, which
        // closes this screen.
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("故障信息");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {

            public void onClick(View v) {
                // 返回
                finish();
            }
        });
        // The background is set last, after the layout style has been chosen.
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }
}
