// Server stand-in for the app's school server (a replacement, not the real server): login, the
// current user, profile edit, password change, suggestions, app version, logout and the search log.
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

		// profile edit: only the fields sent change; a "portrait" file becomes the new portrait
		s.register("yuexue/user/uptinfo.json", r -> {
			for (String k : new String[] {"username", "nickname", "email", "mobile", "birthday",
					"pubname", "pubmail", "pubphone", "pubbirthday"}) {
				if (r.param(k) != null) {
					r.user.put(k, r.param(k));
				}
			}
			for (Store.FilePart f : r.files) {
				if ("portrait".equals(f.name)) {
					r.user.put("portrait", db.putFile(f));
				}
			}
			Map<String, Object> u = new LinkedHashMap<String, Object>(r.user);
			u.remove("password");
			return u;
		});

		s.register("yuexue/user/chgpwd.json", r -> {
			if (!String.valueOf(r.user.get("password")).equals(r.param("oldpwd"))) {
				throw new ApiError(400, "1001", "原密码错误");
			}
			r.user.put("password", r.param("newpwd"));
			Map<String, Object> u = new LinkedHashMap<String, Object>(r.user);
			u.remove("password");
			return u;
		});

		s.register("pcmc/userrole/suggestion.json", r -> {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("suggestion_id", db.nextId());
			row.put("userid", r.userid());
			row.put("suggestion", r.param("suggestion"));
			row.put("time", System.currentTimeMillis());
			db.insert("suggestions", row);
			return null;
		});
	}

	private static String random() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
