// Server stand-in for the app's school server (a replacement, not the real server): the book
// catalogue, my bookshelf, chapters, read progress and page marks (annotations).
package stubserver;

import static stubserver.Classes.copy;
import static stubserver.Classes.empty;
import static stubserver.Classes.like;
import static stubserver.Classes.page;
import static stubserver.Classes.str;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: books (the catalogue, StoreBook/SubjectBook keys, keyed by book_attachment_id), my_books
 * (my_book_id, userid, book_attachment_id, last_read_date), book_chapters (SubjectBookChapter keys),
 * book_reads (BookReadInfo keys) and book_annotates (BookPageMark keys plus userid). A book's page N is
 * the file beside its access_path named N.file_type.
 */
class Books {

	static void register(final StubServer s) {
		final Store db = s.store;

		s.register("yuexue/Book/getMyBookshelfBook.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> my : db.where("my_books", "userid", r.userid())) {
				Map<String, Object> book = db.find("books", "book_attachment_id", my.get("book_attachment_id"));
				if (book != null) {
					Map<String, Object> row = view(db, r, book);
					row.putAll(my);
					row.put("unReadMsgs", Classes.sendsOf(db, r.user, str(book.get("book_attachment_id")), false));
					out.add(row);
				}
			}
			return page(out, r);
		});

		s.register("yuexue/Book/deleteMyBook.json", r -> {
			for (String id : r.params("my_book_id")) {
				db.table("my_books").removeAll(mine(db, r, "my_books", "my_book_id", id));
			}
			return null;
		});

		s.register("yuexue/Book/addMyBook.json", r -> {
			Map<String, Object> book = db.find("books", "book_attachment_id", r.param("book_attachment_id"));
			if (book == null) {
				throw new ApiError(404, "404", "书籍不存在");
			}
			if (mine(db, r, "my_books", "book_attachment_id", book.get("book_attachment_id")).isEmpty()) {
				Map<String, Object> my = new LinkedHashMap<String, Object>();
				my.put("my_book_id", db.nextId());
				my.put("userid", r.userid());
				my.put("book_attachment_id", book.get("book_attachment_id"));
				my.put("last_read_date", "");
				db.insert("my_books", my);
			}
			return null;
		});

		// The chapters of a book under a folder (all its descendants, by folder_code "root,...,id").
		s.register("yuexue/Book/getBookFolder.json", r -> {
			String folder = r.param("qry_folder_id");
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : db.where("book_chapters", "subject_book_id", r.param("qry_subject_book_id"))) {
				if (empty(folder) || str(c.get("folder_code")).startsWith(folder + ",")) {
					out.add(c);
				}
			}
			return page(out, r);
		});

		// Teachers search the whole catalogue; others see the books sent (recommended) to them.
		StubServer.Handler store = r -> {
			boolean teacher = "2".equals(str(r.user.get("usertype")));
			Set<String> sent = new HashSet<String>();
			for (Map<String, Object> send : Classes.sendsTo(db, r.user)) {
				sent.add(str(send.get("paper_id")));
			}
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : db.table("books")) {
				String grade = r.param("qry_grade");
				if ((teacher || sent.contains(str(b.get("book_attachment_id"))))
						&& (empty(r.param("qry_book_type")) || r.param("qry_book_type").equals(str(b.get("book_type"))))
						&& like(b.get("subjname"), r.param("qry_subjname"))
						&& (empty(grade) || grade.equals(str(b.get("grade_code"))) || like(b.get("grade_name"), grade))
						&& like(b.get("teacher_name"), r.param("qry_teacher_name"))
						&& like(b.get("file_name"), r.param("qry_book_name"))) {
					out.add(view(db, r, b));
				}
			}
			return page(out, r);
		};
		s.register("yuexue/Book/queryBook.json", store);
		s.register("yuexue/Book/getRecommendBook.json", store);

		s.register("yuexue/Book/getMyBookRead.json", r -> {
			List<Map<String, Object>> l = mine(db, r, "book_reads", "attachment_id", r.param("attachment_id"));
			return l.isEmpty() ? null : l.get(0);
		});

		// Saves the page reached; also dates the shelf entry and marks sends of the book read.
		s.register("yuexue/Book/saveBookRead.json", r -> {
			String att = r.param("attachment_id");
			List<Map<String, Object>> l = mine(db, r, "book_reads", "attachment_id", att);
			Map<String, Object> read = l.isEmpty() ? null : l.get(0);
			if (read == null) {
				read = db.insert("book_reads", new LinkedHashMap<String, Object>());
				read.put("read_id", db.nextId());
				read.put("attachment_id", att);
				read.put("userid", r.userid());
			}
			read.put("read_page", Classes.num(r.param("read_page"), 0));
			for (Map<String, Object> b : db.where("books", "attachment_id", att)) {
				for (Map<String, Object> my : mine(db, r, "my_books", "book_attachment_id", b.get("book_attachment_id"))) {
					my.put("last_read_date", Classes.now());
				}
				Classes.sendsOf(db, r.user, str(b.get("book_attachment_id")), true);
			}
			return null;
		});

		s.register("yuexue/Book/getBookAnnotate.json", r ->
				page(mine(db, r, "book_annotates", "attachment_id", r.param("qry_attachment_id")), r));

		// One mark image per user, book and page: a new upload replaces the page's mark.
		s.register("yuexue/Book/saveBookAnnotate.json", r -> {
			if (r.files.isEmpty()) {
				throw new ApiError(400, "1501", "缺少批注图片");
			}
			int pageNum = Classes.num(r.param("attach_page_num"), 0);
			Map<String, Object> mark = null;
			for (Map<String, Object> m : mine(db, r, "book_annotates", "attachment_id", r.param("attachment_id"))) {
				if (str(m.get("attach_page_num")).equals(String.valueOf(pageNum))) {
					mark = m;
				}
			}
			if (mark == null) {
				mark = db.insert("book_annotates", new LinkedHashMap<String, Object>());
				mark.put("book_annotate_id", db.nextId());
				mark.put("attachment_id", r.param("attachment_id"));
				mark.put("attach_page_num", pageNum);
				mark.put("userid", r.userid());
			}
			String path = db.putFile(r.files.get(0));
			mark.put("file_path", path);
			mark.put("access_path", path);
			return null;
		});
	}

	/** The user's rows of the table whose key equals value. */
	private static List<Map<String, Object>> mine(Store db, StubServer.Req r, String table, String key, Object value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : db.where(table, key, value)) {
			if (r.userid().equals(str(row.get("userid")))) {
				out.add(row);
			}
		}
		return out;
	}

	/** A catalogue row with its counts for the user: recommendations = sends, downloads = shelf entries. */
	private static Map<String, Object> view(Store db, StubServer.Req r, Map<String, Object> book) {
		Map<String, Object> row = copy(book);
		int myRec = 0, rec = 0, myDown = 0, down = 0;
		for (Map<String, Object> send : db.where("paper_sends", "paper_id", book.get("book_attachment_id"))) {
			rec++;
			myRec += r.userid().equals(str(send.get("sender_id"))) ? 1 : 0;
		}
		for (Map<String, Object> my : db.where("my_books", "book_attachment_id", book.get("book_attachment_id"))) {
			down++;
			myDown += r.userid().equals(str(my.get("userid"))) ? 1 : 0;
		}
		row.put("my_recommend_count", myRec);
		row.put("other_recommend_count", rec - myRec);
		row.put("my_download_count", myDown);
		row.put("other_download_count", down - myDown);
		return row;
	}
}
