/*
 * Shows a paged, pull-to-refresh list of help orders in one of two modes taken from the launching
 * intent, and lets the user confirm receipt or pickup of an order. onResume and the refresh and
 * load-more listeners all call loadHelpReleases. Its response arrives in onMessage, which merges
 * the page into the PagingHelper and passes the helper's records to the adapter. The two button
 * listeners given to the adapter store the tapped row in selectedItem, then show a code dialog,
 * start the QR scanner or call confirmReceipt. A scan result comes back through onActivityResult,
 * and a successful confirmation reloads page 1.
 */
package com.prinorex.myclock.ui.activity;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.dordario.alarmclock.entites.request.ConfirmReceiptRequest;
import com.dordario.alarmclock.entites.request.HelpReleaseRequest;
import com.dordario.alarmclock.entites.response.ConfirmReceiptResponse;
import com.dordario.alarmclock.entites.response.HelpReleaseResponse;
import com.dordario.alarmclock.entites.util.HelpReleasePageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.adapter.HelpReleaseAdapter;
import com.prinorex.myclock.util.app.CartDialog;
import com.prinorex.myclock.util.app.HelpReleaseItem;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingHelper;
import com.prinorex.myclock.util.app.widget.PagingListView;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * 订单列表（我的 / 她的）
 */

