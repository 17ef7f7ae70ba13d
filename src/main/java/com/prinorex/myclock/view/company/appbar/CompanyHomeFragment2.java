/*
 * Company "mine" tab. On each resume it requests the company profile, and responseHandler fills
 * the header from the returned certification state. The handler also caches the name, address and
 * certification state in preferences, and shows the training section when the reply's flag is "1".
 * A red dot marks new messages: it is set from the "point" preference on resume and shown again
 * when a "point" broadcast arrives. Clicks mostly open other screens, while the audit message
 * opens a confirm dialog. The context saved in onAttach is used by every request, toast,
 * preference call and intent.
 */
package com.prinorex.myclock.view.company.appbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.integral.MyIntegralActivity;
import com.prinorex.myclock.view.and.setting.SettingActivity;
import com.prinorex.myclock.view.and.ui.MyMoneyActivity;
import com.prinorex.myclock.view.and.ui.RecommendActivity;
import com.prinorex.myclock.view.company.activity.cCompanyDataActivity;
import com.prinorex.myclock.view.company.activity.cMessageActivity;
import com.prinorex.myclock.view.company.activity.cSendJobListActivity;
import com.prinorex.myclock.view.traing.ListenListActivity;
import com.prinorex.myclock.view.traing.company.StudentActivity;
import com.prinorex.myclock.view.traing.company.TeacherActivity;
import com.prinorex.myclock.view.traing.company.TuiJianFeiActivity;

public class CompanyHomeFragment2 extends Fragment implements View.OnClickListener {


    private RelativeLayout headRightLayout;
    private TextView companyNameText;
    private TextView companyPhoneText;

    private TextView auditMessageText;

    private ImageView titleImage;

    private RelativeLayout moneyLayout;
    private RelativeLayout integralLayout;
    private RelativeLayout recommendLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout sendListLayout;

    /**
     * 消息有新数据时显示
     */
    private ImageView redPoint;

    /**
     * 培训
     */
    private LinearLayout traingLayout;
    private RelativeLayout teacherLayout;
    private RelativeLayout studentLayout;
    private RelativeLayout fraudLayout;
    private RelativeLayout listenLayout;

    /**
     * Set in onAttach, which runs before onCreateView, so the receiver registration and the views
     * can rely on it.
     */
    private android.content.Context activityContext;

