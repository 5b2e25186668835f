/*
 * Shows the lower-frame checklist of one inspection log, stores its rows in a local xUtils
 * database and attaches camera photos to rows. onCreateView reads a log id and a flag from the
 * arguments. initData then loads the stored rows for that log, or builds default rows from a
 * string array, and hands them to an adapter. The adapter's click callback either redraws the list
 * or opens the camera or an image dialog. Camera results arrive in onActivityResult, which depends
 * on the index and image view recorded by the click that launched the camera. onPause writes the
 * rows back, verifyData checks the stored states, and toScroll and scrollOnui scroll the outer
 * ScrollView to a row named in a message.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.app.KobelcoApp;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.task.adapter.DetailCheckAdapter;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.task.model.DetailCheckSpinnerModel;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ListViewUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.ImageDialog;

/**
 * 下部车架/区域
 */
public class LowerFrameFragment extends Fragment {
    // 拍照请求码
    public static final int REQUEST_ONE_CODE_NAME = 1;
    /**
     * Request code for the second photo slot; onActivityResult uses it to tell that result apart
     * from the first slot's.
     */
    public static final int REQUEST_TWO_CODE_NAME = 2;
    TextView bigCategory;//大项
    /**
     * These four views are assigned by the generated ViewBinder and reset to null on unbind, so
     * they are usable only between ButterKnife.bind in onCreateView and onDestroyView.
     */
    ListView driverHouseListView;
    EditText hideView;
    ScrollView mScrollView;

    /**
     * Set from the clicked view in the adapter callback and used later by onActivityResult and the
     * delete handlers to show or clear the photo.
     */
    ImageView imageTwoView;
    ImageView imageOneView;

    private DetailCheckAdapter driverHouseAdapter;
    private String[] driverHouseList;
    private List<DetailCheck> checkDetailModelList;
    /**
     * Row position of the last adapter click. onActivityResult reads it to choose the photo's
     * small category, and for row 9 changes it to 12.
     */
    private int index;
    private DbManager db;
    private List<DetailCheckSpinnerModel> spinnerlist;
    private List<ReportImage> reportImages;

    ArrayList<String> picPathList = new ArrayList<>();
    private String namePicPath = null;
    private String namePicTwoPath = null;
    /**
     * Every query, delete and save in this fragment is scoped by this id, which is read from the
     * arguments.
     */
    private String logId = "";
    private ImageDialog dialog;
    /**
     * When it equals "axis", onPause skips saving.
     */
    private String flag = "";
    /**
     * Set when loading the stored rows throws. onPause then does not save, so the default rows
     * built as a fallback are not written over the stored ones.
     */
    private boolean loadFailed = false;
    private LayoutInflater inflater;
    /**
     * Inflated once and reused on later onCreateView calls, so the layout and the arguments read
     * with it survive view recreation.
     */
    View view;
    /**
     * Stored image of the clicked row's first slot, looked up again on each click. Null means the
     * slot is empty, and a click opens the camera.
     */
    private ReportImage reportOneImage;
    private ReportImage reportTwoImage;
    /**
     * The last message passed to toScroll, replayed by scrollOnui when the view is built again.
     */
    private String toast = "";
    private String[] spinnerArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflation, the keyboard patch and reading the arguments happen only the first time.
        // Later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_detail, null);
            ButterKnife.bind(this, view);
            new KeyboardPatch(getActivity(), view, 1).enable();

