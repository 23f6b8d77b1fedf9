/*
 * Mutable holder pairing a notification message text with its sender, both public fields.
 */
package com.ra.cornhole;

public class GameNotificationMessage {
	public String message;
	public String from;
	
	public GameNotificationMessage() {
		
	}
	
	public GameNotificationMessage(String msg, String from) {
		this.message = msg;
		this.from = from;
	}
}
