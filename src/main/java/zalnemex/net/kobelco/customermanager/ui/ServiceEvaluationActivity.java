/*
 * Lets a customer rate a finished service order on four star bars, tick survey questions, write an
 * opinion and attach up to five photos, then submit it all. onCreate binds the views, fetches the
 * question list from the network, sets up the photo grid and reads the order id from the launching
 * intent. Photos come from a camera screen or from the gallery; gallery picks go through a square
 * crop first. They are kept in picPathList, and listDelete holds one delete-mode flag per grid
 * slot. Submitting posts the ratings first and uploads the photos only after that succeeds, and
 * the screen finishes once the whole chain succeeds.
 */
package zalnemex.net.kobelco.customermanager.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.util.ProgressUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.customermanager.adapter.ShowImageGridAdapter;
import zalnemex.net.kobelco.customermanager.adapter.ShowQuestionAdapter;
import zalnemex.net.kobelco.customermanager.model.EvaluateParamsModel;
import zalnemex.net.kobelco.customermanager.model.QuestionsInfoModel;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.task.ui.CameraActivity;
import zalnemex.net.kobelco.utils.ChuliPhoto;
import zalnemex.net.kobelco.utils.NonUtil;
import zalnemex.net.kobelco.utils.PermissionsTool;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.NoScrollGridView;
import zalnemex.net.kobelco.views.TitleView;

/**
 * @描述: 客服评价信息
 */

public class ServiceEvaluationActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RatingBar.OnRatingBarChangeListener {
	@Bind(R.id.title_view)
	TitleView titleView; // 标题view
	@Bind(R.id.noScrollgridview)
	NoScrollGridView noScrollgridview; // 图片浏览区
	@Bind(R.id.submit_btn)
	Button submitBtn; // 提交按钮

	/**
	 * Read from the "svcc_id" extra in initData. It is sent with the evaluation and used as the
	 * key for the photo upload.
	 */
	private String svcc_id; // 服务单号

	// 服务技能评分
	@Bind(R.id.service_skills_RatingBar)
	RatingBar serviceSkillsRatingBar;
	// 服务及时性评分
	@Bind(R.id.service_timeliness_RatingBar)
	RatingBar serviceTimelinessRatingBar;
	// 服务态度评分
	@Bind(R.id.service_attitude_RatingBar)
	RatingBar serviceAttitudeRatingBar;
	// 满意度评分
	@Bind(R.id.satisfaction_degree_RatingBar)
	RatingBar satisfactionDegreeRatingBar;
	// 您的宝贵意见
	@Bind(R.id.opinion_et)
	EditText opinionEt;

	@Bind(R.id.question_lv)
	ListView questionLv;


	/**
	 * Request codes for startActivityForResult in the photo dialog. onActivityResult dispatches on
	 * them and also handles the cropper's own request code.
	 */
	public static final int REQUEST_CODE_CAMERA = 1;
	public static final int REQUEST_CODE_ALBUM = 2;

