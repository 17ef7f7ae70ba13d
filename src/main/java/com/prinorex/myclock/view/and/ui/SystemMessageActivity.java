/*
 * Displays one system message passed in as a ChatRecord extra under the key chatRecord. onCreate
 * looks up the views through initViews first, then copies the record's title, time and content
 * into them. Each field is set only when it is non-null, so a missing field keeps the layout's
 * default text. The left header image closes the screen. dispatchMessage closes any progress
 * dialog and shows the message of a TUserRecommendedResponse.
 */
package com.prinorex.myclock.view.and.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

/**
 * ClassName: SystemMessageActivity <br/>
 * Function: 系统消息.
 */
public class SystemMessageActivity extends AbsActivity implements View.OnClickListener {

  /**
   * 声明布局
   * headLeftImage：标题左侧图片
   * headTitle：标题
   * titleView：标题内容
   * timeView：时间内容
   * contentView：详细内容
   */
  private ImageView headLeftImage;
  /**
   * Assigned in initViews; onCreate fills titleView, timeView and contentView from the ChatRecord
   * extra.
   */
  private TextView headTitle,titleView,timeView,contentView;

  private void initViews() {
    headLeftImage = (ImageView) findViewById(R.id.head_left_img);
    headLeftImage.setVisibility(View.VISIBLE);
    headLeftImage.setOnClickListener(this);
    headTitle = (TextView) findViewById(R.id.head_text);
    headTitle.setVisibility(View.VISIBLE);
    headTitle.setText("");
    titleView = (TextView) findViewById(R.id.title);
    timeView = (TextView) findViewById(R.id.time);
    contentView = (TextView) findViewById(R.id.content);
  }

  @Override
  public void dispatchMessage(Message message) {
    ProgressDialogUtil.dismissProgress();
    if (message != null && message.obj instanceof TUserRecommendedResponse) {
      final TUserRecommendedResponse response = (TUserRecommendedResponse) message.obj;
      ToastUtil.showShortToast(this, response.getMessage());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.head_left_img:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //布局延伸至状态栏并使用浅色状态栏
    this.getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    setContentView(R.layout.s_activity_system_message);
    // Must run before the record is read, because the three text views used below are looked up
    // here.
    initViews();
    // The caller must supply a ChatRecord under the key chatRecord; the cast assumes that type.
    ChatRecord chatRecord = (ChatRecord) getIntent().getSerializableExtra("chatRecord");
    if(chatRecord.getTitle()!=null){
      titleView.setText(chatRecord.getTitle());
    }
    if(chatRecord.getIns_ymdhms()!=null){
      // getIns_ymdhms is shown as the text it holds, with no date formatting here.
      timeView.setText(chatRecord.getIns_ymdhms());
    }
    if(chatRecord.getContent()!=null){
      contentView.setText(chatRecord.getContent());
    }
  }
}
