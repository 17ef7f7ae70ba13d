/*
 * Stand-in backend: the alarm-clock version's wake-up orders, wakers, voices, settings, ranking.
 *
 * A wake-up order is a PhoneAlarmResponse row in its orderer's list "clock.orders.<user id>": its
 * phoneAlarm, how it was paid (mode_of_payment 2 wallet, 3 wanzi; money), the waker (rec_*), the
 * candidates of a screening order (rec_order_peoples) and what the orderer did after the call.
 * Paying offers the order to the users who may wake the orderer: of the sex wanted (their
 * profile's), with a voice of their own ("clock.sounds.<id>", MySound) and a wake-up setting whose
 * hours hold the clock time ("clock.settings.<id>", WakeupSettings). Each offer is the push the
 * server would send, an AndroidpnMessage in "clock.offers.<id>". Time moves the orders on: one
 * nobody took expires at its valid_period, one with a waker is done at its clock time; then the
 * waker is paid and "clock.wokeMe.<id>", "clock.iWoke.<id>" (WakeUpTuser) and "clock.getups"
 * (GetupRecord) record it. Also here: "clock.notRecommended" (ids of those who turned being
 * recommended off), "clock.evaluations.<id>" (Evaluate rows about the user, newest first),
 * "ui.loves" (IndexMsgRequest: userId likes love_user_id) and the wanzi, the balance being the
 * profile's (TUserInfoResponse.wanzi, mirrored on the account) with a record in "ui.wanzi.<id>".
 */
package backend;

