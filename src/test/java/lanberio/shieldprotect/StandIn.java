package lanberio.shieldprotect;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Starts the stand-in server in a fresh JVM, in a working folder of its own under target/runs, and
 * feeds it action lines the way a person types them. The folder is kept between the runs of one
 * StandIn, so a second run is a restart.
 */
final class StandIn {
	/** Alice and Bob online, the plugin loaded (tick 1) and its first power drop passed (tick 2). */
	static final String START = "join Alice\njoin Bob\ntick 2\n";
	/** Alice builds an iron field (radius 10) at 0 64 0, the chest placed last. */
	static final String FIELD = field(0, "Alice", "IRON_BLOCK");
	/** The field fuelled with coal. */
	static final String POWERED = FIELD + "put 0 64 0 COAL 2\nclose Alice\n";
	/** A restart into FIELD: its blocks set again before the plugin loads its saved fields. */
	static final String RESTART = FIELD.replace("place Alice 0 64 0", "set 0 64 0") + START;

	/** OWNER builds a field of BASE blocks at X 64 0, the chest placed last. */
	static String field(int x, String owner, String base) {
		return "set " + x + " 63 0 " + base + "\nset " + (x + 1) + " 64 0 " + base + "\nset " + (x - 1) + " 64 0 " + base + "\nset " + x + " 64 1 " + base
				+ "\nset " + x + " 64 -1 " + base + "\nplace " + owner + " " + x + " 64 0 CHEST\n";
	}

	final Path dir;
	String out;

	StandIn(String name) throws IOException {
		dir = Paths.get("target", "runs", name).toAbsolutePath();
		if (Files.exists(dir)) {
			try (Stream<Path> files = Files.walk(dir)) {
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(dir.resolve("plugins/ProtectionFields"));
	}

	/** Runs the script; options starting with -D go to the JVM, the others to the server. */
	StandIn run(String script, String... options) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))));
		for (String o : options) if (o.startsWith("-D")) cmd.add(o);
		cmd.add("standin.StandInServer");
		for (String o : options) if (!o.startsWith("-D")) cmd.add(o);
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectError(dir.resolve("stderr.txt").toFile()).start();
		try (OutputStream in = p.getOutputStream()) {
			in.write(script.getBytes(StandardCharsets.UTF_8));
		}
		out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(p.waitFor(120, TimeUnit.SECONDS), "the server did not stop");
		return this;
	}

	/** A file in the plugin's folder. */
	Path file(String name) {
		return dir.resolve("plugins/ProtectionFields/" + name);
	}

	String read(String name) throws IOException {
		return Files.readString(file(name));
	}

	void write(String name, String text) throws IOException {
		Files.writeString(file(name), text);
	}

	/** The config.yml (at first the bundled one) with one setting changed. */
	void config(String key, String value) throws IOException {
		Path own = file("config.yml");
		String config = Files.readString(Files.exists(own) ? own : Paths.get("src/main/resources/config.yml"));
		write("config.yml", config.replaceAll("(?m)^" + key + ":.*$", key + ": " + value));
	}

	void has(String... expected) {
		for (String e : expected) assertTrue(out.contains(e), () -> "missing: " + e + "\n--- output:\n" + out);
	}

	void hasNot(String... unexpected) {
		for (String e : unexpected) assertTrue(!out.contains(e), () -> "unexpected: " + e + "\n--- output:\n" + out);
	}
}
