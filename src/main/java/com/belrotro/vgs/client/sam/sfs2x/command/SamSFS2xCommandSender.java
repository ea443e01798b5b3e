/*
 * Turns each game action into a SmartFox extension request and sends it on the connection returned
 * by smartFoxQuery. Each request is addressed to the room of whatever table currentTableQuery
 * returns at call time. Both queries are read on every send, so a new connection or table takes
 * effect on the next request. Every command carries either no fields or a single UTF string field.
 */
package com.belrotro.vgs.client.sam.sfs2x.command;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.sam.command.SamCommandSender;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.sfs2x.util.SFS2xUtil;

import java.util.Collection;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

public class SamSFS2xCommandSender implements SamCommandSender {
	private static final b_2 logger = c_2.a("SamSFS2xCommandSender");

	private final ObjectQuery smartFoxQuery;
	private final ObjectQuery currentTableQuery;
	private final CardEncryptor cardEncryptor;

	public SamSFS2xCommandSender(ObjectQuery smartFoxQuery, ObjectQuery currentTableQuery, CardEncryptor cardEncryptor) {
		this.smartFoxQuery = smartFoxQuery;
		this.currentTableQuery = currentTableQuery;
		this.cardEncryptor = cardEncryptor;
	}

	@Override
	public void init() {
	
	}

	/**
	 * A new SFSRoom is built on each call from the current table's id alone, with an empty name;
	 * the cast requires the query to hold a TableRef.
	 */
	private Room getCurrentRoom() {
		return new SFSRoom(((TableRef) currentTableQuery.get()).getId(), "");
	}

	@Override
	public void start() {
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("st", SFS2xUtil.emptyParams, getCurrentRoom()));
	}

	@Override
	public void throwCards(Collection cards, byte[] data) {
		ISFSObject sfsObject = new SFSObject();
		// The cards are sent as the encryptor's encoding under key "c"; the cast assumes encode
		// returns a String.
		sfsObject.putUtfString("c", (String) this.cardEncryptor.encode(cards));
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("2b", sfsObject, getCurrentRoom()));
	}

	@Override
	public void giveUp(byte[] data) {
		// This uses a new empty object instead of the shared SFS2xUtil.emptyParams; either way the
		// request carries no fields.
		SFSObject sfsObject = new SFSObject();
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("2a", sfsObject, getCurrentRoom()));
	}

	@Override
	public void announceSam() {
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("2c", SFS2xUtil.emptyParams, getCurrentRoom()));
	}

	@Override
	public void cancelSam() {
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("2i", SFS2xUtil.emptyParams, getCurrentRoom()));
	}

	@Override
	public void publicMessage(String message) {
		ISFSObject sfsObject = new SFSObject();
		sfsObject.putUtfString("m", message);
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("pm", sfsObject, getCurrentRoom()));
	}

	@Override
	public void ready() {
		SFSObject o = new SFSObject();
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("ry", o, getCurrentRoom()));
	}

	@Override
	public void unready() {
		SFSObject o = new SFSObject();
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("uy", o, getCurrentRoom()));
	}

	@Override
	public void continues() {
		SFSObject o = new SFSObject();
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("rd", o, getCurrentRoom()));
	}
}
