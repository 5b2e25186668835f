/*
 * Drives the customer account through its own screens: requesting a check or a repair from the
 * main screen's title button, rating an audited service, cancelling a pending repair, and booking
 * and then cancelling a check. Screens are reached either by logging in through the UI or by
 * building them straight from an intent after loginByService has stored a session. Outcomes are
 * checked against what the server holds, not only against what is on screen. Changes that another
 * role would make on the server are done with call as that seed account.
 */
package zalnemex.net.kobelco.customermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.customermanager.ui.CustomerNewWorkActivity;
import zalnemex.net.kobelco.customermanager.ui.OrderActivity;
import zalnemex.net.kobelco.customermanager.ui.RepairConfirmActivity;
import zalnemex.net.kobelco.customermanager.ui.SelectDeviceActivity;
import zalnemex.net.kobelco.customermanager.ui.ServiceEvaluationActivity;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.manager.OrderTestBase;
import zalnemex.net.kobelco.manager.model.ManagerModel;
import zalnemex.net.kobelco.manager.ui.MoldActivity;

/**
 * The customer's side (account customer, machines 1001 and 1002). The rating, cancelling and
 * booking screens are opened by customermanager's ManagerCheckAdapter and ManagerRepairAdapter,
 * which no list holds; the tests start them with the intents those adapters build.
 */
public class CustomerJobsTest extends OrderTestBase {

    /**
     * Taps the form row that opens the machine picker, then taps the picker entry that shows
     * vclNo.
     */
    private void pickMachine(android.app.Activity work, int row, String vclNo) {
        click(work, row);
        pick(work, SelectDeviceActivity.class, p -> tapRow(pulled(p, R.id.machine_lv), shownRow(pulled(p, R.id.machine_lv), vclNo)));
    }

    /** The customer's new request on its repair tab, for machine HY200-01001 with the fault described. */
    private CustomerNewWorkActivity repairRequest(String fault) {
        MainActivity main = loginAs("customer");
        click(main, R.id.title_right);
        CustomerNewWorkActivity work = next(main, CustomerNewWorkActivity.class);
        // The repair tab is selected before the machine is chosen because the repair form has its
        // own machine row, separate from the check form's.
        click(work, R.id.newWork_rb_repair);
        pickMachine(work, R.id.repair_rl_Typemachine, "HY200-01001");
        typeLong(work, R.id.repair_edt_depict, fault);
        return work;
    }

    /** The customer books a check from the title button: machine and check type pickers. */
    @Test
    public void createsACheckRequest() {
        MainActivity main = loginAs("customer");
        click(main, R.id.title_right);
        CustomerNewWorkActivity work = next(main, CustomerNewWorkActivity.class);
        // No tab is clicked here, so the check form's machine row is used as the screen opens.
        pickMachine(work, R.id.check_rl_Typemachine, "HY350-02002");
        // Choosing a machine fills the user name field on the form.
        assertEquals("张建国", text(work, R.id.check_txt_userName));
        click(work, R.id.check_rl_Typemold);
        // The type picker works only once a machine is chosen, as requestNeedsAMachine shows.
        pick(work, MoldActivity.class, p -> tapRow(p.findViewById(R.id.mold_listView), shownRow(p.findViewById(R.id.mold_listView), "500小时点检")));
        click(work, R.id.title_right);
        // The screen is expected to be finishing only after the success dialog is confirmed.
        tap(awaitDialog("上传成功").findViewById(R.id.confirm));
        assertTrue(work.isFinishing());
        // The new order is read back through the manager account, so the assertions check what the
        // server stored rather than what the form showed.
        ManagerModel.DataBean.ServiceListBean made = row("manager", "1", "1", "1");
        assertEquals("HY350-02002", made.getVcl_no());
        assertEquals("500小时点检", made.getMatntypename());
        assertEquals("1", made.getComplainpersontype());
    }

    /** Repair tab: machine, a photo; the request and its photo reach the server. */
    @Test
    public void createsARepairRequestWithAPhoto() {
        CustomerNewWorkActivity work = repairRequest("动臂下沉");
        // One photo goes into the grid, and the stored order must then list exactly one image.
        takePhoto(work, work.findViewById(R.id.repair_sg_photo));
        click(work, R.id.title_right);
        tap(awaitDialog("上传成功").findViewById(R.id.ok_btn));
        // The full order is fetched by svcc_id to see the fault text and images the server saved.
        Map<String, Object> made = order(row("manager", "2", "1", "1").getSvcc_id());
        assertEquals("动臂下沉", made.get("fault_des"));
        assertEquals(1, ((List<?>) made.get("images")).size());
    }

