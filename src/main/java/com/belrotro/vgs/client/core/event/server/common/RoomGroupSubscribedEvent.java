/*
 * An immutable CommonServerEvent that names a room group by string ID and carries a raw list of
 * tables, both final.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;

import java.util.List;

public class RoomGroupSubscribedEvent extends CommonServerEvent {
	private final String roomGroupId;
	private final List tables;

	public RoomGroupSubscribedEvent(String roomGroupId, List tables) {
		this.roomGroupId = roomGroupId;
		this.tables = tables;
	}

	public List getTables() {
		return tables;
	}
	public String getRoomGroupId(){
		return this.roomGroupId;
	}

	/**
	 * Prints only the group ID, labelled room; the tables list is left out of the output.
	 */
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.add("room", roomGroupId)
				.toString();
	}
}
