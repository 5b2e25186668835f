/*
 * Process-wide camera holder for scanning: init creates the single instance, and get returns it
 * (null before init). openDriver opens the camera and sizes the preview, while startPreview and
 * stopPreview gate the frame and focus requests. requestPreviewFrame and requestAutoFocus each arm
 * a one-shot callback that posts one message to the given handler, and buildLuminanceSource turns
 * a delivered YUV frame into the cropped luminance source the decoder reads. When getStandInFrame
 * yields a Bitmap, frame requests post that Bitmap directly and no camera is needed.
 */
package zalnemex.net.kobelco.views.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机:打开/关闭相机、预览、按需取一帧交给解码线程、自动对焦、闪光灯,
 * 以及屏幕上的取景框位置。竖屏时预览旋转90度,取到的帧在这里转正后再裁出取景框部分。
 */
public final class CameraManager {
    /**
     * Bounds in pixels for the side of the square framing rectangle.
     */
    private static final int MIN_FRAME = 240;
    private static final int MAX_FRAME = 720;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * Single shared instance; later init calls keep the first Context.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private final Point screenResolution;
    /**
     * Decided once from the display size at creation; a square screen counts as landscape.
     */
    private final boolean portrait;
    /**
     * Preview size chosen by findPreviewSize, in the camera's landscape orientation; it is
     * reported as frame width and height in preview messages.
     */
    private Point cameraResolution;
    private Camera camera;
    /**
     * framingRect is in screen pixels; framingRectInPreview is the same area scaled to frame
     * pixels and cached after first use.
     */
    private Rect framingRect;
    private Rect framingRectInPreview;
    /**
     * Tracked even without a camera, so start and stop calls stay balanced when no device is
     * present.
     */
    private boolean previewing;
    private boolean torchOn;
    /**
     * Handler and message code for the pending one-shot frame or focus callback; null when nothing
     * is pending.
     */
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenResolution = new Point(dm.widthPixels, dm.heightPixels);
        portrait = dm.heightPixels > dm.widthPixels;
    }

    /**
     * 打开相机并把预览显示到holder上;没有相机(也没有替身帧)时抛IOException
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // Opening twice does nothing; the current camera stays in use.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open returns null on devices without a back-facing camera, leaving camera
            // null for the check below.
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                Camera.Parameters parameters = camera.getParameters();
                // The preview size must be set before the preview starts; parameters are read,
                // changed and written back as a whole.
                cameraResolution = findPreviewSize(parameters);
                parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
                camera.setParameters(parameters);
                if (portrait) {
                    // Rotates only the on-screen preview; frame data still arrives in landscape,
                    // which is why buildLuminanceSource rotates it.
                    camera.setDisplayOrientation(90);
                }
                // Drops the cached crop rectangle because the preview size may differ from the
                // last open.
                framingRectInPreview = null;
            }
        } catch (IOException | RuntimeException e) {
            // Releases a half-opened camera; the error is reported only when getStandInFrame has
            // no Bitmap to use in its place.
            closeDriver();
            if (getStandInFrame() == null) {
                throw new IOException("相机打开失败", e);
            }
        }
        // Covers Camera.open returning null without throwing an exception.
        if (camera == null && getStandInFrame() == null) {
            throw new IOException("没有可用的相机");
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // A freshly opened camera starts with the flash off, so the toggle state is reset with
            // it.
            torchOn = false;
        }
        // Cleared even with no camera, so a later startPreview can start again.
        previewing = false;
    }

    public void startPreview() {
        if (!previewing) {
            if (camera != null) {
                camera.startPreview();
            }
            previewing = true;
        }
    }

    public void stopPreview() {
        if (previewing) {
            if (camera != null) {
                // Clears any armed frame callback so no frame is delivered after stopping.
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            }
            // Pending requests are forgotten; a focus result that arrives later finds a null
            // handler and posts nothing.
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * 取下一帧,以消息(what=message, obj=帧)发给handler:相机帧是YUV数据(arg1宽, arg2高),替身帧是Bitmap
     */
    public void requestPreviewFrame(Handler handler, int message) {
        Bitmap frame = getStandInFrame();
        if (frame != null) {
            // The same Bitmap is posted on every request, even before startPreview, so the decoder
            // retries it each round.
            handler.obtainMessage(message, frame).sendToTarget();
        } else if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            // The callback fires for the next frame only, and previewCallback clears
            // previewHandler after posting it, so each request yields one message.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            // The callback posts the message after a delay, so a handler that requests again on
            // each message keeps a focus loop going.
            autoFocusHandler = handler;
            autoFocusMessage = message;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // 定焦相机不支持自动对焦
                autoFocusHandler = null;
            }
        }
    }

    /**
     * 闪光灯开关
     */
    public void flashHandler() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Toggled before writing; if the write below fails, the flag is reset to off.
            torchOn = !torchOn;
            parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // For example, a camera without torch mode; the flag stays off.
            torchOn = false;
        }
    }

    /**
     * 屏幕上的取景框:居中的正方形,边长为屏幕宽度的3/4
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            // For a 1080x1920 screen: 1080*3/4 = 810, capped at 720, so left = 180, top = 600 and
            // the rect is (180, 600, 900, 1320). A 480x800 screen gives 360, left 60, top 220.
            int size = screenResolution.x * 3 / 4;
            // Clamped to the screen height first, then into the range MIN_FRAME to MAX_FRAME.
            size = Math.max(MIN_FRAME, Math.min(MAX_FRAME, Math.min(size, screenResolution.y)));
            int left = (screenResolution.x - size) / 2;
            int top = (screenResolution.y - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * 把(转正后的)预览帧中取景框对应的部分作为亮度源
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Only the width*height luminance bytes are rotated; the luminance source needs none of
        // the chroma data after them.
        if (portrait) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates 90 degrees clockwise to match setDisplayOrientation(90): source
                    // column x becomes row x of a height-wide image, read bottom to top. In a 4x2
                    // frame, pixel (0,1) lands at index 0 and pixel (0,0) at index 1.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // From here on, width and height describe the upright frame; for example, 1920x1080
            // becomes 1080x1920.
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        Rect rect = getFramingRectInPreview(width, height);
        // The final false leaves the image unmirrored.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private Rect getFramingRectInPreview(int width, int height) {
        // Cached on first use, so width and height must stay the same until openDriver clears the
        // cache.
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            // Scales each edge from screen pixels to frame pixels, capping right and bottom at the
            // frame edges. With a 1080x1920 screen and an upright 720x1280 frame, (180, 600, 900,
            // 1320) becomes (120, 400, 600, 880).
            rect.left = rect.left * width / screenResolution.x;
            rect.right = Math.min(width, rect.right * width / screenResolution.x);
            rect.top = rect.top * height / screenResolution.y;
            rect.bottom = Math.min(height, rect.bottom * height / screenResolution.y);
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * 选最接近屏幕尺寸(横向)的预览尺寸
     */
    private Point findPreviewSize(Camera.Parameters parameters) {
        // The screen is matched in landscape terms, with its long side against the preview width.
        int longSide = Math.max(screenResolution.x, screenResolution.y);
        int shortSide = Math.min(screenResolution.x, screenResolution.y);
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // With neither a current nor a supported size available, the screen size itself is used.
        if (best == null && (sizes == null || sizes.isEmpty())) {
            return new Point(longSide, shortSide);
        }
        if (sizes != null) {
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // The score is the sum of both side differences: on a 1080x1920 screen, 1920x1080
                // scores 0 and 1280x720 scores 1000. Ties keep the earlier size, and an empty list
                // keeps the current preview size.
                int diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        return new Point(best.width, best.height);
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (previewHandler != null) {
                // arg1 and arg2 carry the unrotated preview size, which buildLuminanceSource needs
                // to read data.
                previewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                // Cleared so each request produces one message, and a callback after stopPreview
                // posts nothing.
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (autoFocusHandler != null) {
                // success travels as the message object; the delay spaces focus cycles by
                // AUTO_FOCUS_INTERVAL_MS plus the focus time.
                autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
                autoFocusHandler = null;
            }
        }
    };

    // ---- Device stand-in -------------------------------------------------------------------
    // The camera is a device. Where none delivers frames (a JVM host such as Robolectric), a
    // stand-in frame takes its place: a Bitmap handed in with setStandInFrame, or else the image
    // file named by the system property "kobelco.camera.frame". Each frame request then hands
    // that frame to the decoder, which runs zxing on it for real.

    /** System property naming an image file used as the camera frame where no camera delivers one. */
    public static final String STAND_IN_FRAME_PROPERTY = "kobelco.camera.frame";

    /**
     * standInFrame is set directly; standInPath and standInFileFrame cache the file last decoded
     * from the property.
     */
    private static Bitmap standInFrame;
    private static String standInPath;
    private static Bitmap standInFileFrame;

    /**
     * 设备替身:设置(或以null清除)代替相机画面的帧
     */
    public static void setStandInFrame(Bitmap frame) {
        standInFrame = frame;
    }

    private static Bitmap getStandInFrame() {
        if (standInFrame != null) {
            // An explicitly set frame takes precedence over the system property.
            return standInFrame;
        }
        String path = System.getProperty(STAND_IN_FRAME_PROPERTY);
        if (path == null || path.length() == 0) {
            return null;
        }
        // Decodes again only when the property names a different path. An unreadable file makes
        // decodeFile return null, which counts as no frame and stays cached until the path
        // changes.
        if (!path.equals(standInPath)) {
            standInPath = path;
            standInFileFrame = BitmapFactory.decodeFile(path);
        }
        return standInFileFrame;
    }
}
