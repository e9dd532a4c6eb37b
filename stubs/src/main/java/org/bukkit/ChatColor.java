// Stand-in for the server's API: chat colours, each written as its section-sign code.
package org.bukkit;

public enum ChatColor {

	RED('c'), GREEN('a'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), WHITE('f'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
