// Server stand-in for the app's school server (a replacement, not the real server): messages
// (comments) in class chat groups, learning groups, between two users, on papers and on videos;
// the contact lists and the conversation list.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: messages (comment_id, p_comment_id, userid, receive_id, classid, group_id, paper_id, send_id,
 * paper_praxes_id, attachment_id, comment, show_top, create_by, create_date, Attachments), chat_groups
 * (group_id, group_name, classid, subjectid, subjname: one per class, its members the class's teacher
 * and students), friends (userid, friend_id). Conversation types in getMyCommentGroup's group_type:
 * GROUP_TYPES (group, receive, paper, attachment).
 */
class Messages {
	/** group_type codes: GROUP, RECEIVE, PAPER, ATTACHMENT. */
	static final String[] GROUP_TYPES = {"1", "2", "3", "4"};
	private static final String[] COPY = {"receive_id", "classid", "group_id", "paper_id", "comment", "send_id",
			"attachment_id", "p_comment_id", "paper_praxes_id"};
	private static final String[] FILTERS = {"qry_classid", "classid", "qry_group_id", "group_id", "qry_paper_id", "paper_id",
			"send_id", "send_id", "qry_send_id", "send_id", "qry_paper_praxes_id", "paper_praxes_id",
			"qry_attachment_id", "attachment_id"};

	static void register(StubServer s) {
		final Store db = s.store;

		s.register("yuexue/Comment/queryComment.json", r -> {
			String me = r.userid(), other = r.param("qry_userid");
			String begin = r.param("qry_begin_date"), end = r.param("qry_end_date");
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			// Replies on a task sheet (WisdomSource/addTaskReply) answer a query naming their send: the
			// student's (qry_userid), of the question when one is named, newest first.
			List<Map<String, Object>> replies = db.where("task_replies", "send_id", r.param("qry_send_id"));
			if (!empty(r.param("qry_send_id")) && !replies.isEmpty()) {
				String praxes = r.param("qry_paper_praxes_id");
				for (Map<String, Object> m : byDate(replies)) {
					if ((empty(other) || other.equals(str(m.get("userid")))) && (empty(praxes) || praxes.equals(str(m.get("paper_praxes_id"))))) {
						found.add(0, m);
					}
				}
				return found;
			}
			rows:
			for (Map<String, Object> m : byDate(db.table("messages"))) {
				if (!empty(m.get("p_comment_id"))) {
					continue;
				}
				for (int i = 0; i < FILTERS.length; i += 2) {
					String v = r.param(FILTERS[i]);
					if (!empty(v) && !v.equals(str(m.get(FILTERS[i + 1])))) {
						continue rows;
					}
				}
				if (!empty(other) && !(empty(m.get("group_id")) && (me.equals(m.get("userid")) && other.equals(m.get("receive_id"))
						|| other.equals(m.get("userid")) && me.equals(m.get("receive_id"))))
						|| "Y".equals(r.param("qry_show_top")) && !"Y".equals(m.get("show_top"))
						|| !empty(begin) && str(m.get("create_date")).compareTo(begin) <= 0
						|| !empty(end) && str(m.get("create_date")).compareTo(end) >= 0) {
					continue;
				}
				found.add(m);
			}
			// A page of the oldest after qry_begin_date, else of the newest; answered oldest first.
			if (empty(begin)) {
				Collections.reverse(found);
			}
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : page(found, r)) {
				out.add(out(db, m));
			}
			if (empty(begin)) {
				Collections.reverse(out);
			}
			return out;
		});

