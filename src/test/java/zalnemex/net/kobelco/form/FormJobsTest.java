/*
 * Robolectric tests of the statistics screen. Each test logs in, opens FormActivity, works its
 * tabs, spinners and check boxes, then waits until the one WebView in the chart box has loaded an
 * address holding the expected query fragment. select and tap follow each action with settle,
 * which runs the main looper and waits until no OkHttp call is still running, so the next
 * assertion sees the answered state. overOneConnection fetches the collected chart addresses over
 * a raw socket, and totals sums the figures from each page's table. setClock runs before every
 * test, so a test that sets its own time overrides it.
 */
package zalnemex.net.kobelco.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.zhy.http.okhttp.OkHttpUtils;

import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zalnemex.net.kobelco.AppTestBase;
import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.form.ui.FormActivity;
import zalnemex.net.kobelco.main.ui.MainActivity;

/** The statistics charts with their year, month and person pickers. */
public class FormJobsTest extends AppTestBase {

    /** The host's wall clock for android.text.format.Time, which the pickers read. */
    @Before
    public void setClock() {
        // Runs before each test body, so februaryIsTheCurrentMonthInFebruary can move the clock
        // afterwards without being undone.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** Waits until the chart page shown (the only one) is the one asked with these parameters; its address. */
    protected static String chart(FormActivity form, String params) {
        LinearLayout box = form.findViewById(R.id.webview);
        try {
            // The child count must be exactly one so an older page beside a new one does not pass;
            // String.valueOf turns a null address into "null" instead of throwing.
            waitUntil(() -> box.getChildCount() == 1 && String.valueOf(shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl()).contains(params));
        } catch (AssertionError e) {
            // Replaces waitUntil's failure with one naming the address actually loaded, or the
            // child count when there is not exactly one WebView.
            throw new AssertionError(params + " not in " + (box.getChildCount() == 1 ? shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl() : box.getChildCount()));
        }
        // The full address is returned so a test can fetch the same page itself with
        // overOneConnection.
        return shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl();
    }

    /** Loads the pages one after the other over one connection, as a WebView reuses it; the responses. */
    protected static String[] overOneConnection(String... urls) throws Exception {
        StringBuilder requests = new StringBuilder();
        for (int i = 0; i < urls.length; i++) {
            URL u = new URL(urls[i]);
            // The requests are pipelined, and only the last one carries "Connection: close", so
            // the server closes the socket after the final answer and readAllBytes can return;
            // with three addresses, the first two go without the header.
            requests.append("GET ").append(u.getFile()).append(" HTTP/1.1\r\nHost: ").append(u.getAuthority())
                    .append(i == urls.length - 1 ? "\r\nConnection: close" : "").append("\r\n\r\n");
        }
        // The socket always goes to the loopback address on the first address's port, while each
        // request's Host header still carries its own authority.
        try (Socket socket = new Socket("127.0.0.1", new URL(urls[0]).getPort())) {
            // A server that keeps the connection open makes the read fail after 20 seconds instead
            // of hanging the test.
            socket.setSoTimeout(20000);
            socket.getOutputStream().write(requests.toString().getBytes(StandardCharsets.ISO_8859_1));
            // Splitting on the status line leaves an empty first piece, so n answers give n + 1
            // pieces; this is why three pages assert a length of 4 and are read from indexes 1 to
            // 3.
            return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("HTTP/1\\.1 200");
        }
    }

    /** The summary table's totals of 定期点检 and 故障报修 orders on a chart page. */
    protected static List<Integer> totals(String page) {
        // Only rows whose second and third cells are plain digits and whose fourth cell opens with
        // a div are counted; "<tr><td>A</td><td>3</td><td>5</td><td><div" adds 3 to the checks and
        // 5 to the repairs.
        Matcher row = Pattern.compile("<tr><td>[^<]*</td><td>(\\d+)</td><td>(\\d+)</td><td><div").matcher(page);
        int checks = 0, repairs = 0;
        while (row.find()) {
            checks += Integer.parseInt(row.group(1));
            repairs += Integer.parseInt(row.group(2));
        }
        // A page with no matching row yields [0, 0].
        return Arrays.asList(checks, repairs);
    }

    protected static Spinner spinner(FormActivity form, int id) {
        return form.findViewById(id);
    }

    /** Lets pending picker events fire and every request they send be answered. */
    protected static void settle() {
        // Advancing the looper by 100 ms runs picker callbacks posted with a short delay, which an
        // immediate idle would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs the main-thread callbacks that the just-finished responses posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void select(FormActivity form, int id, int position) {
        spinner(form, id).setSelection(position);
        settle();
    }

    protected static void tap(FormActivity form, int id) {
        form.findViewById(id).performClick();
        settle();
    }

    /** "year-month" of a month entry as the picker shows it, as sent: "&s_year=Y&s_month=M". */
    protected static String month(Spinner sp, int position) {
        // Each adapter item is a map whose "content" reads "year-month"; "2025-3" becomes
        // "&s_year=2025&s_month=3&", and the closing "&" keeps month 1 from matching month 12.
        String[] ym = String.valueOf(((Map<?, ?>) sp.getAdapter().getItem(position)).get("content")).split("-");
        return "&s_year=" + ym[0] + "&s_month=" + ym[1] + "&";
    }

    protected FormActivity open(String account) {
        loginByService(account);
        FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
        // The person list has loaded once its picker holds more than one entry.
        waitUntil(() -> spinner(form, R.id.form_sp_tab2).getAdapter().getCount() > 1);
        settle();
        // The first chart is type 1 with every filter empty.
        chart(form, "&s_type=1&s_year=&s_month=&userid=&svcproperty=&");
        return form;
    }

    @Test
    public void statisticsChartsWithYearMonthAndPersonPickers() {
        MainActivity main = loginAs("manager");
        click(main, R.id.form);
        // Opening the statistics screen finishes the main screen.
        assertTrue(main.isFinishing());
        // the tab's own page, FormFragment, shows the summary chart too
        LinearLayout tab = main.findViewById(R.id.form_fragment_web);
        waitUntil(() -> tab.getChildCount() == 1 && String.valueOf(shadowOf((WebView) tab.getChildAt(0)).getLastLoadedUrl()).contains("&s_type=1&s_year=&"));
        FormActivity form = next(main, FormActivity.class);
        chart(form, server.getBaseUrl() + "charts?saleid=1D2D3D4D5D6D7&s_type=1&s_year=&s_month=&userid=&svcproperty=&h=100%&w=100%");
        Spinner sp1 = spinner(form, R.id.form_sp_tab1), sp2 = spinner(form, R.id.form_sp_tab2);
        // Waits for the person list to load, then the month picker's count is checked.
        waitUntil(() -> sp2.getAdapter().getCount() == 4);
        settle();
        assertEquals(7, sp1.getAdapter().getCount());

        select(form, R.id.form_sp_tab1, 2);
        // On type 2, tab1 picks the month and tab2 the person; position 2 here still leaves userid
        // empty.
        chart(form, "s_type=2" + month(sp1, 2) + "userid=&");
        select(form, R.id.form_sp_tab2, 1);
        chart(form, "s_type=2" + month(sp1, 2) + "userid=U201&");

        // the routine-check tab lists the station's managers and staff from getServiceManager
        tap(form, R.id.form_txt_regularly);
        assertEquals(6, sp1.getAdapter().getCount());
        // After the routine-check tab, the pickers swap roles: tab2 now gives the month and tab1
        // the person.
        chart(form, "s_type=3" + month(sp2, 0) + "userid=&");
        select(form, R.id.form_sp_tab2, 1);
        chart(form, "s_type=3" + month(sp2, 1) + "userid=&");
        select(form, R.id.form_sp_tab1, 2);
        // The longer fragment also pins the empty svcproperty and the height of 280 that this tab
        // sends.
        chart(form, "s_type=3" + month(sp2, 1) + "userid=U150&svcproperty=&h=280&w=100%");

        click(form, R.id.form_img_back);
        // The back image starts MainActivity and finishes the statistics screen.
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void assessAndWorkHoursTabsAndTheTwoKinds() throws Exception {
        FormActivity form = open("manager");
        // 修理 only is "2", and it can't be unchecked too; both is ""; 定检 only is "1"
        CheckBox xl = form.findViewById(R.id.form_xl_cb);
        tap(form, R.id.form_dj_cb);
        String repairs = chart(form, "&svcproperty=2&");
        tap(form, R.id.form_xl_cb);
        assertTrue(xl.isChecked());
        tap(form, R.id.form_dj_cb);
        String both = chart(form, "&svcproperty=&");
        tap(form, R.id.form_xl_cb);
        String checks = chart(form, "&svcproperty=1&");
        // the three pages come over one connection, and their figures follow the two boxes
        String[] pages = overOneConnection(both, repairs, checks);
        // Three answers give four pieces; see overOneConnection.
        assertEquals(4, pages.length);
        List<Integer> all = totals(pages[1]);
        assertTrue(all.get(0) > 0 && all.get(1) > 0);
        // Checking only 修理 keeps the repair total and drops the checks to zero, and 定检 alone does
        // the reverse.
        assertEquals(Arrays.asList(0, all.get(1)), totals(pages[2]));
        assertEquals(Arrays.asList(all.get(0), 0), totals(pages[3]));

        tap(form, R.id.form_txt_assess);
        select(form, R.id.form_sp_tab1, 2);
        // On the assess tab the month comes from tab2.
        chart(form, "s_type=6" + month(spinner(form, R.id.form_sp_tab2), 0));

        tap(form, R.id.form_txt_workhours);
        // The work-hours tab hides tab2 and moves the month to tab1.
        assertEquals(View.GONE, spinner(form, R.id.form_sp_tab2).getVisibility());
        select(form, R.id.form_sp_tab1, 1);
        chart(form, "s_type=8" + month(spinner(form, R.id.form_sp_tab1), 1));
    }

    @Test
    public void collectTabWhenThePersonListCouldNotBeLoaded() {
        loginByService("manager");
        // the server can't be reached from here on
        System.setProperty("kobelco.server", "http://127.0.0.1:1/GpsApi/api/app/");
        FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
        settle();
        tap(form, R.id.form_txt_collect);
        // When the person list fails, the picker keeps just its single first entry.
        assertEquals(1, spinner(form, R.id.form_sp_tab2).getAdapter().getCount());
    }

    @Test
    public void routineCheckTabIsForRoleOneOnly() {
        FormActivity form = open("station");
        // A station account does not see the routine-check tab but does see work hours.
        assertEquals(View.GONE, form.findViewById(R.id.form_rl_regularly).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.form_ll_workHours).getVisibility());
        form.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        Intent main = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void februaryIsTheCurrentMonthInFebruary() {
        // February 15 at noon, Shanghai time, of next year; position 1 must then be that February
        // and position 3 the previous December.
        int year = java.time.LocalDate.now().getYear() + 1;
        SystemClock.setCurrentTimeMillis(java.time.ZonedDateTime.of(year, 2, 15, 12, 0, 0, 0, java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli());
        FormActivity form = open("manager");
        Spinner sp1 = spinner(form, R.id.form_sp_tab1);
        assertEquals("&s_year=" + year + "&s_month=2&", month(sp1, 1));
        assertEquals("&s_year=" + (year - 1) + "&s_month=12&", month(sp1, 3));
        tap(form, R.id.form_txt_assess);
        // The assess tab starts on the current month, type 4.
        chart(form, "s_type=4&s_year=" + year + "&s_month=2&");
    }
}
