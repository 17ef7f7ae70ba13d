/*
 * Serializable response holding three String values: qr_code, receive_order_id and
 * help_release_id. Each has a plain getter and setter and there is no other logic.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class ConfirmReceiptResponse extends AbstractResponse implements Serializable {
    /**
     * BasicDataResponse uses the same number. The check is per class, so the overlap has no
     * effect, but changing the value would break reading older serialized instances.
     */
    private static final long serialVersionUID = 3254307232433198153L;

    public String getHelp_release_id() {
        return help_release_id;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getReceive_order_id() {
        return receive_order_id;
    }

    public void setHelp_release_id(String help_release_id) {
        this.help_release_id = help_release_id;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setReceive_order_id(String receive_order_id) {
        this.receive_order_id = receive_order_id;
    }

    private  String qr_code;
    private String receive_order_id;
    private  String help_release_id;
}
