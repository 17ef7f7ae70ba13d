/*
 * Search-and-pick screen for one of three kinds of item, chosen by the intent's how extra: "0" for
 * units, "1" for majors and "2" for industries. onCreate builds the adapter for that kind. Each
 * edit of the search box then sends a name query for the same kind through TokenRequestSender, and
 * dispatchMessage fills the matching adapter from the response. Tapping a row puts the chosen item
 * into the result intent, sets result code 200 and finishes the activity.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.IndustryDetail;
import com.dordario.alarmclock.entites.ext.MajorDetail;
import com.dordario.alarmclock.entites.ext.Unit;
import com.dordario.alarmclock.entites.request.IndustryRequest;
import com.dordario.alarmclock.entites.request.MajorRequest;
import com.dordario.alarmclock.entites.request.UnitsRequest;
import com.dordario.alarmclock.entites.response.IndustryResponse;
import com.dordario.alarmclock.entites.response.MajorResponse;
import com.dordario.alarmclock.entites.response.UnitsResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;

public class sEditLayoutActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;
    private EditText searchEdit;
    private RecyclerView recyclerView;

    /**
     * Only the adapter for the current mode is ever created; the other two stay null.
     */
    private RecyclerAdapter<Unit> unitAdapter;

    private RecyclerAdapter<MajorDetail> majorAdapter;

    private RecyclerAdapter<IndustryDetail> industryAdapter;

    /**
     * Mode selector, assigned only in onCreate from the how extra. Both the adapter setup and
     * afterTextChanged switch on it.
     */
    private String how = "0";

    /**
     * Sends the name filter to the units endpoint with messageHandler as the reply target;
     * dispatchMessage picks up the UnitsResponse. loadMajors and loadIndustries follow the same
     * pattern with their own request types and endpoints.
     */
    private void loadUnits(String key) {
        UnitsRequest unitsRequest = new UnitsRequest();
        unitsRequest.setUnitName(key);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getUserUnitsUrl, unitsRequest);
    }

    private void loadMajors(String key) {
        MajorRequest majorRequest = new MajorRequest();
        majorRequest.setMajor_name(key);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getMajorByNameUrl, majorRequest);
    }

    private void loadIndustries(String key) {
        IndustryRequest industryRequest = new IndustryRequest();
        industryRequest.setIndustry_name(key);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getIndustryByNameUrl, industryRequest);
    }

    /**
     * Binds the header, search box and list, and gives the list a vertical LinearLayoutManager.
     * The list's adapter is set later in onCreate, once the mode is known.
     */
    private void initViews() {
        backImage = (ImageView) this.findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("");
        searchEdit = (EditText) this.findViewById(R.id.editview);

        recyclerView = (RecyclerView) this.findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * The three checks are independent, and each casts only to its own response type. A response
     * fills its adapter only when the server code is "200"; otherwise the server message is
     * toasted. The adapter is never null at that point, because each kind is only requested in the
     * mode that built its adapter. For example, a MajorResponse only follows loadMajors, which
     * runs only when how is "1".
     */
    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof UnitsResponse) {
            UnitsResponse compositeResponse = (UnitsResponse) msg.obj;
            if ("200".equals(compositeResponse.getServerCode())) {
                unitAdapter.setData(compositeResponse.getUnits());
            } else {
                ToastUtil.showShortToast(this, compositeResponse.getMessage());
            }
        }

        if (msg != null && msg.obj instanceof MajorResponse) {
            MajorResponse majorResponse = (MajorResponse) msg.obj;
            if ("200".equals(majorResponse.getServerCode())) {
                majorAdapter.setData(majorResponse.getDetails());
            } else {
                ToastUtil.showShortToast(this, majorResponse.getMessage());
            }
        }

        if (msg != null && msg.obj instanceof IndustryResponse) {
            IndustryResponse industryResponse = (IndustryResponse) msg.obj;
            if ("200".equals(industryResponse.getServerCode())) {
                industryAdapter.setData(industryResponse.getDetails());
            } else {
                ToastUtil.showShortToast(this, industryResponse.getMessage());
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_left_img) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.s_activity_edit_layout);
        initViews();

        // Replaces the default "0" with the extra. A null or empty extra builds no adapter.
        how = getIntent().getStringExtra("how");
        if (how != null && !"".equals(how)) {
            switch (how) {
                case "0":
                    titleText.setText("");
                    searchEdit.setHint("请输入学校名称进行选择");
                    // Each row shows a unit name. Tapping it returns that Unit under the key
                    // "unit" with result code 200 and closes the screen.
                    unitAdapter = new RecyclerAdapter<Unit>(this, R.layout.item_exlistview_son, null) {
                        @Override
                        public void bindFooter(CommonViewHolder holder, int position) {
                        }

                        @Override
                        public void bindItem(CommonViewHolder holder, final Unit unit, int position) {
                            holder.setText(R.id.son_text, unit.getUnit_name());
                            holder.setOnClick(R.id.son_text, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.putExtra("unit", unit);
                                    setResult(200, intent);
                                    finish();
                                }
                            });
                        }
                    };
                    recyclerView.setAdapter(unitAdapter);
                    // Requests units with an empty name before anything is typed. The major and
                    // industry modes send nothing until the user edits the search box.
                    loadUnits("");
                    break;
                case "1":
                    titleText.setText("");
                    searchEdit.setHint("");
                    // Major rows show the name and return the picked MajorDetail under
                    // "majorDetail".
                    majorAdapter = new RecyclerAdapter<MajorDetail>(this, R.layout.item_exlistview_son, null) {
                        @Override
                        public void bindFooter(CommonViewHolder holder, int position) {
                        }

                        @Override
                        public void bindItem(CommonViewHolder holder, final MajorDetail major, int position) {
                            holder.setText(R.id.son_text, major.getName());
                            holder.setOnClick(R.id.son_text, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.putExtra("majorDetail", major);
                                    setResult(200, intent);
                                    finish();
                                }
                            });
                        }
                    };
                    recyclerView.setAdapter(majorAdapter);
                    break;
                case "2":
                    titleText.setText("");
                    searchEdit.setHint("请输入行业名称进行选择");
                    // Industry rows show the name and return the picked IndustryDetail under
                    // "industryDetail".
                    industryAdapter = new RecyclerAdapter<IndustryDetail>(this, R.layout.item_exlistview_son, null) {
                        @Override
                        public void bindFooter(CommonViewHolder holder, int position) {

                        }

                        @Override
                        public void bindItem(CommonViewHolder holder, final IndustryDetail industry, int position) {
                            holder.setText(R.id.son_text, industry.getName());
                            holder.setOnClick(R.id.son_text, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.putExtra("industryDetail", industry);
                                    setResult(200, intent);
                                    finish();
                                }
                            });
                        }
                    };
                    recyclerView.setAdapter(industryAdapter);
                    break;
            }
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                switch (how) {
                    case "0":
                        loadUnits(editable.toString());
                        break;
                    case "1":
                        loadMajors(editable.toString());
                        break;
                    case "2":
                        loadIndustries(editable.toString());
                        break;
                }
            }
        });
    }
}
