/*
 * Shows one fault record passed in by the caller, lets the user pick a handling result and enter a
 * service opinion, and returns both to the caller. onCreate binds the views, sets up the title bar
 * and reads the record and the editable flag from the intent extras. It wires or disables the
 * confirm action last, because that choice depends on the flag read in initData. Choosing a result
 * opens a picker with request code 1, and its reply updates result and resultID; confirming sends
 * them back with result code 1.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.task.model.FaultListModel;
import zalnemex.net.kobelco.views.TitleView;

public class FaultDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.faultCode_txt)
    TextView faultCodeTxt;//故障码
    @Bind(R.id.faultDesc_txt)
    TextView faultDescTxt;//描述
    @Bind(R.id.last_time_txt)
    TextView lastTimeTxt;//持续时间
    @Bind(R.id.occurrence_times_txt)
    TextView occurrenceTimesTxt;//发生次数
    @Bind(R.id.result_txt)
    TextView resultTxt;
    @Bind(R.id.result_rl)
    RelativeLayout resultRl;
    @Bind(R.id.opinion_content_title)
    TextView opinionContentTitle;
    @Bind(R.id.opinion_content_edt)
    EditText opinionContentEdt;//服务意见

    private FaultListModel model = null;
    //故障码
    private String faultCode = "";
    //描述
    private String faultDesc = "";
    //持续时间
    private String lastTiem = "";
    //发生次数
    private String times = "";
    private String result = "";
    //服务意见
    private String resultOption = "";
    private String resultID = "";

    /**
     * Stays true when the intent has no extras. Otherwise it takes the bundle's isDisable value,
     * which is false when absent, and initView uses it to decide whether the screen is editable.
     */
    private boolean isAble = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_details);
        ButterKnife.bind(this);
        initTitleView();
        initData();
        initView();
    }

    private void initView() {
        if (isAble) {
            titleView.setRightViewClickEvent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FaultDetailsActivity.this, ReportOtherFragment.class);
                    Bundle bundle = new Bundle();
                    // The opinion is read from the edit box at tap time, so typed changes are
                    // included. result is still empty unless the picker has replied, while
                    // resultID holds the record's value, or 0 if that was blank.
                    bundle.putString("opinion", opinionContentEdt.getText().toString());
                    bundle.putString("result", result);
                    bundle.putString("resultID", resultID);
                    intent.putExtras(bundle);
                    // Result code 1 is what the caller checks for; leaving through the left title
                    // button finishes without setting a result.
                    FaultDetailsActivity.this.setResult(1, intent);
                    finish();
                }
            });
            titleView.setRightViewText(getString(R.string.ok));
            resultRl.setOnClickListener(this);
        } else {
            setViewDisable();
        }
    }

    private void initData() {
        Bundle detailsBundle = getIntent().getExtras();
        if (detailsBundle != null) {
            model = (FaultListModel) detailsBundle.getSerializable("datas");
            isAble = detailsBundle.getBoolean("isDisable");
        }
        if (model != null) {
            faultCode = model.getFaultCode();
            faultDesc = model.getFaultDesc();
            lastTiem = model.getHours();
            times = model.getOccurrenceTimes();
            resultID = model.getResultID();
            resultOption = model.getOpinion();

            faultCodeTxt.setText(faultCode);
            faultDescTxt.setText(faultDesc);
            // The stored hours value gets an H suffix, e.g. 12 is shown as 12H.
            lastTimeTxt.setText(lastTiem + "H");
            occurrenceTimesTxt.setText(times);
            // Maps the stored id to its label, e.g. 1 shows 处置完成. An unrecognised id such as 3
            // leaves the label as laid out, and a blank id is replaced by 0, so the picker and the
            // reply get 0 rather than a blank.
            if (!StringUtil.isBlank(resultID)) {
                if (resultID.equals("0")) {
                    resultTxt.setText("未处置");
                } else if (resultID.equals("1")) {
                    resultTxt.setText("处置完成");
                } else if (resultID.equals("2")) {
                    resultTxt.setText("处置未完成");
                }
            } else {
                resultID = "0";
                resultTxt.setText("未处置");
            }
            opinionContentEdt.setText(resultOption);
        }
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("服务报告");
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.result_rl) {
            Intent intent = new Intent(FaultDetailsActivity.this, CheckReportResultActivty.class);
            Bundle bundle = new Bundle();
            bundle.putString("resultID", resultID);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to the picker request (code 1) that carries result code 1 is taken. The
        // returned text is shown as is and replaces both result and resultID.
        if (requestCode == 1 && resultCode == 1) {
            Bundle bundle = data.getExtras();
            result = bundle.getString("resultStr");
            resultID = bundle.getString("resultID");
            resultTxt.setText(result);
        }
    }

    /**
     * In read-only mode the opinion box is locked and the confirm action and its text are removed,
     * so leaving the screen returns no result.
     */
    private void setViewDisable() {
        opinionContentEdt.setEnabled(false);
        titleView.setRightViewClickEvent(null);
        titleView.setRightViewText("");
    }
}
