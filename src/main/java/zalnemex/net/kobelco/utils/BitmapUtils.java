/*
 * Reads an image's EXIF rotation, rotates a decoded file by that angle, and writes a bitmap out as
 * a JPEG shrunk to fit MAX_SIZE. A typical path is getBitmapDegree, then rotateBitmapByDegree with
 * its result, then saveBitmap on the returned bitmap. saveBitmap recycles the bitmap passed to it,
 * so the caller must not draw or reuse it afterwards.
 */
package zalnemex.net.kobelco.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils{

    /**获取bitmap的角度*/
    public static int getBitmapDegree(String path){
        // Stays 0 for a normal, flipped or missing orientation tag and when the file cannot be
        // read, since only the three rotate tags change it.
        int degree = 0;
        try{
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch(orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch(IOException e){
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将图片按照某个角度进行旋转
     * 
     * @param path
     *            图片路径
     * @param degree
     *            旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmapByDegree(String path, int degree){
        // decodeFile gives null for an unreadable file; the exception that follows is caught below
        // and null is returned.
        Bitmap bm = BitmapFactory.decodeFile(path);
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        if(degree!=0){
            matrix.postRotate(degree);
        }
        try{
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch(OutOfMemoryError e){
            e.printStackTrace();
        } catch(Exception e){
            e.printStackTrace();
        }
        // If rotating fails with an error or exception, the unrotated decoded bitmap is returned
        // instead.
        if(returnBm==null){
            returnBm = bm;
        }
        // createBitmap may hand back the source object itself, for example with an identity matrix
        // when degree is 0, so the source is recycled only when a new bitmap was made.
        if(bm!=returnBm){
            bm.recycle();
        }
        return returnBm;
    }

    /**
     * Longest allowed side, in pixels, of a saved image.
     */
    public static final int MAX_SIZE = 1280;

    /**
     * 保存图片
     * @param rotateBitmap
     * @param imagePath
     */
    public static String saveBitmap(Bitmap rotateBitmap, String imagePath){
        Bitmap zoomBitmap = null;
        int width;
        int height;
        File myCaptureFile = null;
        FileOutputStream bos = null;
        try{
            myCaptureFile = new File(imagePath);
            if(!myCaptureFile.exists()){
                myCaptureFile.getParentFile().mkdirs();
                myCaptureFile.createNewFile();
            }
            bos = new FileOutputStream(myCaptureFile);
            width = rotateBitmap.getWidth();
            height = rotateBitmap.getHeight();
            // Both sides shrink by the same ratio so the longer one ends at 1280: 2560x1920
            // becomes 1280x960, while 1000x3000 skips this step and the next gives 426x1280, the
            // cast truncating 426.67.
            if(width>MAX_SIZE){
                height = (int) (MAX_SIZE/(float) width*height);
                width = MAX_SIZE;
            }
            if(height>MAX_SIZE){
                width = (int) (MAX_SIZE/(float) height*width);
                height = MAX_SIZE;
            }
            zoomBitmap = Bitmap.createScaledBitmap(rotateBitmap, width, height, false);
            // Quality 100 keeps full JPEG quality; FileOutputStream has already truncated any
            // existing file.
            zoomBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            if(rotateBitmap!=null){
                rotateBitmap.recycle();
            }
            if(zoomBitmap!=null){
                zoomBitmap.recycle();
            }
        } catch(IOException e){
            e.printStackTrace();
        } finally{
            if(bos!=null){
                try{
                    bos.close();
                } catch(IOException ignored){
                }
            }
        }
        // The path is returned even when an IOException stopped the write, so it does not prove
        // the file holds the image.
        return myCaptureFile.getAbsolutePath();
    }

}