    /** The repair form's own submit button sends the request, as the title button does. */
    @Test
    public void repairFormSubmitButtonSendsTheRequest() {
        CustomerNewWorkActivity work = repairRequest("回转异响");
        // This follows the same flow through the form's own button, and the stored fault text
        // shows that this request arrived.
        click(work, R.id.repair_bt_Submit);
        tap(awaitDialog("上传成功").findViewById(R.id.ok_btn));
        assertEquals("回转异响", order(row("manager", "2", "1", "1").getSvcc_id()).get("fault_des"));
    }

    /** A request needs its machine; the check type picker opens only once a machine is chosen. */
    @Test
    public void requestNeedsAMachine() {
        MainActivity main = loginAs("customer");
        click(main, R.id.title_right);
        CustomerNewWorkActivity work = next(main, CustomerNewWorkActivity.class);
        // With no machine chosen, the type picker answers with a toast, and submitting gives a
        // second toast and leaves the screen open.
        click(work, R.id.check_rl_Typemold);
        assertEquals("请选择机号", toast());
        click(work, R.id.title_right);
        assertEquals("机号不能为空", toast());
        assertFalse(work.isFinishing());
    }

    /** An audited order is rated: stars, a question, an opinion and a photo. */
    @Test
    public void evaluatesAService() {
        ManagerModel.DataBean.ServiceListBean done = row("customer", "1", "4", null);
        // The manager audits the order's log entry on the server before the customer session
        // starts, so the screen opens on an audited order.
        call("manager", "AuditLog", "{\"log_id\":\"" + done.getLog_id() + "\",\"audit_status\":\"1\"}");
        // Stores the customer login, so requests from the directly built screen carry its token.
        loginByService("customer");
        // The screen is built from an intent that carries only svcc_id.
        Intent intent = new Intent(context(), ServiceEvaluationActivity.class).putExtra("svcc_id", done.getSvcc_id());
        ServiceEvaluationActivity rate = Robolectric.buildActivity(ServiceEvaluationActivity.class, intent).setup().get();
        // All four bars get a rating. When only one is set, evaluationNeedsEveryRating shows that
        // submitting is refused.
        for (int id : new int[] {R.id.service_skills_RatingBar, R.id.service_timeliness_RatingBar, R.id.service_attitude_RatingBar, R.id.satisfaction_degree_RatingBar})
            ((RatingBar) rate.findViewById(id)).setRating(4);
        ListView questions = rate.findViewById(R.id.question_lv);
        tapRow(questions, shownRow(questions, "作业后现场是否清理干净"));
        ((EditText) rate.findViewById(R.id.opinion_et)).setText("很及时");
        // The picked photo travels with the evaluation and is found later as img_url in the
        // process record.
        takePhoto(rate, rate.findViewById(R.id.noScrollgridview));
        click(rate, R.id.title_right);
        // Submission runs asynchronously, so the test waits for the screen to finish before it
        // reads the toast.
        waitUntil(rate::isFinishing);
        assertEquals("评价成功！", toast());
        Map<String, Object> rated = order(done.getSvcc_id());
        // After rating, the stored order's substatus reads 11.
        assertEquals("11", rated.get("substatus"));
        // The process record is turned into text and searched, so the chosen question and the
        // photo only need to appear somewhere in it.
        String node = call("customer", "getServiceProcess", "{\"svcc_id\":\"" + done.getSvcc_id() + "\"}").toString();
        assertTrue(node.contains("作业后现场是否清理干净"));
        assertTrue(node.contains("img_url"));
    }

