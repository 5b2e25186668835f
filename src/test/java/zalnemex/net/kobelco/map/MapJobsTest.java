/*
 * Drives the address picker (SeclectAddressActivity) under Robolectric in two ways. One test
 * reaches it from a manager's new-work check form, taps the map and checks that the address and
 * coordinates flow back into the form. Another starts it directly with a prepared place and checks
 * the map centre, the prefilled text and the refusal of a blank address. Two more tests read
 * Robolectric's captured log: one checks that the main screen starts push with the manifest's
 * api_key, the other that a screen logs its page name on resume and on pause. The helper answer
 * only works after the picker has set a result.
 */
package zalnemex.net.kobelco.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import zalnemex.net.kobelco.AppTestBase;
import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.bdpush.Utils;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.manager.ui.CheckFragment;
import zalnemex.net.kobelco.manager.ui.NewWorkActivity;
import zalnemex.net.kobelco.my.ui.ChangePasswordActivity;

/** Location and the address picker on the map stand-in, push start and analytics. */
public class MapJobsTest extends AppTestBase {

    /** A tap on the map at a place: the stand-in map hands it to the click listener the screen set. */
    protected static void tapMap(SeclectAddressActivity pick, LatLng at) throws Exception {
        // The listener is read from AMap's private field onMapClickListener, so the helper calls
        // the screen's own click handler directly instead of simulating a touch on the map view.
        AMap map = ((TextureMapView) pick.findViewById(R.id.address_map)).getMap();
        Field listener = AMap.class.getDeclaredField("onMapClickListener");
        listener.setAccessible(true);
        ((AMap.OnMapClickListener) listener.get(map)).onMapClick(at);
    }

    protected static String address(SeclectAddressActivity pick) {
        return ((EditText) pick.findViewById(R.id.address_edt)).getText().toString();
    }

    /** The picker's answer: mapAddr, lat, lon. */
    protected static Map<?, ?> answer(SeclectAddressActivity pick) {
        // The test expects result code 1 on confirm. The intentData extra is a JSON object, parsed
        // case-insensitively so that lookups by lat, lon and mapAddr do not depend on key case.
        assertEquals(1, shadowOf(pick).getResultCode());
        return JsonUtils.fromJsonToCaseInsensitiveMap(shadowOf(pick).getResultIntent().getStringExtra("intentData"));
    }

    @Test
    public void pickAnAddressOnTheMap() throws Exception {
        MainActivity main = loginAs("manager");
        // Lets the first tab's startup work run for a second before the title button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(main, R.id.title_right);
        NewWorkActivity work = next(main, NewWorkActivity.class);
        CheckFragment check = (CheckFragment) work.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CheckFragment).findFirst().get();
        check.getView().findViewById(R.id.check_rl_Typeseat).performClick();
        // The request is peeked rather than consumed, so next() can still find the picker, and the
        // intent is kept so the result can later be handed back with receiveResult.
        Intent started = shadowOf(work).peekNextStartedActivityForResult().intent;
        SeclectAddressActivity pick = next(work, SeclectAddressActivity.class);
        // no place yet: it asks for the current location, which this host never gives (the wait runs out)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // The tap uses the point converted by GpstoGaode.zhuanhuan, yet the assertions below
        // expect the original 31.3245 and 120.7123 within 1e-6, so the returned lat and lon are
        // the unconverted values.
        tapMap(pick, GpstoGaode.zhuanhuan(pick, 31.3245, 120.7123));
        // The address field is filled asynchronously after the tap, so the test polls until it is
        // no longer empty.
        waitUntil(() -> !address(pick).isEmpty());
        assertEquals("江苏省苏州市工业园区星湖街", address(pick));
        click(pick, R.id.title_right);
        assertEquals(31.3245, MapUtils.getDoubleValue(answer(pick), "lat"), 1e-6);
        assertEquals(120.7123, MapUtils.getDoubleValue(answer(pick), "lon"), 1e-6);
        // The picker's result is delivered by hand to the work screen, after which the check
        // form's seat field shows the picked address.
        shadowOf(work).receiveResult(started, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("江苏省苏州市工业园区星湖街", ((EditText) check.getView().findViewById(R.id.check_txt_seat)).getText().toString());
    }

    @Test
    public void startsAtTheGivenPlaceAndNeedsAnAddress() {
        loginByService("manager");
        Map<String, Object> dizhi = new HashMap<>();
        dizhi.put("vcl_des", "江苏省无锡市新吴区长江路");
        dizhi.put("vcl_la", 31.49);
        dizhi.put("vcl_lo", 120.365);
        // The dizhi extra is the JSON of a map with vcl_des, vcl_la and vcl_lo; the picker centres
        // the map on that place and prefills the address from it.
        Intent intent = new Intent(context(), SeclectAddressActivity.class).putExtra("dizhi", JsonUtils.toJson(dizhi));
        SeclectAddressActivity pick = Robolectric.buildActivity(SeclectAddressActivity.class, intent).setup().get();
        LatLng centre = ((TextureMapView) pick.findViewById(R.id.address_map)).getMap().getCameraPosition().target;
        // Only the latitude of the camera target is compared, against the converted point, with a
        // 1e-9 tolerance.
        assertEquals(GpstoGaode.zhuanhuan(pick, 31.49, 120.365).latitude, centre.latitude, 1e-9);
        assertEquals("江苏省无锡市新吴区长江路", address(pick));
        // A single space counts as no address: the screen shows a toast and stays open.
        type(pick, R.id.address_edt, " ");
        click(pick, R.id.title_right);
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
        type(pick, R.id.address_edt, "长江路8号");
        click(pick, R.id.title_right);
        assertEquals("长江路8号", MapUtils.getString(answer(pick), "mapAddr"));
        // Editing the text does not move the point, so lat still comes back as the given 31.49.
        assertEquals(31.49, MapUtils.getDoubleValue(answer(pick), "lat"), 1e-9);
    }

    @Test
    public void mainScreenStartsPushWithTheApiKey() {
        loginAs("customer");
        // The expected log line is built from the api_key meta-data read through
        // Utils.getMetaValue. Only its start is matched, so anything after the closing parenthesis
        // is ignored.
        String expected = "startWork(0, \"" + Utils.getMetaValue(context(), "api_key") + "\")";
        assertTrue(ShadowLog.getLogsForTag("PushManager").stream().anyMatch(l -> l.msg.startsWith(expected)));
    }

    @Test
    public void analyticsRunOnResumeAndPause() {
        loginByService("tech1");
        // setup creates, starts and resumes the screen, and the calls below finish its lifecycle;
        // together they produce the two LOCALCLASSNAME entries expected.
        ActivityController<ChangePasswordActivity> screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        screen.pause().stop().destroy();
        // the page name handed to MobclickAgent.onPageStart/onResume, then onPageEnd/onPause
        assertEquals(List.of("my.ui.ChangePasswordActivity", "my.ui.ChangePasswordActivity"),
                ShadowLog.getLogsForTag("LOCALCLASSNAME").stream().map(l -> l.msg).collect(Collectors.toList()));
    }
}
