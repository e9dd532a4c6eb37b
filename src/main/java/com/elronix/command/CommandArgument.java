/*
 * Holds a sub command's name and aliases in one tag list; BackpackCommand matches the first typed
 * word against these tags exactly, then calls execute with the remaining words.
 */
package com.elronix.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/*
 * Handles functionality for a command's argument
 */

public abstract class CommandArgument{
	private String cmd;
	private List<String> aliases = new ArrayList<>();
	private List<String> allArguments = new ArrayList<>();
	
	public CommandArgument(String cmd){
		this.cmd = cmd;
		aliases = new ArrayList<String>();
		init();
	}
	
	public CommandArgument(String cmd, List<String> aliases){
		this.cmd = cmd;
		this.aliases = aliases;
		init();
	}
	
	/**
	 * Both constructors call this after setting the fields; aliases go first, then the name, so
	 * ClearArgument's tags become c, delete, d, clear.
	 */
	private void init(){
		allArguments.addAll(aliases);
		allArguments.add(cmd);
	}
	
	/*
	 * Defines the functionality of the Argument
	 */
	abstract public void execute(Player p, List<String> args);
	
	public List<String> getArgumentTags(){
		return allArguments;
	}
}
