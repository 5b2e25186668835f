/*
 * Shows one part's name, number, unit price and quantity, all read from the CheckPartsListModel in
 * the "datas" extra. The "isDisable" extra decides whether the price can be edited, and the
 * quantity also needs the model to allow it. In edit mode the title's right button copies both
 * texts back into that model and returns it.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.task.model.CheckPartsListModel;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 点检报告一个零件的详情。可编辑时（isDisable 为 true）修改单价、数量，确定后以 RESULT_OK 返回 "datas"。
 * 结果码不用 2：请求码 2 的结果码 2 是零件选择页的返回。
 */
public class PartDetailsActivity extends BaseActivity {

    private CheckPartsListModel model;
    private EditText priceEdt;
    private EditText amountEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_details);
        Bundle bundle = getIntent().getExtras();
        boolean isAble = false;
        if (bundle != null) {
            model = (CheckPartsListModel) bundle.getSerializable("datas");
            isAble = bundle.getBoolean("isDisable");
        }
        // Falls back to an empty model when there are no extras or no "datas", so the getters
        // below always have an object to read.
        if (model == null) {
            model = new CheckPartsListModel();
        }
        priceEdt = (EditText) findViewById(R.id.part_detail_price);
        amountEdt = (EditText) findViewById(R.id.part_detail_amount);
        ((TextView) findViewById(R.id.part_detail_name)).setText(model.getPartName());
        ((TextView) findViewById(R.id.part_detail_number)).setText(model.getPartNumber());
        priceEdt.setText(model.getPartPrice());
        amountEdt.setText(model.getPartAmount());
        // isAble starts false, so a launch without extras leaves both fields read-only.
        priceEdt.setEnabled(isAble);
        // The quantity needs both the edit flag and the model's own permission, so a part can have
        // an editable price but a fixed quantity.
        amountEdt.setEnabled(isAble && model.canModifyPartAmount());

        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("零件详情");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The OK button exists only in edit mode; otherwise the only exit is the back button,
        // which finishes without setResult, so the caller sees RESULT_CANCELED.
        if (isAble) {
            titleView.setRightViewText(getString(R.string.ok));
            titleView.setRightViewClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The texts are stored exactly as typed, with no number check, so an empty
                    // field becomes an empty string in the model.
                    model.setPartPrice(priceEdt.getText().toString());
                    model.setPartAmount(amountEdt.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("datas", model);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }
}
