/*
 * Shows the signed-in user's profile page and runs its account actions: avatar change, phone and
 * password change, gesture lock toggle, cache clearing, version check, policy pages and logout.
 * onCreateView inflates the layout once, loads the stored login data through initData, and then
 * sets up views and labels in initView. Every clickable row uses a MyClickListener, which
 * dispatches by view id. Avatar changes go from changeHead through the camera or album result into
 * cropPhoto, then back into onActivityResult, which saves the cropped JPEG and uploads it. Logout
 * and the cache dialog's login option both reset stored preferences, drop the local database and
 * return to the login screen.
 */
package zalnemex.net.kobelco.my.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.config.AppConfig;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.CheckInfo;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.login.ui.GestureEditActivity;
import zalnemex.net.kobelco.login.ui.LoginActivity;
import zalnemex.net.kobelco.login.ui.UseragreementActivity;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.entity.UploadQueue;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.ImageCacheManager;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.CircleImageView;
import zalnemex.net.kobelco.views.TipDialog;
import zalnemex.net.kobelco.views.TwoButtonDialog;

public class MyFragment extends Fragment {

    /**
     * Root view kept across view recreation, so the layout is inflated and initialised only once
     * per fragment instance.
     */
    View view;
    @Bind(R.id.head_iv)
    CircleImageView headIv;//头像
    @Bind(R.id.user_name_tv)
    TextView userNameTv;//用户名
    @Bind(R.id.change_pwd_rl)
    RelativeLayout changePwdRl;//修改密码
    @Bind(R.id.change_phone_rl)
    RelativeLayout changePhoneRl;//绑定手机号
    @Bind(R.id.clear_cache_rl)
    RelativeLayout clearCacheRl;//清除缓存
    @Bind(R.id.update_rl)
    RelativeLayout updateRl;//检查更新
    @Bind(R.id.about_kobelco_rl)
    RelativeLayout aboutKobelcoRl;//关于
    @Bind(R.id.gesture_pwd_tv)
    TextView gesturePwdTv;//手势密码
    @Bind(R.id.gesture_pwd_rl)
    RelativeLayout gesturePwdRl;
    @Bind(R.id.exit_login_btn)
    Button exitLoginBtn;//注销登录
    @Bind(R.id.fuwuxieyi1)
    RelativeLayout fuwuxieyi1;
    @Bind(R.id.yinsizhengce1)
    RelativeLayout yinsizhengce1;
    @Bind(R.id.phone_number_tv)
    TextView phoneNumberTv;
    /**
     * Host activity, set in onAttach. It is the context for intents, dialogs and progress, and it
     * is cast to BaseActivity for permission requests.
     */
    public Activity mActivity;
    /**
     * Values copied from stored login data by initData. The labels set from them are not refreshed
     * from preferences afterwards.
     */
    private String headUrl;
    private String userName;
    private String phoneNumber;//手机号码（登录电话）
    private String gesture;//手势密码
    private String acntid;
    private LayoutInflater inflater;
    /**
     * Database handle opened on first view creation. The logout click queries it for pending
     * uploads, and logOut and the cache dialog drop it.
     */
    private DbManager dbManager;
    private TipDialog dialog;
    /**
     * Filled by the logout click with uploads still pending; whether it is empty decides the
     * confirmation text.
     */
    private List<UploadQueue> uploadQueues;
    /**
     * Path of the latest photo reported by ChuliPhoto, reassigned on camera and crop results.
     */
    String path;
    private File file;