            Bundle bundle = getArguments();
            if (bundle != null) {
                logId = bundle.getString("log_id");
                flag = bundle.getString("flag", "");
            }
        }
        Log.e("LowerFrameCreateView", "onCreateView");
        // Bound again on every call because onDestroyView unbinds the fields.
        ButterKnife.bind(this, view);
        // Clears the shared delete flag so that the next onPause saves again.
        Constants.deleteFlag = false;
        // initData runs on every view creation, so rows are reloaded from the database each time.
        // It also attaches the adapter before initView adds the touch listener.
        initData();
        initView();
        // Replays the last toScroll target once the rebuilt list has been laid out.
        scrollOnui();

        return view;
    }

    private void initView() {
        bigCategory.setText(getResources().getText(R.string.lower_frame));

        // Touching the list moves focus onto the hidden EditText, which takes it off any field
        // inside a row. Returning false leaves the touch for the list to handle normally.
        driverHouseListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!hideView.hasFocus()) {
                    hideView.setFocusable(true);
                    hideView.setFocusableInTouchMode(true);
                    hideView.requestFocus();
                }
                return false;
            }
        });
    }

    private void initData() {
        spinnerlist = new ArrayList<>();
        // Each entry becomes a spinner model. An empty entry gets id "99", and any other entry
        // gets its index minus one, so for ["", "A", "B"] the ids are "99", "0", "1".
        spinnerArray = getActivity().getResources().getStringArray(R.array.detail_check_value);
        for (int i = 0; i < spinnerArray.length; i++) {
            DetailCheckSpinnerModel model = new DetailCheckSpinnerModel();
            if (spinnerArray[i].equals("")) {
                model.setSpinnerId("99");
            } else {
                model.setSpinnerId(String.valueOf(i - 1));
            }
            model.setSpinnerValue(spinnerArray[i]);
            spinnerlist.add(model);
        }
        db = x.getDb(BaseDao.getDaoConfig());
        driverHouseList = getActivity().getResources().getStringArray(R.array.lower_frame);
        checkDetailModelList = new ArrayList<>();
        loadFailed = false;
        try {
            // Loads the rows already saved for this log and the lower-frame category. On
            // DbException, loadFailed is set and default rows are built below.
            checkDetailModelList = db.selector(DetailCheck.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", Constants.LOWER_FRAME).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            loadFailed = true;
        }
        // With no stored rows, one default row is created per string-array entry, numbered from 1.
        // For example, the third entry gets small category "3" and id logId + LOWER_FRAME + "3".
        if (checkDetailModelList == null || checkDetailModelList.size() == 0) {
            checkDetailModelList = new ArrayList<>();
            for (int i = 0; i < driverHouseList.length; i++) {
                DetailCheck checkDetailModel = new DetailCheck();
                checkDetailModel.setBigCategoryId(Constants.LOWER_FRAME);
                checkDetailModel.setDetailCheckId(logId + Constants.LOWER_FRAME + String.valueOf(i + 1));
                checkDetailModel.setSmallCategoryId(String.valueOf(i + 1));
                checkDetailModel.setDes("");
                checkDetailModel.setLogId(logId);
                checkDetailModel.setImageCount("0");
                checkDetailModel.setSmallCategoryName(driverHouseList[i]);
                checkDetailModelList.add(checkDetailModel);
            }
        }

        driverHouseAdapter = new DetailCheckAdapter(getActivity(), checkDetailModelList, KobelcoApp.spinnerModelList, new DetailCheckAdapter.OnClickListener() {
            @Override
            public void onClick(View v, final int position) {
                // 当前点击数据行数
                index = position;

                // Both slots are cleared and then queried again for the clicked row. If a lookup
                // throws, the slot stays null, so the click opens the camera.
                if (reportOneImage != null) {
                    reportOneImage = null;
                }
                if (reportTwoImage != null) {
                    reportTwoImage = null;
                }
                try {
                    reportOneImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", checkDetailModelList.get(index).getBigCategoryId()).and("SMALL_CATEGORY_ID", "=", checkDetailModelList.get(index).getSmallCategoryId()).findFirst();
                    // Row 9 has a second slot, stored under big category "3" and small category
                    // "13". For every other row, reportTwoImage stays null.
                    if (position == 9) {
                        reportTwoImage = db.selector(ReportImage.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", "3").and("SMALL_CATEGORY_ID", "=", "13").findFirst();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                switch (v.getId()) {
                    // Row, tick and cross clicks only redraw: the adapter is set again with its
                    // own list and the list height is recalculated, so changed row content is
                    // shown.
                    case R.id.item_view:
                        List<DetailCheck> list = driverHouseAdapter.getList();
                        driverHouseAdapter.setList(list);
                        driverHouseListView.setAdapter(driverHouseAdapter);
                        ListViewUtil.setListViewHeightBasedOnChildren(driverHouseListView, driverHouseAdapter);
                        break;
                    case R.id.gou:
                    case R.id.cha:
                        List<DetailCheck> list2 = driverHouseAdapter.getList();
                        driverHouseAdapter.setList(list2);
                        driverHouseListView.setAdapter(driverHouseAdapter);
                        ListViewUtil.setListViewHeightBasedOnChildren(driverHouseListView, driverHouseAdapter);
                        break;
                    case R.id.imageone:
                        imageOneView = (ImageView) v;
                        final ArrayList<String> oneSmallPath = new ArrayList<>();
                        // An empty slot opens the camera. A slot that already has a stored image
                        // opens the view/delete dialog instead.
                        if (reportOneImage == null) {
                            // 调用系统相机
                            ChuliPhoto.deletePhoto();
                            String[] permissArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            // The camera starts only if both the storage and camera permissions
                            // are granted. Otherwise a message is shown, but only when the first
                            // entry of permissList is the camera permission.
                            PermissionsTool.requestPermiss(permissArray, new PermissionsTool.PerMissionCallBack() {
                                @Override
                                public void permissIsPass(String[] permissList, boolean allpass) {
                                    if (allpass) {
                                        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // The photo target is warnimage.jpg at the external
                                        // storage root. From Android N on, a FileProvider content
                                        // URI with authority package name + ".Provider" is passed,
                                        // because file URIs cannot be handed to another app there.
                                        File file = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");
                                        file.getParentFile().mkdirs();
                                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                                FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".Provider", file) : Uri.fromFile(file));
                                        // The result returns to onActivityResult under request
                                        // code 1, which takes the saved path from ChuliPhoto.
                                        startActivityForResult(imageCaptureIntent, REQUEST_ONE_CODE_NAME);
                                    } else {
                                        if (permissList[0].equals(Manifest.permission.CAMERA)) {
                                            ToastUtil.makeText("未授权相机的使用权限");
                                        }
                                    }
                                }
                            }, (BaseActivity) getActivity());
                        } else {
                            if (reportOneImage != null) {
                                namePicPath = reportOneImage.getImageUrl();
                                oneSmallPath.add(namePicPath);
                            }
                            // The dialog answers "look" or "delete". "look" opens
                            // ShowImageActivity with the single stored path. "delete" removes the
                            // row's ReportImage record and resets the slot icon. Empty or other
                            // answers do nothing.
                            dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                                @Override
                                public void back(String str) {
                                    if (str == null || str.equals("")) {
                                        return;
                                    } else if (str.equals("look")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putStringArrayList("picPaths", oneSmallPath);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (str.equals("delete")) {
                                        dialog.dismiss();
                                        File fileDe = new File(namePicPath);
                                        // The file name serves as REPORT_IMAGE_ID because
                                        // onActivityResult stores it that way. Only the database
                                        // record is removed; the file on disk is left in place.
                                        deleteSaveImage(checkDetailModelList.get(index).getBigCategoryId(), checkDetailModelList.get(index).getSmallCategoryId(), fileDe.getName());
                                        oneSmallPath.remove(namePicPath);
                                        if (namePicPath != null) {
                                            namePicPath = null;
                                        }
                                        reportOneImage = null;
                                        imageOneView.setImageResource(R.drawable.icon_addpic_unfocused);
                                    }
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case R.id.imagetwo:
                        imageTwoView = (ImageView) v;
                        final ArrayList<String> twoSmallPath = new ArrayList<>();
                        // Same flow as the first slot, but the result comes back under request
                        // code 2.
                        if (reportTwoImage == null) {
                            // 调用系统相机
                            ChuliPhoto.deletePhoto();
                            String[] permissArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            PermissionsTool.requestPermiss(permissArray, new PermissionsTool.PerMissionCallBack() {
                                @Override
                                public void permissIsPass(String[] permissList, boolean allpass) {
                                    if (allpass) {
                                        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        File file = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");
                                        file.getParentFile().mkdirs();
                                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                                FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".Provider", file) : Uri.fromFile(file));
                                        startActivityForResult(imageCaptureIntent, REQUEST_TWO_CODE_NAME);
                                    } else {
                                        if (permissList[0].equals(Manifest.permission.CAMERA)) {
                                            ToastUtil.makeText("未授权相机的使用权限");
                                        }
                                    }
                                }
                            }, (BaseActivity) getActivity());
                        } else {
                            if (reportTwoImage != null) {
                                namePicTwoPath = reportTwoImage.getImageUrl();
                                twoSmallPath.add(namePicTwoPath);
                            }
                            dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                                @Override
                                public void back(String str) {
                                    if (str == null || str.equals("")) {
                                        return;
                                    } else if (str.equals("look")) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                        Bundle bundle = new Bundle();
                                        // Besides the path list, this launch also passes a
                                        // "position" of 0.
                                        bundle.putInt("position", 0);
                                        bundle.putStringArrayList("picPaths", twoSmallPath);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (str.equals("delete")) {
                                        dialog.dismiss();
                                        File fileDeTwo = new File(namePicTwoPath);
                                        // The second slot's record is deleted under small category
                                        // "13" only for row 9, the only row whose click loads a
                                        // second image.
                                        if (position == 9) {
                                            deleteSaveImage(checkDetailModelList.get(index).getBigCategoryId(), "13", fileDeTwo.getName());
                                        }

                                        twoSmallPath.remove(namePicTwoPath);
                                        if (namePicTwoPath != null) {
                                            namePicTwoPath = null;
                                        }
                                        reportTwoImage = null;
                                        imageTwoView.setImageResource(R.drawable.icon_addpic_unfocused);
                                    }
                                }
                            });
                            dialog.show();
                        }
                        break;
                }
            }
        });
        // Initial attach. The height is computed from the children, so the list can show all its
        // rows inside the outer ScrollView.
        driverHouseListView.setAdapter(driverHouseAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(driverHouseListView, driverHouseAdapter);
    }

    /**
     * Deletes the ReportImage records matching this log, both category ids and the image id.
     * Errors are only logged.
     */
    private void deleteSaveImage(String bigCategoryId, String smallCategoryId, String name) {
        try {
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", bigCategoryId).and("SMALL_CATEGORY_ID", "=", smallCategoryId).and("REPORT_IMAGE_ID", "=", name));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Edits are written to the database whenever the fragment leaves the screen. A delete in
        // progress, the "axis" flag or stored rows that could not be loaded suppress this.
        if (!Constants.deleteFlag && !flag.equals("axis")) {
            ((UploadCheckReportActivity) getActivity()).getdianjianJibenjihao();
            if (!loadFailed) {
                saveData(logId);
            }
        }
    }

    /**
     * Writes each adapter row as a new DetailCheck, copying its id, categories, name, state and
     * description, with the image count reset to "0". A failed save is logged and the remaining
     * rows are still saved.
     */
    public void saveData(String logId) {
        final List<DetailCheck> list = driverHouseAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            DetailCheck checkDetailModel = new DetailCheck();
            checkDetailModel.setLogId(logId);
            checkDetailModel.setDes(list.get(i).getDes());
            checkDetailModel.setDetailCheckId(list.get(i).getDetailCheckId());
            checkDetailModel.setImageCount("0");
            checkDetailModel.setBigCategoryId(list.get(i).getBigCategoryId());
            checkDetailModel.setSmallCategoryId(list.get(i).getSmallCategoryId());
            checkDetailModel.setSmallCategoryName(list.get(i).getSmallCategoryName());
            checkDetailModel.setState(list.get(i).getState());
            checkDetailModel.setDes(list.get(i).getDes());
            try {
                db.saveOrUpdate(checkDetailModel);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_ONE_CODE_NAME:
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    // The path comes from ChuliPhoto, not from the Intent. A blank path or a
                    // missing image view ends the handler here without saving anything.
                    namePicPath = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(namePicPath))
                        return;
                    if (imageOneView == null)
                        return;
                    ImageLoader.getInstance().displayImage("file://" + namePicPath, imageOneView);
                    File file = new File(namePicPath);
                    // The record uses the file name as both its name and its id, and takes the
                    // small category of the row at index.
                    reportOneImage = new ReportImage();
                    reportOneImage.setBigCategoryId(Constants.LOWER_FRAME);
                    reportOneImage.setLogId(logId);
                    reportOneImage.setSmallCategoryId(checkDetailModelList.get(index).getSmallCategoryId());
                    reportOneImage.setImageName(file.getName());
                    reportOneImage.setImageUrl(namePicPath);
                    reportOneImage.setReportImageId(file.getName());
                    try {
                        db.saveOrUpdate(reportOneImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Cleared after saving so that the next click reads the slot from the database
                    // again.
                    reportOneImage = null;
                }
                break;
            case REQUEST_TWO_CODE_NAME:
                getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    namePicTwoPath = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(namePicTwoPath))
                        return;
                    // Row 9's second photo is saved under the row at index 12, whose default small
                    // category is "13", matching the query in the click handler. index stays 12
                    // until the next click.
                    if (index == 9) {
                        index = 12;
                    }
                    if (imageTwoView == null)
                        return;
                    ImageLoader.getInstance().displayImage("file://" + namePicTwoPath, imageTwoView);
                    File file = new File(namePicTwoPath);
                    reportTwoImage = new ReportImage();
                    reportTwoImage.setBigCategoryId(Constants.LOWER_FRAME);
                    reportTwoImage.setLogId(logId);
                    reportTwoImage.setSmallCategoryId(checkDetailModelList.get(index).getSmallCategoryId());
                    reportTwoImage.setImageName(file.getName());
                    reportTwoImage.setImageUrl(namePicTwoPath);
                    reportTwoImage.setReportImageId(file.getName());
                    // Marks the record as the second image of its row.
                    reportTwoImage.setImagePosition(1);
                    try {
                        db.saveOrUpdate(reportTwoImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    reportTwoImage = null;
                }
                break;
        }
    }

    /**
     * Posted to the ScrollView so it runs after layout, when the row children have positions. The
     * numerals are checked in order and later matches override earlier ones, so "十二" first matches
     * 十 and then 十二, giving 12. A position p scrolls to child p-1; an empty message gives 0 and
     * does not scroll.
     */
    public void scrollOnui() {
        if (mScrollView != null) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    int position = 0;
                    if (toast.contains("一")) {
                        position = 1;
                    }
                    if (toast.contains("二")) {
                        position = 2;
                    }
                    if (toast.contains("三")) {
                        position = 3;
                    }
                    if (toast.contains("四")) {
                        position = 4;
                    }
                    if (toast.contains("五")) {
                        position = 5;
                    }
                    if (toast.contains("六")) {
                        position = 6;
                    }
                    if (toast.contains("七")) {
                        position = 7;
                    }
                    if (toast.contains("八")) {
                        position = 8;
                    }
                    if (toast.contains("十")) {
                        position = 10;
                    }
                    if (toast.contains("十一")) {
                        position = 11;
                    }
                    if (toast.contains("十二")) {
                        position = 12;
                    }
                    View childAt;

                    if (position > 0) {
                        childAt = driverHouseListView.getChildAt(position - 1);
                        mScrollView.smoothScrollTo(0, childAt.getTop());
                    } else if (position != 0) {
                        childAt = driverHouseListView.getChildAt(0);
                        mScrollView.smoothScrollTo(0, childAt.getTop());
                    }
                }
            });
        }
    }

    /**
     * Stores str for scrollOnui and scrolls at once using the same numeral matching. For example,
     * "第三项" gives 3 and scrolls to the top of child 2.
     */
    public void toScroll(String str) {
        toast = str;
        int position = 0;
        if (str.contains("一")) {
            position = 1;
        }
        if (str.contains("二")) {
            position = 2;
        }
        if (str.contains("三")) {
            position = 3;
        }
        if (str.contains("四")) {
            position = 4;
        }
        if (str.contains("五")) {
            position = 5;
        }
        if (str.contains("六")) {
            position = 6;
        }
        if (str.contains("七")) {
            position = 7;
        }
        if (str.contains("八")) {
            position = 8;
        }
        if (str.contains("十")) {
            position = 10;
        }
        if (str.contains("十一")) {
            position = 11;
        }
        if (str.contains("十二")) {
            position = 12;
        }
        View childAt;
        if (driverHouseListView != null) {
            childAt = driverHouseListView.getChildAt(position - 1);
            mScrollView.smoothScrollTo(0, childAt.getTop());
        }

    }

    /**
     * Checks the stored rows, not the adapter, and returns the message for the first row in query
     * order whose state is blank among small categories 1 to 5. If there are no rows or a
     * DbException occurs, it returns the first-item message. If all checks pass, it returns an
     * empty string.
     */
    public String verifyData(String logId) {
        // Opens the database when initData has not run yet, so this method also works before the
        // view exists.
        if (db == null) {
            db = x.getDb(BaseDao.getDaoConfig());
        }
        List<DetailCheck> list = null;
        try {
            list = db.selector(DetailCheck.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", Constants.LOWER_FRAME).findAll();
            if (list == null || list.size() == 0) {
                return "请填写下车架" + " " + "第一项";
            }

            for (DetailCheck detailCheck : list) {
                String smallCategoryId = detailCheck.getSmallCategoryId();
                String state = detailCheck.getState();
                if (smallCategoryId.equals("1") && StringUtil.isBlank(state)) {
                    return "请填写下车架" + " " + "第一项";
                }
                if (smallCategoryId.equals("2") && StringUtil.isBlank(state)) {
                    return "请填写下车架" + " " + "第二项";
                }
                if (smallCategoryId.equals("3") && StringUtil.isBlank(state)) {
                    return "请填写下车架" + " " + "第三项";
                }
                if (smallCategoryId.equals("4") && StringUtil.isBlank(state)) {
                    return "请填写下车架" + " " + "第四项";
                }
                if (smallCategoryId.equals("5") && StringUtil.isBlank(state)) {
                    return "请填写下车架" + " " + "第五项";
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            return "请填写下车架" + " " + "第一项";
        }
        return "";

    }
}
