/*
 * Checks how lobby commands decode through ListenerDecoders: a buddy list, a mail list with and
 * without a payload, and a command that no decoder takes.
 */
package com.belrotro.vgs.sfs2x.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.mail.MailList;
import app.proto.BuddyList;
import com.belrotro.vgs.client.core.event.server.common.BuddyListEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.core.event.server.common.UserMessageEvent;
import com.belrotro.vgs.web.api.WebBuddy;
import com.dyuproject.protostuff.Message;
import com.game.royal.client.assembler.ListenerDecoders;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.List;
import org.junit.Test;

/**
 * The lobby's server commands, each an ISFSObject holding a protostuff message under "m" or plain
 * keys, through the extension decoders chained as the listener chains them.
 */
public class SFS2xLobbyDecodingTest {

	private final ListenerDecoders decoders = new ListenerDecoders();

	/** The branches no lobby job takes: a buddy without a full name, a Facebook sender, an empty mail list, an unknown command. */
	@Test
	public void lobbyCommandsDecodeIntoTheEventsTheLobbyHandles() throws Exception {
		// The buddy has no full name, and the decoded buddy gives an empty string for it rather
		// than null.
		WebBuddy buddy = (WebBuddy) ((BuddyListEvent) decode("bl", new BuddyList(),
				"{'buddies':[{'username':'friend','online':true,'game':2}]}")).getBuddies().get(0);
		assertEquals("friend", buddy.getUsername());
		assertEquals("", buddy.getFullName());

		String mail = "{'messages':[{'id':1,'title':'T','content':'C','seen':false,'senderName':'admin','senderFbId':5}]}";
		UserMessage message = ((UserMessageEvent) decode("mm", new MailList(), mail)).getMessage().get(0);
		assertEquals(Integer.valueOf(1), message.getId());
		// A Facebook sender shows the Facebook picture instead of the avatar the server sent.
		assertEquals("http://graph.facebook.com/5/picture?width=256&height=256", message.getSenderAvatar());
		// With no message under the command the event still exists, but its message list is null
		// rather than empty.
		assertNull(((UserMessageEvent) decode("mm", null, null)).getMessage());

		// A command no decoder claims gives no event.
		assertNull(decoders.decode("zz", new SFSObject()));
	}

	private Object decode(String cmd, Message message, String json) throws Exception {
		// Single quotes in the JSON become double quotes first so the cases need no escaping; a
		// single quote inside a value would be changed too.
		return decode(cmd, message == null ? new SFSObject() : ListenerDecoders.message(message, json.replace('\'', '"')));
	}

	private Object decode(String cmd, ISFSObject params) {
		// Each known lobby command here yields exactly one event, checked with the command as the
		// failure text; the unknown command skips this helper because decode returns null for it,
		// not an empty list.
		List events = decoders.decode(cmd, params);
		assertEquals(cmd, 1, events.size());
		return events.get(0);
	}
}