    /**
     * Factory with no arguments; the fragment reads what it needs from stored preferences, not
     * from a bundle.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        // Only the first call inflates and initialises. Later calls reuse the same view, so
        // initData does not re-read login data when the fragment returns to the screen.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my, null);
            ButterKnife.bind(this, view);
            dbManager = x.getDb(BaseDao.getDaoConfig());
            initData();
            initView();
        }

        // Binding again on every call is needed because onDestroyView unbinds the fields. Without
        // it, a reused view would leave them null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Clicks and callbacks use mActivity without a null check, so they rely on this having run
        // first.
        mActivity = (Activity) context;
    }

    private void initData() {
        // Precondition: login info must already be stored, because getData() is called on it
        // directly. The gesture value must also be non-null for initView.
        LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
        acntid = loginInfo.getData().getAcntid();
        headUrl = loginInfo.getData().getUser_img();
        userName = loginInfo.getData().getUname();
        phoneNumber = loginInfo.getData().getUser_mobile();
        gesture = loginInfo.getData().getGesture();
    }

    private void initView() {
        // Each row gets its own listener instance, but all of them use the same dispatch by view
        // id in MyClickListener.
        headIv.setOnClickListener(new MyClickListener());
        changePwdRl.setOnClickListener(new MyClickListener());
        changePhoneRl.setOnClickListener(new MyClickListener());
        clearCacheRl.setOnClickListener(new MyClickListener());
        updateRl.setOnClickListener(new MyClickListener());
        aboutKobelcoRl.setOnClickListener(new MyClickListener());
        gesturePwdRl.setOnClickListener(new MyClickListener());
        exitLoginBtn.setOnClickListener(new MyClickListener());
        fuwuxieyi1.setOnClickListener(new MyClickListener());
        yinsizhengce1.setOnClickListener(new MyClickListener());
        if (!StringUtils.isBlank(userName)) {
            userNameTv.setText(userName);
        }
        if (!StringUtils.isBlank(phoneNumber)) {
            phoneNumberTv.setText(phoneNumber);
        } else {
            // A blank number still overwrites the layout's default text. A blank user name, by
            // contrast, keeps its layout default.
            phoneNumberTv.setText("");
        }
        // An empty gesture string means no gesture lock and shows "close"; any other value shows
        // "open". A null gesture throws here.
        if (gesture.equals("")) {
            gesturePwdTv.setText(getString(R.string.close));
        } else {
            gesturePwdTv.setText(getString(R.string.open));
        }

        if (!StringUtils.isBlank(headUrl)) {
            // The avatar loads only when a URL is stored; otherwise the layout's default image
            // stays.
            headIv.setImageUrl(headUrl, ImageCacheManager.getInstance().getImageLoader());
        }

    }

    /**
     * 修改密码
     */
    private void changePassword() {
        // Started without a request code, so no result comes back to this fragment.
        Intent changePwdIntent = new Intent(mActivity, ChangePasswordActivity.class);
        startActivity(changePwdIntent);
    }

    /**
     * 修改手势密码
     */
    private void changeGesturePwd() {
        // The on/off state is read back from the label text, so the label must match the real
        // state. "open" triggers disabling; anything else opens the editor.
        if (gesturePwdTv.getText().equals(getString(R.string.open))) {
            ProgressUtil.show(mActivity);
            // Clearing the gesture sends an empty string. Only a successful reply flips the label
            // to "close"; a failure keeps "open" and shows the server's message.
            ServiceManager.getInstance().getLoginService().setGesture("", new ServiceBackObjectListener() {
                @Override
                public void onServiceBackObject(ServiceResult result, Object o) {
                    if (result.isSuccess()) {
                        ProgressUtil.hide();
                        gesturePwdTv.setText(getString(R.string.close));
                    } else {
                        ProgressUtil.hide();
                        ToastUtil.makeText(result.getDesc());
                    }
                }
            });
        } else {
            Intent intent = new Intent(mActivity, GestureEditActivity.class);
            // The editor's result returns in onActivityResult under REQUEST_CODE_GESTURE, where
            // result code 0x001 sets the label to "open".
            startActivityForResult(intent, REQUEST_CODE_GESTURE);
        }
    }

    /**
     * 绑定手机号
     */
    public final static int REQUEST_CODE_CHANGE_PHONE = 4;

