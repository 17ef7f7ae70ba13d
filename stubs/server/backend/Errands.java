/*
 * Stand-in backend: the alarm-clock version's errands, lost and found, flea market and mall.
 * Rows live in named lists: "errands.helps" (HelpRelease, one row per errand, the pickup code in
 * qr_code), "errands.hidden" ("<account id>/<errand id>": errands a side deleted from its lists),
 * "errands.lost" (LostAndFoundResponse) with "errands.lost.done" (ids marked done), "errands.flea"
 * (FleaMarketResponse), "mall.cart.<id>" (ShoppingTrolley) and "mall.orders.<id>" (ShopDetailed).
 * Shops, goods types and goods come from the seed ("shops" as ShopInfo, "goodsTypes", "goods").
 * An errand: is_valid "1" running, "0" timed out untaken, "2" refunded; is_success null untaken,
 * "1" taken (help_status "1"), "0" done (help_status "2"). A shop order: order_status "0" unpaid,
 * "1" paid and waiting for delivery, "7" cancelled. Only the wallet ("2") pays on the stand-in.
 * A new errand, lost-and-found or flea-market post is pushed to every other user, as Clocks offers an
 * order: an AndroidpnMessage, typed as the square's card for it, in "errands.pushes.<id>".
 */
package backend;

import static backend.Call.ok;
import static backend.Call.refuse;
import static backend.Store.now;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.dordario.alarmclock.entites.ext.Goods;
import com.dordario.alarmclock.entites.ext.GoodsProperty;
import com.dordario.alarmclock.entites.ext.GoodsType;
import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.dordario.alarmclock.entites.ext.LostAndFound;
import com.dordario.alarmclock.entites.ext.Shop;
import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.ext.ShopInfo;
import com.dordario.alarmclock.entites.ext.ShoppingTrolley;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.ConfirmReceiptRequest;
import com.dordario.alarmclock.entites.request.FleaMarketRequest;
import com.dordario.alarmclock.entites.request.HelpReleaseRequest;
import com.dordario.alarmclock.entites.request.LostAndFoundRequest;
import com.dordario.alarmclock.entites.request.ShopOrderByOneRequest;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.request.ShopRequest;
import com.dordario.alarmclock.entites.request.ShoppingTrolleyRequest;
import com.dordario.alarmclock.entites.response.ConfirmReceiptResponse;
import com.dordario.alarmclock.entites.response.FleaMarketResponse;
import com.dordario.alarmclock.entites.response.HelpReleaseResponse;
import com.dordario.alarmclock.entites.response.HelpTypesResponse;
import com.dordario.alarmclock.entites.response.LostAndFoundResponse;
import com.dordario.alarmclock.entites.response.ShopOrderResponse;
import com.dordario.alarmclock.entites.response.ShopResponse;
import com.dordario.alarmclock.entites.response.ShoppingTrolleyResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.util.GoodsPageView;
import com.dordario.alarmclock.entites.util.HelpReleasePageView;
import com.dordario.alarmclock.entites.util.LostAndFoundPageView;
import com.dordario.alarmclock.entites.util.ShopOrderPageView;
import com.dordario.alarmclock.entites.util.ShopPageView;
import com.google.gson.reflect.TypeToken;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

class Errands {
	private static final Random RANDOM = new Random();

	static void register(Backend backend) {
		registerErrands(backend);
		registerLostAndFound(backend);
		registerMall(backend);
	}

	// errands

