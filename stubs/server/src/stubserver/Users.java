// Server stand-in for the app's school server (a replacement, not the real server): login, the
// current user, app version, logout and the search log.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class Users {

	static void register(final StubServer s) {
		final Store db = s.store;

		s.register(StubServer.TOKEN_PATH, r -> {
			String pair = "";
			try {
				pair = new String(Base64.getDecoder().decode(String.valueOf(r.param("oauthus")).trim()), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// not Base64: treated as wrong credentials
			}
			int colon = pair.indexOf(':');
			Map<String, Object> user = colon < 0 ? null : db.find("users", "usercode", pair.substring(0, colon));
			if (!"password".equals(r.param("grant_type")) || user == null
					|| !pair.substring(colon + 1).equals(String.valueOf(user.get("password")))) {
				throw new ApiError(400, "invalid_grant", "用户名或密码错误");
			}
			Map<String, Object> t = new LinkedHashMap<String, Object>();
			t.put("access_token", s.newSession(String.valueOf(user.get("userid"))));
			t.put("mac_key", random());
			t.put("expires_in", 7200);
			t.put("refresh_token", random());
			t.put("scope", "all");
			t.put("token_type", "mac");
			t.put("uid", String.valueOf(user.get("userid")));
			return t;
		});

		s.register("yuexue/user/detail.json", r -> {
			Map<String, Object> u = new LinkedHashMap<String, Object>(r.user);
			u.remove("password");
			return u;
		});

		// asked at the app's start, before login; the url is where the APK downloads from
		s.registerOpen("pcmc/oauth2_client/getLatestVer.json", r -> {
			Map<String, Object> newest = null;
			for (Map<String, Object> v : db.table("versions")) {
				if (newest == null || ((Number) v.get("version_code")).intValue() > ((Number) newest.get("version_code")).intValue()) {
					newest = v;
				}
			}
			if (newest == null) {
				return null;
			}
			Map<String, Object> v = new LinkedHashMap<String, Object>(newest);
			v.put("url", "http://127.0.0.1:" + s.getPort() + newest.get("url"));
			return v;
		});

		s.register("pcmc/sm_permission/logout.json", r -> {
			s.endSession(r.token);
			return null;
		});

		s.register("pcmc/log/searchLog.json", r -> {
			Map<String, Object> log = new LinkedHashMap<String, Object>();
			log.put("log_id", db.nextId());
			log.put("userid", r.userid());
			log.put("time", System.currentTimeMillis());
			db.insert("search_logs", log);
			return null;
		});
	}

	private static String random() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
