/*
 * Handles photos from the camera, the gallery or the uCrop cropper, gives each one its own file
 * under AppConfig.IMAGEPATH, and loads local images downsampled for display. The camera writes to
 * one fixed temp file. getPhotopath then moves that file to a fresh IMG_ file, picks up a finished
 * crop at mDestination, and points mDestination at a new crop_ name. photopath and mDestination
 * are static, shared by every caller. getPhotopath is meant to run after the camera or cropper
 * returns, and the synchronized methods keep the check-and-move on these shared files from
 * interleaving.
 */
package zalnemex.net.kobelco.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.yalantis.ucrop.UCrop;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.config.AppConfig;

/**
 * 处理照片：拍照先写到外部存储根目录的 warnimage.jpg（getTempFile），getPhotopath 把它移成
 * 图片目录里一个新文件名的文件；uCrop 裁剪结果写到 mDestination，取走后换一个新的目标文件。
 * 这样每张照片都有自己的文件，调用方可以同时保留多张。
 */
public class ChuliPhoto {

    /**
     * Every capture writes to this same path, so only one capture can be pending at a time.
     */
    private static final String TEMP_NAME = "warnimage.jpg";

    /**
     * 最近一张照片的路径，没有时为 null
     */
    private static String photopath;

    /**
     * uCrop 的输出位置
     */
    public static Uri mDestination = newImageUri("crop_");

    /**
     * 列表和时间轴里显示图片时按界面创建（界面本身不需要保存）
     */
    public ChuliPhoto(Context context) {
    }

    public ChuliPhoto(android.app.Fragment fragment) {
    }

    /**
     * 显示图片：isLocal 为 true 时 url 是本地路径，否则是网络地址；defaultRes 不为 0 时先显示它
     */
    public void DisplayImage(String url, ImageView imageView, boolean isLocal, int defaultRes) {
        // The placeholder goes in first, so it stays visible while a network load is pending or
        // when a local file cannot be decoded.
        if (defaultRes != 0) {
            imageView.setImageResource(defaultRes);
        }
        if (isLocal) {
            Bitmap bitmap = getphoto(url);
            // With a placeholder set, a failed decode keeps it. With defaultRes 0, a failed decode
            // sets null and clears the view.
            if (bitmap != null || defaultRes == 0) {
                imageView.setImageBitmap(bitmap);
            }
        } else if (url != null && url.length() > 0) {
            // The load runs asynchronously through the Universal Image Loader singleton; a null or
            // empty url leaves only the placeholder.
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }

    /**
     * 相机写入的临时文件
     */
    public static File getTempFile() {
        return new File(Environment.getExternalStorageDirectory(), TEMP_NAME);
    }

    /**
     * 记下拍好的照片路径（自带相机界面保存到别处时用）
     */
    public static void setPhotopath(String path) {
        // getPhotopath can still overwrite this value if it finds a waiting temp capture or a
        // finished crop.
        photopath = path;
    }

    /**
     * 最近一张照片（拍照或裁剪结果）的路径，没有时为 null
     */
    public static synchronized String getPhotopath() {
        // An empty temp file is ignored, so a camera that was cancelled before writing anything
        // does not produce a photo.
        File temp = getTempFile();
        if (temp.isFile() && temp.length() > 0) {
            File target = newImageFile("IMG_");
            // Renaming is tried first as a cheap move. If it fails, the bytes are copied and the
            // temp file is removed. photopath changes only when the rename succeeds or when both
            // the copy and the delete succeed.
            if (temp.renameTo(target) || (copy(temp, target) && temp.delete())) {
                photopath = target.getAbsolutePath();
            }
        }
        // The crop output is checked after the camera capture, so when both exist in one call, the
        // crop wins.
        File crop = new File(mDestination.getPath());
        if (crop.isFile() && crop.length() > 0) {
            photopath = crop.getAbsolutePath();
            // A fresh destination means the next crop cannot overwrite the file just returned.
            mDestination = newImageUri("crop_");
        }
        return photopath;
    }

    /**
     * 拍照前清掉上一张
     */
    public static synchronized void deletePhoto() {
        getTempFile().delete();
        // Once this is cleared, getPhotopath returns null until a new capture or crop output
        // appears.
        photopath = null;
    }

    /**
     * 裁剪出错时删掉没写完的文件
     */
    public static synchronized void deleteTempPhotoFile() {
        // mDestination is not renewed here, so the next crop writes to the same path again.
        new File(mDestination.getPath()).delete();
        getTempFile().delete();
    }

    /**
     * 从相册返回的 Intent 取图片文件路径；拿不到文件路径时把图片复制到图片目录
     */
    public static String getPhotoPath(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file: URI already carries the path; it is returned without checking that the file
        // exists.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the provider for the legacy DATA column holding a file path. The path is used
            // only if it can be read; otherwise control falls through to copying the stream.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // 没有 DATA 列，按流复制
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Fallback: streams the content into a new IMG_ file so the caller still gets a plain file
        // path, and the partial file is deleted if an I/O error occurs.
        File target = newImageFile("IMG_");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            target.delete();
            return null;
        }
    }

