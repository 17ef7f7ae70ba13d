/*
 * Builds the student's personal-center page: a header, the stored training institution and teacher
 * names, and clickable rows that each open another activity. The fragment keeps the attached
 * context and its own click listener, and onClick picks the target by view id. onResume reloads
 * the company id and names from preferences each time, and that id decides whether the
 * study-record and payment rows may open. The context must be set in onAttach, and the text views
 * must be bound in onCreateView, before onResume reads and fills them.
 */
package com.prinorex.myclock.view.traing.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.traing.MoneyOrderListActivity;
import com.prinorex.myclock.view.traing.student.activity.BindCompanyActivity;
import com.prinorex.myclock.view.traing.student.activity.MyDataAddActivity;
import com.prinorex.myclock.view.traing.student.activity.PushMessageActivity;
import com.prinorex.myclock.view.traing.student.activity.StudyRecordActivity;

public class StudentCenterFragment extends Fragment implements OnClickListener{

	private Context context;
	private TextView titleText;
	private LinearLayout titleLayout;
	private LinearLayout studentDataLayout, studentRecordLayout, studentMoneyLayout, studentPushLayout;
	private TextView companyNameText, teacherNameText;
	
	/**
	 * Reloaded from the "compid" preference on every onResume; a null or empty value means no
	 * institution is chosen, and onClick then blocks the record and money rows.
	 */
	private String companyId;
	
	/**
	 * Dismisses the progress dialog for every message, then shows a toast chosen by msg.what;
	 * codes 292 and 293 show the String carried in obj. Both branches of those cases set obj to
	 * null, so a response object sent under 292 or 293 never reaches the PhoneAlarmResponse check
	 * below.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissProgress();
			
			switch (msg.what) {
			case 291:
				ToastUtil.showShortToast(context, "网络异常,请稍后重试");
				break;
			case 292:
				if (msg.obj != null && msg.obj instanceof String) {
					ToastUtil.showLongToast(context, (String)msg.obj);
					msg.obj = null;
				}else{
					msg.obj=null;
				}
				break;
			case 293:
				if (msg.obj != null && msg.obj instanceof String) {
					ToastUtil.showLongToast(context, (String)msg.obj);
					msg.obj = null;
				}else{
					msg.obj=null;
				}
				break;
			case 294:
				ToastUtil.showShortToast(context, "服务数据异常");
				break;
			}
			if (msg != null && msg.obj instanceof PhoneAlarmResponse) {
				PhoneAlarmResponse ar = (PhoneAlarmResponse)msg.obj;
				// A "200" server code shows nothing; any other code shows the response's own
				// message.
				if ("200".equals(ar.getServerCode())) {
					
				} else {
					ToastUtil.showShortToast(context, ar.getMessage());
				}
			}
		}
	};
	
	/**
	 * Registers this fragment as the listener for the four rows and the title layout, so every tap
	 * goes through onClick and is dispatched by view id.
	 */
	private void initViews(View view) {
		titleText = (TextView) view.findViewById(R.id.head_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("个人中心");
		
		companyNameText = (TextView)view.findViewById(R.id.teacher_name_text);
		teacherNameText = (TextView)view.findViewById(R.id.teacher_name_text1);
		
		studentDataLayout = (LinearLayout)view.findViewById(R.id.student_data_layout);
		studentDataLayout.setOnClickListener(this);
		
		studentRecordLayout = (LinearLayout)view.findViewById(R.id.student_record_layout);
		studentRecordLayout.setOnClickListener(this);
		
		studentMoneyLayout = (LinearLayout)view.findViewById(R.id.student_money_layout);
		studentMoneyLayout.setOnClickListener(this);
		
		studentPushLayout = (LinearLayout)view.findViewById(R.id.student_push_layout);
		studentPushLayout.setOnClickListener(this);
		
		titleLayout = (LinearLayout)view.findViewById(R.id.title_layout);
		titleLayout.setOnClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ts_two, null);
		
		// Sets the placeholder's height to the status bar height, which pushes the header below
		// the status bar.
		View v = (View)view.findViewById(R.id.textdemo_titleholderview);
		LayoutParams lp = v.getLayoutParams();
		lp.height = ScreenUtil.getStatusBarHeight(getActivity());
		v.setLayoutParams(lp);
		
		initViews(view);
		return view;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for toasts, preference reads and intents; onAttach runs before onCreateView and
		// onResume in the fragment lifecycle, so those uses find it set.
		this.context = context;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reading again on each resume means a company stored while another activity was in front
		// shows up when the user returns.
		companyId = PreferencesUtil.getString(context, "compid");
		if (companyId != null && !"".equals(companyId)) {
			String companyName = PreferencesUtil.getString(context, "compname");
			companyNameText.setText(companyName);
			String teacherName = PreferencesUtil.getString(context, "teachername");
			teacherNameText.setText(teacherName);
		} else {
			companyNameText.setText("请选择培训机构");
		}
	}

	@Override
	public void onClick(View v) {
		// Only the default case leaves this null, and that case returns before startActivity.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.student_data_layout:
			intent = new Intent(context, MyDataAddActivity.class);
			break;
		case R.id.student_record_layout:
			// Uses the id from the last onResume; with no company the user gets a toast and no
			// activity is started.
			if (companyId != null && !"".equals(companyId)) {
				intent = new Intent(context, StudyRecordActivity.class);
				intent.putExtra("how", "1");
			} else {
				ToastUtil.showShortToast(context, "请选择培训机构");
				return;
			}
			break;
		case R.id.student_money_layout:
			if (companyId != null && !"".equals(companyId)) {
				intent = new Intent(context, MoneyOrderListActivity.class);
				intent.putExtra("companyId", companyId);
				// The student id is read from preferences at click time rather than cached in a
				// field.
				intent.putExtra("studentId", PreferencesUtil.getString(context, "id"));
				intent.putExtra("how", "1");
			} else {
				ToastUtil.showShortToast(context, "请选择培训机构");
				return;
			}
			break;
		case R.id.student_push_layout:
			intent = new Intent(context, PushMessageActivity.class);
			break;
		case R.id.title_layout:
			intent = new Intent(context, BindCompanyActivity.class);
			break;
		default:
			return;
		}
		startActivity(intent);
	}
}
