// Stand-in for the server's API: a chest-like inventory of item stacks; empty slots are null.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		clear();
		System.arraycopy(contents, 0, items, 0, contents.length);
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	// The stacks it holds, as 264x5, 1x3, or empty
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (ItemStack item : items)
			if (item != null)
				text.append(text.length() == 0 ? "" : ", ").append(item);
		return text.length() == 0 ? "empty" : text.toString();
	}
}
