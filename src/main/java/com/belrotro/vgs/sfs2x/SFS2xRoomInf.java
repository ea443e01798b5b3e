/*
 * Wraps a table for the client's TableRef API, built either from a live SFS2x Room or from a
 * RoomInfo record. The Room constructor copies bet, owner, id, game type and game state out of
 * room variables once. After that, values change only through the setters. setBetAmount,
 * setOwnerName, setUserCount and setLocked also call the attached TableRefView, so setTableView
 * must run before any of them. User count, capacity, game flag, users and lock state are read live
 * from the Room, so they need the Room-backed form. Equality and hash codes come from the wrapped
 * Room.
 */
package com.belrotro.vgs.sfs2x;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.domain.table.TableRefView;

import app.position.model.RoomInfo;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.List;

import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import sfs2x.client.entities.variables.RoomVariable;

public class SFS2xRoomInf implements TableRef, Serializable {


	private static final long serialVersionUID = 8915772754240756962L;

	
	/**
	 * Stays null until setTableView is called; the notifying setters dereference it without a
	 * check.
	 */
	private TableRefView tableRefView;
	/**
	 * Null when built from RoomInfo; getVariable then answers null for every key.
	 */
	private final Room room;
	private int roomId;
	private String gameType;
	private int gameState;
	private int roomNumber;
	private int roomType;
	private int betAmt;
	private String ownerName;
	

	
	
	public int getRoomNumber() {
		return roomNumber;
	}


	public int getRoomType() {
		return roomType;
	}


	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}


	public void setRoomNumber(int roomNumber) {
		this.roomNumber = roomNumber;
	}

	/**
	 * Each variable is read only when present, so an absent one leaves its field at the Java
	 * default of 0 or null.
	 */
	public SFS2xRoomInf(Room room) {
		this.room = room;
		if(room.containsVariable("$")){
			// Casting an Object with (int) casts to Integer and unboxes, so a variable holding
			// another type throws ClassCastException.
			this.betAmt = (int) getVariable("$");
		}
		if(room.containsVariable("ro")){
			this.ownerName = (String) getVariable("ro");
		}
		if(room.containsVariable("ri")){
			this.roomId = (int) getVariable("ri");
		}
		if(room.containsVariable("t")){
			this.gameType = (String) getVariable("t");
		}
		if(room.containsVariable("rt")){
			// Unlike the casts above, this one tolerates a null value and keeps gameState at 0.
			Integer gameStateKey = (Integer) getVariable("rt");
			if(gameStateKey != null){
					this.gameState = gameStateKey;	
			}		
		}
		
	}
	
	public SFS2xRoomInf(RoomInfo room) {
		this.room = null;
		this.roomId = room.getRoomId();
		this.gameType = String.valueOf( room.getGameType());
		this.gameState = room.getGameType();
		this.roomNumber = room.getRoomNumber();
		if (room.getRoomType() != null) {
			this.roomType = room.getRoomType();
		}else
			this.roomType = 1;
	}

	public Object core() {
		return room;
	}

	@Override
	public void setTableView(TableRefView tableRefView) {
		this.tableRefView = tableRefView;
	}


	@Override
	public TableRefView getTableView() {
		return tableRefView;
	}

	@Override
	public int getUserCount() {
		return room.getUserCount();
	}

	@Override
	public int getMaxUsers() {
		return room.getMaxUsers();
	}

	@Override
	public int getId() {
		return roomId;
	}
	

	@Override
	public boolean isGame() {
		return room.isGame();
	}

	@Override
	public Object getVariable(String key) {
		if (room != null) {
			RoomVariable roomVariable = room.getVariable(key);
			if (roomVariable != null)
				return roomVariable.getValue();
		}
		return null;
	}

	@Override
	public List getUsers() {
		final java.util.List userList = room.getUserList();
		// The list is built lazily: each get wraps the User at that index in a new SFS2xUserInf,
		// so two calls for one index give distinct wrappers. The list is read-only, because
		// AbstractList rejects set, add and remove.
		return new AbstractList() {
			@Override
			public UserInf get(int i) {
				return new SFS2xUserInf((User) userList.get(i));
			}

			@Override
			public int size() {
				return userList.size();
			}
		};
	}

	@Override
	public boolean isLocked() {
		return room.isPasswordProtected();
	}
	
	@Override
	public void setUserCount(int userCount) {
		tableRefView.userCountChanged();
	}
	
	@Override
	public void setLocked(boolean locked) {
		tableRefView.lockChanged();
	}
	
	@Override
	public int getBetAmount() {
		return betAmt;
	}
	
	@Override
	public String getOwnerName() {
		return ownerName;
	}
	
	@Override
	public int getGameState() {
		return gameState;
	}
	
	@Override
	public void setGameState(int gameState) {
		this.gameState = gameState;
	}
	
	@Override
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
		tableRefView.ownerChanged();		
	}
	
	@Override
	public void setBetAmount(int betAmount) {
		this.betAmt = betAmount;
		tableRefView.betChanged();	
	}
	
	

	@Override
	public boolean equals(Object object) {
		if (object instanceof SFS2xRoomInf) {
			SFS2xRoomInf other = ((SFS2xRoomInf) object);
			return other.room.equals(room);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return room.hashCode();
	}

	

	/**
	 * Reads the same field as getBetAmount. setBetAmt below changes it without notifying the view,
	 * unlike setBetAmount.
	 */
	public int getBetAmt() {
		return betAmt;
	}
	
	

	public void setBetAmt(int betAmt) {
		this.betAmt = betAmt;
	}
	
	@Override
	public int getRoomId() {
		return roomId;
	}


	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}
	
	
	
	@Override
	public String toString() {
		// omitNullValues drops gameType when it is null; roomId and roomNumber are ints and always
		// appear.
		return Objects.toStringHelper("Room").add("gameType", gameType).add("id", roomId).add("roomNumber", roomNumber).omitNullValues().toString();

	}
	
	
}