public class HelpListActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Every branch in this class tests only for 1 or 2, so any other value leaves the buttons, row
     * clicks and list loading without effect.
     */
    private int mode;

    private LinearLayout headLayout;
    private ImageView leftImage;
    private TextView titleText;

    private PagingListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the accumulated records, the current page and the row count across loads; the adapter
     * is always given the helper's records, never the raw page.
     */
    private PagingHelper pagingHelper;
    private HelpReleaseAdapter adapter; //订单列表适配器

    /**
     * Row last tapped on either adapter button; the code dialog's watcher and onActivityResult
     * read it later, so it must stay set until the code entry or scan finishes.
     */
    private HelpReleaseItem selectedItem;

    private LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_help_list);
        initViews();  //初始化控件

        // Mode is read from the extra named "1" and falls back to 0 when that extra is absent.
        mode = getIntent().getIntExtra("1",0);
        if(mode == 1){
            titleText.setText("");
        }else if(mode == 2){
            titleText.setText("");
        }

        // The adapter starts with no data. The first listener handles the QR/scan button and the
        // second the state-dependent action button; both take the row's HelpReleaseItem from the
        // clicked view's tag.
        adapter = new HelpReleaseAdapter(this, mode, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = (HelpReleaseItem) v.getTag();
                if(mode == 1){  //我的
                    CartDialog cartDialog = new CartDialog(HelpListActivity.this, getWindowManager());
                    cartDialog.showQrCode(selectedItem.getQrCode());
                }else if(mode == 2){  //她的
                    // Without camera permission this tap only requests it with request code 1 and
                    // does not open the scanner.
                    if(ContextCompat.checkSelfPermission(HelpListActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){  //检查拍照权限是否打开
                        ActivityCompat.requestPermissions(HelpListActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    }else {
                        Intent intent = new Intent(HelpListActivity.this, CaptureActivity.class);
                        // Scanner is set to vibrate but not beep, and to hide the bottom bar,
                        // album and flashlight; its result returns to onActivityResult under
                        // request code 101.
                        ZxingConfig config = new ZxingConfig();
                        config.setShowbottomLayout(false);
                        config.setPlayBeep(false);
                        config.setShake(true);
                        config.setShowAlbum(false);
                        config.setShowFlashLight(false);
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, 101);
                    }

                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = (HelpReleaseItem) v.getTag();
                if(mode == 1){ //我的
                    // State strings are matched exactly; a state other than "0", "1" or "2"
                    // matches no case and the tap does nothing.
                    switch (selectedItem.getState()){
                        case "0":
                            confirmReceipt(selectedItem, ApiUrls.HELP_MY_CONFIRM);
                            break;
                        case "1":
                            CartDialog cartDialog = new CartDialog(HelpListActivity.this, getWindowManager());
                            cartDialog.showCode(selectedItem.getQrCode());
                            break;
                        case "2":
                            ToastUtil.showShortToast(HelpListActivity.this, "");
                            break;
                    }
                }else if(mode == 2){ //她的
                    switch (selectedItem.getState()){
                        case "0":
                            confirmReceipt(selectedItem, ApiUrls.HELP_SHE_CONFIRM);
                            break;
                        case "1":
                            final CartDialog dialog = new CartDialog(HelpListActivity.this, getWindowManager());
                            // The watcher runs on every edit of the code field and acts only when
                            // the text length is exactly four.
                            dialog.showCodeInput().addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // At four characters the dialog closes, and the typed code
                                    // replaces the item's QR code before being sent to
                                    // HELP_CONFIRM_CODE; typing 1, 2, 3, 4 sends "1234".
                                    if (s.length() == 4) {  // 如果输入满四位, 那么确认取货
                                        dialog.dismiss();
                                        selectedItem.setQrCode(s.toString());
                                        confirmReceipt(selectedItem, ApiUrls.HELP_CONFIRM_CODE);  // 选输入码取货方式
                                    }
                                }
                            });
                            break;
                        case "2":
                            confirmReceipt(selectedItem, ApiUrls.HELP_SHE_CONFIRM);
                            break;
                    }
                }
            }
        });
        listView.setAdapter(adapter);
        // PagingHelper is bound to the same list view after the adapter is set; the load-more
        // listener and onMessage depend on it.
        pagingHelper = new PagingHelper(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mode == 1) {  //我的
                    Intent intent = new Intent(HelpListActivity.this, HelpMyOrderActivity.class);
                    // The clicked item is cast to HelpRelease and passed whole as the "data" extra
                    // to the detail screen that matches the mode.
                    intent.putExtra("data",(HelpRelease) parent.getAdapter().getItem(position));
                    startActivity(intent);
                }else if(mode == 2){  //她的
                    Intent intent = new Intent(HelpListActivity.this, HelpSheOrderActivity.class);
                    intent.putExtra("data",(HelpRelease) parent.getAdapter().getItem(position));
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always asks for page 1, which makes onMessage drop the records
                // already held.
                loadHelpReleases(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more requests the page after the last one stored; after pages 1 and 2 it
                // asks for page 3.
                loadHelpReleases(pagingHelper.getPageNow() + 1);
            }
        });

    }


    @Override
    public void onMessage(Message msg) {
        // List responses and confirmation responses both arrive here; a null message or any other
        // object only closes the progress dialog.
        if(msg != null && msg.obj instanceof HelpReleaseResponse){ //状态返回时
            ProgressDialogUtil.dismissProgress();
            refreshLayout.setRefreshing(false);
            HelpReleaseResponse response = (HelpReleaseResponse) msg.obj;
            if("200".equals(response.getServerCode())){ //状态判断
                HelpReleasePageView helpReleasePageView = response.getHelpReleasePageView();
                // A successful response with no page view is shown as empty: the empty layout
                // replaces the list.
                if(helpReleasePageView == null){
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else {
                    // The long row count is narrowed to int with Long.intValue before it is stored
                    // in the helper.
                    pagingHelper.setRowCount(new Long(helpReleasePageView.getRowCount()).intValue());
                    pagingHelper.setPageNow(helpReleasePageView.getPageNow());
                    // Page 1 marks a fresh load, so held records are cleared before the new ones
                    // are appended; later pages are appended to what is already held.
                    if (helpReleasePageView.getPageNow() == 1) pagingHelper.clear();
                    pagingHelper.addRecords(helpReleasePageView.getRecords());
                    adapter.setData(pagingHelper.getRecords());
                    // Visibility follows the merged record list rather than this page alone.
                    emptyLayout.setVisibility(pagingHelper.getRecords().isEmpty() ? View.VISIBLE : View.GONE);
                    refreshLayout.setVisibility(pagingHelper.getRecords().isEmpty() ? View.GONE : View.VISIBLE);
                }
            }else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }else if(msg != null && msg.obj instanceof ConfirmReceiptResponse){
            ConfirmReceiptResponse response = (ConfirmReceiptResponse) msg.obj;
            // On success the progress dialog stays open; the page-1 reload that follows closes it
            // in the list branch.
            if("200".equals(response.getServerCode())){ //状态判断
                loadHelpReleases(1);
            }else {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }else {
            ProgressDialogUtil.dismissProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 101){  //二维码
            if(resultCode == RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    // The scanned text replaces the selected item's QR code and is sent as a code
                    // confirmation; a cancelled scan or null data sends nothing.
                    selectedItem.setQrCode(content);
                    confirmReceipt(selectedItem, ApiUrls.HELP_CONFIRM_CODE);  // 二维码取货方式
                }
            }
        }
    }

    /**
     * 获取订单列表
     */
    private void loadHelpReleases(int page) {
        // Page size is fixed at 10 and the user id comes from preferences key "id". Mode picks the
        // endpoint, and any mode other than 1 or 2 sends nothing.
        HelpReleaseRequest request = new HelpReleaseRequest();
        String sesstion = PreferencesUtil.getString(this, "id");
        request.setId(sesstion);
        request.setPageNow(page);
        request.setPageSize(10);
        if(mode == 1) {
            TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.HELP_MY_LIST, request); //我的
        }else if(mode == 2){
            TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.HELP_SHE_LIST, request); //她的
        }
    }

    /**
     * 签收/取货
     */
    private void confirmReceipt(HelpReleaseItem selectedItem, String helpGet) {
        // Progress is shown before sending; onMessage closes it on failure, or after the reload
        // that follows a success.
        ProgressDialogUtil.showCustomProgress(this,null);
        ConfirmReceiptRequest request = new ConfirmReceiptRequest();
        // Sends the item's current QR code, which the code-entry and scan paths overwrite just
        // before calling here.
        request.setQr_code(selectedItem.getQrCode());
        request.setHelp_release_id(selectedItem.getHelpReleaseId());
        request.setReceive_order_id(selectedItem.getReceiveOrderId());
        TokenRequestSender.sendVerifiedRequest(this, handler, helpGet, request);
    }

    /**
     * 获取控件
     */
    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The shared header layout is inflated separately and added to the head container; its
        // back image is wired to this activity's onClick.
        final View ex = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        leftImage = (ImageView) ex.findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        titleText = (TextView) ex.findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("");
        headLayout.addView(ex);

        listView = (PagingListView) findViewById(R.id.help_listview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.no_data_linear);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen shows progress and reloads page 1, so the list is fetched
        // again after coming back from a detail screen.
        ProgressDialogUtil.showCustomProgress(this,null);
        loadHelpReleases(1);
    }

    @Override
    public void onClick(View v) {
        // 获取系统震动服务, 震动80毫秒
        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Every click vibrates for 80 ms before dispatch; only the back image does anything
        // further.
        vib.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;

        }
    }

}
