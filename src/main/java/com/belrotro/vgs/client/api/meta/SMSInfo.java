package com.belrotro.vgs.client.api.meta;

/**
 * Plain mutable bean pairing the shorcode and command strings, both null until set.
 */
public class SMSInfo {
   private String shorcode;
   private String command;
   
public String getShorcode() {
	return shorcode;
}
public void setShorcode(String shorcode) {
	this.shorcode = shorcode;
}
public String getCommand() {
	return command;
}
public void setCommand(String command) {
	this.command = command;
}
   
   
}
