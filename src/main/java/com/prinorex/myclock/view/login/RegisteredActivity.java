/*
 * Runs the phone-number sign-up screen for either a personal or a company account. The three text
 * watchers and the agreement toggle enable the register button only when the number has 11
 * characters, the code has 4 and the password has at least 6, and the terms are agreed. Pressing
 * register first submits the SMS code. The SMS callback, moved onto the main looper, then sets
 * codeVerified and calls login(). dispatchMessage takes the server reply, stores the account in
 * preferences and opens the matching home screen. A layout listener scrolls the form up while the
 * soft keyboard covers it and back down when the keyboard closes.
 */
package com.prinorex.myclock.view.login;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.company.cHomeActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

public class RegisteredActivity extends AbsActivity implements
		View.OnClickListener {
	// 注册界面
	private LinearLayout peopleLayout, companyLayout;// 个人注册、企业注册
	private TextView peopleText, peopleBottom, companyText, companyBottom;
	private EditText usernameEdit;// 手机号
	private EditText codeEdit;// 验证码
	private EditText passwordEdit;// 密码
	private TextView getCodeButton;// 获取验证码
	private TextView loginText;// 返回登录
	/**
	 * Decides in login() between the personal and the company request; only the two tabs in
	 * onClick change it.
	 */
	private boolean isPeople = true;// 默认个人注册
	/**
	 * Every path that enables the register button also requires this flag, and clearing it
	 * disables the button at once.
	 */
	private boolean agreed = false;// 默认没同意
	private TextView loginButton;// 注册
	private TextView tuserText;// 用户协议
	private ImageView okButton;// 同意与否
	private LinearLayout viewLayout;
	private RelativeLayout fatherLayout;
	/**
	 * Pixels the form is scrolled up while the keyboard is shown; 0 means it has not yet been
	 * measured for the current keyboard appearance.
	 */
	private int scrollOffset;// 滚动偏移量
	/**
	 * Screen position of viewLayout. It is set back to null on each layout pass with the keyboard
	 * hidden, so the value used for scrollOffset is measured on the first pass after the keyboard
	 * appears and stays fixed while it is open.
	 */
	private int[] location = null;// 获取控件对象的位置
	/**
	 * Only a successful code submission in the SMS callback sets this. Editing the number,
	 * requesting a new code or a failed submission clears it, and register then resubmits the code
	 * before login().
	 */
	private boolean codeVerified = false;// 验证码默认没验证过，错误提示重新获取
	/**
	 * Kept so that onDestroy and the failed-code callback can cancel the running countdown.
	 */
	private CountDownTimer countDownTimer;// 倒计时
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		// Sizes the top and bottom placeholder views to the status bar and navigation bar heights,
		// so the form sits between the system bars.
		View titleView = findViewById(R.id.textdemo_titleholderview);
		ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
		layoutParams.height = ScreenUtil.getStatusBarHeight(this);
		titleView.setLayoutParams(layoutParams);
		View bottomView = findViewById(R.id.bottom_view);
		ViewGroup.LayoutParams layoutParams1 = bottomView.getLayoutParams();
		layoutParams1.height = ScreenUtil.getNavigationBarHeight(this);
		bottomView.setLayoutParams(layoutParams1);
		// Views must be bound before the watchers and the SMS handler below touch them.
		initViews();
		SMSSDK.registerEventHandler(smsEventHandler); // 注册短信回调
		// Prefills the number stored under "phone" only when it has exactly 11 characters;
		// dispatchMessage writes this key after a successful registration.
		final String phone = PreferencesUtil.getString(this, "phone");
		if (null != phone && 11 == phone.length()) {
			usernameEdit.setText(phone);
		}
		usernameEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Any edit to the number invalidates a code already verified, so a changed
						// number must pass SMS verification again.
						codeVerified = false;
						// Each watcher checks its own field first. If that field is invalid it
						// disables the button. If it is valid it enables the button only when the
						// other two fields and the agreement also pass, and otherwise leaves the
						// button as it was. Example: typing the 11th digit with a 4-character
						// code, a 6-character password and agreement given turns the button blue
						// and clickable.
						if (11 == s.length()) {
							// 手机号码正确 都填写之后可以点击button
							if (4 == codeEdit.getText().toString().trim().length()
									&& 6 <= passwordEdit.getText().toString()
											.trim().length()) {
								if (agreed) {
									loginButton.setClickable(true);
									loginButton
											.setBackgroundResource(R.drawable.bg_3377ff_2);
								}
							}
						} else {
							loginButton.setClickable(false);
							loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
		codeEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Same rule as the number watcher, keyed on the code having exactly 4
						// characters; a fifth character disables the button.
						if (4 == s.length()) {
							// 手机号码正确 都填写之后可以点击button
							if (11 == usernameEdit.getText().toString().trim()
									.length()
									&& 6 <= passwordEdit.getText().toString()
											.trim().length()) {
								if (agreed) {
									loginButton.setClickable(true);
									loginButton
											.setBackgroundResource(R.drawable.bg_3377ff_2);
								}
							}
						} else {
							loginButton.setClickable(false);
							loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
		passwordEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Same rule keyed on the password; any length of 6 or more counts as
						// valid, so longer passwords keep the button enabled.
						if (6 <= s.length()) {
							// 手机号码正确 都填写之后可以点击button
							if (11 == usernameEdit.getText().toString().trim()
									.length()
									&& 4 == codeEdit.getText().toString()
											.trim().length()) {
								if (agreed) {
									loginButton.setClickable(true);
									loginButton
											.setBackgroundResource(R.drawable.bg_3377ff_2);
								}
							}
						} else {
							loginButton.setClickable(false);
							loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
		// 监听布局变化，软键盘弹出时上移输入区域
		final ViewTreeObserver treeObserver = fatherLayout
				.getViewTreeObserver();
		treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 获取可以见区域
				Rect rect = new Rect();
				// This runs on every layout pass. The part of the root view below the visible
				// frame is taken as the keyboard height.
				fatherLayout.getWindowVisibleDisplayFrame(rect);
				if (location == null) {
					location = new int[2];
					// 获取scrollToView在窗体的坐标
					viewLayout.getLocationOnScreen(location);
				}
				// 窗口被遮挡的高度（软键盘高度）
				int mainInvisibleHeight = fatherLayout.getRootView()
						.getHeight()
						- rect.bottom;
				// 按屏幕高度确定判断软键盘弹出的阈值
				int upHeight = 120;
				// The root view height picks the height above which the covered area counts as a
				// keyboard. A 2340 root gives 2340-1920=420, which is above 300, so 170. A 1600
				// root falls below 1920 and gives 1600-1080=520, which is above 500, so 140. A
				// 1280 root matches no branch and keeps 120.
				int bottomHeight = fatherLayout.getRootView().getHeight() - 1920;
				if (bottomHeight > 500) {
					upHeight = 160;
				} else if (bottomHeight > 300) {
					upHeight = 170;
				} else if (bottomHeight >= 0) {
					upHeight = 150;
				} else {
					bottomHeight = fatherLayout.getRootView().getHeight() - 1080;
					if (bottomHeight > 700) {
						upHeight = 130;
					} else if (bottomHeight > 500) {
						upHeight = 140;
					}
				}
				// Measured once per keyboard appearance as how far the bottom of viewLayout
				// reaches past the visible area. Example: viewLayout at y=900 and 800 tall, a 2000
				// root and a 700 keyboard give 1700-1300=400.
				if (scrollOffset == 0 && mainInvisibleHeight > upHeight) {
					// 获取差值 距离底部的高度
					scrollOffset = (location[1] + viewLayout.getHeight())
							- (fatherLayout.getRootView().getHeight() - mainInvisibleHeight);
				}
				if (mainInvisibleHeight > upHeight) {
					int scrollHeight = fatherLayout.getScrollY();
					// Starts an animation only when the scroll is not already at the target,
					// because layout passes repeat while the keyboard stays open.
					if (scrollHeight != scrollOffset) {
						animateScroll(0, scrollOffset);
					}
				} else {
					int scrollHeight = fatherLayout.getScrollY();
					if (scrollHeight != 0) {
						// The animation back must start while scrollOffset still holds the
						// distance, before the reset below.
						animateScroll(scrollOffset, 0);
					}
					// Clearing both lets the next keyboard appearance measure position and offset
					// again.
					location = null;
					scrollOffset = 0;
				}
			}
		});

	}

	/**
	 * 滚动动画
	 * 
	 */
	private void animateScroll(int start, int end) {
		// Animates fatherLayout's vertical scroll from start to end over 250 ms. Each frame calls
		// scrollTo with the interpolated value, so the view jumps to start at once.
		ValueAnimator va = ValueAnimator.ofInt(start, end);
		va.setDuration(250);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 获取当前变化后的value
				int scrollHeight = (Integer) animation.getAnimatedValue();
				fatherLayout.scrollTo(0, scrollHeight);
			}
		});
		va.start();
	}

	private void initViews() {
		loginText = (TextView) findViewById(R.id.login_text);// 返回登录
		loginText.setOnClickListener(this);
		peopleLayout = (LinearLayout) findViewById(R.id.people_layout);// 个人
		peopleLayout.setOnClickListener(this);
		companyLayout = (LinearLayout) findViewById(R.id.company_layout);// 企业
		companyLayout.setOnClickListener(this);
		peopleText = (TextView) findViewById(R.id.people);// 个人
		peopleBottom = (TextView) findViewById(R.id.people_buttom);// 底下的横条
		companyText = (TextView) findViewById(R.id.company);// 企业
		companyBottom = (TextView) findViewById(R.id.company_bottom);// 底下的横条
		usernameEdit = (EditText) findViewById(R.id.username);// 手机号
		codeEdit = (EditText) findViewById(R.id.edit_code);// 验证码
		passwordEdit = (EditText) findViewById(R.id.password);// 密码
		getCodeButton = (TextView) findViewById(R.id.get_code);// 获取验证码
		getCodeButton.setOnClickListener(this);
		loginButton = (TextView) findViewById(R.id.login_button);// 注册
		loginButton.setOnClickListener(this);
		// The register button starts disabled; only the watchers and the agreement toggle can
		// enable it.
		loginButton.setClickable(false);
		tuserText = (TextView) findViewById(R.id.tuser_text);// 用户协议
		tuserText.setOnClickListener(this);
		okButton = (ImageView) findViewById(R.id.ok_button);// 同意与否
		okButton.setOnClickListener(this);
		fatherLayout = (RelativeLayout) findViewById(R.id.father_layout);
		viewLayout = (LinearLayout) findViewById(R.id.view_layout);
	}

	@Override
	public void finish() {
		super.finish();
		// Every call to finish, including the back-to-login link, also opens LoginActivity.
		startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_text:// 返回登录
			finish();
			break;
		case R.id.people_layout:// 个人
			// The tabs switch only isPeople and the highlight; the typed fields are kept.
			isPeople = true;
			peopleText.setTextColor(0xFF3377FF);
			peopleBottom.setVisibility(View.VISIBLE);
			companyText.setTextColor(0xFF333333);
			companyBottom.setVisibility(View.GONE);
			break;
		case R.id.company_layout:// 企业
			isPeople = false;
			peopleText.setTextColor(0xFF333333);
			peopleBottom.setVisibility(View.GONE);
			companyText.setTextColor(0xFF3377FF);
			companyBottom.setVisibility(View.VISIBLE);
			break;
		case R.id.get_code:// 获取验证码
			// 执行计数
			codeEdit.requestFocus();
			// Starts a 60 s countdown that shows the remaining seconds, such as 59s. The button
			// stays unclickable from the ticks until onFinish offers a retry, and a failed code
			// request cancels the countdown early in the SMS callback.
			countDownTimer = new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {// 倒计时中
					getCodeButton.setClickable(false);
					getCodeButton.setText(millisUntilFinished / 1000 + "s");
				}
				@Override
				public void onFinish() {// 倒计时事件完成后执行的后续事件
					getCodeButton.setClickable(true);
					getCodeButton.setText("重新获取");
				}
			}.start();
			// Requests the code for the number as typed, untrimmed; the outcome arrives through
			// smsEventHandler.
			SMSSDK.getVerificationCode("86", usernameEdit.getText().toString());
			codeVerified = false;
			break;
		case R.id.login_button:// 注册
			// Once a code is verified, later presses go straight to login(). Otherwise the code is
			// submitted, and the SMS callback calls login() on success.
			if(codeVerified){
				login();
			}else{
				SMSSDK.submitVerificationCode("86", usernameEdit.getText().toString(), codeEdit.getText().toString());
			}
			break;
		case R.id.tuser_text:// 用户协议
			startActivity(new Intent(this, YHXYWebActivity.class));
			break;
		case R.id.ok_button:// 同意与否
			// Turning agreement off disables the button. Turning it on re-checks all three field
			// lengths, because no watcher fires when only the agreement changes.
			if (agreed) {
				agreed = false;
				okButton.setImageResource(R.mipmap.a217);
				loginButton.setClickable(false);
				loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
			} else {
				agreed = true;
				okButton.setImageResource(R.mipmap.a218);
				if (4 == codeEdit.getText().toString().trim().length()
						&& 6 <= passwordEdit.getText().toString().trim().length()
						&& 11 == usernameEdit.getText().toString().trim().length()) {
					loginButton.setClickable(true);
					loginButton.setBackgroundResource(R.drawable.bg_3377ff_2);
				} else {
					loginButton.setClickable(false);
					loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
				}
			}
			break;
		}
	}

	/**
	 * 发送登录请求
	 */
	private void login() {
		// Both account types send the trimmed number and password; only the request class and URL
		// differ, and messageHandler is passed for the reply. dispatchMessage dismisses the
		// dialog.
		ProgressDialogUtil.showCustomProgress(this, "正在登录...");
		AbstractRequest abstractRequest = null;
		Handler handler = null;
		String url = null;
		if (isPeople) {
			TUserRequest tUserRequest = new TUserRequest();
			tUserRequest.setTel(usernameEdit.getText().toString().trim());
			tUserRequest.setPwd(passwordEdit.getText().toString().trim());
			abstractRequest = tUserRequest;
			url = ApiUrls.userRegisterUrl;
			handler = messageHandler;
		} else {
			CompanyRequest companyRequest = new CompanyRequest();
			companyRequest.setTel(usernameEdit.getText().toString().trim());
			companyRequest.setPwd(passwordEdit.getText().toString().trim());
			abstractRequest = companyRequest;
			url = ApiUrls.companyRegisterUrl;
			handler = messageHandler;
		}
		TokenRequestSender.sendVerifiedRequest(this, handler, url,abstractRequest);
	}

	@Override
	public void dispatchMessage(Message message) {
		// Dismisses the progress dialog from login() before anything else, for any message.
		ProgressDialogUtil.dismissProgress();
		// On server code "200" the account is stored, including isLogin and bos, which
		// StartAppActivity reads at the next launch. The personal home then opens with the task
		// cleared, so back does not return here. Any other code shows the server message as a
		// toast.
		if (null != message && message.obj instanceof TUserResponse) {// 个人用户信息
			TUserResponse uTserResponse = (TUserResponse) message.obj;
			if ("200".equals(uTserResponse.getServerCode())) {// 成功 跳到主页
				PreferencesUtil.putString(this, "phone", uTserResponse.getTel());// 手机号
				PreferencesUtil.putString(this, "password", uTserResponse.getPwd());// 密码
				PreferencesUtil.putString(this, "id", uTserResponse.getId());// id
				PreferencesUtil.putString(this, "session",uTserResponse.getSession_id());// session
				PreferencesUtil.putString(this, "bos", uTserResponse.getBos());// 状态
				// 标记已登录
				PreferencesUtil.putBoolean(this, "isLogin", true);
				startActivity(new Intent(this, sHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			} else {
				ToastUtil.showShortToast(this, uTserResponse.getMessage());
			}
		}
		// Same handling for a company registration, ending at the company home screen.
		if (null != message && message.obj instanceof CompanyResponse) {// 企业用户信息
			CompanyResponse companyResponse = (CompanyResponse) message.obj;
			if ("200".equals(companyResponse.getServerCode())) {// 成功 跳到主页
				PreferencesUtil.putString(this, "phone",companyResponse.getTel());// 手机号
				PreferencesUtil.putString(this, "password",companyResponse.getPwd());// 密码
				PreferencesUtil.putString(this, "id",companyResponse.getId());// id
				PreferencesUtil.putString(this, "session",companyResponse.getSession_id());// session
				PreferencesUtil.putString(this, "bos",companyResponse.getBos());// 状态
				// 标记已登录
				PreferencesUtil.putBoolean(this, "isLogin", true);
				startActivity(new Intent(this, cHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			} else {
				ToastUtil.showShortToast(this, companyResponse.getMessage());
			}
		}
	}

	/**
	 * 短信回调接口
	 */
	private EventHandler smsEventHandler = new EventHandler() {
		@Override
		public void afterEvent(int event, int result, Object data) {
			// Copies event, result and data into a Message and sends it to a new Handler on the
			// main looper, so the toasts, button changes and login() below run on the main thread.
			Message msg = new Message();
			msg.arg1 = event;
			msg.arg2 = result;
			msg.obj = data;
			new Handler(Looper.getMainLooper(), new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					int event = msg.arg1;
					int result = msg.arg2;
					Object data = msg.obj;
					// A successful code request returns with nothing more to do, since the
					// countdown is already running. A failure cancels the countdown and re-enables
					// the button at once.
					if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
						if (result != SMSSDK.RESULT_COMPLETE) {// 获取验证码失败
							ToastUtil.showLongToast(RegisteredActivity.this, "获取验证码失败!");
							if (null != countDownTimer) {
								countDownTimer.cancel();
							}
							getCodeButton.setText("重新获取");
							getCodeButton.setClickable(true);
						} else {
							return false;
						}
					} else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						// A successful submission marks the code as verified and starts
						// registration; a failure clears the flag and asks for the correct code.
						if (result == SMSSDK.RESULT_COMPLETE) {
							codeVerified = true;
							// 验证码验证成功,进行登录
							login();
							return false;
						} else {
							codeVerified = false;
							ToastUtil.showLongToast(RegisteredActivity.this, "请输入正确的验证码!");
						}
					} else {
						return false;
					}
					((Throwable) data).printStackTrace();
					return false;
				}
			}).sendMessage(msg);
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown and unregisters the SMS handler, so neither calls back into this
		// destroyed activity.
		if (null != countDownTimer) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		SMSSDK.unregisterEventHandler(smsEventHandler);
	}
}
