/*
 * Shows one text field whose title, hint and behaviour depend on the "how" extra, and returns the
 * entered text to the caller through finish(). For "2" the confirm button is hidden and each edit
 * sends a unit search. onMessage fills the list from the reply, and tapping a row copies its name
 * into the field, stores its id as the field's tag and finishes. finish() is overridden so every
 * exit, including back, returns the trimmed text as "result" and the tag as "result2", with
 * whatever resultCode was last set.
 */
package com.prinorex.myclock.ui.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Unit;
import com.dordario.alarmclock.entites.request.UnitsRequest;
import com.dordario.alarmclock.entites.response.UnitsResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.UnitAdapter;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

import java.util.List;

/**
 * 单输入框(填写名称，学校，职业，标签)
 */
public class EditLayoutActivity extends AbsActivity implements
		View.OnClickListener
{
	private Button confirmButton;
	private EditText inputEdit;
	private ListView unitListView;
	private ImageView headLeftImg;
	private TextView headTitle;
	private LinearLayout headLayout;
	
	/**
	 * Latest search results; list clicks index into this list, and onMessage keeps it in step with
	 * the adapter by giving both the same list.
	 */
	private List<Unit> units;
	private UnitAdapter unitAdapter;
	
	/**
	 * 300 marks a cancelled edit and 200 a chosen value; it starts at 300 so leaving without
	 * confirming reports 300.
	 */
	private int resultCode = 300;
	
	/**
	 * Each call sends its own request, so typing "abc" sends three searches, for "a", "ab" and
	 * "abc".
	 */
	private void searchUnits(String unitName)
	{
		UnitsRequest request = new UnitsRequest();
		request.setUnitName(unitName);
		TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.SEARCH_UNITS, request);
	}
	
	private void initViews()
	{
		headLayout = (LinearLayout) findViewById(R.id.head);
		// The shared header layout is inflated on its own and added into the head container, which
		// is why its views are looked up on view rather than on the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
		headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headTitle = (TextView) view.findViewById(R.id.head_text);
		headTitle.setVisibility(View.VISIBLE);
		// Default title; onCreate replaces it for "how" values 1 to 4 and keeps it for any other
		// value.
		headTitle.setText("标签");
		headLayout.addView(view);
		inputEdit = (EditText) findViewById(R.id.editview);
		confirmButton = (Button) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		unitListView = (ListView) findViewById(R.id.listview);
	}
	
	@Override
	public void onMessage(Message msg)
	{
		if (msg != null && msg.obj instanceof UnitsResponse)
		{
			UnitsResponse response = (UnitsResponse) msg.obj;
			String serverCode = response.getServerCode();
			// Only a "200" server code replaces the list; any other code keeps the previous
			// results and shows the server message.
			if ("200".equals(serverCode))
			{
				units = response.getUnits();
				unitAdapter.setList(units);
			}
			else
			{
				ToastUtil.showShortToast(this, response.getMessage());
			}
		}
	}
	
	@Override
	public void finish()
	{
		// Extras are always attached, even on cancel; result2 carries a unit id only after a list
		// pick, and otherwise the tag has not been set.
		Intent intent = new Intent();
		intent.putExtra("result", inputEdit.getText().toString().trim());
		intent.putExtra("result2", (String) inputEdit.getTag());
		setResult(resultCode, intent);
		super.finish();
	}
	
	@Override
	public void onClick(View v)
	{
		Vibrator mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		mVibrator.vibrate(80); // 震动80毫秒
		switch (v.getId())
		{
			case R.id.confirm:
				// Trimmed first, so input of only spaces counts as empty and keeps the screen
				// open.
				String content = inputEdit.getText().toString().trim();
				if (content == null || content.length() <= 0)
				{
					ToastUtil.showShortToast(this, "输入结果不能为空!");
				}
				else
				{
					resultCode = 200;
					finish();
				}
				break;
			case R.id.head_left_img:
				resultCode = 300;
				finish();
				break;
			default:
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		setContentView(R.layout.activity_edit_layout);
		initViews();
		
		Intent intent = getIntent();
		if (intent != null)
		{
			String how = intent.getStringExtra("how");
			// Defaults for every mode are list hidden and confirm shown; case "2" reverses both.
			unitListView.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
			switch (how)
			{
				case "1":
					headTitle.setText("填写名称");
					inputEdit.setHint("请填写名称");
					break;
				case "2":
					// 学校：输入时搜索单位列表，点选结果返回
					headTitle.setText("填写学校");
					inputEdit.setHint("请填写学校名称");
					unitListView.setVisibility(View.VISIBLE);
					confirmButton.setVisibility(View.GONE);
					unitAdapter = new UnitAdapter(this, null);
					unitListView.setAdapter(unitAdapter);
					inputEdit.addTextChangedListener(new TextWatcher()
					{
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count)
						{
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after)
						{
						}
						
						@Override
						public void afterTextChanged(Editable s)
						{
							searchUnits(s.toString());
						}
					});
					break;
				case "3":
					headTitle.setText("填写职业");
					break;
				case "4":
					headTitle.setText("填写标签");
					break;
				default:
					break;
			}
		}
		unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				resultCode = 200;
				// position indexes into units, the same list handed to the adapter, so the row
				// tapped gives the matching record.
				String content = units.get(position).getUnit_name();
				inputEdit.setText(content);
				String unit_id = units.get(position).getUnit_id();
				// The id is kept in the field's tag so finish() can return it as result2.
				inputEdit.setTag(unit_id);
				finish();
			}
		});
	}
	
}
