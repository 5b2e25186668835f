/*
 * Shows the checklist for one inspection category, the area around the left and right side doors.
 * It loads the DetailCheck rows stored for the log id from the arguments, or builds one default
 * row per entry of the around_the_door string array, and writes the adapter's rows back to the
 * database in onPause. The adapter's click callback either redraws the list after a gou, cha or
 * item_view tap, or, for an item's image slot, starts the camera or opens an ImageDialog to view
 * or delete that item's stored ReportImage. onActivityResult saves the captured photo for the item
 * at index, which the last click set, so a click must come before the camera result. toScroll and
 * scrollOnui scroll to an item named by a Chinese numeral, and verifyData checks that items 1 and
 * 2 have a state.
 */
package zalnemex.net.kobelco.task.ui;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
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
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.config.Constants;
import zalnemex.net.kobelco.task.adapter.DetailCheckAdapter;
import zalnemex.net.kobelco.task.entity.DetailCheck;
import zalnemex.net.kobelco.task.entity.ReportImage;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.KeyboardPatch;
import zalnemex.net.kobelco.utils.ListViewUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.ImageDialog;

/**
 * 参加现场点检  左右边门周围
 */
public class AroundTheDoorFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so a later call reuses the layout that is already inflated
     * instead of inflating it again.
     */
    View view;
    private LayoutInflater inflater;
    ListView attListView;
    TextView bigCategory;
    EditText hideView;
    ScrollView mScrollView;
    private DetailCheckAdapter detailCheckAdapter;
    private String[] attList;//check细节项名称
    private String logId = "";//log_id
    /**
     * Set from the "flag" argument; the value "axis" turns off saving in onPause.
     */
    private String flag = "";
    /**
     * Reset on each initData run and set only when the DetailCheck query throws.
     */
    private boolean loadFailed = false;
    /**
     * Paths given to ShowImageActivity; rebuilt each time the dialog opens and holding at most the
     * clicked item's one stored image.
     */
    ArrayList<String> picPathList = new ArrayList<>();
    private List<DetailCheck> checkDetailModelList;    // 现场check详细表
    private ImageDialog dialog;
    /**
     * Position of the last clicked row; the dialog callback and onActivityResult read it later, so
     * they act on the most recently clicked item.
     */
    private int index;
    //数据库
    private DbManager db;
    /**
     * Set in onActivityResult and reset to null once the ReportImage is saved; while it is
     * non-null, a tap on the image slot opens the dialog instead of the camera.
     */
    private String namePicPath; // 图片路径
    ImageView imageOneView;
    /**
     * reportDbImage is re-queried on every click, and reportImage is built from each camera
     * result.
     */
    private ReportImage reportDbImage, reportImage;
    /**
     * Last text given to toScroll; scrollOnui reads it again when the view is rebuilt.
     */
    private String toast = "";
    public static final int REQUEST_CODE_NAME = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_detail, null);
        }
        ButterKnife.bind(this, view);
        new KeyboardPatch(getActivity(), view, 1).enable();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString without a default returns null when "log_id" is missing, so logId can
            // become null here.
            logId = bundle.getString("log_id");
            flag = bundle.getString("flag", "");
        }
        // Clearing the shared deleteFlag each time the view is created turns saving in onPause
        // back on until other code sets it.
        Constants.deleteFlag = false;
        // initData puts the adapter on attListView before scrollOnui posts its scroll, which looks
        // up the list's child views.
        initData();
        initView();
        scrollOnui();
        return view;
    }

    /**
     * 处理UI
     */
    private void initView() {
        bigCategory.setText(getResources().getText(R.string.around_the_door));
        // A touch on the list moves focus to hideView, taking it from whichever view held it;
        // returning false lets the list still handle the touch as usual.
        attListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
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
        db = x.getDb(BaseDao.getDaoConfig());
        attList = getActivity().getResources().getStringArray(R.array.around_the_door);
        checkDetailModelList = new ArrayList<>();
        loadFailed = false;
        try {
            // If the query throws, the empty list created above is kept. Either way, the default
            // rows below are then built, but onPause does not save them.
            checkDetailModelList = db.selector(DetailCheck.class).where("LOG_ID", "=", logId).and("BIG_CATEGORY_ID", "=", Constants.AROUND_THE_DOOR).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            loadFailed = true;
        }
        // No stored rows means nothing is saved for this log yet; defaults get small category ids
        // 1 to n, so the third entry gets id "3" and detail id logId + AROUND_THE_DOOR + "3".
        if (null == checkDetailModelList || checkDetailModelList.size() == 0) {
            checkDetailModelList = new ArrayList<>();
            for (int i = 0; i < attList.length; i++) {
                DetailCheck detailCheckModel = new DetailCheck();
                detailCheckModel.setBigCategoryId(Constants.AROUND_THE_DOOR);
                detailCheckModel.setSmallCategoryId(String.valueOf(i + 1));
                detailCheckModel.setDetailCheckId(logId + Constants.AROUND_THE_DOOR + String.valueOf(i + 1));
                detailCheckModel.setDes("");
                detailCheckModel.setLogId(logId);
                // Starts at "0"; saveData later writes "1" for items 3 and 5.
                detailCheckModel.setImageCount("0");
                detailCheckModel.setSmallCategoryName(attList[i]);
                checkDetailModelList.add(detailCheckModel);
            }
        }
        detailCheckAdapter = new DetailCheckAdapter(getActivity(), checkDetailModelList, null, new DetailCheckAdapter.OnClickListener() {
            @Override
            public void onClick(View view, final int resId) {
                // resId is used as a row position in checkDetailModelList. The image query runs
                // before the switch so that both image branches see this item's stored image,
                // which is null when there is none or when the query threw.
                index = resId;
                try {
                    reportDbImage =
                            db.selector(ReportImage.class).where("LOG_ID", "=", logId)
                                    .and("BIG_CATEGORY_ID", "=", checkDetailModelList.get(index).getBigCategoryId())
                                    .and("SMALL_CATEGORY_ID", "=", checkDetailModelList.get(index).getSmallCategoryId())
                                    .findFirst();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                switch (view.getId()) {
                    case R.id.gou:
                    case R.id.cha:
                    case R.id.item_view:
                        // Setting the same list back and attaching the adapter again redraws all
                        // rows, and the list height is then recomputed from its children as in the
                        // first set-up.
                        List<DetailCheck> details = detailCheckAdapter.getList();
                        detailCheckAdapter.setList(details);
                        attListView.setAdapter(detailCheckAdapter);
                        ListViewUtil.setListViewHeightBasedOnChildren(attListView, detailCheckAdapter);
                        break;

                    case R.id.imageone:
                        imageOneView = (ImageView) view;
                        // The camera is offered only when no photo is pending and no image is
                        // stored for this item; otherwise the dialog shows, so this flow keeps at
                        // most one image per item.
                        if (namePicPath == null && reportDbImage == null) {
                            ChuliPhoto.deletePhoto();
                            PermissionsTool.requestPermiss(new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                            }, new PermissionsTool.PerMissionCallBack() {
                                @Override
                                public void permissIsPass(String[] permission, boolean results) {
                                    if (results) {
                                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // The camera writes to warnimage.jpg at the root of
                                        // external storage, but onActivityResult takes its path
                                        // from ChuliPhoto and not from this file.
                                        File parcentPath = new File(Environment.getExternalStorageDirectory(), "warnimage.jpg");
                                        parcentPath.getParentFile().mkdirs();
                                        Uri imageUri = null;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".Provider", parcentPath);
                                        } else {
                                            imageUri = Uri.fromFile(parcentPath);
                                        }
                                        i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        // Started from the fragment, so the result comes back to
                                        // this fragment's onActivityResult.
                                        startActivityForResult(i, REQUEST_CODE_NAME);
                                    } else {
                                        // The toast is shown only when the first permission passed
                                        // back is CAMERA.
                                        if (permission[0].equals(Manifest.permission.CAMERA)) {
                                            ToastUtil.makeText("未授权相机的使用权限");
                                        }
                                    }
                                }
                            }, (BaseActivity) getActivity())
                            ;


                        } else {
                            // Cleared first, so that the list holds only the current item's stored
                            // path.
                            picPathList.clear();
                            if (reportDbImage != null) {
                                picPathList.add(reportDbImage.getImageUrl());
                            }
                            dialog = new ImageDialog(getActivity(), new ImageDialog.OnCustomDialogListener() {
                                @Override
                                public void back(String flag) {
                                    if (flag != null && !flag.equals("")) {
                                        if (flag.equals("look")) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("position", 0);
                                            bundle.putStringArrayList("picPaths", picPathList);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (flag.equals("delete")) {
                                            dialog.dismiss();
                                            // A stored image's path wins over a pending one. The
                                            // delete matches on the file name because
                                            // onActivityResult saved REPORT_IMAGE_ID as that name.
                                            if (reportDbImage != null) {
                                                namePicPath = reportDbImage.getImageUrl();
                                            }
                                            File file = new File(namePicPath);
                                            deleteSaveImage(checkDetailModelList.get(index).getBigCategoryId(), checkDetailModelList.get(index).getSmallCategoryId(), file.getName());
                                            picPathList.remove(namePicPath);
                                            if (namePicPath != null) {
                                                namePicPath = null;
                                            }
                                            // With both references cleared and the placeholder
                                            // icon restored, the next tap on this slot offers the
                                            // camera again.
                                            reportDbImage = null;
                                            imageOneView.setImageResource(R.drawable.icon_addpic_unfocused);
                                        }
                                    }
                                }
                            });
                            dialog.show();
                        }
                        break;
                }
            }
        });
        attListView.setAdapter(detailCheckAdapter);
        ListViewUtil.setListViewHeightBasedOnChildren(attListView, detailCheckAdapter);
    }

    /**
     * 删除图片
     *
     * @param bigCategoryId
     * @param smallCategoryId
     * @param pictureId
     */
    private void deleteSaveImage(String bigCategoryId, String smallCategoryId, String pictureId) {
        // Matches on all four keys, so only that one image row of this log and item is removed; a
        // DbException is only logged and the row stays.
        try {
            db.delete(ReportImage.class, WhereBuilder.b("LOG_ID", "=", logId)
                    .and("BIG_CATEGORY_ID", "=", bigCategoryId)
                    .and("SMALL_CATEGORY_ID", "=", smallCategoryId)
                    .and("REPORT_IMAGE_ID", "=", pictureId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the widget fields, while the view field is kept for reuse by
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving is skipped when deleteFlag is set, when the fragment was opened with flag
        // "axis", or when the stored rows could not be loaded. This assumes the host activity is
        // UploadCheckReportActivity.
        if (!Constants.deleteFlag) {
            if (!flag.equals("axis")) {
                ((UploadCheckReportActivity) getActivity()).getdianjianJibenjihao();
                if (!loadFailed) {
                    saveData(logId);
                }
            }

        }
    }

    /**
     * Copies each adapter row into a new DetailCheck with recordId as its log id and stores it
     * with saveOrUpdate, which inserts or updates by the entity's key. A row that fails is logged
     * and the loop goes on to the next one.
     */
    public void saveData(String recordId) {
        //保存SqlLite中detail_check
        List<DetailCheck> detailCheckModelList = detailCheckAdapter.getList();
        for (int i = 0; i < detailCheckModelList.size(); i++) {
            DetailCheck checkDetailModel = new DetailCheck();
            checkDetailModel.setLogId(recordId);
            checkDetailModel.setDes(detailCheckModelList.get(i).getDes());
            checkDetailModel.setDetailCheckId(detailCheckModelList.get(i).getDetailCheckId());
            // The image count does not depend on whether an image exists: items 3 and 5 always get
            // "1", and every other item gets "0".
            if (detailCheckModelList.get(i).getSmallCategoryId().equals("3")) {
                checkDetailModel.setImageCount("1");
            } else if (detailCheckModelList.get(i).getSmallCategoryId().equals("5")) {
                checkDetailModel.setImageCount("1");
            } else {
                checkDetailModel.setImageCount("0");
            }
            checkDetailModel.setBigCategoryId(detailCheckModelList.get(i).getBigCategoryId());
            checkDetailModel.setSmallCategoryId(detailCheckModelList.get(i).getSmallCategoryId());
            checkDetailModel.setSmallCategoryName(detailCheckModelList.get(i).getSmallCategoryName());
            checkDetailModel.setState(detailCheckModelList.get(i).getState());
            checkDetailModel.setDes(detailCheckModelList.get(i).getDes());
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
            case REQUEST_CODE_NAME:
                // -1 is Activity.RESULT_OK; a cancelled capture changes nothing.
                if (resultCode == -1) {
                    namePicPath = ChuliPhoto.getPhotopath();
                    if (StringUtils.isBlank(namePicPath)) {
                        break;
                    }
                    // Only a tap on an image slot sets imageOneView; while it is still null the
                    // photo is neither shown nor saved.
                    if (imageOneView == null) {
                        break;
                    }
                    ImageLoader.getInstance().displayImage("file://" + namePicPath, imageOneView);
                    File file = new File(namePicPath);
                    reportImage = new ReportImage();
                    reportImage.setBigCategoryId(Constants.AROUND_THE_DOOR);
                    reportImage.setLogId(logId);
                    // The image goes to the item at index from the last click. The file name
                    // serves as both name and id, which deleteSaveImage relies on.
                    reportImage.setSmallCategoryId(checkDetailModelList.get(index).getSmallCategoryId());
                    reportImage.setImageName(file.getName());
                    reportImage.setImageUrl(namePicPath);
                    reportImage.setReportImageId(file.getName());
                    try {
                        db.saveOrUpdate(reportImage);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Once this is cleared, the next tap on the slot finds the saved row through
                    // reportDbImage and opens the dialog.
                    namePicPath = null;
                }
                break;
        }
    }

    /**
     * Posting waits until the pending layout pass, so the list's children exist and have
     * positions. Later checks override earlier ones, so the highest numeral wins: text holding
     * both 二 and 五 gives 5 and scrolls to child 4. While toast is still "", q stays 0 and nothing
     * scrolls.
     */
    public void scrollOnui() {
        if (null != mScrollView) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    int q = 0;
                    if (toast.contains("一")) {
                        q = 1;
                    }//一
                    if (toast.contains("二")) {
                        q = 2;
                    }//二
                    if (toast.contains("三")) {
                        q = 3;
                    }//三
                    if (toast.contains("四")) {
                        q = 4;
                    }//四
                    if (toast.contains("五")) {
                        q = 5;
                    }//五
                    if (toast.contains("六")) {
                        q = 6;
                    }//六
                    if (toast.contains("七")) {
                        q = 7;
                    }//七
                    View itemView;
                    if (q > 0) {
                        itemView = attListView.getChildAt(q - 1);
                        mScrollView.smoothScrollTo(0, itemView.getTop());
                    } else if (q == 0) {

                    } else {
                        itemView = attListView.getChildAt(0);
                        mScrollView.smoothScrollTo(0, itemView.getTop());
                    }
                }
            });
        }
    }

    /**
     * Stores the text in toast so that scrollOnui repeats the scroll after the view is rebuilt;
     * unlike scrollOnui it scrolls at once and does not post. Numerals map the same way, the
     * highest one winning.
     */
    public void toScroll(String position) {
        toast = position;
        int q = 0;
        if (position.contains("一")) {
            q = 1;
        }//一
        if (position.contains("二")) {
            q = 2;
        }//二
        if (position.contains("三")) {
            q = 3;
        }//三
        if (position.contains("四")) {
            q = 4;
        }//四
        if (position.contains("五")) {
            q = 5;
        }//五
        if (position.contains("六")) {
            q = 6;
        }//六
        if (position.contains("七")) {
            q = 7;
        }//七
        View itemView;
        // attListView is null before onCreateView binds it and after onDestroyView unbinds it;
        // then only toast is updated.
        if (attListView != null) {
            itemView = attListView.getChildAt(q - 1);
            mScrollView.smoothScrollTo(0, itemView.getTop());
        }
    }

    /**
     * Returns "" when items 1 and 2 both have a state. Otherwise, or when the query throws, it
     * returns a message naming the first such item found with a blank state (item one on a throw).
     */
    public String verifyData(String logID) {
        // db stays null until initData runs, so it is opened here when this is called first.
        if (db == null) {
            db = x.getDb(BaseDao.getDaoConfig());
        }
        try {
            // Reads the database and not the adapter, so edits on screen count only after saveData
            // has stored them.
            List<DetailCheck> detailCheckModelList = db.selector(DetailCheck.class).where("LOG_ID", "=", logID).and("BIG_CATEGORY_ID", "=", Constants.AROUND_THE_DOOR).findAll();
            if (null == detailCheckModelList || detailCheckModelList.size() == 0) {
                return "请填写左/右边门周围 第一项";
            } else {
                String smallCategoryId = "";
                String state = "";
                int flag = 0;
                // Only small categories 1 and 2 are required, and rows of any other category are
                // skipped whatever their state.
                for (DetailCheck detailCheckModel : detailCheckModelList) {
                    smallCategoryId = detailCheckModel.getSmallCategoryId();
                    state = detailCheckModel.getState();
                    if (smallCategoryId.equals("1")) {
                        if (StringUtil.isBlank(state)) {
                            flag = 1;
                            break;
                        }
                    } else if (smallCategoryId.equals("2")) {
                        if (StringUtil.isBlank(state)) {
                            flag = 2;
                            break;
                        }

                    }
                }
                // flag 0 matches no case and falls through to the empty result.
                switch (flag) {
                    case 1:
                        return "请填写左/右边门周围 " + "第一项";
                    case 2:
                        return "请填写左/右边门周围 " + "第二项";

                }
            }

            return "";
        } catch (DbException e) {
            e.printStackTrace();
            return "请填写左/右边门周围 第一项";
        }
    }

}
