/*
 * Lets the user pick several skills from a four-column grid and returns the picks to the calling
 * screen. The skill list comes from basic data cached in preferences; if nothing is cached, it is
 * fetched from the server, and a successful reply is written back to the cache. Tapping a cell
 * toggles it in selectedSkills, and the cell's tag and background mirror that choice. The header's
 * right text packs the selection into a SkillResponse with result code 200 and closes. The back
 * image closes without setting a result.
 */
package com.prinorex.myclock.view.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Skill;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.SkillResponse;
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

/**
 * 技能
 */

public class cSkillActivity extends AbsActivity implements View.OnClickListener{

    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;

    private RecyclerView listView;

    /**
     * The footer bind is empty because the adapter is built without a footer layout.
     */
    private RecyclerAdapter<Skill> skillAdapter;

    // 所选取的skill
    private List<Skill> selectedSkills;
    // 缓存
    private BasicDataResponse cachedResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.c_activity_skill);
        initViews();
        // Created before the adapter exists, because bindItem reads it on every bind to restore
        // each cell's selected look.
        selectedSkills = new ArrayList<>();

        skillAdapter = new RecyclerAdapter<Skill>(this, R.layout.c_item_company_91, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int layoutPosition) {

            }

            @Override
            public void bindItem(CommonViewHolder holder, final Skill skill, int layoutPosition) {
                holder.setText(R.id.item_91, skill.getName());
                // Every bind first resets the cell to unselected, with tag "0" and the plain
                // background. This way a recycled view does not keep the look of a skill it showed
                // before.
                holder.setTag(R.id.item_91, "0");   // 0不选中
                holder.setBackgroundRes(R.id.item_91, R.drawable.bg_fff_2);
                // 存在选中
                if (selectedSkills != null && selectedSkills.size() > 0) {
                    for (Skill sIn : selectedSkills) {
                        if (sIn.getId().equals(skill.getId())) {
                            holder.setTag(R.id.item_91, "1");  // 1选中
                            holder.setBackgroundRes(R.id.item_91, R.drawable.bg_dce_1);
                        }
                    }
                }
                holder.setOnClick(R.id.item_91, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag set during bind tells whether this tap adds the skill or removes
                        // it. The list and the cell's look change together, so the two stay in
                        // step.
                        String flag = (String) v.getTag();
                        if ("0".equals(flag)) {
                            v.setBackgroundResource(R.drawable.bg_dce_1);   // 选中 变色
                            v.setTag("1");
                            selectedSkills.add(skill);  // 放入所选列表
                        } else {
                            v.setBackgroundResource(R.drawable.bg_fff_2);   // 取消选中
                            v.setTag("0");
                            // Removal goes through List.remove, which uses the skill's equals
                            // method.
                            selectedSkills.remove(skill);
                        }
                    }
                });
            }
        };

        listView.setAdapter(skillAdapter);
        // 加载缓存数据
        cachedResponse = PreferencesUtil.getResponse(cSkillActivity.this, "basicDataResponse");
        // With cached basic data, the grid fills at once and no request is sent.
        if (cachedResponse != null && !"".equals(cachedResponse)) {
            skillAdapter.setData(cachedResponse.getSkillList());
            // Starts with an empty selection each time the list is loaded.
            selectedSkills.clear();
        } else {
            loadSkills();
        }
    }

    private void initViews(){
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("");
        rightText = (TextView) findViewById(R.id.head_right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("");
        rightText.setOnClickListener(this);
        listView = (RecyclerView) findViewById(R.id.recycleListView);
        // Four skills per row.
        listView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    /**
     * 加载技能
     *
     */
    private void loadSkills() {
        // The progress dialog is closed in dispatchMessage when the reply arrives.
        ProgressDialogUtil.showCustomProgress(cSkillActivity.this, null);
        BasicDataRequest request = new BasicDataRequest();
        TokenRequestSender.sendVerifiedRequest(cSkillActivity.this, messageHandler, ApiUrls.getBasicDataAllUrl, request);
    }

    /**
     * dispatch
     * @param msg
     */
    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // Saves the full reply under the same key the next onCreate reads, so later visits
                // skip the request.
                PreferencesUtil.putResponse(cSkillActivity.this, "basicDataResponse", response);
                skillAdapter.setData(response.getSkillList());
                // A fresh list replaces all cells, so earlier picks are dropped and the user must
                // pick again.
                selectedSkills.clear();
            } else {
                ToastUtil.showShortToast(cSkillActivity.this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                // Back falls through to finish without calling setResult, so the caller gets
                // Activity's default cancelled result.
                break;
            case R.id.head_right_text:
                Intent intent = new Intent();
                SkillResponse response = new SkillResponse();
                response.setList(selectedSkills);
                intent.putExtra("skillResponse", response);
                // The caller receives the picked skills under "skillResponse" with result code
                // 200. An empty selection is still returned.
                setResult(200, intent);
                break;
            default:
                // Clicks on any other view return early and do not close the screen.
                return;
        }
        finish();
    }
}