    /** A service is rated with all four star ratings or not at all. */
    @Test
    public void evaluationNeedsEveryRating() {
        ManagerModel.DataBean.ServiceListBean done = row("customer", "1", "4", null);
        loginByService("customer");
        Intent intent = new Intent(context(), ServiceEvaluationActivity.class).putExtra("svcc_id", done.getSvcc_id());
        ServiceEvaluationActivity rate = Robolectric.buildActivity(ServiceEvaluationActivity.class, intent).setup().get();
        ((RatingBar) rate.findViewById(R.id.service_skills_RatingBar)).setRating(5);
        // Only the skills bar was set and the other three stay at zero. The refusal is shown at
        // once as a toast, and the screen stays open.
        click(rate, R.id.title_right);
        assertEquals("您还没有评分！", toast());
        assertFalse(rate.isFinishing());
    }

    /** A pending repair request is cancelled from its confirmation screen. */
    @Test
    public void cancelsAPendingRepairRequest() {
        ManagerModel.DataBean.ServiceListBean pending = row("customer", "2", "1", null);
        loginByService("customer");
        // The order bean taken from the server goes in as the info extra, and the screen shows its
        // machine number.
        Intent intent = new Intent(context(), RepairConfirmActivity.class).putExtra("info", pending);
        RepairConfirmActivity confirm = Robolectric.buildActivity(RepairConfirmActivity.class, intent).setup().get();
        assertEquals(pending.getVcl_no(), text(confirm, R.id.repair_txt_machine));
        click(confirm, R.id.title_right);
        tap(awaitDialog("取消成功").findViewById(R.id.ok_btn));
        assertTrue(confirm.isFinishing());
        // A cancelled order reads substatus 9, both here and after cancelling a booked check.
        assertEquals("9", order(pending.getSvcc_id()).get("substatus"));
    }

    /** A request the service side has taken meanwhile can no longer be cancelled: the server's reason is shown. */
    @Test
    public void acceptedRequestCannotBeCancelled() {
        ManagerModel.DataBean.ServiceListBean pending = row("customer", "2", "1", null);
        loginByService("customer");
        Intent intent = new Intent(context(), RepairConfirmActivity.class).putExtra("info", pending);
        RepairConfirmActivity confirm = Robolectric.buildActivity(RepairConfirmActivity.class, intent).setup().get();
        // The order's status is changed as the manager after the screen has opened, so the screen
        // still offers cancelling while the server already refuses it.
        call("manager", "setSvcStatus", "{\"svcc_id\":\"" + pending.getSvcc_id() + "\",\"settype\":\"1\"}");
        click(confirm, R.id.title_right);
        // The refusal comes back from the server, so the toast is awaited rather than read at
        // once.
        waitUntil(() -> "工单已受理，不能取消".equals(toast()));
        assertFalse(confirm.isFinishing());
    }

    /** A booked check gets its check type and date from the customer; a second one is cancelled. */
    @Test
    public void booksAndCancelsACheck() {
        ManagerModel.DataBean.ServiceListBean booked = row("customer", "1", "1", "1");
        loginByService("customer");
        // With work_type "order" the screen books. The same class opened with "cancel" further
        // down cancels instead.
        Intent intent = new Intent(context(), OrderActivity.class).putExtra("work_type", "order").putExtra("info", booked);
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        click(order, R.id.order_txt_type);
        pick(order, MoldActivity.class, p -> tapRow(p.findViewById(R.id.mold_listView), shownRow(p.findViewById(R.id.mold_listView), "500小时点检")));
        click(order, R.id.order_txt_time);
        // The date picked is seven days ahead. DatePicker months count from 0, hence the minus
        // one.
        LocalDate day = LocalDate.now().plusDays(7);
        AlertDialog date = (AlertDialog) dialog();
        ((DatePicker) date.findViewById(R.id.date_dialog_picker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(order, R.id.title_right);
        tap(awaitDialog("预约成功").findViewById(R.id.ok_btn));
        Map<String, Object> saved = order(booked.getSvcc_id());
        assertEquals("500小时点检", saved.get("matntypename"));
        // LocalDate.toString gives yyyy-MM-dd, which must be exactly what the server stored in
        // h_date.
        assertEquals(day.toString(), saved.get("h_date"));

        // The same order is opened again in cancel mode once its booking is saved.
        intent = new Intent(context(), OrderActivity.class).putExtra("work_type", "cancel").putExtra("info", booked);
        OrderActivity cancel = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        click(cancel, R.id.title_right);
        tap(awaitDialog("取消成功").findViewById(R.id.ok_btn));
        assertEquals("9", order(booked.getSvcc_id()).get("substatus"));
    }
}
