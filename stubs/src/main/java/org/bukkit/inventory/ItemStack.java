// Stand-in for the server's API: a stack of items of one type id.
package org.bukkit.inventory;

import java.io.Serializable;

public class ItemStack implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int typeId;
	private int amount;

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return typeId + "x" + amount;
	}
}
