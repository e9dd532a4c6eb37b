package com.elronix.lidle;

import com.elronix.main.Backpack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * This class defines the command executor for the functionality of the plugin
 * 
 */
public class BackpackCommand implements CommandExecutor{
	private Economy eco = null;
	public static Backpack bp = null;
	/**
	 * Names of players who have their own backpack open. The view command refuses while the owner
	 * is listed here, and invClose removes the name when the owner closes it.
	 */
	public static List<String> openInvs = new ArrayList<String>();
	/**
	 * Maps an owner's name to the name of the player viewing that owner's backpack, so invOpen can
	 * close the viewer's window when the owner opens it.
	 */
	public static Map<String, String> viewInvs = new HashMap<String, String>();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(sender instanceof Player){
			Player p = (Player)sender;
			
			/**
			 * see if the server is using an enabled economy
			 */
			if(Backpack.useEconomy)this.eco = Backpack.economy;
						
			/**
			 * check to see if the player can use this command
			 */
			if(!p.hasPermission(Backpack.useBackpack)){
				p.sendMessage(ChatColor.RED + "You do not have permission to use that command!");
				return false;
			}
			
			/**
			 * command for backpack 
			 */
			if(cmd.getName().equalsIgnoreCase("backpack") && args.length == 0){
				
				//how many rows does the player have
				int invSlots = getInvSlots(p);
				
				// getInvSlots returns 0 when it has just created the file, and also when "rows" is
				// absent, so one row of 9 slots is used.
				if(invSlots == 0)invSlots = 9;
				
				//create an inventory with the player that is viewing it with 'rows' slots
				Inventory inv = Bukkit.createInventory(p, invSlots, Backpack.COLOR + p.getName() + "'s Backpack");
				p.openInventory(inv);
				openInvs.add(p.getName());
				return true;
			}
			
			/**
			 * use a backpack command
			 */
			else if(args.length == 1){
				/**
				 * command for upgrading a backpack
				 */
				
				if(args[0].equalsIgnoreCase("upgrade")){
					
					if(!p.hasPermission(Backpack.upgradeBackpack)){
						p.sendMessage(ChatColor.RED + "You do not have permission to use that command!");
						return false;
					}
					
					upgradePlayerInv(p);
					
					return true;
				}
				
				
				/**
				 * command for resetting the config
				 */
				
				else if(args[0].equalsIgnoreCase("reload")){
					
					// Reload is gated on operator status alone, not on a permission node.
					if(!p.isOp()){
						p.sendMessage(ChatColor.RED + "You are not OP!");
						return false;
					}
					else{
						bp.reloadPluginConfig();
						p.sendMessage(ChatColor.GREEN + "Config reset!");
						return true;
					}
				}
			}
			
			/**
			 * command for viewing an inventory of a player 
			 */
			
			else if(args.length == 2){
				if(args[0].equalsIgnoreCase("view")){
					
					// Without the permission or op, this falls through to return false with no
					// message.
					if(p.hasPermission(Backpack.viewBackpack) || p.isOp()){
						if(openInvs.stream().anyMatch(args[1]::equalsIgnoreCase)){
							p.sendMessage(ChatColor.RED + "Cannot open inventory, player already has it open!");
							return false;
						}
						else{
							viewInventory(args[1], p);
							return true;
						}
					}
				}
			}
			return false;
		}
		return false;
	}
	private int getInvSlots(Player p){
		/**
		 * get rows the player has
		 */
		
		String uuid = p.getUniqueId().toString();
		// "rows" actually holds a slot count. The default 9 is one row, and each upgrade adds 9 up
		// to 54, which is six rows.
		File file = new File("plugins//Backpack//inventories//" + uuid + ".yml");
		if(!file.exists()){
			//the player doesn't have a yaml file for their inventory, create one
			try {
				file.createNewFile();
				YamlConfiguration tmp = YamlConfiguration.loadConfiguration(file);
				tmp.set("rows", 9);
				tmp.save(file);
				// 0 signals a freshly created file; the caller turns it into 9.
				return 0;
			} catch (IOException e1) {
				//should not run, inventory already created
				p.sendMessage(ChatColor.GREEN + "Player inventory created for: " + ChatColor.GOLD + p.getName());
			}
		}
	
		YamlConfiguration inv = YamlConfiguration.loadConfiguration(file);
		int invRows = inv.getInt("rows");
		
		return invRows;
	}
	/**
	 * adds another row of slots to the player's backpack if they can pay for it
	 * @param p
	 */
	@SuppressWarnings("deprecation")
	private void upgradePlayerInv(Player p){
		String uuid = p.getUniqueId().toString();
		File file = new File("plugins//Backpack//inventories//" + uuid + ".yml");
		// A missing file is created empty and the player must rerun. On the rerun getInt reads 0,
		// which counts as the default 9 slots, so one upgrade gives 18.
		if(!file.exists()){
			//the player doesn't have a yaml file for their inventory, create one
			try {
				file.createNewFile();
				p.sendMessage("Re-run command");
				return;
			} catch (IOException e1) {
				//should not run, inventory already created
				p.sendMessage(ChatColor.GREEN + "Player inventory created for: " + ChatColor.GOLD + p.getName());
			}
		}
		YamlConfiguration inv = YamlConfiguration.loadConfiguration(file);
		int invRows = inv.getInt("rows");
		if(invRows == 0)invRows = 9;
		/**
		 * see if the player can upgrade
		 */
		if(invRows < 54){
			
			//player has not maxed rows
			if(!hasItemUpgrades(p))return;
			
			invRows += 9;
			inv.set("rows", invRows);
			p.sendMessage(ChatColor.GREEN + "You now have " + invRows + " inventory slots!");
		}
		else {
			p.sendMessage(ChatColor.RED + "54 is the maximum number of slots!");
		}
		// This also runs at the cap, rewriting the unchanged value.
		try {
			inv.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * @see buyUpgradeWithItems()
	 * @see buyUpgradeWithMoney()
	 * @param p
	 * @return
	 */
	private boolean hasItemUpgrades(Player p){
		/**
		 * get all the items that can be purchased to upgrade the backpack
		 * check their inventory for those items that are in the list
		 * see if those items can subtract from the amount in the inventory
		 * subtract that amount from the current item and add a slot
		 */
		// Economy takes precedence when both modes are enabled. With neither enabled, the result
		// is false and no upgrade happens.
		if(Backpack.useEconomy){
			/**
			 * player is using economy to buy upgrades
			 * check to see if they have enough money
			 * upgrade if success
			 */
			
			return buyUpgradeWithMoney(p);
			}
		else if(Backpack.useItems){
			/**
			 * use materials instead of money
			 */
			
			return buyUpgradeWithItems(p);
		}
		return false;
	}
	private boolean buyUpgradeWithItems(Player p){
		/**
		 * buy upgrades with items
		 */
		Inventory inv = p.getInventory();
		ItemStack[] contents = inv.getContents();
		// Payment comes from the first single stack that alone holds enough of a listed item.
		// Amounts split across several stacks are not added together.
		for(int i = 0; i < contents.length; i++){
			ItemStack item = contents[i];
			if(item != null){
				int stackSize = item.getAmount();
				if(Backpack.itemIDs.contains(item.getTypeId())){
					// itemIDs and itemAmt are parallel lists; the cost sits at the same index as
					// the item id.
					int index = Backpack.itemIDs.indexOf(item.getTypeId());
					int size = Backpack.itemAmt.get(index);
					if(stackSize >= size){
						int amt = stackSize - size;
						// A stack holding exactly the cost is set to 0.
						contents[i].setAmount(amt);
						// Writing the array back applies the reduced amount to the player's
						// inventory.
						inv.setContents(contents);
						return true;
					}
				}
			}
		}
		p.sendMessage(ChatColor.RED + "Not enough materials!");
		return false;
	}
	private boolean buyUpgradeWithMoney(Player p){
		/**
		 * buy upgrades with money
		 */
		if(eco != null){
				EconomyResponse r = eco.withdrawPlayer(p.getName(), Backpack.upgradePrice);
				if(r.transactionSuccess()){
					p.sendMessage(ChatColor.GREEN + "You have upgraded your backpack for: " + ChatColor.RED + "$" + Backpack.upgradePrice);
					return true;
				}
				else{
					p.sendMessage(ChatColor.RED + "Not enough money for transaction!");
					return false;
				}
			}
		
		else p.sendMessage(ChatColor.RED + "Economy not enabled!");
		return false;
	}
	@SuppressWarnings("deprecation")
	private void viewInventory(String name, Player p){
		
		boolean found = false;
		boolean isOnline = false;
		String uuid = "";
		String playerName = "";
		Player owner = null;
		OfflinePlayer offlineOwner = null;
		// Names match ignoring case and the first match wins. Online players are searched first so
		// an online owner is passed on as a Player.
		for(Player player: Bukkit.getOnlinePlayers()){
			String pName = player.getName();
			if(pName.equalsIgnoreCase(name)){
				uuid = player.getUniqueId().toString();
				playerName = pName;
				owner = player;
				found = true;
				isOnline = true;
				break;
			}
		}
		if(!found){
			for(OfflinePlayer player: Bukkit.getOfflinePlayers()){
				String pName = player.getName();
				if(name.equalsIgnoreCase(pName)){
					uuid = player.getUniqueId().toString();
					playerName = pName;
					offlineOwner = player;
					found = true;
					break;
				}
			}
		}
		if(found){
			if(isOnline)openPlayerInv(uuid, playerName, p, owner);
			else openPlayerInv(uuid, playerName, p, offlineOwner);
		}
		else return;
	}
	@SuppressWarnings("deprecation")
	private void openPlayerInv(String uuid, String name, Player p, Player owner){
		File file = new File("plugins//Backpack//inventories//" + uuid + ".yml");
		// Without an inventory file nothing opens, and the viewer gets no message.
		if(!file.exists())return;
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
		int invSlots = yml.getInt("rows");
		// The title carries the owner's name, so invClose saves the contents into the owner's
		// file, not the viewer's.
		Inventory inv = Bukkit.createInventory(p, invSlots, Backpack.COLOR + name + "'s Backpack");
		// Loaded here because invOpen only loads when the title matches the opener's own name,
		// which is not the case for a viewer.
		BackpackEvents.loadInventory(owner, inv);
		p.openInventory(inv);
		// Recorded so the viewer is closed out if the owner opens this backpack.
		viewInvs.put(owner.getName(), p.getName());
	}
	private void openPlayerInv(String uuid, String name, Player p, OfflinePlayer owner){
		File file = new File("plugins//Backpack//inventories//" + uuid + ".yml");
		if(!file.exists())return;
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
		int invSlots = yml.getInt("rows");
		Inventory inv = Bukkit.createInventory(p, invSlots, Backpack.COLOR + name + "'s Backpack");
		BackpackEvents.loadInventory(owner, inv);
		p.openInventory(inv);
		viewInvs.put(owner.getName(), p.getName());
	}
}
