/*
 * Shows a company's paged list of work records and lets it change or delete them one at a time or
 * in a batch. loadPage, sendResumeStatus and deleteWorkRecords each send a request through
 * TokenRequestSender, and every reply comes back to messageHandler, which sorts replies by the
 * type of msg.obj. A list reply fills the adapter page by page and also collects the records into
 * loadedRecords. A status reply or deletion reply reloads page 1. Batch mode is kept in the tags
 * of headRightText and leftSelectLayout. The selection lives in selectedResumes, keyed by adapter
 * position, and the bottom bar buttons read it to build their requests.
 */
package com.prinorex.myclock.view.company.appbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.ext.WorkRecord;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.request.WorkRecordRequest;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.dordario.alarmclock.entites.response.ShareRecordResponse;
import com.dordario.alarmclock.entites.response.WorkRecordResponse;
import com.dordario.alarmclock.entites.util.WorkRecordPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.AppUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.ChoicePopup;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.ui.PayMoneyActivity;
import com.prinorex.myclock.view.company.activity.cResumeDataActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment and its row, footer and popup listeners all run on the main thread and share the
 * fields below. onAttach must set context before onCreateView runs, because the views, the adapter
 * and the receiver registration all use it.
 */
public class ResumeListFragment extends Fragment implements View.OnClickListener {

    /**
     * Parent view that the settlement ChoicePopup is shown over, centred.
     */
    private RelativeLayout rootLayout;

    private Context context;

    /**
     * Its text decides which way the batch toggle goes: "批量处理" enters batch mode and any other
     * text leaves it. Its Boolean tag is the batch-mode flag that bindItem reads.
     */
    private TextView headRightText;
    /**
     * Bottom bar holding the refuse, interview and employ buttons. It is visible only while batch
     * mode is on.
     */
    private LinearLayout bottomBarLayout;
    /**
     * Its Boolean tag is the select-all flag. The list reply reads it to decide whether newly
     * arrived pages are selected.
     */
    private LinearLayout leftSelectLayout;
    private ImageView allSelectImage;
    private TextView refuseText;
    private TextView interviewText;
    private TextView employText;

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RecyclerAdapter<WorkRecord> resumeAdapter;

    /**
     * Paging state from the latest list reply. It stays null until the first successful reply that
     * carries a page, and the footer and the batch toggles test that.
     */
    private WorkRecordPageView workRecordPageView;
    /**
     * Shown when a list reply leaves the adapter empty or carries no page.
     */
    private ImageView emptyImage;

    /**
     * Selected "09" rows, keyed by adapter position. In each stored Resume the status field holds
     * the work record id rather than a status, because the refuse button sends these values as ids
     * to delete.
     */
    private Map<Integer, Resume> selectedResumes = new ArrayMap<>();

    // Records of every page loaded since the last page 1, in list order.
    private List<WorkRecord> loadedRecords = new ArrayList<>();

    // Set while a next-page request from the footer waits for its reply.
    private boolean nextPageLoading;