    public static UCrop.Options getUCropOptions(Context context) {
        UCrop.Options options = new UCrop.Options();
        // Sets compression quality 80, a fixed aspect ratio (free-style cropping off), hidden
        // bottom controls, and the app title colour for the toolbar and status bar.
        options.setCompressionQuality(80);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ContextCompat.getColor(context, R.color.title_bg_color));
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.title_bg_color));
        return options;
    }

    /**
     * 缩小读取本地图片（长边不超过 480），读不到时为 null
     */
    public static Bitmap getphoto(String localPath) {
        if (localPath == null || !new File(localPath).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        // For example, a 3000×2000 image gives 8 and decodes to 375×250.
        options.inSampleSize = sampleSize(options, 480);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(localPath, options);
    }

    /**
     * 压缩读取本地图片（长边不超过 1000）
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The file is opened twice because the bounds pass consumes the first stream.
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // For example, 3000×2000 gives 4 here (750×500), against 8 in getphoto.
        options.inSampleSize = sampleSize(options, 1000);
        options.inJustDecodeBounds = false;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * 取图片中间的正方形并缩放到 edge×edge
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edge) {
        if (bitmap == null || edge <= 0) {
            return null;
        }
        // For example, a 300×200 bitmap gives side 200 and a crop starting at x=50, y=0, which is
        // then scaled to edge×edge with filtering.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, edge, edge, true);
    }

    /**
     * 把图片存为图片目录里的 JPEG，返回路径
     */
    public static String saveBitmap(Bitmap bitmap) throws IOException {
        // Each call gets a new SCAN_ file name and writes it as JPEG at quality 90.
        File file = newImageFile("SCAN_");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * 最近一张照片的缩略图，没有时为 null
     */
    public static Bitmap getBitMap() {
        // Reads photopath as last stored, without calling getPhotopath, so a capture still sitting
        // in the temp file is not seen.
        return getphoto(photopath);
    }

    /**
     * Returns the smallest power of two that brings both sides to maxEdge or less under integer
     * division. If the bounds decode failed, the dimensions are not positive and the result stays
     * 1.
     */
    private static int sampleSize(BitmapFactory.Options options, int maxEdge) {
        int size = 1;
        while (options.outWidth / size > maxEdge || options.outHeight / size > maxEdge) {
            size *= 2;
        }
        return size;
    }

    private static File newImageFile(String prefix) {
        File dir = new File(AppConfig.IMAGEPATH);
        dir.mkdirs();
        File file;
        // Names are millisecond timestamps. Counting up skips names already taken: if
        // IMG_<now>.jpg exists, IMG_<now+1>.jpg is tried. Only the name is reserved; no file is
        // created.
        long now = System.currentTimeMillis();
        do {
            file = new File(dir, prefix + (now++) + ".jpg");
        } while (file.exists());
        return file;
    }

    private static Uri newImageUri(String prefix) {
        return Uri.fromFile(newImageFile(prefix));
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks; both streams are opened and closed by the callers.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
