/*
 * Edits one delivery address, either creating a new record or updating an existing one, chosen by
 * the "how" extra read in onCreate. When how is "1", loadAddress fetches the stored record through
 * the local handler, which fills the form. The region field is filled from the pick made in
 * SingleTextActivity and returned through onActivityResult. Saving in onClick validates four
 * fields in order, then submitNewAddress or updateAddress sends the form through messageHandler,
 * and dispatchMessage closes the screen on a "200" reply. The default-address switch keeps its
 * state as a Boolean tag on defaultCheckImage, which the save requests read and the loader writes.
 */
package com.prinorex.myclock.view.and.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Country;
import com.dordario.alarmclock.entites.request.UserReceivingAddressRequest;
import com.dordario.alarmclock.entites.response.UserReceivingAddressResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ui.SingleTextActivity;

/**
 * 兑好礼地址
 */

public class AddAddressActivity extends AbsActivity implements View.OnClickListener {

    private ImageView backImage;         // 返回
    private TextView titleText;          // 标题
    private EditText nameEdit;           // 收货人
    private EditText phoneEdit;          // 电话
    private RelativeLayout regionLayout; // 地区
    private TextView regionText;         // 地区
    private EditText detailEdit;         // 详细
    private ImageView defaultCheckImage; // 默认地址
    private TextView saveText;           // 保存
    /**
     * Replaced in onCreate by the "how" extra, possibly with null; only "1" selects the update
     * path, so null or any other value saves a new address.
     */
    private String mode = "0";           // 标志

    private String addressId;            // 地址ID

