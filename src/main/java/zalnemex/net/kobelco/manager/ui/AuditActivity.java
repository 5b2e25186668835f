/*
 * Shows a title bar with a back control and an audit action for one log entry, whose id arrives as
 * the "logId" intent extra. Tapping the audit action opens a dialog. When the dialog reports a
 * non-empty result, the activity reloads the stored login info and sends the account id, user id,
 * log id, result and reason to the manager service, with a progress indicator shown until the
 * reply. On success it shows a toast and swaps itself for the main screen. On failure it shows the
 * service's description and stays open.
 */
package zalnemex.net.kobelco.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.MyAuditDialog;
import zalnemex.net.kobelco.views.TitleView;

public class AuditActivity extends BaseActivity {

    TitleView titleView;

    /**
     * Set once in onCreate from the "logId" extra. It stays null when there is no intent or no
     * such extra, and is then passed on as null.
     */
    private String logId;

    /**
     * A new dialog is built on every tap of the audit action. The callback dismisses this field,
     * so it always refers to the dialog most recently shown.
     */
    private MyAuditDialog dialog;

    /**
     * Reloaded from shared preferences on every confirm rather than once in onCreate, so the
     * request uses the login stored at the moment of sending.
     */
    private LoginInfo loginInfo;

    private String svccId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        initTitleView();

        Intent intent = getIntent();
        // The log id is read after initTitleView, but still within onCreate, so it is set before
        // any tap on the audit action can send it.
        if(null != intent) {
            logId = intent.getStringExtra("logId");
        }
    }


    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText(getResources().getString(R.string.service_info));
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        titleView.setRightViewText(getResources().getString(R.string.audit));
        // The right-hand title action is the only entry point to the audit request.
        titleView.setRightViewClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog = new MyAuditDialog(AuditActivity.this, false, getResources().getString(R.string.audit_dialog_title), new MyAuditDialog.OnCustomDialogListener() {

                    @Override
                    public void date(TextView textView) {
                    }

                    @Override
                    public void back(final String result, String reason, String strStartDate, String startTime, String strEndDate, String endTime,
                                     String odometer) {
                        loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();

                        // A null or empty result means no choice was made. The dialog then stays
                        // open, and a toast asks the user to pick a result before anything is
                        // sent.
                        if(result != null && !result.equals("")) {
                            // The dialog is closed before the request starts, so the progress
                            // indicator is the only thing showing while the call runs.
                            dialog.dismiss();
                            ProgressUtil.show(AuditActivity.this);
                            //审核
                            ServiceManager.getInstance().getManagerService().AuditLog(loginInfo.getData().getAcntid(),
                                    loginInfo.getData().getUserid(),
                                    logId,
                                    result,
                                    reason,
                                    new ServiceBackObjectListener() {
                                @Override
                                public void onServiceBackObject(ServiceResult requestResult, Object object) {
                                    // The indicator is hidden first, so it goes away on both the
                                    // success and the failure branch.
                                    ProgressUtil.hide();
                                    if(requestResult.isSuccess()) {
                                        // The dialog gives "1" (pass) or "2" (reject), and each shows a
                                        // toast before returning to the main screen.
                                        if(result.equals("1")) {
                                            ToastUtil.makeText("审核通过");
                                        } else if(result.equals("2")) {
                                            ToastUtil.makeText("审核拒绝");
                                        }
                                        Intent intent = new Intent(AuditActivity.this, MainActivity.class);
                                        // finish() only schedules the close, so the startActivity
                                        // call below still runs from this activity, and the main
                                        // screen replaces it.
                                        finish();
                                        startActivity(intent);
                                    } else {
                                        // On failure the dialog is already gone, so the user must
                                        // tap the audit action again to retry.
                                        ToastUtil.makeText(requestResult.getDesc());
                                    }
                                }
                            });
                        } else {
                            ToastUtil.makeText("请选择审核结果！");
                        }
                    }
                });
                dialog.show();
            }
        });
    }
}
