/*
 * Shows an audit form in a title-less dialog and hands the user's choices back through
 * OnCustomDialogListener. The constructor's flag shapes the form: "repair" shows an extra text and
 * the warranty spinners built by initThree, and "check" shows the remark hint without the required
 * wording. Radio groups and spinners write into fields as the user changes them, and nothing is
 * validated here. Confirm passes all seven values to back and dismisses, cancel only dismisses,
 * and a tap on the date field asks the listener to fill it in.
 */
package zalnemex.net.kobelco.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.adapter.ThreePackageAdapter;

/**
 * <p>
 * 自定义的对话框，双按钮
 */
public class MyAuditDialog extends Dialog {

    private TextView confirmBtn, cancelBtn;

    private String name;
    private OnCustomDialogListener customDialogListener;
    EditText etName, repairEt;
    /**
     * Both stay null until the user checks a button in their group, and are passed to back as they
     * are.
     */
    private String result, repairResult;
    RadioGroup radioGroup, repairGroup;
    private TextView textView;
    private TextView olddateTxt;
    /**
     * Compared with equals in onCreate, so it must not be null; only "repair" and "check" change
     * the layout.
     */
    private String flag = "";
    /**
     * Default passed to back when the application spinner never fires, which is always the case
     * unless flag is "repair".
     */
    private String resultThree = "20";
    private String threeType = "1";
    private LinearLayout threeLl, threePackYype, oldPartsll, repairll;
    private Context context;
    Spinner threeTypeSp;
    Spinner applicationThreeSp;
    /**
     * Text view of the selected warranty-type row, shared by both spinner listeners; it is null
     * until threeTypeSp has reported a selection.
     */
    private TextView tv;
    /**
     * Filled with today's date in onCreate and shown in olddateTxt as the starting repair date.
     */
    private String date = "";
    private boolean isStock = false;
    private String mrmodel = "";
    /**
     * Chooses which string arrays initThree loads and which item it preselects; it stays "" for
     * the first two constructors, so the default arrays and position 0 are used.
     */
    private String applyWarranty = "";
    /**
     * Id that initThreeType preselects in threeTypeSp; with "" nothing matches and the spinner
     * keeps its first item.
     */
    private String warrantyType = "";
    private RadioGroup threeRg;
    /**
     * Set once warrantyType has been preselected, so later rebuilds of threeTypeSp do not force it
     * back to that id.
     */
    boolean isInit = false;