    private void changePhoneNumber() {
        Intent intent = new Intent(mActivity, ChangePhoneActivity.class);
        Bundle bundle = new Bundle();
        // The current number goes to the editor under the "phone" key. The new one comes back as
        // "newPhone" with result code 0x008.
        bundle.putString("phone", phoneNumber);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_CHANGE_PHONE);
    }

    /**
     * 注销登录
     */

    private void logOut() {
        // Progress is shown only while attached, but the logout request is sent either way.
        if (isAdded()) {
            ProgressUtil.show(mActivity);

        }
        // Logout goes ahead whatever the server answers: the callback never checks
        // result.isSuccess().
        ServiceManager.getInstance().getMyService().logout(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                if (isAdded()) {
                    ProgressUtil.hide();

                }
                // The login screen starts and this activity finishes before preferences are
                // cleared, so the cleanup runs while the activity is finishing.
                Constants.SELECTFLAG = "1";
                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                mActivity.startActivity(loginIntent);
                mActivity.finish();
                KobelcoSharePreference.getInstance().remove("login_info");
                // The agreement flag and protocol version are read before clear(). They are
                // written back only when the flag was true, so a user who accepted the agreement
                // is not asked again; otherwise both are lost.
                boolean booleanValue = KobelcoSharePreference.getInstance().getBooleanValue("isReadAgreement");
                int intValue = KobelcoSharePreference.getInstance().getIntValue("protocols_version");
                KobelcoSharePreference.getInstance().clear();
                if (booleanValue) {
                    KobelcoSharePreference.getInstance().setBooleanValue("isReadAgreement", booleanValue);
                    KobelcoSharePreference.getInstance().setIntValue("protocols_version", intValue);
                }
                // firstLogin is written after the clear so that it survives it.
                KobelcoSharePreference.getInstance().setIntValue("firstLogin", 1);
                try {
                    // Dropping the database discards every locally stored record, including any
                    // queued uploads the logout dialog warned about.
                    dbManager.dropDb();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void intentAbout() {
        //关于酷步能
        Intent intent = new Intent(mActivity, UseragreementActivity.class);
        // The policy extra selects the page shown by UseragreementActivity: 3 here, 2 for the
        // privacy row and 1 for the service agreement row.
        intent.putExtra("policy", 3);
        startActivity(intent);
    }

    private void clearCache() {
        //清除缓存
        View cacheView = mActivity.getLayoutInflater().inflate(R.layout.dialog_clear_cache, null);
        // The three checkboxes are independent, and OK runs every checked option in one pass.
        final Dialog dialogCache = new Dialog(mActivity);
        dialogCache.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCache.setContentView(cacheView);
        final CheckBox cachePic = cacheView.findViewById(R.id.cache_pic);
        final CheckBox cacheLogin = cacheView.findViewById(R.id.cache_login);
        final CheckBox cacheReport = cacheView.findViewById(R.id.cache_report);
        TextView okBtn = cacheView.findViewById(R.id.ok_btn);
        TextView cancelBtn = cacheView.findViewById(R.id.cancel_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture option deletes each entry directly inside IMAGEPATH, then clears the
                // image loader's disk cache.
                if (cachePic.isChecked()) {
                    String path = AppConfig.IMAGEPATH;
                    File file = new File(path);

                    if (file.exists() && file.isDirectory()) {
                        String[] fileNames = file.list();
                        // A missing path, or one that is not a directory, skips this loop, but the
                        // loader's disk cache below is still cleared.
                        for (int i = 0; i < fileNames.length; i++) {
                            File myStringFile = new File(file, fileNames[i]);
                            myStringFile.delete();
                        }
                    }
                    ImageLoader.getInstance().clearDiskCache();
                }

                // The report option drops the whole local database, not just report tables.
                if (cacheReport.isChecked()) {
                    try {
                        dbManager.dropDb();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                // The success toast appears only for the picture or report options; choosing only
                // the login option shows no toast.
                if (cacheReport.isChecked() || cachePic.isChecked()) {
                    ToastUtil.makeText("清理成功");
                }
                dialogCache.dismiss();

                // The login option is a full logout. It sends the logout request, and its callback
                // resets preferences like logOut, keeping the agreement flag and protocol version
                // only when the flag was true. It sets no firstLogin value and shows no progress
                // indicator.
                if (cacheLogin.isChecked()) {
                    ServiceManager.getInstance().getMyService().logout(new ServiceBackObjectListener() {
                        @Override
                        public void onServiceBackObject(ServiceResult result, Object o) {

                            KobelcoSharePreference.getInstance().remove("login_info");
                            boolean booleanValue = KobelcoSharePreference.getInstance().getBooleanValue("isReadAgreement");
                            int intValue = KobelcoSharePreference.getInstance().getIntValue("protocols_version");
                            KobelcoSharePreference.getInstance().clear();
                            if (booleanValue) {
                                KobelcoSharePreference.getInstance().setBooleanValue("isReadAgreement", booleanValue);
                                KobelcoSharePreference.getInstance().setIntValue("protocols_version", intValue);
                            }
                            try {
                                // Here the database is dropped before the login screen starts, the
                                // reverse of the order in logOut.
                                dbManager.dropDb();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            Constants.SELECTFLAG = "1";
                            Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                            startActivity(loginIntent);
                            mActivity.finish();
                        }
                    });
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCache.dismiss();

            }
        });
        dialogCache.show();
    }

    private void checkVersion() {
        //检查更新
        ProgressUtil.show(mActivity);
        ServiceManager.getInstance().getMyService().checkVersion(new ServiceBackObjectListener() {
            @Override
            public void onServiceBackObject(ServiceResult result, Object o) {
                ProgressUtil.hide();
                if (result.isSuccess()) {
                    final CheckInfo checkInfo = (CheckInfo) o;
                    // isexist picks the dialog: 0 shows the up-to-date dialog, 1 shows the update
                    // dialog, and any other value shows nothing.
                    if (checkInfo.getData().getIsexist() == 0) {//无需更新
                        View newView = mActivity.getLayoutInflater().inflate(R.layout.dialog_no_update_app, null);
                        final Dialog dialogUpdate = new Dialog(mActivity);
                        dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogUpdate.setContentView(newView);
                        TextView nowVersionTv = (TextView) newView.findViewById(R.id.now_version_tv);
                        // The current version shown is a fixed string in the code, not read from
                        // the installed package.
                        nowVersionTv.setText("1.0.6.5");
                        TextView okBtn = (TextView) newView.findViewById(R.id.ok_btn);
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialogUpdate.dismiss();
                            }
                        });
                        dialogUpdate.show();
                    } else if (checkInfo.getData().getIsexist() == 1) {//有新版
                        View newView = mActivity.getLayoutInflater().inflate(R.layout.dialog_update_app, null);
                        final Dialog dialogUpdate = new Dialog(mActivity);
                        dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogUpdate.setContentView(newView);
                        TextView nowVersionTv = (TextView) newView.findViewById(R.id.now_version_tv);
                        TextView newVersionTv = (TextView) newView.findViewById(R.id.new_version_tv);
                        nowVersionTv.setText("1.0.6.5");
                        newVersionTv.setText(checkInfo.getData().getVersion());

                        LinearLayout buttonLayout = (LinearLayout) newView.findViewById(R.id.buttonLayout);
                        LinearLayout nomustButtonLayout = (LinearLayout) newView.findViewById(R.id.nomust_buttonLayout);

                        // Both button rows start hidden and the constraint value reveals one. A
                        // constraint other than "0" or "1" leaves both hidden and keeps the
                        // dialog's default cancelable setting.
                        buttonLayout.setVisibility(View.GONE);
                        nomustButtonLayout.setVisibility(View.GONE);

                        // Optional update: update and cancel buttons are shown, and the dialog can
                        // also be dismissed with back.
                        if (checkInfo.getData().getConstraint().equals("0")) {//非强制更新
                            nomustButtonLayout.setVisibility(View.VISIBLE);
                            TextView updateBtn = (TextView) newView.findViewById(R.id.update_btn);
                            updateBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    update(checkInfo.getData().getUrl());
                                }
                            });
                            TextView okBtn = (TextView) newView.findViewById(R.id.cancel_btn);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogUpdate.dismiss();
                                }
                            });
                            dialogUpdate.setCancelable(true);
                        } else if (checkInfo.getData().getConstraint().equals("1")) {//强制更新
                            // Forced update: only the update button is shown and the dialog cannot
                            // be cancelled. update() does not dismiss it, so it stays on screen
                            // after the link opens.
                            buttonLayout.setVisibility(View.VISIBLE);
                            TextView okBtn = (TextView) newView.findViewById(R.id.ok_btn);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    update(checkInfo.getData().getUrl());
                                }
                            });
                            dialogUpdate.setCancelable(false);

                        }
                        dialogUpdate.show();
                    }
                } else {
                    ToastUtil.makeText(result.getDesc());
                }
            }
        });
    }

    private void changeHead() {

        View homePageView = mActivity.getLayoutInflater().inflate(R.layout.dialog_pick_pic, null);
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(homePageView);
        TextView dialogTitle = (TextView) homePageView.findViewById(R.id.dialog_title);
        RelativeLayout cameraBtn = (RelativeLayout) homePageView.findViewById(R.id.camera_btn);
        RelativeLayout albumBtn = (RelativeLayout) homePageView.findViewById(R.id.album_btn);
        RelativeLayout cancelBtn = (RelativeLayout) homePageView.findViewById(R.id.cancel_btn);
        // The same picker dialog layout offers the camera and the album; both buttons close it
        // after launching their activity.
        dialogTitle.setText("修改头像");

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChuliPhoto.deletePhoto();
                // Capture writes straight to warnimage.jpg at the external storage root, the same
                // file cropPhoto names as its output.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File file = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");

                // mkdirs ensures the parent directory exists before the camera app writes there.
                file.getParentFile().mkdirs();
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".Provider", file);

                } else {
                    uri=Uri.fromFile(file);

                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT,uri );
                // The photo is not carried in the result intent; onActivityResult finds it through
                // ChuliPhoto.getPhotopath().
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                dialog.dismiss();
            }
        });

        albumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                // The picked image comes back as a URI in the result data, which onActivityResult
                // turns into a path through ChuliPhoto.getPhotoPath.
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog cannot be closed by back or an outside touch, so one of its three buttons
        // must be used.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void update(String url) {
        try {
            // Opens the URL in whichever app handles ACTION_VIEW. A null URL, or no app able to
            // handle the intent, ends in the catch with a toast.
            Intent downloadIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(downloadIntent);
        } catch (Exception e) {
            ToastUtil.makeText("地址解析失败");
        }
    }


    //相机
    public final static int REQUEST_CODE_CAMERA = 1;
    //相册
    public final static int REQUEST_CODE_ALBUM = 2;
    //裁剪
    public final static int REQUEST_CODE_CROP = 3;
    //手势密码
    public final static int REQUEST_CODE_GESTURE = 5;


    /**
     * Request codes route results: 1 camera, 2 album, 3 crop, 4 phone change and 5 gesture editor.
     * All five are distinct, so each case gets only its own activity's result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //拍照
            case REQUEST_CODE_CAMERA:

                if (resultCode == mActivity.RESULT_OK) {
                    path = ChuliPhoto.getPhotopath();
                    // A blank path ends handling without any message to the user.
                    if (StringUtils.isBlank(path)) {
                        return;
                    }

                    // Decoding only checks that the file is a readable image before cropping; the
                    // bitmap is not used further.
                    Bitmap sourceBitmap = BitmapFactory.decodeFile(path);
                    if (sourceBitmap != null) {
                        // The crop activity gets a content URI that getImageContentUri looks up in
                        // MediaStore or creates.
                        Uri imageUri = getImageContentUri(mActivity, new File(path));
                        cropPhoto(imageUri);
                    }
                }

                break;
            //相册
            case REQUEST_CODE_ALBUM:
                if (resultCode == mActivity.RESULT_OK) {
                    String photoPath = ChuliPhoto.getPhotoPath(mActivity, data);
                    if (StringUtils.isBlank(photoPath)) {
                        return;
                    }
                    Bitmap sourceBitmap = BitmapFactory.decodeFile(photoPath);
                    if (sourceBitmap != null) {
                        Uri imageUri = getImageContentUri(mActivity, new File(photoPath));
                        cropPhoto(imageUri);
                    }
                }
                break;
            //裁剪
            case REQUEST_CODE_CROP:
                if (resultCode == mActivity.RESULT_OK) {
                    // A crop result without data is ignored, even with RESULT_OK.
                    if (data != null) {
                        // The cropped image is read from the file path ChuliPhoto reports, not
                        // from the result intent's data.
                        path = ChuliPhoto.getPhotopath();
                        Bitmap photo = null;
                        if (path != null) {
                            photo = BitmapFactory.decodeFile(path);
                        }
                        if (photo == null) {
                            return;
                        }
                        final Bitmap finalPhoto = photo;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        //保存到本地
                        File imageFile = new File(AppConfig.IMAGEPATH + "/cropImg.jpg");
                        try {
                            imageFile.createNewFile();
                            FileOutputStream fos = new FileOutputStream(imageFile);
                            photo.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A write failure stops before the upload, with nothing shown to the
                            // user.
                            return;
                        }

                        ProgressUtil.show(mActivity);

                        // The head image changes only after the server accepts the upload. On
                        // failure the old image stays and the server's message is shown.
                        ServiceManager.getInstance().getMyService().setUserImg(AppConfig.IMAGEPATH + "/cropImg.jpg", new ServiceBackObjectListener() {
                            @Override
                            public void onServiceBackObject(ServiceResult result, Object object) {
                                if (result.isSuccess()) {
                                    headIv.setImageBitmap(finalPhoto);
                                    ProgressUtil.hide();
                                    ToastUtil.makeText("头像上传成功");
                                } else {
                                    ProgressUtil.hide();
                                    ToastUtil.makeText(result.getDesc());
                                }
                            }
                        });

                    }
                }
                break;
            case REQUEST_CODE_CHANGE_PHONE:
                // Only result code 0x008 with data updates the label; the phoneNumber field is
                // left unchanged.
                if (resultCode == 0x008 && null != data) {
                    String newPhone = data.getStringExtra("newPhone");
                    phoneNumberTv.setText(newPhone);
                }
                break;

            case REQUEST_CODE_GESTURE:
                // Result code 0x001 from the gesture editor marks the lock as set; any other code
                // leaves the label as it was.
                if (resultCode == 0x001) {
                    gesturePwdTv.setText(getString(R.string.open));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields while the root view stays cached; onCreateView binds
        // again when the view returns.
        ButterKnife.unbind(this);

    }


    public void cropPhoto(Uri uri) {
        Uri outUri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/warnimage.jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the crop app read access to the input URI, which it needs for the FileProvider
        // URIs that getImageContentUri can return.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("output", outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("crop", true);
        // aspectX and aspectY of 1 force a square selection, which outputX and outputY then scale
        // to 160 by 160 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    //根据文件路径获取uri
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // If several rows share the path, only the first is used.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no MediaStore row, an existing file is exposed through FileProvider on Android
            // 10 and later. On earlier versions a new row with its path is inserted. A missing
            // file yields null.
            if (imageFile.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ refuses a _data insert: the crop reads the file through the provider
                return FileProvider.getUriForFile(context, context.getPackageName() + ".Provider", imageFile);
            } else if (imageFile.exists()) {
                // The inserted row carries only the DATA path, and insert returns the new row's
                // content URI.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    /**
     * An inner class so it can call the fragment's private actions; its instances hold no state of
     * their own.
     */
    class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.about_kobelco_rl:
                    intentAbout();
                    break;
                case R.id.change_phone_rl:
                    changePhoneNumber();
                    break;
                case R.id.change_pwd_rl:
                    changePassword();
                    break;
                case R.id.clear_cache_rl:
                    clearCache();
                    break;
                case R.id.exit_login_btn:
                    // Reset before querying, so a failed query leaves null and falls through to
                    // the plain confirmation.
                    uploadQueues = null;
                    try {
                        // A queue entry counts as pending when UPLOAD_STATE is not "2" or its
                        // image flag is not 1.
                        uploadQueues = dbManager
                                .selector(UploadQueue.class)
                                .where("UPLOAD_STATE", "!=", "2")
                                .or("IAMGE_UPLOAD_FLAG", "!=", 1).findAll();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Both branches confirm and then call logOut. Only the text differs: it
                    // mentions the upload queue when entries are pending.
                    if (uploadQueues == null || uploadQueues.size() == 0) {
                        // Skipped when detached, because the dialog needs a live host activity.
                        if (!isAdded()) {
                            return;
                        }
                        new TwoButtonDialog(mActivity,
                                "注销登录会清空本地缓存，确认注销登录？", new TwoButtonDialog.OnCustomDialogListener() {
                            @Override
                            public void back() {
                                logOut();
                            }
                        }).show();
                    } else {
                        if (!isAdded()) {
                            return;
                        }
                        new TwoButtonDialog(mActivity,
                                "发现正在上传日志，注销登录会清空本地缓存和上传队列，确认注销登录？", new TwoButtonDialog.OnCustomDialogListener() {
                            @Override
                            public void back() {
                                logOut();

                            }
                        }).show();
                    }
                    break;
                case R.id.gesture_pwd_rl:
                    changeGesturePwd();
                    break;
                case R.id.head_iv:
                    // Storage write and camera permissions are both requested before the avatar
                    // dialog opens. The host must be a BaseActivity or this cast throws.
                    PermissionsTool.requestPermiss(
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA}, new PermissionsTool.PerMissionCallBack() {
                                @Override
                                public void permissIsPass(String[] permiss, boolean isPermiss) {
                                    if (isPermiss) {
                                        changeHead();
                                    } else {
                                        // On denial, a toast shows only when the first entry of
                                        // the reported array is CAMERA; other denials end
                                        // silently.
                                        if (permiss[0].equals(Manifest.permission.CAMERA)) {
                                            ToastUtil.makeText("未授权相机的使用权限");
                                        }
                                    }
                                }
                            }, ((BaseActivity) mActivity));
                    break;
                case R.id.update_rl:
                    checkVersion();
                    break;
                case R.id.yinsizhengce1: {
                    //跳转到隐私政策
                    Intent intent = new Intent(getActivity(), UseragreementActivity.class);
                    intent.putExtra("policy", 2);
                    startActivity(intent);
                    break;
                }
                case R.id.fuwuxieyi1: {
                    //跳转到服务协议
                    Intent intent = new Intent(getActivity(), UseragreementActivity.class);
                    intent.putExtra("policy", 1);
                    startActivity(intent);
                    break;
                }
                // Every view given this listener in initView has a case above, so those views
                // never reach this branch.
                default:
                    break;

            }
        }
    }
}
