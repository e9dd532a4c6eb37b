package com.elronix.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**Wrapper class that contains both the player's Backpack and Bank
 */
public class PlayerWrapper {

	/**
	 * Both maps are static and keyed by player UUID, so entries outlive a single wrapper
	 * reference.
	 */
	private static Map<UUID, PlayerWrapper> playerWrapperMap = new HashMap<UUID, PlayerWrapper>();
	private static Map<UUID, PlayerBackpack> playerBackpackMap = new HashMap<UUID, PlayerBackpack>();

	private PlayerBackpack playerBackpack;
	private PlayerBank playerBank;
	private UUID uuid;

	public PlayerWrapper(UUID uuid) {
		this.uuid = uuid;
		this.playerBackpack = getPlayersBackpack(uuid);
		this.playerBank = new PlayerBank(this);
		playerWrapperMap.put(uuid, this);
		// Both maps hold the same PlayerBackpack instance for this UUID; one already opened by a
		// viewer is taken over, so edits made while the player was offline are kept.
		playerBackpackMap.put(uuid, this.playerBackpack);
	}

	public void clearBackpack() {
		playerBackpack.getInventory().clear();
	}

	public void saveBackpack() {
		playerBackpack.saveBackpack();
	}

	public PlayerBackpack getBackpack() {
		return playerBackpack;
	}

	public UUID getUUID() {
		return uuid;
	}

	public int getUpgradeLevel() {
		// rows is a slot count, so 27 slots give level 3.
		return (playerBackpack.getRows() / 9);
	}

	public boolean canUpgradeBackpack() {
		// 54 slots is six rows, the largest size allowed.
		if (playerBackpack.getRows() >= 54) {
			return false;
		}
		return true;
	}

	public boolean upgradeBackpack() {
		// The charge comes first, at the current level, and the backpack grows only once it is paid.
		if (!playerBank.doUpgradeTransaction()) return false;
		playerBackpack.upgradeBackpack();
		return true;
	}

	public static PlayerWrapper getInstance(UUID uuid) {
		return playerWrapperMap.get(uuid);
	}

	/**
	 * This creates a backpack without a wrapper, so getInstance can still return null for the
	 * UUID.
	 */
	public static PlayerBackpack getPlayersBackpack(UUID uuid) {
		if (playerBackpackMap.containsKey(uuid)) {
			return playerBackpackMap.get(uuid);
		}
		PlayerBackpack playerBackpack = new PlayerBackpack(uuid);
		playerBackpackMap.put(uuid, playerBackpack);
		return playerBackpackMap.get(uuid);
	}

	public static void viewPlayersBackpack(Player p, PlayerBackpack playerBackpack) {
		p.openInventory(playerBackpack.getInventory());
	}

}
