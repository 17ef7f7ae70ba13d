/*
 * Lets the user pick one entry from a two-level expandable list of industries, job types or
 * majors, chosen by the "how" extra ("0", "1" or "2"), and returns the pick to the caller with
 * result code 200. The lists come from a BasicDataResponse cached in preferences or, when none is
 * cached, from one verified request whose reply reaches dispatchMessage, which caches it and fills
 * the adapter for the current mode. Group clicks keep at most one group open, tracked in
 * expandedGroup. For industries and majors a search screen can be opened, and a result code 200
 * from it is passed back unchanged as this screen's own result.
 */
package com.prinorex.myclock.view.and.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Industry;
import com.dordario.alarmclock.entites.ext.IndustryDetail;
import com.dordario.alarmclock.entites.ext.JobType;
import com.dordario.alarmclock.entites.ext.JobTypeDetail;
import com.dordario.alarmclock.entites.ext.Major;
import com.dordario.alarmclock.entites.ext.MajorDetail;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.IndustryResponse;
import com.dordario.alarmclock.entites.response.JobTypeResponse;
import com.dordario.alarmclock.entites.response.MajorResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.company.adapter.IndustryListAdapter;
import com.prinorex.myclock.view.company.adapter.JobTypeListAdapter;
import com.prinorex.myclock.view.student.activity.sEditLayoutActivity;
import com.prinorex.myclock.view.student.adapter.MajorExpandableAdapter;

import java.util.List;

