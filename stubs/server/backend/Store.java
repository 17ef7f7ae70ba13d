/*
 * Stand-in backend: the data it keeps in memory, in the app's own DTO classes, and the seed.
 */
package backend;

import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorex.myclock.util.codec.JsonUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Store {
	public final List<TUserResponse> users = new ArrayList<>();
	public final List<CompanyResponse> companies = new ArrayList<>();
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

	public String nextId() {
		return String.valueOf(++lastId);
	}

	String sessionOf(String phone) {
		for (TUserResponse user : users) {
			if (phone.equals(user.getTel())) {
				return user.getSession_id();
			}
		}
		for (CompanyResponse company : companies) {
			if (phone.equals(company.getPhone())) {
				return company.getSession_id();
			}
		}
		return null;
	}
}
