/*
 * Produces one photo at the path from ChuliPhoto.getTempFile and reports success through the
 * result code. When no image property is set and a camera app exists, onCreate launches that app
 * with the file as output, and onActivityResult decides the result. Otherwise onCreate copies the
 * property's file, or draws a timestamped JPEG, and finishes at once. Each failure path deletes
 * the file before finishing with RESULT_CANCELED.
 */
package zalnemex.net.kobelco.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zalnemex.net.kobelco.utils.ChuliPhoto;

/**
 * 拍照：照片写到 ChuliPhoto.getTempFile()，成功时 RESULT_OK，调用方再用 ChuliPhoto.getPhotopath() 取路径；
 * 取消时 RESULT_CANCELED、不留文件。
 * 用设备的相机应用拍照；没有相机的设备（如模拟运行环境）上写入系统属性 kobelco.camera.image 指定的图片，
 * 未指定时写入一张生成的图片。
 */
public class CameraActivity extends Activity {

    /** 指定代替相机照片的图片文件 */
    public static final String IMAGE_PROPERTY = "kobelco.camera.image";
    private static final int REQUEST_CODE_CAPTURE = 1;

    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the saved-state check, so an activity recreated while the camera app is open
        // still knows which file to check in onActivityResult, without launching the camera again.
        output = ChuliPhoto.getTempFile();
        if (savedInstanceState != null) {
            return;
        }
        output.getParentFile().mkdirs();
        // Removes an earlier photo, so a leftover file cannot pass the non-empty check later.
        output.delete();
        String image = System.getProperty(IMAGE_PROPERTY);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (image == null && capture.resolveActivity(getPackageManager()) != null) {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getPackageName() + ".Provider", output)
                    : Uri.fromFile(output);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(capture, REQUEST_CODE_CAPTURE);
            return;
        }
        try {
            if (image != null) {
                copy(new File(image), output);
            } else {
                writeGeneratedImage(output);
            }
            finishWith(RESULT_OK);
        } catch (IOException e) {
            output.delete();
            finishWith(RESULT_CANCELED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE) {
            return;
        }
        // Success needs RESULT_OK and a non-empty file; any other outcome deletes the file and
        // cancels.
        if (resultCode == RESULT_OK && output.isFile() && output.length() > 0) {
            finishWith(RESULT_OK);
        } else {
            output.delete();
            finishWith(RESULT_CANCELED);
        }
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * 生成一张带拍摄时间的图片（没有相机时的照片）
     */
    private static void writeGeneratedImage(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(120, 144, 156));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), 40, 260, paint);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            bitmap.recycle();
        }
    }
}
