package me.Gang728.UserCanHideThem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

// The shared jobs with this part's item, which only players with ucht.use get, and its own.
class MainTest extends Jobs {
	MainTest() {
		super("\u00A7aHide players", false, "1.0");
	}

	@Test
	void reloadReadsConfigAgainWithPermissionOnly() throws Exception {
		Server server = start("[UCHT] ", "&b[UCHT] ");
		server.handle("join bob reload");
		server.handle("join amy");
		configure("[UCHT] ", "[New] ");
		server.handle("cmd amy ucht reload");
		server.handle("cmd bob ucht reload");
		server.handle("cmd bob ucht reload");
		// amy, who lacks the permission, gets no reply; bob's first reply still uses the prefix
		// loaded at start, with &b turned into the section sign, and only his second shows the
		// reloaded one.
		assertEquals("[bob] \u00A7b[UCHT] Reload done!\n[bob] [New] Reload done!\n", printed());
	}

	@Test
	void clickWithTheNamedItemRunsUcht() throws Exception {
		Server server = start();
		server.handle("join bob ucht.use reload");
		server.handle("click bob");
		assertTrue(printed().endsWith(HIDDEN));
		configure("&aHide", "Hide");
		server.handle("cmd bob ucht reload");
		out.reset();
		server.handle("click bob");
		// bob's item keeps its coloured name, which no longer matches the reloaded plain name, so
		// the click prints nothing.
		assertEquals("", printed());
	}
}
