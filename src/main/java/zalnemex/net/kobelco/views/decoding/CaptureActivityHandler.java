/*
 * Main-thread message loop for scanning. The constructor starts the decode thread and the preview
 * and sends the first frame for decoding; decode_failed requests another frame, decode_succeeded
 * stops the loop and hands the result to the activity, and restart_preview resumes it. The state
 * field gates the loop: auto-focus repeats only in PREVIEW, and a restart works only from SUCCESS.
 */
package zalnemex.net.kobelco.views.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.task.ui.MipcaActivityCapture;
import zalnemex.net.kobelco.views.camera.CameraManager;

/**
 * 扫码界面主线程的消息处理:启动预览和解码线程,解码失败再取下一帧,
 * 成功时把结果和画面交给界面的handleDecode。
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * PREVIEW while frames are being decoded, SUCCESS after a result (or before the first start),
     * DONE after quitSynchronously.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final MipcaActivityCapture activity;
    private final DecodeThread decodeThread;
    private State state;

    /**
     * @param decodeFormats 要识别的码制,null为默认(二维码、条形码等)
     * @param characterSet  文字编码,可为null
     */
    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // 对焦完成后隔一会儿再对焦
            if (state == State.PREVIEW) {
                // Focusing stops once a result arrives or the handler quits, since the state then
                // leaves PREVIEW.
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            // The bitmap is the frame copy or thumbnail that DecodeHandler attached under
            // BARCODE_BITMAP.
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(DecodeThread.BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            // 没识别出来,继续取下一帧
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * 停止预览和解码线程(界面暂停时调用)
     */
    public void quitSynchronously() {
        // Set first, so focus messages still in the queue no longer request focus again.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end after the quit message.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for callers further up the stack.
            Thread.currentThread().interrupt();
        }
        // Drops results the decode thread posted before quitting, so handleDecode is not called
        // after pausing.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Ignored while already decoding or after DONE, so duplicate restart messages do not start
        // a second frame loop.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            // One frame request and one focus request start the two loops that handleMessage then
            // keeps going.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }
}
