/*
 * Runs on the decode thread's looper and decodes one frame per decode message, using a zxing
 * MultiFormatReader configured once with the constructor's hints. Camera frames arrive as YUV
 * bytes with their size in arg1 and arg2 and are cropped through CameraManager; Bitmap frames are
 * read whole. The outcome goes back to the activity's handler as decode_succeeded with a snapshot
 * bitmap, or as decode_failed so that another frame is requested.
 */
package zalnemex.net.kobelco.views.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.ui.MipcaActivityCapture;
import zalnemex.net.kobelco.views.camera.CameraManager;

/**
 * 在解码线程上识别一帧:相机的YUV帧取取景框部分,Bitmap帧整幅识别
 */
final class DecodeHandler extends Handler {
    private final MipcaActivityCapture activity;
    /**
     * One reader is reused for every frame; the reset after each decode clears per-frame state.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(MipcaActivityCapture activity, Hashtable<DecodeHintType, Object> hints) {
        this.activity = activity;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode(message);
        } else if (message.what == R.id.quit) {
            // Ends this thread's loop so the join in CaptureActivityHandler.quitSynchronously can
            // return.
            Looper.myLooper().quit();
        }
    }

    private void decode(Message message) {
        LuminanceSource source;
        // Anything other than a Bitmap is treated as a YUV byte array from the camera callback.
        Bitmap frame = message.obj instanceof Bitmap ? (Bitmap) message.obj : null;
        if (frame != null) {
            int width = frame.getWidth(), height = frame.getHeight();
            int[] pixels = new int[width * height];
            // Reads all ARGB pixels, with the row stride equal to the width.
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
        } else {
            source = CameraManager.get().buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2);
        }
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // 本帧没有可识别的码
        } finally {
            // Runs on success and failure alike, so the next frame starts clean.
            multiFormatReader.reset();
        }
        Handler handler = activity.getHandler();
        // A null handler means the scan screen is gone, so the result is dropped.
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            Message msg = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable(DecodeThread.BARCODE_BITMAP, frame != null
                    ? frame.copy(Bitmap.Config.ARGB_8888, false) : toBitmap((PlanarYUVLuminanceSource) source));
            msg.setData(bundle);
            msg.sendToTarget();
        } else {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }

    private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
        // The thumbnail covers only the cropped frame area and is rendered as grey ARGB pixels.
        int width = source.getThumbnailWidth(), height = source.getThumbnailHeight();
        return Bitmap.createBitmap(source.renderThumbnail(), 0, width, width, height, Bitmap.Config.ARGB_8888);
    }
}
