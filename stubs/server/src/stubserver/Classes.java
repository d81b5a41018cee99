// Server stand-in for the app's school server (a replacement, not the real server): the teacher's
// classes, the student's courses, and sends of a paper/book/video to receivers; helpers the book and
// video areas share.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Classes {

	static void register(final StubServer s) {
		final Store db = s.store;

		// GradeClass rows: the classes the current user teaches.
		s.register("yuexue/teacher/getTeachClass.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : db.where("classes", "teacher_id", r.userid())) {
				Map<String, Object> row = copy(c);
				row.remove("member_ids");
				row.putIfAbsent("classroom_id", c.get("classid"));
				out.add(row);
			}
			return page(out, r);
		});

		// Course rows (courseid, coursenm, subjecticon, unReadNum): a student's courses are those of
		// his classes, a teacher's those he teaches; unReadNum counts the course teacher's sends that
		// reach the user and that he has not opened yet.
		s.register("yuexue/Course/getCourseByUserid.json", r -> {
			Set<String> mine = reach(db, r.user);
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : db.table("courses")) {
				if (!mine.contains(str(c.get("classid"))) && !r.userid().equals(str(c.get("teacher_id")))) {
					continue;
				}
				int unread = 0;
				for (Map<String, Object> send : sendsTo(db, r.user)) {
					String subject = subjectOf(db, str(send.get("paper_id")));
					if (str(send.get("sender_id")).equals(str(c.get("teacher_id")))
							&& (subject == null || subject.equals(str(c.get("subjectid"))))
							&& !list(send.get("read_by")).contains(r.userid())) {
						unread++;
					}
				}
				Map<String, Object> row = copy(c);
				row.put("unReadNum", unread);
				out.add(row);
			}
			return page(out, r);
		});

		// Records a send of a paper, book (book_attachment_id) or video (paper_id) to classes, groups
		// or users; receiver_ids and receiver_names are comma-joined, in the same order.
		s.register("yuexue/PaperSender/addPaperSend.json", r -> {
			List<String> ids = split(r.param("receiver_ids"));
			if (empty(r.param("paper_id")) || ids.isEmpty()) {
				throw new ApiError(400, "1101", "请选择发送对象");
			}
			Map<String, Object> send = new LinkedHashMap<String, Object>();
			send.put("send_id", db.nextId());
			send.put("paper_id", r.param("paper_id"));
			send.put("sender_id", r.userid());
			send.put("receiver_ids", ids);
			send.put("receiver_names", split(r.param("receiver_names")));
			send.put("send_date", now());
			send.put("read_by", new ArrayList<String>());
			db.insert("paper_sends", send);
			Map<String, Object> msg = new LinkedHashMap<String, Object>();
			msg.put("send_id", send.get("send_id"));
			msg.put("paper_id", send.get("paper_id"));
			return Arrays.asList(msg);
		});
	}

	/** The subject of a sent book or video, or null when the paper is not one of them. */
	private static String subjectOf(Store db, String paperId) {
		Map<String, Object> row = db.find("books", "book_attachment_id", paperId);
		if (row == null) {
			row = db.find("videos", "paper_id", paperId);
		}
		return row == null ? null : str(row.get("subjectid"));
	}

	// ---- shared by Books and Videos ----

	/** The ids a send can name to reach the user: his userid, his classes and learning groups. */
	static Set<String> reach(Store db, Map<String, Object> user) {
		Set<String> ids = new HashSet<String>();
		String uid = str(user.get("userid"));
		ids.add(uid);
		if (!empty(str(user.get("classid")))) {
			ids.add(str(user.get("classid")));
		}
		for (Map<String, Object> c : db.table("classes")) {
			if (list(c.get("member_ids")).contains(uid)) {
				ids.add(str(c.get("classid")));
			}
		}
		for (Map<String, Object> m : db.where("group_members", "userid", uid)) {
			ids.add(str(m.get("group_id")));
		}
		return ids;
	}

	/** Sends from others that reach the user. */
	static List<Map<String, Object>> sendsTo(Store db, Map<String, Object> user) {
		Set<String> ids = reach(db, user);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> send : db.table("paper_sends")) {
			for (String id : list(send.get("receiver_ids"))) {
				if (ids.contains(id) && !str(user.get("userid")).equals(str(send.get("sender_id")))) {
					out.add(send);
					break;
				}
			}
		}
		return out;
	}

	/** Counts (read false: unread) sends of the paper reaching the user; read true marks them read. */
	@SuppressWarnings("unchecked")
	static int sendsOf(Store db, Map<String, Object> user, String paperId, boolean read) {
		int n = 0;
		String uid = str(user.get("userid"));
		for (Map<String, Object> send : sendsTo(db, user)) {
			if (str(send.get("paper_id")).equals(paperId) && !list(send.get("read_by")).contains(uid)) {
				n++;
				if (read) {
					((List<Object>) send.get("read_by")).add(uid);
				}
			}
		}
		return n;
	}

	/** PageNo (from 1) / PageSize; no PageSize, -1 or 0 = all. */
	static List<Map<String, Object>> page(List<Map<String, Object>> rows, StubServer.Req r) {
		int size = num(r.param("PageSize"), 0), no = Math.max(1, num(r.param("PageNo"), 1));
		if (size <= 0) {
			return rows;
		}
		int from = Math.min(rows.size(), (no - 1) * size);
		return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	static Map<String, Object> copy(Map<String, Object> row) {
		return new LinkedHashMap<String, Object>(row);
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** Whether value contains q, ignoring case; an empty q matches all. */
	static boolean like(Object value, String q) {
		return empty(q) || str(value).toLowerCase().contains(q.trim().toLowerCase());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	@SuppressWarnings("unchecked")
	static List<String> list(Object o) {
		List<String> out = new ArrayList<String>();
		if (o instanceof List) {
			for (Object x : (List<Object>) o) {
				out.add(str(x));
			}
		}
		return out;
	}

	static List<String> split(String s) {
		List<String> out = new ArrayList<String>();
		for (String x : str(s).split(",")) {
			if (!x.trim().isEmpty()) {
				out.add(x.trim());
			}
		}
		return out;
	}
}
