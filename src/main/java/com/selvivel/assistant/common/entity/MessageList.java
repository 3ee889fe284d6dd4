/*
 * Network bean holding the list of messages a message query returns.
 */
package com.selvivel.assistant.common.entity;

import java.util.List;

public class MessageList extends Entity {
	
	private static final long serialVersionUID = 2695963080697519473L;
	public List<Message> messages;
}
