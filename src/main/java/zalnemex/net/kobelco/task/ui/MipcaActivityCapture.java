/*
 * Runs a camera screen that decodes a part's QR code, checks its text, and then either hands the
 * part back to the caller or, in mode "1", verifies it with the server using the device's
 * location. onResume, onPause and the surface callbacks open and close the camera, and create or
 * drop the CaptureActivityHandler that decoding runs on. handleDecode takes each decoded Result
 * and splits its text into a part code and an order number. It then either finishes with result
 * code 4 and a JSON "partsResult" extra, or starts an AMap location request. onLocationChanged
 * passes the coordinates to scanPartQR, whose reply fills the on-screen part, order and
 * authenticity fields.
 */
package zalnemex.net.kobelco.task.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.util.ResultCode;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.taskcheck.fragment.NewReportFaultypartsFragment;
import zalnemex.net.kobelco.taskrepair.fragment.NewRepairFaultypartsFragment;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TitleView;
import zalnemex.net.kobelco.views.ViewfinderView;
import zalnemex.net.kobelco.views.camera.CameraManager;
import zalnemex.net.kobelco.views.decoding.CaptureActivityHandler;
import zalnemex.net.kobelco.views.decoding.InactivityTimer;

/**
 * This activity opens the camera and does the actual scanning on a background thread. It draws a viewfinder to help the user
 * place the barcode correctly, shows feedback as the image processing is happening, and then overlays the results when a
 * scan is successful.
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, AMapLocationListener {
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate, and null before that
     * and after unbind.
     */
    ViewfinderView viewfinderView;
    View statusView;
    TitleView titleView;
    TextView tvSaomiaojilu;
    TextView relativeParts;
    TextView relativeOrder;
    TextView relativeAuthentic;
    ImageView ivSaomiaojilu;
    RelativeLayout relativeSaomiao;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide whether the
     * camera can open at once or must wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Full decoded text of the last scan. onLocationChanged sends it unsplit to scanPartQR, so the
     * server receives both the part code and the order number.
     */
    private String resultString ="";
    /**
     * Account id of the logged-in user, read in onCreate and sent with each verification request.
     */
    private String acntid = "";
    /**
     * 是否扫描部件二维码 :saoma 为1 表示扫描
     */
    private String saoma ="";
    //零件报损临时保存原始大小图片
    public  static final String intentKeySaveFullPic="intentKeySaveFullPic";
    /**
     * Set from the intentKeySaveFullPic extra. When true, handleDecode saves a cropped copy of the
     * scanned bitmap and puts its path into the part data.
     */
    private boolean  intentValueSaveFullPic=false;
    /**
     * Replaced in onCreate by the case-insensitive map parsed from the initData JSON extra when
     * that extra is present; otherwise it stays empty.
     */
    Map<String,Object> map =new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // The layout must be set before binding, because the binder looks views up in it, and
        // initTitleView needs titleView already bound.
        ButterKnife.bind(this);
        initTitleView();
        // Must run before onResume and the surface callbacks call CameraManager.get().
        CameraManager.init(getApplication());
        String originStr = getIntent().getStringExtra("initData");
        // An absent saoma reads as "", which matches none of the modes in handleDecode, so a valid
        // scan then only beeps, vibrates and recycles the bitmap.
        saoma = this.getIntent().getExtras().getString("saoma", "");
        intentValueSaveFullPic=this.getIntent().getExtras().getBoolean(intentKeySaveFullPic, false);
        acntid = KobelcoSharePreference.getInstance().getLoginInfo().getData().getAcntid();
        if (originStr != null ) {
            map = JsonUtils.fromJsonToCaseInsensitiveMap(originStr);
        }
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    private void initTitleView() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitleText("零件扫描");
        titleView.setRightViewText("确定");
        titleView.setLeftImgBackground(R.drawable.title_return);
        // The left button closes the screen without calling setResult.
        titleView.setLeftViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        titleView.setRightViewClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 闪光灯
                CameraManager.get().flashHandler();
            }
        });
        titleView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Neither field is assigned anywhere else in this class, so the handler is always built
        // with null formats and a null character set.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Beeping is turned off in silent or vibrate ringer modes, while vibrate is still switched
        // on below regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeepSound does nothing once a player exists, so repeated resumes reuse the same
        // MediaPlayer.
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped before the driver closes. Nulling it lets initCamera build a
            // fresh one on the next resume.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        // Releases the beep player and location client created in onResume and startLocation; the
        // camera driver was already closed in onPause.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private CaptureActivityHandler handler;

    /**
     * Takes a decoded Result and the bitmap it came from. Example: the text "AB12 345" gives
     * partcode "AB12" and partorder "345", while "AB12" alone has one token and ends the screen
     * with an invalid-code toast.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String saveFullPicPath="";
        // The crop and save are wrapped so that any failure leaves saveFullPicPath empty and the
        // scan still proceeds.
        if(intentValueSaveFullPic) {
            try {
                int i=860;
                Bitmap img = ChuliPhoto.centerSquareScaleBitmap(barcode, i);
                saveFullPicPath = ChuliPhoto.saveBitmap(img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        resultString = result.getText();
        // An empty decode shows a toast but keeps the screen open, unlike an invalid code, which
        // finishes it.
        if (resultString.equals("")) {
            Toast.makeText(MipcaActivityCapture.this, "获取二维码信息失败", Toast.LENGTH_SHORT).show();
        } else {
            String[] resultA=resultString.split(" ");
            // Needs at least two space-separated tokens, the first passing
            // StringUtil.isNumberAndLetter and the second StringUtil.isNumber. Anything else
            // finishes with no result set.
            if(resultA.length<2||(!StringUtil.isNumberAndLetter(resultA[0]))||!StringUtil.isNumber(resultA[1])) {
                Toast.makeText(MipcaActivityCapture.this, "无效的零件二维码", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            Map<String,Object> partV=new HashMap<>();
            Map<String,Object> mapPV=new HashMap<>();
            if(resultA.length==1) {
                partV.put("partcode",resultA[0]);
                partV.put("partorder","");
                partV.put("partsQRCodeImgPath",saveFullPicPath);
            }else if(resultA.length>1){
                partV.put("partcode",resultA[0]);
                partV.put("partorder",resultA[1]);
                partV.put("partsQRCodeImgPath",saveFullPicPath);
            }
            // The part fields go under a "data" key, so the JSON returned in modes 4, 5 and 6 is
            // an object whose data holds partcode, partorder and partsQRCodeImgPath.
            mapPV.put("data",partV);
            if (saoma.equals("1")) {
                // Mode 1 does not finish here; verification continues in onLocationChanged once a
                // location fix or a location error arrives.
                startLocation();
            }
            else if (saoma.equals("4")) {
                Intent intentReportFaultyParts = new Intent(MipcaActivityCapture.this, ReportFaultyPartsFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("partsResult", JsonUtils.toJson(mapPV));
                intentReportFaultyParts.putExtras(bundle);
                // All three return modes use result code 4 with the JSON under "partsResult"; they
                // differ only in the Intent's target class.
                setResult(4, intentReportFaultyParts);
                finish();
            }
            else if (saoma.equals("5")) {
                Intent intentReportFaultyParts = new Intent(MipcaActivityCapture.this, NewRepairFaultypartsFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("partsResult", JsonUtils.toJson(mapPV));
                intentReportFaultyParts.putExtras(bundle);
                setResult(4, intentReportFaultyParts);
                finish();
            }
            else if (saoma.equals("6")) {
                //新的报损方式的扫描零件编码
                Intent intentReportFaultyParts = new Intent(MipcaActivityCapture.this, NewReportFaultypartsFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("partsResult", JsonUtils.toJson(mapPV));
                intentReportFaultyParts.putExtras(bundle);
                setResult(4, intentReportFaultyParts);
                finish();
            }
        }
        try {
            // The bitmap is recycled only after the optional save above, which still needs its
            // pixels.
            if (barcode != null && !barcode.isRecycled()) {
                barcode.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //扫描部件后验证部件并且返回真伪信息
    public void scanPartQR(String qrcode, final double lon, final double lat) {
        // The progress dialog is hidden in the callback on both success and failure.
        ProgressUtil.show(this);
        ServiceManager.getInstance().getTaskService().scanPartQR(acntid, qrcode, lon, lat, new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult serviceResult, Object o) {
                ProgressUtil.hide();
                if (serviceResult.isSuccess()) {
                    String str = (String) o;
                    Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(str);
                    Map<String,Object> returnMap = MapUtils.getMap(map,"data");
                    String result = MapUtils.getString(returnMap,"isreal","");
                    String partcode = MapUtils.getString(returnMap,"partcode","");
                    String partOrder = MapUtils.getString(returnMap,"partorder","");
                    // A positive usetimes means the code was already used, so the screen closes
                    // without returning a result. A missing key counts as 0.
                    int getsumber = MapUtils.getIntValue(returnMap,"usetimes",0);
                    if (getsumber>0){
                        ToastUtil.makeText("该文件已被扫描过,请重新扫描");
                        finish();
                        return;
                    }
                    if (saoma.equals("1")) {
                        relativeParts.setVisibility(View.VISIBLE);
                        relativeOrder.setVisibility(View.VISIBLE);
                        // isreal "1" and "2" set the authenticity text; any other value leaves
                        // relativeAuthentic unchanged.
                        if (result.equals("1")){
                            relativeAuthentic.setText("真伪识别:纯正部品");
                        }
                        if (result.equals("2")){
                            relativeAuthentic.setText("真伪识别:非纯正部品");
                        }
                        relativeParts.setText("零件番号:"+ partcode);
                        relativeOrder.setText("订单号:"+partOrder);
                    }
                    //扫描零件来处理报损
                    else if (saoma.equals("4")) {
                        Intent intentReportFaultyParts = new Intent(MipcaActivityCapture.this, ReportFaultyPartsFragment.class);
                        Bundle bundle = new Bundle();
                        // Unlike handleDecode, these modes return the raw server response string
                        // as partsResult instead of the locally built map.
                        bundle.putString("partsResult", str);
                        intentReportFaultyParts.putExtras(bundle);
                        setResult(4, intentReportFaultyParts);
                        finish();
                    }
                    else if (saoma.equals("5")) {
                        Intent intentReportFaultyParts = new Intent(MipcaActivityCapture.this, NewRepairFaultypartsFragment.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("partsResult", str);
                        intentReportFaultyParts.putExtras(bundle);
                        setResult(4, intentReportFaultyParts);
                        finish();
                    }
                    else if (saoma.equals("6")) {
                        //新的报损方式的扫描零件编码
                        Intent intentReportFaultyParts = new Intent(MipcaActivityCapture.this, NewReportFaultypartsFragment.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("partsResult", str);
                        intentReportFaultyParts.putExtras(bundle);
                        setResult(4, intentReportFaultyParts);
                        finish();
                    }
                } else {
                    // NET_FAIL_OTHER gets a fixed scan-error toast, and other failures show the
                    // service's own description. The screen stays open in both cases.
                    if (serviceResult.getCode()==ResultCode.NET_FAIL_OTHER) {
                        ToastUtil.makeText("零件扫描错误");
                    }else {
                        ToastUtil.makeText(serviceResult.getDesc());
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 copies the part name, number and id from the returned Intent into a new
        // one and passes it back with code 1. Any other code just closes this screen.
        if (resultCode == 1) {
            String result = data.getExtras().getString("result");
            String result_lingjianhao = data.getExtras().getString("result_lingjainhao");
            String partId = data.getExtras().getString("part_id");
            Intent i = new Intent();
            i.putExtra("part_name", result);
            i.putExtra("part_no", result_lingjianhao);
            i.putExtra("part_id", partId);
            setResult(1, i);
            finish();
        } else {
            finish();
        }

    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If the driver fails to open, no handler is created, so nothing is decoded until a
            // later resume or surface creation tries again.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null check keeps a single handler across repeated calls while the activity is
        // resumed.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera on a surface that is gone.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null while paused and when the camera failed to open.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    /**
     * Left and right volume of the beep, on MediaPlayer's 0.0 to 1.0 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * Vibration length in milliseconds, as Vibrator.vibrate(long) takes it.
     */
    private static final long VIBRATE_DURATION = 200L;

    private void initBeepSound() {
        // Skipped when beeping is off or a player already exists. Otherwise the volume keys are
        // pointed at the music stream the beep plays on.
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves no player, so playBeepSoundAndVibrate silently skips the
                // beep.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        // vibrate is set true on every resume, so each successful decode vibrates even when the
        // beep is muted.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
    private String characterSet;

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Both start at 0 and keep the last successful fix. A failed location request sends whatever
     * values they hold to scanPartQR.
     */
    private double mobleLa = 0;
    private double mobleLo = 0;
    private String mobleDesc = "";
    private Vector<BarcodeFormat> decodeFormats;

    /**
     * A new client is created on each call, after any previous one is destroyed.
     */
    private void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mLocationClient.setLocationListener(this);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        // 设置只定位一次
        mLocationOption.setOnceLocation(true);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        ProgressUtil.show(this);
        // The dialog shown just before this is hidden in onLocationChanged when a non-null
        // location arrives.
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored, which leaves the progress dialog up and sends no request.
        if (null != aMapLocation) {
            ProgressUtil.hide();
            if (aMapLocation.getErrorCode() == 0) {
                int locationType = aMapLocation.getLocationType();
                mobleLa = aMapLocation.getLatitude();
                mobleLo = aMapLocation.getLongitude();
                mobleDesc = aMapLocation.getAddress();
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());

            }
            // Runs after both success and failure, so a failed fix still triggers verification
            // with the previous or zero coordinates. The arguments go in longitude-then-latitude
            // order.
            scanPartQR(resultString, mobleLo, mobleLa);
        }
    }
}
