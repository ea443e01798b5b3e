/*
 * Turns the client's table actions (start, give up, throw cards, chat, ready, unready, continue,
 * sit down) into SmartFox extension requests, each with its own short command code. Every method
 * gets the SmartFox client from smartFoxQuery at the moment of the call and targets a room built
 * from the current table, so the sender always follows whichever connection and table the queries
 * return. Only throwCards and publicMessage put data in their payload; the other actions send an
 * empty SFSObject. getCurrentRoom reads the id of the queried table, so a table must be current
 * before any action is sent.
 */
package com.belrotro.vgs.client.tlmn.sfs2x.command;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.tlmn.command.TLMNCommandSender;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;
import com.belrotro.vgs.sfs2x.util.SFS2xUtil;

import java.util.Collection;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.SmartFox;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;

public class SFS2xTLMNCommandSender implements TLMNCommandSender
{

	private final static b_2 logger = c_2.a("TLMNCommandSender");

	private final ObjectQuery smartFoxQuery;

	private final ObjectQuery currentTableQuery;

	private final CardEncryptor cardEncryptor;

	public SFS2xTLMNCommandSender(ObjectQuery smartFoxQuery,
			ObjectQuery currentTableQuery, CardEncryptor cardEncryptor)
	{
		this.smartFoxQuery = smartFoxQuery;
		this.currentTableQuery = currentTableQuery;
		this.cardEncryptor = cardEncryptor;
	}

	@Override
	public void init()
	{
	}

	/**
	 * Builds a new room object on each call that carries only the current table's id and an empty
	 * name. No room is looked up in the client's room list, so the id alone tells the request
	 * which room to target.
	 */
	private Room getCurrentRoom() {
		return new SFSRoom(((TableRef) currentTableQuery.get()).getId(), "");
	}
	
	@Override
	public void start()
	{
		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("st",
				SFS2xUtil.emptyParams, getCurrentRoom()));
	}

	@Override
	public void giveUp(byte[] extra)
	{
		SFSObject isfsObject = new SFSObject();

		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("gu", isfsObject,
				getCurrentRoom()));
	}

	@Override
	public void throwCards(Collection selectedCards, byte[] extra)
	{
		ISFSObject isfsObject = new SFSObject();

		// The injected encryptor turns the selected cards into a compact form, and the cast
		// assumes it returns a String. That string goes under key "c" as the whole payload of the
		// "tc" request.
		final String selectedCardsString = (String) cardEncryptor.encode(selectedCards);
		isfsObject.putUtfString("c", selectedCardsString);

		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("tc",
				isfsObject, getCurrentRoom()));
	}

	@Override
	public void publicMessage(String msg)
	{
		ISFSObject isfsObject = new SFSObject();

		isfsObject.putUtfString("m", msg);

		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("pm",
				isfsObject, getCurrentRoom()));
	}

	@Override
	public void ready()
	{
		SFSObject sfso = new SFSObject();

		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("ry", sfso,
				getCurrentRoom()));
	}

	@Override
	public void unready()
	{
		SFSObject sfso = new SFSObject();

		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("uy", sfso,
				getCurrentRoom()));
	}

	@Override
	public void continues()
	{
		SFSObject sfso = new SFSObject();

		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("rd", sfso,
				getCurrentRoom()));
	}

	@Override
	public void sitDown()
	{
		SFSObject sfso = new SFSObject();

		((SmartFox) smartFoxQuery.get()).send(new ExtensionRequest("sd", sfso,
				getCurrentRoom()));
	}

}
