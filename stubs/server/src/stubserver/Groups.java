// Server stand-in for the app's school server (a replacement, not the real server): a class's
// learning groups and their members, subject assistants, and the daily homework board.
package stubserver;

import static stubserver.Messages.empty;
import static stubserver.Messages.list;
import static stubserver.Messages.str;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: learn_groups (group_id, group_name, classid, group_subject, create_by, create_date),
 * group_members (member_id, group_id, userid, group_manager, valid, create_by, create_date), homeworks (homework_id,
 * subjectid, classid, homework_content, teacher_id, create_userid, create_by, create_date, modify_by,
 * modify_date, valid; a seeded row without create_date is dated at start). The subjects a class is taught are
 * the Classes area's courses rows (classid, subjectid, coursenm, teacher_id); the assistant_id is kept on them.
 */
class Groups {

	static void register(StubServer s) {
		final Store db = s.store;
		for (Map<String, Object> h : db.table("homeworks")) {
			if (empty(h.get("create_date"))) {
				h.put("create_date", Messages.now());
			}
		}

		// The class's students with their learning group and online state (MonitorUser and GroupMember keys).
		s.register("yuexue/LearningGroup/getAllStudent.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (String uid : students(db, r.param("classid"))) {
				out.add(monitorUser(db, uid, r.param("classid")));
			}
			return Messages.page(out, r);
		});

		// The class's learning groups with members; for a student of the class only the student's own.
		s.register("yuexue/LearningGroup/getGroupMember.json", r -> {
			String classid = r.param("classid"), uid = r.param("userid");
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			boolean student = students(db, classid).contains(uid);
			for (Map<String, Object> g : db.where("learn_groups", "classid", classid)) {
				Map<String, Object> lg = learnGroup(db, g, classid);
				if (!student || Messages.groupMembers(db, str(g.get("group_id"))).contains(uid)) {
					out.add(lg);
				}
			}
			return out;
		});

		// The class's learning groups with members, then the students in none as a group without id.
		s.register("yuexue/LearningGroup/getClassAllStudent.json", r -> {
			String classid = r.param("classid");
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			List<String> rest = students(db, classid);
			for (Map<String, Object> g : db.where("learn_groups", "classid", classid)) {
				out.add(learnGroup(db, g, classid));
				rest.removeAll(Messages.groupMembers(db, str(g.get("group_id"))));
			}
			if (!rest.isEmpty()) {
				Map<String, Object> none = new LinkedHashMap<String, Object>();
				none.put("group_id", "");
				none.put("group_name", "未分组");
				none.put("classid", classid);
				List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
				for (String uid : rest) {
					members.add(monitorUser(db, uid, classid));
				}
				none.put("members", members);
				none.put("member_count", members.size());
				out.add(none);
			}
			return out;
		});

		// Members of a learning group, or of a chat group (the class's teacher and students).
		s.register("yuexue/LearningGroup/getGroupMemeberList.json", r -> {
			Map<String, Object> g = Messages.groupRow(db, r.param("qry_group_id"));
			if (g == null) {
				throw new ApiError(404, "404", "分组不存在");
			}
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (String uid : Messages.groupMembers(db, r.param("qry_group_id"))) {
				out.add(monitorUser(db, uid, str(g.get("classid"))));
			}
			return out;
		});

		// Replaces the class's learning groups by group_count new ones; "automatic" deals the students out
		// in turn, "no" leaves them ungrouped for the teacher to place.
		s.register("yuexue/LearningGroup/genGroupMemebr.json", r -> {
			String classid = r.param("classid");
			int count = Integer.parseInt(str(r.param("group_count")));
			if (db.find("classes", "classid", classid) == null || count < 1) {
				throw new ApiError(400, "1201", "班级或分组数错误");
			}
			for (Map<String, Object> g : db.where("learn_groups", "classid", classid)) {
				db.table("group_members").removeAll(db.where("group_members", "group_id", g.get("group_id")));
				db.table("learn_groups").remove(g);
			}
			List<String> groupIds = new ArrayList<String>();
			for (int i = 1; i <= count; i++) {
				Map<String, Object> g = new LinkedHashMap<String, Object>();
				g.put("group_id", db.nextId());
				g.put("group_name", "第" + i + "组");
				g.put("classid", classid);
				g.put("group_subject", r.param("group_subject"));
				g.put("create_by", r.user.get("username"));
				g.put("create_date", Messages.now());
				db.insert("learn_groups", g);
				groupIds.add(str(g.get("group_id")));
			}
			if ("automatic".equals(r.param("grouping_type"))) {
				List<String> students = students(db, classid);
				for (int i = 0; i < students.size(); i++) {
					addMember(db, groupIds.get(i % count), students.get(i), r);
				}
			}
			return null;
		});

		// Moves a student to group_id (out of any other group of its class); an empty group_id only removes.
		s.register("yuexue/LearningGroup/saveGroupMember.json", r -> {
			String uid = r.param("userid"), groupId = r.param("group_id");
			Map<String, Object> g = empty(groupId) ? null : db.find("learn_groups", "group_id", groupId);
			if (!empty(groupId) && g == null || db.find("users", "userid", uid) == null) {
				throw new ApiError(404, "404", "分组或学生不存在");
			}
			String classid = g != null ? str(g.get("classid")) : null;
			for (Iterator<Map<String, Object>> it = db.table("group_members").iterator(); it.hasNext(); ) {
				Map<String, Object> m = it.next();
				Map<String, Object> old = db.find("learn_groups", "group_id", m.get("group_id"));
				if (str(m.get("member_id")).equals(r.param("member_id")) && !empty(r.param("member_id"))
						|| uid.equals(m.get("userid")) && (classid == null || old != null && classid.equals(old.get("classid")))) {
					if (classid == null && old != null) {
						classid = str(old.get("classid"));
					}
					it.remove();
				}
			}
			if (g != null) {
				addMember(db, groupId, uid, r);
			}
			return monitorUser(db, uid, classid);
		});

		s.register("yuexue/LearningGroup/updateLearnGroup.json", r -> {
			Map<String, Object> g = db.find("learn_groups", "group_id", r.param("group_id"));
			if (g == null) {
				throw new ApiError(404, "404", "分组不存在");
			}
			g.put("group_name", r.param("group_name"));
			return null;
		});

		s.register("yuexue/TeacherSubject/setSubjectAssistant.json", r -> {
			Map<String, Object> ts = subject(db, r.param("classid"), r.param("subjectid"));
			if (ts == null) {
				throw new ApiError(404, "404", "班级没有这门课");
			}
			ts.put("assistant_id", r.param("assistant_id"));
			return null;
		});

		// The class's chat groups and learning groups; member_id is the caller's membership ("" if none).
		s.register("yuexue/student/getMyGroup.json", r -> Messages.groupContacts(db, str(r.param("qry_classid")), r.userid(), false));

		// The class's homework, newest first, by day (yyyy-MM-dd) between the bounds; for today each subject
		// of the class without homework gets an empty row (no homework_id) to write into.
		s.register("yuexue/HomeWork/getHomeWork.json", r -> {
			String classid = r.param("qry_classid"), begin = r.param("qry_begin_date"), end = r.param("qry_end_date");
			String today = Messages.now().substring(0, 10);
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			List<Object> done = new ArrayList<Object>();
			for (Map<String, Object> h : Messages.byDate(db.where("homeworks", "classid", classid))) {
				String day = str(h.get("create_date")).substring(0, 10);
				if ((empty(begin) || day.compareTo(day(begin)) >= 0) && (empty(end) || day.compareTo(day(end)) <= 0)) {
					out.add(0, homework(db, h));
				}
				if (day.equals(today)) {
					done.add(str(h.get("subjectid")));
				}
			}
			if ((empty(begin) || today.compareTo(day(begin)) >= 0) && (empty(end) || today.compareTo(day(end)) <= 0)) {
				for (Map<String, Object> ts : db.where("courses", "classid", classid)) {
					if (!done.contains(str(ts.get("subjectid")))) {
						Map<String, Object> h = new LinkedHashMap<String, Object>();
						h.put("homework_id", "");
						h.put("subjectid", ts.get("subjectid"));
						h.put("classid", classid);
						h.put("homework_content", "");
						h.put("create_date", Messages.now());
						out.add(0, homework(db, h));
					}
				}
			}
			return out;
		});

		// Repeated (homework_id, subjectid, classid, homework_content): without an id a new row (when it has
		// content), else the content is updated. Answers one row per posted entry, in order.
		s.register("yuexue/HomeWork/saveHomeWork.json", r -> {
			List<String> ids = r.params("homework_id"), content = r.params("homework_content");
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < ids.size(); i++) {
				String text = i < content.size() ? content.get(i) : "";
				Map<String, Object> h = empty(ids.get(i)) ? null : db.find("homeworks", "homework_id", ids.get(i));
				if (h == null) {
					h = new LinkedHashMap<String, Object>();
					h.put("homework_id", empty(text) ? "" : db.nextId());
					h.put("subjectid", at(r.params("subjectid"), i));
					h.put("classid", at(r.params("classid"), i));
					h.put("create_userid", r.userid());
					h.put("create_by", r.user.get("username"));
					h.put("create_date", Messages.now());
					h.put("valid", "1");
					if (!empty(text)) {
						db.insert("homeworks", h);
					}
				} else {
					h.put("modify_by", r.user.get("username"));
					h.put("modify_date", Messages.now());
				}
				h.put("homework_content", text);
				out.add(homework(db, h));
			}
			return out;
		});

		s.register("yuexue/HomeWork/deleteHomeWork.json", r -> {
			Map<String, Object> h = db.find("homeworks", "homework_id", r.param("homework_id"));
			if (h == null) {
				throw new ApiError(404, "404", "作业不存在");
			}
			db.table("homeworks").remove(h);
			return null;
		});
	}

	/** The class's students (member_ids), a new list. */
	private static List<String> students(Store db, String classid) {
		List<String> out = new ArrayList<String>();
		Map<String, Object> c = db.find("classes", "classid", classid);
		for (Object uid : list(c == null ? null : c.get("member_ids"))) {
			out.add(str(uid));
		}
		return out;
	}

	/** A user with its membership in a learning group of the class and online "1"/"0". */
	private static Map<String, Object> monitorUser(Store db, String uid, String classid) {
		Map<String, Object> u = Messages.user(db, uid);
		for (Map<String, Object> m : db.where("group_members", "userid", uid)) {
			Map<String, Object> g = db.find("learn_groups", "group_id", m.get("group_id"));
			if (g != null && str(classid).equals(g.get("classid"))) {
				u.putAll(m);
				u.put("group_name", g.get("group_name"));
			}
		}
		u.put("online", Pushlet.online(db, uid) ? "1" : "0");
		return u;
	}

	private static Map<String, Object> learnGroup(Store db, Map<String, Object> g, String classid) {
		Map<String, Object> lg = new LinkedHashMap<String, Object>(g);
		List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
		for (String uid : Messages.groupMembers(db, str(g.get("group_id")))) {
			members.add(monitorUser(db, uid, classid));
		}
		lg.put("members", members);
		lg.put("member_count", members.size());
		return lg;
	}

	private static void addMember(Store db, String groupId, String uid, StubServer.Req r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("member_id", db.nextId());
		m.put("group_id", groupId);
		m.put("userid", uid);
		m.put("group_manager", "0");
		m.put("valid", "1");
		m.put("create_by", r.user.get("username"));
		m.put("create_date", Messages.now());
		db.insert("group_members", m);
	}

	private static Map<String, Object> subject(Store db, String classid, Object subjectid) {
		for (Map<String, Object> ts : db.where("courses", "classid", classid)) {
			if (str(subjectid).equals(str(ts.get("subjectid")))) {
				return ts;
			}
		}
		return null;
	}

	/** A homework row with its subject's name, teacher and assistant. */
	private static Map<String, Object> homework(Store db, Map<String, Object> h) {
		Map<String, Object> o = new LinkedHashMap<String, Object>(h);
		Map<String, Object> ts = subject(db, str(h.get("classid")), h.get("subjectid"));
		if (ts != null) {
			o.put("subjname", ts.get("coursenm"));
			o.put("teacher_id", ts.get("teacher_id"));
			o.put("assistant_id", ts.get("assistant_id"));
			Map<String, Object> a = empty(ts.get("assistant_id")) ? null : db.find("users", "userid", ts.get("assistant_id"));
			o.put("assistant_name", a == null ? "" : a.get("username"));
		}
		return o;
	}

	private static String day(String date) {
		return date.length() > 10 ? date.substring(0, 10) : date;
	}

	private static String at(List<String> l, int i) {
		return i < l.size() ? l.get(i) : null;
	}
}