public class IndustryActivity extends AbsActivity implements
		View.OnClickListener {

	private ImageView leftImage;
	private TextView titleText, rightText;
	private ExpandableListView expandList;
	/**
	 * Position of the group opened through a group click, or -1 when none is open; the group click
	 * listener reads and updates it.
	 */
	private int expandedGroup = -1;
	/**
	 * Only the adapter for the current mode is created; the others stay null, and the expand
	 * listener's null checks rely on that.
	 */
	private IndustryListAdapter industryAdapter = null;
	private JobTypeListAdapter jobTypeAdapter = null;
	private MajorExpandableAdapter majorAdapter = null;
	/**
	 * Mode from the "how" extra: "0" industries, "1" job types, "2" majors. It sets the title, the
	 * adapter, the extra key of the result and which list a reply fills.
	 */
	private String how;
	/**
	 * Saved by dispatchMessage under "basicDataResponse"; one object holds the industry, job type
	 * and major lists, so a single fetch serves all three modes.
	 */
	private BasicDataResponse cachedResponse;

	private void initViews() {
		leftImage = (ImageView) findViewById(R.id.head_left_img);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.head_text);
		titleText.setVisibility(View.VISIBLE);
		rightText = (TextView) findViewById(R.id.head_right_text);

		expandList = (ExpandableListView) findViewById(R.id.expend_list);
	}

	/**
	 * Shows the progress dialog, then asks for all basic data in one request; dispatchMessage
	 * dismisses the dialog when the reply arrives.
	 */
	private void requestBasicData() {
		ProgressDialogUtil.showCustomProgress(this, null);
		BasicDataRequest request = new BasicDataRequest();
		TokenRequestSender.sendVerifiedRequest(this, messageHandler,
				ApiUrls.getBasicDataAllUrl, request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the layout extend under the status bar and requests dark status bar icons.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.c_activity_industry);
		initViews();
		cachedResponse = PreferencesUtil.getResponse(this,
				"basicDataResponse");
		how = getIntent().getStringExtra("how");
		switch (how) {
		case "0":// 所属行业
			titleText.setText("所属行业");

			rightText.setText("搜索");
			rightText.setVisibility(View.VISIBLE);
			rightText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(IndustryActivity.this,
							sEditLayoutActivity.class);
					intent.putExtra("how", "2");
					// Request code 103 is the one onActivityResult forwards for the industry
					// search; the search screen gets "how" "2" here and "1" for majors.
					startActivityForResult(intent, 103);
				}
			});
			industryAdapter = new IndustryListAdapter(this, null);
			expandList.setAdapter(industryAdapter);
			// With a cached response the list is filled at once and no request is sent.
			if (cachedResponse != null && !"".equals(cachedResponse)) {
				industryAdapter.updateData(cachedResponse.getIndustryList());
			} else {
				requestBasicData();
			}
			break;
		case "1":
			titleText.setText("职业类型");

			jobTypeAdapter = new JobTypeListAdapter(this, null);
			expandList.setAdapter(jobTypeAdapter);
			if (cachedResponse != null && !"".equals(cachedResponse)) {
				jobTypeAdapter.updateData(cachedResponse.getJobTypeList());
			} else {
				requestBasicData();
			}
			break;
		case "2":
			titleText.setText("选择专业");

			rightText.setText("搜索");
			rightText.setVisibility(View.VISIBLE);
			rightText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(IndustryActivity.this,
							sEditLayoutActivity.class);
					intent.putExtra("how", "1");
					startActivityForResult(intent, 102);
				}
			});

			majorAdapter = new MajorExpandableAdapter(this, null);
			expandList.setAdapter(majorAdapter);
			if (cachedResponse != null && !"".equals(cachedResponse)) {
				majorAdapter.setMajors(cachedResponse.getMajorList());
			} else {
				requestBasicData();
			}
			break;

		}
		// Toggles groups by hand and consumes the click. Example: with nothing open, tapping group
		// 2 expands it and stores 2; tapping group 4 next collapses 2, expands 4 and stores 4;
		// tapping 4 again collapses it and resets to -1.
		expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View view,
					int groupPosition, long id) {
				if (expandedGroup != -1) {
					if (expandedGroup == groupPosition) {
						parent.collapseGroup(expandedGroup);
						expandedGroup = -1;
						return true;
					}
					parent.collapseGroup(expandedGroup);
				}
				parent.expandGroup(groupPosition);
				// Scrolls the list so the opened group is in view.
				parent.setSelectedGroup(groupPosition);
				expandedGroup = groupPosition;
				return true;
			}
		});

		expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				// The tapped child is read from the group object returned by the list's adapter
				// and stored under a key that depends on the mode.
				Intent intent = new Intent();
				switch (how) {
				case "0":
					IndustryDetail industryDetail = (IndustryDetail) ((Industry) parent
							.getAdapter().getItem(groupPosition)).getList().get(childPosition);
					intent.putExtra("industryDetail", industryDetail);
					break;
				case "1":
					JobTypeDetail jobTypeDetail = (JobTypeDetail) ((JobType) parent
							.getAdapter().getItem(groupPosition)).getList().get(childPosition);
					intent.putExtra("jobTypeDetail", jobTypeDetail);
					break;
				case "2":
					MajorDetail majorDetail = (MajorDetail) ((Major) parent
							.getAdapter().getItem(groupPosition)).getList().get(childPosition);
					intent.putExtra("majorDetail", majorDetail);
				}
				// Uses the same result code 200 that onActivityResult forwards from the search
				// screen.
				setResult(200, intent);
				finish();
				return true;
			}
		});
		// When a group of the industry or job type list opens, every other group of that list is
		// collapsed; for majors no adapter is checked here.
		expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				if (industryAdapter != null) {
					int count = industryAdapter.getGroupCount();
					for (int i = 0; i < count; i++) {
						if (i != groupPosition) {
							expandList.collapseGroup(i);
						}
					}
				}
				if (jobTypeAdapter != null) {
					int count = jobTypeAdapter.getGroupCount();
					for (int i = 0; i < count; i++) {
						if (i != groupPosition) {
							expandList.collapseGroup(i);
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.head_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Dismissed first, so the dialog also closes on error replies and other message types.
		ProgressDialogUtil.dismissProgress();
		if (msg != null && msg.obj instanceof BasicDataResponse) {
			BasicDataResponse basicDataResponse = (BasicDataResponse) msg.obj;
			// Success is the string "200"; any other code only shows the server's message and
			// leaves the list and the cache as they were.
			if (!"200".equals(basicDataResponse.getServerCode())) {
				ToastUtil.showShortToast(this, basicDataResponse.getMessage());
			} else {
				// Caching the whole response lets later openings in any mode skip the request.
				PreferencesUtil.putResponse(this, "basicDataResponse",
						basicDataResponse);
				// Only the adapter of the current mode is filled, though the cached object holds
				// all three lists.
				switch (how) {
				case "0":
					industryAdapter.updateData(basicDataResponse
							.getIndustryList());
					break;
				case "1":
					jobTypeAdapter.updateData(basicDataResponse
							.getJobTypeList());
					break;
				case "2":
					majorAdapter.setMajors(basicDataResponse.getMajorList());
					break;
				}
			}
		}
		// Single-list replies replace the industry list only when it is non-empty, so an empty
		// reply keeps the rows already shown; the job type and major blocks below follow the same
		// rule.
		if (msg != null && msg.obj instanceof IndustryResponse) {
			IndustryResponse response = (IndustryResponse) msg.obj;
			if ("200".equals(response.getServerCode())) {
				List<Industry> ls = response.getList();
				if (ls != null && ls.size() > 0) {
					industryAdapter.updateData(ls);
				}
			} else {
				ToastUtil.showShortToast(this, response.getMessage());
			}
		}
		if (msg != null && msg.obj instanceof JobTypeResponse) {
			JobTypeResponse response = (JobTypeResponse) msg.obj;
			if ("200".equals(response.getServerCode())) {
				List<JobType> ls = response.getList();
				if (ls != null && ls.size() > 0) {
					jobTypeAdapter.updateData(ls);
				}
			} else {
				ToastUtil.showShortToast(this, response.getMessage());
			}
		}
		if (msg != null && msg.obj instanceof MajorResponse) {
			MajorResponse response = (MajorResponse) msg.obj;
			if ("200".equals(response.getServerCode())) {
				List<Major> ls = response.getList();
				if (ls != null && ls.size() > 0) {
					majorAdapter.setMajors(ls);
				}
			} else {
				ToastUtil.showShortToast(this, response.getMessage());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The search screen's result intent is returned as is, so the caller gets the same code
		// 200 as a direct pick.
		if (requestCode==103&&resultCode==200) {
			if (data==null) {
				return;
			}
			setResult(200, data);
			finish();
		}
		
		// The same forwarding for the major search opened with request code 102.
		if (requestCode==102&&resultCode==200) {
			if (data==null) {
				return;
			}
			setResult(200, data);
			finish();
		}
	}
}
