/*
 * Stand-in backend: the alarm-clock version's accounts, profile, wallet, points, settings, chat and square.
 * Rows live in named lists: "ui.topics" (GroupChat, topics users posted, newest first),
 * "ui.groupChats" (GroupChat, what was said in a topic), "ui.singleChats" (SingleChat),
 * "ui.wanzi.<id>" (Wanzi records, newest first; the balance is the user's wanzi). Likes
 * ("ui.loves", IndexMsgRequest: userId likes love_user_id) and evaluations ("clock.evaluations.<id>",
 * Evaluate rows about that user, by their evaluator, newest first) are written by the alarm clock's
 * endpoints (Clocks.java); points are the shared ones ("shared.points.<id>", PointRecord). Register,
 * log out, phone, feedback and the version check are served by Login.java and Accounts.java,
 * addresses and the wallet by Shared.java.
 */
package backend;

import static backend.Call.ok;
import static backend.Call.refuse;
import static backend.Store.now;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Evaluate;
import com.dordario.alarmclock.entites.ext.GroupChat;
import com.dordario.alarmclock.entites.ext.PointRecord;
import com.dordario.alarmclock.entites.ext.SingleChat;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.GroupChatRecordListRequest;
import com.dordario.alarmclock.entites.request.GroupChatRequest;
import com.dordario.alarmclock.entites.request.GroupRequest;
import com.dordario.alarmclock.entites.request.IndexMsgRequest;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.request.SingleChatRecordListRequest;
import com.dordario.alarmclock.entites.request.SingleChatRequest;
import com.dordario.alarmclock.entites.request.TUserForgetPwdRequest;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.request.TUserRecommendedRequest;
import com.dordario.alarmclock.entites.request.TUserUpdatePwdRequest;
import com.dordario.alarmclock.entites.response.EvaluateResponse;
import com.dordario.alarmclock.entites.response.GroupChatRecordListResponse;
import com.dordario.alarmclock.entites.response.GroupChatResponse;
import com.dordario.alarmclock.entites.response.GroupResponse;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.dordario.alarmclock.entites.response.SingleChatRecordListResponse;
import com.dordario.alarmclock.entites.response.SingleChatResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.util.EvaluatePageView;
import com.dordario.alarmclock.entites.util.GroupChatPageView;
import com.dordario.alarmclock.entites.util.MyLovePageView;
import com.dordario.alarmclock.entites.util.PointsPageView;
import com.dordario.alarmclock.entites.util.SingleChatPageView;
import com.dordario.alarmclock.entites.util.WanziPageView;
import com.google.gson.reflect.TypeToken;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.check.IdCardUtils;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class UiAccounts {
	static void register(Backend backend) {
		registerSquare(backend);
		registerProfile(backend);
		registerBalances(backend);
		registerPasswords(backend);
		registerChats(backend);
	}

	// ---- the square: hot and official topics, posting a topic ----

	private static void registerSquare(Backend backend) {
		backend.route(ApiUrls.INDEX_MSG, call -> {
			IndexMsgResponse response = new IndexMsgResponse();
			List<GroupChat> hot = new ArrayList<>(call.store.<GroupChat>list("ui.topics"));
			hot.addAll(seedTopics(call.store, "topics"));
			response.setHotTopicList(hot);
			response.setOfficialTopic(seedTopics(call.store, "officialTopics"));
			return ok(response);
		});
		backend.route(ApiUrls.ADD_TOPIC, call -> {
			GroupRequest request = call.param(GroupRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new GroupResponse(), "201", "用户不存在");
			}
			if (empty(request.getTitle())) {
				return refuse(new GroupResponse(), "201", "话题不能为空");
			}
			GroupChat topic = new GroupChat();
			topic.setId(call.store.nextId());
			topic.setGroup_id(topic.getId());
			topic.setTitle(request.getTitle().trim());
			topic.setSend_user_id(request.getUser_id());
			topic.setSend_user_name(call.store.userInfo(request.getUser_id()).getNick_name());
			topic.setSend_user_img_path(call.store.userInfo(request.getUser_id()).getImg_path());
			topic.setIns_ymdhms(now());
			call.store.<GroupChat>list("ui.topics").add(0, topic);
			return ok(new GroupResponse());
		});
	}

	private static List<GroupChat> seedTopics(Store store, String key) {
		return store.seed(key, new TypeToken<List<GroupChat>>() { }.getType());
	}

	// ---- the profile: details, photo, privacy switches, real name, evaluations, likes ----

	private static void registerProfile(Backend backend) {
		backend.route(ApiUrls.USER_INFO, call -> {
			TUserInfoRequest request = call.param(TUserInfoRequest.class);
			String userId = request.getUser_id();
			if (call.store.user(userId) == null) {
				return refuse(new TUserInfoResponse(), "201", "用户不存在");
			}
			TUserInfoResponse info = copy(call.store.userInfo(userId));
			info.setIs_cert(info.getIs_cert() == null ? "1" : info.getIs_cert());
			info.setAccumulate_points(pointTotal(call.store, userId));
			info.setLoveCount(lovers(call.store, userId, false).size());
			info.setLovedCount(lovers(call.store, userId, true).size());
			info.setIs_love(loves(call.store, request.getSelf_id(), userId) ? "0" : "1");
			return ok(info);
		});
		backend.route(ApiUrls.UPDATE_USER_INFO, call -> {
			TUserInfoRequest request = call.param(TUserInfoRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new TUserInfoResponse(), "201", "用户不存在");
			}
			if (request.getNick_name() != null && request.getNick_name().trim().isEmpty()) {
				return refuse(new TUserInfoResponse(), "201", "昵称不能为空");
			}
			TUserInfoResponse info = call.store.userInfo(request.getUser_id());
			info.setNick_name(request.getNick_name() != null ? request.getNick_name().trim() : info.getNick_name());
			info.setBirthday(request.getBirthday() != null ? request.getBirthday() : info.getBirthday());
			info.setSex(request.getSex() != null ? request.getSex() : info.getSex());
			info.setUnit_name(request.getUnit_name() != null ? request.getUnit_name() : info.getUnit_name());
			info.setUnit_id(request.getUnit_id() != null ? request.getUnit_id() : info.getUnit_id());
			info.setWork(request.getWork() != null ? request.getWork() : info.getWork());
			info.setIs_strange_chat(request.getIs_strange_chat() != null ? request.getIs_strange_chat() : info.getIs_strange_chat());
			info.setIs_love_chat(request.getIs_love_chat() != null ? request.getIs_love_chat() : info.getIs_love_chat());
			info.setIs_look_chat(request.getIs_look_chat() != null ? request.getIs_look_chat() : info.getIs_look_chat());
			if (request.getFileList() != null && !request.getFileList().isEmpty()) {
				info.setImg_path(upload(call.store, request.getFileList().get(0)));
			}
			TUserResponse user = call.store.user(request.getUser_id());
			user.setNick_name(info.getNick_name());
			user.setImg_path(info.getImg_path());
			return ok(copy(info));
		});
		backend.route(ApiUrls.REAL_NAME, call -> {
			TUserInfoRequest request = call.param(TUserInfoRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new TUserInfoResponse(), "201", "用户不存在");
			}
			if (empty(request.getReal_name()) || !IdCardUtils.isValidIdCard(request.getId_card())) {
				return refuse(new TUserInfoResponse(), "201", "请填写真实姓名和正确的身份证号");
			}
			if (request.getFileList() == null || request.getFileList().size() != 2) {
				return refuse(new TUserInfoResponse(), "201", "请上传身份证正反面照片");
			}
			TUserInfoResponse info = call.store.userInfo(request.getUser_id());
			if ("0".equals(info.getIs_cert()) || "2".equals(info.getIs_cert())) {
				return refuse(new TUserInfoResponse(), "201", "0".equals(info.getIs_cert()) ? "您的资料正在审核中" : "您已通过实名认证");
			}
			info.setReal_name(request.getReal_name());
			info.setId_card(request.getId_card());
			info.setIs_cert("0");
			info.setCert_fail_reason(null);
			return ok(new TUserInfoResponse());
		});
		backend.route(ApiUrls.FIRST_TAB_EVALUATIONS, call -> evaluations(call, true));
		backend.route(ApiUrls.SECOND_TAB_EVALUATIONS, call -> evaluations(call, false));
		backend.route(ApiUrls.MY_FAVE_LIST, call -> loveList(call, true));
		backend.route(ApiUrls.FAVE_ME_LIST, call -> loveList(call, false));
	}

	/** The evaluations the user received, or gave (each shown with the one it was about), newest first. */
	private static EvaluateResponse evaluations(Call call, boolean received) throws Exception {
		TUserRecommendedRequest request = call.param(TUserRecommendedRequest.class);
		String me = request.getUser_id();
		if (call.store.user(me) == null) {
			return refuse(new EvaluateResponse(), "201", "用户不存在");
		}
		List<Evaluate> rows = new ArrayList<>();
		if (received) {
			rows.addAll(call.store.<Evaluate>list("clock.evaluations." + me));
		} else {
			for (TUserResponse other : call.store.users) {
				for (Evaluate evaluate : call.store.<Evaluate>list("clock.evaluations." + other.getId())) {
					if (me.equals(evaluate.getUser_id())) {
						Evaluate given = (Evaluate) JsonUtil.fromJson(JsonUtil.toJson(evaluate), Evaluate.class);
						TUserInfoResponse about = call.store.userInfo(other.getId());
						given.setUser_id(other.getId());
						given.setNickName(about.getNick_name());
						given.setImg_path(about.getImg_path());
						given.setSex(about.getSex());
						rows.add(given);
					}
				}
			}
			rows.sort((one, two) -> String.valueOf(two.getIns_ymdhms()).compareTo(String.valueOf(one.getIns_ymdhms())));
		}
		EvaluateResponse response = new EvaluateResponse();
		response.setEvaluatePageView(Paging.page(new EvaluatePageView(), rows, request.getPageNow(), request.getPageSize()));
		return ok(response);
	}

	/** The people the user likes (mine) or who like the user, as profile rows. */
	private static IndexMsgResponse loveList(Call call, boolean mine) throws Exception {
		IndexMsgRequest request = call.param(IndexMsgRequest.class);
		if (call.store.user(request.getUserId()) == null) {
			return refuse(new IndexMsgResponse(), "201", "用户不存在");
		}
		List<UserInfo> rows = new ArrayList<>();
		for (String other : lovers(call.store, request.getUserId(), mine)) {
			TUserInfoResponse info = call.store.userInfo(other);
			UserInfo row = new UserInfo();
			row.setUserId(other);
			row.setNickName(info.getNick_name());
			row.setImg_path(info.getImg_path());
			row.setSex(info.getSex());
			row.setAge(info.getAge());
			row.setWork(info.getWork());
			row.setStar(info.getStar());
			row.setBothLikeFlag(loves(call.store, request.getUserId(), other) && loves(call.store, other, request.getUserId()));
			rows.add(row);
		}
		IndexMsgResponse response = new IndexMsgResponse();
		response.setMyLovePageView(Paging.page(new MyLovePageView(), rows, request.getPageNow(), request.getPageSize()));
		return ok(response);
	}

	/** Whom the user likes (mine) or who likes the user, the latest first. */
	private static List<String> lovers(Store store, String userId, boolean mine) {
		List<String> ids = new ArrayList<>();
		for (IndexMsgRequest love : store.<IndexMsgRequest>list("ui.loves")) {
			if (userId != null && userId.equals(mine ? love.getUserId() : love.getLove_user_id())) {
				ids.add(0, mine ? love.getLove_user_id() : love.getUserId());
			}
		}
		return ids;
	}

	private static boolean loves(Store store, String userId, String otherId) {
		return userId != null && lovers(store, userId, true).contains(otherId);
	}

	// ---- wanzi and points ----

	private static void registerBalances(Backend backend) {
		backend.route(ApiUrls.MY_WANZI, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new PhoneAlarmResponse(), "201", "用户不存在");
			}
			PhoneAlarmResponse response = new PhoneAlarmResponse();
			response.setWanzi(call.store.userInfo(request.getUser_id()).getWanzi());
			response.setWanziPageView(Paging.page(new WanziPageView(), call.store.list("ui.wanzi." + request.getUser_id()),
					request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.POINTS_DETAILS, call -> {
			PhoneAlarmRequest request = call.param(PhoneAlarmRequest.class);
			if (call.store.user(request.getUser_id()) == null) {
				return refuse(new PhoneAlarmResponse(), "201", "用户不存在");
			}
			PhoneAlarmResponse response = new PhoneAlarmResponse();
			response.setPoints(pointTotal(call.store, request.getUser_id()));
			response.setPointPageView(Paging.page(new PointsPageView(), call.store.list("shared.points." + request.getUser_id()),
					request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
	}

	private static int pointTotal(Store store, String userId) {
		int sum = 0;
		for (PointRecord record : store.<PointRecord>list("shared.points." + userId)) {
			try {
				sum += Integer.parseInt(record.getPoint().trim());
			} catch (Exception e) {
				// a record without a number adds nothing
			}
		}
		return sum;
	}

	// ---- the login and pay passwords ----

	private static void registerPasswords(Backend backend) {
		backend.route(ApiUrls.UPDATE_LOGIN_PASSWORD, call -> {
			TUserUpdatePwdRequest request = call.param(TUserUpdatePwdRequest.class);
			TUserResponse user = call.store.user(request.getId());
			if (user == null || !user.getTel().equals(request.getTel())) {
				return refuse(new TUserResponse(), "201", "用户不存在");
			}
			if (!String.valueOf(user.getPwd()).equals(request.getOldPwd())) {
				return refuse(new TUserResponse(), "201", "旧密码错误");
			}
			if (empty(request.getNewPwd1()) || request.getNewPwd1().length() > 16) {
				return refuse(new TUserResponse(), "201", "密码为1到16位");
			}
			if (!request.getNewPwd1().equals(request.getNewPwd2())) {
				return refuse(new TUserResponse(), "201", "两次密码输入不一致");
			}
			user.setPwd(request.getNewPwd1());
			return ok(answer(new TUserResponse(), "登录密码修改成功"));
		});
		backend.route(ApiUrls.UPDATE_PAY_PASSWORD, call -> {
			TUserForgetPwdRequest request = call.param(TUserForgetPwdRequest.class);
			TUserResponse user = null;
			for (TUserResponse each : call.store.users) {
				user = each.getTel().equals(request.getTel()) ? each : user;
			}
			if (user == null) {
				return refuse(new TUserResponse(), "201", "用户不存在");
			}
			if (!String.valueOf(request.getNewPwd1()).matches("\\d{6}")) {
				return refuse(new TUserResponse(), "201", "支付密码为6位数字");
			}
			if (!request.getNewPwd1().equals(request.getNewPwd2())) {
				return refuse(new TUserResponse(), "201", "两次支付密码不一致");
			}
			call.store.payPasswords.put(user.getId(), request.getNewPwd1());
			return ok(answer(new TUserResponse(), "支付密码设置成功"));
		});
	}

	// ---- chat: one to one, and a topic's group chat ----

	private static void registerChats(Backend backend) {
		backend.route(ApiUrls.SINGLE_CHAT, call -> {
			SingleChatRequest request = call.param(SingleChatRequest.class);
			String from = request.getSend_user_id();
			String to = request.getReceive_user_id();
			if (call.store.user(from) == null || call.store.user(to) == null || from.equals(to)) {
				return refuse(new SingleChatResponse(), "201", "对方不存在");
			}
			boolean photo = "1".equals(request.getType());
			if (photo ? request.getFileList() == null || request.getFileList().isEmpty() : empty(request.getContent())) {
				return refuse(new SingleChatResponse(), "201", "消息不能为空");
			}
			if (!accepts(call.store, to, from)) {
				return refuse(new SingleChatResponse(), "201", "对方不接受陌生人私聊");
			}
			SingleChat chat = new SingleChat();
			chat.setId(call.store.nextId());
			chat.setSend_user_id(from);
			chat.setReceive_user_id(to);
			chat.setSend_user_name(call.store.userInfo(from).getNick_name());
			chat.setSend_user_img_path(call.store.userInfo(from).getImg_path());
			chat.setType(photo ? "1" : "0");
			chat.setContent(photo ? null : request.getContent());
			chat.setPath(photo ? upload(call.store, request.getFileList().get(0)) : null);
			chat.setIns_ymdhms(now());
			call.store.<SingleChat>list("ui.singleChats").add(chat);
			SingleChatResponse response = new SingleChatResponse();
			response.setId(chat.getId());
			response.setSend_user_id(from);
			response.setReceive_user_id(to);
			response.setType(chat.getType());
			response.setContent(chat.getContent());
			response.setImg_path(chat.getPath());
			response.setNickName(call.store.userInfo(to).getNick_name());
			response.setPath(call.store.userInfo(to).getImg_path());
			response.setSend_user_nickName(chat.getSend_user_name());
			response.setSend_user_imgPath(chat.getSend_user_img_path());
			response.setPeronalRequire(request.getPeronalRequire());
			response.setIns_ymdhms(chat.getIns_ymdhms());
			return ok(response);
		});
		backend.route(ApiUrls.SINGLE_CHAT_RECORD_LIST, call -> {
			SingleChatRecordListRequest request = call.param(SingleChatRecordListRequest.class);
			List<SingleChat> talk = new ArrayList<>();
			for (SingleChat chat : call.store.<SingleChat>list("ui.singleChats")) {
				if (between(chat, request.getSend_user_id(), request.getReceive_user_id())) {
					talk.add(chat);
				}
			}
			SingleChatPageView page = latest(new SingleChatPageView(), talk, request.getPageNow(), request.getPageSize());
			SingleChatRecordListResponse response = new SingleChatRecordListResponse();
			response.setSingleChatPageView(page);
			return ok(response);
		});
		backend.route(ApiUrls.GROUP_CHAT, call -> {
			GroupChatRequest request = call.param(GroupChatRequest.class);
			GroupChat topic = topic(call.store, request.getGroup_id());
			if (call.store.user(request.getSend_user_id()) == null || topic == null) {
				return refuse(new GroupChatResponse(), "201", "话题不存在");
			}
			if (empty(request.getContent())) {
				return refuse(new GroupChatResponse(), "201", "消息不能为空");
			}
			GroupChat said = new GroupChat();
			said.setId(call.store.nextId());
			said.setGroup_id(topic.getGroup_id());
			said.setTitle(topic.getTitle());
			said.setContent(request.getContent().trim());
			said.setSend_user_id(request.getSend_user_id());
			said.setSend_user_name(call.store.userInfo(request.getSend_user_id()).getNick_name());
			said.setSend_user_img_path(call.store.userInfo(request.getSend_user_id()).getImg_path());
			said.setIns_ymdhms(now());
			call.store.<GroupChat>list("ui.groupChats").add(said);
			GroupChatResponse response = new GroupChatResponse();
			response.setId(said.getId());
			response.setGroup_id(said.getGroup_id());
			response.setTitle(said.getTitle());
			response.setContent(said.getContent());
			response.setSend_user_id(said.getSend_user_id());
			response.setNick_name(said.getSend_user_name());
			response.setImg_path(said.getSend_user_img_path());
			response.setSchoolplatform(request.getSchoolplatform());
			response.setIns_ymdhms(said.getIns_ymdhms());
			return ok(response);
		});
		backend.route(ApiUrls.GROUP_CHAT_RECORD_LIST, call -> {
			GroupChatRecordListRequest request = call.param(GroupChatRecordListRequest.class);
			if (topic(call.store, request.getGroup_id()) == null) {
				return refuse(new GroupChatRecordListResponse(), "201", "话题不存在");
			}
			List<GroupChat> said = new ArrayList<>();
			for (GroupChat chat : call.store.<GroupChat>list("ui.groupChats")) {
				if (chat.getGroup_id().equals(request.getGroup_id())) {
					said.add(chat);
				}
			}
			GroupChatRecordListResponse response = new GroupChatRecordListResponse();
			response.setGroupChatPageView(latest(new GroupChatPageView(), said, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
	}

	private static boolean between(SingleChat chat, String one, String other) {
		return chat.getSend_user_id().equals(one) && chat.getReceive_user_id().equals(other)
				|| chat.getSend_user_id().equals(other) && chat.getReceive_user_id().equals(one);
	}

	/**
	 * With stranger chat switched off ("1") the receiver takes messages only from someone they have
	 * talked with, or, with chat of the liked on ("0" or unset), from someone they like.
	 */
	private static boolean accepts(Store store, String receiverId, String senderId) {
		TUserInfoResponse receiver = store.userInfo(receiverId);
		if (!"1".equals(receiver.getIs_strange_chat())) {
			return true;
		}
		for (SingleChat chat : store.<SingleChat>list("ui.singleChats")) {
			if (between(chat, receiverId, senderId)) {
				return true;
			}
		}
		return !"1".equals(receiver.getIs_love_chat()) && loves(store, receiverId, senderId);
	}

	/** A topic users posted or one of the seed's hot and official topics. */
	private static GroupChat topic(Store store, String groupId) {
		List<GroupChat> all = new ArrayList<>(store.<GroupChat>list("ui.topics"));
		all.addAll(seedTopics(store, "topics"));
		all.addAll(seedTopics(store, "officialTopics"));
		for (GroupChat topic : all) {
			if (topic.getGroup_id().equals(groupId)) {
				return topic;
			}
		}
		return null;
	}

	/** A page of a conversation counted from its latest message (page 1 the latest), oldest first within the page. */
	@SuppressWarnings("unchecked")
	private static <P> P latest(P pageView, List<?> oldestFirst, int pageNow, int pageSize) throws Exception {
		List<Object> newestFirst = new ArrayList<>(oldestFirst);
		Collections.reverse(newestFirst);
		Paging.page(pageView, newestFirst, pageNow, pageSize);
		List<Object> records = (List<Object>) pageView.getClass().getMethod("getRecords").invoke(pageView);
		Collections.reverse(records);
		return pageView;
	}

	// ---- helpers ----

	private static TUserInfoResponse copy(TUserInfoResponse info) {
		return (TUserInfoResponse) JsonUtil.fromJson(JsonUtil.toJson(info), TUserInfoResponse.class);
	}

	private static <T extends AbstractResponse> T answer(T response, String message) {
		response.setMessage(message);
		return response;
	}

	private static String upload(Store store, Base64FileParam file) {
		return "http://127.0.0.1/upload/" + store.nextId() + "_" + file.getFile_name();
	}

	private static boolean empty(String text) {
		return text == null || text.trim().isEmpty();
	}

}
