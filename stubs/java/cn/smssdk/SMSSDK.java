// Stand-in for MobTech SMSSDK: verification codes by SMS, with no network.
// getVerificationCode(zone, phone) makes a 4-digit code for that phone and writes it to the log
// (android.util.Log, tag "SMSSDK", message "verification code for +<zone> <phone>: <code>"),
// as the SMS would bring it. submitVerificationCode(zone, phone, code) passes when the code is the
// last one made for that phone and fails otherwise. Every registered EventHandler hears every
// event, on the main looper, as afterEvent(event, result, data):
//   success: result RESULT_COMPLETE (-1), data Boolean.FALSE (get) or {country, phone} (submit);
//   failure: result 0, data a Throwable saying why.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new ArrayList<EventHandler>();
    private static final Map<String, String> CODES = new HashMap<String, String>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            if (handler != null && !HANDLERS.contains(handler)) {
                HANDLERS.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.remove(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (HANDLERS) {
            HANDLERS.clear();
        }
    }

    public static void getVerificationCode(String zone, String phone) {
        if (!validPhone(zone, phone)) {
            dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("invalid phone number: +" + zone + " " + phone));
            return;
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (CODES) {
            CODES.put(zone + " " + phone, code);
        }
        Log.i("SMSSDK", "verification code for +" + zone + " " + phone + ": " + code);
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    public static void submitVerificationCode(String zone, String phone, String code) {
        String expected;
        synchronized (CODES) {
            expected = CODES.get(zone + " " + phone);
        }
        if (expected == null) {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("no verification code was sent to +" + zone + " " + phone));
        } else if (!expected.equals(code == null ? null : code.trim())) {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("wrong verification code"));
        } else {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("country", zone);
            data.put("phone", phone);
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        }
    }

    private static boolean validPhone(String zone, String phone) {
        if (phone == null) {
            return false;
        }
        return "86".equals(zone) ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}");
    }

    private static void dispatch(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> copy;
                synchronized (HANDLERS) {
                    copy = new ArrayList<EventHandler>(HANDLERS);
                }
                for (EventHandler h : copy) {
                    h.afterEvent(event, result, data);
                }
            }
        });
    }
}