    /**
     * response
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 291 to 294 only show a toast. For 292 and 293, obj is nulled after showing any
            // string, so the CompanyResponse branch below is skipped for those messages.
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(activityContext, "");
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(activityContext, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(activityContext, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 294:
                    ToastUtil.showShortToast(activityContext, "");
                    break;
            }
            // Profile replies arrive here. Whatever what value they carry, they reach this check
            // after the switch above.
            if (msg != null && msg.obj instanceof CompanyResponse) {
                CompanyResponse response = (CompanyResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    if (response != null) {

                        auditMessageText.setVisibility(View.GONE);
                        // The header is chosen by is_cert. "2" shows the logo, name and phone. "0"
                        // and "3" load the logo with fixed texts. "1" sets texts but leaves the
                        // logo as it was. Any other value leaves the header unchanged.
                        switch (response.getIs_cert()) {
                            case "1":
                                companyNameText.setText("");
                                companyPhoneText.setText("");
                                break;
                            case "2":
                                Glide.with(activityContext).load(response.getCompany_path()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(titleImage);
                                companyNameText.setText(response.getName());
                                companyPhoneText.setText(response.getPhone());
                                break;
                            case "0":
                                Glide.with(activityContext).load(response.getCompany_path()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(titleImage);
                                companyNameText.setText("");
                                companyPhoneText.setText("");
                                break;
                            case "3":
                                Glide.with(activityContext).load(response.getCompany_path()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(titleImage);
                                companyNameText.setText("");
                                companyPhoneText.setText("");
                                // Only state "3" shows the remark. Tapping it opens the confirm
                                // dialog in onClick.
                                auditMessageText.setVisibility(View.VISIBLE);
                                auditMessageText.setText(response.getRamark());
                                break;
                        }
                        PreferencesUtil.putString(activityContext, "companyName", response.getName());
                        PreferencesUtil.putString(activityContext, "companyJy", response.getJy_address());
                        PreferencesUtil.putString(activityContext, "companyCert", response.getIs_cert());
                        // The training section starts hidden in bindViews, and this branch only
                        // shows it. Once shown, it stays visible until the view is rebuilt.
                        if (response.getFlag() != null && "1".equals(response.getFlag())) {
                            traingLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(activityContext, response.getMessage());
                }
            }
        }
    };

    /**
     * Shows the red dot as soon as a "point" broadcast arrives while this fragment's receiver is
     * registered. A null action is ignored.
     */
    private BroadcastReceiver pointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "point":
                        redPoint.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    };

    /**
     * load
     */
    private void loadCompany() {
        // Both the id and the company id come from the same "id" preference value.
        CompanyRequest request = new CompanyRequest();
        request.setId(PreferencesUtil.getString(activityContext, "id"));
        request.setCompany_id(PreferencesUtil.getString(activityContext, "id"));
        TokenRequestSender.sendVerifiedRequest(activityContext, responseHandler, ApiUrls.getCompanyUrl, request);
    }

    /**
     * bind
     */
    private void bindViews(View view) {
        headRightLayout = (RelativeLayout) view.findViewById(R.id.head_right_img);
        headRightLayout.setOnClickListener(this);
        companyNameText = (TextView) view.findViewById(R.id.company_name);
        companyPhoneText = (TextView) view.findViewById(R.id.company_phone);
        titleImage = (ImageView) view.findViewById(R.id.title_img);
        titleImage.setOnClickListener(this);
        moneyLayout = (RelativeLayout) view.findViewById(R.id.money_layout);
        moneyLayout.setOnClickListener(this);
        integralLayout = (RelativeLayout) view.findViewById(R.id.integral_layout);
        integralLayout.setOnClickListener(this);
        settingLayout = (RelativeLayout) view.findViewById(R.id.setting_layout);
        settingLayout.setOnClickListener(this);
        recommendLayout = (RelativeLayout) view.findViewById(R.id.recommend_layout);
        recommendLayout.setOnClickListener(this);
        sendListLayout = (RelativeLayout) view.findViewById(R.id.send_list);
        sendListLayout.setOnClickListener(this);
        redPoint = (ImageView) view.findViewById(R.id.red_point);
        auditMessageText = (TextView) view.findViewById(R.id.audit_message);
        auditMessageText.setOnClickListener(this);

        teacherLayout = (RelativeLayout) view.findViewById(R.id.teacher_layout);
        teacherLayout.setOnClickListener(this);
        studentLayout = (RelativeLayout) view.findViewById(R.id.student_layout);
        studentLayout.setOnClickListener(this);
        fraudLayout = (RelativeLayout) view.findViewById(R.id.fraud_layout);
        fraudLayout.setOnClickListener(this);
        listenLayout = (RelativeLayout) view.findViewById(R.id.listen_layout);
        listenLayout.setOnClickListener(this);

        traingLayout = (LinearLayout) view.findViewById(R.id.traing_layout);
        // Hidden until a profile reply with flag "1" arrives.
        traingLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_c_three, null);
        View holderView = view.findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams holderLayoutParams = holderView.getLayoutParams();
        // Sizes the spacer view to the status bar's height, so the content starts below the status
        // bar.
        holderLayoutParams.height = ScreenUtil.getStatusBarHeight(getActivity());   // 状态栏（电池条）高度
        holderView.setLayoutParams(holderLayoutParams);
        bindViews(view);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("point");
        // Registered on the host context with the "point" action and unregistered in onDestroy.
        activityContext.registerReceiver(pointReceiver, intentFilter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activityContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCompany();
        // The stored "point" flag decides the dot's state on each resume. This also hides the dot
        // again after the flag is cleared.
        if (PreferencesUtil.getBoolean(activityContext, "point")) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        activityContext.unregisterReceiver(pointReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Stays null for the audit message and for unlisted views, so the final check starts no
        // activity for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.head_right_img:
                // message
                intent = new Intent(activityContext, cMessageActivity.class);
                break;
            case R.id.money_layout:
                intent = new Intent(activityContext, MyMoneyActivity.class);
                break;
            case R.id.integral_layout:
                intent = new Intent(activityContext, MyIntegralActivity.class);
                break;
            case R.id.setting_layout:
                intent = new Intent(activityContext, SettingActivity.class);
                break;
            case R.id.recommend_layout:
                intent = new Intent(activityContext, RecommendActivity.class);
                break;
            case R.id.title_img:
                intent = new Intent(activityContext, cCompanyDataActivity.class);
                break;
            case R.id.send_list:
                intent = new Intent(activityContext, cSendJobListActivity.class);
                break;
            case R.id.audit_message:
                // popWindow show message
                final ShareDialog shareDialog = new ShareDialog(activityContext, getActivity().getWindowManager());
                // The dialog shows the audit remark as its text. Its confirm button closes it and
                // opens the company data screen, and the other button only closes it.
                shareDialog.showConfirmDialog(auditMessageText.getText().toString(),
                        "", "", "",  new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                                Intent intent = new Intent(activityContext, cCompanyDataActivity.class);
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.dismiss();
                            }
                        });

                break;
            case R.id.teacher_layout:
                // teacher
                intent = new Intent(activityContext, TeacherActivity.class);
                break;
            case R.id.student_layout:
                intent = new Intent(activityContext, StudentActivity.class);
                break;
            case R.id.fraud_layout:
                intent = new Intent(activityContext, TuiJianFeiActivity.class);
                break;
            case R.id.listen_layout:
                intent = new Intent(activityContext, ListenListActivity.class);
                // The listen list screen gets "how" set to "0".
                intent.putExtra("how", "0");
                break;
        }
        // Only cases that built an intent start an activity.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
