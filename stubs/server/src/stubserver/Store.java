// Server stand-in for the app's school server (a replacement, not the real server): its in-memory data.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Tables loaded from seed.json: each top-level key is a table, a JSON array of rows. Rows of the
 * "seed_files" table ({id, file, content_type}; file relative to seed.json) are loaded into files.
 * Callers hold the lock on the store (the server does so around each handler).
 */
public class Store {
	static final ObjectMapper JSON = new ObjectMapper();

	private final Map<String, List<Map<String, Object>>> tables;
	/** Uploaded and seeded files by id, served at /files/<id>/<name>. */
	public final Map<String, FilePart> files = new HashMap<String, FilePart>();
	private long ids = 1000;

	Store(String seedPath) throws IOException {
		File seed = new File(seedPath);
		tables = read(seed);
		// Each area's own seed file beside it (seed-<area>.json) adds its tables.
		File[] more = seed.getAbsoluteFile().getParentFile().listFiles((d, n) -> n.startsWith("seed-") && n.endsWith(".json"));
		if (more != null) {
			java.util.Arrays.sort(more);
			for (File f : more) {
				for (Map.Entry<String, List<Map<String, Object>>> e : read(f).entrySet()) {
					table(e.getKey()).addAll(e.getValue());
				}
			}
		}
		for (Map<String, Object> f : table("seed_files")) {
			File file = new File(seed.getAbsoluteFile().getParentFile(), (String) f.get("file"));
			files.put(String.valueOf(f.get("id")), new FilePart("file", file.getName(),
					(String) f.get("content_type"), Files.readAllBytes(file.toPath())));
		}
	}

	private static Map<String, List<Map<String, Object>>> read(File f) throws IOException {
		return JSON.readValue(f, new TypeReference<LinkedHashMap<String, ArrayList<LinkedHashMap<String, Object>>>>() {});
	}

	public List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			tables.put(name, t = new ArrayList<Map<String, Object>>());
		}
		return t;
	}

	/** First row whose key equals value (compared as strings), or null. */
	public Map<String, Object> find(String table, String key, Object value) {
		List<Map<String, Object>> l = where(table, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** All rows whose key equals value (compared as strings). */
	public List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
				out.add(row);
			}
		}
		return out;
	}

	public Map<String, Object> insert(String table, Map<String, Object> row) {
		table(table).add(row);
		return row;
	}

	/** A new unique id, as a string. */
	public String nextId() {
		return String.valueOf(++ids);
	}

	/** Keeps an uploaded file and returns its path "/files/<id>/<filename>". */
	public String putFile(FilePart f) {
		String id = nextId();
		files.put(id, f);
		return filePath(id, f.filename);
	}

	public static String filePath(String id, String filename) {
		try {
			return "/files/" + id + "/" + URLEncoder.encode(filename, "UTF-8").replace("+", "%20");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A file part of a multipart request, or a seeded file. */
	public static class FilePart {
		public final String name, filename, contentType;
		public final byte[] data;

		public FilePart(String name, String filename, String contentType, byte[] data) {
			this.name = name;
			this.filename = filename;
			this.contentType = contentType;
			this.data = data;
		}
	}
}