    /**
     * new Handler() binds to the looper of the thread that builds the fragment, so replies are
     * handled there and may touch views directly.
     */
    private Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Every reply, of any kind, closes the progress dialog, stops the refresh spinner and
            // re-arms the footer. This happens before the reply is looked at, so a failed request
            // never leaves the UI stuck in a loading state.
            ProgressDialogUtil.dismissProgress();
            swipeRefresh.setRefreshing(false);
            nextPageLoading = false;
            switch (msg.what) {
                case 291://网络异常
                    ToastUtil.showShortToast(context, "网络异常,请稍后重试");
                    break;

                case 294://服务异常
                    ToastUtil.showShortToast(context, "服务数据异常");
                    break;

                // Codes 292 and 293 show a String payload as a long toast. Setting obj to null on
                // both branches keeps the type checks below from acting on this message.
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(context, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;

                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(context, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                default:
                    break;
            }

            // The list reply. Because setData replaces and addData appends, the page number
            // decides whether the list restarts or grows.
            if (msg != null && msg.obj instanceof ShareRecordResponse) {
                ShareRecordResponse response = (ShareRecordResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    workRecordPageView = response.getWorkRecordPageView();
                    if (workRecordPageView != null) {
                        // Page 1 also clears loadedRecords, so indexes into it stay equal to
                        // adapter positions. For example, after pages 1 and 2 of ten rows each,
                        // the record at adapter position 13 is loadedRecords.get(13).
                        if (workRecordPageView.getPageNow() == 1) {
                            loadedRecords.clear();
                            resumeAdapter.setData(workRecordPageView.getRecords());
                        } else {
                            resumeAdapter.addData(workRecordPageView.getRecords());
                        }
                        emptyImage.setVisibility(resumeAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        // loaded is the size before this page is added, so selectLoaded touches
                        // only the new rows. For example, with 10 rows already held and a page of
                        // 10 arriving, positions 10 to 19 are selected.
                        int loaded = loadedRecords.size();
                        if (workRecordPageView.getRecords() != null) {
                            loadedRecords.addAll(workRecordPageView.getRecords());
                        }
                        if ((Boolean) leftSelectLayout.getTag()) {
                            selectLoaded(loaded);
                        }
                    } else {
                        // A successful reply with no page empties both the adapter and
                        // loadedRecords.
                        loadedRecords.clear();
                        resumeAdapter.setData(null);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
            }
            // A status-change reply. On success, batch mode and select-all are reset in the same
            // way as tapping the batch toggle off. The selection is then dropped, because
            // positions may map to other records once page 1 is reloaded.
            if (msg != null && msg.obj instanceof ResumeResponse) {
                ResumeResponse response = (ResumeResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    headRightText.setText("批量处理");
                    headRightText.setTag(false);
                    bottomBarLayout.setVisibility(View.GONE);
                    leftSelectLayout.setTag(false);
                    allSelectImage.setImageResource(R.mipmap.a124);
                    selectedResumes.clear();

                    swipeRefresh.setRefreshing(true);
                    loadPage(1);
                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
            }
            // A successful deletion clears the selection and reloads page 1. Batch mode is left
            // as it is.
            if (msg != null && msg.obj instanceof WorkRecordResponse) {
                WorkRecordResponse response = (WorkRecordResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    selectedResumes.clear();

                    swipeRefresh.setRefreshing(true);
                    loadPage(1);

                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
            }
        }
    };

    // 收到状态为"09"的广播时刷新列表
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "point_shenqing" action is acted on. Intents with no action are ignored.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "point_shenqing":
                    String status = intent.getStringExtra("status");
                    if (status != null && "09".equals(status)) {
                        swipeRefresh.setRefreshing(true);
                        loadPage(1);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are found before the adapter is built, because the adapter's bind methods read
        // headRightText, swipeRefresh and emptyImage.
        View rootView = inflater.inflate(R.layout.fragment_c_two, null);
        initViews(rootView);
        initToolbar(rootView);

        // Built with null data. Rows appear only after the first list reply, which onResume
        // requests.
        resumeAdapter = new RecyclerAdapter<WorkRecord>(context, R.layout.c_item_labor_list, R.layout.paging_listview_footview, null) {

            @Override
            public void bindFooter(CommonViewHolder viewHolder, int position) {
                // Hidden until a page reply has set workRecordPageView. While position is below
                // the total row count, binding the footer requests page getPageNow()+1 unless a
                // request is still waiting for its reply. For example, with 25 rows and the footer
                // at position 10, page 2 is requested.
                if (workRecordPageView != null && workRecordPageView.getRowCount() > position) {
                    viewHolder.setVisible(R.id.footview, true);
                    if (!nextPageLoading) {
                        nextPageLoading = true;
                        loadPage(workRecordPageView.getPageNow() + 1);
                    }
                } else {
                    viewHolder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(final CommonViewHolder holder, final WorkRecord workRecord, final int position) {
                // Rows with a null status or a status other than "09", "10", "11" or "12" are left
                // as the reused holder last showed them. Only the four listed statuses run
                // bindCommonItem.
                if (workRecord.getStatus() != null) {
                    switch (workRecord.getStatus()) {
                        case "09":
                            bindCommonItem(holder, workRecord, position);

                            holder.setText(R.id.item_status, "已录用");
                            // In batch mode the checkbox shows whether the row is in
                            // selectedResumes, so a row keeps its state when it is bound again.
                            // The tag is cast to Boolean, so it must be set before the first bind.
                            if ((Boolean) headRightText.getTag()) {
                                holder.setVisible(R.id.choose_img, true);
                                // A row counts as selected only if it has a map entry at its
                                // current position. Select-all and batch exits therefore act only
                                // through selectedResumes, not through any per-row state.
                                holder.setImageRes(R.id.choose_img, selectedResumes.get(position) != null ? R.mipmap.a123 : R.mipmap.a124);

                                holder.setOnClick(R.id.choose_img, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Clicking toggles the same map entry that drives the
                                        // icon, so the icon and the selection change together.
                                        // Only "09" rows can be added, which is why the bottom bar
                                        // acts on "09" rows only.
                                        if (selectedResumes.get(position) == null) {
                                            holder.setImageRes(R.id.choose_img, R.mipmap.a123);
                                            Resume resume1 = new Resume();
                                            resume1.setJob_id(workRecord.getJob_id());
                                            resume1.setUser_id(workRecord.getUser_id());
                                            resume1.setCompany_resume_id(workRecord.getCompany_resume_id());
                                            // The record id is stored in the status field,
                                            // matching selectLoaded, so the refuse button can read
                                            // ids from any selected entry.
                                            resume1.setStatus(workRecord.getId());
                                            selectedResumes.put(position, resume1);
                                        } else {
                                            holder.setImageRes(R.id.choose_img, R.mipmap.a124);
                                            selectedResumes.remove(position);
                                        }
                                    }
                                });
                            } else {
                                // Outside batch mode, an "09" row offers two actions in place of
                                // the checkbox. bindCommonItem hid both buttons, so only this
                                // branch shows them.
                                holder.setVisible(R.id.one_text, true);
                                holder.setText(R.id.one_text, "工作未完成");
                                holder.setTextColorRes(R.id.one_text, R.color.white);
                                holder.setBackgroundRes(R.id.one_text, R.drawable.bg_3377ff_2);
                                holder.setOnClick(R.id.one_text, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A single-row request. Unlike batch entries, this Resume
                                        // carries no record id in its status field, and the new
                                        // status "12" travels on the request itself.
                                        List<Resume> resumes = new ArrayList<>();
                                        Resume tempResume = new Resume();
                                        tempResume.setJob_id(workRecord.getJob_id());
                                        tempResume.setUser_id(workRecord.getUser_id());
                                        tempResume.setCompany_resume_id(workRecord.getCompany_resume_id());
                                        resumes.add(tempResume);

                                        sendResumeStatus("12", resumes);
                                    }
                                });

                                holder.setVisible(R.id.two_text, true);
                                holder.setText(R.id.two_text, "结账");
                                holder.setTextColorRes(R.id.two_text, R.color.Cff3377ff);
                                holder.setBackgroundRes(R.id.two_text, R.drawable.bg_fff_5);
                                holder.setOnClick(R.id.two_text, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each tap builds a new ChoicePopup. The tag of the view
                                        // clicked inside it picks the settlement way: "0" keeps
                                        // the popup open with a prompt, "1" opens payment, and "2"
                                        // records an offline settlement.
                                        final ChoicePopup choicePopup = new ChoicePopup(context);
                                        choicePopup.showApplyMoneyPopup(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                switch ((String) v.getTag()) {
                                                    case "0":
                                                        ToastUtil.showShortToast(context, "请选择结算方式");
                                                        break;
                                                    // Online settlement hands the record's ids to
                                                    // PayMoneyActivity with "how" set to "0". When the
                                                    // user comes back, onResume reloads page 1.
                                                    case "1":
                                                        Resume resume1 = new Resume();
                                                        resume1.setJob_id(workRecord.getJob_id());
                                                        resume1.setUser_id(workRecord.getUser_id());
                                                        resume1.setCompany_resume_id(workRecord.getCompany_resume_id());
                                                        choicePopup.dismiss();
                                                        Intent intent = new Intent(context, PayMoneyActivity.class);
                                                        intent.putExtra("how", "0");
                                                        intent.putExtra("resume", resume1);
                                                        startActivity(intent);
                                                        break;
                                                    case "2":
                                                        //线下结算
                                                        List<Resume> resumes = new ArrayList<>();
                                                        Resume tempResume = new Resume();
                                                        tempResume.setJob_id(workRecord.getJob_id());
                                                        tempResume.setUser_id(workRecord.getUser_id());
                                                        tempResume.setCompany_resume_id(workRecord.getCompany_resume_id());
                                                        resumes.add(tempResume);
                                                        sendResumeStatus("10", resumes);
                                                        choicePopup.dismiss();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        });
                                        // The window is dimmed to 0.4 alpha while the popup is
                                        // open. The dismiss listener restores full alpha,
                                        // whichever option closed it.
                                        choicePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
                                        AppUtil.setBackgroundAlpha(0.4f, getActivity());
                                        choicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                AppUtil.setBackgroundAlpha(1f, getActivity());
                                            }
                                        });
                                    }
                                });
                            }
                            break;
                        // Rows with status "10", "11" and "12" get no action buttons. Instead, a
                        // long press asks for confirmation and then deletes that single record by
                        // id.
                        case "10":// 线下已结账
                            bindCommonItem(holder, workRecord, position);

                            holder.setText(R.id.item_status, "线下已结账");
                            // Returning true consumes the long press, so releasing it does not
                            // also fire the item_view click that opens the detail page.
                            holder.setOnLongClick(R.id.item_view, new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Each long press builds a new dialog. Only the confirm click
                                    // sends the deletion, and the dialog is closed right after the
                                    // request is queued.
                                    final ShareDialog shareDialog = new ShareDialog(context, getActivity().getWindowManager());
                                    shareDialog.showPromptDialog("是否要删除此条用工记录", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> id = new ArrayList<>();
                                            id.add(workRecord.getId());
                                            deleteWorkRecords(id);
                                            shareDialog.dismiss();
                                        }
                                    });
                                    return true;
                                }
                            });

                            break;
                        case "11":// 线上已结账
                            bindCommonItem(holder, workRecord, position);

                            holder.setText(R.id.item_status, "线上已结账");
                            holder.setOnLongClick(R.id.item_view, new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    final ShareDialog shareDialog = new ShareDialog(context, getActivity().getWindowManager());
                                    shareDialog.showPromptDialog("是否要删除此条用工记录", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> id = new ArrayList<>();
                                            id.add(workRecord.getId());
                                            deleteWorkRecords(id);
                                            shareDialog.dismiss();
                                        }
                                    });
                                    return true;
                                }
                            });

                            break;
                        case "12":
                            bindCommonItem(holder, workRecord, position);

                            holder.setText(R.id.item_status, "工作未完成");
                            holder.setOnLongClick(R.id.item_view, new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    final ShareDialog shareDialog = new ShareDialog(context, getActivity().getWindowManager());
                                    shareDialog.showPromptDialog("是否要删除此条用工记录", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> id = new ArrayList<>();
                                            id.add(workRecord.getId());
                                            deleteWorkRecords(id);
                                            shareDialog.dismiss();
                                        }
                                    });
                                    return true;
                                }
                            });

                            break;
                        default:

                            break;
                    }
                }
            }

            // Shared binding for all four statuses. Because holders are reused, it resets the
            // three optional views to hidden, so a row bound as "09" in batch mode does not pass
            // its checkbox on to a "10" row.
            private void bindCommonItem(CommonViewHolder holder, final WorkRecord workRecord, final int position) {
                holder.setVisible(R.id.choose_img, false);
                holder.setVisible(R.id.one_text, false);
                holder.setVisible(R.id.two_text, false);

                // (int)(Math.random() * 4) yields 0 to 3, chosen again on every bind, so a
                // row's background can change each time it is rebound.
                switch ((int) (Math.random() * 4)) {
                    case 0:
                        holder.setBackgroundRes(R.id.item_view, R.mipmap.a201);
                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.item_view, R.mipmap.a202);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.item_view, R.mipmap.a203);
                        break;
                    case 3:
                        holder.setBackgroundRes(R.id.item_view, R.mipmap.a204);
                        break;
                    default:
                        break;
                }

                holder.setText(R.id.item_job_name, workRecord.getJob_name());
                holder.setText(R.id.item_people_name, workRecord.getReal_name());

                // Names longer than six characters keep their first five and gain "...". For
                // example, a seven-character name becomes five characters plus "...", while a name
                // of exactly six is shown whole. A null value is joined into the text as "null".
                String unitName = workRecord.getUnit_name();
                if (workRecord.getUnit_name() != null) {
                    if (workRecord.getUnit_name().length() > 6) {
                        unitName = workRecord.getUnit_name().substring(0, 5) + "...";
                    }
                }
                String major = workRecord.getMajor();
                if (workRecord.getMajor() != null && workRecord.getMajor().length() > 6) {
                    major = workRecord.getMajor().substring(0, 5) + "...";
                }
                holder.setText(R.id.item_message, workRecord.getAge() + " | " + unitName + " | " + major);

                // The detail page gets the record's real status, unlike batch selections, where
                // the status field holds the id.
                holder.setOnClick(R.id.item_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, cResumeDataActivity.class);

                        Resume resume = new Resume();
                        resume.setJob_id(workRecord.getJob_id());
                        resume.setUser_id(workRecord.getUser_id());
                        resume.setStatus(workRecord.getStatus());
                        resume.setCompany_resume_id(workRecord.getCompany_resume_id());

                        intent.putExtra("resume", resume);
                        startActivity(intent);
                    }
                });

            }

        };
        // swipeRefresh and the receiver below are wired after the adapter is set, because both can
        // trigger loadPage, whose reply calls resumeAdapter.
        recyclerView.setAdapter(resumeAdapter);

        // A pull-to-refresh always restarts from page 1. The spinner stops when any reply reaches
        // messageHandler.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadPage(1);
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("point_shenqing");
        // The anonymous receiver holds a reference to this fragment. onDestroy() unregisters it from the
        // same context, and the two must stay paired.
        context.registerReceiver(statusReceiver, intentFilter);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's lifetime. Toasts, preferences, requests and the receiver all use
        // this context, not getActivity().
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 each time the fragment resumes, including after returning from the detail
        // or payment screen. The spinner is shown until the reply arrives.
        swipeRefresh.setRefreshing(true);
        loadPage(1);
    }

    @Override
    public void onDestroy() {
        // Uses the same context the receiver was registered with in onCreateView.
        context.unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    private void initViews(View rootView) {

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.father);

        headRightText = (TextView) rootView.findViewById(R.id.head_right_text);
        headRightText.setOnClickListener(this);
        // Both tags start as false here. This must happen before any bind or list reply, because
        // those casts to Boolean assume a value is set.
        headRightText.setTag(false);

        bottomBarLayout = (LinearLayout) rootView.findViewById(R.id.buttom_scroll);

        leftSelectLayout = (LinearLayout) rootView.findViewById(R.id.left_layout);
        leftSelectLayout.setOnClickListener(this);
        leftSelectLayout.setTag(false);
        allSelectImage = (ImageView) rootView.findViewById(R.id.all_select);
        refuseText = (TextView) rootView.findViewById(R.id.refuse);
        refuseText.setOnClickListener(this);
        interviewText = (TextView) rootView.findViewById(R.id.interview);
        interviewText.setOnClickListener(this);
        employText = (TextView) rootView.findViewById(R.id.employ);
        employText.setOnClickListener(this);

        swipeRefresh = rootView.findViewById(R.id.swipe);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleListView);
        // A vertical list. Each row is one WorkRecord, and the adapter adds a footer row that
        // drives paging.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        emptyImage = rootView.findViewById(R.id.kong);
    }

    /**
     * Selects the loaded "09" rows from position from on, as select-all does, also those not
     * bound yet. The record id goes into the status field: the refuse button reads these values
     * back as the ids of the work records to delete.
     */
    private void selectLoaded(int from) {
        // Indexes into loadedRecords equal adapter positions, because page 1 clears the list and
        // later pages are appended in the same order as addData. Existing entries at the same
        // position are overwritten.
        for (int i = from; i < loadedRecords.size(); i++) {
            WorkRecord record = loadedRecords.get(i);
            if ("09".equals(record.getStatus())) {
                Resume resume = new Resume();
                resume.setJob_id(record.getJob_id());
                resume.setUser_id(record.getUser_id());
                resume.setCompany_resume_id(record.getCompany_resume_id());
                resume.setStatus(record.getId());
                selectedResumes.put(i, resume);
            }
        }
    }

    private void loadPage(int pageNow) {
        // Company id and "bos" are read from preferences on every call. Each page holds 10 rows,
        // and the footer asks for the next page number from the last reply.
        WorkRecordRequest workRecordRequest = new WorkRecordRequest();
        workRecordRequest.setCompany_id(PreferencesUtil.getString(context, "id"));
        workRecordRequest.setBos(PreferencesUtil.getString(context, "bos"));
        workRecordRequest.setPageNow(pageNow);
        workRecordRequest.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, messageHandler, ApiUrls.getWorkRecordListUrl, workRecordRequest);
    }

    private void sendResumeStatus(String status, List<Resume> resumes) {
        // The progress dialog is shown before sending. messageHandler dismisses it when any reply
        // arrives.
        ProgressDialogUtil.showCustomProgress(context, null);
        ResumeRequest resumeRequest = new ResumeRequest();
        resumeRequest.setCompany_id(PreferencesUtil.getString(context, "id"));
        // The new status applies to every Resume in the list. Batch callers pass Resumes whose
        // status field holds the record id, while single-row callers leave that field unset.
        resumeRequest.setStatus(status);
        resumeRequest.setUser_ids(resumes);
        TokenRequestSender.sendVerifiedRequest(context, messageHandler, ApiUrls.editResumeStatusByCompanyUrl, resumeRequest);
    }

    private void deleteWorkRecords(List<String> ids) {
        ProgressDialogUtil.showCustomProgress(context, null);
        WorkRecordRequest request = new WorkRecordRequest();
        request.setCompany_id(PreferencesUtil.getString(context, "id"));
        request.setBos(PreferencesUtil.getString(context, "bos"));
        // Accepts one id from a long press or many from the refuse button. On success, the reply
        // handler clears the selection and reloads page 1.
        request.setWorkRecord_idList(ids);
        TokenRequestSender.sendVerifiedRequest(context, messageHandler, ApiUrls.delWorkRecordUrl, request);
    }

    /**
     * 初始化折叠标题栏
     */
    private void initToolbar(View rootView) {
        // Sets up the collapsing header. A view is sized to the status bar, the toolbar's minimum
        // height is set from the title, and the title background is shown only once the bar is
        // fully collapsed.
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);

        //设置用来占位状态栏的view的高度
        View titleHolderView = rootView.findViewById(R.id.textdemo_titleholderview);
        // The status bar height comes from the activity, so this runs only while the fragment is
        // attached, as it is in onCreateView.
        ViewGroup.LayoutParams lp = titleHolderView.getLayoutParams();
        lp.height = ScreenUtil.getStatusBarHeight(this.getActivity());
        titleHolderView.setLayoutParams(lp);

        final LinearLayout titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the minimum height is set once,
                // from the title's first measured height.
                titleLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                collapsingToolbar.setMinimumHeight(titleLayout.getMeasuredHeight());//设置最小高度
            }
        });

        AppBarLayout mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar_layout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // Alpha is 255 only in the COLLAPSED state. Both EXPANDED and any in-between state
                // make the title background transparent.
                if (state == AppBarState.EXPANDED) {
                    titleLayout.getBackground().setAlpha(0);
                } else if (state == AppBarState.COLLAPSED) {
                    titleLayout.getBackground().setAlpha(255);
                } else {
                    titleLayout.getBackground().setAlpha(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the batch toggle, select-all and the three bottom bar buttons. Each bar button
        // needs a non-empty selection and otherwise shows a prompt.
        switch (v.getId()) {
            case R.id.head_right_text:
                // Entering batch mode always starts with select-all off and an empty selection.
                // Leaving it only hides the bar and changes the text and tag.
                if ("批量处理".equals(headRightText.getText().toString())) {
                    headRightText.setText("取消");
                    headRightText.setTag(true);
                    allSelectImage.setImageResource(R.mipmap.a124);
                    leftSelectLayout.setTag(false);
                    selectedResumes.clear();

                    bottomBarLayout.setVisibility(View.VISIBLE);
                    // With no page reply yet, the adapter is given null data instead of being
                    // notified. In both branches, every bound row is rebound and reads the new
                    // batch tag.
                    if (workRecordPageView == null) {
                        // Rebinding makes every row run bindItem again and pick up the
                        // new mode.
                        resumeAdapter.setData(null);
                    } else {
                        resumeAdapter.notifyDataSetChanged();
                    }
                } else {
                    headRightText.setText("批量处理");
                    headRightText.setTag(false);

                    bottomBarLayout.setVisibility(View.GONE);
                    if (workRecordPageView == null) {
                        resumeAdapter.setData(null);
                    } else {
                        resumeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.left_layout:
                // Select-all clears the map in both directions and rebinds. Turned on, it first
                // selects every loaded "09" row, also those not bound yet; pages loaded while it is
                // on are selected as they arrive.
                if ((Boolean) leftSelectLayout.getTag()) {
                    leftSelectLayout.setTag(false);
                    allSelectImage.setImageResource(R.mipmap.a124);
                    selectedResumes.clear();

                    if (workRecordPageView == null) {
                        resumeAdapter.setData(null);
                    } else {
                        resumeAdapter.notifyDataSetChanged();
                    }
                } else {
                    leftSelectLayout.setTag(true);
                    allSelectImage.setImageResource(R.mipmap.a123);
                    selectedResumes.clear();
                    selectLoaded(0);

                    if (workRecordPageView == null) {
                        resumeAdapter.setData(null);
                    } else {
                        resumeAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.refuse:
                // Each selected entry's status field holds a work record id, set at selection
                // time, so these values are sent as the ids to delete.
                if (selectedResumes.size() > 0) {
                    List<String> ids = new ArrayList<>();
                    for (Integer key : selectedResumes.keySet()) {
                        ids.add(selectedResumes.get(key).getStatus());
                    }
                    deleteWorkRecords(ids);
                } else {
                    ToastUtil.showShortToast(context, "请选择简历!");
                }
                break;
            case R.id.interview:
                if (selectedResumes.size() > 0) {
                    List<Resume> resumes = new ArrayList<>();
                    for (Integer key : selectedResumes.keySet()) {
                        resumes.add(selectedResumes.get(key));
                    }
                    // Sends the selected entries with status "12", the same status the single-row
                    // "工作未完成" button sends.
                    sendResumeStatus("12", resumes);
                } else {
                    ToastUtil.showShortToast(context, "请选择简历!");
                }
                break;
            case R.id.employ:
                if (selectedResumes.size() > 0) {
                    List<Resume> resumes = new ArrayList<>();
                    for (Integer key : selectedResumes.keySet()) {
                        resumes.add(selectedResumes.get(key));
                    }
                    // Sends the selected entries with status "10", the same status as the
                    // single-row offline settlement in the popup.
                    sendResumeStatus("10", resumes);
                } else {
                    ToastUtil.showShortToast(context, "请选择简历!");
                }
                break;
            default:
                break;
        }
    }

}
