/*
 * Starts the app process and puts shared services and lookup data into static fields that the rest
 * of the app reads. onCreate first sets up xUtils and the singleton reference. It then runs
 * init(), which creates the shared context, InitDataUtil, the image cache manager and the OkHttp
 * client. Next it fills the lookup maps and spinner list from InitDataUtil, then builds the photo
 * upload controller and sets the request config. AppConfig and the database are set up after that,
 * and the image loader comes last. Every static here is null until onCreate has run.
 */
package zalnemex.net.kobelco.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.LayoutInflater;

import com.jianjin.camera.CustomCameraAgent;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.util.InitDataUtil;
import zalnemex.net.kobelco.base.volley.network.impl.NetworkConfigImpl;
import zalnemex.net.kobelco.config.AppConfig;
import zalnemex.net.kobelco.okhttp.RequestManager;
import zalnemex.net.kobelco.task.model.DetailCheckSpinnerModel;
import zalnemex.net.kobelco.task.newbox.PhotoUploadController;
import zalnemex.net.kobelco.utils.ImageCacheManager;

public class KobelcoApp extends MultiDexApplication {


    public static List<DetailCheckSpinnerModel> spinnerModelList;


    /**
     * Assigned in onCreate, so getInstance returns null before the Application has been created.
     */
    private static KobelcoApp instance;

    public static KobelcoApp getInstance() {
        return instance;
    }

    public static PhotoUploadController mPhotoController;
    public static Context sContext;
    /**
     * Filled in onCreate from the R.array.broken_hammer string array resource.
     */
    public static String[] broken;
    public InitDataUtil initDataUtil;

    public static OkHttpClient okHttpClient;
    public static LayoutInflater inflater;


    /**
     * Each of these maps is copied from the matching InitDataUtil getter in onCreate and stays
     * null until then.
     */
    public static Map<Integer, String> driverHouseMap;
    public static Map<Integer, String> attMap;
    public static Map<Integer, String> carRackMap;
    public static Map<Integer, String> engineAroundMap;
    public static Map<Integer, String> engineMap;
    public static Map<Integer, String> diselMap;
    public static Map<Integer, String> lowerFrameMap;
    public static Map<Integer, String> aroundDoorMap;
    public static Map<Integer, String> inspectionMap; // 检查数据样

    /**
     * 故障现象Map
     */
    public static Map<String, String> fltphenomenonMap;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        x.Ext.init(this);
        x.Ext.setDebug(true);
        // Set before init() so that getInstance already works during the rest of startup.
        instance = this;
        // Must run before the map assignments below, because init() is where initDataUtil is
        // created; reading the maps first would throw a NullPointerException.
        init();
        // Built from the application context, so the shared inflater is not tied to any activity.
        inflater = LayoutInflater.from(getApplicationContext());
        driverHouseMap = initDataUtil.getDriverHouseMap();
        attMap = initDataUtil.getAttMap();
        aroundDoorMap = initDataUtil.getAroundTheDoorMap();
        carRackMap = initDataUtil.getCarRackMap();
        engineAroundMap = initDataUtil.getEngineAroundMap();
        engineMap = initDataUtil.getEngineMap();
        diselMap = initDataUtil.getDieselMap();
        lowerFrameMap = initDataUtil.getLowerFrameMap();
        inspectionMap = initDataUtil.getInstectionMap();
        fltphenomenonMap = initDataUtil.getFltphenomenonMap();
        spinnerModelList = initDataUtil.getSpinnerList();

        mPhotoController = new PhotoUploadController(this);
        broken = getResources().getStringArray(R.array.broken_hammer);
        // RequestManager gets its network configuration here, after the OkHttp client from init()
        // already exists.
        RequestManager.getInstance().setConfig(new NetworkConfigImpl());
        AppConfig.init();


        BaseDao.initDb();

        // Runs after AppConfig.init(); initImageLoader reads its disk cache directory from
        // AppConfig.IMAGE_CACHE_PATH.
        initImageLoader(getApplicationContext());
    }

    /**
     * Creates the objects that onCreate depends on, in order: camera agent, sContext, initDataUtil
     * from sContext, image cache, then the HTTP client.
     */
    private void init() {

        // 初始化自定义相机
        CustomCameraAgent.init(this);
        CustomCameraAgent.openLog();
        sContext = getApplicationContext();
        initDataUtil = new InitDataUtil(sContext);
        ImageCacheManager.getInstance().init(this);

        // 使用系统默认的证书校验
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .build();
        // OkHttpUtils gets the same client that is stored in okHttpClient, so both share the 60000
        // ms (60 s) connect, read and write timeouts.
        OkHttpUtils.initClient(okHttpClient);
    }

    public static void initImageLoader(Context context) {

        // Display defaults skip the memory cache but keep the disk cache. EXIF orientation is
        // applied, and RGB_565 decodes at 2 bytes per pixel instead of 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Images written to the disk cache are capped at 480 by 800 pixels, with no extra
        // processor applied before saving.
        config.diskCacheExtraOptions(480, 800, null);
        config.threadPoolSize(3);// default
        // Priority 3 is below Thread.NORM_PRIORITY (5), so download threads yield to the UI
        // thread.
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.denyCacheImageMultipleSizesInMemory();
        // UnlimitedDiskCache puts no size limit on the cache directory.
        config.diskCache(new UnlimitedDiskCache(new File(AppConfig.IMAGE_CACHE_PATH)));
        // Cache files are named after the hash code of the image URI.
        config.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        config.imageDownloader(new BaseImageDownloader(context));
        config.defaultDisplayImageOptions(options);
        config.writeDebugLogs(); // Remove for release app
        // Must run before any ImageLoader display or load call.
        ImageLoader.getInstance().init(config.build());
    }

}
