/*
 * Shows and stores the engine-surroundings checklist for one inspection log inside the upload
 * activity. onCreateView reads the log id and mode from the arguments, then initData loads the
 * stored DetailCheck rows for that log and category, or builds one blank row per name in the
 * engine_around array, and gives them to a DetailCheckAdapter. The adapter's click callback either
 * refreshes the list or runs the photo flow, whose camera result returns through onActivityResult
 * and is stored as a ReportImage for the row picked by index. onPause writes the rows back through
 * saveData, verifyData returns a prompt naming the first unfilled item, and toScroll scrolls to
 * the item a prompt names.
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

public class EngineAroundFargment extends Fragment {

	/**
	 * Sent with the camera intent and matched in onActivityResult to recognise the photo result.
	 */
	public static final int REQUEST_CODE_NAME = 1;
	/**
	 * These four fields are filled by EngineAroundFargment$$ViewBinder in onCreateView and set
	 * back to null by ButterKnife.unbind in onDestroyView.
	 */
	ListView attListView;
	TextView bigCategory;// 大项
	EditText hideView;

	ScrollView mScrollView;

	private DetailCheckAdapter detailCheckAdapter;

	/**
	 * Holds the rows given to the adapter; the position passed to the click callback indexes into
	 * this list.
	 */
	private List<DetailCheck> checkDetailModelList;
	private String[] attList;
	// 数据库
	private DbManager db;
	// 保存照片路径
	private String namePicPath;
	/**
	 * reportImage is the row built from a new photo; reportDbImage is the stored photo row found
	 * on the last click, and a non-null value makes an image tap open the view/delete dialog
	 * instead of the camera.
	 */
	private ReportImage reportImage;
	private ReportImage reportDbImage;
	// 记录选择的项
	private int index;

	/**
	 * Replaced with a new dialog on each image tap that has a photo.
	 */
	private ImageDialog dialog;

	/**
	 * The image view tapped last; onActivityResult draws the new photo into it and returns early
	 * while it is null.
	 */
	ImageView imageOneView;

	private LayoutInflater inflater;
	/**
	 * Written by toScroll and read later by the runnable that scrollOnui posts.
	 */
	private String toast = "";// 用于定位滚动的提示文字

	// view
	View view;
	// 图片
	ArrayList<String> picPathList = new ArrayList<>();

	private String logId = "";
	/**
	 * A flag of "axis" turns off saving in onPause; loadFailed does the same when the stored rows
	 * could not be read.
	 */
	private String flag = "";
	private boolean loadFailed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;

		// The view is kept in a field, so a later onCreateView reuses the same tree and only
		// redoes the binding.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_check_detail, null);
		}
		ButterKnife.bind(this, view);
		//适应软键盘
		new KeyboardPatch(getActivity(), view,1).enable();

		Bundle data = getArguments();// 接受传过来的log id;
		if (data != null) {
			logId = data.getString("log_id");
			flag = data.getString("flag", "");
		}
		// Resets the shared static flag so that onPause saves this fragment's rows unless the flag
		// is set again.
		Constants.deleteFlag = false;
		// The order matters: initView needs the bound views, initData needs logId from the
		// arguments, and scrollOnui reads the toast left by an earlier toScroll.
		initView();
		initData();
		scrollOnui();
		return view;
	}

	// 初始化界面
	private void initView() {
		bigCategory.setText(getResources().getText(R.string.engine_around));

		// Touching the list moves focus to the hidden EditText; returning false still lets the
		// list handle the touch.
		attListView.setOnTouchListener(new View.OnTouchListener() {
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

	// 初始化数据
	private void initData() {
		db = x.getDb(BaseDao.getDaoConfig());
		attList = getActivity().getResources()
				.getStringArray(R.array.engine_around); // 各小项名称
		checkDetailModelList = new ArrayList<DetailCheck>(); // 项目集合
		// Reset on each load so a failure from an earlier load does not keep blocking saves.
		loadFailed = false;
		try {
			checkDetailModelList = db.selector(DetailCheck.class)
					.where("LOG_ID", "=", logId)
					.and("BIG_CATEGORY_ID", "=", Constants.ENGINE_AROUND)
					.findAll();
		} catch (DbException e) {
			e.printStackTrace();
			loadFailed = true;
		}
		// 如果为空就设置默认
		if (checkDetailModelList == null || checkDetailModelList.size() == 0) {
			// Builds one row per name in the string array, all with empty description and zero
			// image count.
			checkDetailModelList = new ArrayList<DetailCheck>();
			for (int i = 0; i < attList.length; i++) {
				DetailCheck dcm = new DetailCheck();
				dcm.setBigCategoryId(Constants.ENGINE_AROUND);
				// Example: the third row gets logId followed by the category constant and "3", and
				// small category id "3".
				dcm.setDetailCheckId(this.logId + Constants.ENGINE_AROUND
						+ (i + 1)); // 详细项ID=日志ID+大项ID+序号
				dcm.setSmallCategoryId(String.valueOf(i + 1));
				dcm.setDes("");
				dcm.setLogId(logId);
				dcm.setImageCount("0");
				dcm.setSmallCategoryName(attList[i]);
				checkDetailModelList.add(dcm);
			}
		}

		detailCheckAdapter = new DetailCheckAdapter(getActivity(),
				checkDetailModelList, null, new DetailCheckAdapter.OnClickListener() {
			@Override
			public void onClick(View v, final int vempty) {
				// Stored so that onActivityResult, which runs after the camera returns, knows
				// which row the photo belongs to.
				index = vempty;
				// 查询这次上传保存的照片
				try {
					// Looks up the photo already stored for the clicked row; on a DbException the
					// field keeps its previous value.
					reportDbImage = db
							.selector(ReportImage.class)
							.where("LOG_ID", "=", logId)
							.and("BIG_CATEGORY_ID",
									"=",checkDetailModelList.get(index).getBigCategoryId())
							.and("SMALL_CATEGORY_ID",
									"=",
									checkDetailModelList.get(index)
											.getSmallCategoryId())
							.findFirst();
				} catch (DbException e2) {
					e2.printStackTrace();
				}

				switch (v.getId()) {

				case R.id.cha: // 异常
				case R.id.gou: // 正常
				// These ids only refresh: the adapter is set again and the list height is
				// recalculated from its children so the whole list shows inside the ScrollView.
				case R.id.item_view: {
					// 刷新listview
					List<DetailCheck> recordList = detailCheckAdapter.getList();
					detailCheckAdapter.setList(recordList);
					attListView.setAdapter(detailCheckAdapter);
					ListViewUtil.setListViewHeightBasedOnChildren(attListView,detailCheckAdapter);
				}
					break;
				case R.id.one:
				case R.id.two:
				case R.id.three: {
					// 刷新listview
					List<DetailCheck> recordList = detailCheckAdapter.getList();
					detailCheckAdapter.setList(recordList);
					attListView.setAdapter(detailCheckAdapter);
					ListViewUtil.setListViewHeightBasedOnChildren(attListView,
							detailCheckAdapter);
				}
					break;
				case R.id.imageone:{ // 第一张照片
					imageOneView = (ImageView) v;
					// The camera runs only when there is neither a pending photo path nor a stored
					// photo; otherwise the dialog is shown.
					if (namePicPath == null && reportDbImage == null) {
						//清空本地拍照缓存
						ChuliPhoto.deletePhoto();
						PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},new PermissionsTool.PerMissionCallBack() {
							@Override
							public void permissIsPass(String[] permission,  boolean flag) {
								// The camera is launched only when the permission check reports
								// success.
								if(flag) {
									//调用系统的拍照功能
									Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									// 指定调用相机拍照后照片的储存路径
									File file=new File(Environment.getExternalStorageDirectory(),"warnimage.jpg");
									if (!file.getParentFile().exists()) {
										file.getParentFile().mkdirs();
									}
									Uri pictureUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
											? FileProvider.getUriForFile(getActivity(),getActivity().getPackageName() + ".Provider", file)
											: Uri.fromFile(file);

									intent2.putExtra(MediaStore.EXTRA_OUTPUT,pictureUri);
									startActivityForResult(intent2,REQUEST_CODE_NAME);
								}
								else if(permission[0].equals(Manifest.permission.CAMERA)){
									ToastUtil.makeText("未授权相机的使用权限");
								}
							}
						},(BaseActivity) getActivity());
					} else {
						// Rebuilt on each tap, so it holds at most the one stored image path.
						picPathList.clear();
						if (reportDbImage != null) {
							picPathList.add(reportDbImage.getImageUrl());
						}
						dialog = new ImageDialog(getActivity(),
								new ImageDialog.OnCustomDialogListener() {
									@Override
									public void back(String TakePicture) {
										if (TakePicture != null
												&& !TakePicture.equals("")) {
											// "look" opens ShowImageActivity at position 0 over
											// the collected paths.
											if (TakePicture.equals("look")) {
												dialog.dismiss();
												Intent intent3 = new Intent(
														getActivity(),
														ShowImageActivity.class);
												Bundle bl3 = new Bundle();
												bl3.putInt("position", 0); // 图片的第几项
												bl3.putStringArrayList(
														"picPaths", picPathList); // 图片路径
												intent3.putExtras(bl3);
												startActivity(intent3);

											} else if (TakePicture
													.equals("delete")) {
												// "delete" takes the stored image path, removes the
												// database row whose image id equals that file's
												// name, then clears the path, the stored row and the
												// picture back to the add icon.
												dialog.dismiss();
												if (reportDbImage != null) {
													namePicPath = reportDbImage
															.getImageUrl();
												}

												File fils = new File(
														namePicPath);
												deleteSaveImage(
														checkDetailModelList
																.get(index)
																.getBigCategoryId(),
														checkDetailModelList
																.get(index)
																.getSmallCategoryId(),
														fils.getName());
												picPathList.remove(namePicPath);
												if (namePicPath != null) {
													namePicPath = null;
												}
												reportDbImage = null;
												imageOneView
														.setImageResource(R.drawable.icon_addpic_unfocused);

											}
										}
									}
								});
						dialog.show();
					}
				}
					break;
				default:
					break;
				}
			}
		});

		attListView.setAdapter(detailCheckAdapter);
		ListViewUtil.setListViewHeightBasedOnChildren(attListView,detailCheckAdapter);
	}

	// 删除图片
	private void deleteSaveImage(String bigCategory, String smallCategory,
			String ImageId) {
		// Removes only the rows that match all four columns; a DbException is logged and nothing
		// else happens.
		try {
			db.delete(
					ReportImage.class,
					WhereBuilder.b("LOG_ID", "=", logId)
							.and("BIG_CATEGORY_ID", "=", bigCategory)
							.and("SMALL_CATEGORY_ID", "=", smallCategory)
							.and("REPORT_IMAGE_ID", "=", ImageId));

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

		// Saving is skipped while deleteFlag is set or in "axis" mode, and when the stored rows
		// could not be loaded. The host must be an UploadCheckReportActivity, or the cast throws.
		if (Constants.deleteFlag == false && !flag.equals("axis")) {
			((UploadCheckReportActivity) getActivity())
					.getdianjianJibenjihao();
			if (!loadFailed) {
				saveData(logId); // 保存数据
			}
		}
	}

	/**
	 * Copies each adapter row into a DetailCheck and calls saveOrUpdate on it; image count is
	 * always written as "0".
	 */
	public void saveData(String logid) {
		List<DetailCheck> recordList = detailCheckAdapter.getList();
		// One instance is reused, and each pass overwrites every field listed below before saving
		// it.
		DetailCheck dcm = new DetailCheck();
		for (int i = 0; i < recordList.size(); i++) {
			

			dcm.setLogId(logid);
			dcm.setDes(recordList.get(i).getDes());
			dcm.setImageCount("0");
			dcm.setBigCategoryId(recordList.get(i).getBigCategoryId());
			dcm.setSmallCategoryId(recordList.get(i).getSmallCategoryId());
			dcm.setSmallCategoryName(recordList.get(i).getSmallCategoryName());
			dcm.setDetailCheckId(recordList.get(i).getDetailCheckId());
			dcm.setState(recordList.get(i).getState());

			try {
				db.saveOrUpdate(dcm);
			} catch (DbException e) {
				// A failed row is logged and the loop goes on with the next one.
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_NAME:
				// Any other result, such as a cancelled capture, leaves everything unchanged.
				if (resultCode == getActivity().RESULT_OK) {
					namePicPath = ChuliPhoto.getPhotopath();
					// A blank path or no tapped view returns without saving anything.
					if (StringUtils.isBlank(namePicPath) ) return;
					if(null==imageOneView) return;
					ImageLoader.getInstance().displayImage("file://" + namePicPath,imageOneView);
					File file = new File(namePicPath);
					reportImage = new ReportImage();
					reportImage.setBigCategoryId(Constants.ENGINE_AROUND);
					reportImage.setLogId(logId);
					// The small category comes from index, which was set by the click that started
					// the camera.
					reportImage.setSmallCategoryId(checkDetailModelList.get(index).getSmallCategoryId());
					reportImage.setImageName(file.getName());
					reportImage.setImageUrl(namePicPath);
					// The file name is used as the image id, which is what deleteSaveImage later
					// matches on.
					reportImage.setReportImageId(file.getName());

					try {
						db.saveOrUpdate(reportImage);
					} catch (DbException e) {
						e.printStackTrace();
					}

					// Clearing the path means the next tap chooses between camera and dialog from
					// the stored row found by the click query.
					namePicPath = null;
				}
		}
	}

	/**
	 * Posting to the ScrollView runs the scroll after the list has been laid out, when the
	 * children's positions are known.
	 */
	public void scrollOnui() {

		if(mScrollView != null){
			mScrollView.post(new Runnable() {
				@Override
				public void run() {

					// Later checks overwrite earlier ones, so the longest numeral wins: a toast
					// containing "二十一" sets 1, 2, 10, 11, 20 and finally 21.
					int i = 0;
					if (toast.contains("一")) {
						i = 1;
					}
					if (toast.contains("二")) {
						i = 2;
					}
					if (toast.contains("三")) {
						i = 3;
					}
					if (toast.contains("四")) {
						i = 4;
					}
					if (toast.contains("五")) {
						i = 5;
					}
					if (toast.contains("六")) {
						i = 6;
					}
					if (toast.contains("七")) {
						i = 7;
					}
					if (toast.contains("八")) {
						i = 8;
					}
					if (toast.contains("九")) {
						i = 9;
					}
					if (toast.contains("十")) {
						i = 10;
					}
					if (toast.contains("十一")) {
						i = 11;
					}
					if (toast.contains("十二")) {
						i = 12;
					}
					if (toast.contains("十三")) {
						i = 13;
					}
					if (toast.contains("十四")) {
						i = 14;
					}
					if (toast.contains("十五")) {
						i = 15;
					}
					if (toast.contains("十六")) {
						i = 16;
					}
					if (toast.contains("十七")) {
						i = 17;
					}
					if (toast.contains("十八")) {
						i = 18;
					}
					if (toast.contains("十九")) {
						i = 19;
					}
					if (toast.contains("二十")) {
						i = 20;
					}
					if (toast.contains("二十一")) {
						i = 21;
					}
					if (toast.contains("二十二")) {
						i = 22;
					}
					// Scrolls so the top of child i-1 is shown; with the empty default toast, i
					// stays 0 and nothing scrolls.
					if (i > 0) {
						View v = attListView.getChildAt(i - 1);
						if (v != null) {
							mScrollView.smoothScrollTo(0, v.getTop());
						}
					} else if (i != 0) {
						View v = attListView.getChildAt(0);
						if (v != null) {
							mScrollView.smoothScrollTo(0, v.getTop());
						}
					}
				}
			});
		}
	}

	/**
	 * Stores the message for scrollOnui and turns the Chinese numeral in it into a 1-based item
	 * number. Example: "第十二项" matches "二" (2), then "十" (10), then "十二" (12), so the list scrolls
	 * to child 11.
	 */
	public void toScroll(String msg) {
		toast = msg;
		int i = 0;
		if (msg.contains("一")) {
			i = 1;
		}
		if (msg.contains("二")) {
			i = 2;
		}
		if (msg.contains("三")) {
			i = 3;
		}
		if (msg.contains("四")) {
			i = 4;
		}
		if (msg.contains("五")) {
			i = 5;
		}
		if (msg.contains("六")) {
			i = 6;
		}
		if (msg.contains("七")) {
			i = 7;
		}
		if (msg.contains("八")) {
			i = 8;
		}
		if (msg.contains("九")) {
			i = 9;
		}
		if (msg.contains("十")) {
			i = 10;
		}
		if (msg.contains("十一")) {
			i = 11;
		}
		if (msg.contains("十二")) {
			i = 12;
		}
		if (msg.contains("十三")) {
			i = 13;
		}
		if (msg.contains("十四")) {
			i = 14;
		}
		if (msg.contains("十五")) {
			i = 15;
		}
		if (msg.contains("十六")) {
			i = 16;
		}
		if (msg.contains("十七")) {
			i = 17;
		}
		if (msg.contains("十八")) {
			i = 18;
		}
		if (msg.contains("十九")) {
			i = 19;
		}
		if (msg.contains("二十")) {
			i = 20;
		}
		if (msg.contains("二十一")) {
			i = 21;
		}
		if (msg.contains("二十二")) {
			i = 22;
		}
		// When the view exists, it scrolls right away; otherwise only toast is kept for the next
		// scrollOnui.
		if(attListView!=null){
			View v = attListView.getChildAt(i - 1);
			if (v != null) {
				mScrollView.smoothScrollTo(0, v.getTop());
			}
		}
	}

	/**
	 * Returns a prompt naming the first unfilled item, or an empty string when small categories 1
	 * to 11 all have a state. It opens the database itself, since it can run before initData. Rows
	 * are checked in query order, so the first blank one in that order decides the prompt; having
	 * no rows, or a query error, gives the item-one prompt.
	 */
	public String verifyData(String logid) {
		if (db == null) {
			db = x.getDb(BaseDao.getDaoConfig());
		}
		try {
			List<DetailCheck> reportList = db.selector(DetailCheck.class)
					.where("LOG_ID", "=", logid)
					.and("BIG_CATEGORY_ID", "=", Constants.ENGINE_AROUND)
					.findAll();
			if (reportList == null || reportList.size() == 0) {
				return "请填写发动机周围" + " 第一项";
			}
			for (DetailCheck detail : reportList) {
				String mSmall = detail.getSmallCategoryId();
				String mState = detail.getState();
				detail.getSmallCategoryName();
				// Each small category id is paired with the Chinese numeral of the same number in
				// its prompt.
				if (mSmall.equals("1")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围"+ " 第一项";
					}
				}
				if (mSmall.equals("2")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围" + " 第二项";
					}
				}
				if (mSmall.equals("3")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围" + " 第三项";
					}
				}
				if (mSmall.equals("4")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围" + " 第四项";
					}
				}
				if (mSmall.equals("5")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围" + " 第五项";
					}
				}
				if (mSmall.equals("6")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围" + " 第六项";
					}
				}
				if (mSmall.equals("7")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围" + " 第七项";
					}
				}
				if (mSmall.equals("8")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围" + " 第八项";
					}
				}
				if (mSmall.equals("9")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围" + " 第九项";
					}
				}
				if (mSmall.equals("10")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围" + " 第十项";
					}
				}
				if (mSmall.equals("11")) {
					if (StringUtil.isBlank(mState)) {
						return "请填写发动机周围" + " 第十一项";
					}
				}

			}
		} catch (DbException e) {
			e.printStackTrace();
			return "请填写发动机周围" + " 第一项";
		}

		return "";
	}
}
