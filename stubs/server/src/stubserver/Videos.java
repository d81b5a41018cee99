// Server stand-in for the app's school server (a replacement, not the real server): a chapter's video
// lessons, their statistics, play logs and scores.
package stubserver;

import static stubserver.Classes.copy;
import static stubserver.Classes.empty;
import static stubserver.Classes.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: videos (MoveLesson keys plus folder_id = the chapter, subjectid, duration in seconds),
 * video_logs (log_id, attachment_id, userid, play_time, create_date) and video_scores (score_id,
 * attachment_id, userid, score). Statistics come from the logs and scores.
 */
class Videos {

	static void register(final StubServer s) {
		final Store db = s.store;

		// Teachers see all lessons of the folder; students those sent to them.
		s.register("yuexue/Video/queryStudVideo.json", r -> lessons(db, r, false));
		s.register("yuexue/Video/queryTechVideo.json", r -> lessons(db, r, true));

		s.register("yuexue/Attachment/getContent.json", r -> Arrays.asList(stats(db, video(db, r))));

		// A new play of the lesson; opening it marks sends of it read.
		s.register("yuexue/Video/addVideoLog.json", r -> {
			Map<String, Object> v = video(db, r);
			Map<String, Object> log = db.insert("video_logs", new LinkedHashMap<String, Object>());
			log.put("log_id", db.nextId());
			log.put("attachment_id", v.get("attachment_id"));
			log.put("userid", r.userid());
			log.put("play_time", 0);
			log.put("create_date", Classes.now());
			Classes.sendsOf(db, r.user, str(v.get("paper_id")), true);
			return Arrays.asList(log);
		});

		s.register("yuexue/Video/updateVideoLog.json", r -> {
			Map<String, Object> log = db.find("video_logs", "log_id", r.param("log_id"));
			if (log == null || !r.userid().equals(str(log.get("userid")))) {
				throw new ApiError(404, "404", "播放记录不存在");
			}
			log.put("play_time", Classes.num(r.param("play_time"), 0));
			return null;
		});

		// A user's score of a lesson; scoring again replaces it. The answer carries the new average.
		s.register("yuexue/Video/addScoreLog.json", r -> {
			Map<String, Object> v = video(db, r);
			// The app sends the rating bar's value, e.g. "2.0".
			double score = score(r.param("score"));
			if (score < 0) {
				throw new ApiError(400, "1401", "评分无效");
			}
			Map<String, Object> row = null;
			for (Map<String, Object> sc : db.where("video_scores", "attachment_id", v.get("attachment_id"))) {
				if (r.userid().equals(str(sc.get("userid")))) {
					row = sc;
				}
			}
			if (row == null) {
				row = db.insert("video_scores", new LinkedHashMap<String, Object>());
				row.put("score_id", db.nextId());
				row.put("attachment_id", v.get("attachment_id"));
				row.put("userid", r.userid());
			}
			row.put("score", score);
			Map<String, Object> ok = new LinkedHashMap<String, Object>();
			ok.put("score_id", row.get("score_id"));
			ok.put("avg_score", stats(db, v).get("avg_score"));
			return Arrays.asList(ok);
		});
	}

	private static List<Map<String, Object>> lessons(Store db, StubServer.Req r, boolean all) {
		Set<String> sent = new HashSet<String>();
		for (Map<String, Object> send : Classes.sendsTo(db, r.user)) {
			sent.add(str(send.get("paper_id")));
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : db.table("videos")) {
			if ((all || sent.contains(str(v.get("paper_id"))))
					&& (empty(r.param("qry_resource_type")) || r.param("qry_resource_type").equals(str(v.get("resource_type"))))
					&& (empty(r.param("qry_folder_id")) || r.param("qry_folder_id").equals(str(v.get("folder_id"))))) {
				out.add(stats(db, v));
			}
		}
		return Classes.page(out, r);
	}

	private static double score(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static Map<String, Object> video(Store db, StubServer.Req r) throws ApiError {
		Map<String, Object> v = db.find("videos", "attachment_id", r.param("attachment_id"));
		if (v == null) {
			throw new ApiError(404, "404", "视频不存在");
		}
		return v;
	}

	/**
	 * The lesson with watch_count (plays), watch_again_count (plays beyond each user's first),
	 * watch_scale (mean share of the lesson played, "NN%") and avg_score (mean score, one decimal).
	 */
	private static Map<String, Object> stats(Store db, Map<String, Object> v) {
		List<Map<String, Object>> logs = db.where("video_logs", "attachment_id", v.get("attachment_id"));
		Set<String> users = new HashSet<String>();
		double played = 0, duration = Math.max(1, Classes.num(str(v.get("duration")), 1));
		for (Map<String, Object> log : logs) {
			users.add(str(log.get("userid")));
			played += Math.min(duration, Classes.num(str(log.get("play_time")), 0)) / duration;
		}
		double sum = 0;
		List<Map<String, Object>> scores = db.where("video_scores", "attachment_id", v.get("attachment_id"));
		for (Map<String, Object> sc : scores) {
			sum += score(str(sc.get("score")));
		}
		Map<String, Object> row = copy(v);
		row.put("watch_count", String.valueOf(logs.size()));
		row.put("watch_again_count", String.valueOf(logs.size() - users.size()));
		row.put("watch_scale", Math.round(logs.isEmpty() ? 0 : 100 * played / logs.size()) + "%");
		row.put("avg_score", scores.isEmpty() ? "0" : String.format(java.util.Locale.ROOT, "%.1f", sum / scores.size()));
		return row;
	}
}
