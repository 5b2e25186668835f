/*
 * A single-level picker over three fixed result labels. initData turns each label into a row whose
 * id is its array index as a string and preselects the row that matches the incoming "resultID"
 * extra. A tap sends back that index and label with result code 1 and closes the screen; the back
 * button closes it with no result.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.task.adapter.SelectLabelAdapter;
import zalnemex.net.kobelco.task.model.LabelIemModel;
import zalnemex.net.kobelco.views.TitleView;

public class CheckReportResultActivty extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView resultLv;
    TitleView titleView;
    /**
     * The array order sets the row ids "0", "1" and "2", and these indexes are what the caller
     * receives as resultID.
     */
    String resultStrs[] = {"未处置", "处置完成", "处置未完成"};
    private List<LabelIemModel> labelDatas = new ArrayList<>();
    private SelectLabelAdapter labelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report_result_activty);
        ButterKnife.bind(this);
        initTitleView();
        initData();
    }


    private void initData() {
        for (int i = 0; i < resultStrs.length; i++) {
            LabelIemModel labelIemModel = new LabelIemModel();
            labelIemModel.setId(i + "");
            labelIemModel.setLabel(resultStrs[i]);
            labelIemModel.setSelect(false);
            labelDatas.add(labelIemModel);
        }
        // Defaults to "0", so with no extra the first row is preselected. For example, "2" marks
        // the third row, while a value outside the ids, such as "5", marks none.
        String resultID = getIntent().getExtras().getString("resultID", "0");
        if (!StringUtil.isBlank(resultID)) {
            for (int i = 0; i < labelDatas.size(); i++) {
                if (labelDatas.get(i).getId().equals(resultID)) {
                    labelDatas.get(i).setSelect(true);
                }
            }
        }
        labelAdapter = new SelectLabelAdapter(CheckReportResultActivty.this, labelDatas);
        resultLv.setAdapter(labelAdapter);
        resultLv.setOnItemClickListener(this);

    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("处置结果");
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent is only returned through setResult, never started. It carries resultID as the
        // position string and resultStr as the label at that position.
        Intent intent = new Intent(this,FaultDetailsActivity.class);
        Bundle bundle = new Bundle();
        for (int i = 0; i < labelDatas.size(); i++) {
            labelDatas.get(i).setSelect(false);
        }
        labelDatas.get(position).setSelect(true);
        labelAdapter.notifyDataSetChanged();
        bundle.putString("resultID", position + "");
        bundle.putString("resultStr", resultStrs[position]);
        intent.putExtras(bundle);
        setResult(1,intent);
        finish();
    }
}
