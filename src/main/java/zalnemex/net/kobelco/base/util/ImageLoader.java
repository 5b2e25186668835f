package zalnemex.net.kobelco.base.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.utils.ChuliPhoto;

public class ImageLoader {

	private ImageView mImageView;
	private String mUrl = "";

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(!StringUtil.isBlank(mUrl)){
				// Drops the result when the view's tag is not the URL this download was for, so an earlier,
				// slower download cannot replace a newer image. msg.obj is null when the download
				// failed.
				if (mImageView.getTag().equals(msg.getData().getString("url"))) {
					mImageView.setImageBitmap((Bitmap) msg.obj);
				}
			}else{
				mImageView.setImageResource(R.mipmap.default_img);
			}

		};
	};
	
    /**
     * 开启异步线程下载图片并显示
     * 
     * @param imageView
     * @param url
     */
    public void showImageByThread(ImageView imageView, String url) {
        // Overwritten on every call; a blank latest URL shows the default image.
        this.mImageView = imageView;
        this.mUrl = url;
        
        new Thread() {
        	Bitmap bitmap = null;
			public void run() {
				super.run();
				bitmap = getBitmapFromURL(url);
    			Message message = Message.obtain();
    			message.obj = bitmap;
    			message.getData().putString("url", url);
    			handler.sendMessage(message);
			};
		}.start();
        ChuliPhoto.getBitMap();
    }
    
    /**
     * 根据URL下载图片并生成Bitmap
     * 
     * @param src
     * @return
     */
    public Bitmap getBitmapFromURL(String src) {
    	if(!StringUtil.isBlank(src)){
    		HttpURLConnection connection = null;
        	InputStream input = null;
    		try {
                URL url = new URL(src);
                connection = (HttpURLConnection) url.openConnection();
                input = new BufferedInputStream(connection.getInputStream());
                Bitmap bitmap = BitmapFactory.decodeStream(input);

                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
            	try {
            		if (input != null) {
						input.close();
            		}
				} catch (IOException e) {
					e.printStackTrace();
				}
            	if (connection != null) {
            		connection.disconnect();
            	}
			}
        }
    	return null;
    }
}
