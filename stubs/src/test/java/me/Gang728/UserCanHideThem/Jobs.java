package me.Gang728.UserCanHideThem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.logging.Filter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

// The jobs both parts share, played on the stand-in server's console; each part's MainTest adds its own.
public abstract class Jobs {
	static final String HIDDEN = "[bob] [UCHT] Other players are hidden.\n";
	static final Path DEFAULTS = Paths.get("target/classes/config.yml");
	static final Path CONFIG = Paths.get("plugins/UserCanHideThem/config.yml");
	static final Logger LOGGER = Logger.getLogger("Minecraft");
	static final StringBuilder log = new StringBuilder();
	static {
		LOGGER.setFilter(new Filter() {
			public boolean isLoggable(LogRecord record) {
				log.append(record.getMessage()).append('\n');
				return true;
			}
		});
		// no update check or statistics leave this machine
		System.setProperty("updater.url", "file:target/no-files");
		System.setProperty("metrics.url", "file:target/");
	}
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final String item;
	final boolean everyone;
	final String version;

	Jobs(String itemName, boolean everyone, String version) {
		item = "bob slot 0: BLAZE_ROD x1 '" + itemName + "' [Click to hide or show other players]\n";
		this.everyone = everyone;
		this.version = version;
	}

	// the item line of a player without ucht.use
	String given(String player) {
		return everyone ? item.replace("bob", player) : "";
	}

	// the shipped config.yml, each pair of strings replaced
	void configure(String... changes) throws IOException {
		String yml = Files.readString(DEFAULTS);
		for (int i = 0; i < changes.length; i += 2) {
			yml = yml.replace(changes[i], changes[i + 1]);
		}
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, yml);
	}

	Server start(String... changes) throws Exception {
		Files.deleteIfExists(CONFIG);
		if (changes.length > 0) {
			configure(changes);
		}
		out.reset();
		log.setLength(0);
		Server server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
		server.load(new File("target/classes"));
		return server;
	}

	String printed() {
		return out.toString(StandardCharsets.UTF_8);
	}

	String play(String lines, String... changes) throws Exception {
		start(changes).console(new BufferedReader(new StringReader(lines)));
		return printed();
	}

	@Test
	void enableWritesConfigAndRegistersHandlers() throws Exception {
		assertEquals(item, play("join bob ucht.use"));
		assertEquals(Files.readString(DEFAULTS), Files.readString(CONFIG));
	}

	@Test
	void uchtHidesAndShowsOthersWithPermissionOnly() throws Exception {
		assertEquals(item + given("amy") + "bob no longer sees amy\n" + HIDDEN + "bob no longer sees cat\n" + given("cat")
				+ "bob sees amy again\nbob sees cat again\n"
				+ "[bob] [UCHT] Other players are shown again.\n[amy] You don't have permission to do that.\n",
				play("join bob ucht.use\njoin amy\ncmd bob ucht\njoin cat\ncmd bob ucht\ncmd amy ucht\ncmd console ucht"));
	}

	@Test
	void joinGivesNamedItemInItemSlot() throws Exception {
		assertEquals((given("amy") + item).replace("slot 0", "slot 2"),
				play("join amy\njoin bob ucht.use", "ItemSlot: 1", "ItemSlot: 3"));
	}

	@Test
	void chatBlockSilencesHidingPlayers() throws Exception {
		String lines = "join bob ucht.use\njoin amy\ncmd bob ucht\nchat bob hi\nchat amy hello";
		assertTrue(play(lines).endsWith(HIDDEN + "[amy] <amy> hello\n"));
		assertTrue(play(lines, "block: true", "block: false")
				.endsWith(HIDDEN + "[bob] <bob> hi\n[amy] <bob> hi\n[bob] <amy> hello\n[amy] <amy> hello\n"));
	}

	@Test
	void quitShowsEveryoneAndEndsHiding() throws Exception {
		String played = play("join bob ucht.use\njoin amy\ncmd bob ucht\nquit bob\njoin bob ucht.use\ncmd bob ucht");
		assertTrue(played.contains(HIDDEN + "bob sees amy again\n"));
		assertTrue(played.endsWith(HIDDEN));
	}

	@Test
	void stopDisables() throws Exception {
		assertEquals("", play("stop\njoin bob"));
		assertTrue(log.toString().endsWith("UserCanRecYT has failed loading\n"));
	}

	@Test
	void updateLineOnlyForNewerVersionAndPermission() throws Exception {
		Path files = Paths.get("target/files67373");
		System.setProperty("updater.url", new File("target/files").toURI().toString());
		Files.writeString(files, "[{\"name\": \"UserCanHideThem v" + version + ".1\"}]");
		assertEquals(given("amy") + "[bob] [Update]: Update found plz visit: http://dev.bukkit.org/bukkit-plugins/ucht/\n"
				+ given("bob"), play("join amy\njoin bob ucht.update"));
		Files.writeString(files, "[{\"name\": \"UserCanHideThem v" + version + "\"}]");
		assertEquals(given("bob"), play("join bob ucht.update"));
	}

	@Test
	void statisticsReportVersionAndPlayers() throws Exception {
		final Vector<String> reports = new Vector<String>();
		HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reports.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes()));
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		receiver.start();
		System.setProperty("metrics.url", "http://127.0.0.1:" + receiver.getAddress().getPort() + "/stats/");
		play("");
		receiver.stop(0);
		assertEquals("[/stats/UserCanHideThem plugin=UserCanHideThem&version=" + version + "&players=0]", reports.toString());
		System.setProperty("metrics.url", "not a url");
		play("");
		assertTrue(log.toString().contains("could not send stats to mcstats"));
	}
}
