// Server stand-in for the app's school server (a replacement, not the real server): papers, their
// sends to classes, the students' copies (my_examinations), answers, scoring, marking and analysis.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: papers, paper_praxes (the key: right_result, option is_right "1", keywords), paper_sends
 * (shared with Classes: sender_id, receiver_ids, send_date; here also public_status, republic, show_result,
 * send_count, send_content), my_examinations (one per student reached by a send; status
 * 10 init, 20 received, 40 working, 50 submitted, 70 complete), exam_results (one per exam and
 * question), exam_drafts (student draft files), correct_drafts (teacher mark images), task_replies.
 * Question types: 1 single choice, 2 multiple choice, 3 true/false (Y/N), 4 blanks, 5 written.
 */
class Papers {
	private static final String ONE = "1", MUL = "2", YESNO = "3", BLANKS = "4"; // else 5: written
	private static final String INIT = "10", RECEIVED = "20", WORKING = "40", SUBMIT = "50", COMPLETE = "70";
	private static final List<String> PAPER_KEYS = Arrays.asList("paper_id", "paper_name", "resource_type",
			"resource_type_desc", "choose_type", "choose_type_desc", "courseid", "subject_id", "subjname", "grade_code",
			"grade_name", "folder_id", "folder_name", "limit_times", "qualified_score", "total_score", "share_level",
			"share_level_desc", "user_id", "deptcode", "valid", "create_by", "create_date", "modify_by", "modify_date",
			"cover_path", "rule_count");
	private static final List<String> EXAM_KEYS = Arrays.asList("my_examination_id", "userid", "status",
			"arrived_time", "complete_time", "consume_time", "paper_score");

	private final Store db;

	private Papers(Store db) {
		this.db = db;
	}

