package zalnemex.net.kobelco;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class SmokeTest extends AppTestBase {
    @Test
    public void startsAndLogsIn() {
        assertNotNull(loginAs("manager"));
    }

    @Test
    public void logsInByService() {
        assertNotNull(loginByService("tech1").getData().getToken());
    }
}
