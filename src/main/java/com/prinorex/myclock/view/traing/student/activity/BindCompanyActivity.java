/*
 * Shows the training companies the logged-in user can pick from and stores the chosen one in
 * preferences. onCreate builds the views and the list adapter, then calls requestCompanies, which
 * sends the stored user id to the company-list endpoint. The reply arrives in dispatchMessage,
 * which fills the list or, when the list is null, clears it and blanks the saved company keys.
 * Tapping a row's button writes that company's id, name and teacher summary to preferences and
 * closes the screen.
 */
package com.prinorex.myclock.view.traing.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.CompStu;
import com.dordario.alarmclock.entites.ext.Subject;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.TrainedResponse;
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

/**
 * 绑定机构
 */
public class BindCompanyActivity extends AbsActivity implements View.OnClickListener {

	/**
	 * The list from the latest successful reply; it is replaced on each code-200 response and may
	 * be null.
	 */
	private List<CompStu> companies;

	private RecyclerAdapter<CompStu> adapter;
	private RecyclerView recyclerView;
	private TextView titleText;
	private ImageView backImage;
	private ImageView emptyView;

	private void initViews() {

		backImage = (ImageView) findViewById(R.id.head_left_img);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.head_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("选择培训机构");

		recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		emptyView = (ImageView) findViewById(R.id.kong);

	}

	/**
	 * 
	 * 网路请求机构列表
	 */
	private void requestCompanies() {

		// This dialog is dismissed at the top of dispatchMessage.
		ProgressDialogUtil.showCustomProgress(this, null);

		TrainedRequest request = new TrainedRequest();
		// The user id is read from the preference key "id".
		request.setUser_id(PreferencesUtil.getString(this, "id"));
		TokenRequestSender.sendVerifiedRequest(this, messageHandler,
				ApiUrls.getCompStuByUserListUrl, request);

	}

	// 消息处理
	@Override
	public void dispatchMessage(Message msg) {

		// Dismissing before the type check closes the dialog even for a null or unrelated message.
		ProgressDialogUtil.dismissProgress();
		if (msg != null && msg.obj instanceof TrainedResponse) {

			TrainedResponse response = (TrainedResponse) msg.obj;

			String code = response.getServerCode();
			// The code is compared as the string "200"; any other code only shows the server
			// message and leaves the list and preferences untouched.
			if ("200".equals(code)) {
				this.companies = response.getCompStus();
                if (companies != null) {

					emptyView.setVisibility(View.GONE);
					adapter.setData(companies);
				} else {
					// A null list clears the rows, shows the empty image and blanks compid,
					// compname and teachername, so no earlier selection stays stored.
					adapter.setData((List<CompStu>) null);
					emptyView.setVisibility(View.VISIBLE);
					PreferencesUtil.putString(this, "compid", "");
					PreferencesUtil.putString(this, "compname", "");
					PreferencesUtil.putString(this, "teachername", "");

				}

			} else {

				ToastUtil.showShortToast(this, response.getMessage());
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

		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		setContentView(R.layout.activity_ts_bind_company);

		initViews();

		// The adapter needs recyclerView from initViews, so this order matters; it starts with
		// null data until a reply arrives.
		adapter = new RecyclerAdapter<CompStu>(BindCompanyActivity.this,
				R.layout.item_ts_bind_company, R.layout.paging_listview_footview, null) {

			@Override
			public void bindItem(CommonViewHolder holder, final CompStu item, int position) {

				holder.setText(R.id.item_name, item.getCompany_name() + "");

				holder.setOnClick(R.id.add_money, new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						PreferencesUtil.putString(BindCompanyActivity.this, "compid",
								item.getCompany_id());
						PreferencesUtil.putString(BindCompanyActivity.this, "compname",
								item.getCompany_name());
						// teachername is only overwritten when the company has subjects, so an
						// earlier value survives otherwise. Two subjects A/X and B/Y give "A老师是X
						// B老师是Y ", with a trailing space.
						if (item.getSubjects() != null && item.getSubjects().size() > 0) {
							String coursename = "";
							for (Subject subject : item.getSubjects()) {
								coursename += subject.getSubject_name() + "老师是"
										+ subject.getTec_name() + " ";
							}
							PreferencesUtil.putString(BindCompanyActivity.this, "teachername",
									coursename);
						}

						finish();
					}
				});
			}

			@Override
			public void bindFooter(CommonViewHolder holder, int position) {

			}
		};

		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
		// 请求机构列表
		requestCompanies();
	}
}
