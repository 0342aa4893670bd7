/*
 * Part of the booking-server stand-in: reads stubs/standin/data.txt, the one plain file that holds
 * the stand-in's data. Sections start with "[name]"; each line below is one row of tab-separated
 * columns; "#" starts a comment line.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandinData {

	public static final File DIR = new File("stubs/standin");

	private final Map<String, List<String[]>> sections = new LinkedHashMap<String, List<String[]>>();

	public static StandinData load() throws IOException {
		StandinData data = new StandinData();
		List<String[]> rows = null;
		for (String line : Files.readAllLines(new File(DIR, "data.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[") && line.endsWith("]")) {
				rows = new ArrayList<String[]>();
				data.sections.put(line.substring(1, line.length() - 1), rows);
			} else {
				rows.add(line.split("\t", -1));
			}
		}
		return data;
	}

	/** the rows of a section, empty when the file has none */
	public List<String[]> rows(String section) {
		List<String[]> rows = sections.get(section);
		return rows == null ? new ArrayList<String[]>() : rows;
	}

	/** the rows of a section whose column col equals value */
	public List<String[]> rows(String section, int col, String value) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] row : rows(section)) {
			if (row[col].equals(value)) {
				found.add(row);
			}
		}
		return found;
	}

	/** a two-column section as key to value */
	public Map<String, String> map(String section) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String[] row : rows(section)) {
			map.put(row[0], row[1]);
		}
		return map;
	}

	public Map<String, String> settings() {
		return map("settings");
	}

	/** the text of article id, or null */
	public String content(String id) {
		List<String[]> rows = rows("content", 0, id);
		return rows.isEmpty() ? null : rows.get(0)[3];
	}

	/** the bytes of a file that sits beside data.txt */
	public byte[] file(String name) throws IOException {
		return Files.readAllBytes(new File(DIR, name).toPath());
	}
}
