/*
 * Shows four colour scores, a description block for the top-scoring colour, and a list of job
 * postings fetched using those scores. onCreate reads a JobReleaseRequest from the Intent extra
 * "jobReleaseRequest", writes its red, yellow, blue and green scores into text views, and fills
 * the description through showDominantColor. It then sends the request through requestJobs and
 * attaches the job list adapter. Server replies reach dispatchMessage, which either loads job
 * records into the adapter or handles the answer to an apply tap. The request object stays in
 * jobRequest so that the same request can be sent again to refresh the list.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;

import java.util.Map;

public class sWebTestResultActivity extends AbsActivity implements View.OnClickListener {

    private TextView yellowBottomText, blueBottomText, colorText, contentText, headText, redText, yellowText, blueText, greenText, resultText, fenxiText, fatherFenxi1, fatherFenxi2, fatherFenxi3, fatherFenxi4, fatherFenxi5, redBottomText, greenBottomText;

    private RecyclerView recycleListView;
    private RecyclerAdapter<JobRelease> adapter;
    private ImageView headLeftImg;
    /**
     * For each colour, the Layout view is hidden when showDominantColor picks that colour. The
     * Content view is shown or hidden by clicks on the matching bottom text.
     */
    private LinearLayout redLayout, redContent, yellowLayout, yellowContent, blueLayout, blueContent, greenLayout, greenContent;

    /**
     * The request received from the Intent. requestJobs writes the user id into this object, and
     * dispatchMessage sends the same instance again after a successful application.
     */
    private JobReleaseRequest jobRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status-bar icons and lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.s_activity_web_test_result);
        // Must run before the score texts are set, because it assigns every view field used below.
        // It also sets the Boolean tags that onClick unboxes.
        initViews();
        jobRequest = (JobReleaseRequest) getIntent().getSerializableExtra("jobReleaseRequest");
        if (jobRequest != null) {
            // Appending "" turns the int into a String. Without it, the setText(int) overload
            // would treat the score as a string resource id.
            redText.setText(jobRequest.getRed() + "");
            yellowText.setText(jobRequest.getYellow() + "");
            blueText.setText(jobRequest.getBlue() + "");
            greenText.setText(jobRequest.getGreen() + "");
            resultText.setText("");
            showDominantColor(jobRequest.getRed(), jobRequest.getYellow(), jobRequest.getBlue(), jobRequest.getGreen());
        }
        // Runs before the adapter below is assigned. dispatchMessage calls adapter.setData, so a
        // reply must not be handled before onCreate finishes.
        requestJobs(jobRequest);
        // The third argument is the initial data. The list is filled later, when dispatchMessage
        // passes the server records to setData.
        adapter = new RecyclerAdapter<JobRelease>(this, R.layout.s_item_all_job, null) {
            @Override
            public void bindItem(final CommonViewHolder holder, final JobRelease jobRelease, int position) {

                // Math.random() is in [0, 1), so the product is in [0, 4) and the cast yields 0 to
                // 3, one per case below. The image is picked again on every bind, so a row can
                // change its picture when it is rebound.
                int randomNum = (int) (Math.random() * 4.0);
                switch (randomNum) {
                    case 0:
                        holder.setImageRes(R.id.left_img, R.mipmap.b001);
                        break;
                    case 1:
                        holder.setImageRes(R.id.left_img, R.mipmap.b002);
                        break;
                    case 2:
                        holder.setImageRes(R.id.left_img, R.mipmap.b003);
                        break;
                    case 3:
                        holder.setImageRes(R.id.left_img, R.mipmap.b004);
                        break;
                }

                holder.setText(R.id.job_title, jobRelease.getJob_name());
                String companyCon;
                // Both branches write the same salary text. An Is_negotiated value of "0" leaves
                // it empty. Only a salary unit of "1" appends the settle type name, when present,
                // after the property name.
                if ("1".equals(jobRelease.getSalary_unit())) {
                    holder.setText(R.id.money, ("0".equals(jobRelease.getIs_negotiated()) ? "" : jobRelease.getSalary() + ""));
                    if (jobRelease.getSettle__type_name() != null) {
                        companyCon = jobRelease.getJob_property_name() + " | " + jobRelease.getSettle__type_name();
                    } else {
                        companyCon = jobRelease.getJob_property_name();
                    }
                } else {
                    holder.setText(R.id.money, ("0".equals(jobRelease.getIs_negotiated()) ? "" : jobRelease.getSalary() + ""));
                    companyCon = jobRelease.getJob_property_name();
                }

                holder.setText(R.id.property, companyCon);
                // Null and empty detail names both display as an empty string.
                companyCon = (jobRelease.getJob_type_detail_name() == null || "".equals(jobRelease.getJob_type_detail_name())) ? "" : jobRelease.getJob_type_detail_name();
                holder.setText(R.id.type_detail, companyCon);

                holder.setText(R.id.address, jobRelease.getWork_address_country_name());
                holder.setText(R.id.company, jobRelease.getCompany_name());

                // Tapping the row opens sJobDataActivity with the job id and a "how" extra of "0".
                holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(sWebTestResultActivity.this, sJobDataActivity.class);
                        intent.putExtra("id", jobRelease.getId());
                        intent.putExtra("how", "0");
                        startActivity(intent);
                    }
                });
                // A non-null status greys out the apply button; tapping it then only shows a toast
                // and sends nothing.
                if (jobRelease.getStatus() != null) {
                    holder.setText(R.id.job_apply, "");
                    holder.setBackgroundRes(R.id.job_apply, R.drawable.bg_ddd_1);
                    holder.setTextColorRes(R.id.job_apply, R.color.C666666);

                    holder.setOnClick(R.id.job_apply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showShortToast(sWebTestResultActivity.this, "");
                        }
                    });
                } else {
                    // Shows the progress dialog, then sends a ResumeRequest built from the stored
                    // user id and this job's id. dispatchMessage handles the ResumeResponse and
                    // dismisses the dialog.
                    holder.setOnClick(R.id.job_apply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProgressDialogUtil.showCustomProgress(sWebTestResultActivity.this, null);
                            ResumeRequest req = new ResumeRequest();
                            req.setUser_id(PreferencesUtil.getString(sWebTestResultActivity.this, "id"));
                            req.setJob_id(jobRelease.getId());
                            TokenRequestSender.sendVerifiedRequest(sWebTestResultActivity.this, messageHandler, ApiUrls.addResumeUrl, req);
                        }
                    });
                }
            }

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }
        };
        recycleListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Each bottom text works as a toggle. Its Boolean tag records whether its content block is
        // visible, starting from false in initViews. Each click flips the tag and the visibility
        // together, so the two stay in step.
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.red_bottom_text:
                // The cast unboxes the tag, so it depends on initViews having set a Boolean first.
                if((Boolean)redBottomText.getTag()){
                    redBottomText.setTag(false);
                    redContent.setVisibility(View.GONE);
                }else{
                    redBottomText.setTag(true);
                    redContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.yellow_bottom_text:
                if((Boolean)yellowBottomText.getTag()){
                    yellowBottomText.setTag(false);
                    yellowContent.setVisibility(View.GONE);
                }else{
                    yellowBottomText.setTag(true);
                    yellowContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.blue_bottom_text:
                if((Boolean)blueBottomText.getTag()){
                    blueBottomText.setTag(false);
                    blueContent.setVisibility(View.GONE);
                }else{
                    blueBottomText.setTag(true);
                    blueContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.green_bottom_text:
                if((Boolean)greenBottomText.getTag()){
                    greenBottomText.setTag(false);
                    greenContent.setVisibility(View.GONE);
                }else{
                    greenBottomText.setTag(true);
                    greenContent.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @Override
    public void dispatchMessage(Message message) {

        // Dismisses the progress dialog for every message, whichever request it answers.
        ProgressDialogUtil.dismissProgress();
        if (message != null && message.obj instanceof JobReleaseResponse) {
            JobReleaseResponse resp = (JobReleaseResponse) message.obj;
            // On "200", the records replace the adapter's data, and a missing record list is
            // passed as null. Any other code only shows the server message, and the list stays as
            // it was.
            if ("200".equals(resp.getServerCode())) {
                if (resp.getRecords() != null) {
                    adapter.setData(resp.getRecords());
                } else {
                    adapter.setData(null);
                }
            } else {
                ToastUtil.showShortToast(this, resp.getMessage());
            }
        }

        // This check is separate from the one above, so a message is tested against both response
        // types.
        if (message != null && message.obj instanceof ResumeResponse) {
            ResumeResponse res = (ResumeResponse) message.obj;
            if ("200".equals(res.getServerCode())) {
                // A flag of "1" opens a two-button dialog. The first button opens
                // sMyDataResumeActivity and the second only closes the dialog. Any other flag
                // resends jobRequest, so the refreshed list can show the job's new status.
                if (res.getFlag() != null && "1".equals(res.getFlag())) {
                    final ShareDialog dialog = new ShareDialog(this, getWindowManager());
                    dialog.showConfirmDialog("", "", "", "", new View.OnClickListener() {@Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(sWebTestResultActivity.this, sMyDataResumeActivity.class);
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    requestJobs(jobRequest);
                }
            } else {
                ToastUtil.showShortToast(this, res.getMessage());
            }
        }
    }

    /**
     * Puts the four scores in a map, finds the largest value, and then fills the description views
     * for the first key that holds that value. The break at the end of the second loop stops after
     * one match, so ties go to whichever key the map returns first.
     */
    private void showDominantColor(int red, int yellow, int blue, int green) {
        Map<String, Integer> mMap = new ArrayMap<>();
        mMap.put("", red);
        mMap.put("", yellow);
        mMap.put("", blue);
        mMap.put("", green);
        // Starting at 0 means negative values can never become the maximum. For values 3 then 7,
        // maxNum goes 0 → 3 → 7; a later 5 is skipped by the continue.
        int maxNum = 0;
        // 取出最大值
        for (String key : mMap.keySet()) {
            if (maxNum > mMap.get(key)) {
                continue;
            }
            maxNum = mMap.get(key);
        }
        // 找出最大值对应的颜色
        for (String key : mMap.keySet()) {
            // maxNum is an int, so the Integer from the map is unboxed and compared by value, not
            // by reference.
            if (mMap.get(key) == maxNum) {
                // 按颜色名匹配
                int colorIndex = -1;
                // Switching on hashCode picks the candidate case, and the equals check confirms
                // the key, because different strings can share a hash. colorIndex stays -1 when
                // nothing matches, and the second switch then changes no views.
                switch (key.hashCode()) {
                    case 1038352:
                        if ("".equals(key)) {
                            colorIndex = 0;
                        }
                        break;
                    case 1293358:
                        if ("".equals(key)) {
                            colorIndex = 1;
                        }
                        break;
                    case 1087797:
                        if ("".equals(key)) {
                            colorIndex = 2;
                        }
                        break;
                    case 1041235:
                        if ("".equals(key)) {
                            colorIndex = 3;
                        }
                        break;
                }
                switch (colorIndex) {
                    case 0:
                        colorText.setText("");
                        contentText.setText("      红色喜欢与人为善，好插科打趣。红色被视为人们聚会上不可或缺的串场组织者，如果没有聚会，红色也会组织一个。红色不是甘于寂寞的人，人生信条是：“永远不错过一个和大家在一起的机会。”红色的座右铭是：“幸福的生活就是无时无刻不快乐的生活。”红色需要别人的认同，情绪是高涨还是低落直接与此有关。没有这种认同，红色会变得了无兴致和无精打采，工作热情和成效都会一落千丈。红色非常乐于接受变革，甚至作为变革的支持和鼓吹者，红色会以很高的热情和乐观的态度去怂恿别人也同自己一样。");
                        fenxiText.setText("红色的行为趋向包括以下这些：");
                        fatherFenxi1.setText("别人的认同和赞美是做事的动力源泉。");
                        fatherFenxi2.setText("");
                        fatherFenxi3.setText("");
                        fatherFenxi4.setText("虎头蛇尾，可以有无数个开始，却鲜有能够最终完成的。");
                        fatherFenxi5.setText("在压力之下会情绪波动和更粗心大意。");
                        // Hides this colour's own expandable section. Nothing in this class makes
                        // it visible again, and this method runs once, from onCreate.
                        redLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        colorText.setText("");
                        contentText.setText("      如果你是一位黄色的领导者，那么所有新的机会，或者哪怕是一闪念的想法，只要你认为是有价值的，都会成为你做事的动力。你毫不隐讳自己的思想，你敢于铤而走险。作为天生的组织管理者，你总是不知疲倦地去追求自己的梦想和利益，这是你的动力之源。你有很强烈的意愿成为人中之杰，天下第一。然而一旦你如愿以偿，又会很快瞄准新的目标。你的座右铭是：“永远，永远，永远都不要放弃。”这句话就是出自一位黄色（丘吉尔）之口。");
                        fenxiText.setText("黄色的行为趋向包括以下这些：");
                        fatherFenxi1.setText("希望成为最终拍板决断的人；总是自己决定事情，不管别人是否同意。");
                        fatherFenxi2.setText("对光说不练、遇事瞻前顾后和缺乏开拓精神的行为反感。");
                        fatherFenxi3.setText("快速发现问题并采取行动，不喜欢等待。");
                        fatherFenxi4.setText("喜欢迎接新的挑战，想当征服者。");
                        fatherFenxi5.setText("能按照自己心意控制局面。");
                        yellowLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        colorText.setText("");
                        contentText.setText("      蓝色是个人主义者，有那么一点孤家寡人的味道，尽管内心当中渴望被人关注以及被人关心。蓝色希望工作和人际交往关系都染上一层隐晦的姿态。在朋友眼里，蓝色总有一种落落寡欢、独善其身的神秘色彩。蓝色喜欢对工作有全面的了解，包括一切细节。作为谨言慎行和认真细致的人，蓝色视一丝不苟、凡事追求精确无误和完美无缺为最有价值的个人品行。蓝色评价一个人的标准一般是是否有一贯信守诺言的表现。蓝色对自己做出什么样的承诺和做出多少承诺也抱着一种非常审慎的态度，所谓言必行，行必果。");
                        fenxiText.setText("蓝色的行为趋向包括以下这些：");
                        fatherFenxi1.setText("做事符合逻辑、考虑问题周到细致，这一点早已名声在外。");
                        fatherFenxi2.setText("平时有观察各种细节、积攒各种数据、研究成果和信息的习惯。追求精确严谨，遇事细斟慢酌，但隐而不发，深藏若虚。");
                        fatherFenxi3.setText("避免和反感与那些缺乏理性、反复无常或过于直率的人相处。");
                        fatherFenxi4.setText("在压力之下会如惊弓之鸟，过度思前想后，不肯再冒任何风险，希望全身而退，远离是非之地。");
                        // This colour fills only four tendency lines, so the fifth line is hidden
                        // instead of being left blank.
                        fatherFenxi5.setVisibility(View.GONE);
                        blueLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        colorText.setText("");
                        contentText.setText("      绿色很容易接近，喜欢与人们友好相处，性情温和，谦逊识体。呆在那些与人相安无事的位置上会感到最自在惬意，因为这不至于太显眼或引发冲突。绿色更喜欢扮演替人服务的角色。 绿色天性不喜欢压力，也不喜欢给别人压力，喜欢过平淡的生活，凡事秉持着一种无所谓的态度，内心很少大起大落。 ");
                        fenxiText.setText("绿色的行为趋向包括以下这些：");
                        fatherFenxi1.setText("为人谦和，甘居配角。");
                        fatherFenxi2.setText("最担心由于意外的变革或个人纷争而破坏安安稳稳的生活。");
                        fatherFenxi3.setText("按规矩办事，不求变化。");
                        fatherFenxi4.setText("更喜欢在宽裕的时间里做一点自己的事。");
                        fatherFenxi5.setText("在压力之下会变得柔弱退缩。");
                        greenLayout.setVisibility(View.GONE);
                        break;
                }
                break;
            }
        }
    }

    /**
     * Sends the scores request and shows a progress dialog that dispatchMessage later dismisses.
     * It writes the stored user id into the passed object, so the request must be non-null. The
     * caller's object is changed in place.
     */
    private void requestJobs(JobReleaseRequest request) {
        ProgressDialogUtil.showCustomProgress(this, null);
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addSkinTestUrl, request);
    }

    /**
     * Looks up every view, wires the click listeners to this activity's onClick, and sets each
     * bottom text's tag to false, meaning its content block is collapsed.
     */
    private void initViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");

        redText = (TextView) findViewById(R.id.red_text);
        yellowText = (TextView) findViewById(R.id.yellow_text);
        blueText = (TextView) findViewById(R.id.blue_text);
        greenText = (TextView) findViewById(R.id.green_text);

        resultText = (TextView) findViewById(R.id.result_text);
        colorText = (TextView) findViewById(R.id.color_text);
        contentText = (TextView) findViewById(R.id.content_text);
        fenxiText = (TextView) findViewById(R.id.fenxi);
        fatherFenxi1 = (TextView) findViewById(R.id.father_fenxi1);
        fatherFenxi2 = (TextView) findViewById(R.id.father_fenxi2);
        fatherFenxi3 = (TextView) findViewById(R.id.father_fenxi3);
        fatherFenxi4 = (TextView) findViewById(R.id.father_fenxi4);
        fatherFenxi5 = (TextView) findViewById(R.id.father_fenxi5);

        redLayout = (LinearLayout) findViewById(R.id.red_layout);
        redContent = (LinearLayout) findViewById(R.id.red_content);
        yellowLayout = (LinearLayout) findViewById(R.id.yellow_layout);
        yellowContent = (LinearLayout) findViewById(R.id.yellow_content);
        blueLayout = (LinearLayout) findViewById(R.id.blue_layout);
        blueContent = (LinearLayout) findViewById(R.id.blue_content);
        greenLayout = (LinearLayout) findViewById(R.id.green_layout);
        greenContent = (LinearLayout) findViewById(R.id.green_content);

        redBottomText = (TextView) findViewById(R.id.red_bottom_text);
        redBottomText.setOnClickListener(this);
        redBottomText.setTag(false);
        yellowBottomText = (TextView) findViewById(R.id.yellow_bottom_text);
        yellowBottomText.setOnClickListener(this);
        yellowBottomText.setTag(false);
        blueBottomText = (TextView) findViewById(R.id.blue_bottom_text);
        blueBottomText.setOnClickListener(this);
        blueBottomText.setTag(false);
        greenBottomText = (TextView) findViewById(R.id.green_bottom_text);
        greenBottomText.setOnClickListener(this);
        greenBottomText.setTag(false);


        recycleListView = (RecyclerView) findViewById(R.id.recycleListView);
        // A RecyclerView shows nothing without a layout manager, so one is set here before
        // onCreate attaches the adapter.
        recycleListView.setLayoutManager(new LinearLayoutManager(this));
    }
}
