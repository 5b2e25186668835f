/*
 * Collects a handwritten customer signature and returns it as a PNG file path. SignatureView
 * records finger strokes into one Path and tracks whether anything was drawn; the clear button
 * resets it through onClick. The title bar's confirm button calls save, which refuses an empty pad
 * and renders the path onto a white bitmap. save then writes the bitmap under a "signature"
 * directory and finishes with RESULT_SIGNED and the path in the "bitmap" extra. The back button
 * finishes without setting a result.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;

/**
 * 客户签名：手指在签名板上书写，确定后保存为 PNG，以结果码 2 返回，extra "bitmap" 为文件路径。
 */
public class AutographActivity extends BaseActivity {

    /** 签名成功的结果码（ReportOtherFragment 按它读取） */
    public static final int RESULT_SIGNED = 2;

    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autograph);
        signatureView = new SignatureView(this);
        ((FrameLayout) findViewById(R.id.autograph_pad)).addView(signatureView);
        // The activity itself is the listener; onClick below reacts only to this clear button.
        findViewById(R.id.autograph_clear).setOnClickListener(this);

        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitleText("客户签名");
        titleView.setLeftImgBackground(R.drawable.title_return);
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightViewText(getString(R.string.ok));
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.autograph_clear) {
            signatureView.clear();
        }
    }

    private void save() {
        if (signatureView.isEmpty()) {
            ToastUtil.makeText("请客户签名");
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files directory is used instead.
        File dir = getExternalFilesDir("signature");
        if (dir == null) {
            dir = new File(getFilesDir(), "signature");
        }
        dir.mkdirs();
        // The millisecond timestamp gives each saved signature its own file name.
        File file = new File(dir, "signature_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = signatureView.toBitmap();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtil.makeText("签名保存失败");
            return;
        } finally {
            // Recycled in finally, after compress has returned, on both success and failure.
            bitmap.recycle();
        }
        Intent intent = new Intent();
        intent.putExtra("bitmap", file.getAbsolutePath());
        setResult(RESULT_SIGNED, intent);
        finish();
    }

    /**
     * 签名板：按手指轨迹画黑色线条
     */
    static class SignatureView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean empty = true;

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            setBackgroundColor(Color.WHITE);
        }

        /**
         * ACTION_DOWN only starts a new subpath; it must return true so that the MOVE and UP
         * events of the gesture follow. MOVE and UP each add a segment and mark the pad as not
         * empty, so even a tap without movement counts as a signature.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    invalidate();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        Bitmap toBitmap() {
            // Width and height are kept at least 1 because Bitmap.createBitmap rejects zero sizes,
            // which the view has before layout. The white fill stands in for the view background,
            // which is not part of the path.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