    /**
     * Hides the soft keyboard for the window holding v, but only while the input method reports
     * itself active.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void initViews() {
        // 返回
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        // 标题
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("添加地址");

        saveText = (TextView) findViewById(R.id.head_right_text);
        saveText.setVisibility(View.VISIBLE);
        saveText.setOnClickListener(this);
        saveText.setText("保存");

        nameEdit = (EditText) findViewById(R.id.name_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        detailEdit = (EditText) findViewById(R.id.address_edit);

        defaultCheckImage = (ImageView) findViewById(R.id.yes_image);
        // The Boolean tag is the only record of the default-address switch: true maps to
        // is_default "0" (default), false to "1". Starting at true means a new address is saved as
        // default unless the user taps the switch. Every reader casts the tag to boolean, so it
        // must always hold a Boolean.
        defaultCheckImage.setTag(true);
        defaultCheckImage.setOnClickListener(this);

        // 地区
        regionLayout = (RelativeLayout) findViewById(R.id.job_address_layout);
        regionLayout.setOnClickListener(this);
        regionText = (TextView) findViewById(R.id.job_address_t);
    }

    // 提交收货地址请求
    private void submitNewAddress() {
        ProgressDialogUtil.showCustomProgress(this, null);

        UserReceivingAddressRequest request = new UserReceivingAddressRequest();

        // User id and the "bos" value both come from stored preferences; unlike updateAddress, no
        // address id is sent.
        request.setUser_id(PreferencesUtil.getString(this, "id")); // 用户ID
        request.setConsignee(nameEdit.getText().toString().trim()); // 收货人
        request.setTel(phoneEdit.getText().toString().trim()); // 电话
        // The region is sent as the visible text of regionText: the country name picked in
        // SingleTextActivity, or the address filled in by the load reply.
        request.setAddress(regionText.getText().toString().trim()); // 地址
        request.setDetail(detailEdit.getText().toString().trim()); // 详细
        request.setBos(PreferencesUtil.getString(this, "bos"));

        // 是否是默认收货地址,1(非默认),0(默认)
        request.setIs_default((boolean) defaultCheckImage.getTag() ? "0" : "1");

        // Passes messageHandler rather than the local handler, so this reply never refills the
        // form.
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addUserReceivingAddressUrl, request);
    }

    // 加载地址
    private void loadAddress() {
        ProgressDialogUtil.showCustomProgress(this, null);

        UserReceivingAddressRequest request = new UserReceivingAddressRequest();

        request.setUser_id(PreferencesUtil.getString(this, "id")); // 用户ID
        request.setBos(PreferencesUtil.getString(this, "bos"));
        request.setId(addressId); // 地址ID

        // Passes the local handler, whose handleMessage copies a "200" reply into the form; if the
        // "id" extra was missing, addressId is null here.
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.getUserReceivingAddressUrl, request);
    }

    // 修改地址
    private void updateAddress() {
        // Same fields as submitNewAddress plus addressId, sent to the update URL; reached only
        // when mode is "1".
        ProgressDialogUtil.showCustomProgress(this, null);

        UserReceivingAddressRequest request = new UserReceivingAddressRequest();

        request.setUser_id(PreferencesUtil.getString(this, "id")); // 用户ID
        request.setId(addressId); // 地址ID

        request.setConsignee(nameEdit.getText().toString().trim()); // 收货人
        request.setTel(phoneEdit.getText().toString().trim()); // 电话
        request.setAddress(regionText.getText().toString().trim()); // 地址
        request.setDetail(detailEdit.getText().toString().trim()); // 详细
        request.setBos(PreferencesUtil.getString(this, "bos"));

        // 是否是默认收货地址,1(非默认),0(默认)
        request.setIs_default((boolean) defaultCheckImage.getTag() ? "0" : "1");

        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.updateUserReceivingAddressUrl, request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof UserReceivingAddressResponse) {
            UserReceivingAddressResponse response = (UserReceivingAddressResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                ToastUtil.showShortToast(this, response.getMessage());
                finish();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200 && requestCode == 1001) {
            if (data == null) {
                return;
            }

            // The country name becomes the region text that the save requests send as the address;
            // its id is kept only as the text view's tag.
            Country country = (Country) data.getSerializableExtra("country");
            regionText.setText(country.getName());
            regionText.setTag(country.getId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img: { // 返回
                finish();
                break;
            }
            case R.id.job_address_layout: { // 地区
                // Hides the keyboard before opening the picker, which is launched with how "2" and
                // request code 1001 to match onActivityResult.
                hideKeyboard(regionLayout);

                Intent blackIntent = new Intent(this, SingleTextActivity.class);
                blackIntent.putExtra("how", "2");
                startActivityForResult(blackIntent, 1001);
                break;
            }
            case R.id.head_right_text: { // 保存
                // Checks run in the order name, phone, region, detail; the first one that fails
                // shows a toast, focuses its field and returns without sending.
                if (nameEdit.getText().toString() == null || "".equals(nameEdit.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, "收货人不能为空");
                    nameEdit.requestFocus();
                    return;
                }

                // The trimmed phone number must be exactly 11 characters. For example, "138 0000
                // 0000" keeps its inner spaces, counts 13 and is rejected; no other format check
                // is made.
                if (phoneEdit.getText().toString() == null || "".equals(phoneEdit.getText().toString().trim())
                        || phoneEdit.getText().toString().trim().length() != 11) {
                    ToastUtil.showShortToast(this, "请正确填写手机号");
                    phoneEdit.requestFocus();
                    return;
                }

                if (regionText.getText().toString() == null || "".equals(regionText.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, "所在区域不能为空");
                    regionText.requestFocus();
                    return;
                }

                if (detailEdit.getText().toString() == null || "".equals(detailEdit.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, "详细不能为空");
                    detailEdit.requestFocus();
                    return;
                }

                // mode "1" updates the record named by addressId; anything else, including null,
                // falls through to creating a new address.
                if (mode != null && "1".equals(mode)) {
                    updateAddress();
                    return;
                }

                submitNewAddress();
                break;
            }
            case R.id.yes_image: { // 默认地址
                // Flips the Boolean tag and swaps the icon to match; the save requests read the
                // tag, not the image.
                if ((boolean) defaultCheckImage.getTag()) {
                    defaultCheckImage.setTag(false);
                    defaultCheckImage.setImageResource(R.mipmap.off_img);
                } else {
                    defaultCheckImage.setTag(true);
                    defaultCheckImage.setImageResource(R.mipmap.on_img);
                }
                break;
            }
        }
    }

    /**
     * Receives the loadAddress reply. Each of the four numeric codes shows a toast. For 292 and
     * 293, a String obj is shown and obj is then nulled in every case, which keeps such messages
     * out of the response branch below.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291: {
                    ToastUtil.showShortToast(AddAddressActivity.this, "网络异常,请稍后重试");
                    break;
                }
                case 292: {
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(AddAddressActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                }
                case 293: {
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(AddAddressActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                }
                case 294: {
                    ToastUtil.showShortToast(AddAddressActivity.this, "服务数据异常");
                    break;
                }
                default:
                    break;
            }

            // A "200" reply fills all four fields and sets the switch: is_default "0" turns it on,
            // while "1", null or any other value turns it off.
            if (msg != null && msg.obj instanceof UserReceivingAddressResponse) {
                UserReceivingAddressResponse response = (UserReceivingAddressResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    nameEdit.setText(response.getConsignee());
                    phoneEdit.setText(response.getTel());
                    regionText.setText(response.getAddress());
                    detailEdit.setText(response.getDetail());

                    // 是否是默认收货地址,1(非默认),0(默认)
                    if (response.getIs_default() != null && "0".equals(response.getIs_default())) {
                        defaultCheckImage.setTag(true);
                        defaultCheckImage.setImageResource(R.mipmap.on_img);
                    } else {
                        defaultCheckImage.setTag(false);
                        defaultCheckImage.setImageResource(R.mipmap.off_img);
                    }

                } else {
                    ToastUtil.showShortToast(AddAddressActivity.this, response.getMessage());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_add_address);

        initViews();

        // Extras are read after initViews, and the load runs only for how "1". For example, how
        // "0" or a missing extra leaves the form empty for a new address.
        mode = getIntent().getStringExtra("how");
        addressId = getIntent().getStringExtra("id");

        if (mode != null && "1".equals(mode)) {
            loadAddress();
        }
    }

}
