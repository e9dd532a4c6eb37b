package com.elronix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elronix.utils.PlayerWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*
 * Drives the stand-in server with the plugin enabled from the class path, as from its jar. Each test
 * starts on an empty server folder, with player names of its own.
 */
public class BackpackTest {

	private static final File CONFIG = new File("plugins/Backpack/config.yml");

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void emptyServerFolder() throws IOException {
		FileUtils.deleteDirectory(new File("plugins"));
	}

	@After
	public void stop() {
		server.stop();
	}

	// Starts the server with the plugin, returns what it printed
	private String start(boolean vault) throws Exception {
		server = new Server(new PrintStream(output, true, "UTF-8"), vault);
		// The test's own class loader holds the plugin's plugin.yml and classes, so load() finds
		// them as it would in a jar.
		server.load(getClass().getClassLoader());
		return type();
	}

	// Types the console lines, returns what the server printed since the last call
	private String type(String... lines) {
		for (String line : lines)
			server.handle(line);
		String printed = new String(output.toByteArray(), StandardCharsets.UTF_8);
		output.reset();
		return printed;
	}

	// The file a player's backpack is saved in; the stand-in names players as in offline mode
	private File savedFileOf(String name) {
		return new File("plugins/Backpack/inventories/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) + ".yml");
	}

	private Inventory backpackOf(String name) {
		// Bukkit.getPlayer gives null for a player who is not online, so this only works for
		// players who have joined and not quit.
		return PlayerWrapper.getPlayersBackpack(Bukkit.getPlayer(name).getUniqueId()).getInventory();
	}

	@Test
	public void startWritesTheDefaultConfigAndReadsItsTitle() throws Exception {
		start(true);
		assertEquals("2.1", YamlConfiguration.loadConfiguration(CONFIG).getString("config-version"));
		assertTrue(type("join Ann", "Ann /bp").contains("[Ann] opens \"Ann's Backpack\""));
	}

	@Test
	public void withoutVaultThePluginDisablesItself() throws Exception {
		assertTrue(start(false).contains("[WARNING] [Backpack] Cannot find vault!"));
		String printed = type("join Ben", "Ben /bp");
		assertTrue(printed.contains("plugin is disabled"));
		assertFalse(printed.contains("opens"));
	}

	@Test
	public void configWithoutVersionIsArchivedAndItsValuesCarriedOver() throws Exception {
		// A config with no config-version line; writeLines also creates the missing parent
		// folders.
		FileUtils.writeLines(CONFIG, Arrays.asList("upgrade-price: 250"));
		assertTrue(start(true).contains("[INFO] [Backpack] Set: upgrade-price TO: 250"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals("2.1", config.getString("config-version"));
		assertEquals(250, config.getInt("upgrade-price"));
		File[] archived = CONFIG.getParentFile().listFiles((folder, name) -> name.startsWith("old-config-"));
		assertEquals(1, archived.length);
		assertEquals(250, YamlConfiguration.loadConfiguration(archived[0]).getInt("upgrade-price"));
	}

	@Test
	public void bpOpensThePlayersOwnBackpackAndOnlyForPlayers() throws Exception {
		start(true);
		assertTrue(type("join Cid", "Cid /backpack").contains("[Cid] opens \"Cid's Backpack\" (9 slots): empty"));
		assertTrue(type("/bp").contains("[console] Only players can use this command"));
	}

	@Test
	public void helpAndUnknownWordsListTheHelp() throws Exception {
		start(true);
		String printed = type("join Tom", "Tom /bp help", "Tom /bp h", "Tom /bp nonsense");
		// Splitting on the marker gives one piece more than there are matches, so this counts 12
		// help lines across the replies to help, its short form h, and an unknown word.
		assertEquals(12, printed.split("\\[Tom\\] /bp ").length - 1);
	}

	@Test
	public void viewOpensAnotherPlayersBackpackWithThePermission() throws Exception {
		start(true);
		// Dee opens the backpack first because put fills the first empty slot of whatever
		// inventory is open; 264 is the item id and 5 the amount.
		type("join Dee", "Dee /bp", "put Dee 264 5", "join Eve");
		assertTrue(type("Eve /bp view Dee").contains("[Eve] You do not have permission!"));
		type("perm Eve backpack.view");
		assertTrue(type("Eve /bp v Dee").contains("[Eve] opens \"Dee's Backpack\" (9 slots): 264x5"));
		assertEquals(2, type("Eve /bp view Nobody", "Eve /bp view").split("\\[Eve\\] Error: Player not found!").length - 1);
		// What a viewer puts in while the owner is offline is there when the owner joins again
		type("quit Dee", "Eve /bp view dee", "put Eve 1 3", "join Dee");
		// Eve's put went into Dee's backpack, opened by view while Dee was offline and named in
		// lower case, so Dee now sees the first stack followed by the new one.
		assertTrue(type("Dee /bp").contains("(9 slots): 264x5, 1x3"));
	}

	@Test
	public void upgradeAddsARowForItsPrice() throws Exception {
		start(true);
		// 149 is one short of the 150 the upgrade costs, as the later message shows.
		type("join Fay", "Fay /bp", "put Fay 264 5", "money Fay 149");
		assertTrue(type("Fay /bp upgrade").contains("[Fay] You do not have permission!"));
		type("perm Fay backpack.upgrade");
		assertTrue(type("Fay /bp u").contains("[Fay] Not enough money for transaction!"));
		assertEquals(9, backpackOf("Fay").getSize());
		// 149 plus 9851 gives the 10000 seen before the 150 is taken, leaving 9850.
		String printed = type("money Fay 9851", "Fay /bp u", "Fay /bp");
		assertTrue(printed.contains("[economy] Fay: 10000.0 -> 9850.0"));
		assertTrue(printed.contains("[Fay] You have upgraded your backpack for: $150.0"));
		assertTrue(printed.contains("[Fay] opens \"Fay's Backpack\" (18 slots): 264x5"));
		// Four more rows of nine slots take 18 to 54, which the next upgrade treats as the largest
		// size.
		type("Fay /bp u", "Fay /bp u", "Fay /bp u", "Fay /bp u");
		assertEquals(54, backpackOf("Fay").getSize());
		assertTrue(type("Fay /bp u").contains("[Fay] Error: Max backpack size reached!"));
	}

	@Test
	public void upgradeStopsAtTheHighestHeldLevel() throws Exception {
		start(true);
		// Holding level nodes 1 and 2 with money to spare, the first upgrade goes through and the
		// second stops at level 2.
		String printed = type("join Gus", "perm Gus backpack.upgrade", "perm Gus backpack.upgrade.1", "perm Gus backpack.upgrade.2", "money Gus 1000", "Gus /bp u", "Gus /bp u");
		assertTrue(printed.contains("[Gus] You cannot upgrade past level: 2"));
		assertFalse(printed.contains("-> 650.0"));
		assertEquals(18, backpackOf("Gus").getSize());
	}

	@Test
	public void clearEmptiesAnotherPlayersBackpackWithThePermission() throws Exception {
		start(true);
		type("join Hal", "Hal /bp", "put Hal 264 5", "join Ida");
		assertTrue(type("Ida /bp clear Hal").contains("[Ida] You do not have permission!"));
		type("perm Ida backpack.clear");
		assertEquals(2, type("Ida /bp clear Nobody", "Ida /bp clear").split("\\[Ida\\] Error: Player not found!").length - 1);
		assertTrue(type("Ida /bp d Hal").contains("[Ida] Cleared Backpack for Player: Hal"));
		assertTrue(type("Hal /bp").contains("(9 slots): empty"));
	}

	@Test
	public void quitSavesTheBackpackAndJoinLoadsIt() throws Exception {
		start(true);
		// 200 pays for one upgrade, giving 18 slots so that slot 16 below exists.
		type("join Jo", "perm Jo backpack.upgrade", "money Jo 200", "Jo /bp u");
		ItemStack[] contents = backpackOf("Jo").getContents();
		contents[3] = new ItemStack(264, 5);
		contents[16] = new ItemStack(1, 3);
		backpackOf("Jo").setContents(contents);
		type("quit Jo");
		// A player who has not joined since the start is loaded from the file alone
		FileUtils.copyFile(savedFileOf("Jo"), savedFileOf("Joy"));
		type("join Joy");
		// Arrays.toString compares every slot, empty ones included, so both the size and the item
		// positions must survive saving and loading.
		assertEquals(Arrays.toString(contents), Arrays.toString(backpackOf("Joy").getContents()));
	}

	@Test
	public void unreadableSavedItemsLoadAnEmptyBackpack() throws Exception {
		start(true);
		// A saved file with a row count but an item entry that is not Base64; the test expects the
		// size to load and the items to be dropped.
		FileUtils.writeLines(savedFileOf("Kim"), Arrays.asList("rows: 18", "Inventory:", "- not base64!"));
		assertTrue(type("join Kim", "Kim /bp").contains("(18 slots): empty"));
	}

	@Test
	public void deathDropsTheBackpackWhereThePlayerIs() throws Exception {
		start(true);
		String printed = type("join Lu", "Lu /bp", "put Lu 264 5", "put Lu 1 3", "die Lu", "Lu /bp");
		assertTrue(printed.contains("[world] drop 264x5 at 0.0,64.0,0.0"));
		assertTrue(printed.contains("[world] drop 1x3 at 0.0,64.0,0.0"));
		assertTrue(printed.endsWith("(9 slots): empty\n[Lu] Backpack >> Opening Backpack...\n"));
	}

	@Test
	public void deathKeepsTheBackpackWhenTheConfigSaysSo() throws Exception {
		// The current config-version keeps this file from being archived, so its false setting is
		// the one read.
		FileUtils.writeLines(CONFIG, Arrays.asList("config-version: '2.1'", "drop-backpack-on-death: false"));
		start(true);
		String printed = type("join Max", "Max /bp", "put Max 264 5", "die Max", "Max /bp");
		assertFalse(printed.contains("[world] drop"));
		assertTrue(printed.contains("(9 slots): 264x5"));
	}
}
