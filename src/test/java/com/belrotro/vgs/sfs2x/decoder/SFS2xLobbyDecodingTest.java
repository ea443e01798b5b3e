package com.belrotro.vgs.sfs2x.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.broadcast.Broadcast;
import app.broadcast.Invitations;
import app.broadcast.PurchaseOptions;
import app.evridex.FreeCoinResponse;
import app.mail.MailList;
import app.proto.ActionRequest;
import app.proto.BuddyList;
import app.rpc.messages.ReceiptBatch;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.core.event.server.common.AnnouncementsEvent;
import com.belrotro.vgs.client.core.event.server.common.Announcement;
import com.belrotro.vgs.client.core.event.server.common.BuddyInvitationsEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyListEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRequestConfirmEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangePassServerEvent;
import com.belrotro.vgs.client.core.event.server.common.FreeCoinGetInfoEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.NewUserMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.TransferXuEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.core.event.server.common.UserMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessageSent;
import com.belrotro.vgs.client.core.topup.TopupCardValue;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.core.topup.TopupSMSValue;
import com.belrotro.vgs.web.api.WebBuddy;
import com.dyuproject.protostuff.Message;
import com.game.royal.client.assembler.ListenerDecoders;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * The lobby's server commands, each an ISFSObject holding a protostuff message under "m" or plain
 * keys, through the extension decoders chained as the listener chains them.
 */
public class SFS2xLobbyDecodingTest {

	private final ListenerDecoders decoders = new ListenerDecoders();
	private final ObjectStore cfgTopup = decoders.protobufCommonStorage;

	@Test
	public void lobbyCommandsDecodeIntoTheEventsTheLobbyHandles() throws Exception {
		decode("p3", new PurchaseOptions(), "{'sms':{'command':'NAP','values':[{'shortCode':'8785','gold':15000}]},"
				+ "'card':{'values':[{'cardAmount':10000,'goldAmount':11000}]},'iapGoogle':{'items':[{'item':'c','itemCost':2,'coinAmount':3}]}}");
		TopupConfig topup = (TopupConfig) cfgTopup.get();
		assertEquals("NAP", topup.getSms().getCommandCode());
		assertEquals("8785", ((TopupSMSValue) topup.getSms().getValues().get(0)).getShortCode());
		assertEquals(11000, ((TopupCardValue) topup.getCard().getValues().get(0)).getGoldAmount());
		assertEquals(1, topup.getIap().getValues().size());

		FreeCoinGetInfoEvent freeCoin = (FreeCoinGetInfoEvent) decode("p5", new FreeCoinResponse(),
				"{'freeCoinConfig':{'fbLikeAmount':1000,'fbShareAmount':2000,'fbInvitePerFriendAmount':500},"
						+ "'freeCoinUserDetails':{'likedFb':true,'sharedFb':false}}");
		assertTrue(freeCoin.getFreeCoinUserDetails().getLikedFb());
		assertEquals(Integer.valueOf(1000), ((TopupConfig) cfgTopup.get()).getFreeCoin().getFbLikeAmount());
		// The free-coin offer leaves the top-up channels of "p3" in place.
		assertEquals("NAP", ((TopupConfig) cfgTopup.get()).getSms().getCommandCode());

		WebBuddy invitation = (WebBuddy) ((BuddyInvitationsEvent) decode("p2", new Invitations(),
				"{'received':[{'id':7,'inviter':'buddy','inviterFullname':'Buddy'}]}")).getBuddiesReceive().get(0);
		assertEquals(7, invitation.getUserId());
		assertEquals("Buddy", invitation.getFullName());

		AnnouncementsEvent announcements = (AnnouncementsEvent) decode("p4", new Broadcast(),
				"{'announcements':[{'title':'T','content':'C'}],'marquees':[{'content':'M'}]}");
		assertEquals("C", ((Announcement) announcements.getAnnouncements().get(0)).getContent());
		assertEquals(Arrays.asList("M"), announcements.getMarquee());

		WebBuddy buddy = (WebBuddy) ((BuddyListEvent) decode("bl", new BuddyList(),
				"{'buddies':[{'username':'friend','online':true,'game':2}]}")).getBuddies().get(0);
		assertEquals("friend", buddy.getUsername());
		assertEquals("", buddy.getFullName());

		String mail = "{'messages':[{'id':1,'title':'T','content':'C','seen':false,'senderName':'admin','senderFbId':5}]}";
		UserMessage message = ((UserMessageEvent) decode("mm", new MailList(), mail)).getMessage().get(0);
		assertEquals(Integer.valueOf(1), message.getId());
		// A Facebook sender shows the Facebook picture instead of the avatar the server sent.
		assertEquals("http://graph.facebook.com/5/picture?width=256&height=256", message.getSenderAvatar());
		assertEquals(1, ((NewUserMessageEvent) decode("mw", new MailList(), mail)).getMessage().size());
		assertNull(((UserMessageEvent) decode("mm", null, null)).getMessage());

		BuddyRequestConfirmEvent confirm = (BuddyRequestConfirmEvent) decode("bc", new ActionRequest(), "{'id':7,'action':'A'}");
		assertEquals(7, confirm.getInvitationID());
		assertEquals("A", confirm.getMessage());

		Receipt receipt = ((MoneyEvent) decode("$", new ReceiptBatch(),
				"{'receipts':[{'username':'me','balance':90000,'amount':-10000,'sequence':3}]}")).getReceipts().iterator().next();
		assertEquals(90000L, receipt.getBalance());
		assertEquals(3, receipt.getSequence());

		ISFSObject keys = new SFSObject();
		keys.putUtfString("n", "friend");
		assertEquals("friend", ((TransferXuEvent) decode("tg", keys)).getUsername());
		assertEquals("friend", ((UserMessageSent) decode("md", keys)).getUsername());
		assertTrue(decode("pp", new SFSObject()) instanceof ChangePassServerEvent);
		// A command no decoder claims gives no event.
		assertNull(decoders.decode("zz", new SFSObject()));
	}

	private Object decode(String cmd, Message message, String json) throws Exception {
		return decode(cmd, message == null ? new SFSObject() : ListenerDecoders.message(message, json.replace('\'', '"')));
	}

	private Object decode(String cmd, ISFSObject params) {
		List events = decoders.decode(cmd, params);
		assertEquals(cmd, 1, events.size());
		return events.get(0);
	}
}
