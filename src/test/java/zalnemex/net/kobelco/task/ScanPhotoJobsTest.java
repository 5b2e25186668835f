/*
 * Robolectric tests that drive the part scanner, a repair report's parts list, the image viewer
 * and the report's photo capture and crop through real activities, using the login and report
 * helpers of RepairJobsBase. A ZXing QR bitmap is handed to CameraManager and the preview
 * surface's callbacks are then fired by hand, so the scanner decodes that bitmap as its camera
 * frame. picture() writes solid-colour JPEGs that serve as album, camera and viewer images. The
 * camera frame and the camera image property are static, so the @After method clears both so that
 * one test's frame or file cannot reach the next.
 */
package zalnemex.net.kobelco.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import com.yalantis.ucrop.UCropActivity;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.ui.CameraActivity;
import zalnemex.net.kobelco.task.ui.MipcaActivityCapture;
import zalnemex.net.kobelco.task.ui.ShowImageActivity;
import zalnemex.net.kobelco.taskrepair.RepairJobsBase;
import zalnemex.net.kobelco.taskrepair.ui.NewUploadRepairReportActivity;
import zalnemex.net.kobelco.views.ViewPagerFixed;
import zalnemex.net.kobelco.views.camera.CameraManager;
import zalnemex.net.kobelco.views.piczoom.PhotoView;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPhotoJobsTest extends RepairJobsBase {

    /** The host plays the scanner's beep (Robolectric's media player must be told the sound is playable). */
    @Before
    public void beepPlays() {
        // The lambda ignores its source, so every sound the app loads reports a 200 ms duration
        // and no preparation delay, and the scanner's beep can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * Runs after every test, pass or fail, because the frame and the system property outlive the
     * activities.
     */
    @After
    public void noCamera() {
        CameraManager.setStandInFrame(null);
        System.clearProperty(CameraActivity.IMAGE_PROPERTY);
    }

    /** A QR code of the text, as printed on a part. */
    protected static Bitmap qr(String text) throws Exception {
        // The QR code is encoded straight to a 300 x 300 matrix, so no scaling is needed when it
        // is copied into the bitmap.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the matrix one pixel at a time: a set bit becomes a black pixel and a clear bit a
        // white one.
        for (int y = 0; y < 300; y++)
            for (int x = 0; x < 300; x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    /** Holds the QR in front of the camera; the system then creates the scanner's preview surface. */
    protected static void scan(MipcaActivityCapture scanner, String text) throws Exception {
        // The frame is set before the surface callbacks run, so it is already in place when the
        // scanner reacts to its surface.
        CameraManager.setStandInFrame(qr(text));
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // Iterates over a copy of the callback list, so a callback that adds or removes callbacks
        // while it runs cannot break the loop.
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
    }

    /** A photo file of the given size on the device. */
    protected static File picture(int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // A fresh temp file per call, so two pictures in one test never overwrite each other.
        File f = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 90; with one flat colour the decoded size matches w x h.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void checksAPartsAuthenticity() throws Exception {
        MainActivity main = loginAs("tech1");
        // The mine tab's left title button is the path that opens the scanner.
        click(main, R.id.mine);
        click(main, R.id.title_left);
        MipcaActivityCapture scanner = next(main, MipcaActivityCapture.class);
        scan(scanner, "LF-2001 201803010001");
        // Waits for the authenticity line to fill in, because decoding and the lookup finish after
        // scan() returns; the three lines are then compared in full.
        waitUntil(() -> text(scanner, R.id.relative_authentic).contains("部品"));
        assertEquals("真伪识别:纯正部品", text(scanner, R.id.relative_authentic));
        assertEquals("零件番号:LF-2001", text(scanner, R.id.relative_parts));
        assertEquals("订单号:201803010001", text(scanner, R.id.relative_order));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void aCodeCountsOnceAndOtherTextIsNoPartCode() throws Exception {
        loginByService("tech1");
        // The same "saoma" intent starts all three scanners, so only the scanned text differs
        // between them.
        Intent intent = new Intent(context(), MipcaActivityCapture.class).putExtra("saoma", "1");
        MipcaActivityCapture first = start(MipcaActivityCapture.class, intent);
        scan(first, "FF-3102 201803010002");
        waitUntil(() -> text(first, R.id.relative_authentic).contains("部品"));
        // A second scan of an already counted code makes the scanner finish with a toast rather
        // than show the part again.
        MipcaActivityCapture again = start(MipcaActivityCapture.class, intent);
        scan(again, "FF-3102 201803010002");
        waitUntil(again::isFinishing);
        assertEquals("该文件已被扫描过,请重新扫描", ShadowToast.getTextOfLatestToast());
        MipcaActivityCapture other = start(MipcaActivityCapture.class, intent);
        // Text that does not have the part-number-and-order shape is rejected, and the scanner
        // finishes.
        scan(other, "http://example.com/part");
        waitUntil(other::isFinishing);
        assertEquals("无效的零件二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scansAPartIntoAReport() throws Exception {
        loginByService("tech1");
        NewUploadRepairReportActivity report = openReport(arrivedRow("1"));
        click(report, R.id.parts);
        click(report, R.id.parts_manual_ll);
        MipcaActivityCapture scanner = startedForResult(report, MipcaActivityCapture.class);
        scan(scanner, "HP-7731 201805020001");
        // Hands the scanner's result back to the report, which adds one row to its parts list.
        returnResult(report, scanner);
        ListView parts = report.findViewById(R.id.partsList);
        assertEquals(1, parts.getAdapter().getCount());
        View row = parts.getAdapter().getView(0, null, parts);
        assertEquals("HP-7731", ((android.widget.TextView) row.findViewById(R.id.parts_number)).getText().toString());
        // The row keeps the path of the saved part photo in the name view's tag; the check below
        // requires that picture to be square.
        String photo = (String) row.findViewById(R.id.parts_name).getTag();
        Bitmap saved = BitmapFactory.decodeFile(photo);
        assertEquals(saved.getWidth(), saved.getHeight());
    }

    @Test
    public void imageViewersZoomAndSwipe() throws Exception {
        // Two pictures, one landscape (400 x 300) and one portrait (300 x 400); the viewer opens
        // on the first.
        Intent intent = new Intent(context(), ShowImageActivity.class);
        intent.putExtra("position", 0);
        intent.putStringArrayListExtra("picPaths", new ArrayList<>(Arrays.asList(
                picture(400, 300, Color.RED).getPath(), picture(300, 400, Color.BLUE).getPath())));
        ShowImageActivity viewer = start(ShowImageActivity.class, intent);
        ViewPagerFixed pager = viewer.findViewById(R.id.pic_ViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each held for 30 ms, form a double tap, which zooms the photo to
        // twice its size.
        for (int i = 0; i < 2; i++) {
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 100, 100, 0));
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 30, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        assertEquals(2f, photo.getScale(), 0.01f);
        // a double tap zooms back out; a drag to the left turns the page
        photo.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 500, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 530, MotionEvent.ACTION_UP, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t + 600, t + 600, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t + 600, t + 630, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(1f, photo.getScale(), 0.01f);
        // The drag starts at 80% of the width and moves left in five steps of 15%, then is
        // released at 5% of the width; that is far enough to turn to page 1.
        float x = pager.getWidth() * 0.8f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t + 1000, t + 1000, MotionEvent.ACTION_DOWN, x, 200, 0));
        for (int i = 1; i <= 5; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(t + 1000, t + 1000 + 10 * i, MotionEvent.ACTION_MOVE, x - i * pager.getWidth() * 0.15f, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t + 1000, t + 1060, MotionEvent.ACTION_UP, x - pager.getWidth() * 0.75f, 200, 0));
        // Idles the main looper for a second so the pager's settle scroll finishes before the
        // current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void takesAndCropsAPhoto() throws Exception {
        loginByService("tech1");
        NewUploadRepairReportActivity report = openReport(arrivedRow("1"));
        // the camera (its picture is a stand-in here)
        File shot = picture(640, 480, Color.GREEN);
        // CameraActivity reads its image from this property, so the saved hour photo must be
        // byte-for-byte this file, as the length check below expects.
        System.setProperty(CameraActivity.IMAGE_PROPERTY, shot.getPath());
        takePhoto(report, report.findViewById(R.id.hourphoto_iv1));
        // an album picture, cropped square to at most 512 px
        click(report, R.id.exterior_iv1);
        // Picking from the album sends an ACTION_PICK intent; the result handed back is a 1200 x
        // 900 picture, which is then passed through the crop screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.album_btn).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(1200, 900, Color.YELLOW))));
        returnResult(report, startedForResult(report, UCropActivity.class));
        // The title's right button saves the report, which writes its images to the local
        // database.
        click(report, R.id.title_right);
        Map<String, String> saved = new java.util.HashMap<>();
        // Maps each saved image's name to its path for category "21", the rows that the two checks
        // below read.
        for (ReportImage i : db().selector(ReportImage.class).where("BIG_CATEGORY_ID", "=", "21").findAll()) saved.put(i.getImageName(), i.getImageUrl());
        assertEquals(shot.length(), new File(saved.get("imgHour")).length());
        Bitmap cropped = BitmapFactory.decodeFile(saved.get("imgExteriorOne"));
        // The 1200 x 900 album picture comes back as a 512 x 512 square.
        assertEquals(512, cropped.getWidth());
        assertEquals(512, cropped.getHeight());
    }
}
