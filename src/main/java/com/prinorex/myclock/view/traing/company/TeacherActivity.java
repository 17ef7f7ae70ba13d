/*
 * Shows the company's teachers as a paged list, 10 per page. onResume and pull-to-refresh request
 * page 1, and the adapter's footer requests the following page while the server reports more rows.
 * dispatchMessage replaces the rows for page 1, appends them for later pages and toggles the empty
 * image. The loadingMore flag allows one footer-driven page request at a time. The header's right
 * text opens TeacherAddActivity with "how" set to "1". A tapped row opens it with "how" set to "0"
 * and that row's Teacher.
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
 * 老师管理
 */
public class TeacherActivity extends AbsActivity implements OnClickListener {

	private ImageView headLeftImg;
	private TextView headText;
	private TextView headRightText;
	private SwipeRefreshLayout swipeRefresh; // 刷新
	private RecyclerView recyclerView; // 列表
	private RecyclerAdapter<Teacher> adapter; // 适配器
	/**
	 * Holds the last page reply; bindFooter reads its row count and page number.
	 */
	private TeacherPageView pageInfo; // 分页信息
	/**
	 * Set when the footer requests a page, and cleared by every reply, so only one page request
	 * comes from the footer until an answer arrives.
	 */
	private boolean loadingMore; // 正在加载下一页
	private ImageView emptyImg; // 空

	private void loadTeachers(int pageNow) {

		TeacherRequest teacherRequest = new TeacherRequest();
		// The company id comes from preferences key "id"; no other filter is sent.
		teacherRequest.setCompany_id(PreferencesUtil.getString(this, "id"));
		teacherRequest.setPageNow(pageNow);
		teacherRequest.setPageSize(10);
		TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getTeacherListUrl, teacherRequest);
	}

	private void initViews() {
		headLeftImg = (ImageView) findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headText = (TextView) findViewById(R.id.head_text);
		headText.setVisibility(View.VISIBLE);
		headText.setText("老师管理");
		headRightText = (TextView) findViewById(R.id.head_right_text);
		headRightText.setVisibility(View.VISIBLE);
		headRightText.setText("分配账号");
		headRightText.setOnClickListener(this);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
		recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		emptyImg = (ImageView) findViewById(R.id.kong);
	}

	@Override
	public void dispatchMessage(Message msg) {
		ProgressDialogUtil.dismissProgress();
		swipeRefresh.setRefreshing(false);
		// Cleared before the reply is checked, so a failed page does not stop later footer loads.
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
						// Shown only when the adapter holds no items after this page is merged.
						emptyImg.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
					} else {
						// A null page view shows the empty image, as does a page that leaves no
						// rows listed.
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
		case R.id.head_right_text:
			Intent i = new Intent(TeacherActivity.this, TeacherAddActivity.class);
			// The header action starts TeacherAddActivity with no teacher attached, unlike a row
			// tap.
			i.putExtra("how","1");
			startActivity(i);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.activity_ct_teacher);
		initViews();
		adapter = new RecyclerAdapter<Teacher>(this, R.layout.item_ctt_tercher, R.layout.paging_listview_footview,
				null) {
			@Override
			public void bindFooter(CommonViewHolder holder, int position) {
				// Trace: if the row count is 23 and the footer is at position 20, then 23 > 20, so
				// page pageNow+1 is requested. Once 23 rows are listed, the footer at position 23
				// is hidden.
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
			public void bindItem(CommonViewHolder holder, final Teacher data, int position) {

				holder.setText(R.id.item_name, data.getTeac_name());
				holder.setText(R.id.item_class, data.getSubject());
				// The whole row is the tap target, and it passes the row's own Teacher to the next
				// screen.
				holder.setOnClick(R.id.item_father, new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(TeacherActivity.this, TeacherAddActivity.class);
						i.putExtra("how", "0");
						// The Teacher object is put into the Intent, so its type must be one that
						// putExtra accepts.
						i.putExtra("teacher", data);
						startActivity(i);
					}
				});
			}
		};

		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));

		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadTeachers(1);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 on each resume, so changes made in TeacherAddActivity appear on
		// return.
		swipeRefresh.setRefreshing(true);
		loadTeachers(1);
	}

}