	static void register(StubServer s) {
		final Papers p = new Papers(s.store);
		final Store db = s.store;

		// ---- teacher: papers and sends ----
		on(s, p, "yuexue/ExamPaper/getPaperResult.json", r -> {
			if (r.param("qry_send_id") != null) {
				return p.sendRow(p.need("paper_sends", "send_id", r.param("qry_send_id")), false);
			}
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> send : db.where("paper_sends", "sender_id", r.userid())) {
				String q = r.param("qry_paper_id"), c = r.param("qry_classid");
				// the app sends a paper id or a class id under this name; a class's list leaves out training papers
				Map<String, Object> paper = p.paper(send.get("paper_id"));
				if (paper != null && (empty(q) || q.equals(send.get("paper_id"))
						|| list(send.get("receiver_ids")).contains(q) && !training(paper))
						&& (empty(c) || list(send.get("receiver_ids")).contains(c))) {
					out.add(p.sendRow(send, false));
				}
			}
			out.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("send_time"))).reversed());
			return page(out, r);
		});
		StubServer.Handler send = r -> {
			Map<String, Object> sd = p.need("paper_sends", "send_id", r.param("send_id"));
			if ("1".equals(r.param("send_type"))) {
				// published: the list offers a resend next
				sd.put("public_status", "2");
			} else {
				sd.put("republic", "1");
				sd.put("send_count", num(sd.get("send_count")) + 1);
			}
			sd.put("send_date", now());
			return p.sendRow(sd, false);
		};
		on(s, p, "yuexue/PaperSender/sendPaper.json", send);
		on(s, p, "yuexue/PaperSender/resendPaper.json", send);
		on(s, p, "yuexue/PaperSender/setShowResult.json", r -> {
			p.need("paper_sends", "send_id", r.param("send_id")).put("show_result", r.param("show_result"));
			return null;
		});
		on(s, p, "yuexue/ExamPaper/queryExamPaper.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> paper : db.table("papers")) {
				if (p.eq(paper, "folder_id", r.param("qry_folder_id")) && p.eq(paper, "subject_id", r.param("qry_subject_id"))
						&& p.eq(paper, "grade_code", r.param("qry_grade_code"))
						&& p.typeIn(paper, r.param("qry_resource_type"))) {
					Map<String, Object> row = copy(paper, PAPER_KEYS);
					Map<String, Object> last = null;
					for (Map<String, Object> sd : db.where("paper_sends", "paper_id", paper.get("paper_id"))) {
						if (last == null || str(sd.get("send_date")).compareTo(str(last.get("send_date"))) > 0) {
							last = sd;
						}
					}
					if (last != null) {
						row.putAll(p.sendRow(last, true));
					}
					// 已发送N次: the sends of the paper, 0 for one not sent
					row.put("send_count", String.valueOf(db.where("paper_sends", "paper_id", paper.get("paper_id")).size()));
					out.add(row);
				}
			}
			return page(out, r);
		});
		on(s, p, "yuexue/ExamPaper/deleteExamPaper.json", r -> {
			Map<String, Object> paper = p.need("papers", "paper_id", r.param("paper_id"));
			if (!r.userid().equals(paper.get("user_id"))) {
				throw new ApiError(403, "403", "只能删除自己的试卷");
			}
			db.table("papers").remove(paper);
			return null;
		});
		on(s, p, "yuexue/ExamPaper/getPaperInfo.json", r -> {
			Map<String, Object> row = p.paperInfo(p.need("papers", "paper_id", r.param("paper_id")));
			if ("draft".equals(r.param("attachment_type"))) {
				row.put("Drafts", new ArrayList<Object>());
			}
			return row;
		});
		on(s, p, "yuexue/ExamPaper/getPaperPraxes.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			// no paper: the bank, the questions of the papers in the chapters of the user's books
			for (Map<String, Object> paper : empty(r.param("paper_id")) ? p.bankPapers(r)
					: Arrays.asList(p.need("papers", "paper_id", r.param("paper_id")))) {
				for (Map<String, Object> pp : p.praxes(paper.get("paper_id"))) {
					out.add(p.used(p.praxesRow(pp, true)));
				}
			}
			return out;
		});

		// ---- student: own papers ----
		on(s, p, "yuexue/Learning/getMyExamPaper.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			String name = r.param("qry_paper_name"), begin = r.param("qry_begin_date"), end = r.param("qry_end_date");
			for (Map<String, Object> exam : db.where("my_examinations", "userid", r.userid())) {
				Map<String, Object> row = p.examRow(exam);
				String day = str(row.get("arrived_time"));
				if (row.get("paper_id") != null && p.eq(row, "courseid", r.param("qry_courseid"))
						&& p.eq(row, "status", r.param("qry_status")) && p.eq(row, "folder_id", r.param("qry_folder_id"))
						&& p.eq(row, "subject_id", r.param("qry_subject_id")) && p.eq(row, "grade_code", r.param("qry_grade_code"))
						&& p.typeIn(row, r.param("qry_resource_type"))
						&& (empty(r.param("qry_courseid")) || !training(row))
						&& (empty(name) || str(row.get("paper_name")).contains(name))
						&& (empty(begin) || day.compareTo(begin) >= 0)
						&& (empty(end) || day.substring(0, Math.min(day.length(), end.length())).compareTo(end) <= 0)) {
					out.add(row);
				}
			}
			out.sort(Comparator.comparing((Map<String, Object> m) -> str(m.get("arrived_time"))).reversed());
			return page(out, r);
		});
		on(s, p, "yuexue/Learning/receiveExamPaper.json", r -> {
			Map<String, Object> exam = p.ownExam(r);
			if (INIT.equals(exam.get("status"))) {
				exam.put("status", RECEIVED);
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("status", exam.get("status"));
			return m;
		});
		on(s, p, "yuexue/Learning/startExamPaper.json", r -> {
			Map<String, Object> exam = p.ownExam(r);
			if (num(exam.get("status")) < num(WORKING)) {
				exam.put("status", WORKING);
			}
			exam.put("start_ms", System.currentTimeMillis());
			return null;
		});
		on(s, p, "yuexue/Learning/leaveMyExamPaper.json", r -> {
			p.stopClock(p.ownExam(r));
			return null;
		});
		on(s, p, "yuexue/Learning/getPaperInfo.json", r -> {
			Map<String, Object> exam = p.need("my_examinations", "my_examination_id", r.param("my_examination_id"));
			Map<String, Object> row = p.paperInfo(p.need("papers", "paper_id", exam.get("paper_id")));
			Map<String, Object> sd = db.find("paper_sends", "send_id", exam.get("send_id"));
			if (sd != null) {
				row.putAll(p.sendFields(sd));
				Map<String, Object> by = db.find("users", "userid", sd.get("sender_id"));
				row.put("send_by", by == null ? sd.get("sender_id") : by.get("username"));
			}
			row.putAll(copy(exam, EXAM_KEYS));
			if ("draft".equals(r.param("attachment_type"))) {
				row.put("Drafts", db.where("exam_drafts", "my_examination_id", exam.get("my_examination_id")));
			}
			return row;
		});
		on(s, p, "yuexue/Learning/getPaperPraxes.json", r -> p.answered(r,
				p.need("my_examinations", "my_examination_id", r.param("my_examination_id")), null));
		on(s, p, "yuexue/Learning/saveExamResult.json", r -> p.save(r, false));
		on(s, p, "yuexue/Learning/submitExamResult.json", r -> p.save(r, true));

		// ---- results and marking ----
		on(s, p, "yuexue/ExamResult/QueryExamStatus.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			String min = r.param("qry_status");
			for (Map<String, Object> exam : p.exams(r.param("qry_send_id"), r.param("qry_classid"), empty(min) ? 0 : num(min))) {
				out.add(p.statusRow(exam));
			}
			return page(out, r);
		});
		on(s, p, "yuexue/ExamResult/getPaperPraxesResult.json", r -> {
			Map<String, Object> sd = p.need("paper_sends", "send_id", r.param("qry_send_id"));
			List<Map<String, Object>> done = p.exams(sd.get("send_id"), r.param("qry_classid"), num(SUBMIT));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> pp : p.praxes(empty(r.param("qry_paper_id")) ? sd.get("paper_id") : r.param("qry_paper_id"))) {
				Map<String, Object> row = p.praxesRow(pp, true);
				List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
				int right = 0, sum = 0, time = 0;
				for (Map<String, Object> exam : done) {
					Map<String, Object> x = p.findResult(exam, pp.get("paper_praxes_id"));
					if (x != null) {
						results.add(p.resultRow(x));
						right += "1".equals(x.get("is_right")) ? 1 : 0;
						sum += num(x.get("praxes_score"));
						time += num(x.get("consuming_time"));
						List<String> picked = Arrays.asList(str(x.get("praxes_result")).split(","));
						for (Object o : (List<?>) row.get("Options")) {
							@SuppressWarnings("unchecked")
							Map<String, Object> opt = (Map<String, Object>) o;
							opt.put("select_count", num(opt.get("select_count")) + (picked.contains(opt.get("option_id")) ? 1 : 0));
						}
					}
				}
				int n = done.size();
				row.put("classid", sd.get("classid"));
				row.put("send_id", sd.get("send_id"));
				row.put("show_result", sd.get("show_result"));
				row.put("stu_count", n);
				row.put("right_count", right);
				row.put("avg_score", n == 0 ? 0 : (float) sum / n);
				row.put("avg_consuming", n == 0 ? 0 : (float) time / n);
				row.put("difficulty_level", n == 0 ? 0 : (float) right / n);
				row.put("PraxesResults", results);
				List<Map<String, Object>> kws = new ArrayList<Map<String, Object>>();
				for (Object k : pp.get("keywords") instanceof List ? (List<?>) pp.get("keywords") : new ArrayList<Object>()) {
					int c = 0;
					for (Map<String, Object> x : results) {
						c += str(x.get("praxes_result")).contains(str(k)) ? 1 : 0;
					}
					Map<String, Object> kw = new LinkedHashMap<String, Object>();
					kw.put("k_point_name", k);
					kw.put("key_count", String.valueOf(c));
					kws.add(kw);
				}
				row.put("KeywordStat", kws);
				out.add(row);
			}
			return out;
		});
		on(s, p, "yuexue/ExamResult/getStuPraxesResult.json", r -> {
			Map<String, Object> exam = db.find("my_examinations", "my_examination_id", r.param("my_examination_id"));
			for (Map<String, Object> e : db.where("my_examinations", "paper_id", r.param("paper_id"))) {
				if (exam == null && String.valueOf(e.get("userid")).equals(r.param("qry_user_id"))) {
					exam = e;
				}
			}
			if (exam == null) {
				throw new ApiError(404, "404", "没有找到该学生的试卷");
			}
			return p.answered(r, exam, r.param("paper_praxes_id"));
		});
		on(s, p, "yuexue/ExamResult/getStudentNameList.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			String right = r.param("qry_result"), option = r.param("qry_option_id");
			for (Map<String, Object> exam : p.exams(r.param("qry_send_id"), r.param("qry_class_id"), num(SUBMIT))) {
				Map<String, Object> x = p.findResult(exam, r.param("qry_paper_praxes_id"));
				if (x != null && p.eq(x, "is_right", right)
						&& (empty(option) || Arrays.asList(str(x.get("praxes_result")).split(",")).contains(option))) {
					Map<String, Object> row = p.resultRow(x);
					row.put("my_examination_id", exam.get("my_examination_id"));
					out.add(row);
				}
			}
			return page(out, r);
		});
		on(s, p, "yuexue/ExamResult/getClassPaperResult.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> exam : p.exams(r.param("sendid"), r.param("classid"), 0)) {
				Map<String, Object> row = p.statusRow(exam);
				row.put("group_id", "");
				row.put("group_name", "未分组");
				for (Map<String, Object> m : db.where("group_members", "userid", exam.get("userid"))) {
					Map<String, Object> g = db.find("learn_groups", "group_id", m.get("group_id"));
					if (g != null && str(g.get("classid")).equals(str(exam.get("classid")))) {
						row.put("group_id", g.get("group_id"));
						row.put("group_name", g.get("group_name"));
					}
				}
				List<Map<String, Object>> cells = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> pp : p.praxes(exam.get("paper_id"))) {
					Map<String, Object> x = p.findResult(exam, pp.get("paper_praxes_id"));
					Map<String, Object> c = copy(x == null ? new LinkedHashMap<String, Object>() : x,
							Arrays.asList("result_id", "praxes_score", "praxes_result", "is_right"));
					c.put("paper_praxes_id", pp.get("paper_praxes_id"));
					c.put("score", pp.get("score"));
					cells.add(c);
				}
				row.put("PraxesResults", cells);
				row.put("praxesResult", cells);
				out.add(row);
			}
			return out;
		});
		on(s, p, "yuexue/ExamResult/getPendingPraxes.json", r -> {
			Map<String, Object> sd = p.need("paper_sends", "send_id", r.param("qry_send_id"));
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> pp : p.praxes(sd.get("paper_id"))) {
				List<Map<String, Object>> pending = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> exam : p.exams(sd.get("send_id"), null, num(SUBMIT))) {
					Map<String, Object> x = p.findResult(exam, pp.get("paper_praxes_id"));
					if (x != null && !Boolean.TRUE.equals(x.get("marked"))) {
						Map<String, Object> row = p.resultRow(x);
						row.put("my_examination_id", exam.get("my_examination_id"));
						pending.add(row);
					}
				}
				if (!pending.isEmpty()) {
					Map<String, Object> row = p.praxesRow(pp, true);
					row.put("send_id", sd.get("send_id"));
					row.put("PraxesResults", pending);
					out.add(row);
				}
			}
			return out;
		});
		on(s, p, "yuexue/ExamResult/savaCorrectResult.json", r -> {
			p.teacher(r);
			Map<String, Object> x = p.need("exam_results", "result_id", r.param("result_id"));
			Map<String, Object> pp = p.need("paper_praxes", "paper_praxes_id", x.get("paper_praxes_id"));
			int sc = num(r.param("score")), full = num(pp.get("score"));
			if (sc < 0 || sc > full) {
				throw new ApiError(400, "1301", "得分应在0到" + full + "之间");
			}
			p.mark(x, sc >= full ? "1" : sc > 0 ? "2" : "0", sc);
			Map<String, Object> exam = db.find("my_examinations", "my_examination_id", x.get("my_examination_id"));
			if (exam != null && num(exam.get("status")) >= num(SUBMIT)) {
				p.total(exam);
			}
			return null;
		});
		on(s, p, "yuexue/ExamResult/saveCorrectDraf.json", r -> {
			p.teacher(r);
			if (r.files.isEmpty()) {
				throw new ApiError(400, "1302", "没有批改图片");
			}
			Map<String, Object> x = db.find("exam_results", "result_id", r.param("result_id"));
			String exam = x != null ? str(x.get("my_examination_id")) : r.param("my_examination_id");
			String pp = x != null ? str(x.get("paper_praxes_id")) : r.param("paper_praxes_id");
			Map<String, Object> d = p.file(r.files.get(0));
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("comment_id", db.nextId());
			m.put("my_examination_id", exam);
			m.put("paper_praxes_id", pp);
			m.put("userid", r.userid());
			m.put("send_name", r.user.get("username"));
			m.put("create_date", now());
			m.put("teacher_draf_path", d.get("file_path"));
			m.put("attachment_count", 1);
			m.put("Attachments", Arrays.asList(d));
			db.insert("correct_drafts", m);
			if (x == null) {
				// a task sheet's question has no result yet: the mark goes on one, as the student's sheet reads it
				x = p.result(p.need("my_examinations", "my_examination_id", exam), p.need("paper_praxes", "paper_praxes_id", pp));
			}
			x.put("teacher_draf_path", d.get("file_path"));
			return null;
		});
		on(s, p, "yuexue/ExamResult/getCorrectDraf.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : db.table("correct_drafts")) {
				if (p.eq(m, "my_examination_id", r.param("my_examination_id")) && p.eq(m, "paper_praxes_id", r.param("paper_praxes_id"))) {
					out.add(m);
				}
			}
			return out;
		});
		on(s, p, "yuexue/ExamResult/getExamResult.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> exam : db.table("my_examinations")) {
				Map<String, Object> sd = db.find("paper_sends", "send_id", exam.get("send_id"));
				if (sd != null && (r.userid().equals(sd.get("sender_id")) || r.userid().equals(exam.get("userid")))
						&& p.eq(exam, "classid", r.param("qry_classid")) && p.eq(exam, "paper_id", r.param("qry_paper_id"))
						&& p.eq(exam, "send_id", r.param("qry_send_id"))) {
					out.add(p.statusRow(exam));
				}
			}
			return out;
		});

		// ---- chapter resources and task sheets ----
		on(s, p, "yuexue/WisdomSource/getUnfinishedPaper.json", r -> {
			Map<String, Map<String, Object>> types = new LinkedHashMap<String, Map<String, Object>>();
			boolean teacher = "2".equals(r.user.get("usertype"));
			for (Map<String, Object> row : teacher ? db.table("papers") : db.where("my_examinations", "userid", r.userid())) {
				Map<String, Object> paper = p.paper(row.get("paper_id"));
				if (paper != null && p.eq(paper, "folder_id", r.param("qry_folder_id"))) {
					String type = str(paper.get("resource_type"));
					if (!types.containsKey(type)) {
						Map<String, Object> m = new LinkedHashMap<String, Object>();
						m.put("resource_type", type);
						m.put("paper_count", 0);
						types.put(type, m);
					}
					if (teacher || !str(row.get("status")).equals(r.param("qry_not_status"))) {
						types.get(type).put("paper_count", num(types.get(type).get("paper_count")) + 1);
					}
				}
			}
			return new ArrayList<Object>(types.values());
		});
		on(s, p, "yuexue/WisdomSource/addTaskReply.json", r -> {
			Map<String, Object> exam = p.ownExam(r);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("comment_id", db.nextId());
			for (String k : Arrays.asList("classid", "paper_id", "paper_praxes_id", "send_id", "my_examination_id", "submit_flag", "comment")) {
				m.put(k, r.param(k));
			}
			m.put("userid", r.userid());
			m.put("send_name", r.user.get("username"));
			m.put("send_portrait", r.user.get("portrait"));
			m.put("usertype", r.user.get("usertype"));
			m.put("create_date", now());
			List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
			for (Store.FilePart f : r.files) {
				files.add(p.file(f));
			}
			m.put("attachment_count", files.size());
			m.put("Attachments", files);
			db.insert("task_replies", m);
			if ("Y".equals(r.param("submit_flag"))) {
				p.stopClock(exam);
				exam.put("status", SUBMIT);
				exam.put("complete_time", now());
			} else if (num(exam.get("status")) < num(WORKING)) {
				exam.put("status", WORKING);
			}
			return null;
		});
	}

	/** Routes answer after the students' copies of every send are made. */
	private static void on(StubServer s, Papers p, String path, StubServer.Handler h) {
		s.register(path, r -> {
			p.sync();
			return h.handle(r);
		});
	}

	// ---- sends ----

	/**
	 * A my_examinations row for each student a send of a paper reaches (receiver_ids name classes,
	 * learning groups or students; sends are recorded by PaperSender/addPaperSend in Classes).
	 */
	private void sync() {
		for (Map<String, Object> sd : db.table("paper_sends")) {
			Map<String, Object> paper = paper(sd.get("paper_id"));
			if (paper == null) {
				continue;
			}
			Map<String, String> reached = new LinkedHashMap<String, String>(); // userid -> classid
			for (Object id : list(sd.get("receiver_ids"))) {
				Map<String, Object> c = db.find("classes", "classid", id);
				for (Object u : c != null ? list(c.get("member_ids")) : new ArrayList<Object>()) {
					reached.put(str(u), str(id));
				}
				for (Map<String, Object> m : db.where("group_members", "group_id", id)) {
					reached.put(str(m.get("userid")), null);
				}
				Map<String, Object> u = db.find("users", "userid", id);
				if (u != null && "1".equals(u.get("usertype"))) {
					reached.put(str(id), null);
				}
			}
			for (Map.Entry<String, String> e : reached.entrySet()) {
				if (findExam(sd.get("send_id"), e.getKey()) == null) {
					Map<String, Object> u = db.find("users", "userid", e.getKey());
					String classid = e.getValue() != null ? e.getValue() : u == null ? null : str(u.get("classid"));
					Object courseid = paper.get("courseid");
					for (Map<String, Object> k : db.where("courses", "classid", classid)) {
						if (str(k.get("subjectid")).equals(str(paper.get("subject_id")))) {
							courseid = k.get("courseid");
						}
					}
					Map<String, Object> x = new LinkedHashMap<String, Object>();
					x.put("my_examination_id", db.nextId());
					x.put("send_id", sd.get("send_id"));
					x.put("paper_id", sd.get("paper_id"));
					x.put("userid", e.getKey());
					x.put("classid", classid);
					x.put("courseid", courseid);
					x.put("status", INIT);
					x.put("arrived_time", sd.get("send_date"));
					x.put("consume_time", 0);
					x.put("paper_score", 0);
					db.insert("my_examinations", x);
				}
			}
		}
	}

	private Map<String, Object> findExam(Object sendId, String userid) {
		for (Map<String, Object> x : db.where("my_examinations", "send_id", sendId)) {
			if (userid.equals(str(x.get("userid")))) {
				return x;
			}
		}
		return null;
	}

	/** The send's fields as the app's paper models read them. */
	private Map<String, Object> sendFields(Map<String, Object> sd) {
		Map<String, Object> m = copy(sd, Arrays.asList("send_id", "public_status", "republic", "show_result", "send_count", "send_content"));
		for (Object id : list(sd.get("receiver_ids"))) {
			if (!m.containsKey("classid") && db.find("classes", "classid", id) != null) {
				m.put("classid", id);
			}
		}
		m.put("send_time", sd.get("send_date"));
		m.put("receiver_names", String.join(",", list(sd.get("receiver_names")).stream().map(Papers::str).toArray(String[]::new)));
		return m;
	}

	/** A send as StudyPaper (train=false: pending = submitted awaiting marks) or TrainLimitPaperMode (pending = not handed in). */
	private Map<String, Object> sendRow(Map<String, Object> sd, boolean train) {
		Map<String, Object> paper = paper(sd.get("paper_id"));
		Map<String, Object> row = paper == null ? new LinkedHashMap<String, Object>() : copy(paper, PAPER_KEYS);
		row.putAll(sendFields(sd));
		List<Map<String, Object>> exams = db.where("my_examinations", "send_id", sd.get("send_id"));
		int pending = 0, complete = 0;
		String last = null;
		for (Map<String, Object> e : exams) {
			int st = num(e.get("status"));
			pending += (train ? st < num(SUBMIT) : st == num(SUBMIT)) ? 1 : 0;
			complete += (train ? st >= num(SUBMIT) : st == num(COMPLETE)) ? 1 : 0;
			if (e.get("complete_time") != null && (last == null || str(e.get("complete_time")).compareTo(last) > 0)) {
				last = str(e.get("complete_time"));
			}
		}
		row.put("stu_count", train ? String.valueOf(exams.size()) : (Object) exams.size());
		row.put("pending_count", train ? String.valueOf(pending) : (Object) pending);
		row.put("complete_count", train ? String.valueOf(complete) : (Object) complete);
		row.put("complete_time", last);
		row.put("modify_date", sd.get("send_date"));
		return row;
	}

	// ---- exams and answers ----

	private Map<String, Object> ownExam(StubServer.Req r) throws ApiError {
		Map<String, Object> exam = need("my_examinations", "my_examination_id", r.param("my_examination_id"));
		if (!r.userid().equals(exam.get("userid"))) {
			throw new ApiError(403, "403", "不是你的试卷");
		}
		return exam;
	}

	private void teacher(StubServer.Req r) throws ApiError {
		if (!"2".equals(r.user.get("usertype"))) {
			throw new ApiError(403, "403", "只有老师可以批改");
		}
	}

	/** A student's paper: the paper, its send and the exam, flat (ExamPaper / TrainLimitPaperMode / TaskListModel). */
	private Map<String, Object> examRow(Map<String, Object> exam) {
		Map<String, Object> paper = paper(exam.get("paper_id"));
		Map<String, Object> row = paper == null ? new LinkedHashMap<String, Object>() : copy(paper, PAPER_KEYS);
		Map<String, Object> sd = db.find("paper_sends", "send_id", exam.get("send_id"));
		if (sd != null) {
			row.putAll(sendFields(sd));
		}
		row.putAll(copy(exam, EXAM_KEYS));
		row.put("courseid", exam.get("courseid"));
		row.put("classid", exam.get("classid"));
		return row;
	}

	/** One student's exam for the teacher's lists (StudyStatus, WorkOrderComplStuMode, AnalysisPaperUser). */
	private Map<String, Object> statusRow(Map<String, Object> exam) {
		Map<String, Object> row = copy(exam, Arrays.asList("my_examination_id", "send_id", "paper_id", "classid", "userid",
				"status", "complete_time", "consume_time", "paper_score"));
		Map<String, Object> u = db.find("users", "userid", exam.get("userid"));
		Map<String, Object> c = db.find("classes", "classid", exam.get("classid"));
		Map<String, Object> paper = paper(exam.get("paper_id"));
		row.put("username", u == null ? null : u.get("username"));
		row.put("portrait", u == null ? null : u.get("portrait"));
		row.put("classnm", c == null ? null : c.get("classnm"));
		row.put("resource_type", paper == null ? null : paper.get("resource_type"));
		row.put("consuming_time", String.valueOf(num(exam.get("consume_time"))));
		int n = 0, sum = 0;
		for (Map<String, Object> e : exams(exam.get("send_id"), null, num(SUBMIT))) {
			n++;
			sum += num(e.get("consume_time"));
		}
		row.put("avg_consuming_time", String.valueOf(n == 0 ? 0 : sum / n));
		row.put("reply_count", db.where("task_replies", "my_examination_id", exam.get("my_examination_id")).size());
		return row;
	}

	/** Exams of a send (and class when given) whose status is at least min. */
	private List<Map<String, Object>> exams(Object sendId, String classid, int min) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : db.where("my_examinations", "send_id", sendId)) {
			if (eq(e, "classid", classid) && num(e.get("status")) >= min) {
				out.add(e);
			}
		}
		return out;
	}

	/** The questions of an exam's paper with the student's answers; the key once marked or shown, or to a teacher. */
	private List<Map<String, Object>> answered(StubServer.Req r, Map<String, Object> exam, String praxesId) {
		Map<String, Object> sd = db.find("paper_sends", "send_id", exam.get("send_id"));
		int st = num(exam.get("status"));
		boolean key = "2".equals(r.user.get("usertype")) || st >= num(COMPLETE)
				|| (st >= num(SUBMIT) && sd != null && "Y".equals(sd.get("show_result")));
		Map<String, Object> u = db.find("users", "userid", exam.get("userid"));
		List<Map<String, Object>> done = exams(exam.get("send_id"), null, num(SUBMIT));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> pp : praxes(exam.get("paper_id"))) {
			if (!empty(praxesId) && !praxesId.equals(pp.get("paper_praxes_id"))) {
				continue;
			}
			Map<String, Object> row = praxesRow(pp, key);
			// praxes_score: the question's points; score: what the student got (once the key is shown)
			row.put("praxes_score", pp.get("score"));
			row.put("score", 0);
			Map<String, Object> x = findResult(exam, pp.get("paper_praxes_id"));
			if (x != null) {
				row.putAll(copy(x, Arrays.asList("result_id", "praxes_result", "consuming_time", "student_draf_path", "teacher_draf_path")));
				if (key) {
					row.putAll(copy(x, Arrays.asList("is_right", "correct_result")));
					row.put("score", num(x.get("praxes_score")));
				}
			}
			// the class average: the mean time on the question over the send's handed-in papers
			int time = 0;
			for (Map<String, Object> e : done) {
				Map<String, Object> y = findResult(e, pp.get("paper_praxes_id"));
				time += y == null ? 0 : num(y.get("consuming_time"));
			}
			row.put("avg_consuming", done.isEmpty() ? 0 : (float) time / done.size());
			row.put("username", u == null ? null : u.get("username"));
			row.put("portrait", u == null ? null : u.get("portrait"));
			row.put("send_id", exam.get("send_id"));
			row.put("classid", exam.get("classid"));
			row.put("show_result", sd == null ? null : sd.get("show_result"));
			out.add(row);
		}
		return out;
	}

	private Map<String, Object> findResult(Map<String, Object> exam, Object praxesId) {
		for (Map<String, Object> x : db.where("exam_results", "my_examination_id", exam.get("my_examination_id"))) {
			if (str(praxesId).equals(str(x.get("paper_praxes_id")))) {
				return x;
			}
		}
		return null;
	}

	/** Keeps one answer (and draft files) of the student's exam; submit also hands the exam in. */
	private Object save(StubServer.Req r, boolean submit) throws ApiError {
		Map<String, Object> exam = ownExam(r);
		if (num(exam.get("status")) >= num(SUBMIT)) {
			throw new ApiError(400, "1303", "试卷已提交");
		}
		Map<String, Object> res = null;
		if (!empty(r.param("paper_praxes_id"))) {
			res = result(exam, need("paper_praxes", "paper_praxes_id", r.param("paper_praxes_id")));
			res.put("praxes_result", str(r.param("praxes_result")));
			// the result id the app sends when it saves the answer again
			res.put("posted_result_id", r.param("result_id"));
			if (r.param("consuming_time") != null) {
				res.put("consuming_time", num(r.param("consuming_time")));
			}
		}
		for (Store.FilePart f : r.files) {
			Map<String, Object> d = file(f);
			d.put("my_examination_id", exam.get("my_examination_id"));
			d.put("paper_praxes_id", r.param("paper_praxes_id"));
			db.insert("exam_drafts", d);
			if (res != null) {
				res.put("student_draf_path", d.get("file_path"));
			}
		}
		if (num(exam.get("status")) < num(WORKING)) {
			exam.put("status", WORKING);
		}
		if (submit) {
			finish(exam);
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> x : db.where("exam_results", "my_examination_id", exam.get("my_examination_id"))) {
			out.add(resultRow(x));
		}
		return out;
	}

	/** The exam's result row for the question, made when missing. */
	private Map<String, Object> result(Map<String, Object> exam, Map<String, Object> pp) throws ApiError {
		if (!str(pp.get("paper_id")).equals(str(exam.get("paper_id")))) {
			throw new ApiError(400, "1304", "试题不属于这份试卷");
		}
		Map<String, Object> x = findResult(exam, pp.get("paper_praxes_id"));
		if (x == null) {
			x = new LinkedHashMap<String, Object>();
			x.put("result_id", db.nextId());
			x.put("my_examination_id", exam.get("my_examination_id"));
			x.put("paper_praxes_id", pp.get("paper_praxes_id"));
			x.put("paper_id", exam.get("paper_id"));
			x.put("userid", exam.get("userid"));
			x.put("praxes_result", "");
			x.put("consuming_time", 0);
			db.insert("exam_results", x);
		}
		return x;
	}

	/** A result as the app reads it (PaperPraxes / PaperPraxesStudent): score is the student's score. */
	private Map<String, Object> resultRow(Map<String, Object> x) {
		Map<String, Object> row = copy(x, Arrays.asList("result_id", "paper_praxes_id", "paper_id", "userid", "praxes_result",
				"is_right", "correct_result", "praxes_score", "consuming_time", "student_draf_path", "teacher_draf_path"));
		row.put("score", num(x.get("praxes_score")));
		Map<String, Object> u = db.find("users", "userid", x.get("userid"));
		row.put("username", u == null ? null : u.get("username"));
		row.put("portrait", u == null ? null : u.get("portrait"));
		return row;
	}

	/** Hands the exam in: every question gets a result and is scored; written answers wait for the teacher. */
	private void finish(Map<String, Object> exam) throws ApiError {
		stopClock(exam);
		int time = 0;
		for (Map<String, Object> pp : praxes(exam.get("paper_id"))) {
			Map<String, Object> x = result(exam, pp);
			judge(pp, x);
			time += num(x.get("consuming_time"));
		}
		exam.put("consume_time", Math.max(num(exam.get("consume_time")), time));
		exam.put("complete_time", now());
		exam.put("status", SUBMIT);
		total(exam);
	}

	/** Sums the scores; the exam is complete once every answer is marked. */
	private void total(Map<String, Object> exam) {
		int sum = 0;
		boolean all = true;
		for (Map<String, Object> x : db.where("exam_results", "my_examination_id", exam.get("my_examination_id"))) {
			sum += num(x.get("praxes_score"));
			all &= Boolean.TRUE.equals(x.get("marked"));
		}
		exam.put("paper_score", sum);
		if (all) {
			exam.put("status", COMPLETE);
		}
	}

	private void stopClock(Map<String, Object> exam) {
		Object start = exam.remove("start_ms");
		if (start != null) {
			exam.put("consume_time", num(exam.get("consume_time")) + (int) ((System.currentTimeMillis() - ((Number) start).longValue()) / 1000));
		}
	}

	/** Scores one answer against the key; a written answer stays unmarked until the teacher scores it. */
	private void judge(Map<String, Object> pp, Map<String, Object> x) {
		String type = str(pp.get("praxes_type")), ans = str(x.get("praxes_result")).trim(), key = str(pp.get("right_result"));
		int full = num(pp.get("score"));
		if (ans.isEmpty()) {
			mark(x, "0", 0);
		} else if (ONE.equals(type) || MUL.equals(type)) {
			Set<String> right = new HashSet<String>(), picked = new HashSet<String>(Arrays.asList(ans.split(",")));
			for (Object o : (List<?>) pp.get("Options")) {
				if ("1".equals(((Map<?, ?>) o).get("is_right"))) {
					right.add(str(((Map<?, ?>) o).get("option_id")));
				}
			}
			boolean part = MUL.equals(type) && right.containsAll(picked);
			mark(x, right.equals(picked) ? "1" : part ? "2" : "0", right.equals(picked) ? full : part ? full / 2 : 0);
		} else if (YESNO.equals(type)) {
			mark(x, ans.equalsIgnoreCase(key) ? "1" : "0", ans.equalsIgnoreCase(key) ? full : 0);
		} else if (BLANKS.equals(type)) {
			String[] keys = key.split(","), answers = ans.split(",", -1);
			StringBuilder c = new StringBuilder();
			int n = 0;
			for (int i = 0; i < keys.length; i++) {
				boolean ok = i < answers.length && answers[i].trim().equals(keys[i].trim());
				n += ok ? 1 : 0;
				c.append(ok ? '1' : '0');
			}
			x.put("correct_result", c.toString());
			mark(x, n == keys.length ? "1" : n > 0 ? "2" : "0", full * n / keys.length);
		} else {
			x.remove("is_right");
			x.put("praxes_score", 0);
			x.put("marked", false);
		}
	}

	private void mark(Map<String, Object> x, String right, int score) {
		x.put("is_right", right);
		x.put("praxes_score", score);
		x.put("marked", true);
	}

	// ---- papers and questions ----

	private Map<String, Object> paper(Object id) {
		return db.find("papers", "paper_id", id);
	}

	private Map<String, Object> paperInfo(Map<String, Object> paper) {
		Map<String, Object> row = copy(paper, PAPER_KEYS);
		row.put("Attachments", paper.get("Attachments") == null ? new ArrayList<Object>() : paper.get("Attachments"));
		row.put("paper_score", 0);
		return row;
	}

	private List<Map<String, Object>> praxes(Object paperId) {
		return db.where("paper_praxes", "paper_id", paperId);
	}

	/** A question with its options; without the key (right_result, is_right of options) unless key. */
	private Map<String, Object> praxesRow(Map<String, Object> pp, boolean key) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(pp);
		row.remove("keywords");
		List<Map<String, Object>> opts = new ArrayList<Map<String, Object>>();
		for (Object o : pp.get("Options") instanceof List ? (List<?>) pp.get("Options") : new ArrayList<Object>()) {
			@SuppressWarnings("unchecked")
			Map<String, Object> opt = new LinkedHashMap<String, Object>((Map<String, Object>) o);
			if (!key) {
				opt.remove("is_right");
			}
			opts.add(opt);
		}
		row.put("Options", opts);
		if (!key) {
			row.remove("right_result");
		}
		return row;
	}

	/** The papers of the bank: those in the chapters of the books on the user's shelf. */
	private List<Map<String, Object>> bankPapers(StubServer.Req r) {
		Set<String> chapters = new HashSet<String>();
		for (Map<String, Object> mine : db.where("my_books", "userid", r.userid())) {
			Map<String, Object> book = db.find("books", "book_attachment_id", mine.get("book_attachment_id"));
			for (Map<String, Object> c : book == null ? new ArrayList<Map<String, Object>>() : db.where("book_chapters", "subject_book_id", book.get("subject_book_id"))) {
				chapters.add(str(c.get("folder_id")));
			}
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> paper : db.table("papers")) {
			if (chapters.contains(str(paper.get("folder_id")))) {
				out.add(paper);
			}
		}
		return out;
	}

	/** A bank question's use: the sends of its paper (used_number) and the share of right answers handed in (used_result). */
	private Map<String, Object> used(Map<String, Object> row) {
		int right = 0, n = 0;
		for (Map<String, Object> x : db.where("exam_results", "paper_praxes_id", row.get("paper_praxes_id"))) {
			Map<String, Object> exam = db.find("my_examinations", "my_examination_id", x.get("my_examination_id"));
			if (exam != null && num(exam.get("status")) >= num(SUBMIT)) {
				n++;
				right += "1".equals(x.get("is_right")) ? 1 : 0;
			}
		}
		row.put("used_number", String.valueOf(db.where("paper_sends", "paper_id", row.get("paper_id")).size()));
		row.put("used_result", String.valueOf(n == 0 ? 0 : (double) right / n));
		return row;
	}

	/** An uploaded file kept in the store, as a FileInfo row. */
	private Map<String, Object> file(Store.FilePart f) {
		String path = db.putFile(f);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("attachment_id", path.split("/")[2]);
		d.put("file_name", f.filename);
		d.put("file_path", path);
		d.put("access_path", path);
		d.put("file_type", f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.') + 1) : "");
		d.put("create_date", now());
		return d;
	}

	// ---- helpers ----

	private Map<String, Object> need(String table, String key, Object value) throws ApiError {
		Map<String, Object> row = empty(value == null ? null : String.valueOf(value)) ? null : db.find(table, key, value);
		if (row == null) {
			throw new ApiError(404, "404", "没有找到 " + key + "=" + value);
		}
		return row;
	}

	/** The row's resource_type is the asked type or one of its two-digit sub-types (10: the task sheets 1010, 1020; 1: training only). */
	private boolean typeIn(Map<String, Object> row, String type) {
		String t = str(row.get("resource_type"));
		return empty(type) || t.equals(type) || t.startsWith(type) && t.length() == type.length() + 2;
	}

	/** A training paper (resource_type 1): it has its own list, apart from a class's or a course's. */
	private static boolean training(Map<String, Object> row) {
		return "1".equals(str(row.get("resource_type")));
	}

	/** True when the filter is empty or the row's value equals it. */
	private boolean eq(Map<String, Object> row, String key, String filter) {
		return empty(filter) || filter.equals(str(row.get(key)));
	}

	private static List<?> list(Object o) {
		return o instanceof List ? (List<?>) o : o == null ? new ArrayList<Object>() : Arrays.asList(str(o).split(","));
	}

	private static Map<String, Object> copy(Map<String, Object> row, List<String> keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			if (row.containsKey(k)) {
				m.put(k, row.get(k));
			}
		}
		return m;
	}

	static List<Map<String, Object>> page(List<Map<String, Object>> rows, StubServer.Req r) {
		int size = r.param("PageSize") == null ? 0 : num(r.param("PageSize"));
		if (size <= 0) {
			return rows;
		}
		int from = Math.max(0, (r.param("PageNo") == null ? 1 : num(r.param("PageNo"))) - 1) * size;
		return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	private static int num(Object o) {
		try {
			return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(str(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
