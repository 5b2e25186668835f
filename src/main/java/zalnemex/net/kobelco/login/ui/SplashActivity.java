/*
 * Shows a splash screen, waits 1.5 seconds on a background thread, then picks the next screen on
 * the main thread through `handler`. On the very first run it goes to WelcomeActivity. When
 * offline it routes from cached login data to LoginActivity, MainActivity or
 * GestureVerifyActivity. When online it first runs `getCheckVersion`, which may show an update
 * dialog before `getLogin` re-authenticates or the user is sent to login. `Takedata` fills the
 * shared fields `firstLogin`, `mLoginInfo` and `token` before the delay starts, and the callbacks
 * read them later. A failed re-login wipes preferences and the local database.
 */
package zalnemex.net.kobelco.login.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.lang.StringUtils;
import org.xutils.ex.DbException;
import org.xutils.x;

import zalnemex.net.kobelco.R;
import zalnemex.net.kobelco.base.db.BaseDao;
import zalnemex.net.kobelco.base.ui.BaseActivity;
import zalnemex.net.kobelco.base.ui.BaseInterface;
import zalnemex.net.kobelco.base.util.StringUtil;
import zalnemex.net.kobelco.base.volley.network.ServiceResult;
import zalnemex.net.kobelco.base.volley.network.listener.ServiceBackObjectListener;
import zalnemex.net.kobelco.localcache.KobelcoSharePreference;
import zalnemex.net.kobelco.login.model.CheckInfo;
import zalnemex.net.kobelco.login.model.LoginInfo;
import zalnemex.net.kobelco.main.service.ServiceManager;
import zalnemex.net.kobelco.main.ui.MainActivity;
import zalnemex.net.kobelco.utils.DialogUtils;
import zalnemex.net.kobelco.utils.NetWorkUtil;
import zalnemex.net.kobelco.utils.StatusBarUtil;
import zalnemex.net.kobelco.utils.SystemBarTintManager;
import zalnemex.net.kobelco.utils.ToastUtil;
import zalnemex.net.kobelco.views.TipDialog;