	private static void registerErrands(Backend backend) {
		backend.route(ApiUrls.HELP_RELEASE_ORDER, call -> {
			HelpReleaseRequest request = call.param(HelpReleaseRequest.class);
			HelpRelease sent = request.getHelpRelease();
			TUserResponse user = call.store.user(request.getId());
			HelpReleaseResponse response = new HelpReleaseResponse();
			if (user == null || sent == null) {
				return refuse(response, "201", "用户不存在");
			}
			if (sent.getMoney() <= 0) {
				return refuse(response, "201", "佣金必须大于0");
			}
			String mode = request.getMode_of_payment();
			response.setMode_of_payment(mode);
			response.setOrder_amount_total(money(sent.getMoney()));
			if ("0".equals(mode)) {
				// The order string holds only out_trade_no and total_amount, and nothing here
				// calls Alipay. Alipay's app payment instead expects the merchant server to send a
				// signed order string that carries app_id, biz_content and sign. On this path, and
				// on the WeChat Pay path below, the errand is never stored.
				response.setOrderStr("out_trade_no=help" + call.store.nextId() + "&total_amount=" + money(sent.getMoney()));
				return ok(response);
			}
			if ("1".equals(mode)) {
				response.setTenpayEnt(tenpay(call.store));
				return ok(response);
			}
			if (!"2".equals(mode)) {
				return refuse(response, "201", "请选择支付方式");
			}
			String refused = call.store.payFromWallet(user.getId(), sent.getMoney(), request.getPwd());
			if (refused != null) {
				return refuse(response, "201", refused);
			}
			HelpRelease errand = copy(sent, HelpRelease.class);
			errand.setHelp_release_id(call.store.nextId());
			errand.setUser_id(user.getId());
			errand.setHelp_release_user_id(user.getId());
			TUserInfoResponse info = call.store.userInfo(user.getId());
			errand.setNick_name(info.getNick_name());
			errand.setImg_path(info.getImg_path());
			errand.setSoundFile(null);
			if (sent.getSoundFile() != null) {
				errand.setSound_path(upload(call.store, sent.getSoundFile()));
			}
			errand.setMode_of_payment(mode);
			errand.setRelease_ymdhms(now());
			errand.setIns_ymdhms(errand.getRelease_ymdhms());
			errand.setIs_valid("1");
			errand.setHelp_status("0");
			call.store.<HelpRelease>list("errands.helps").add(errand);
			// the square's cards: 5 取件, 4 占座, 3 代买 (a voice errand too: no card names one)
			String card = "0".equals(errand.getType()) ? "5" : "1".equals(errand.getType()) ? "4" : "3";
			push(call.store, user.getId(), card, errand.getTitle(), errand.getContent(), errand.getMoney()).setHelp_release_id(errand.getHelp_release_id());
			response.setHelpRelease(copy(errand, HelpRelease.class));
			response.setMessage("发布成功");
			return ok(response);
		});
		backend.route(ApiUrls.HELP_REPUBLISH, call -> {
			HelpReleaseRequest request = call.param(HelpReleaseRequest.class);
			HelpRelease sent = request.getHelpRelease();
			HelpRelease errand = sent == null ? null : errand(call.store, sent.getHelp_release_id());
			if (errand == null || !errand.getUser_id().equals(request.getId())) {
				return refuse(new HelpReleaseResponse(), "201", "帮忙不存在");
			}
			if (!"0".equals(errand.getIs_valid())) {
				return refuse(new HelpReleaseResponse(), "201", "只有已超时的帮忙可以重新发布");
			}
			errand.setTitle(sent.getTitle());
			errand.setType(sent.getType());
			errand.setTypeid(sent.getTypeid());
			errand.setPickup_address(sent.getPickup_address());
			errand.setSend_address(sent.getSend_address());
			errand.setSeat_address(sent.getSeat_address());
			errand.setBring_meals_address(sent.getBring_meals_address());
			errand.setContent(sent.getContent());
			errand.setRec_sex_type(sent.getRec_sex_type());
			errand.setValid_period(sent.getValid_period());
			if (sent.getSoundFile() != null) {
				errand.setSound_path(upload(call.store, sent.getSoundFile()));
				errand.setSound_length(sent.getSound_length());
			}
			errand.setRelease_ymdhms(now());
			errand.setIs_valid("1");
			HelpReleaseResponse response = new HelpReleaseResponse();
			response.setMessage("重新发布成功");
			return ok(response);
		});
		backend.route(ApiUrls.HELP_MY_LIST, call -> {
			HelpReleaseRequest request = call.param(HelpReleaseRequest.class);
			List<HelpRelease> mine = new ArrayList<>();
			for (HelpRelease errand : newestFirst(call.store.<HelpRelease>list("errands.helps"))) {
				if (errand.getUser_id().equals(request.getId()) && !hidden(call.store, request.getId(), errand)) {
					mine.add(seenBy(call.store, errand, true));
				}
			}
			return errandPage(mine, request);
		});
		backend.route(ApiUrls.HELP_SHE_LIST, call -> {
			HelpReleaseRequest request = call.param(HelpReleaseRequest.class);
			List<HelpRelease> taken = new ArrayList<>();
			for (HelpRelease errand : newestFirst(call.store.<HelpRelease>list("errands.helps"))) {
				if (request.getId() != null && request.getId().equals(errand.getReceive_order_user_id())
						&& !hidden(call.store, request.getId(), errand)) {
					taken.add(seenBy(call.store, errand, false));
				}
			}
			return errandPage(taken, request);
		});
		backend.route(ApiUrls.HELP_RELEASE_DETAIL, call -> {
			HelpRelease errand = errand(call.store, call.param(HelpReleaseRequest.class).getId());
			if (errand == null) {
				return refuse(new HelpReleaseResponse(), "201", "帮忙不存在");
			}
			HelpReleaseResponse response = new HelpReleaseResponse();
			response.setHelpRelease(seenBy(call.store, errand, false));
			return ok(response);
		});
		backend.route(ApiUrls.HELP_ROB_ORDER, call -> {
			HelpReleaseRequest request = call.param(HelpReleaseRequest.class);
			HelpRelease errand = errand(call.store, request.getHelp_record());
			TUserResponse taker = call.store.user(request.getUser_id());
			HelpReleaseResponse response = new HelpReleaseResponse();
			if (errand == null || taker == null) {
				return refuse(response, "201", "帮忙不存在");
			}
			if (errand.getUser_id().equals(taker.getId())) {
				return refuse(response, "201", "不能签收自己发布的订单");
			}
			if (errand.getIs_success() != null) {
				return refuse(response, "201", "该帮忙已被接单");
			}
			if (!"1".equals(errand.getIs_valid())) {
				return refuse(response, "201", "该帮忙已失效");
			}
			String cert = call.store.userInfo(taker.getId()).getIs_cert();
			if (!"2".equals(cert)) {
				response.setJumpCert("3".equals(cert) ? "3" : "1");
				return refuse(response, "202", "请先完成实名认证");
			}
			errand.setReceive_order_user_id(taker.getId());
			errand.setReceive_order_id(call.store.nextId());
			errand.setIs_receive_order("1");
			errand.setIs_success("1");
			errand.setHelp_status("1");
			errand.setOrder_ymdhms(now());
			errand.setQr_code(String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000)));
			response.setHelpRelease(seenBy(call.store, errand, false));
			response.setPublish_help_user_tel(call.store.userInfo(errand.getUser_id()).getPhone());
			response.setMessage("抢单成功");
			return ok(response);
		});
		// the taker hands over: the publisher's pickup code, scanned as a QR code or typed in
		Backend.Endpoint byCode = call -> {
			ConfirmReceiptRequest request = call.param(ConfirmReceiptRequest.class);
			HelpRelease errand = errand(call.store, request.getHelp_release_id());
			TUserResponse caller = caller(call);
			if (errand == null || caller == null || !caller.getId().equals(errand.getReceive_order_user_id())) {
				return refuse(new ConfirmReceiptResponse(), "201", "订单不存在");
			}
			if (!"1".equals(errand.getIs_success())) {
				return refuse(new ConfirmReceiptResponse(), "201", "订单已完成");
			}
			if (request.getQr_code() == null || !request.getQr_code().equals(errand.getQr_code())) {
				return refuse(new ConfirmReceiptResponse(), "201", "取货码错误");
			}
			return finish(call.store, errand);
		};
		backend.route(ApiUrls.CONFIRM_RECEIPT, byCode);
		backend.route(ApiUrls.HELP_CONFIRM_CODE, byCode);
		backend.route(ApiUrls.HELP_MY_CONFIRM, call -> {
			HelpRelease errand = errand(call.store, call.param(ConfirmReceiptRequest.class).getHelp_release_id());
			TUserResponse caller = caller(call);
			if (errand == null || caller == null || !caller.getId().equals(errand.getUser_id())) {
				return refuse(new ConfirmReceiptResponse(), "201", "订单不存在");
			}
			if (errand.getIs_success() == null) {
				return refuse(new ConfirmReceiptResponse(), "201", "还没有人接单");
			}
			if (!"1".equals(errand.getIs_success())) {
				return refuse(new ConfirmReceiptResponse(), "201", "订单已完成");
			}
			return finish(call.store, errand);
		});
		backend.route(ApiUrls.HELP_SHE_CONFIRM, call -> {
			HelpRelease errand = errand(call.store, call.param(ConfirmReceiptRequest.class).getHelp_release_id());
			TUserResponse caller = caller(call);
			if (errand == null || caller == null || !caller.getId().equals(errand.getReceive_order_user_id())) {
				return refuse(new ConfirmReceiptResponse(), "201", "订单不存在");
			}
			if (!"0".equals(errand.getIs_success())) {
				return refuse(new ConfirmReceiptResponse(), "201", "请先输入取货码");
			}
			ConfirmReceiptResponse response = new ConfirmReceiptResponse();
			response.setMessage("订单已完成");
			return ok(response);
		});
		backend.route(ApiUrls.EXIT_MONEY, call -> {
			HelpRelease errand = errand(call.store, call.param(ConfirmReceiptRequest.class).getHelp_release_id());
			TUserResponse caller = caller(call);
			if (errand == null || caller == null || !caller.getId().equals(errand.getUser_id())) {
				return refuse(new ConfirmReceiptResponse(), "201", "订单不存在");
			}
			if (!"0".equals(errand.getIs_valid())) {
				return refuse(new ConfirmReceiptResponse(), "201", "只有超时未接的帮忙可以退款");
			}
			call.store.addToWallet(caller.getId(), errand.getMoney(), "2");
			errand.setIs_valid("2");
			errand.setHelp_status("2");
			ConfirmReceiptResponse response = new ConfirmReceiptResponse();
			response.setMessage("退款成功，佣金已退回钱包");
			return ok(response);
		});
		backend.route(ApiUrls.DELETE_ORDER, call -> {
			HelpRelease errand = errand(call.store, call.param(ConfirmReceiptRequest.class).getHelp_release_id());
			TUserResponse caller = caller(call);
			if (errand == null || caller == null
					|| !caller.getId().equals(errand.getUser_id()) && !caller.getId().equals(errand.getReceive_order_user_id())) {
				return refuse(new ConfirmReceiptResponse(), "201", "订单不存在");
			}
			if (!"0".equals(errand.getIs_success()) && !"2".equals(errand.getIs_valid())) {
				return refuse(new ConfirmReceiptResponse(), "201", "订单未完成，不能删除");
			}
			call.store.<String>list("errands.hidden").add(caller.getId() + "/" + errand.getHelp_release_id());
			ConfirmReceiptResponse response = new ConfirmReceiptResponse();
			response.setMessage("删除成功");
			return ok(response);
		});
	}

	/** The handover: the errand is done and its commission goes to the taker's wallet. */
	private static ConfirmReceiptResponse finish(Store store, HelpRelease errand) {
		errand.setIs_success("0");
		errand.setHelp_status("2");
		errand.setSuccess_ymdhms(now());
		store.addToWallet(errand.getReceive_order_user_id(), errand.getMoney(), "3");
		ConfirmReceiptResponse response = new ConfirmReceiptResponse();
		response.setHelp_release_id(errand.getHelp_release_id());
		response.setReceive_order_id(errand.getReceive_order_id());
		response.setMessage("确认收货成功");
		return ok(response);
	}

	/** The errand, timed out first if nobody took it before its valid period ended. */
	private static HelpRelease errand(Store store, String id) {
		HelpRelease found = Store.first(store.<HelpRelease>list("errands.helps"), errand -> errand.getHelp_release_id().equals(id));
		return found == null ? null : expire(found);
	}

	private static HelpRelease expire(HelpRelease errand) {
		if ("1".equals(errand.getIs_valid()) && errand.getIs_success() == null && errand.getValid_period() != null) {
			try {
				if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(errand.getValid_period()).before(new Date())) {
					errand.setIs_valid("0");
				}
			} catch (ParseException e) {
				// a period that is no date never ends
			}
		}
		return errand;
	}

	private static List<HelpRelease> newestFirst(List<HelpRelease> errands) {
		List<HelpRelease> sorted = new ArrayList<>();
		for (HelpRelease errand : errands) {
			sorted.add(0, expire(errand));
		}
		return sorted;
	}

	private static boolean hidden(Store store, String accountId, HelpRelease errand) {
		return store.<String>list("errands.hidden").contains(accountId + "/" + errand.getHelp_release_id());
	}

	/** The errand as one side sees it: opt_* name the other side; only the publisher sees the pickup code. */
	private static HelpRelease seenBy(Store store, HelpRelease errand, boolean publisher) {
		HelpRelease seen = copy(errand, HelpRelease.class);
		String other = publisher ? errand.getReceive_order_user_id() : errand.getUser_id();
		if (!publisher) {
			seen.setQr_code(null);
		}
		if (other != null) {
			TUserInfoResponse info = store.userInfo(other);
			seen.setOpt_id(other);
			seen.setOpt_nick_name(info.getNick_name());
			seen.setOpt_tel(info.getPhone());
			seen.setOpt_img_path(info.getImg_path());
		}
		return seen;
	}

	private static HelpReleaseResponse errandPage(List<HelpRelease> errands, HelpReleaseRequest request) throws Exception {
		HelpReleaseResponse response = new HelpReleaseResponse();
		response.setHelpReleasePageView(Paging.page(new HelpReleasePageView(), errands, request.getPageNow(), request.getPageSize()));
		return ok(response);
	}

	// lost and found, flea market

	private static void registerLostAndFound(Backend backend) {
		backend.route(ApiUrls.LOST_AND_FOUND_SEND, call -> {
			LostAndFoundRequest request = call.param(LostAndFoundRequest.class);
			LostAndFound sent = request.getLostAndFound();
			if (call.store.user(request.getId()) == null || sent == null || empty(sent.getName()) || empty(sent.getContent())) {
				return refuse(new HelpTypesResponse(), "201", "请填写物品名称和描述");
			}
			if (request.getFileList() != null && request.getFileList().size() > 3) {
				return refuse(new HelpTypesResponse(), "201", "最多上传三张图片");
			}
			LostAndFoundResponse post = new LostAndFoundResponse();
			post.setId(call.store.nextId());
			post.setName(sent.getName());
			post.setContent(sent.getContent());
			poster(call.store, request.getId(), post, request.getFileList());
			call.store.<LostAndFoundResponse>list("errands.lost").add(post);
			push(call.store, request.getId(), "201", post.getName(), post.getContent(), 0).setLost_and_found_id(post.getId());
			HelpTypesResponse response = new HelpTypesResponse();
			response.setMessage("发布成功");
			return ok(response);
		});
		backend.route(ApiUrls.LOST_AND_FOUND_LIST, call -> {
			LostAndFoundRequest request = call.param(LostAndFoundRequest.class);
			return lostPage(call.store, null, request.getPageNow(), request.getPageSize());
		});
		backend.route(ApiUrls.MY_LOST_AND_FOUND_LIST, call -> {
			LostAndFoundRequest request = call.param(LostAndFoundRequest.class);
			return lostPage(call.store, String.valueOf(request.getId()), request.getPageNow(), request.getPageSize());
		});
		backend.route(ApiUrls.LOST_AND_FOUND_DETAIL, call -> {
			String id = call.param(LostAndFoundRequest.class).getLost_and_found_id();
			for (LostAndFoundResponse post : call.store.<LostAndFoundResponse>list("errands.lost")) {
				if (post.getId().equals(id)) {
					return ok(copy(post, LostAndFoundResponse.class));
				}
			}
			return refuse(new LostAndFoundResponse(), "201", "失物招领不存在");
		});
		backend.route(ApiUrls.LOST_AND_FOUND_UPDATE, call -> {
			String id = call.param(LostAndFoundRequest.class).getLost_and_found_id();
			TUserResponse caller = caller(call);
			for (LostAndFoundResponse post : call.store.<LostAndFoundResponse>list("errands.lost")) {
				if (post.getId().equals(id) && caller != null && caller.getId().equals(post.getUser_id())) {
					call.store.<String>list("errands.lost.done").add(id);
					HelpTypesResponse response = new HelpTypesResponse();
					response.setMessage("已标记为完成");
					return ok(response);
				}
			}
			return refuse(new HelpTypesResponse(), "201", "失物招领不存在");
		});
		backend.route(ApiUrls.FLEA_MARKET_SEND, call -> {
			FleaMarketRequest request = call.param(FleaMarketRequest.class);
			LostAndFound sent = request.getLostAndFound();
			if (call.store.user(request.getId()) == null || sent == null || empty(sent.getName()) || empty(sent.getContent())) {
				return refuse(new FleaMarketResponse(), "201", "请填写物品名称和描述");
			}
			try {
				if (Float.parseFloat(sent.getMoney()) < 0) {
					throw new NumberFormatException();
				}
			} catch (RuntimeException e) {
				return refuse(new FleaMarketResponse(), "201", "请填写正确的价格");
			}
			if (request.getFileList() != null && request.getFileList().size() > 3) {
				return refuse(new FleaMarketResponse(), "201", "最多上传三张图片");
			}
			FleaMarketResponse item = new FleaMarketResponse();
			item.setId(call.store.nextId());
			item.setName(sent.getName());
			item.setContent(sent.getContent());
			item.setMoney(sent.getMoney());
			LostAndFoundResponse poster = new LostAndFoundResponse();
			poster(call.store, request.getId(), poster, request.getFileList());
			item.setUser_id(poster.getUser_id());
			item.setRelease_user(poster.getRelease_user());
			item.setImg_path(poster.getImg_path());
			item.setReleaseTime(poster.getReleaseTime());
			item.setLost_found_img_path(poster.getLost_found_img_path());
			call.store.<FleaMarketResponse>list("errands.flea").add(item);
			push(call.store, request.getId(), "202", item.getName(), item.getContent(), Float.parseFloat(item.getMoney())).setLost_and_found_id(item.getId());
			FleaMarketResponse response = new FleaMarketResponse();
			response.setId(item.getId());
			response.setMessage("发布成功");
			return ok(response);
		});
		backend.route(ApiUrls.FLEA_MARKET_LIST, call -> {
			FleaMarketRequest request = call.param(FleaMarketRequest.class);
			List<LostAndFound> items = new ArrayList<>();
			for (FleaMarketResponse item : call.store.<FleaMarketResponse>list("errands.flea")) {
				items.add(0, row(item.getId(), item.getName(), item.getContent(), item.getMoney(), item.getLost_found_img_path()));
			}
			FleaMarketResponse response = new FleaMarketResponse();
			response.setLostAndFoundPageView(Paging.page(new LostAndFoundPageView(), items, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.FLEA_MARKET_DETAIL, call -> {
			String id = call.param(FleaMarketRequest.class).getLost_and_found_id();
			for (FleaMarketResponse item : call.store.<FleaMarketResponse>list("errands.flea")) {
				if (item.getId().equals(id)) {
					return ok(copy(item, FleaMarketResponse.class));
				}
			}
			return refuse(new FleaMarketResponse(), "201", "物品不存在");
		});
	}

	/** Who posted, when, and the photos (their served addresses). */
	private static void poster(Store store, String userId, LostAndFoundResponse post, List<Base64FileParam> files) {
		TUserInfoResponse info = store.userInfo(userId);
		post.setUser_id(userId);
		post.setRelease_user(info.getNick_name());
		post.setImg_path(info.getImg_path());
		post.setReleaseTime(now());
		List<String> photos = new ArrayList<>();
		if (files != null) {
			for (Base64FileParam file : files) {
				photos.add(upload(store, file));
			}
		}
		post.setLost_found_img_path(photos);
	}

	/** The posts not marked done, newest first; only one account's when userId is given. */
	private static LostAndFoundResponse lostPage(Store store, String userId, int pageNow, int pageSize) throws Exception {
		List<LostAndFound> posts = new ArrayList<>();
		for (LostAndFoundResponse post : store.<LostAndFoundResponse>list("errands.lost")) {
			if (!store.<String>list("errands.lost.done").contains(post.getId()) && (userId == null || userId.equals(post.getUser_id()))) {
				posts.add(0, row(post.getId(), post.getName(), post.getContent(), null, post.getLost_found_img_path()));
			}
		}
		LostAndFoundResponse response = new LostAndFoundResponse();
		response.setLostAndFoundPageView(Paging.page(new LostAndFoundPageView(), posts, pageNow, pageSize));
		return ok(response);
	}

	private static LostAndFound row(String id, String name, String content, String money, List<String> photos) {
		LostAndFound row = new LostAndFound();
		row.setId(id);
		row.setName(name);
		row.setContent(content);
		row.setMoney(money);
		row.setLost_found_img_path(photos);
		return row;
	}

	// the mall

	private static void registerMall(Backend backend) {
		backend.route(ApiUrls.SHOP_LIST, call -> {
			ShopRequest request = call.param(ShopRequest.class);
			List<Shop> shops = new ArrayList<>();
			for (ShopInfo info : shops(call.store)) {
				shops.add(copy(info, Shop.class));
			}
			ShopResponse response = new ShopResponse();
			response.setShopPageView(Paging.page(new ShopPageView(), shops, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.SHOP_INFO, call -> {
			ShopRequest request = call.param(ShopRequest.class);
			ShopInfo shop = shop(call.store, request.getShop_id());
			if (shop == null) {
				return refuse(new ShopResponse(), "201", "超市不存在");
			}
			ShopResponse response = new ShopResponse();
			response.setShopInfo(shop);
			List<ShoppingTrolley> rows = cart(call.store, request.getUser_id(), shop.getShop_id());
			response.setQuantity(count(rows));
			response.setTotalmoney(total(rows));
			return ok(response);
		});
		backend.route(ApiUrls.GOODS_TYPES, call -> {
			String shopId = call.param(ShopRequest.class).getShop_id();
			List<GoodsType> types = new ArrayList<>();
			for (GoodsType type : call.store.<List<GoodsType>>seed("goodsTypes", new TypeToken<List<GoodsType>>() { }.getType())) {
				for (Goods goods : goods(call.store)) {
					if (goods.getShop_id().equals(shopId) && type.getId().equals(goods.getType1())) {
						types.add(type);
						break;
					}
				}
			}
			ShopResponse response = new ShopResponse();
			response.setGoodsTypeList(types);
			return ok(response);
		});
		backend.route(ApiUrls.GOODS_PAGE, call -> {
			ShopRequest request = call.param(ShopRequest.class);
			List<Goods> shown = new ArrayList<>();
			for (Goods goods : goods(call.store)) {
				if (goods.getShop_id().equals(request.getShop_id()) && (request.getGoods_type() == null || request.getGoods_type().equals(goods.getType1()))) {
					shown.add(goods);
				}
			}
			ShopResponse response = new ShopResponse();
			response.setGoodsPageView(Paging.page(new GoodsPageView(), shown, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.ADD_TO_CART, call -> {
			ShoppingTrolleyRequest request = call.param(ShoppingTrolleyRequest.class);
			ShoppingTrolley sent = new ShoppingTrolley();
			sent.setGoods_id(request.getGoods_id());
			sent.setGoods_property_id1(request.getGoods_property_id1());
			sent.setQuantity(request.getQuantity());
			String refused = call.store.user(request.getUser_id()) == null ? "用户不存在" : priced(call.store, sent);
			if (refused != null) {
				return refuse(new ShoppingTrolleyResponse(), "201", refused);
			}
			List<ShoppingTrolley> cart = call.store.list("mall.cart." + request.getUser_id());
			ShoppingTrolley same = null;
			for (ShoppingTrolley row : cart) {
				if (row.getGoods_id().equals(sent.getGoods_id()) && String.valueOf(row.getGoods_property_id1()).equals(String.valueOf(sent.getGoods_property_id1()))) {
					same = row;
				}
			}
			if (same != null) {
				same.setQuantity(same.getQuantity() + sent.getQuantity());
			} else {
				sent.setId(call.store.nextId());
				sent.setUser_id(request.getUser_id());
				cart.add(sent);
			}
			List<ShoppingTrolley> rows = cart(call.store, request.getUser_id(), sent.getShop_id());
			ShoppingTrolleyResponse response = new ShoppingTrolleyResponse();
			response.setQuantity(count(rows));
			response.setTotalmoney(total(rows));
			response.setMessage("已加入购物车");
			return ok(response);
		});
		backend.route(ApiUrls.SHOPPING_TROLLEY_LIST, call -> {
			String userId = call.param(ShoppingTrolleyRequest.class).getUser_id();
			List<ShopDetailed> shops = new ArrayList<>();
			for (ShopInfo shop : shops(call.store)) {
				List<ShoppingTrolley> rows = cart(call.store, userId, shop.getShop_id());
				if (!rows.isEmpty()) {
					shops.add(detailed(shop, rows));
				}
			}
			ShoppingTrolleyResponse response = new ShoppingTrolleyResponse();
			response.setShopDetaileds(shops);
			return ok(response);
		});
		// settling: what is to be paid, with the buyer's addresses (the default first)
		backend.route(ApiUrls.SHOP_ORDER, call -> {
			ShopOrderRequest request = call.param(ShopOrderRequest.class);
			ShopInfo shop = shop(call.store, request.getShop_id());
			List<ShoppingTrolley> rows = shop == null ? new ArrayList<>() : cart(call.store, request.getUser_id(), shop.getShop_id());
			if (rows.isEmpty()) {
				return refuse(new ShoppingTrolleyResponse(), "201", "购物车还是空的");
			}
			return ok(settlement(call.store, request.getUser_id(), detailed(shop, rows)));
		});
		backend.route(ApiUrls.SHOP_ORDER_BY_ONE, call -> {
			ShopOrderByOneRequest request = call.param(ShopOrderByOneRequest.class);
			ShopInfo shop = shop(call.store, request.getShop_id());
			if (shop == null || request.getShoppingTrolleys() == null || request.getShoppingTrolleys().isEmpty()) {
				return refuse(new ShoppingTrolleyResponse(), "201", "请选择商品");
			}
			List<ShoppingTrolley> rows = new ArrayList<>();
			for (ShoppingTrolley sent : request.getShoppingTrolleys()) {
				String refused = priced(call.store, sent);
				if (refused != null) {
					return refuse(new ShoppingTrolleyResponse(), "201", refused);
				}
				rows.add(sent);
			}
			return ok(settlement(call.store, request.getUser_id(), detailed(shop, rows)));
		});
		// submitting and paying: new orders from settled goods, or a pending order paid again
		backend.route(ApiUrls.SHOP_ORDER_PAY, call -> {
			ShopOrderRequest request = call.param(ShopOrderRequest.class);
			String userId = request.getUser_id();
			HelpReleaseResponse response = new HelpReleaseResponse();
			UserReceivingAddress address = null;
			for (UserReceivingAddress mine : call.store.<UserReceivingAddress>list("shared.addresses." + userId)) {
				if (mine.getId().equals(request.getUser_receiving_address_id())) {
					address = mine;
				}
			}
			if (address == null) {
				return refuse(response, "201", "请选择收货地址");
			}
			String mode = request.getMode_of_payment();
			if (!"0".equals(mode) && !"1".equals(mode) && !"2".equals(mode)) {
				return refuse(response, "201", "请选择支付方式");
			}
			if (request.getShopDetaileds() == null || request.getShopDetaileds().isEmpty()) {
				return refuse(response, "201", "请选择商品");
			}
			List<ShopDetailed> orders = new ArrayList<>();
			List<ShopDetailed> fresh = new ArrayList<>();
			float sum = 0;
			for (ShopDetailed sent : request.getShopDetaileds()) {
				ShopDetailed order = sent.getShop_order_id() == null ? null : order(call.store, userId, sent.getShop_order_id());
				if (sent.getShop_order_id() != null && (order == null || !"0".equals(order.getOrder_status()))) {
					return refuse(response, "201", "订单已支付或已取消");
				}
				if (order == null) {
					ShopInfo shop = shop(call.store, sent.getShop_id());
					List<ShoppingTrolley> rows = new ArrayList<>();
					for (ShoppingTrolley row : sent.getShoppingTrolleys() == null ? new ArrayList<ShoppingTrolley>() : sent.getShoppingTrolleys()) {
						String refused = priced(call.store, row);
						if (refused != null) {
							return refuse(response, "201", refused);
						}
						rows.add(row);
					}
					if (shop == null || rows.isEmpty()) {
						return refuse(response, "201", "请选择商品");
					}
					order = detailed(shop, rows);
					fresh.add(order);
				}
				orders.add(order);
				sum += Float.parseFloat(order.getOrder_amount_total());
			}
			response.setMode_of_payment(mode);
			response.setOrder_amount_total(money(sum));
			if ("2".equals(mode)) {
				String refused = call.store.payFromWallet(userId, sum, request.getPwd());
				if (refused != null) {
					return refuse(response, "201", refused);
				}
			} else if ("0".equals(mode)) {
				response.setOrderStr("out_trade_no=shop" + call.store.nextId() + "&total_amount=" + money(sum));
			} else {
				response.setTenpayEnt(tenpay(call.store));
			}
			List<ShoppingTrolley> cart = call.store.list("mall.cart." + userId);
			for (ShopDetailed order : fresh) {
				order.setShop_order_id(call.store.nextId());
				order.setIdentifier("SO" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + order.getShop_order_id());
				order.setIns_ymdhms(now());
				order.setOrder_status("0");
				for (ShoppingTrolley row : order.getShoppingTrolleys()) {
					cart.removeIf(inCart -> inCart.getId().equals(row.getId()));
				}
				call.store.<ShopDetailed>list("mall.orders." + userId).add(order);
			}
			for (ShopDetailed order : orders) {
				order.setUser_receiving_address_id(address.getId());
				order.setUserReceivingAddress(copy(address, UserReceivingAddress.class));
				if ("2".equals(mode)) {
					order.setOrder_status("1");
					order.setMode_of_payment(mode);
					order.setPay_ymdhms(now());
				}
			}
			return ok(response);
		});
		backend.route(ApiUrls.SHOP_ORDER_LIST, call -> {
			ShopOrderRequest request = call.param(ShopOrderRequest.class);
			List<ShopDetailed> orders = new ArrayList<>();
			for (ShopDetailed order : call.store.<ShopDetailed>list("mall.orders." + request.getUser_id())) {
				ShopDetailed shown = copy(order, ShopDetailed.class);
				if (order.getUserReceivingAddress() != null) {
					shown.setUserReceivingAddresss(Collections.singletonList(order.getUserReceivingAddress()));
				}
				orders.add(0, shown);
			}
			ShopOrderResponse response = new ShopOrderResponse();
			response.setShopOrderPageView(Paging.page(new ShopOrderPageView(), orders, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.CANCEL_SHOP_ORDER, call -> {
			TUserResponse caller = caller(call);
			ShopDetailed order = caller == null ? null : order(call.store, caller.getId(), call.param(ShopOrderRequest.class).getShop_order_id());
			if (order == null) {
				return refuse(new ShoppingTrolleyResponse(), "201", "订单不存在");
			}
			if (!"0".equals(order.getOrder_status())) {
				return refuse(new ShoppingTrolleyResponse(), "201", "订单已付款，不能取消");
			}
			order.setOrder_status("7");
			ShoppingTrolleyResponse response = new ShoppingTrolleyResponse();
			response.setMessage("订单已取消");
			return ok(response);
		});
		// the 确定 of a finished or cancelled order: nothing is left to do but acknowledge it
		backend.route(ApiUrls.SEND_SHOP_ORDER, call -> {
			TUserResponse caller = caller(call);
			ShopDetailed order = caller == null ? null : order(call.store, caller.getId(), call.param(ShopOrderRequest.class).getShop_order_id());
			if (order == null || !"3".equals(order.getOrder_status()) && !"7".equals(order.getOrder_status())) {
				return refuse(new ShoppingTrolleyResponse(), "201", "订单不存在");
			}
			ShoppingTrolleyResponse response = new ShoppingTrolleyResponse();
			response.setMessage("操作成功");
			return ok(response);
		});
	}

	private static List<ShopInfo> shops(Store store) {
		return store.seed("shops", new TypeToken<List<ShopInfo>>() { }.getType());
	}

	private static ShopInfo shop(Store store, String shopId) {
		return Store.first(shops(store), shop -> shop.getShop_id().equals(shopId));
	}

	private static List<Goods> goods(Store store) {
		return store.seed("goods", new TypeToken<List<Goods>>() { }.getType());
	}

	/** Fills a goods row from the shop's goods (name, price, the chosen property); null when it can be bought, else why not. */
	private static String priced(Store store, ShoppingTrolley row) {
		Goods goods = null;
		for (Goods one : goods(store)) {
			if (one.getGoods_id().equals(row.getGoods_id())) {
				goods = one;
			}
		}
		if (goods == null) {
			return "商品不存在";
		}
		int minimum = empty(goods.getMin_buy_no()) ? 1 : Integer.parseInt(goods.getMin_buy_no());
		if (row.getQuantity() < Math.max(1, minimum)) {
			return "购买数量不能少于" + Math.max(1, minimum) + "件";
		}
		if (!empty(goods.getStock()) && row.getQuantity() > Integer.parseInt(goods.getStock())) {
			return "库存不足";
		}
		row.setShop_id(goods.getShop_id());
		row.setGoods_name(goods.getName());
		row.setGoods_img_path(goods.getImg_path());
		row.setPrice(goods.getPrice());
		row.setGoods_property_name1("");
		if (goods.getPropertyList1() != null && !goods.getPropertyList1().isEmpty()) {
			for (GoodsProperty property : goods.getPropertyList1()) {
				if (property.getGoods_property_id().equals(row.getGoods_property_id1())) {
					row.setProperty_name1(goods.getPropertyList1_name());
					row.setGoods_property_name1(property.getGoods_property_name());
				}
			}
			if (empty(row.getGoods_property_name1())) {
				return "请选择" + goods.getPropertyList1_name();
			}
		}
		return null;
	}

	private static List<ShoppingTrolley> cart(Store store, String userId, String shopId) {
		List<ShoppingTrolley> rows = new ArrayList<>();
		for (ShoppingTrolley row : store.<ShoppingTrolley>list("mall.cart." + userId)) {
			if (row.getShop_id().equals(shopId)) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static int count(List<ShoppingTrolley> rows) {
		int count = 0;
		for (ShoppingTrolley row : rows) {
			count += row.getQuantity();
		}
		return count;
	}

	private static float total(List<ShoppingTrolley> rows) {
		float total = 0;
		for (ShoppingTrolley row : rows) {
			total += Float.parseFloat(row.getPrice()) * row.getQuantity();
		}
		return total;
	}

	/** One shop's goods with their totals, the delivery fee included in the order total. */
	private static ShopDetailed detailed(ShopInfo shop, List<ShoppingTrolley> rows) {
		ShopDetailed detailed = new ShopDetailed();
		detailed.setShop_id(shop.getShop_id());
		detailed.setShop_name(shop.getName());
		detailed.setShop_img_path(shop.getImg_path());
		detailed.setPhone(shop.getPhone());
		detailed.setSend_fee(shop.getSend_fee());
		List<ShoppingTrolley> copies = new ArrayList<>();
		for (ShoppingTrolley row : rows) {
			ShoppingTrolley copy = copy(row, ShoppingTrolley.class);
			copy.setShop_name(shop.getName());
			copy.setSend_fee(shop.getSend_fee());
			copies.add(copy);
		}
		detailed.setShoppingTrolleys(copies);
		detailed.setProduct_count(String.valueOf(count(rows)));
		detailed.setProduct_amount_total(money(total(rows)));
		detailed.setOrder_amount_total(money(total(rows) + Float.parseFloat(shop.getSend_fee())));
		return detailed;
	}

	private static ShoppingTrolleyResponse settlement(Store store, String userId, ShopDetailed detailed) {
		List<UserReceivingAddress> addresses = new ArrayList<>();
		for (UserReceivingAddress address : store.<UserReceivingAddress>list("shared.addresses." + userId)) {
			addresses.add("0".equals(address.getIs_default()) ? 0 : addresses.size(), address);
		}
		ShoppingTrolleyResponse response = new ShoppingTrolleyResponse();
		response.setUserReceivingAddresss(addresses);
		response.setShopDetaileds(Collections.singletonList(detailed));
		response.setProduct_count(detailed.getProduct_count());
		response.setProduct_amount_total(detailed.getProduct_amount_total());
		response.setSend_fees(detailed.getSend_fee());
		response.setOrder_amount_total(detailed.getOrder_amount_total());
		return response;
	}

	private static ShopDetailed order(Store store, String userId, String orderId) {
		return Store.first(store.<ShopDetailed>list("mall.orders." + userId), order -> order.getShop_order_id().equals(orderId));
	}

	// shared helpers

	/** The account the call's token names. */
	private static TUserResponse caller(Call call) {
		String phone = call.token.getUserAccount();
		for (TUserResponse user : call.store.users) {
			if (user.getTel().equals(phone)) {
				return user;
			}
		}
		return null;
	}

	/** The push of a new post (card: the square's type for it) recorded for every other user; the caller names the post on it. */
	private static AndroidpnMessage push(Store store, String ownerId, String card, String title, String content, float money) {
		TUserInfoResponse owner = store.userInfo(ownerId);
		AndroidpnMessage push = new AndroidpnMessage();
		push.setType(card);
		push.setTitle(title);
		push.setContent(content);
		push.setMoney(money);
		push.setSend_user_id(ownerId);
		push.setSend_user_name(owner.getNick_name());
		push.setSend_user_img_path(owner.getImg_path());
		push.setCreate_nick_name(owner.getNick_name());
		push.setCreate_img_path(owner.getImg_path());
		push.setIns_ymdhms(now());
		push.setIsClick("00");
		push.setSchoolplatform("0");
		for (TUserResponse user : store.users) {
			if (!user.getId().equals(ownerId)) {
				store.<AndroidpnMessage>list("errands.pushes." + user.getId()).add(push);
			}
		}
		return push;
	}

	private static TenpayEnt tenpay(Store store) {
		TenpayEnt ent = new TenpayEnt();
		// The prepay id and nonce are made up locally, and no signature is set. WeChat Pay instead
		// issues the prepay id from its unified order call, and the app needs a signed request
		// before it can open the payment.
		ent.setPrepayid("wx" + store.nextId());
		ent.setNoncestr(Long.toHexString(RANDOM.nextLong()));
		ent.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
		return ent;
	}

	/** Where an uploaded file would be served from. */
	private static String upload(Store store, Base64FileParam file) {
		// The file's content is never read or stored. The address is built only from a new id and
		// the file name.
		return "http://127.0.0.1/upload/" + store.nextId() + "_" + file.getFile_name();
	}

	@SuppressWarnings("unchecked")
	private static <T> T copy(Object row, Class<T> type) {
		return (T) JsonUtil.fromJson(JsonUtil.toJson(row), type);
	}

	private static String money(float amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}


	private static boolean empty(String text) {
		return text == null || text.trim().isEmpty();
	}
}
