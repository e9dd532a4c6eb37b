/*
 * Pairs each constant with the config node name it stands for.
 */
package com.elronix.main;

public enum Config {
	
	ROW_AMT("rows"),
	INVENTORY("Inventory");
	
	private String nodeName;
	
	Config(String nodeName){
		this.nodeName = nodeName;
	}
	
	public String getNodeName(){
		return nodeName;
	}
}