    /**
     * requestWindowFeature runs here because the window feature must be requested before onCreate
     * sets the content view.
     */
    public MyAuditDialog(Context context, boolean isStock, String flag, OnCustomDialogListener customDialogListener) {
        super(context);
        this.context = context;
        this.flag = flag;
        this.isStock = isStock;
        this.customDialogListener = customDialogListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Same setup as the first constructor, plus the model string stored in mrmodel.
     */
    public MyAuditDialog(Context context, boolean isStock, String flag, OnCustomDialogListener customDialogListener, String mrmodel) {
        super(context);
        this.context = context;
        this.flag = flag;
        this.isStock = isStock;
        this.customDialogListener = customDialogListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mrmodel = mrmodel;
    }

    /**
     * Same setup, plus the warranty values that initThree and initThreeType use to preselect the
     * spinners.
     */
    public MyAuditDialog(Context context, boolean isStock, String flag, OnCustomDialogListener customDialogListener, String applyWarranty, String warrantyType) {
        super(context);
        this.context = context;
        this.flag = flag;
        this.isStock = isStock;
        this.customDialogListener = customDialogListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.applyWarranty = applyWarranty;
        this.warrantyType = warrantyType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_aduit);
        threeLl = findViewById(R.id.threeLl);
        threePackYype = findViewById(R.id.threePackYype);
        oldPartsll = findViewById(R.id.oldPartsll);
        repairll = findViewById(R.id.repairll);
        textView = findViewById(R.id.text);
        if (flag.equals("repair")) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        // The spinners exist only in the repair form, so initThree and the listeners it installs
        // never run for other flags.
        if (flag.equals("repair")) {
            threeLl.setVisibility(View.VISIBLE);
            initThree();
        }
        // Today's date formatted as yyyy-MM-dd, for example 2024-03-05, becomes the text of
        // olddateTxt at the end of onCreate.
        Date mDate = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleTime = new SimpleDateFormat("yyyy-MM-dd");
        date = simpleTime.format(mDate);
        etName = findViewById(R.id.remark);
        repairEt = findViewById(R.id.repair);


        radioGroup = (RadioGroup) findViewById(R.id.auditResult);
        repairGroup = findViewById(R.id.repairResult);
        if (flag.equals("check")) {
            etName.setHint("备注");
        } else {
            etName.setHint("备注信息必填");
        }
        // Maps the checked audit button to a code: agree gives "1", disagree gives "2"; any other
        // id leaves result unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.agree:
                        result = "1";
                        break;
                    case R.id.disagree:
                        result = "2";
                        break;
                }
            }
        });
        // Agree stores "1" and hides the repair remark field, disagree stores "0" and shows it so
        // a reason can be typed.
        repairGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.repairAgree:
                        repairResult = "1";
                        repairEt.setVisibility(View.GONE);
                        break;
                    case R.id.repairDisagree:
                        repairResult = "0";
                        repairEt.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        confirmBtn = (TextView) findViewById(R.id.confirm);
        olddateTxt = (TextView) findViewById(R.id.olddate);
        confirmBtn.setOnClickListener(clickListener);
        olddateTxt.setOnClickListener(clickListener);
        cancelBtn = (TextView) findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(clickListener);
        olddateTxt.setText(date);
    }

    private void initThree() {
        String[] mItems;
        final String[] mItemsID;
        // Id "20" switches both the labels and their ids to the three01 arrays; mItems and
        // mItemsID must stay the same length because a position picks from both.
        if (applyWarranty.equals("20")) {
            mItems = context.getResources().getStringArray(
                    R.array.three01);
            mItemsID = context.getResources().getStringArray(
                    R.array.three01_id);
        } else {
            mItems = context.getResources().getStringArray(
                    R.array.three);
            mItemsID = context.getResources().getStringArray(
                    R.array.three_id);
        }
        // Finds the position of applyWarranty among the ids; with no match index stays 0, so the
        // first item is selected.
        int index = 0;
        for (int i = 0; i < mItemsID.length; i++) {
            if (mItemsID[i].equals(applyWarranty)) {
                index = i;
                break;
            }
        }
        applicationThreeSp = findViewById(R.id.applicationThreeSp);
        ThreePackageAdapter adapter = new ThreePackageAdapter(context, mItems);
        applicationThreeSp.setAdapter(adapter);
        applicationThreeSp.setSelection(index);
        applicationThreeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View view, int i, long id) {
                resultThree = mItemsID[i];
                // initThreeType must run before threeTypeSp is used below, because that is where
                // the field is assigned; it also installs a new adapter on every selection.
                initThreeType();
                // Positions 0 and 1 gray out and disable the type spinner and hide its row; any
                // later position enables and shows it.
                if (i == 0 || i == 1) {
                    if (tv != null) {
                        tv.setTextColor(Color.GRAY);
                    }
                    threeTypeSp.setEnabled(false);
                    threePackYype.setVisibility(View.GONE);
                } else {
                    if (tv != null) {
                        tv.setTextColor(Color.BLACK);
                    }
                    threeTypeSp.setEnabled(true);
                    threePackYype.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Loads the warranty-type labels and ids, installs them on threeTypeSp and preselects
     * warrantyType the first time it matches. The spinner starts disabled, and the application
     * spinner's listener enables it again for positions 2 and up.
     */
    private void initThreeType() {
        final String[] mItems = context.getResources().getStringArray(
                R.array.three_type);
        final String[] mItemsId = context.getResources().getStringArray(
                R.array.three_type_id);
        threeTypeSp = findViewById(R.id.threeTypeSp);
        threeTypeSp.setEnabled(false);
        ThreePackageAdapter adapter02 = new ThreePackageAdapter(context, mItems);
        threeTypeSp.setAdapter(adapter02);
        threeTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Keeps the row's text view in tv so the application spinner's listener can
                // recolor it later.
                tv = arg1.findViewById(R.id.reports_txt_content);
                if (applicationThreeSp.getSelectedItemPosition() == 0) {
                    tv.setTextColor(Color.GRAY);
                }
                // threeType changes only through this callback, so it stays "1" until the type
                // spinner reports a selection.
                threeType = mItemsId[arg2];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The loop has no break, so if several ids equal warrantyType the last of them is
        // selected.
        if (!isInit) {
            for (int i = 0; i < mItemsId.length; i++) {
                if (mItemsId[i].equals(warrantyType)) {
                    isInit = true;
                    threeTypeSp.setSelection(i);
                }
            }
        }
    }

    /**
     * 自定义对话框监听事件
     */
    public interface OnCustomDialogListener {
        /**
         * Receives the audit code, remark, warranty id, warranty type, repair code, repair remark
         * and repair date, in that order.
         */
        void back(String auditResults, String remark, String applicationParts, String warrantyType, String repair, String repairRemark, String repairDate);

        /**
         * Gets the date text view so the caller can let the user pick a date and write it back.
         */
        void date(TextView tv);
    }

    /**
     * 对话框按钮事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    // Remark texts and the date are read at the moment of confirm; both result
                    // codes may still be null.
                    customDialogListener.back(result,
                            String.valueOf(etName.getText()), resultThree, threeType, repairResult, String.valueOf(repairEt.getText()), String.valueOf(olddateTxt.getText()));
                    dismiss();
                    break;
                case R.id.cancel:
                    dismiss();
                    break;
                case R.id.olddate:
                    customDialogListener.date(olddateTxt);
                    break;
            }
        }
    };

}
