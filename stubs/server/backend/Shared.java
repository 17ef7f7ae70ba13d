/*
 * Stand-in backend: what both roles share: points and the gift shop with its orders, delivery
 * addresses, the wallet and withdrawing, the people one recommended.
 * Rows live in named lists per account: "shared.points.<id>" (PointRecord, newest first),
 * "shared.shopOrders.<id>" (ShopDetailed), "shared.addresses.<id>" (UserReceivingAddress),
 * "shared.purse.<id>" (Purse), "shared.payees.<id>" (RechargeRequest); "shared.goods" (Goods, from
 * the seed's "pointGoods") and "shared.expresses.<shop order id>" (Express, written when an order
 * ships, which no screen does).
 */
package backend;

import static backend.Call.ok;
import static backend.Call.refuse;
import static backend.Store.now;

import com.dordario.alarmclock.entites.ext.Express;
import com.dordario.alarmclock.entites.ext.Goods;
import com.dordario.alarmclock.entites.ext.PointRecord;
import com.dordario.alarmclock.entites.ext.Purse;
import com.dordario.alarmclock.entites.ext.Recommend;
import com.dordario.alarmclock.entites.ext.RecommendNew;
import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.request.PointRequest;
import com.dordario.alarmclock.entites.request.PurseRequest;
import com.dordario.alarmclock.entites.request.RechargeRequest;
import com.dordario.alarmclock.entites.request.RecommendRequest;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.request.UserReceivingAddressRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.PointResponse;
import com.dordario.alarmclock.entites.response.PurseResponse;
import com.dordario.alarmclock.entites.response.RechargeResponse;
import com.dordario.alarmclock.entites.response.RecommendResponse;
import com.dordario.alarmclock.entites.response.ShopOrderResponse;
import com.dordario.alarmclock.entites.response.ShopResponse;
import com.dordario.alarmclock.entites.response.ShoppingTrolleyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.response.UserReceivingAddressListResponse;
import com.dordario.alarmclock.entites.response.UserReceivingAddressResponse;
import com.dordario.alarmclock.entites.util.GoodsPageView;
import com.dordario.alarmclock.entites.util.PointRecordPageView;
import com.dordario.alarmclock.entites.util.PursePageView;
import com.dordario.alarmclock.entites.util.RecommendNewPageView;
import com.dordario.alarmclock.entites.util.ShopOrderPageView;
import com.dordario.alarmclock.entites.util.UserReceivingAddressPageView;
import com.google.gson.reflect.TypeToken;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Shared {
	static void register(Backend backend) {
		// points and the gift shop
		backend.route(ApiUrls.getPointRecordUrl, call -> {
			PointRequest request = call.param(PointRequest.class);
			if (!known(call.store, request.getUser_id())) {
				return refuse(new PointResponse(), "201", "用户不存在");
			}
			List<PointRecord> records = points(call.store, request.getUser_id());
			PointResponse response = new PointResponse();
			response.setTotal_point(total(records));
			response.setPointRecordPageView(Paging.page(new PointRecordPageView(), records, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.getGoodsListUrl, call -> {
			ShopOrderRequest request = call.param(ShopOrderRequest.class);
			ShopResponse response = new ShopResponse();
			response.setGoodsPageView(Paging.page(new GoodsPageView(), goods(call.store), request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.getGoodsInfoUrl, call -> {
			ShopOrderRequest request = call.param(ShopOrderRequest.class);
			Goods goods = goods(call.store, request.getGoods_id());
			if (goods == null) {
				return refuse(new ShopOrderResponse(), "201", "商品不存在");
			}
			ShopOrderResponse response = new ShopOrderResponse();
			response.setGoods_id(goods.getGoods_id());
			response.setGoods_name(goods.getName());
			response.setGoods_img_path(goods.getImg_path());
			response.setTotal_point(goods.getPrice());
			response.setStock(goods.getStock());
			response.setUserReceivingAddresss(defaultFirst(addresses(call.store, request.getUser_id())));
			return ok(response);
		});
		backend.route(ApiUrls.addShopOrderUrl, call -> {
			ShopOrderRequest request = call.param(ShopOrderRequest.class);
			String userId = request.getUser_id();
			Goods goods = goods(call.store, request.getGoods_id());
			UserReceivingAddress address = find(addresses(call.store, userId), request.getUser_receiving_address_id());
			int quantity = request.getQuantity();
			if (goods == null) {
				return refuse(new ShoppingTrolleyResponse(), "201", "商品不存在");
			}
			if (address == null) {
				return refuse(new ShoppingTrolleyResponse(), "201", "请选择收货地址");
			}
			if (quantity < 1 || number(goods.getStock()) < quantity) {
				return refuse(new ShoppingTrolleyResponse(), "201", "库存不足");
			}
			String expected = call.store.payPasswords.get(userId);
			if (expected == null || !expected.equals(request.getPwd())) {
				return refuse(new ShoppingTrolleyResponse(), "201", expected == null ? "请先设置支付密码" : "支付密码错误");
			}
			int cost = number(goods.getPrice()) * quantity;
			List<PointRecord> records = points(call.store, userId);
			if (total(records) < cost) {
				return refuse(new ShoppingTrolleyResponse(), "201", "积分不足");
			}
			goods.setStock(String.valueOf(number(goods.getStock()) - quantity));
			records.add(0, pointRecord("兑换" + goods.getName(), -cost));
			ShopDetailed order = new ShopDetailed();
			order.setShop_order_id(call.store.nextId());
			order.setIdentifier("JF" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.getShop_order_id());
			order.setGoods_id(goods.getGoods_id());
			order.setGoods_name(goods.getName());
			order.setGoods_img_path(goods.getImg_path());
			order.setGoods_quantity(String.valueOf(quantity));
			order.setTotal_point(String.valueOf(cost));
			order.setOrder_status("1");
			order.setMode_of_payment("积分");
			order.setIns_ymdhms(now());
			order.setUser_receiving_address_id(address.getId());
			order.setUserReceivingAddress((UserReceivingAddress) JsonUtil.fromJson(JsonUtil.toJson(address), UserReceivingAddress.class));
			orders(call.store, userId).add(0, order);
			ShoppingTrolleyResponse response = new ShoppingTrolleyResponse();
			response.setOrder_id(order.getShop_order_id());
			response.setOrder_amount_total(order.getTotal_point());
			return ok(response);
		});
		backend.route(ApiUrls.getShopOrderByAllListUrl, call -> {
			ShopOrderRequest request = call.param(ShopOrderRequest.class);
			ShopOrderResponse response = new ShopOrderResponse();
			response.setShopOrderPageView(Paging.page(new ShopOrderPageView(), orders(call.store, request.getUser_id()), request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.getShopOrderDetailUrl, call -> {
			ShopOrderRequest request = call.param(ShopOrderRequest.class);
			ShopDetailed order = order(call.store, request.getUser_id(), request.getShop_order_id());
			if (order == null) {
				return refuse(new ShopOrderResponse(), "201", "订单不存在");
			}
			UserReceivingAddress address = order.getUserReceivingAddress();
			ShopOrderResponse response = new ShopOrderResponse();
			response.setOrder_id(order.getShop_order_id());
			response.setIdentifier(order.getIdentifier());
			response.setShop_order_status(order.getOrder_status());
			response.setGoods_id(order.getGoods_id());
			response.setGoods_name(order.getGoods_name());
			response.setGoods_img_path(order.getGoods_img_path());
			response.setGoods_quantity(order.getGoods_quantity());
			response.setTotal_point(order.getTotal_point());
			response.setMode_of_payment(order.getMode_of_payment());
			response.setIns_ymdhms(order.getIns_ymdhms());
			response.setConsignee(address.getConsignee());
			response.setTel(address.getTel());
			response.setAddress(address.getAddress() + address.getDetail());
			response.setExpresses(new ArrayList<>(call.store.<Express>list("shared.expresses." + order.getShop_order_id())));
			return ok(response);
		});
		backend.route(ApiUrls.editOrderStatusUrl, call -> {
			ShopOrderRequest request = call.param(ShopOrderRequest.class);
			ShopDetailed order = order(call.store, request.getUser_id(), request.getShop_order_id());
			if (order == null || !"2".equals(order.getOrder_status())) {
				return refuse(new ShopOrderResponse(), "201", order == null ? "订单不存在" : "订单尚未发货");
			}
			order.setOrder_status("3");
			order.setCompletion_ymdhms(now());
			return ok(new ShopOrderResponse());
		});

		// delivery addresses
		backend.route(ApiUrls.getUserReceivingAddressListUrl, call -> {
			UserReceivingAddressRequest request = call.param(UserReceivingAddressRequest.class);
			UserReceivingAddressListResponse response = new UserReceivingAddressListResponse();
			response.setUserReceivingAddressPageView(Paging.page(new UserReceivingAddressPageView(),
					defaultFirst(addresses(call.store, request.getUser_id())), request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
		backend.route(ApiUrls.getUserReceivingAddressUrl, call -> {
			UserReceivingAddressRequest request = call.param(UserReceivingAddressRequest.class);
			List<UserReceivingAddress> mine = defaultFirst(addresses(call.store, request.getUser_id()));
			UserReceivingAddress address = request.getId() != null ? find(mine, request.getId()) : mine.isEmpty() ? null : mine.get(0);
			if (address == null) {
				return refuse(new UserReceivingAddressResponse(), "201", "地址不存在");
			}
			UserReceivingAddressResponse response = new UserReceivingAddressResponse();
			response.setConsignee(address.getConsignee());
			response.setTel(address.getTel());
			response.setAddress(address.getAddress());
			response.setDetail(address.getDetail());
			response.setIs_default(address.getIs_default());
			return ok(response);
		});
		backend.route(ApiUrls.addUserReceivingAddressUrl, call -> {
			UserReceivingAddressRequest request = call.param(UserReceivingAddressRequest.class);
			if (!known(call.store, request.getUser_id())) {
				return refuse(new UserReceivingAddressResponse(), "201", "用户不存在");
			}
			UserReceivingAddress address = new UserReceivingAddress();
			address.setId(call.store.nextId());
			String refusal = fill(address, request, addresses(call.store, request.getUser_id()));
			if (refusal != null) {
				return refuse(new UserReceivingAddressResponse(), "201", refusal);
			}
			addresses(call.store, request.getUser_id()).add(address);
			return ok(saved("添加成功"));
		});
		backend.route(ApiUrls.updateUserReceivingAddressUrl, call -> {
			UserReceivingAddressRequest request = call.param(UserReceivingAddressRequest.class);
			List<UserReceivingAddress> mine = addresses(call.store, request.getUser_id());
			UserReceivingAddress address = find(mine, request.getId());
			if (address == null) {
				return refuse(new UserReceivingAddressResponse(), "201", "地址不存在");
			}
			String refusal = fill(address, request, mine);
			return refusal != null ? refuse(new UserReceivingAddressResponse(), "201", refusal) : ok(saved("修改成功"));
		});
		backend.route(ApiUrls.delUserReceivingAddressUrl, call -> {
			UserReceivingAddressRequest request = call.param(UserReceivingAddressRequest.class);
			List<UserReceivingAddress> mine = addresses(call.store, request.getUser_id());
			UserReceivingAddress address = find(mine, request.getId());
			if (address == null) {
				return refuse(new UserReceivingAddressResponse(), "201", "地址不存在");
			}
			mine.remove(address);
			return ok(saved("删除成功"));
		});

		// the wallet: view/'s paths and ui/'s (MY_PURSE, which purseUrl shares, and rechargeUrl)
		Backend.Endpoint purse = call -> {
			PurseRequest request = call.param(PurseRequest.class);
			if (!known(call.store, request.getId())) {
				return refuse(new PurseResponse(), "201", "用户不存在");
			}
			Float balance = call.store.balances.get(request.getId());
			List<RechargeRequest> payees = call.store.list("shared.payees." + request.getId());
			PurseResponse response = new PurseResponse();
			response.setUser_id(request.getId());
			response.setBalance(balance == null ? 0f : balance);
			response.setTx_balance(response.getBalance());
			if (!payees.isEmpty()) {
				response.setTx_name(payees.get(payees.size() - 1).getPayee_real_name());
				response.setTx_account(payees.get(payees.size() - 1).getPayee_account());
			}
			response.setPursePageView(Paging.page(new PursePageView(), records(call.store, request.getId(), ApiUrls.MY_PURSE.equals(call.path)),
					request.getPageNow(), request.getPageSize()));
			return ok(response);
		};
		backend.route(ApiUrls.getPurseUrl, purse);
		backend.route(ApiUrls.MY_PURSE, purse);
		Backend.Endpoint withdraw = call -> {
			RechargeRequest request = call.param(RechargeRequest.class);
			if (request.getMoney() <= 0 || empty(request.getPayee_real_name()) || empty(request.getPayee_account())) {
				return refuse(new RechargeResponse(), "201", request.getMoney() <= 0 ? "提现金额需大于0" : "请填写收款人和账号");
			}
			String refusal = known(call.store, request.getId()) ? call.store.payFromWallet(request.getId(), request.getMoney(), request.getPwd(), "1") : "用户不存在";
			if (refusal != null) {
				return refuse(new RechargeResponse(), "201", refusal);
			}
			Purse record = call.store.<Purse>list("shared.purse." + request.getId()).get(0);
			record.setMode_of_payment(request.getMode_of_payment());
			record.setIs_success("0");
			call.store.<RechargeRequest>list("shared.payees." + request.getId()).add(request);
			RechargeResponse response = new RechargeResponse();
			response.setId(request.getId());
			response.setMoney(request.getMoney());
			response.setMode_of_payment(request.getMode_of_payment());
			return ok(response);
		};
		backend.route(ApiUrls.withdrawUrl, withdraw);
		backend.route(ApiUrls.rechargeUrl, withdraw);

		// the people one recommended (store.recommenders: their account id -> the recommender's phone)
		backend.route(ApiUrls.getRecommendNewUrl, call -> {
			RecommendRequest request = call.param(RecommendRequest.class);
			String myPhone = phoneOf(call.store, request.getUser_id());
			List<Recommend> people = new ArrayList<>();
			for (Map.Entry<String, String> entry : call.store.recommenders.entrySet()) {
				if (entry.getValue().equals(myPhone)) {
					people.add(recommended(call.store, entry.getKey()));
				}
			}
			List<RecommendNew> groups = new ArrayList<>();
			if (!people.isEmpty()) {
				RecommendNew group = new RecommendNew();
				group.setDateName("全部");
				group.setRecords(people);
				groups.add(group);
			}
			RecommendResponse response = new RecommendResponse();
			response.setRecommendNewPageView(Paging.page(new RecommendNewPageView(), groups, request.getPageNow(), request.getPageSize()));
			return ok(response);
		});
	}

	private static boolean known(Store store, String id) {
		return id != null && (store.user(id) != null || store.company(id) != null);
	}

	static String phoneOf(Store store, String id) {
		TUserResponse user = id == null ? null : store.user(id);
		CompanyResponse company = id == null ? null : store.company(id);
		return user != null ? user.getTel() : company != null ? company.getTel() : null;
	}

	/** A recommended student shows how far their resume is filled in (flag "0"); a company, flag "1". */
	private static Recommend recommended(Store store, String id) {
		Recommend recommend = new Recommend();
		recommend.setTel(phoneOf(store, id));
		if (store.user(id) != null) {
			recommend.setName(store.userInfo(id).getReal_name());
			recommend.setFlag("0");
			recommend.setValue(store.userInfo(id).getIntensionPercent());
		} else if (store.company(id) != null) {
			recommend.setName(store.company(id).getName());
			recommend.setFlag("1");
		}
		return recommend;
	}

	/** The wallet's records (Store.addToWallet) as ui/ reads them, or as view/ does: the type's name and the amount unsigned. */
	private static List<Purse> records(Store store, String id, boolean ui) {
		List<Purse> records = new ArrayList<>();
		for (Purse record : store.<Purse>list("shared.purse." + id)) {
			Purse shown = (Purse) JsonUtil.fromJson(JsonUtil.toJson(record), Purse.class);
			if (!ui) {
				shown.setType(new String[] {"充值", "提现", "退款", "付款", "打赏"}[number(record.getType())]);
				shown.setMoney(Math.abs(record.getMoney()));
			}
			records.add(shown);
		}
		return records;
	}

	private static List<PointRecord> points(Store store, String userId) {
		return store.list("shared.points." + userId);
	}

	private static int total(List<PointRecord> records) {
		int sum = 0;
		for (PointRecord record : records) {
			sum += number(record.getPoint());
		}
		return sum;
	}

	static PointRecord pointRecord(String typeName, int point) {
		PointRecord record = new PointRecord();
		record.setType_name(typeName);
		record.setPoint(String.valueOf(point));
		record.setIns_ymdhms(now());
		return record;
	}

	private static List<Goods> goods(Store store) {
		List<Goods> goods = store.list("shared.goods");
		if (goods.isEmpty()) {
			goods.addAll(store.<List<Goods>>seed("pointGoods", new TypeToken<List<Goods>>() { }.getType()));
		}
		return goods;
	}

	private static Goods goods(Store store, String goodsId) {
		return Store.first(goods(store), goods -> goods.getGoods_id().equals(goodsId));
	}

	private static List<ShopDetailed> orders(Store store, String userId) {
		return store.list("shared.shopOrders." + userId);
	}

	private static ShopDetailed order(Store store, String userId, String orderId) {
		return Store.first(orders(store, userId), order -> order.getShop_order_id().equals(orderId));
	}

	private static List<UserReceivingAddress> addresses(Store store, String userId) {
		return store.list("shared.addresses." + userId);
	}

	private static UserReceivingAddress find(List<UserReceivingAddress> addresses, String id) {
		return Store.first(addresses, address -> address.getId().equals(id));
	}

	/** The addresses with the default one ("0") first. */
	private static List<UserReceivingAddress> defaultFirst(List<UserReceivingAddress> addresses) {
		List<UserReceivingAddress> sorted = new ArrayList<>();
		for (UserReceivingAddress address : addresses) {
			sorted.add("0".equals(address.getIs_default()) ? 0 : sorted.size(), address);
		}
		return sorted;
	}

	/** Writes the request into the address; a new default ("0") makes the others plain ("1"). */
	private static String fill(UserReceivingAddress address, UserReceivingAddressRequest request, List<UserReceivingAddress> all) {
		if (empty(request.getConsignee()) || empty(request.getTel()) || empty(request.getAddress()) || empty(request.getDetail()) && empty(request.getUnit_id())) {
			return "请填写完整的收货信息";
		}
		address.setConsignee(request.getConsignee());
		address.setTel(request.getTel());
		address.setAddress(request.getAddress());
		address.setDetail(request.getDetail());
		address.setUnit_id(request.getUnit_id());
		address.setIs_default("0".equals(request.getIs_default()) ? "0" : "1");
		if ("0".equals(address.getIs_default())) {
			for (UserReceivingAddress other : all) {
				if (other != address) {
					other.setIs_default("1");
				}
			}
		}
		return null;
	}

	private static UserReceivingAddressResponse saved(String message) {
		UserReceivingAddressResponse response = new UserReceivingAddressResponse();
		response.setMessage(message);
		return response;
	}

	private static boolean empty(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

}
