/*
 * Carries one help request record with its order, payment, address, audio and operator details as
 * a serializable bean. Apart from the two float amounts and one nested Base64FileParam, every
 * other field is a String stored exactly as given, so flags, timestamps and lengths are not parsed
 * or checked here. Each getter returns the stored value and each setter overwrites it; no member
 * calls another and no call order is required.
 */
package com.dordario.alarmclock.entites.ext;

import com.dordario.alarmclock.entites.request.Base64FileParam;

import java.io.Serializable;

public class HelpRelease implements Serializable {
    /**
     * Java serialization compares this value with the one in the stream; changing it makes earlier
     * serialized instances unreadable with InvalidClassException.
     */
    private static final long serialVersionUID = -8859150224980071192L;

    /**
     * Each String field stays null until set, and an empty string from a caller is kept as is
     * rather than turned into null.
     */
    private String valid_period;

    private String release_ymdhms;

    private String order_ymdhms;

    private String success_ymdhms;

    private String type;

    private String typeid;

    private String help_release_id;

    /**
     * user_id and help_release_user_id are separate fields with separate setters; setting one
     * never changes the other.
     */
    private String user_id;

    private String nick_name;

    private String title;

    /**
     * As a primitive float this reads 0.0 when never set, so an unset amount and a real zero look
     * the same to callers.
     */
    private float order_money;

    /**
     * Like is_receive_order and is_valid, this is a String, so whatever text the caller stores
     * comes back verbatim; nothing limits it to a fixed set of values.
     */
    private String is_success;

    private String receive_order_user_id;

    private String receive_order_id;

    private String is_receive_order;

    /**
     * A float keeps about seven significant decimal digits; for example 0.1f widened to double
     * reads 0.100000001490116, so exact comparisons with decimal amounts may not match.
     */
    private float money;

    private String img_path;

    private String qr_code;

    private String send_address;

    private String pickup_address;

    private String buy_food_type;

    private String food_restaurant;

    private String rec_sex_type;

    private String seat_address;

    private String bring_meals_address;

    private String content;

    private String sound_path;

    /**
     * Stored as a String, so its unit and format come from whoever sets it; nothing here converts
     * it to a number.
     */
    private String sound_length;

    private String mode_of_payment;

    private String is_valid;

    private String help_status;

    private String ins_ymdhms;

    private String help_release_user_id;

    /**
     * The four opt_ fields are independent Strings; setting one does not clear or update the
     * others.
     */
    private String opt_id;

    private String opt_nick_name;

    private String opt_tel;

    private String opt_img_path;

    /**
     * Default Java serialization writes this reference along with the record, so serializing
     * succeeds only when the referenced object is itself serializable; null is written as null.
     */
    private Base64FileParam soundFile;

    public String getBring_meals_address() {
        return bring_meals_address;
    }

    public String getBuy_food_type() {
        return buy_food_type;
    }

    public String getContent() {
        return content;
    }

    public String getFood_restaurant() {
        return food_restaurant;
    }

    public String getHelp_release_id() {
        return help_release_id;
    }

    public String getHelp_release_user_id() {
        return help_release_user_id;
    }

    public String getHelp_status() {
        return help_status;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getIns_ymdhms() {
        return ins_ymdhms;
    }

    public String getIs_receive_order() {
        return is_receive_order;
    }

    public String getIs_success() {
        return is_success;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    /**
     * Returns the primitive directly, so a never-set amount comes back as 0.0f rather than null.
     */
    public float getMoney() {
        return money;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOpt_id() {
        return opt_id;
    }

    public String getOpt_img_path() {
        return opt_img_path;
    }

    public String getOpt_nick_name() {
        return opt_nick_name;
    }

    public String getOpt_tel() {
        return opt_tel;
    }

    public float getOrder_money() {
        return order_money;
    }

    public String getOrder_ymdhms() {
        return order_ymdhms;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getRec_sex_type() {
        return rec_sex_type;
    }

    public String getReceive_order_id() {
        return receive_order_id;
    }

    public String getReceive_order_user_id() {
        return receive_order_user_id;
    }

    public String getRelease_ymdhms() {
        return release_ymdhms;
    }

    public String getSeat_address() {
        return seat_address;
    }

    public String getSend_address() {
        return send_address;
    }

    /**
     * Returns the same Base64FileParam instance that was stored, so changes made through the
     * returned reference are seen by this record too.
     */
    public Base64FileParam getSoundFile() {
        return soundFile;
    }

    public String getSound_length() {
        return sound_length;
    }

    public String getSound_path() {
        return sound_path;
    }

    public String getSuccess_ymdhms() {
        return success_ymdhms;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getValid_period() {
        return valid_period;
    }

    public void setBring_meals_address(String bring_meals_address) {
        this.bring_meals_address = bring_meals_address;
    }

    public void setBuy_food_type(String buy_food_type) {
        this.buy_food_type = buy_food_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFood_restaurant(String food_restaurant) {
        this.food_restaurant = food_restaurant;
    }

    public void setHelp_release_id(String help_release_id) {
        this.help_release_id = help_release_id;
    }

    public void setHelp_release_user_id(String help_release_user_id) {
        this.help_release_user_id = help_release_user_id;
    }

    public void setHelp_status(String help_status) {
        this.help_status = help_status;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setIns_ymdhms(String ins_ymdhms) {
        this.ins_ymdhms = ins_ymdhms;
    }

    public void setIs_receive_order(String is_receive_order) {
        this.is_receive_order = is_receive_order;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    /**
     * Stores the float as given; negatives, NaN and infinities are all accepted since no range
     * check is made.
     */
    public void setMoney(float money) {
        this.money = money;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public void setOpt_img_path(String opt_img_path) {
        this.opt_img_path = opt_img_path;
    }

    public void setOpt_nick_name(String opt_nick_name) {
        this.opt_nick_name = opt_nick_name;
    }

    public void setOpt_tel(String opt_tel) {
        this.opt_tel = opt_tel;
    }

    /**
     * Accepts any float with no range check, just as setMoney does.
     */
    public void setOrder_money(float order_money) {
        this.order_money = order_money;
    }

    public void setOrder_ymdhms(String order_ymdhms) {
        this.order_ymdhms = order_ymdhms;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setRec_sex_type(String rec_sex_type) {
        this.rec_sex_type = rec_sex_type;
    }

    public void setReceive_order_id(String receive_order_id) {
        this.receive_order_id = receive_order_id;
    }

    public void setReceive_order_user_id(String receive_order_user_id) {
        this.receive_order_user_id = receive_order_user_id;
    }

    public void setRelease_ymdhms(String release_ymdhms) {
        this.release_ymdhms = release_ymdhms;
    }

    public void setSeat_address(String seat_address) {
        this.seat_address = seat_address;
    }

    public void setSend_address(String send_address) {
        this.send_address = send_address;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes to that Base64FileParam
     * also show up here.
     */
    public void setSoundFile(Base64FileParam soundFile) {
        this.soundFile = soundFile;
    }

    public void setSound_length(String sound_length) {
        this.sound_length = sound_length;
    }

    /**
     * sound_path, sound_length and soundFile are set independently; nothing ties them together, so
     * keeping them consistent is up to the caller.
     */
    public void setSound_path(String sound_path) {
        this.sound_path = sound_path;
    }

    public void setSuccess_ymdhms(String success_ymdhms) {
        this.success_ymdhms = success_ymdhms;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setValid_period(String valid_period) {
        this.valid_period = valid_period;
    }
}