/**
 * func: 启动界面入口
 * 1.显示Logo 2.走读秒，进入下个界面
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Set only by `Jumpevent`; `SplahDialogInterface` compares the clicked dialog against it, so
	 * clicks from any other dialog are ignored.
	 */
	private Dialog versionDialog;
	/**
	 * 0 sends the user to WelcomeActivity; both failed-login paths store 1 under "firstLogin", so
	 * later launches skip the welcome screen.
	 */
	private int firstLogin = 0;   //首次进入登录页面//
	/**
	 * Cached login read from preferences; null when nothing is stored, which the offline branch
	 * treats as "must log in".
	 */
	private LoginInfo mLoginInfo;  //登录实体类//
	private int success = 0;
	private String userName = "";
	private String passWord = "";
	/**
	 * Token from the cached login; when blank, every branch sends the user to LoginActivity
	 * instead of calling `getLogin`.
	 */
	private String token = "";
	/**
	 * Address opened by `update()`; the version check overwrites it only with a non-blank value.
	 */
	private String url = "";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		Map<String,Object> param =new HashMap<>();
		param.put("map","测试测试#测试#测试");
		Gson gson =new Gson();
		String json =gson.toJson(param);
		Gson gs =new Gson();
		Map<String,Object> pp =new HashMap<>();
		pp.put("data",json);
		JsonUtils.toJson(pp);

		// `initView` must follow `setContentView` because it looks up `statusView`; `Takedata`
		// then loads cached state and starts the delay.
		initView();
		Takedata();
	}

	/**
	 * Makes the status bar translucent and sizes the placeholder `statusView` to the status bar
	 * height, so content starts below the bar; the cast assumes its parent is a LinearLayout.
	 */
	private void initView() {
		new StatusBarUtil().setTranslucentStatus(true, this);
		SystemBarTintManager mTintManager;
		int mStatusBarHeight;


		mTintManager = new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setNavigationBarTintEnabled(true);
		mStatusBarHeight = mTintManager.getConfig().getStatusBarHeight();
		View statusView = findViewById(R.id.statusView);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusView.getLayoutParams();
		lp.height = mStatusBarHeight;
		statusView.setLayoutParams(lp);
		statusView.setMinimumHeight(mStatusBarHeight);
		mTintManager.setStatusBarTintResource(R.color.black);
	}


	public void Takedata() {
		mLoginInfo = new LoginInfo();
		// Replaces the object created on the line above; null when no login is stored.
		mLoginInfo = KobelcoSharePreference.getInstance().getLoginInfo();
		// Defaults to 0 when the key is missing, which is what makes a fresh install count as a
		// first run.
		firstLogin = KobelcoSharePreference.getInstance().getIntValue("firstLogin", 0);
		if(KobelcoSharePreference.getInstance().getLoginInfo()!=null){
			// Assumes a stored login always has non-null data.
			token = KobelcoSharePreference.getInstance().getLoginInfo().getData().getToken();
		}

		// Started only after the fields are set, so the handler sees the loaded values when the
		// message arrives.
		new Thread(new MyThread()).start();
	}

	/***
	 * func:线程控制
	 */
	public class MyThread implements Runnable {

		/**
		 * Sleeps 1500 ms off the UI thread; if interrupted it still sends the message, just
		 * sooner.
		 */
		@Override
		public void run() {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);

		}
	}


	/**
	 * Created during field initialisation with no looper argument, so it binds to the thread
	 * constructing the activity and handles messages there; `getCheckVersion` also uses it to post
	 * a delayed toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 1) {

				// Example: `firstLogin` 1, offline, token "abc" and empty gesture leads to
				// MainActivity; the same case with a blank token leads to LoginActivity.
				if(firstLogin == 0){   //首次进入//
					Intent in = new Intent(SplashActivity.this, WelcomeActivity.class);
					startActivity(in);
					finish();
					overridePendingTransition(android.R.anim.slide_in_left,
							android.R.anim.slide_out_right);
				}else{  //非首次进入//
					// Online, the server version check decides the next step; offline, only the
					// cached login and token decide, with no server call.
					if(NetWorkUtil.isNetworkConnected(SplashActivity.this)){
						getCheckVersion();
					}else{
						//跳入登录页面//
						if(mLoginInfo == null){
							Intent in = new Intent(SplashActivity.this,LoginActivity.class);
							startActivity(in);
							finish();
							overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						}else{
							//判断token//
							if(StringUtils.isNotBlank(token)) {
								// getGesture() reads a stored "0" as "", so "0" skips
								// verification here too, as in getLogin.
								if(TextUtils.isEmpty(mLoginInfo.getData().getGesture())){
									Intent in = new Intent(SplashActivity.this, MainActivity.class);
									startActivity(in);
									finish();
									overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
								}else {
									Intent in = new Intent(SplashActivity.this, GestureVerifyActivity.class);
									startActivity(in);
									finish();
									overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
								}
							}else {
								Intent in = new Intent(SplashActivity.this,LoginActivity.class);
								startActivity(in);
								finish();
								overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							}
						}
					}
				}
			}
			super.handleMessage(message);
		}
	};

	/**
	 * 用来充存User数据
	 */
	public void saveData(LoginInfo mLoginInfo) {
		KobelcoSharePreference.getInstance().saveLoginInfo(mLoginInfo);
	}


	/**
	 * Calls the login service with the `userName` and `passWord` fields, an empty string and 2. On
	 * success, the reply's login result selects the next screen. On a service failure, the local
	 * state is reset and the user goes to LoginActivity.
	 */
	public void getLogin(){
		ServiceManager.getInstance().getLoginService()
				.login(userName, passWord,"",2,
						new ServiceBackObjectListener() {
							@Override
							public void onServiceBackObject(
									ServiceResult result, Object obj) {
								if (result.isSuccess()) {
									LoginInfo mLoginInfo = (LoginInfo) obj;
									// 登录成功//
									if (mLoginInfo.getData().getLogin_result().equals("1")) {
										saveData(mLoginInfo);
										String gesture = mLoginInfo.getData().getGesture();
										// Blank or "0" means no gesture lock, so the user goes
										// straight to MainActivity; any other value requires
										// gesture verification first.
										if(StringUtil.isBlank(gesture) || gesture.equals("0")){
											Intent intent = new Intent(SplashActivity.this, MainActivity.class);
											startActivity(intent);
											finish();
											overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
										}else {
											Intent intent = new Intent(SplashActivity.this, GestureVerifyActivity.class);
											startActivity(intent);
											finish();
											overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
										}
									} else {
										// Non-cancelable, so the only way out is its `back`
										// callback, which resets the session and opens
										// LoginActivity.
										TipDialog dialog = new TipDialog(
												SplashActivity.this,
												"身份验证失败，请重新登陆",
												new TipDialog.OnCustomDialogListener() {
													@Override
													public void back() {
														KobelcoSharePreference.getInstance().remove("login_info");
														// Read before `clear()`, which wipes every
														// preference; they are restored only if the
														// agreement had been read, so an unread agreement
														// stays unread.
														boolean isReadAgreement= KobelcoSharePreference.getInstance().getBooleanValue("isReadAgreement");
														int protocols_version= KobelcoSharePreference.getInstance().getIntValue("protocols_version");
														KobelcoSharePreference.getInstance().clear();
														if(isReadAgreement){
															KobelcoSharePreference.getInstance().setBooleanValue("isReadAgreement",isReadAgreement);
															KobelcoSharePreference.getInstance().setIntValue("protocols_version",protocols_version);
														}
														// Stored so the next launch goes to login rather
														// than the welcome screen.
														KobelcoSharePreference.getInstance().setIntValue("firstLogin",1);
														try {
                                                            // Drops the local database; a failure is only logged
                                                            // and navigation continues.
                                                            x.getDb(BaseDao.getDaoConfig()).dropDb();
                                                        } catch (DbException e) {
															String err = e.getMessage();
															Log.e("SplashActivity",err);
                                                        }
														Intent intent = new Intent();
														intent.setClass(SplashActivity.this, LoginActivity.class);
														startActivity(intent);
														finish();
														overridePendingTransition(
																android.R.anim.slide_in_left,
																android.R.anim.slide_out_right);
													}
												});
										dialog.setCancelable(false);
										// Showing a dialog on an activity that is already
										// finishing would fail, so the dialog is skipped in that
										// case.
										if(!isFinishing()){
											dialog.show();
										}

									}
								} else {
									// Posting to the main looper runs the toast and navigation on
									// the UI thread, whichever thread delivered the callback.
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											ToastUtil.makeText(result.getDesc());
											KobelcoSharePreference.getInstance().remove("login_info");
											// Unlike the auth-failure dialog path, this `clear()`
											// keeps no agreement state, so the agreement must be
											// accepted again.
											KobelcoSharePreference.getInstance().clear();
											KobelcoSharePreference.getInstance().setIntValue("firstLogin",1);
                                            try {
                                                x.getDb(BaseDao.getDaoConfig()).dropDb();
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
											Intent in = new Intent(SplashActivity.this, LoginActivity.class);
											startActivity(in);
											finish();
											overridePendingTransition(
													android.R.anim.slide_in_left,
													android.R.anim.slide_out_right);

										}
									});

								}
							}
						});

	}


	/**
	 * Asks the server for version data. It updates the stored protocol version, records the
	 * download address, and then either continues to login or shows an update dialog. On failure
	 * only a toast appears and no navigation happens.
	 */
	public void getCheckVersion(){
		ServiceManager.getInstance().getMyService().checkVersion(new ServiceBackObjectListener() {
			@Override
			public void onServiceBackObject(
					ServiceResult result,Object obj) {
				if (result.isSuccess()) {
					CheckInfo mCheckInfo = (CheckInfo) obj;
					if (mCheckInfo == null) {
						// A null body leaves the splash screen showing, with no navigation.
						return;
					} else {
						try {
							// Example: stored protocol version 2 and server version 3 mark the
							// agreement unread and store 3 along with the fault-code version.
							// Exceptions are caught so routing still proceeds.
							if (mCheckInfo.getData() != null && KobelcoSharePreference.getInstance().getIntValue("protocols_version") < mCheckInfo.getData().getProtocols_version()) {
								KobelcoSharePreference.getInstance().setBooleanValue("isReadAgreement",false);
								KobelcoSharePreference.getInstance().setIntValue("protocols_version",mCheckInfo.getData().getProtocols_version());
								KobelcoSharePreference.getInstance().setIntValue("faultcode_version", mCheckInfo.getData().getFaultcode_version());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						//1表示强制更新，0/null/'' 表示不是强制更新//
						if(!StringUtil.isBlank(mCheckInfo.getData().getUrl())){
							url = mCheckInfo.getData().getUrl();
						}
						// `isexist` 0 means no update, so the flow continues to login; 1 shows the
						// update dialog; any other value navigates nowhere.
						if (mCheckInfo.getData().getIsexist() ==0) {
							if(StringUtils.isNotBlank(token)) {
								getLogin();
							}else {
								Intent in = new Intent(SplashActivity.this, LoginActivity.class);
								startActivity(in);
								finish();
								overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							}
						} else if (mCheckInfo.getData().getIsexist() == 1) {
							//提示更新//
							View view = getLayoutInflater().inflate(R.layout.dialog_update_app, null);
							final Dialog dialogUpdate = new Dialog(SplashActivity.this);
							dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialogUpdate.setContentView(view);
							TextView nowVersionView = (TextView) view.findViewById(R.id.now_version_tv);
							TextView newVersionView = (TextView) view.findViewById(R.id.new_version_tv);

							// Shows a fixed current-version string next to the server's new
							// version.
							nowVersionView.setText("1.0.6.5");
							newVersionView.setText(mCheckInfo.getData().getVersion());
							LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
							LinearLayout nomust_buttonLayout = (LinearLayout) view.findViewById(R.id.nomust_buttonLayout);
							// Both button groups start hidden, and the constraint reveals one of
							// them.
							buttonLayout.setVisibility(View.GONE);
							nomust_buttonLayout.setVisibility(View.GONE);
							// "0" is an optional update: Update opens `url` and closes the splash,
							// while Cancel continues to login.
							if("0".equals(mCheckInfo.getData().getConstraint())){  // 0非强制更新//
								nomust_buttonLayout.setVisibility(View.VISIBLE);
								TextView update_btn = (TextView) view.findViewById(R.id.update_btn);
								update_btn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										update();
										dialogUpdate.dismiss();
										finish();
									}
								});
								TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
								cancel_btn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// With a stored token, re-login decides the next screen;
										// without one, LoginActivity opens directly.
										if(StringUtils.isNotBlank(token)) {
											getLogin();
											dialogUpdate.dismiss();
										}else {
											Intent in = new Intent(SplashActivity.this, LoginActivity.class);
											startActivity(in);
											dialogUpdate.dismiss();
											finish();
											overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
										}
									}
								});
								dialogUpdate.setCancelable(false);

							}else  if("1".equals(mCheckInfo.getData().getConstraint())){   //1强制更新//
								buttonLayout.setVisibility(View.VISIBLE);
								TextView ok_btn = (TextView) view.findViewById(R.id.ok_btn);
								ok_btn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										update();
										dialogUpdate.dismiss();
										finish();
									}
								});
								dialogUpdate.setCancelable(false);
							}else{
								// Any other constraint skips the dialog and proceeds as if there
								// were no update; the return prevents `show()` below.
								if(StringUtils.isNotBlank(token)) {
									getLogin();
								}else {
									Intent in = new Intent(SplashActivity.this, LoginActivity.class);
									startActivity(in);
									finish();
									overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
								}
								return;
							}
							if(!isFinishing()){
								dialogUpdate.show();
							}

						}
					}
				} else {
					// Goes through `handler` with a 100 ms delay, so the toast runs on the UI
					// thread.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							ToastUtil.makeText(result.getDesc());
						}
					}, 100);
				}
			}

		});

	}

	/**
	 * Alternative update prompt built with DialogUtils, whose clicks go to `SplahDialogInterface`.
	 * "0" gives Update and Cancel, "1" gives a single Update button, and other values continue to
	 * login directly.
	 */
	public void Jumpevent(CheckInfo mCheckInfo){
		String constraint = mCheckInfo.getData().getConstraint();
		url = mCheckInfo.getData().getUrl();
		if(constraint.equals("0")){
			versionDialog = DialogUtils.createDialog(SplashActivity.this,
					new SplahDialogInterface(), "更新", "取消", "软件升级",
					"更新说明:"+","+"是否需要升级？");
			versionDialog.show();
		}else if(constraint.equals("1")){
			versionDialog = DialogUtils.createDialog(SplashActivity.this,
					new SplahDialogInterface(), "软件升级", "更新", "更新说明:"+","+"是否需要升级？");
			versionDialog.show();
		}else{
			if(StringUtil.isBlank(token)){
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}else {
				getLogin();
			}
		}


	}

	/*** 更新操作 */
	private void update() {
		// Opens `url` with a VIEW intent; any exception, for example when no app can handle the
		// address, shows a toast instead.
		try {
			Intent mintent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			startActivity(mintent);
		} catch (Exception e) {
			ToastUtil.makeText("地址解析失败");
		}
	}
	/**
	 * Positive opens the update address and finishes the splash; negative re-logs in with a token
	 * or opens LoginActivity without one. Other button codes do nothing.
	 */
	class SplahDialogInterface implements BaseInterface {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (dialog == versionDialog) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					update();
					dialog.dismiss();
					finish();
				}
				if (which == DialogInterface.BUTTON_NEGATIVE) {
					if(StringUtils.isNotBlank(token)) {
						getLogin();
						dialog.dismiss();
					}else {
						Intent in = new Intent(SplashActivity.this, LoginActivity.class);
						startActivity(in);
						dialog.dismiss();
						finish();
						overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					}
				}
			}
		}

	}
}
