/*
 * Stateless singleton event: the private constructor leaves INSTANCE as the only object, so every
 * use shares it.
 */
package com.belrotro.vgs.client.sam.event.logic;

import com.belrotro.vgs.client.sam.event.SamEvent;

public class SamRoundFinishedEvent extends SamEvent {

	public static final SamRoundFinishedEvent INSTANCE = new SamRoundFinishedEvent();

	private SamRoundFinishedEvent(){

	}

	@Override
	public String toString() {
		return "SamRoundFinishedEvent";
	}}