		// Multipart from the message screens (files under "attachment"), or a form with attachment_id and
		// comment from the video screen; both answer the new message as a one-row list.
		s.register("yuexue/Comment/addComment.json", r -> {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("comment_id", db.nextId());
			for (String k : COPY) {
				if (r.param(k) != null) {
					m.put(k, r.param(k));
				}
			}
			m.put("userid", r.userid());
			m.put("show_top", "N");
			m.put("praise_count", 0);
			m.put("valid", "1");
			m.put("create_by", r.user.get("username"));
			m.put("create_date", now());
			List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
			for (Store.FilePart f : r.files) {
				String path = db.putFile(f);
				Map<String, Object> fi = new LinkedHashMap<String, Object>();
				fi.put("attachment_id", path.split("/")[2]);
				fi.put("file_name", f.filename);
				fi.put("file_path", path);
				fi.put("file_type", f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.') + 1).toLowerCase() : "");
				files.add(fi);
			}
			m.put("Attachments", files);
			db.insert("messages", m);
			Map<String, Object> out = out(db, m);
			Map<String, Object> event = new LinkedHashMap<String, Object>();
			event.put("p_subject", "/message");
			for (String k : new String[] {"comment_id", "p_comment_id", "userid", "send_name", "receive_id", "classid", "group_id",
					"paper_id", "send_id", "attachment_id", "comment", "attachment_count", "create_date"}) {
				if (!empty(out.get(k))) {
					event.put(k, str(out.get(k)));
				}
			}
			for (String uid : recipients(db, m)) {
				Pushlet.publish(db, uid, event);
			}
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			l.add(out);
			return l;
		});

		// G: my chat and learning groups; T: teachers of my classes; S: students of my classes; F: friends.
		s.register("yuexue/Comment/getCommentMenuInfo.json", r -> {
			String flag = String.valueOf(r.param("flag")), me = r.userid();
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			List<String> seen = new ArrayList<String>();
			if ("F".equals(flag)) {
				for (Map<String, Object> f : db.where("friends", "userid", me)) {
					out.add(person(db, str(f.get("friend_id")), null, flag));
				}
			}
			for (Map<String, Object> c : classesOf(db, me)) {
				if ("G".equals(flag)) {
					out.addAll(groupContacts(db, str(c.get("classid")), me, true));
				} else if ("T".equals(flag)) {
					List<Map<String, Object>> subjects = db.where("courses", "classid", c.get("classid"));
					Map<String, Object> head = new LinkedHashMap<String, Object>();
					head.put("teacher_id", c.get("teacher_id"));
					subjects.add(head);
					for (Map<String, Object> t : subjects) {
						String uid = str(t.get("teacher_id"));
						if (!uid.equals(me) && !seen.contains(uid) && db.find("users", "userid", uid) != null) {
							seen.add(uid);
							Map<String, Object> p = person(db, uid, c, flag);
							p.put("subjectid", t.get("subjectid"));
							p.put("subjname", t.get("coursenm"));
							out.add(p);
						}
					}
				} else if ("S".equals(flag)) {
					for (Object uid : list(c.get("member_ids"))) {
						if (!uid.equals(me) && !seen.contains(uid)) {
							seen.add(str(uid));
							out.add(person(db, str(uid), c, flag));
						}
					}
				}
			}
			return out;
		});

		// One row per conversation of mine that has messages, with its last message.
		s.register("yuexue/Comment/getMyCommentGroup.json", r -> {
			String me = r.userid(), begin = r.param("qry_begin_date"), end = r.param("qry_end_date");
			List<String> groups = new ArrayList<String>();
			for (Map<String, Object> c : classesOf(db, me)) {
				for (Map<String, Object> g : groupContacts(db, str(c.get("classid")), me, true)) {
					groups.add(str(g.get("group_id")));
				}
			}
			Map<String, Map<String, Object>> convs = new LinkedHashMap<String, Map<String, Object>>();
			for (Map<String, Object> m : byDate(db.table("messages"))) {
				String type, id;
				if (!empty(m.get("group_id"))) {
					type = GROUP_TYPES[0];
					id = str(m.get("group_id"));
					if (!groups.contains(id)) {
						continue;
					}
				} else if (!empty(m.get("receive_id"))) {
					type = GROUP_TYPES[1];
					id = me.equals(m.get("userid")) ? str(m.get("receive_id")) : me.equals(m.get("receive_id")) ? str(m.get("userid")) : null;
				} else if (!empty(m.get("paper_id"))) {
					type = GROUP_TYPES[2];
					id = str(m.get("paper_id"));
				} else if (!empty(m.get("attachment_id"))) {
					type = GROUP_TYPES[3];
					id = str(m.get("attachment_id"));
				} else {
					continue;
				}
				// papers and videos: the comments in my classes and my own
				if (id == null || type.compareTo(GROUP_TYPES[2]) >= 0 && !me.equals(m.get("userid"))
						&& !classIds(db, me).contains(str(m.get("classid")))) {
					continue;
				}
				Map<String, Object> g = new LinkedHashMap<String, Object>();
				g.put("group_id", id);
				g.put("group_type", type);
				g.put("classid", m.get("classid"));
				g.put("send_id", m.get("send_id"));
				g.put("comment", m.get("comment"));
				g.put("create_date", m.get("create_date"));
				Map<String, Object> sender = db.find("users", "userid", m.get("userid"));
				g.put("create_by", sender == null ? m.get("create_by") : sender.get("username"));
				if (type.equals(GROUP_TYPES[1])) {
					Map<String, Object> u = db.find("users", "userid", id);
					g.put("group_name", u == null ? id : u.get("username"));
					for (String k : new String[] {"portrait", "usertype", "gender"}) {
						g.put(k, u == null ? null : u.get(k));
					}
				} else if (type.equals(GROUP_TYPES[0])) {
					g.put("group_name", groupRow(db, id).get("group_name"));
				} else {
					boolean paper = type.equals(GROUP_TYPES[2]);
					Map<String, Object> named = paper ? db.find("papers", "paper_id", id) : db.find("videos", "attachment_id", id);
					g.put("group_name", named == null ? id : named.get(paper ? "paper_name" : "file_name"));
					if (paper && named != null) {
						// the paper opens on its type's tabs; a student's on their own copy
						g.put("resource_type", named.get("resource_type"));
						for (Map<String, Object> e : db.where("my_examinations", "userid", me)) {
							if (id.equals(e.get("paper_id")) && (empty(m.get("send_id")) || m.get("send_id").equals(e.get("send_id")))) {
								g.put("my_examination_id", e.get("my_examination_id"));
							}
						}
					}
				}
				convs.put(type + "/" + id, g); // later messages replace earlier ones
			}
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : byDate(new ArrayList<Map<String, Object>>(convs.values()))) {
				String d = str(g.get("create_date"));
				// from qry_begin_date's second on: dates have seconds only, and the app merges by id
				if ((empty(begin) || d.compareTo(begin) >= 0) && (empty(end) || d.compareTo(end) < 0)) {
					out.add(0, g); // newest first
				}
			}
			return out;
		});
	}

	/** A message as the app reads it: sender and receiver details, attachments and replies. */
	static Map<String, Object> out(Store db, Map<String, Object> m) {
		Map<String, Object> o = new LinkedHashMap<String, Object>(m);
		Map<String, Object> u = db.find("users", "userid", m.get("userid"));
		if (u != null) {
			o.put("send_name", u.get("username"));
			o.put("send_portrait", u.get("portrait"));
			o.put("gender", u.get("gender"));
			o.put("usertype", u.get("usertype"));
		}
		Map<String, Object> to = empty(m.get("receive_id")) ? null : db.find("users", "userid", m.get("receive_id"));
		if (to != null) {
			o.put("receive_name", to.get("username"));
			o.put("receive_portrait", to.get("portrait"));
		}
		o.put("attachment_count", list(m.get("Attachments")).size());
		List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> reply : byDate(db.where("messages", "p_comment_id", m.get("comment_id")))) {
			replies.add(out(db, reply));
		}
		o.put("Replays", replies);
		o.put("replay_count", replies.size());
		return o;
	}

	/** Who gets a push for a new message: the receiver, else the group's or class's people; never the sender. */
	private static List<String> recipients(Store db, Map<String, Object> m) {
		List<String> to = new ArrayList<String>();
		if (!empty(m.get("receive_id"))) {
			to.add(str(m.get("receive_id")));
		} else if (!empty(m.get("group_id"))) {
			Map<String, Object> g = groupRow(db, str(m.get("group_id")));
			if (g != null) {
				to.addAll(groupMembers(db, str(m.get("group_id"))));
				Map<String, Object> c = db.find("classes", "classid", g.get("classid"));
				if (c != null && !to.contains(str(c.get("teacher_id")))) {
					to.add(str(c.get("teacher_id")));
				}
			}
		} else if (!empty(m.get("classid")) && empty(m.get("attachment_id"))) {
			to.addAll(classMembers(db, str(m.get("classid"))));
		}
		to.remove(str(m.get("userid")));
		return to;
	}

	/**
	 * The class's chat groups and learning groups as MessageContacts rows; member_id is my membership
	 * ("" when I am not in it). With mine, only the groups I am in (the teacher is in all of the class's).
	 */
	static List<Map<String, Object>> groupContacts(Store db, String classid, String me, boolean mine) {
		Map<String, Object> c = db.find("classes", "classid", classid);
		boolean teacher = c != null && me.equals(c.get("teacher_id"));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>(db.where("chat_groups", "classid", classid));
		groups.addAll(db.where("learn_groups", "classid", classid));
		for (Map<String, Object> g : groups) {
			boolean chat = db.table("chat_groups").contains(g);
			String memberId = chat ? (classMembers(db, classid).contains(me) ? me : "") : "";
			for (Map<String, Object> mem : db.where("group_members", "group_id", g.get("group_id"))) {
				if (me.equals(mem.get("userid"))) {
					memberId = str(mem.get("member_id"));
				}
			}
			if (mine && memberId.isEmpty() && !teacher) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("group_id", g.get("group_id"));
			row.put("group_name", g.get("group_name"));
			row.put("classid", classid);
			row.put("classnm", c == null ? null : c.get("classnm"));
			row.put("subjectid", g.get("subjectid"));
			row.put("subjname", chat ? g.get("subjname") : g.get("group_subject"));
			row.put("group_subject", g.get("group_subject"));
			row.put("member_id", memberId);
			row.put("menu_flag", "G");
			out.add(row);
		}
		return out;
	}

	/** A chat group or a learning group by its id, or null. */
	static Map<String, Object> groupRow(Store db, String groupId) {
		Map<String, Object> g = db.find("chat_groups", "group_id", groupId);
		return g != null ? g : db.find("learn_groups", "group_id", groupId);
	}

	/** A chat group's members are its class's teacher and students; a learning group's its members. */
	static List<String> groupMembers(Store db, String groupId) {
		Map<String, Object> chat = db.find("chat_groups", "group_id", groupId);
		if (chat != null) {
			return classMembers(db, str(chat.get("classid")));
		}
		List<String> out = new ArrayList<String>();
		for (Map<String, Object> m : db.where("group_members", "group_id", groupId)) {
			out.add(str(m.get("userid")));
		}
		return out;
	}

	static List<String> classMembers(Store db, String classid) {
		List<String> out = new ArrayList<String>();
		Map<String, Object> c = db.find("classes", "classid", classid);
		if (c != null) {
			out.add(str(c.get("teacher_id")));
			for (Object uid : list(c.get("member_ids"))) {
				out.add(str(uid));
			}
		}
		return out;
	}

	static List<Map<String, Object>> classesOf(Store db, String userid) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : db.table("classes")) {
			if (classMembers(db, str(c.get("classid"))).contains(userid)) {
				out.add(c);
			}
		}
		return out;
	}

	private static List<String> classIds(Store db, String userid) {
		List<String> out = new ArrayList<String>();
		for (Map<String, Object> c : classesOf(db, userid)) {
			out.add(str(c.get("classid")));
		}
		return out;
	}

	/** A user as a MessageContacts row (group_name is the name the contact list shows). */
	private static Map<String, Object> person(Store db, String userid, Map<String, Object> c, String flag) {
		Map<String, Object> p = user(db, userid);
		p.put("group_name", p.get("username"));
		p.put("menu_flag", flag);
		if (c != null) {
			p.put("classid", c.get("classid"));
			p.put("classnm", c.get("classnm"));
		}
		return p;
	}

	/** The user's row without the password (empty when unknown). */
	static Map<String, Object> user(Store db, String userid) {
		Map<String, Object> u = db.find("users", "userid", userid);
		Map<String, Object> p = u == null ? new LinkedHashMap<String, Object>() : new LinkedHashMap<String, Object>(u);
		p.remove("password");
		return p;
	}

	/** Rows sorted by create_date, oldest first (stable: same dates keep their order). */
	static List<Map<String, Object>> byDate(List<Map<String, Object>> rows) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(rows);
		Collections.sort(l, (a, b) -> str(a.get("create_date")).compareTo(str(b.get("create_date"))));
		return l;
	}

	/** PageNo (from 1) of PageSize rows; PageSize absent, 0 or -1 = all. */
	static List<Map<String, Object>> page(List<Map<String, Object>> rows, StubServer.Req r) {
		int size = empty(r.param("PageSize")) ? 0 : Integer.parseInt(r.param("PageSize"));
		int no = empty(r.param("PageNo")) ? 1 : Math.max(1, Integer.parseInt(r.param("PageNo")));
		if (size <= 0) {
			return rows;
		}
		int from = Math.min(rows.size(), (no - 1) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object o) {
		return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static boolean empty(Object o) {
		return o == null || String.valueOf(o).isEmpty();
	}
}
