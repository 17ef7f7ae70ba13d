/*
 * Shows a four-column grid of options in one of two modes picked by the "how" extra, lets the user
 * toggle options, and submits the toggled ids. onCreate builds only the adapter for its mode,
 * reads a cached BasicDataResponse from preferences, then requests the saved resume.
 * dispatchMessage rebuilds that mode's id-to-name map from the reply and gives the adapter its
 * list from the cached response. Each item's tap handler flips its view tag between "0" and "1"
 * and adds or removes the item id in the map. submitResume sends that map's keys, and a successful
 * submit closes the screen.
 */
package com.prinorex.myclock.view.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.Skill;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.UserResumeRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.UserResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class sMyResumeHobbyOrSkillActivity extends AbsActivity implements View.OnClickListener {
    private ImageView headLeftImage;
    private TextView headText;
    private TextView headRightText;
    private TextView titleText;
    private RecyclerView recycleListView;
    private RecyclerAdapter<Skill> skillAdapter;
    private RecyclerAdapter<BasicData> interestAdapter;
    private BasicDataResponse basicDataResponse;
    /**
     * Keys are item ids and values are names. The keys are what bindItem checks to mark an item
     * and what submitResume sends. Only the map for the active mode is ever filled.
     */
    private Map<String,String>skillMap=new ArrayMap<>();
    private Map<String,String>interestMap=new ArrayMap<>();

    //0兴趣爱好   1技能特长
    private String howType="0";

    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("技能要求");
        headRightText = (TextView) findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("完成");
        headRightText.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title_text);
        recycleListView = (RecyclerView) findViewById(R.id.recycleListView);
        // The adapter is attached later in onCreate, once the mode has been read from the intent.
        recycleListView.setLayoutManager(new GridLayoutManager(this, 4));
    }



    /**
     * The reply comes back as a message through messageHandler and is handled in dispatchMessage,
     * which also dismisses the progress dialog shown here.
     */
    private void requestBasicData() {
        ProgressDialogUtil.showCustomProgress(this, null);
        BasicDataRequest request = new BasicDataRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getResumeUrl, request);
    }

    /**
     * The endpoint and the list come from the active mode's map, and the list holds only the keys.
     * With an empty map, no list is set on the request, but it is still sent.
     */
    private void submitResume(){
        ProgressDialogUtil.showCustomProgress(this, null);
        UserResumeRequest request = new UserResumeRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        String url;
        if("0".equals(howType)){
            if(interestMap!=null&&interestMap.size()>0){
                List<String>interestList=new ArrayList<>();
                // Only ids are sent, and the names held as map values are unused here. The list
                // follows the map's iteration order, which is not the order of the taps.
                for(String key:interestMap.keySet()){
                    interestList.add(key);
                }
                request.setInterestList(interestList);
            }
            url=ApiUrls.addUserResumeInterestUrl;
        }else {
            if(skillMap!=null&&skillMap.size()>0){
                List<String>skillList=new ArrayList<>();
                for(String key:skillMap.keySet()){
                    skillList.add(key);
                }
                request.setSkillList(skillList);
            }
            url=ApiUrls.addUserResumeSkillUrl;
        }

        TokenRequestSender.sendVerifiedRequest(this, messageHandler, url, request);
    }


    /**
     * Both kinds of reply arrive on one handler and are told apart by the type of message.obj. The
     * progress dialog is dismissed first, whatever arrives.
     */
    @Override
    public void dispatchMessage(Message message) {
        ProgressDialogUtil.dismissProgress();
        if (message != null && message.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) message.obj;
            if ("200".equals(response.getServerCode())) {
                if (response != null) {
                    if("0".equals(howType)){
                        if(response.getInterestsList()!=null){
                            // The map is rebuilt from the server's saved interests so that stored
                            // choices show as marked. Clearing first drops any taps made before
                            // the reply. If the server list is null, the map is left as it was.
                            interestMap.clear();
                            for(BasicData basicData:response.getInterestsList()){
                                interestMap.put(basicData.getId(),basicData.getName());
                            }
                        }
                        // The grid items come from the cached basicDataResponse read in onCreate,
                        // not from this reply. bindItem then marks the items whose id is a key in
                        // interestMap.
                        interestAdapter.setData(basicDataResponse.getInterestsList());
                    }else {
                        if(response.getSkillListNew()!=null){
                            skillMap.clear();
                            for(BasicData basicData:response.getSkillListNew()){
                                skillMap.put(basicData.getId(),basicData.getName());
                            }
                        }

                        // The map is filled from getSkillListNew, but the grid shows getSkillList
                        // from the cached response. An item is marked only when its id appears in
                        // both.
                        skillAdapter.setData(basicDataResponse.getSkillList());
                    }
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        // A successful save shows the server message and closes the screen. A failed one shows the
        // message and leaves the screen open.
        if (message != null && message.obj instanceof UserResumeResponse) {
            ProgressDialogUtil.dismissProgress();
            UserResumeResponse response = (UserResumeResponse) message.obj;
            if ("200".equals(response.getServerCode())) {
                ToastUtil.showShortToast(this, response.getMessage());
                finish();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img://返回
                finish();
                break;
            // Each tap sends a new request with whatever the active map holds at that moment.
            case R.id.head_right_text:
                submitResume();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the status bar and asks for dark status-bar icons.
        Window _window = this.getWindow();
        _window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.s_activity_my_resume_hobby_or_skill);
        initViews();
        // This overwrites the field default, so a missing extra leaves howType null.
        howType=getIntent().getStringExtra("how");
        if (howType!=null&&"0".equals(howType)) {
            headText.setText("兴趣爱好");
            titleText.setText("兴趣爱好  (多选)");
            // The adapter starts with a null list. Its items arrive through setData in
            // dispatchMessage.
            interestAdapter = new RecyclerAdapter<BasicData>(this, R.layout.c_item_company_91, null) {
                // Each bind first resets the tag and background to the unmarked state, because
                // views are recycled. Without the reset, a reused view would keep the previous
                // item's mark. It then scans the interestMap keys for this item's id, and a match
                // sets tag "1" and the marked background.
                @Override
                public void bindItem(CommonViewHolder viewHolder, BasicData item, int position) {
                    viewHolder.setText(R.id.item_91, item.getName());
                    viewHolder.setTag(R.id.item_91,"0");
                    viewHolder.setBackgroundRes(R.id.item_91,R.drawable.bg_fff_2);
                    if(interestMap!=null&&interestMap.size()>0) {
                        for(String key:interestMap.keySet()){
                            if(key.equals(item.getId())){
                                viewHolder.setTag(R.id.item_91,"1");
                                viewHolder.setBackgroundRes(R.id.item_91,R.drawable.bg_dce_1);
                            }
                        }
                    }
                    viewHolder.setOnClick(R.id.item_91, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // The view tag, not the map, decides the toggle. "0" marks the item and
                           // adds its id; any other tag unmarks it and removes the id. Tag and map
                           // stay in step because bindItem sets the tag from the map.
                           if("0".equals((String) v.getTag())){
                               v.setBackgroundResource(R.drawable.bg_dce_1);
                               v.setTag("1");
                               interestMap.put(item.getId(),item.getName());
                           }else {
                               v.setBackgroundResource(R.drawable.bg_fff_2);
                               v.setTag("0");
                               interestMap.remove(item.getId());
                           }
                        }
                    });
                }

                @Override
                public void bindFooter(CommonViewHolder viewHolder, int position) {

                }
            };
            recycleListView.setAdapter(interestAdapter);

        } else {
            headText.setText("技能特长");
            titleText.setText("技能特长  (多选)");
            skillAdapter = new RecyclerAdapter<Skill>(this, R.layout.c_item_company_91, null) {

                // Uses the same reset-then-mark scheme as the interest grid, checked against
                // skillMap.
                @Override
                public void bindItem(CommonViewHolder viewHolder, Skill item, int position) {
                    viewHolder.setText(R.id.item_91, item.getName());
                    viewHolder.setTag(R.id.item_91,"0");
                    viewHolder.setBackgroundRes(R.id.item_91,R.drawable.bg_fff_2);
                    if(skillMap!=null&&skillMap.size()>0) {
                        for(String key:skillMap.keySet()){
                            if(key.equals(item.getId())){
                                viewHolder.setTag(R.id.item_91,"1");
                                viewHolder.setBackgroundRes(R.id.item_91,R.drawable.bg_dce_1);
                            }
                        }
                    }
                    viewHolder.setOnClick(R.id.item_91, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles through the view tag as in the interest grid, which keeps
                            // skillMap in step with what is shown.
                            if("0".equals((String) v.getTag())){
                                v.setBackgroundResource(R.drawable.bg_dce_1);
                                v.setTag("1");
                                skillMap.put(item.getId(),item.getName());
                            }else {
                                v.setBackgroundResource(R.drawable.bg_fff_2);
                                v.setTag("0");
                                skillMap.remove(item.getId());
                            }
                        }
                    });
                }

                @Override
                public void bindFooter(CommonViewHolder viewHolder, int position) {

                }
            };
            recycleListView.setAdapter(skillAdapter);

        }
        // The cached response must be read before the request starts, because dispatchMessage
        // takes the grid items from it.
        basicDataResponse=PreferencesUtil.getResponse(this, "basicDataResponse");
        requestBasicData();
    }
}
