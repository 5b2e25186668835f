/*
 * Runs barcode decoding on its own thread. The constructor builds the decode hints: the formats,
 * an optional character set, and a callback that forwards candidate points to the activity's
 * viewfinder. run() prepares a Looper, creates a DecodeHandler with those hints and then loops.
 * Other threads reach the decoder through getHandler(), which blocks on a one-shot latch until
 * run() has published the handler. So start() must be called before getHandler(), or the caller
 * waits forever.
 */
package zalnemex.net.kobelco.views.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import zalnemex.net.kobelco.task.ui.MipcaActivityCapture;

/**
 * 解码线程,在自己的Looper上运行DecodeHandler
 */
final class DecodeThread extends Thread {
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final MipcaActivityCapture activity;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(final MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super("DecodeThread");
        this.activity = activity;
        // A null or empty format list falls back to eight common 2D and 1D formats.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
            decodeFormats.add(BarcodeFormat.DATA_MATRIX);
            decodeFormats.add(BarcodeFormat.CODE_128);
            decodeFormats.add(BarcodeFormat.CODE_39);
            decodeFormats.add(BarcodeFormat.EAN_13);
            decodeFormats.add(BarcodeFormat.EAN_8);
            decodeFormats.add(BarcodeFormat.UPC_A);
            decodeFormats.add(BarcodeFormat.UPC_E);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // With no character set the hint is left out entirely.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // 识别过程中找到的定位点画到取景框上
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                // The viewfinder is looked up for every point because the activity may return null
                // for it.
                if (activity.getViewfinderView() != null) {
                    activity.getViewfinderView().addPossibleResultPoint(point);
                }
            }
        });
    }

    Handler getHandler() {
        try {
            // Waits until run() counts down after creating the handler; the latch also makes the
            // handler field visible to the calling thread.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // If interrupted while waiting, the interrupt flag is restored and the returned
            // handler may still be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // The Looper must exist on this thread before the DecodeHandler is built so the handler
        // binds to it. countDown comes after creation so waiters never see null, and loop() blocks
        // until the looper quits.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