	/**
	 * Local file paths of the attached photos, in grid order. The grid adapter, the picture viewer
	 * and the upload call all read this list.
	 */
	private ArrayList<String> picPathList = new ArrayList<>();// 图片列表
	/**
	 * One flag per grid slot, including the trailing add-photo slot, so after assignToAdaptr its
	 * size is picPathList.size() + 1. Deletions in onClick remove from both lists at the same
	 * index.
	 */
	private List<Boolean> listDelete = new ArrayList<>();// 判断是否进入删除图片模式
	private ShowImageGridAdapter showImageAdapter;
	private ShowQuestionAdapter showQuestionAdapter;
	/**
	 * Numbers of the ticked survey questions, stored as list position plus one. onItemClick fills
	 * and empties it, and it is sent as is on submit.
	 */
	List<Integer> questionID = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_evaluation);
		// Binding comes before the init calls because they all use bound fields. initData runs
		// last, which works because svcc_id is only read at submit time.
		ButterKnife.bind(this);
		initTitleView();
		initQuestionData();
		initView();
		initData();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// getString returns null when the key is absent, so svcc_id would then be null.
		svcc_id = bundle.getString("svcc_id");
	}
	//获取服务调查问题
	private void initQuestionData() {

		// The question list arrives asynchronously, so the list view has no adapter until the
		// callback runs.
		ServiceManager.getInstance().getCustomerManagerService()
				.getQuestion(new ServiceBackObjectListener() {
					@Override
					public void onServiceBackObject(ServiceResult result, Object object) {
						if (result.isSuccess()) {
							QuestionsInfoModel questionsInfoModel = (QuestionsInfoModel) object;
							List<QuestionsInfoModel.DataBean> dataBeanList = new ArrayList<>();
							dataBeanList.addAll(questionsInfoModel.getData());
							showQuestionAdapter = new ShowQuestionAdapter(ServiceEvaluationActivity.this, dataBeanList);
							questionLv.setAdapter(showQuestionAdapter);
							// Sized after the adapter is attached, because the height is computed
							// from the adapter's row views.
							setListViewHeightBasedOnChildren(questionLv);

						} else {
							ToastUtil.makeText(result.getDesc());
						}
					}
				});
	}

	private void initView() {
		// The adapter is given picPathList and listDelete. Later, this class edits those lists and
		// calls notifyDataSetChanged instead of passing new lists.
		showImageAdapter = new ShowImageGridAdapter(ServiceEvaluationActivity.this,
				picPathList, listDelete);// 图片预览
		noScrollgridview.setAdapter(showImageAdapter);
		setonClickListener();
	}

	/**
	 * 初始化点击事件
	 */
	private void setonClickListener() {
		// Only the skills bar gets the rating listener, and onRatingChanged is empty, so ratings
		// are read straight from the bars at submit time.
		questionLv.setOnItemClickListener(this);
		serviceSkillsRatingBar.setOnRatingBarChangeListener(this);
		// Replaces the back handler set earlier in initTitleView with an equivalent one.
		titleView.setLeftViewClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 确定
		titleView.setRightViewText("提交");
		// The title bar's right-hand text acts as a submit button, the same as the submit_btn case
		// in onClick.
		titleView.setRightViewClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UploadEvaluate();

			}
		});
	}

	/**
	 * 初始化导航栏
	 */
	private void initTitleView() {
		titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
		titleView.setCenterTitleText(getResources().getString(
				R.string.service_evaluate_title));
		titleView.setLeftImgBackground(R.drawable.title_return);
		titleView.setLeftViewClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// TitleBar背景色
		titleView.setBackgroundColor(getResources().getColor(
				R.color.title_bg_color));

	}
	//提交评价内容
	private void UploadEvaluate() {
		// Ratings are truncated to whole numbers: 3.5 stars becomes 3 and 0.5 becomes 0. A 0 on
		// any bar blocks submission and shows a toast.
		int skills, timeliness, attitude, experience;
		skills = (int) serviceSkillsRatingBar.getRating();
		timeliness = (int) serviceTimelinessRatingBar.getRating();
		attitude = (int) serviceAttitudeRatingBar.getRating();
		experience = (int) satisfactionDegreeRatingBar.getRating();
		if(skills!=0&&timeliness!=0&&attitude!=0&&experience!=0){
			EvaluateParamsModel evaluateParamsModel = new EvaluateParamsModel();
			// The account id comes from the cached login info, which has to be present here.
			evaluateParamsModel.setAcntid(KobelcoSharePreference.getInstance()
					.getLoginInfo().getData().getAcntid());
			evaluateParamsModel.setSvcc_id(svcc_id);
			evaluateParamsModel.setSkill(String.valueOf(skills));
			evaluateParamsModel.setTimely(String.valueOf(timeliness));
			evaluateParamsModel.setManner(String.valueOf(attitude));
			evaluateParamsModel.setSatisfied(String.valueOf(experience));
			evaluateParamsModel.setOpinion(opinionEt.getText().toString());
			evaluateParamsModel.setImg_count(picPathList.size());
			evaluateParamsModel.setQuestionID(questionID);


			//加载中...
			ProgressUtil.show(ServiceEvaluationActivity.this);
			//调用接口
			ServiceManager.getInstance().getCustomerManagerService().setEvaluate (evaluateParamsModel, new ServiceBackObjectListener() {
				@Override
				public void onServiceBackObject(ServiceResult result, Object object) {
					if (result.isSuccess()){
						//判断是否加入照片
						if (picPathList.size()>0){
							//上传图片
							uploadImage(svcc_id);
						}else {
							//结束当前页
							ProgressUtil.hide();
							ToastUtil.makeText("评价成功！");
							finish();
						}
					}else {
						//提示错误
						ProgressUtil.hide();
						ToastUtil.makeText(result.getDesc());
					}
				}
			});

		}else {
			//没有评分
			ToastUtil.makeText("您还没有评分！");
		}
	}
	//	上传图片
	private void uploadImage(String svccId){
		LoginInfo loginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
		// Sends every path in picPathList in one call, together with the account id and the order
		// id of the evaluation just saved.
		ServiceManager.getInstance().getKobelcoMainService().uploadImg(loginInfo.getData().getAcntid(),"3",svccId,"0",picPathList,
				new ServiceBackObjectListener() {
					@Override
					public void onServiceBackObject(ServiceResult result, Object object) {
						ProgressUtil.hide();
						if (result.isSuccess()) {
							ToastUtil.makeText("评价成功！");
							finish();
						}else{
							ToastUtil.makeText(result.getDesc());
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Grid item views carry their slot index in the view tag, which the cases below read back
		// as an int.
		switch (v.getId()) {
			case R.id.item_grida_delete:
				int tag = (int) v.getTag();
				// Guards against a stale tag. The photo and its flag are removed at the same
				// index; for example, deleting slot 1 of 3 photos moves the third photo into slot
				// 1.
				if (listDelete.size() > tag) {
					picPathList.remove(tag);
					listDelete.remove(tag);
					showImageAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.submit_btn:
				UploadEvaluate();
				break;
			case R.id.item_grida_image:
				int myTag = (int) v.getTag();
				// A tag equal to the photo count is the trailing add slot. With 2 photos, slots 0
				// and 1 open the viewer and slot 2 adds a photo.
				if (myTag == picPathList.size()) {

					if (picPathList.size() == 5) {
						ToastUtil.makeText("最多选取5张照片！");
						return;
					}
					// Both storage and camera permissions are needed before the source dialog
					// opens. On denial, a toast appears only when the first reported permission is
					// the camera one.
					PermissionsTool.requestPermiss(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new PermissionsTool.PerMissionCallBack() {
						@Override
						public void permissIsPass(String permiss[], boolean hasPermiss) {
							if (hasPermiss) {
								showSelectPhotoDialog();
							} else {
								if (permiss[0].equals("android.permission.CAMERA")) {
									ToastUtil.makeText("未授权相机的使用权限");
								}
							}
						}
					}, this);

				} else {
					// Opens the viewer at the tapped photo with the whole list, marked "local" so
					// the viewer decodes the images from disk.
					Intent intent = new Intent(ServiceEvaluationActivity.this,
							ShowPicActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("position", myTag);
					bundle.putStringArrayList("picPaths", picPathList);
					bundle.putString("type", "local");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_ALBUM:
			case REQUEST_CODE_CAMERA:
				// A camera result is already a file at ChuliPhoto's photo path and is added
				// without cropping. A blank path adds nothing.
				if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK){
					String path = ChuliPhoto.getPhotopath();
					if (StringUtils.isBlank(path))
						return;
						picPathList.add(path);
						showImageAdapter.notifyDataSetChanged();
						return;
					}
					// Reached for gallery picks and for camera results that were not OK. Only a
					// result carrying a content Uri starts a 1:1 crop capped at 512 by 512 pixels,
					// written to ChuliPhoto.mDestination.
					if (NonUtil.checkNonNull(data) && NonUtil.checkNonNull(data.getData())) {
						UCrop.of(data.getData(), ChuliPhoto.mDestination)
								.withAspectRatio(1f, 1f)
								.withMaxResultSize(512, 512)
								.withOptions(ChuliPhoto.getUCropOptions(this))
								.start(this);
					}
					break;
			case UCrop.REQUEST_CROP:
				// An error shows the cropper's message; a cancelled crop adds nothing.
				if (resultCode == UCrop.RESULT_ERROR) {
					handleCropError(data);
					break;
				}
				if (resultCode == RESULT_OK) {
					handleCropResult(data);
				}
				break;
			// Also shows the crop error when the request code itself equals the cropper's error
			// constant.
			case UCrop.RESULT_ERROR:
				handleCropError(data);
				break;

		}
	}

	/**
	 * Ignores the result intent and reads the photo path from ChuliPhoto. The path is added only
	 * if the file decodes to a bitmap, so an unreadable file is not added to the grid.
	 */
	private void handleCropResult(Intent result) {

		String path = ChuliPhoto.getPhotopath();
		if (StringUtils.isBlank(path))
			return;

		if ((BitmapFactory.decodeFile(path)) != null) {
			picPathList.add(path);
			showImageAdapter.notifyDataSetChanged();
		}

	}

	private void handleCropError(Intent result) {
		// Falls back to a generic toast when the cropper reports no throwable.
		final Throwable cropError = UCrop.getError(result);
		if (cropError != null) {
			Toast.makeText(ServiceEvaluationActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(ServiceEvaluationActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.item_grida_image:
				int tag = (int) v.getTag();
				// Only a real photo slot enters delete mode. The add slot, whose index equals the
				// photo count, is ignored.
				if (listDelete.size() > tag && picPathList.size() != tag) {
					listDelete.set(tag, true);
					showImageAdapter.notifyDataSetChanged();
				}
				// Consumed, so the click does not also open the picture viewer.
				return true;
		}
		return false;
	}

	/**
	 * 重启时加载
	 */
	@Override
	protected void onRestart() {
		// onResume follows onRestart in the lifecycle and resets the flags again right after.
		assignToAdaptr();
		showImageAdapter.notifyDataSetChanged();
		super.onRestart();
	}

	/**
	 * 计算List数据
	 */
	private void assignToAdaptr() {
		// Rebuilds the flags as one false per photo plus one for the add slot, so 2 photos give 3
		// flags. This also turns off any delete mode.
		listDelete.clear();
		for (int i = 0; i < picPathList.size() + 1; i++) {
			listDelete.add(false);
		}
		showImageAdapter.notifyDataSetChanged();
	}


	/**
	 * Runs on every return to the screen, including after the camera, cropper or viewer. New
	 * photos get their flags and delete mode is cleared.
	 */
	public void onResume() {
		assignToAdaptr();
		showImageAdapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
								boolean fromUser) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//切换问题的选中状态，选中时记录问题序号（position+1），取消时移除
		ShowQuestionAdapter.ViewHolder holder = (ShowQuestionAdapter.ViewHolder) view.getTag();
		if (holder.questionCheckBox.isChecked()){
			holder.questionCheckBox.setChecked(false);
			// Removes every copy of the number. The i-- keeps the loop from skipping the element
			// that shifts into the removed index.
			for(int i=0;i<questionID.size();i++){
				if (questionID.get(i)==position+1){
					questionID.remove(i);
					i--;
				}
			}
		}else {
			holder.questionCheckBox.setChecked(true);
			// Tapping position 2 records question 3.
			questionID.add(position+1);
		}

	}
	/**
	 * Sizes the list view to show all rows at once by summing each row's measured height plus the
	 * dividers between rows. For example, 3 rows of 40px with a 1px divider give 120 + 2 = 122. It
	 * changes the existing layout params in place and sets 10px margins on all sides, so the
	 * list's params have to be margin params.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {

		ShowQuestionAdapter listAdapter = (ShowQuestionAdapter) listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) is an unspecified-size measurement, so each row reports its natural
			// height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
		mlp.setMargins(10, 10, 10, 10);
	}

	/**
	 * 选择照片
	 */
	private void showSelectPhotoDialog() {
		// Builds a three-choice dialog, and each choice dismisses it after acting.
		View view = getLayoutInflater().inflate(R.layout.dialog_pick_pic, null);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText("选择图片");
		RelativeLayout camera = (RelativeLayout) view
				.findViewById(R.id.camera_btn);
		RelativeLayout album = (RelativeLayout) view
				.findViewById(R.id.album_btn);
		RelativeLayout cancel = (RelativeLayout) view
				.findViewById(R.id.cancel_btn);
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ChuliPhoto.deletePhoto() runs before the camera starts. onActivityResult later
				// reads the new photo from ChuliPhoto's path.
				ChuliPhoto.deletePhoto();
				Intent intent = new Intent(ServiceEvaluationActivity.this, CameraActivity.class);
				startActivityForResult(intent, REQUEST_CODE_CAMERA);
				dialog.dismiss();
			}
		});
		album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picked image's Uri comes back under REQUEST_CODE_ALBUM and is sent to the
				// cropper.
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_PICK);
				startActivityForResult(intent, REQUEST_CODE_ALBUM);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
