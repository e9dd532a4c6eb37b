/*
 * Maps each of five upgrade tiers to an inventory size of one 9-slot row per tier, so TIER3 holds
 * 27 slots.
 */
package com.elronix.main;

public enum BackpackMultiplier {
	
		TIER1(1,9),
		TIER2(2,18),
		TIER3(3,27),
		TIER4(4,36),
		TIER5(5,45);
		
		private int backpackTier;
		private int backpackSlots;
		
		BackpackMultiplier(int backpackTier, int backpackSlots){
			this.backpackTier = backpackTier;
			this.backpackSlots = backpackSlots;
		}
		
		public int getBackpackTier(){
			return backpackTier;
		}
		
		public int getBackpackSlots(){
			return backpackSlots;
		}

}