import static backend.Call.ok;
import static backend.Call.refuse;
import static backend.Store.now;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.dordario.alarmclock.entites.ext.Evaluate;
import com.dordario.alarmclock.entites.ext.GetupRecord;
import com.dordario.alarmclock.entites.ext.MySound;
import com.dordario.alarmclock.entites.ext.PhoneAlarm;
import com.dordario.alarmclock.entites.ext.TUserRecommended;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.ext.WakeUpTuser;
import com.dordario.alarmclock.entites.ext.WakeupSettings;
import com.dordario.alarmclock.entites.ext.Wanzi;
import com.dordario.alarmclock.entites.request.GetupRecordRequest;
import com.dordario.alarmclock.entites.request.IndexMsgRequest;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.request.TUserRecommendedRequest;
import com.dordario.alarmclock.entites.request.WakeUpTuserRequest;
import com.dordario.alarmclock.entites.response.GetupRecordResponse;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.response.WakeUpTuserResponse;
import com.dordario.alarmclock.entites.util.MySoundPageView;
import com.dordario.alarmclock.entites.util.PhoneAlarmPageView;
import com.dordario.alarmclock.entites.util.WakeUpTuserPageView;
import com.dordario.alarmclock.entites.util.WakeupSettingsPageView;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Clocks {
	static void register(Backend backend) {
		// the orderer's orders
		backend.route(ApiUrls.MY_PHONE_ALARM_LIST, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			List<PhoneAlarm> alarms = new ArrayList<>();
			for (PhoneAlarmResponse order : orders(call.store, request.getUser_id())) {
				alarms.add(order.getPhoneAlarm());
			}
			PhoneAlarmResponse response = new PhoneAlarmResponse();
			response.setPhoneAlarmPageView(Paging.page(new PhoneAlarmPageView(), alarms, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.PHONE_ALARM_ORDER, call -> place(call, false));
		backend.route(ApiUrls.PHONE_ALARM_SECOND_ORDER, call -> place(call, true));
		backend.route(ApiUrls.PHONE_ALARM_DETAIL, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			PhoneAlarmResponse order = mine(call.store, request);
			return order == null ? refuse(new PhoneAlarmResponse(), "201", "订单不存在") : ok(copy(order));
		});
		backend.route(ApiUrls.CANCEL_ORDER, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			PhoneAlarmResponse order = mine(call.store, request);
			if (order == null || !running(order)) {
				return refuse(new PhoneAlarmResponse(), "201", order == null ? "订单不存在" : "该订单不能取消");
			}
			// once a waker has it, half the money is theirs
			float back = taken(order) ? order.getMoney() / 2 : order.getMoney();
			credit(call.store, request.getUser_id(), order.getMode_of_payment(), back, "闹钟退款");
			if (taken(order)) {
				credit(call.store, order.getRec_user_id(), order.getMode_of_payment(), order.getMoney() - back, "叫醒收入");
			}
			order.getPhoneAlarm().setState("2");
			return answer(order, "CancleOrder", "取消成功");
		});
		backend.route(ApiUrls.REFUND, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			PhoneAlarmResponse order = mine(call.store, request);
			PhoneAlarm alarm = order == null ? null : order.getPhoneAlarm();
			if (alarm == null || !("0".equals(alarm.getIs_valid()) || "3".equals(alarm.getState()) && "1".equals(alarm.getIs_valid()))) {
				return refuse(new PhoneAlarmResponse(), "201", alarm == null ? "订单不存在" : "该订单不能退款");
			}
			credit(call.store, request.getUser_id(), order.getMode_of_payment(), order.getMoney(), "闹钟退款");
			alarm.setIs_valid("2");
			return answer(order, "Refund", "退款成功");
		});
		backend.route(ApiUrls.DELETE_PHONE_ALARM, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			PhoneAlarmResponse order = mine(call.store, request);
			if (order == null || running(order)) {
				return refuse(new PhoneAlarmResponse(), "201", order == null ? "订单不存在" : "订单进行中，请先取消");
			}
			orders(call.store, request.getUser_id()).remove(order);
			return answer(order, "DelPhoneAlarm", "删除成功");
		});
		backend.route(ApiUrls.phoneAlarm, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			PhoneAlarmResponse order = mine(call.store, request);
			if (order == null || !"0".equals(order.getPhoneAlarm().getIs_valid())) {
				return refuse(new PhoneAlarmResponse(), "201", order == null ? "订单不存在" : "只有已失效的订单可以重新发布");
			}
			String refusal = times(request);
			if (refusal != null) {
				return refuse(new PhoneAlarmResponse(), "201", refusal);
			}
			PhoneAlarm alarm = order.getPhoneAlarm();
			alarm.setClock_time(request.getClock_time());
			alarm.setValid_period(validUntil(request));
			if ("1".equals(alarm.getType()) && request.getScreening_type() != null) {
				alarm.setScreening_type(request.getScreening_type());
			}
			alarm.setIs_valid("1");
			alarm.setIs_valid_rec("0");
			alarm.setState("0");
			alarm.setScreening_state("0");
			order.setRec_order_peoples(new ArrayList<UserInfo>());
			offer(call.store, request.getUser_id(), order);
			return answer(order, "Republish", "重新发布成功");
		});

		// the wakers: grabbing, choosing among those who grabbed, the recommended ones
		backend.route(ApiUrls.ROB_PHONE_ALARM, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			String owner = owner(call.store, request.getPhont_alarm_id());
			PhoneAlarmResponse order = owner == null ? null : find(call.store, owner, request.getPhont_alarm_id());
			String refusal = order == null ? "该闹钟不存在" : robRefusal(call.store, owner, order, request.getUser_id());
			if (refusal != null) {
				return refuse(new PhoneAlarmResponse(), "201", refusal);
			}
			PhoneAlarm alarm = order.getPhoneAlarm();
			alarm.setState("1");
			if ("1".equals(alarm.getType())) {
				order.getRec_order_peoples().add(person(call.store, request.getUser_id()));
			} else {
				takeWaker(call.store, order, request.getUser_id());
			}
			return answer(order, "RobPhoneAlarm", "抢单成功");
		});
		backend.route(ApiUrls.PHONE_ALARM_REPLY, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			PhoneAlarmResponse order = mine(call.store, request);
			UserInfo candidate = null;
			if (order != null && order.getRec_order_peoples() != null && "0".equals(order.getPhoneAlarm().getScreening_state())) {
				for (UserInfo person : order.getRec_order_peoples()) {
					if (person.getUserId().equals(request.getReceive_user_id())) {
						candidate = person;
					}
				}
			}
			if (candidate == null || !running(order)) {
				return refuse(new PhoneAlarmResponse(), "201", "该用户不在抢单人之中");
			}
			if ("0".equals(request.getFlag())) {
				takeWaker(call.store, order, candidate.getUserId());
				order.getPhoneAlarm().setScreening_state("1");
				return answer(order, "ReplyPhoneAlarm", "已选定叫醒人");
			}
			order.getRec_order_peoples().remove(candidate);
			if (order.getRec_order_peoples().isEmpty()) {
				order.getPhoneAlarm().setState("0");
			}
			return answer(order, "ReplyPhoneAlarm", "已拒绝");
		});
		backend.route(ApiUrls.USER_RECOMMENDED, call -> {
			TUserRecommendedRequest request = call.param(TUserRecommendedRequest.class);
			List<TUserRecommended> people = new ArrayList<>();
			for (TUserResponse user : call.store.users) {
				if (!user.getId().equals(request.getUser_id()) && !call.store.<String>list("clock.notRecommended").contains(user.getId())
						&& wakerRefusal(call.store, user.getId(), request.getSex(), request.getClock_time()) == null) {
					people.add(recommended(call.store, user));
				}
			}
			TUserRecommendedResponse response = new TUserRecommendedResponse();
			response.settUserRecommendeds(people);
			return ok(response);
		});
		backend.route(ApiUrls.LOVE_USER, call -> {
			IndexMsgRequest request = call.param(IndexMsgRequest.class);
			if (call.store.user(request.getLove_user_id()) == null || request.getLove_user_id().equals(request.getUserId())) {
				return refuse(new IndexMsgResponse(), "201", "不能喜欢该用户");
			}
			List<IndexMsgRequest> loves = call.store.list("ui.loves");
			for (Iterator<IndexMsgRequest> i = loves.iterator(); i.hasNext(); ) {
				IndexMsgRequest love = i.next();
				if (love.getUserId().equals(request.getUserId()) && love.getLove_user_id().equals(request.getLove_user_id())) {
					i.remove();
				}
			}
			if ("0".equals(request.getLove_flag())) {
				loves.add(request);
			}
			countLoves(call.store, request.getUserId());
			TUserInfoResponse loved = countLoves(call.store, request.getLove_user_id());
			IndexMsgResponse response = new IndexMsgResponse();
			response.setLoveCount(loved.getLoveCount());
			response.setLovedCount(loved.getLovedCount());
			response.setIs_love("0".equals(request.getLove_flag()) ? "0" : "1");
			return ok(response);
		});

		// after the call: rating, tipping, complaining
		backend.route(ApiUrls.EVALUATE_PHONE_ALARM, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			PhoneAlarmResponse order = mine(call.store, request);
			String refusal = afterCall(order);
			if (refusal == null && order.isIs_evaluate()) {
				refusal = "已评价过了";
			}
			int star = request.getStar() == null ? 0 : Integer.parseInt(request.getStar());
			if (refusal == null && (star < 1 || star > 5)) {
				refusal = "请选择星级";
			}
			if (refusal != null) {
				return refuse(new PhoneAlarmResponse(), "201", refusal);
			}
			order.setIs_evaluate(true);
			order.setEvaluate_content(request.getContent());
			order.setPoints(star);
			TUserInfoResponse me = call.store.userInfo(request.getUser_id());
			Evaluate evaluate = new Evaluate();
			evaluate.setUser_id(request.getUser_id());
			evaluate.setNickName(me.getNick_name());
			evaluate.setImg_path(me.getImg_path());
			evaluate.setSex(me.getSex());
			evaluate.setContent(request.getContent());
			evaluate.setStar(star);
			evaluate.setPhone_alarm_id(order.getPhoneAlarm().getId());
			evaluate.setIns_ymdhms(now());
			List<Evaluate> aboutWaker = call.store.list("clock.evaluations." + order.getRec_user_id());
			aboutWaker.add(0, evaluate);
			float sum = 0;
			for (Evaluate one : aboutWaker) {
				sum += one.getStar();
			}
			call.store.userInfo(order.getRec_user_id()).setStar(Math.round(sum * 10 / aboutWaker.size()) / 10f);
			return answer(order, "EvaluatePhoneAlarm", "评价成功");
		});
		backend.route(ApiUrls.CREATE_ORDER, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			PhoneAlarmResponse order = mine(call.store, request);
			String refusal = afterCall(order);
			if (refusal == null && !"4".equals(order.getPhoneAlarm().getState())) {
				refusal = "叫醒完成后才能打赏";
			}
			if (refusal == null && !(request.getMoney() > 0)) {
				refusal = "请输入正确的金额";
			}
			if (refusal != null) {
				return refuse(new PhoneAlarmResponse(), "201", refusal);
			}
			PhoneAlarmResponse response = unpaid(call.store, request);
			if (response != null) {
				return ok(response);
			}
			refusal = "2".equals(request.getMode_of_payment())
					? call.store.payFromWallet(request.getUser_id(), request.getMoney(), request.getPwd(), "4") : "请选择支付方式";
			if (refusal != null) {
				return refuse(new PhoneAlarmResponse(), "201", refusal);
			}
			credit(call.store, order.getRec_user_id(), "2", request.getMoney(), "打赏");
			order.setIs_reward(true);
			order.setReward_content("打赏" + money(request.getMoney()) + "元");
			for (WakeUpTuser wake : wakes(call.store, request.getUser_id(), order.getRec_user_id())) {
				if (order.getPhoneAlarm().getId().equals(wake.getPhone_alarm_id())) {
					wake.setReward_money(money(request.getMoney()));
				}
			}
			response = answer(order, "RewardPhoneAlarm", "打赏成功");
			response.setMode_of_payment("2");
			return response;
		});
		backend.route(ApiUrls.PHONE_ALARM_COMPLAINT, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			settle(call.store);
			PhoneAlarmResponse order = mine(call.store, request);
			String refusal = afterCall(order);
			if (refusal == null && order.isIs_comlain()) {
				refusal = "已投诉过了";
			}
			if (refusal == null && (request.getContent() == null || request.getContent().trim().isEmpty())) {
				refusal = "投诉内容不能为空";
			}
			if (refusal != null) {
				return refuse(new PhoneAlarmResponse(), "201", refusal);
			}
			order.setIs_comlain(true);
			order.setComlain_content(request.getContent());
			return answer(order, "Complaint", "投诉成功，我们会及时处理");
		});

		// voices
		backend.route(ApiUrls.UPLOAD_SOUND, call -> {
			IndexMsgRequest request = call.param(IndexMsgRequest.class);
			if (call.store.user(request.getUserId()) == null) {
				return refuse(new IndexMsgResponse(), "201", "用户不存在");
			}
			if (request.getSoundFile() == null || request.getSoundFile().getFile_name() == null) {
				return refuse(new IndexMsgResponse(), "201", "请先录制语音");
			}
			MySound sound = new MySound();
			sound.setSound_path(ApiUrls.baseHost + "/alarmclock/upRecord/sound/" + call.store.nextId() + "_" + request.getSoundFile().getFile_name());
			sound.setSound_time(request.getSound_time());
			call.store.<MySound>list("clock.sounds." + request.getUserId()).add(0, sound);
			IndexMsgResponse response = new IndexMsgResponse();
			response.setMessage("上传成功");
			return ok(response);
		});
		backend.route(ApiUrls.MY_SOUND_LIST, call -> {
			IndexMsgRequest request = call.param(IndexMsgRequest.class);
			IndexMsgResponse response = new IndexMsgResponse();
			response.setMySoundPageView(Paging.page(new MySoundPageView(), call.store.list("clock.sounds." + request.getUserId()),
					request.getPageNow(), request.getPageSize()));
			return ok(response);
		});

		// wake-up settings: the hours in which one wakes others, and whether one is recommended
		backend.route(ApiUrls.PHONE_ALARM_LIST, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			PhoneAlarmResponse response = new PhoneAlarmResponse();
			response.setIs_recommended(call.store.<String>list("clock.notRecommended").contains(request.getUser_id()) ? "1" : "0");
			response.setWakeupSettingsPageView(Paging.page(new WakeupSettingsPageView(), settings(call.store, request.getUser_id()),
					request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.UPDATE_START_TIME, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			String refusal = hours(request);
			if (refusal != null) {
				return refuse(new PhoneAlarmResponse(), "201", refusal);
			}
			WakeupSettings setting = new WakeupSettings();
			setting.setId(call.store.nextId());
			setting.setStart_time(request.getStart_time());
			setting.setEnd_time(request.getEnd_time());
			settings(call.store, request.getUser_id()).add(setting);
			return saved("添加成功");
		});
		backend.route(ApiUrls.UPDATE_SETTING, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			WakeupSettings setting = setting(call.store, request);
			String refusal = setting == null ? "该叫醒时段不存在" : hours(request);
			if (refusal != null) {
				return refuse(new PhoneAlarmResponse(), "201", refusal);
			}
			setting.setStart_time(request.getStart_time());
			setting.setEnd_time(request.getEnd_time());
			return saved("修改成功");
		});
		backend.route(ApiUrls.DELETE_SETTING, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			WakeupSettings setting = setting(call.store, request);
			if (setting == null) {
				return refuse(new PhoneAlarmResponse(), "201", "该叫醒时段不存在");
			}
			settings(call.store, request.getUser_id()).remove(setting);
			return saved("删除成功");
		});
		backend.route(ApiUrls.TOGGLE_RECOMMENDED, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			List<String> off = call.store.list("clock.notRecommended");
			off.remove(request.getUser_id());
			if ("1".equals(request.getIs_recommended())) {
				off.add(request.getUser_id());
			}
			return saved("0".equals(request.getIs_recommended()) ? "已开启推荐" : "已关闭推荐");
		});

		// who woke me, whom I woke, the get-up ranking
		backend.route(ApiUrls.WAKE_UP_USER_LIST_ALL, call -> wakeList(call, "clock.wokeMe."));
		backend.route(ApiUrls.WAKE_UP_USER_LIST_OTHER, call -> wakeList(call, "clock.iWoke."));
		backend.route(ApiUrls.GETUP_RANKING_TAB1, call -> ranking(call, true));
		backend.route(ApiUrls.GETUP_RANKING_TAB2, call -> ranking(call, false));
	}

	/** A new order (or the same waker booked again): paid from the wallet or in wanzi, then offered. */
	private static PhoneAlarmResponse place(Call call, boolean again) throws Exception {
		PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
		Store store = call.store;
		settle(store);
		TUserResponse user = store.user(request.getUser_id());
		PhoneAlarmResponse before = again && user != null ? find(store, user.getId(), request.getPhont_alarm_id()) : null;
		String type = again ? "2" : request.getTpye();
		String waker = again ? (before == null ? null : before.getRec_user_id()) : request.getReceive_user_id();
		String refusal = user == null ? "用户不存在" : times(request);
		if (refusal == null && again && (before == null || !"4".equals(before.getPhoneAlarm().getState()))) {
			refusal = "只有已完成的订单可以再次预约";
		} else if (refusal == null && !(request.getMoney() > 0)) {
			refusal = "请输入正确的佣金";
		} else if (refusal == null && !("0".equals(type) || "1".equals(type) || "2".equals(type))) {
			refusal = "请选择闹钟类型";
		} else if (refusal == null && "2".equals(type) && (store.user(waker) == null || waker.equals(user.getId()))) {
			refusal = "请选择叫醒人";
		}
		if (refusal != null) {
			return refuse(new PhoneAlarmResponse(), "201", refusal);
		}
		PhoneAlarmResponse response = unpaid(store, request);
		if (response != null) {
			return ok(response);
		}
		refusal = pay(store, user, request);
		if (refusal != null) {
			return refuse(new PhoneAlarmResponse(), "201", refusal);
		}
		PhoneAlarm alarm = new PhoneAlarm();
		alarm.setId(store.nextId());
		alarm.setType(type);
		alarm.setClock_time(request.getClock_time());
		alarm.setValid_period(validUntil(request));
		alarm.setMoney(money(request.getMoney()));
		alarm.setPhone(request.getPhone());
		alarm.setShuoshuo(again ? before.getPhoneAlarm().getShuoshuo() : request.getShuoshuo());
		alarm.setRec_sex_type(again ? before.getPhoneAlarm().getRec_sex_type() : request.getRec_sex_type());
		alarm.setScreening_type("1".equals(type) ? ("2".equals(request.getScreening_type()) ? "2" : "1") : null);
		alarm.setScreening_state("0");
		alarm.setIs_valid("1");
		alarm.setIs_valid_rec("0");
		alarm.setState("0");
		PhoneAlarmResponse order = new PhoneAlarmResponse();
		order.setPhoneAlarm(alarm);
		order.setMoney(request.getMoney());
		order.setMode_of_payment(request.getMode_of_payment());
		order.setRec_order_peoples(new ArrayList<UserInfo>());
		if ("2".equals(type)) {
			order.setRec_user_id(waker);
		}
		if (again) {
			// the waker of the order before is booked at once
			takeWaker(store, order, waker);
			alarm.setState("1");
			before.setIs_readd("1");
		} else {
			offer(store, user.getId(), order);
		}
		orders(store, user.getId()).add(0, order);
		response = answer(order, again ? "AgainPhoneAlarm" : "AddPhoneAlarm", "支付成功");
		response.setMode_of_payment(request.getMode_of_payment());
		return response;
	}

	/** Alipay ("0") and WeChat ("1") get an order to pay in their app, which pays nothing here. */
	private static PhoneAlarmResponse unpaid(Store store, PhoneAlarmRequest request) {
		PhoneAlarmResponse response = new PhoneAlarmResponse();
		response.setMode_of_payment(request.getMode_of_payment());
		if ("0".equals(request.getMode_of_payment())) {
			// The order string has no sign or sign_type, which the Alipay SDK needs before it will
			// start a real payment, so a flow that goes on to the Alipay app cannot be paid
			// through it.
			response.setOrderStr("app_id=stand-in&biz_content=alarm&out_trade_no=" + store.nextId() + "&total_amount=" + money(request.getMoney()));
			return response;
		}
		if ("1".equals(request.getMode_of_payment())) {
			// Only the app id, prepay id, nonce and timestamp are filled in; WeChat Pay's app
			// request also needs a partner id, the package value and a sign, so WeChat cannot
			// complete a payment with this order.
			TenpayEnt order = new TenpayEnt();
			order.setAppid("stand-in");
			order.setPrepayid("wx" + store.nextId());
			order.setNoncestr(String.valueOf(System.nanoTime()));
			order.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
			response.setTenpayEnt(order);
			return response;
		}
		return null;
	}

	/** The wallet ("2") or the wanzi ("3"), each with the pay password: null when paid. */
	private static String pay(Store store, TUserResponse user, PhoneAlarmRequest request) {
		if ("2".equals(request.getMode_of_payment())) {
			return store.payFromWallet(user.getId(), request.getMoney(), request.getPwd());
		}
		if (!"3".equals(request.getMode_of_payment())) {
			return "请选择支付方式";
		}
		String expected = store.payPasswords.get(user.getId());
		if (expected == null) {
			return "请先设置支付密码";
		}
		if (!expected.equals(request.getPwd())) {
			return "支付密码错误";
		}
		int wanzi = (int) Math.ceil(request.getMoney());
		if (store.userInfo(user.getId()).getWanzi() < wanzi) {
			return "丸子不足";
		}
		addWanzi(store, user, -wanzi, "支付闹钟");
		return null;
	}

	/** Money back or to a waker, in what the order was paid with. */
	private static void credit(Store store, String userId, String mode, float money, String what) {
		TUserResponse user = store.user(userId);
		if (user == null || !(money > 0)) {
			return;
		}
		if ("3".equals(mode)) {
			addWanzi(store, user, (int) Math.ceil(money), what);
		} else {
			store.addToWallet(userId, money, "打赏".equals(what) ? "4" : "闹钟退款".equals(what) ? "2" : "3");
		}
	}

	/** Changes the user's wanzi (the profile's, which the account mirrors) and records it in "ui.wanzi.<id>". */
	private static void addWanzi(Store store, TUserResponse user, int change, String what) {
		TUserInfoResponse info = store.userInfo(user.getId());
		info.setWanzi(info.getWanzi() + change);
		user.setWanzi(info.getWanzi());
		Wanzi record = new Wanzi();
		record.setId(store.nextId());
		record.setUser_id(user.getId());
		record.setType(what);
		record.setWanzi((change > 0 ? "+" : "") + change);
		record.setIns_ymdhms(now());
		store.<Wanzi>list("ui.wanzi." + user.getId()).add(0, record);
	}

	/** The push the server sends each user who may wake the orderer (only the chosen one for type 2). */
	private static void offer(Store store, String ownerId, PhoneAlarmResponse order) {
		PhoneAlarm alarm = order.getPhoneAlarm();
		TUserInfoResponse owner = store.userInfo(ownerId);
		for (TUserResponse user : store.users) {
			boolean chosen = "2".equals(alarm.getType()) ? user.getId().equals(order.getRec_user_id()) : !user.getId().equals(ownerId);
			if (!chosen || wakerRefusal(store, user.getId(), alarm.getRec_sex_type(), alarm.getClock_time()) != null) {
				continue;
			}
			AndroidpnMessage push = new AndroidpnMessage();
			push.setType("1".equals(alarm.getType()) ? "102" : "101");
			push.setTitle("电话闹钟");
			push.setContent(alarm.getShuoshuo());
			push.setPhoneAlarmId(alarm.getId());
			push.setPhone_alarm_type(alarm.getType());
			push.setScreening_type(alarm.getScreening_type());
			push.setSend_user_id(ownerId);
			push.setSend_user_name(owner.getNick_name());
			push.setSend_user_img_path(owner.getImg_path());
			push.setSex(owner.getSex());
			push.setClock_time(alarm.getClock_time());
			push.setShuoshuo(alarm.getShuoshuo());
			push.setMoney(order.getMoney());
			push.setMode_of_payment(order.getMode_of_payment());
			push.setValid_period(alarm.getValid_period());
			push.setIns_ymdhms(now());
			push.setIsClick("00");
			push.setSchoolplatform("0");
			store.<AndroidpnMessage>list("clock.offers." + user.getId()).add(push);
		}
	}

	/** Why the user may not wake someone at that time for that sex wanted; null when they may. */
	private static String wakerRefusal(Store store, String userId, String sexWanted, String clockTime) {
		if (("0".equals(sexWanted) || "1".equals(sexWanted)) && !sexWanted.equals(store.userInfo(userId).getSex())) {
			return "性别不符合要求";
		}
		if (store.list("clock.sounds." + userId).isEmpty()) {
			return "请先录制叫醒语音";
		}
		for (WakeupSettings setting : settings(store, userId)) {
			if (covers(setting, clockTime)) {
				return null;
			}
		}
		return "闹钟时间不在您的叫醒时段内";
	}

	/** A setting holds the time from its first day on, every day between its start and end hours. */
	private static boolean covers(WakeupSettings setting, String time) {
		return time != null && time.length() >= 16 && setting.getStart_time() != null && setting.getEnd_time() != null
				&& setting.getStart_time().substring(0, 10).compareTo(time.substring(0, 10)) <= 0
				&& setting.getStart_time().substring(11, 16).compareTo(time.substring(11, 16)) <= 0
				&& time.substring(11, 16).compareTo(setting.getEnd_time().substring(11, 16)) <= 0;
	}

	private static String robRefusal(Store store, String owner, PhoneAlarmResponse order, String userId) {
		PhoneAlarm alarm = order.getPhoneAlarm();
		if (owner.equals(userId)) {
			return "不能抢自己的闹钟";
		}
		if (!running(order)) {
			return "2".equals(alarm.getState()) ? "该闹钟已取消" : "该闹钟已失效";
		}
		if ("2".equals(alarm.getType()) && !userId.equals(order.getRec_user_id())) {
			return "该闹钟已指定叫醒人";
		}
		if ("1".equals(alarm.getType())) {
			for (UserInfo person : order.getRec_order_peoples()) {
				if (person.getUserId().equals(userId)) {
					return "您已抢过该闹钟";
				}
			}
			if ("1".equals(alarm.getScreening_state())) {
				return "该闹钟已被接单";
			}
			if (order.getRec_order_peoples().size() >= ("2".equals(alarm.getScreening_type()) ? 10 : 5)) {
				return "抢单人数已满";
			}
		} else if (!"0".equals(alarm.getState())) {
			return "该闹钟已被接单";
		}
		return wakerRefusal(store, userId, alarm.getRec_sex_type(), alarm.getClock_time());
	}

	private static void takeWaker(Store store, PhoneAlarmResponse order, String wakerId) {
		TUserInfoResponse waker = store.userInfo(wakerId);
		order.setRec_user_id(wakerId);
		order.setRec_nick_name(waker.getNick_name());
		order.setRec_img_path(waker.getImg_path());
		order.setRec_user_sex(waker.getSex());
		order.getPhoneAlarm().setIs_valid_rec("1");
		// the others it was offered to hear that it is taken (their square greys its card)
		String alarmId = order.getPhoneAlarm().getId();
		for (TUserResponse user : store.users) {
			List<AndroidpnMessage> pushes = store.list("clock.offers." + user.getId());
			for (AndroidpnMessage offer : new ArrayList<>(pushes)) {
				if (!user.getId().equals(wakerId) && alarmId.equals(offer.getPhoneAlarmId()) && !"110".equals(offer.getType())) {
					AndroidpnMessage taken = new AndroidpnMessage();
					taken.setType("110");
					taken.setPhoneAlarmId(alarmId);
					taken.setValid_type("0");
					pushes.add(taken);
					break;
				}
			}
		}
	}

	private static UserInfo person(Store store, String userId) {
		TUserInfoResponse info = store.userInfo(userId);
		UserInfo person = new UserInfo();
		person.setUserId(userId);
		person.setNickName(info.getNick_name());
		person.setImg_path(info.getImg_path());
		person.setSex(info.getSex());
		person.setStar(info.getStar());
		return person;
	}

	private static TUserRecommended recommended(Store store, TUserResponse user) {
		TUserInfoResponse info = store.userInfo(user.getId());
		TUserRecommended person = new TUserRecommended();
		person.setUser_id(user.getId());
		person.setTel(user.getTel());
		person.setNick_name(info.getNick_name());
		person.setImg_path(info.getImg_path());
		person.setSex(info.getSex());
		person.setWork(info.getWork());
		person.setStar(info.getStar());
		person.setSound_path(store.<MySound>list("clock.sounds." + user.getId()).get(0).getSound_path());
		List<Evaluate> evaluations = store.list("clock.evaluations." + user.getId());
		person.setEvaluate(new ArrayList<>(evaluations));
		person.setCount_evaluate(evaluations.size());
		int times = 0;
		for (TUserResponse orderer : store.users) {
			for (PhoneAlarmResponse order : orders(store, orderer.getId())) {
				times += "2".equals(order.getPhoneAlarm().getType()) && user.getId().equals(order.getRec_user_id()) ? 1 : 0;
			}
		}
		person.setCount_recommended(times);
		return person;
	}

	private static TUserInfoResponse countLoves(Store store, String userId) {
		int lovesMe = 0;
		int iLove = 0;
		for (IndexMsgRequest love : store.<IndexMsgRequest>list("ui.loves")) {
			lovesMe += userId.equals(love.getLove_user_id()) ? 1 : 0;
			iLove += userId.equals(love.getUserId()) ? 1 : 0;
		}
		TUserInfoResponse info = store.userInfo(userId);
		info.setLoveCount(lovesMe);
		info.setLovedCount(iLove);
		return info;
	}

	/** Moves the orders on with the time: expired when nobody took them in time, done at the clock time. */
	private static void settle(Store store) {
		String now = now();
		for (TUserResponse owner : new ArrayList<>(store.users)) {
			for (PhoneAlarmResponse order : orders(store, owner.getId())) {
				PhoneAlarm alarm = order.getPhoneAlarm();
				if (!running(order)) {
					continue;
				}
				boolean hasWaker = taken(order);
				if (hasWaker && alarm.getClock_time().compareTo(now) <= 0) {
					alarm.setState("4");
					credit(store, order.getRec_user_id(), order.getMode_of_payment(), order.getMoney(), "叫醒收入");
					woken(store, owner.getId(), order);
				} else if (!hasWaker && ("0".equals(alarm.getState()) ? alarm.getValid_period() : alarm.getClock_time()).compareTo(now) <= 0) {
					alarm.setIs_valid("0");
				}
			}
		}
	}

	/** Records a done wake-up: for the orderer (who woke me, the ranking) and for the waker (whom I woke). */
	private static void woken(Store store, String ownerId, PhoneAlarmResponse order) {
		PhoneAlarm alarm = order.getPhoneAlarm();
		TUserInfoResponse owner = store.userInfo(ownerId);
		TUserInfoResponse waker = store.userInfo(order.getRec_user_id());
		store.<WakeUpTuser>list("clock.wokeMe." + ownerId).add(0, wake(alarm, order.getRec_user_id(), waker));
		store.<WakeUpTuser>list("clock.iWoke." + order.getRec_user_id()).add(0, wake(alarm, ownerId, owner));
		GetupRecord getup = new GetupRecord();
		getup.setId(store.nextId());
		getup.setUser_id(ownerId);
		getup.setNick_name(owner.getNick_name());
		getup.setImg_path(owner.getImg_path());
		getup.setUnit_id(owner.getUnit_id());
		getup.setWaking_time(alarm.getClock_time().substring(11, 16));
		getup.setIns_ymdhms(alarm.getClock_time());
		store.<GetupRecord>list("clock.getups").add(getup);
	}

	private static WakeUpTuser wake(PhoneAlarm alarm, String userId, TUserInfoResponse user) {
		WakeUpTuser wake = new WakeUpTuser();
		wake.setUser_id(userId);
		wake.setNick_name(user.getNick_name());
		wake.setImg_path(user.getImg_path());
		wake.setPhone_alarm_id(alarm.getId());
		wake.setClock_time(alarm.getClock_time());
		wake.setWake_time(alarm.getClock_time().substring(11, 16));
		return wake;
	}

	private static List<WakeUpTuser> wakes(Store store, String ownerId, String wakerId) {
		List<WakeUpTuser> both = new ArrayList<>(store.<WakeUpTuser>list("clock.wokeMe." + ownerId));
		both.addAll(store.<WakeUpTuser>list("clock.iWoke." + wakerId));
		return both;
	}

	private static WakeUpTuserResponse wakeList(Call call, String list) throws Exception {
		WakeUpTuserRequest request = call.param(WakeUpTuserRequest.class);
		settle(call.store);
		WakeUpTuserResponse response = new WakeUpTuserResponse();
		response.setWakeUpTuserPageView(Paging.page(new WakeUpTuserPageView(), call.store.list(list + request.getUser_id()),
				request.getPageNow(), request.getPageSize()));
		return ok(response);
	}

	/** Each one's latest get-up, earliest first: of one's school (unit) or of everyone. */
	private static GetupRecordResponse ranking(Call call, boolean school) {
		String me = call.param(GetupRecordRequest.class).getId();
		settle(call.store);
		String unit = call.store.userInfo(me).getUnit_id();
		Map<String, GetupRecord> latest = new LinkedHashMap<>();
		for (GetupRecord getup : call.store.<GetupRecord>list("clock.getups")) {
			boolean sameUnit = unit == null ? call.store.userInfo(getup.getUser_id()).getUnit_id() == null
					: unit.equals(call.store.userInfo(getup.getUser_id()).getUnit_id());
			GetupRecord before = latest.get(getup.getUser_id());
			if ((!school || sameUnit) && (before == null || before.getIns_ymdhms().compareTo(getup.getIns_ymdhms()) <= 0)) {
				latest.put(getup.getUser_id(), getup);
			}
		}
		List<GetupRecord> ranked = new ArrayList<>();
		for (GetupRecord getup : latest.values()) {
			GetupRecord row = (GetupRecord) JsonUtil.fromJson(JsonUtil.toJson(getup), GetupRecord.class);
			int at = 0;
			while (at < ranked.size() && ranked.get(at).getWaking_time().compareTo(row.getWaking_time()) <= 0) {
				at++;
			}
			ranked.add(at, row);
		}
		GetupRecord mine = new GetupRecord();
		mine.setUser_id(me);
		for (int i = 0; i < ranked.size(); i++) {
			ranked.get(i).setRanking(String.valueOf(i + 1));
			if (ranked.get(i).getUser_id().equals(me)) {
				mine = ranked.get(i);
			}
		}
		GetupRecordResponse response = new GetupRecordResponse();
		response.setGetupRecord(mine);
		response.setGetupRecords(ranked);
		return ok(response);
	}

	/** Rating, tipping and complaining need an order of the caller's that a waker took and that is over. */
	private static String afterCall(PhoneAlarmResponse order) {
		if (order == null) {
			return "订单不存在";
		}
		String state = order.getPhoneAlarm().getState();
		return order.getRec_user_id() != null && ("3".equals(state) || "4".equals(state)) ? null : "叫醒结束后才能操作";
	}

	/** A waker has it: the one who grabbed it, or the one chosen among those who did. */
	private static boolean taken(PhoneAlarmResponse order) {
		PhoneAlarm alarm = order.getPhoneAlarm();
		return "1".equals(alarm.getState()) && "1".equals(alarm.getIs_valid_rec())
				&& (!"1".equals(alarm.getType()) || "1".equals(alarm.getScreening_state()));
	}

	/** Still open: valid and waiting for a waker or for its clock time. */
	private static boolean running(PhoneAlarmResponse order) {
		PhoneAlarm alarm = order.getPhoneAlarm();
		return "1".equals(alarm.getIs_valid()) && ("0".equals(alarm.getState()) || "1".equals(alarm.getState()));
	}

	/** The clock time is to come and the validity period ends by then. */
	private static String times(PhoneAlarmRequest request) {
		if (request.getClock_time() == null || request.getClock_time().compareTo(now()) <= 0) {
			return "闹钟时间须晚于现在";
		}
		String until = validUntil(request);
		if (until.compareTo(now()) <= 0) {
			return "有效期须晚于现在";
		}
		return until.compareTo(request.getClock_time()) > 0 ? "有效期须早于闹钟时间" : null;
	}

	private static String validUntil(PhoneAlarmRequest request) {
		String until = request.getValid_period();
		return until == null || until.trim().length() < 16 ? request.getClock_time() : until;
	}

	private static String hours(PhoneAlarmRequest request) {
		String start = request.getStart_time();
		String end = request.getEnd_time();
		if (start == null || end == null || start.length() < 16 || end.length() < 16) {
			return "请选择叫醒时段";
		}
		return end.substring(11, 16).compareTo(start.substring(11, 16)) > 0 ? null : "结束时间须晚于开始时间";
	}

	private static List<PhoneAlarmResponse> orders(Store store, String userId) {
		return store.list("clock.orders." + userId);
	}

	private static List<WakeupSettings> settings(Store store, String userId) {
		return store.list("clock.settings." + userId);
	}

	private static WakeupSettings setting(Store store, PhoneAlarmRequest request) {
		return Store.first(settings(store, request.getUser_id()), setting -> setting.getId().equals(request.getWakeupSettings_id()));
	}

	private static String owner(Store store, String alarmId) {
		TUserResponse owner = Store.first(store.users, user -> find(store, user.getId(), alarmId) != null);
		return owner == null ? null : owner.getId();
	}

	private static PhoneAlarmResponse find(Store store, String userId, String alarmId) {
		return Store.first(orders(store, userId), order -> order.getPhoneAlarm().getId().equals(alarmId));
	}

	/** The caller's own order. */
	private static PhoneAlarmResponse mine(Store store, PhoneAlarmRequest request) {
		return request.getUser_id() == null ? null : find(store, request.getUser_id(), request.getPhont_alarm_id());
	}

	/** A copy of the order to send, with the action done and its message. */
	private static PhoneAlarmResponse answer(PhoneAlarmResponse order, String methodName, String message) {
		PhoneAlarmResponse response = copy(order);
		response.setMethodName(methodName);
		response.setMessage(message);
		return ok(response);
	}

	private static PhoneAlarmResponse saved(String message) {
		PhoneAlarmResponse response = new PhoneAlarmResponse();
		response.setMessage(message);
		return ok(response);
	}

	private static PhoneAlarmResponse copy(PhoneAlarmResponse order) {
		return (PhoneAlarmResponse) JsonUtil.fromJson(JsonUtil.toJson(order), PhoneAlarmResponse.class);
	}

	private static String money(float money) {
		return new BigDecimal(Float.toString(money)).stripTrailingZeros().toPlainString();
	}

}
