package zalnemex.net.kobelco.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import zalnemex.net.kobelco.AppTestBase;
import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.task.ui.MipcaActivityCapture;
import zalnemex.net.kobelco.views.camera.CameraManager;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPhotoJobsTest extends AppTestBase {

    /** The host plays the scanner's beep (Robolectric's media player needs to be told it is playable). */
    @Before
    public void beepPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void noFrame() {
        CameraManager.setStandInFrame(null);
    }

    /** A QR code of the text, as the camera would see it printed on a part. */
    protected static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    /** Puts the QR in front of the camera and lets the system create the scanner's preview surface. */
    protected static void scan(MipcaActivityCapture scanner, String text) throws Exception {
        CameraManager.setStandInFrame(qr(text));
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
    }

    @Test
    public void checksAPartsAuthenticity() throws Exception {
        MainActivity main = loginAs("tech1");
        click(main, R.id.mine);
        click(main, R.id.title_left);
        MipcaActivityCapture scanner = next(main, MipcaActivityCapture.class);
        scan(scanner, "LF-2001 201803010001");
        waitUntil(() -> ((TextView) scanner.findViewById(R.id.relative_authentic)).getText().toString().contains("部品"));
        System.out.println("SCAN " + ((TextView) scanner.findViewById(R.id.relative_authentic)).getText() + " " + ((TextView) scanner.findViewById(R.id.relative_parts)).getText());
    }

    @Test
    public void scansAPartIntoAReport() throws Exception {
        loginByService("tech1");
        zalnemex.net.kobelco.task.entity.TaskParams params = new zalnemex.net.kobelco.task.entity.TaskParams();
        params.setLog_id("2001");
        Intent intent = new Intent(context(), zalnemex.net.kobelco.task.ui.NewPartEnteringActivity.class);
        intent.putExtra("params", new com.google.gson.Gson().toJson(params));
        intent.putExtra("logId", "2001");
        intent.putExtra("isDisable", true);
        intent.putExtra("flag", "");
        intent.putExtra("mrmodel", "1");
        intent.putExtra("isMain", "1");
        intent.putExtra("isCanEdit", false);
        Activity end = Robolectric.buildActivity(zalnemex.net.kobelco.task.ui.NewPartEnteringActivity.class, intent).setup().get();
        click(end, R.id.parts_manual_ll);
        Intent started = shadowOf(end).getNextStartedActivityForResult().intent;
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, started).setup().get();
        scan(scanner, "LF-2001 201803010001");
        waitUntil(scanner::isFinishing);
        shadowOf(end).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        System.out.println("ROW " + shadowOf(scanner).getResultIntent().getStringExtra("partsResult"));
        android.widget.ListView lv = end.findViewById(R.id.partsList);
        System.out.println("ROWS " + lv.getAdapter().getCount());
    }
}
