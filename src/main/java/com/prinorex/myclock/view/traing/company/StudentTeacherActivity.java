/*
 * Shows a paged list of the teachers linked to one student, whose id comes from the "studentId"
 * extra. onResume and pull-to-refresh request page 1. The adapter's footer requests the next page
 * while the server's row count says more rows exist. dispatchMessage replaces the rows for page 1
 * and appends them for later pages. The loadingMore flag, set by the footer and cleared by every
 * reply, allows one page request at a time from the footer. Each row's button opens
 * StudentTeacherListActivity for that student and teacher.
 */
package com.prinorex.myclock.view.traing.company;

import android.content.Intent;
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
 * 学生培训老师
 */
public class StudentTeacherActivity extends AbsActivity implements
		OnClickListener {

	private ImageView headLeftImg;
	private TextView headText;
	private SwipeRefreshLayout swipeRefresh; // 刷新
	private RecyclerView recyclerView; // 列表
	private RecyclerAdapter<Teacher> adapter; // 适配器
	/**
	 * Latest page returned by the server. bindFooter reads its row count and page number to decide
	 * whether to load more.
	 */
	private TeacherPageView pageInfo; // 分页信息
	private ImageView emptyImg; // 空
	private String studentId;// 学生ID
	/**
	 * Set by bindFooter when it requests a page, and cleared in dispatchMessage on any reply,
	 * including errors. A failed page can therefore be requested again the next time the footer is
	 * bound.
	 */
	private boolean loadingMore; // 正在加载下一页
	private void loadTeachers(int pageNow) {

		TeacherRequest teacherRequest = new TeacherRequest();
		teacherRequest
				.setCompany_id(PreferencesUtil.getString(this, "id"));
		teacherRequest.setPageNow(pageNow);
		teacherRequest.setPageSize(10);
		// Limits the list to the student passed in; if the extra is missing, this is null.
		teacherRequest.setUser_id(studentId);
		TokenRequestSender.sendVerifiedRequest(this, messageHandler,
				ApiUrls.getUserTeacherListUrl, teacherRequest);
	}

	private void initViews() {
		headLeftImg = (ImageView) findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headText = (TextView) findViewById(R.id.head_text);
		headText.setVisibility(View.VISIBLE);
		headText.setText("学生培训老师");

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
		recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		emptyImg = (ImageView) findViewById(R.id.kong);
	}

	@Override
	public void dispatchMessage(Message msg) {
		ProgressDialogUtil.dismissProgress();
		// Stops the pull-to-refresh spinner started in onResume or by the user, whatever the reply
		// is.
		swipeRefresh.setRefreshing(false);
		// Reset before parsing so an error or an unexpected message does not block further page
		// loads.
		loadingMore = false;
		if (msg != null) {
			if (msg.obj != null && msg.obj instanceof TeacherResponse) {
				TeacherResponse response = (TeacherResponse) msg.obj;
				if ("200".equals(response.getServerCode())) {
					pageInfo = response.getTeacherPageView();
					if (pageInfo != null) {
						// 数据设置
						if (pageInfo.getPageNow() == 1) {
							adapter.setData(pageInfo.getRecords());
						} else {
							adapter.addData(pageInfo.getRecords());
						}
						// The empty image follows the adapter's item count after the merge, so a
						// later page with no rows keeps earlier rows visible.
						emptyImg.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
					} else {
						// A null page view clears the list and shows the empty image. A non-null
						// page that leaves no rows listed shows emptyImg too.
						adapter.setData((List<Teacher>) null);
						emptyImg.setVisibility(View.VISIBLE);
					}
				} else {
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
		setContentView(R.layout.activity_ct_student_teacher);
		initViews();
		// Read before the adapter is built and before onResume, whose first loadTeachers call
		// sends it.
		studentId=getIntent().getStringExtra("studentId");
		adapter = new RecyclerAdapter<Teacher>(this,
				R.layout.item_ct_student_teacher,
				R.layout.paging_listview_footview, null) {
			@Override
			public void bindFooter(CommonViewHolder holder, int position) {
				// Trace: if the row count is 25 and the footer is bound at position 20, then 25 >
				// 20, so the footer shows and page pageNow+1 is requested. At position 25 the
				// footer is hidden and loading stops.
				if (pageInfo.getRowCount() > position) {// 还有显示更多
					holder.setVisible(R.id.footview, true);
					if (!loadingMore) {
						loadingMore = true;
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
				holder.setText(R.id.item_note, " (" + data.getSubject() + ")");
				holder.setOnClick(R.id.add_money, new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(StudentTeacherActivity.this,
								StudentTeacherListActivity.class);
						i.putExtra("studentId", studentId);
						// The tapped row's id travels as "teacherId", which
						// StudentTeacherListActivity sends as the current teacher.
						i.putExtra("teacherId", data.getId());
						startActivity(i);
					}
				});
			}
		};

		recyclerView.setAdapter(adapter);
		// Adds touch handling for the swipeable row layout used by this list.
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
		// Reloads from page 1 each time the screen resumes, including on return from
		// StudentTeacherListActivity, so a completed switch shows up here.
		swipeRefresh.setRefreshing(true);
		loadTeachers(1);
	}

}
