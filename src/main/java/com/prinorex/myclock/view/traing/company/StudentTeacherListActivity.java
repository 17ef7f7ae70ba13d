/*
 * Lists the teachers a student can be moved to from the current teacher ("teacherId" extra) and
 * sends the switch request when a row's button is tapped. List pages and the switch request share
 * messageHandler and dispatchMessage. isListRequest and pendingListRequests tell their replies
 * apart. Each list request raises the counter, and each list reply lowers it. A switch is only
 * sent when the counter is zero and turns isListRequest off, which blocks page loads until its
 * reply turns it back on. A successful switch toasts the server message and closes the screen.
 * Rows whose flag is not "1" show a fixed note and no button.
 */
package com.prinorex.myclock.view.traing.company;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Teacher;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.dordario.alarmclock.entites.util.TeacherPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;

import java.util.List;

/*
 * 学生切换老师列表
 */
public class StudentTeacherListActivity extends AbsActivity implements
		OnClickListener {

	private ImageView headLeftImg;
	private TextView headText;
	private SwipeRefreshLayout swipeRefresh; // 刷新
	private RecyclerView recyclerView; // 列表
	private RecyclerAdapter<Teacher> adapter; // 适配器
	private TeacherPageView pageInfo; // 分页信息
	private ImageView emptyImg; // 空
	private String studentId;// 学生ID
	private String teacherId;// 老师ID
	/**
	 * Decides how dispatchMessage reads a reply: true means a list page, false means a switch
	 * result. The switch button sets it false only when no list page is pending, no page is
	 * requested while it is false, and the switch reply sets it back to true.
	 */
	private boolean isListRequest=true;//是不是列表请求
	/**
	 * Never goes below zero, because dispatchMessage only lowers it when it is positive.
	 */
	private int pendingListRequests;//未返回的列表请求数
	private void loadTeachers(int pageNow) {
		// Refresh, onResume and footer loads are all dropped while a switch is pending, so a list
		// reply cannot be mistaken for the switch reply.
		if (!isListRequest) {
			return;
		}
		// Raised before sending so a footer bound in the meantime sees a request pending.
		pendingListRequests++;
		TeacherRequest teacherRequest = new TeacherRequest();
		teacherRequest
				.setCompany_id(PreferencesUtil.getString(this, "id"));
		teacherRequest.setPageNow(pageNow);
		teacherRequest.setPageSize(10);
		teacherRequest.setUser_id(studentId);
		// Unlike StudentTeacherActivity, the request also carries the current teacher's id from
		// the intent.
		teacherRequest.setId(teacherId);
		TokenRequestSender.sendVerifiedRequest(this, messageHandler,
				ApiUrls.getUserTeacherBySwitchListUrl, teacherRequest);
	}

	private void initViews() {
		headLeftImg = (ImageView) findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headText = (TextView) findViewById(R.id.head_text);
		headText.setVisibility(View.VISIBLE);
		headText.setText("更换学生老师");

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
		recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		emptyImg = (ImageView) findViewById(R.id.kong);
	}

	@Override
	public void dispatchMessage(Message msg) {
		ProgressDialogUtil.dismissProgress();
		swipeRefresh.setRefreshing(false);
		// Taken before the flag is reset below, so the branch further down still follows the kind
		// of request this reply answers.
		boolean listReply = isListRequest;
		if (listReply) {
			if (pendingListRequests > 0) {
				pendingListRequests--;
			}
		} else {
			// A switch reply restores list mode whether it succeeded or failed, so paging and
			// refresh work again.
			isListRequest = true;
		}
		if (msg != null) {
			if (msg.obj != null && msg.obj instanceof TeacherResponse) {
				TeacherResponse response = (TeacherResponse) msg.obj;
				if ("200".equals(response.getServerCode())) {
                     // A successful switch reply leaves the list alone and only toasts and
                     // finishes.
                     if (listReply) {
    					pageInfo = response.getTeacherPageView();
    					if (pageInfo != null) {
    						// 数据设置
    						if (pageInfo.getPageNow() == 1) {
    							adapter.setData(pageInfo.getRecords());
    						} else {
    							adapter.addData(pageInfo.getRecords());
    						}
    						emptyImg.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    					} else {
    						adapter.setData((List<Teacher>) null);
    						emptyImg.setVisibility(View.VISIBLE);
    					}
                     }else {
					    ToastUtil.showShortToast(this, response.getMessage());
					    finish();
					}
				} else {
					// A failure of either request only shows the message.
					ToastUtil.showShortToast(this, response.getMessage());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.activity_ct_student_teacher_list);
		initViews();
		studentId=getIntent().getStringExtra("studentId");
		teacherId=getIntent().getStringExtra("teacherId");
		adapter = new RecyclerAdapter<Teacher>(this,
				R.layout.item_ct_student_teacher,
				R.layout.paging_listview_footview, null) {
			@Override
			public void bindFooter(CommonViewHolder holder, int position) {
				// Same paging rule as the other lists. No page is requested while a switch or
				// another list request is pending.
				if (pageInfo.getRowCount() > position) {// 还有显示更多
					holder.setVisible(R.id.footview, true);
					// Trace: with a row count of 12, page 1 holds 10 rows and the footer sits at
					// position 10. Since 12 > 10 and nothing is pending, page 2 is requested and
					// the counter becomes 1. Rebinding the footer before that reply requests
					// nothing more.
					if (pendingListRequests == 0) {
						loadTeachers(pageInfo.getPageNow() + 1);
					}
				} else {
					holder.setVisible(R.id.footview, false);
				}
			}

			@Override
			public void bindItem(CommonViewHolder holder, final Teacher data,
					int position) {

				holder.setText(R.id.item_name, data.getTeac_name());
			     // Only rows flagged "1" get the switch button; every other row shows a fixed note
			     // in place of the subject.
			     if (data.getFlag()!=null&&"1".equals(data.getFlag())) {
					holder.setVisible(R.id.add_money, true);
					holder.setText(R.id.item_note, " (" + data.getSubject() + ")");
					holder.setOnClick(R.id.add_money, new OnClickListener() {

						@Override
						public void onClick(View v) {
							// A tap is ignored while any list page is outstanding, so the two
							// reply kinds never overlap.
							if (pendingListRequests > 0) {
								return;
							}
							// Must be set before sending, because dispatchMessage reads it to
							// treat the next reply as the switch result.
							isListRequest=false;
							   ProgressDialogUtil.showCustomProgress(StudentTeacherListActivity.this,null);
						        TeacherRequest teacherRequest = new TeacherRequest();
						        teacherRequest
								.setCompany_id(PreferencesUtil.getString(StudentTeacherListActivity.this, "id"));
						        teacherRequest.setId(teacherId);
						        teacherRequest.setUser_id(studentId);
						        // The tapped row is the new teacher, while teacherId stays the one
						        // being replaced.
						        teacherRequest.setNew_id(data.getId());
						        TokenRequestSender.sendVerifiedRequest(StudentTeacherListActivity.this, messageHandler,
								ApiUrls.switchTeacherUrl, teacherRequest);
						}
					});
				}else {
					holder.setVisible(R.id.add_money, false);
					holder.setText(R.id.item_note, "已关联");
					
				}
			}
		};

		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));

		swipeRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						loadTeachers(1);
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// If a switch is still pending, loadTeachers returns at once, and the spinner is cleared
		// by the switch reply.
		swipeRefresh.setRefreshing(true);
		loadTeachers(1);
	}

}
