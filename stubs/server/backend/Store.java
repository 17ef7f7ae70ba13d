/*
 * Stand-in backend: the data it keeps in memory, in the app's own DTO classes, and the seed.
 */
package backend;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.Purse;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class Store {
	/** Students (bos "0") and training students ("4"). */
	public final List<TUserResponse> users = new ArrayList<>();
	/** Companies (bos "2") and their teachers ("3"). */
	public final List<CompanyResponse> companies = new ArrayList<>();
	public final Map<String, TUserInfoResponse> userInfos = new HashMap<>();
	/** Pay passwords and recommenders' phones by account id. */
	public final Map<String, String> payPasswords = new HashMap<>();
	public final Map<String, String> recommenders = new HashMap<>();
	/** Wallet balances by account id. */
	public final Map<String, Float> balances = new HashMap<>();
	public final List<JobRelease> jobs = new ArrayList<>();
	private final Map<String, List<Object>> lists = new HashMap<>();
	private final JsonObject seed;
	private int lastId;

	Store() {
		try {
			File file = new File(System.getProperty("backend.seed", "stubs/server/seed.json"));
			seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("backend: cannot read its seed file", e);
		}
	}

	/** A fresh copy of one part of the seed, as the given DTO class. */
	@SuppressWarnings("unchecked")
	public <T> T seed(String key, Class<T> type) {
		return (T) JsonUtil.fromJson(seed.get(key).toString(), type);
	}

	/** A fresh copy of one part of the seed, as a generic type such as a list. */
	public <T> T seed(String key, Type type) {
		return new Gson().fromJson(seed.get(key), type);
	}

	/** A named list of rows (one DTO class each), made on first use; each area keeps its data so. */
	@SuppressWarnings("unchecked")
	public <T> List<T> list(String name) {
		return (List<T>) lists.computeIfAbsent(name, key -> new ArrayList<>());
	}

	public String nextId() {
		return String.valueOf(++lastId);
	}

	public TUserResponse addUser(String tel, String pwd, String bos) {
		TUserResponse user = new TUserResponse();
		user.setId(nextId());
		user.setTel(tel);
		user.setPwd(pwd);
		user.setBos(bos);
		user.setSession_id(UUID.randomUUID().toString());
		user.setHasUserInfoDetail(true);
		users.add(user);
		return user;
	}

	public CompanyResponse addCompany(String tel, String pwd, String bos) {
		CompanyResponse company = new CompanyResponse();
		company.setId(nextId());
		company.setCompany_id(company.getId());
		company.setTel(tel);
		company.setPhone(tel);
		company.setPwd(pwd);
		company.setBos(bos);
		company.setIs_cert("0");
		company.setSession_id(UUID.randomUUID().toString());
		company.setHasUserInfoDetail(true);
		companies.add(company);
		return company;
	}

	/** The first of the rows that the test holds for, or null. */
	public static <T> T first(Iterable<T> rows, Predicate<T> test) {
		for (T row : rows) {
			if (test.test(row)) {
				return row;
			}
		}
		return null;
	}

	public TUserResponse user(String id) {
		return first(users, user -> user.getId().equals(id));
	}

	public CompanyResponse company(String id) {
		return first(companies, company -> company.getId().equals(id));
	}

	/** A user's details, made on first use. */
	public TUserInfoResponse userInfo(String userId) {
		TUserInfoResponse info = userInfos.get(userId);
		if (info == null) {
			info = new TUserInfoResponse();
			info.setUser_id(userId);
			TUserResponse user = user(userId);
			info.setPhone(user == null ? null : user.getTel());
			userInfos.put(userId, info);
		}
		return info;
	}

	/** Takes money from an account's wallet if its pay password matches: null when paid, else why not. */
	public String payFromWallet(String accountId, float money, String pwd) {
		return payFromWallet(accountId, money, pwd, "3");
	}

	/** The same, recorded as that type of wallet record (see addToWallet). */
	public String payFromWallet(String accountId, float money, String pwd, String type) {
		String expected = payPasswords.get(accountId);
		if (expected == null) {
			return "请先设置支付密码";
		}
		if (!expected.equals(pwd)) {
			return "支付密码错误";
		}
		float balance = balances.containsKey(accountId) ? balances.get(accountId) : 0f;
		if (balance < money) {
			return "余额不足";
		}
		addToWallet(accountId, -money, type);
		return null;
	}

	/**
	 * Every wallet movement: money in (out when negative) and its record, newest first in "shared.purse.<id>",
	 * type "0" top-up, "1" withdrawal, "2" refund, "3" payment, "4" tip; the wallet routes show it as each version reads it.
	 */
	public void addToWallet(String accountId, float money, String type) {
		Float balance = balances.get(accountId);
		balances.put(accountId, (balance == null ? 0f : balance) + money);
		Purse record = new Purse();
		record.setIdentifier("QB" + nextId());
		record.setIns_ymdhms(now());
		record.setMoney(money);
		record.setMode_of_payment("2");
		record.setIs_success("1");
		record.setType(type);
		this.<Purse>list("shared.purse." + accountId).add(0, record);
	}

	/** The time now, as every record of the stand-in carries it. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	String sessionOf(String phone) {
		String[] credentials = credentialsOf(phone);
		return credentials == null ? null : credentials[0];
	}

	/** The session and password of the account with this phone, or null. */
	String[] credentialsOf(String phone) {
		for (TUserResponse user : users) {
			if (phone.equals(user.getTel())) {
				return new String[] {user.getSession_id(), user.getPwd()};
			}
		}
		for (CompanyResponse company : companies) {
			if (phone.equals(company.getPhone())) {
				return new String[] {company.getSession_id(), company.getPwd()};
			}
		}
		return null;
	}
}
