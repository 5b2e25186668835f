/*
 * Checks that the lookup maps and spinner list held in KobelcoApp's static fields match the string
 * arrays they come from once the app has started under Robolectric.
 */
package zalnemex.net.kobelco.base.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.app.KobelcoApp;

/** The check-item maps that KobelcoApp builds at start: keys from 1, one per array item. */
@RunWith(RobolectricTestRunner.class)
public class InitDataUtilTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Keys start at 1, so array item 0 must be stored under key 1 and item 2 under key 3. The
     * sizes must match, so the map may hold no extra keys.
     */
    private void assertMap(int array, Map<Integer, String> map) {
        String[] items = res.getStringArray(array);
        assertEquals(items.length, map.size());
        for (int i = 0; i < items.length; i++) assertEquals(items[i], map.get(i + 1));
    }

    @Test
    public void appHoldsOneKeyPerItemFromOne() {
        assertMap(R.array.driver_house, KobelcoApp.driverHouseMap);
        assertMap(R.array.att, KobelcoApp.attMap);
        assertMap(R.array.lower_frame, KobelcoApp.lowerFrameMap);
        assertMap(R.array.around_the_door, KobelcoApp.aroundDoorMap);
        assertMap(R.array.car_rack, KobelcoApp.carRackMap);
        assertMap(R.array.engine_around, KobelcoApp.engineAroundMap);
        assertMap(R.array.engine, KobelcoApp.engineMap);
        assertMap(R.array.diesel_tank_hydraulic, KobelcoApp.diselMap);
        assertMap(R.array.inspection, KobelcoApp.inspectionMap);
        // Only the first fault entry is compared: the map is keyed by the code array and gives the
        // name at the same index.
        String[] codes = res.getStringArray(R.array.fault_phenomenon_code);
        assertEquals(res.getStringArray(R.array.fault_phenomenon_name)[0], KobelcoApp.fltphenomenonMap.get(codes[0]));
    }

    @Test
    public void spinnerValuesMapBlankTo99AndOthersFromZero() {
        String[] values = res.getStringArray(R.array.detail_check_value);
        assertEquals(values.length, KobelcoApp.spinnerModelList.size());
        // The first spinner entry must carry id 99 and the second id 0; later entries are not
        // checked.
        assertEquals("99", KobelcoApp.spinnerModelList.get(0).getSpinnerId());
        assertEquals("0", KobelcoApp.spinnerModelList.get(1).getSpinnerId());
    }
}
