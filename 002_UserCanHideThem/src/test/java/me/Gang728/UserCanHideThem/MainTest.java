package me.Gang728.UserCanHideThem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// The shared jobs with this part's item, which every player gets, and its own.
class MainTest extends Jobs {
	MainTest() {
		super("Hide players", true, "1.1");
	}

	@Test
	void clickWithTheItemInHandRunsUcht() throws Exception {
		assertTrue(play("join bob ucht.use\nclick bob").endsWith(HIDDEN));
		assertEquals(item.replace("slot 0", "slot 1"), play("join bob ucht.use\nclick bob", "ItemSlot: 1", "ItemSlot: 2"));
	}
}
