package com.belrotro.vgs.sfs2x.decoder.extension;

import app.broadcast.Announcement2;
import app.broadcast.Broadcast;
import app.broadcast.CardOptions;
import app.broadcast.CardPackage;
import app.broadcast.ChatBatch;
import app.broadcast.Command;
import app.broadcast.GameNotice;
import app.broadcast.GameStats;
import app.broadcast.IapItem;
import app.broadcast.IapOptions;
import app.broadcast.Invitations;
import app.broadcast.Marquee;
import app.broadcast.Profile;
import app.broadcast.PurchaseOptions;
import app.broadcast.StatsReply;
import app.evridex.FbRewardConfig;
import app.evridex.FbUserDetails;
import app.evridex.FreeCoinResponse;
import app.leaderboard.LeaderboardData;
import app.leaderboard.PlayerInfo;
import app.mail.Mail;
import app.mail.MailList;
import app.net.proto.ErrorResponse;
import app.net.proto.InfoList;
import app.net.proto.MessageList;
import app.net.proto.RoomDetail;
import app.net.proto.RoomInfo;
import app.net.proto.RoomInfo2;
import app.net.proto.RoomInvite;
import app.net.proto.RoomList;
import app.net.proto.UserInfo;
import app.net.proto.UserList;
import app.net.proto.UserProfile;
import app.position.model.PlayerProfile;
import app.position.model.PositionPlayer;
import app.position.model.PositionWithIds;
import app.position.model.PositionWithIdsAlt;
import app.position.model.PositionValue;
import app.position.model.RoomOwner;
import app.proto.ActionRequest;
import app.proto.BuddyList;
import app.proto.NameMessage;
import app.proto.NameRecord;
import app.proto.model.GameData;
import app.proto.model.GameList;
import app.proto.model.ItemList;
import app.proto.model.PlayerStats;
import app.proto.misc.TopupHistories;
import app.proto.misc.TransactionRecord;
import app.rpc.messages.Invitation;
import app.rpc.messages.PositionMessage;
import app.rpc.messages.Receipt2;
import app.rpc.messages.ReceiptBatch;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.common.Announcement;
import com.belrotro.vgs.client.core.event.server.common.AnnouncementsEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyInvitationEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyInvitationsEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyListEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRequestConfirmEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddySentEvent;
import com.belrotro.vgs.client.core.event.server.common.CommonServerEvent;
import com.belrotro.vgs.client.core.event.server.common.FreeCoinGetInfoEvent;
import com.belrotro.vgs.client.core.event.server.common.GameAuthEvent;
import com.belrotro.vgs.client.core.event.server.common.GameCancelStartEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameLeaderBoardEvent;
import com.belrotro.vgs.client.core.event.server.common.GameStartEvent;
import com.belrotro.vgs.client.core.event.server.common.GameStartedEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserCancelReadyEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserEnterEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserExitEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserReadyEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserStatsEvent;
import com.belrotro.vgs.client.core.event.server.common.GoldLeaderBoardEvent;
import com.belrotro.vgs.client.core.event.server.common.JoinArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LeaveArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LeaveLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyJoinEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyUsersEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.NewPublicMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.NewRoomOwnerEvent;
import com.belrotro.vgs.client.core.event.server.common.NewUserMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomAddRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomInviteEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomsReceiveEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomsUpdateEvent;
import com.belrotro.vgs.client.core.event.server.common.TopupHistory;
import com.belrotro.vgs.client.core.event.server.common.TopupHistoryEvent;
import com.belrotro.vgs.client.core.event.server.common.TransferXuEvent;
import com.belrotro.vgs.client.core.event.server.common.UpdateArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.core.event.server.common.UserMessageDelete;
import com.belrotro.vgs.client.core.event.server.common.UserMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessageSeen;
import com.belrotro.vgs.client.core.event.server.common.UserMessageSent;
import com.belrotro.vgs.client.core.message.chat.ChatMessage;
import com.belrotro.vgs.client.core.message.chat.ChatMessages;
import com.belrotro.vgs.client.core.topup.FreeCoinUserDetails;
import com.belrotro.vgs.client.core.topup.TopupCard;
import com.belrotro.vgs.client.core.topup.TopupCardValue;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.core.topup.TopupFreeCoin;
import com.belrotro.vgs.client.core.topup.TopupIAP;
import com.belrotro.vgs.client.core.topup.TopupIAPValue;
import com.belrotro.vgs.client.core.topup.TopupSMS;
import com.belrotro.vgs.client.core.topup.TopupSMSValue;
import com.belrotro.vgs.common.api.UserHistoryRef;
import com.belrotro.vgs.common.api.UserRef;
import com.belrotro.vgs.common.server.constant.Const;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.common.server.transfer.LobbyUser;
import com.belrotro.vgs.sfs2x.SFS2xRoomInf;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;
import com.belrotro.vgs.web.api.GameBoardUser;
import com.belrotro.vgs.web.api.GoldBoardUser;
import com.belrotro.vgs.web.api.WebBuddy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * All state kept between calls lives in the two stores given to the constructor, so decoding
 * certain commands changes what later decodes, and other readers of those stores, will see.
 */
public class SFS2xCommonExtensionGameEventProtobufDecoder implements SFS2xExtensionGameEventDecoder {
	/**
	 * Receives the table built for each "rj" payload; no other branch writes to it.
	 */
	private final ObjectStorage tableStore;
	/**
	 * Holds one TopupConfig that "p3", "p5" and "p6" each read, patch and put back: "p3" sets
	 * card, SMS and IAP, "p5" the free-coin part, "p6" the chat messages. A null from get() makes
	 * the branch start from a new TopupConfig.
	 */
	private ObjectStore cfgTopup;
    /**
     * Format template with one %d slot that String.format fills with a numeric Facebook id; an id
     * of 42, for example, replaces %d with 42 to give the sized profile picture URL used as an
     * avatar.
     */
    String linkFbID = "http://graph.facebook.com/%d/picture?width=256&height=256";
  
	/**
	 * Keeps references to both stores, so writes made while decoding go straight into the objects
	 * the caller supplied.
	 */
	public SFS2xCommonExtensionGameEventProtobufDecoder(ObjectStore cfgTopup,ObjectStorage tableStore) {
		super();
		this.cfgTopup = cfgTopup;
		this.tableStore = tableStore;
	}

	/**
	 * Dispatches on cmd with an equals chain that tests the literal first, so a null cmd matches
	 * nothing and yields null. Each branch builds at most one event, and the method returns
	 * whatever serverEvent holds at the end, except "p6", which returns directly.
	 */
	@Override
	public ServerEvent process(String cmd, ISFSObject params) {
		// Stays null for unmatched commands and for "lr". It also stays null for "mw", "p1", "p4"
		// and "p6" when no payload bytes arrive.
		ServerEvent serverEvent = null;
		// "3n", "3m" and "3a" carry no payload; the event type alone is the message.
		if("3n".equals(cmd)) {
			
			serverEvent = new GameStartEvent();
		} else if ("3m".equals(cmd)) {
			
			serverEvent = new GameCancelStartEvent();
		} else if ("3a".equals(cmd)) {
			serverEvent = new GameStartedEvent();
		} else if("auth".equals(cmd)) {
			// The decoded UserProfile supplies both the UserRef identity and the Token's avatar,
			// gold and session id.
			byte[] by = params.getByteArray("m");
			UserProfile up = new UserProfile();
			// mergeFrom fills the new message in place from the bytes using its cached schema;
			// because a fresh instance is made per call, fields absent from the payload stay at
			// their defaults.
			ProtobufIOUtil.mergeFrom(by, up, up.cachedSchema());
			String ava="";
			// A positive Facebook id wins over the stored avatar. A null or non-positive id falls
			// back to getAvatar, and any exception from that getter leaves the avatar as an empty
			// string.
			if(up.getFbId()!=null && up.getFbId()>0){
				ava = String.format(linkFbID,up.getFbId());
			}else{
				try {
					ava = up.getAvatar();
				} catch (Exception e) {
					ava = "";
				}
			}
			UserRef ur = new UserRef(up.getUserId(), up.getUsername(),up.getFullname(),up.getMobile());
			// The last two Token arguments are passed as null.
			Token u = new Token(ur, ava, up.getGold(),up.getSessionId(), null, null);
			// Both permission flags are optional in the message; when one is absent the Token
			// keeps whatever its constructor set.
			if(up.isCanChangeAvatar() != null){
				u.setCanChangeAvatar(up.isCanChangeAvatar());
			}
			if(up.isCanChangePass() != null){
				u.setCanChangePass(up.isCanChangePass());
			}
						
			serverEvent = new GameAuthEvent(u);
			
		} else if("a1".equals(cmd)) {
			// Without a payload the join event is returned with none of its fields set. With one,
			// each LeaderboardData field is copied only when present, so absent lists stay unset
			// rather than becoming empty.
			byte[] by = params.getByteArray("m");
			JoinArenaLobbyEvent joinEvent = new JoinArenaLobbyEvent();
			LeaderboardData lbD = null;
			if(by!=null){
				lbD = new LeaderboardData();
				ProtobufIOUtil.mergeFrom(by, lbD, lbD.cachedSchema());
				// The player's own entry and both leader lists go through fromArenaLeaderItem, so
				// all of them share its avatar rule.
				if(lbD.getMine()!=null){
					joinEvent.setMine(fromArenaLeaderItem(lbD.getMine()));
				}
				if(lbD.getCurrentLeaders() != null){
					List<GoldBoardUser> user = new ArrayList<>();
					GoldBoardUser goldUser = null;
					// Leaders keep the order they arrive in; unlike the gold and game boards,
					// nothing is sorted here.
					for(PlayerInfo item: (List<PlayerInfo>) lbD.getCurrentLeaders()){
						goldUser = fromArenaLeaderItem(item);
						user.add(goldUser);
					}
					joinEvent.setCurrentLeaders(user);
				}
				if(lbD.getPreviousLeaders() != null){
					List<GoldBoardUser> user = new ArrayList<>();
					GoldBoardUser goldUser = null;
					for(PlayerInfo item: (List<PlayerInfo>) lbD.getPreviousLeaders()){
						goldUser = fromArenaLeaderItem(item);
						user.add(goldUser);
					}
					joinEvent.setPreviousLeaders(user);
				}
				if(lbD.getMarquees() != null){
					joinEvent.setMarquees(lbD.getMarquees());
				}
				if(lbD.getRuleUrl() != null){
					joinEvent.setRuleUrl(lbD.getRuleUrl());
				}
				if(lbD.getTimeLeftInSec() != null){
					joinEvent.setTimeLeftInSec(lbD.getTimeLeftInSec());
				}
				
			}
			serverEvent =joinEvent;
			
		}else if("a3".equals(cmd)) {
			serverEvent = new LeaveArenaLobbyEvent();
			
		}else if("a4".equals(cmd)) {
			// Decodes exactly like "a1", but wraps the filled JoinArenaLobbyEvent in an
			// UpdateArenaLobbyEvent. With no payload the update event carries no join event at
			// all.
			byte[] by = params.getByteArray("m");
			UpdateArenaLobbyEvent updateEvent = new UpdateArenaLobbyEvent();
			JoinArenaLobbyEvent joinEvent = null;
			LeaderboardData lbD = null;
			if(by!=null){
				joinEvent = new JoinArenaLobbyEvent();
				lbD = new LeaderboardData();
				ProtobufIOUtil.mergeFrom(by, lbD, lbD.cachedSchema());
				if(lbD.getMine()!=null){
					joinEvent.setMine(fromArenaLeaderItem(lbD.getMine()));
				}
				if(lbD.getCurrentLeaders() != null){
					List<GoldBoardUser> user = new ArrayList<>();
					GoldBoardUser goldUser = null;
					for(PlayerInfo item: (List<PlayerInfo>) lbD.getCurrentLeaders()){
						goldUser = fromArenaLeaderItem(item);
						user.add(goldUser);
					}
					joinEvent.setCurrentLeaders(user);
				}
				if(lbD.getPreviousLeaders() != null){
					List<GoldBoardUser> user = new ArrayList<>();
					GoldBoardUser goldUser = null;
					for(PlayerInfo item: (List<PlayerInfo>) lbD.getPreviousLeaders()){
						goldUser = fromArenaLeaderItem(item);
						user.add(goldUser);
					}
					joinEvent.setPreviousLeaders(user);
				}
				if(lbD.getMarquees() != null){
					joinEvent.setMarquees(lbD.getMarquees());
				}
				if(lbD.getRuleUrl() != null){
					joinEvent.setRuleUrl(lbD.getRuleUrl());
				}
				if(lbD.getTimeLeftInSec() != null){
					joinEvent.setTimeLeftInSec(lbD.getTimeLeftInSec());
				}
				updateEvent.setJoinArenaLobbyEvent(joinEvent);
			}
			serverEvent =updateEvent;
			
		} else if("er".equals(cmd)) {
			// A payload yields a GameErrorEvent with the server's message and code. Without one, a
			// bare CommonServerEvent is returned, so callers still get a non-null event.
			byte[] by = params.getByteArray("m");
			ErrorResponse error = new ErrorResponse();
			if(by != null){
				ProtobufIOUtil.mergeFrom(by, error, error.cachedSchema());
				GameErrorEvent ev = new GameErrorEvent();
				serverEvent = ev;
				ev.setMessage(error.getErrorMessage());
				ev.setErrorCode(error.getErrorCode());
			}else{
				serverEvent = new CommonServerEvent();
			}
			
		}else if("rooms".equals(cmd)) {
			// The full room list goes through fromPBRoom; no payload gives a RoomsReceiveEvent
			// built with its no-argument constructor.
			byte[] by = params.getByteArray("m");
			if (by != null) {
				RoomList rl = new RoomList();
				ProtobufIOUtil.mergeFrom(by, rl, rl.cachedSchema());
				List<TableRef> rooms = fromPBRoom(rl.getRooms());
				serverEvent = new RoomsReceiveEvent(rooms);
			}else{
				
				serverEvent = new RoomsReceiveEvent();
			}
			
		} else if("rr".equals(cmd)) {
			// Both result lists come from the same RoomDetail messages. getRoomAddfromPBRoom turns
			// every detail that carries a room into a table, and getRoomRemovefromPBRoom collects
			// every detail's non-null room id, so a detail holding both appears in both lists.
			List<Integer> tableIds = null;
			byte[] by = params.getByteArray("m");
			MessageList info = new MessageList();
			ProtobufIOUtil.mergeFrom(by, info, info.cachedSchema());
			List<RoomDetail> rooms = info.getMessages();
			List<TableRef> tables = getRoomAddfromPBRoom(rooms);
			tableIds = getRoomRemovefromPBRoom(rooms);
			serverEvent = new RoomAddRemoveEvent(tables,tableIds);
			
		} else if("rj".equals(cmd)) {
			
			// Room-join payloads use the position-model RoomInfo rather than the net.proto
			// RoomInfo imported above, hence the fully qualified name.
			byte[] by = params.getByteArray("m");
			app.position.model.RoomInfo info = new app.position.model.RoomInfo();
			ProtobufIOUtil.mergeFrom(by, info, info.cachedSchema());
			
			TableRef room = fromSFSRoom(info);
			// The table is stored before the event is returned, so tableStore already holds the
			// joined room when the caller gets the event.
			tableStore.put(room);
			serverEvent = new RoomJoinedEvent(room);
		} else if("lj".equals(cmd)) {
			// "lj" and "ll" carry no payload. The "lr" branch between them is empty, so that
			// command returns null.
			serverEvent = new LobbyJoinEvent();
			
			
		} else if("lr".equals(cmd)) {
		} else if("ll".equals(cmd)) {
			serverEvent = new LeaveLobbyEvent();
			
		} else if("ru".equals(cmd)) {
			// Room updates are partial: fromPBRoomUpdate copies only the fields present in each
			// RoomInfo2.
			byte[] by = params.getByteArray("m");
			InfoList  iL = new InfoList();
			ProtobufIOUtil.mergeFrom(by, iL, iL.cachedSchema());
			List<RoomInfo2> lR = iL.getInfo();
			List<SimpleTableRef> lSTR = fromPBRoomUpdate(lR);
			serverEvent = new RoomsUpdateEvent(lSTR);
			
		} else if("tg".equals(cmd)) {
			// Key "n" decides the outcome. When present, the username is copied into the event;
			// when absent, the ErrorResponse under key "e" supplies the event's error text
			// instead.
			String username = params.getUtfString("n");
			TransferXuEvent evt = new TransferXuEvent();
			serverEvent = evt;
			if (username != null) {
				evt.setUsername(username);
			} else {
				// get error
				byte[] by = params.getByteArray("e");
				ErrorResponse err = new ErrorResponse();
				ProtobufIOUtil.mergeFrom(by, err, err.cachedSchema());
				evt.setError(err.getErrorMessage());
			}
			
		} else if ("1".equals(cmd)) {
        	// Commands "1" and "3" decode the same PositionPlayer, and both produce a
        	// GameUserEnterEvent through userEnter.
        	byte[] by = params.getByteArray("m");
        	PositionPlayer pl = new PositionPlayer();
        	ProtobufIOUtil.mergeFrom(by, pl, pl.cachedSchema());
            serverEvent = userEnter(pl);

        }else if ("5".equals(cmd)) {
        	// Only the owner's position is carried into the NewRoomOwnerEvent.
        	byte[] by = params.getByteArray("m");
        	RoomOwner pl = new RoomOwner();
        	ProtobufIOUtil.mergeFrom(by, pl, pl.cachedSchema());
            serverEvent = userOwner(pl);

        } else if ("3".equals(cmd)) {
        	byte[] by = params.getByteArray("m");
        	PositionPlayer pl = new PositionPlayer();
        	ProtobufIOUtil.mergeFrom(by, pl, pl.cachedSchema());
            serverEvent = userEnter(pl);

        } else if ("4".equals(cmd)) {
        	// Commands "4" and "pe" both decode a PositionValue and produce a GameUserExitEvent
        	// that holds just the seat position.
        	byte[] by = params.getByteArray("m");
        	PositionValue pl = new PositionValue();
        	ProtobufIOUtil.mergeFrom(by, pl, pl.cachedSchema());
            serverEvent = userExit(pl);

        } else if ("pe".equals(cmd)) {
        	byte[] by = params.getByteArray("m");
        	PositionValue pl = new PositionValue();
        	ProtobufIOUtil.mergeFrom(by, pl, pl.cachedSchema());
            serverEvent = userExit(pl);

        } else if ("pm".equals(cmd)) {
        	// Public chat keeps only the sender's position and the message text.
        	byte[] by = params.getByteArray("m");
			PositionMessage pl = new PositionMessage();
			ProtobufIOUtil.mergeFrom(by, pl, pl.cachedSchema());
            serverEvent = new NewPublicMessageEvent(pl.getPosition(), pl.getMessage());
            
        } else if ("$".equals(cmd)) {
        	// Each Receipt2 in the batch becomes a Receipt through fromReceiptList. The list is
        	// attached after the event is assigned to serverEvent; that works because both names
        	// refer to the same object.
        	byte[] by = params.getByteArray("m");
        	ReceiptBatch pl = new ReceiptBatch();
        	ProtobufIOUtil.mergeFrom(by, pl, pl.cachedSchema());
        	List<Receipt> lR = fromReceiptList(pl.getReceipts());
        	MoneyEvent moneyEvent = new MoneyEvent();
            serverEvent = moneyEvent;
            moneyEvent.setReceipts(lR);
        } else if ("md".equals(cmd)) {
        	// "md", "mn" and "me" read plain SFSObject fields instead of protobuf: "md" a UTF
        	// string under "n", and "mn" and "me" an int id under "i".
        	String message = params.getUtfString("n");
            serverEvent = new UserMessageSent(message);

        } else if ("mn".equals(cmd)) {
        	int id = params.getInt("i");
            serverEvent = new UserMessageSeen(id);

        } else if ("me".equals(cmd)) {
        	int id = params.getInt("i");
            serverEvent = new UserMessageDelete(id);

        } else if ("mm".equals(cmd)) {
        	// Each Mail is copied field by field into a UserMessage. The sender avatar is the
        	// stored one unless the sender has a positive Facebook id, in which case the linkFbID
        	// URL replaces it. No payload gives an empty UserMessageEvent.
        	byte[] by = params.getByteArray("m");
        	if(by!=null){
				MailList mL = new MailList();
				ProtobufIOUtil.mergeFrom(by, mL, mL.cachedSchema());
				List<UserMessage> lm = new ArrayList<>();
				List<Mail> lM = mL.getMessages();
				UserMessage m = null;
				String ava = "";
				for(Mail mx: lM){
					m = new UserMessage();
					m.setId(mx.getId());
					m.setContent(mx.getContent());
					m.setCreateDate(mx.getCreateDate());
					m.setSeen(mx.getSeen());
					ava = mx.getSenderAvatar();
					if (mx.getSenderFbId() != null && mx.getSenderFbId() > 0) {
						ava = String.format(linkFbID, mx.getSenderFbId());
					}
					m.setSenderAvatar(ava);
					m.setSenderFbId(mx.getSenderFbId());
					m.setSenderFullname(mx.getSenderFullname());
					m.setSenderName(mx.getSenderName());
					m.setSystem(mx.getSystem());
					m.setTitle(mx.getTitle());
					lm.add(m);
				}
				
				serverEvent = new UserMessageEvent(lm);
        	}else{
        		serverEvent = new UserMessageEvent();
        	}
        } else if ("mw".equals(cmd)) {
        	// Uses the same Mail-to-UserMessage mapping as "mm", but produces a
        	// NewUserMessageEvent. With no payload no event is created, so the method returns
        	// null.
        	byte[] by = params.getByteArray("m");
        	if(by!=null){
				MailList mL = new MailList();
				ProtobufIOUtil.mergeFrom(by, mL, mL.cachedSchema());
				List<UserMessage> lm = new ArrayList<>();
				List<Mail> lM = mL.getMessages();
				UserMessage m = null;
				String ava = "";
				for(Mail mx: lM){
					m = new UserMessage();
					m.setId(mx.getId());
					m.setContent(mx.getContent());
					m.setCreateDate(mx.getCreateDate());
					m.setSeen(mx.getSeen());
					ava = mx.getSenderAvatar();
					if (mx.getSenderFbId() != null && mx.getSenderFbId() > 0) {
						ava = String.format(linkFbID, mx.getSenderFbId());
					}
					m.setSenderAvatar(ava);
					m.setSenderFbId(mx.getSenderFbId());
					m.setSenderFullname(mx.getSenderFullname());
					m.setSenderName(mx.getSenderName());
					m.setSystem(mx.getSystem());
					m.setTitle(mx.getTitle());
					lm.add(m);
				}
				
				serverEvent = new NewUserMessageEvent(lm);
        	}
        	
        } else if ("lu".equals(cmd)) {//lobby users
        	// Each UserInfo becomes a LobbyUser from username and gold, with the full name added
        	// only when present. A missing or empty user list still yields an event holding an
        	// empty list.
        	byte[] by = params.getByteArray("m");
			UserList lU = new UserList();
			ProtobufIOUtil.mergeFrom(by, lU, lU.cachedSchema());
			List<UserInfo> lUI = lU.getUsers();
			List<LobbyUser> lLU = new ArrayList<>();
			if(lUI!=null && lUI.size()>0){
				LobbyUser l;
				String name;
				Long gold;
				for(UserInfo user: lUI){
					name = user.getUsername();
					gold = user.getGold();
					l = new LobbyUser(name,gold);
					if(user.getFullname()!=null){
						l.setFullname(user.getFullname());
					}
					lLU.add(l);
				}
			}
             serverEvent = new LobbyUsersEvent(lLU);   
        } else if ("gi".equals(cmd)) {
        	// The invite carries a RoomInfo plus inviter details, which are flattened into one
        	// SimpleTableRef; a missing size becomes 0 before construction.
        	byte[] by = params.getByteArray("m");
        	RoomInvite riv = new RoomInvite();
        	ProtobufIOUtil.mergeFrom(by, riv, riv.cachedSchema());
        	RoomInfo ri = riv.getRoom();
        	Integer id = ri.getRoomId();
        	Integer size = ri.getSize();
        	if(size == null) size = 0;
    		Boolean isPass = ri.getLocked();
    		Boolean isPlay = ri.getPlaying();
    		String type = ri.getGameRuleType();
    		Integer userCount = ri.getUserCount();
    		String inviterUsername = riv.getInviter();
    		Long inviterGold = riv.getInviterGold();
    		String ava = "";
    		// Uses the same avatar rule as "auth": a positive Facebook id comes first, then the
    		// inviter avatar, and an empty string if that getter throws.
    		if(riv.getInviterFbId() != null && riv.getInviterFbId()>0){
    			ava = String.format(linkFbID, riv.getInviterFbId());
    		}else{
    			try {
    		    	ava= riv.getInviterAvatar(); 
				} catch (Exception e) {
					ava = "";
				}
    		}
    		Integer betAmount = ri.getStakes();

    		SimpleTableRef table = new SimpleTableRef(id, size);
    		// Each optional room or inviter field is copied only when non-null, so the table
    		// otherwise keeps the value it was constructed with.
    		if(userCount!=null){
    			table.setUserCount(userCount);
    		}
    		if(betAmount!=null){
    			table.setBetAmount(betAmount);
    		}
    		if(isPass!=null){
    			table.setLocked(isPass);
    		}
    		if(isPlay!=null){
    			table.setPlay(isPlay);
    		}
    		if(type!=null){
    			table.setType(type);
    		}
    		if(inviterUsername!=null){
    			table.setInviterName(inviterUsername);
    		}
    		if(inviterGold!=null){
    			table.setInviterGold(inviterGold);
    		}
    		if(ava!=null){
    			table.setInviterAvatar(ava);
    		}
    		
			
             serverEvent = new RoomInviteEvent(table);   
		} else if("bi".equals(cmd)){ //invite
			// Handles a single incoming buddy invitation. Unlike the room-invite and mail
			// branches, the avatar is taken as sent, with no Facebook picture substitution.
			byte[] by = params.getByteArray("m");
			Invitation iv = new Invitation();
        	ProtobufIOUtil.mergeFrom(by, iv, iv.cachedSchema());
			String username = iv.getInviter();
			String ava  = iv.getInviterAvatar();
			Integer id = iv.getId();
			WebBuddy buddy = new WebBuddy();
			if(id!=null){
				buddy.setUserId(id);
			}
			if(username!=null){
				buddy.setUsername(username);
			}
			if(iv.getInviterFullname()!=null){
				buddy.setFullName(iv.getInviterFullname());
			}
			
			if(ava!=null){
				buddy.setAvatar(ava);
			}
			serverEvent = new BuddyInvitationEvent(buddy);
			
		} else if ("bl".equals(cmd)) {
			// Always answers with a successful BuddyListEvent. The buddy list is empty when there
			// is no payload or the decoded list is empty.
			byte[] by = params.getByteArray("m");
        	List<WebBuddy> buddies = new ArrayList<>();
        	if(by!=null){
        		BuddyList bL = new BuddyList();
        		ProtobufIOUtil.mergeFrom(by, bL, bL.cachedSchema());
        		List<app.proto.UserProfile> lUI = bL.getBuddies();
        		if(lUI!=null && lUI.size()>0){
          				WebBuddy e;
          				String name,ava,fullname;
					for(app.proto.UserProfile user: lUI){
						// fbId stays 0 unless the buddy has a positive Facebook id
						long fbId = 0L;
						Long userFbId = user.getFbId();
	                    if(userFbId!=null && userFbId>0){
	                    	fbId = userFbId;
	                    	ava = String.format(linkFbID, fbId);
	                    }else{
	                    	ava = user.getAvatar();
	                    }
						Integer game = user.getGame();
						Boolean online = user.getOnline();
						name = user.getUsername();
						fullname = "";
	                    if(user.getFullname()!=null){
	                    	fullname = user.getFullname();
	                    }
	                    
	                    // A buddy's game id is turned into a display name through
	                    // Const.Keys.GAME_NAME_MAP; with no game id the name stays empty.
	                    String gameName = "";
	                    if(game != null){
	                    	gameName = (String) Const.Keys.GAME_NAME_MAP.get(game);
	                    }
	                    // A missing online flag counts as offline.
	                    if(online == null) online = false;
	                    // The constructor gets 0, 0L or empty strings for values this message does
	                    // not carry. The room lock is set afterward, and only when the profile
	                    // reports it.
	                    e= new WebBuddy(0, name, ava, online,0L , "", "", fbId,gameName,fullname);
	                    if(user.getRoomLocked()!=null){
	                       e.setIsLock(user.getRoomLocked());
	                    }
	                    buddies.add(e);
					}
				}
        	}
			serverEvent = new BuddyListEvent(true, "success", buddies);
			
		} else if ("ba".equals(cmd)) {
			// The single name from the NameRecord is wrapped in a fixed-size one-element list,
			// because BuddySentEvent takes a list.
			byte[] by = params.getByteArray("m");
			NameRecord rec = new NameRecord();
        	ProtobufIOUtil.mergeFrom(by, rec, rec.cachedSchema());
			String name = rec.getName();
			serverEvent = new BuddySentEvent(true, "success", Arrays.asList(name));		
		} else if ("bc".equals(cmd)) {
			// The action string and id from the ActionRequest go into a confirmation event that is
			// always marked successful.
			byte[] by = params.getByteArray("m");
			ActionRequest lal = new ActionRequest();
        	ProtobufIOUtil.mergeFrom(by, lal, lal.cachedSchema());
			Integer id = lal.getId();
			String name = lal.getAction();
			serverEvent = new BuddyRequestConfirmEvent(true, name,id);
			
		} else if ("br".equals(cmd)) {
			// Only the name is read from the NameMessage.
			byte[] by = params.getByteArray("m");
			NameMessage lal = new NameMessage();
        	ProtobufIOUtil.mergeFrom(by, lal, lal.cachedSchema());
			String name = lal.getName();
			serverEvent = new BuddyRemoveEvent(true, name);
			
		} else if ("p2".equals(cmd)) { //list invite
			// Received invitations become WebBuddy objects, while sent ones stay plain strings.
			// With no payload both lists are immutable empty lists rather than null.
			byte[] by = params.getByteArray("m");
			if(by!=null){
				Invitations iv= new Invitations();
				ProtobufIOUtil.mergeFrom(by, iv, iv.cachedSchema());
				List<app.broadcast.Invitation> lReceived = iv.getReceived();
				List<String> lSent = iv.getSent();
				List<WebBuddy> lRecWeb = fromReceivedBuddyInvitation(lReceived);
				serverEvent = new BuddyInvitationsEvent(lRecWeb,lSent);
			}else{
				serverEvent = new BuddyInvitationsEvent(Collections.<WebBuddy> emptyList(),
						Collections.<String> emptyList());
			}
			
		} else if ("p1".equals(cmd)) {
			// Per-game stats become UserHistoryRef entries. Without a payload no event is created
			// and the method returns null.
			byte[] by = params.getByteArray("m");
			if(by!=null){
				StatsReply sR = new StatsReply();
				ProtobufIOUtil.mergeFrom(by, sR, sR.cachedSchema());
				List<GameStats> userGameStats = sR.getStats();
				List<UserHistoryRef> lUHR = fromUserGameStatsList(userGameStats);
				serverEvent = new GameUserStatsEvent(lUHR);
			}
			
        } else if ("p3".equals(cmd)) {
        	// Rebuilds the purchase part of the shared TopupConfig by converting the card, SMS and
        	// IAP options separately. A section the server omitted is set to null on the config
        	// rather than kept from an earlier response; the free-coin and chat parts are left as
        	// they were.
        	byte[] by = params.getByteArray("m");
        	if(by!=null){
				PurchaseOptions purchase = new PurchaseOptions();
				ProtobufIOUtil.mergeFrom(by, purchase, purchase.cachedSchema());
				CardOptions cos = purchase.getCard();
				Command cs = purchase.getSms();
				IapOptions io = purchase.getIapGoogle();
				// An empty store yields null here, and a new TopupConfig is started.
				TopupConfig topup = (TopupConfig) this.cfgTopup.get();
				if(topup == null){
					topup = new TopupConfig();
				}
				List<TopupCardValue> tCards = new ArrayList<>();
				List<TopupSMSValue> tSms = new ArrayList<>();
				List<TopupIAPValue> tIaps = new ArrayList<>();
				if(cos!=null){
					tCards = fromCardValueList(cos.getValues());
				}
				if(cs!=null){
					tSms = fromSmsValueList(cs.getValues());
				}
				if(io!=null){
					tIaps = fromIAPValueList(io.getItems());
				}
				
				TopupCard card  = new TopupCard();
				TopupSMS sms = new TopupSMS();
				TopupIAP iap = new TopupIAP();
				card.setValues(tCards);
				sms.setValues(tSms);
				iap.setValues(tIaps);
				
				if(cs!=null){
					// The SMS command code is set only on this path because it comes from the same
					// Command message as the SMS values.
					sms.setCommandCode(cs.getCommand());
					topup.setSms(sms);
				}else{
					topup.setSms(null);
				}
				if(cos!=null){
					topup.setCard(card);
				}else{
					topup.setCard(null);
				}
				if(io!=null){
					topup.setIap(iap);
				}else{
					topup.setIap(null);
				}
				this.cfgTopup.put(topup);
				
        	}
        	
        	// This branch always returns a plain CommonServerEvent; the decoded purchase data
        	// reaches callers only through cfgTopup.
        	serverEvent = new CommonServerEvent();
		}else if ("-1".equals(cmd)) {
			// Gold leaderboard entries are sorted by GoldBoardUser's natural ordering before being
			// wrapped; no payload gives an empty event.
			byte[] by = params.getByteArray("m");
        	if(by!=null){
				ItemList iL = new ItemList();
				ProtobufIOUtil.mergeFrom(by, iL, iL.cachedSchema());
				List<GoldBoardUser> ld = fromLeaderBoardGold(iL.getItems());
        		Collections.sort(ld);
				serverEvent = new GoldLeaderBoardEvent(ld);
        	}else{
        		serverEvent = new GoldLeaderBoardEvent();
        	}

		}else if ("-2".equals(cmd)) {
			// A payload with no games list still produces an empty GameLeaderBoardEvent, as does a
			// missing payload.
			byte[] by = params.getByteArray("m");
			GameList gl = null;
        	if(by!=null){
				gl = new GameList();
				ProtobufIOUtil.mergeFrom(by, gl, gl.cachedSchema());
				List<GameData> ll = gl.getGames();
				if(ll!=null){
					List<GameBoardUser> gb = fromLeaderBoardGame(ll);
					serverEvent = new GameLeaderBoardEvent(gb);
				}else{
					serverEvent = new GameLeaderBoardEvent();
				}
        	}else{
        		serverEvent = new GameLeaderBoardEvent();
        	}
		}else if ("p4".equals(cmd)) {
			// Announcements keep their title and content, and marquees keep only their content
			// string. Without a payload the branch creates no event and null is returned.
			byte[] by = params.getByteArray("m");
        	if(by!=null){
        		Broadcast broadcast = new Broadcast();
        		ProtobufIOUtil.mergeFrom(by, broadcast, broadcast.cachedSchema());
        		List<Announcement2> listAnnouncement = broadcast.getAnnouncements();
        		List<Marquee> listmarquee = broadcast.getMarquees();
        		List<Announcement> announcements = new ArrayList<Announcement>();
        		List<String> marquees = new ArrayList<String>();
        		// marquees are only read when announcements are present
        		if(listAnnouncement != null){
        			Announcement announcement;
        			for(Announcement2 item: listAnnouncement){
        				announcement = new Announcement();
        				announcement.setTitle(item.getTitle());
        				announcement.setContent(item.getContent());
            			announcements.add(announcement);
        			}
        			if(listmarquee != null){
        				for(Marquee item: listmarquee){
        					marquees.add(item.getContent());
        				}
        			}
        		}
        		// Once a payload has arrived, the event is created even if both lists end up
        		// empty.
        		AnnouncementsEvent announcementsEvent = new AnnouncementsEvent();
        		serverEvent = announcementsEvent;
        		announcementsEvent.setMarquee(marquees);
        		announcementsEvent.setAnnouncements(announcements);
        	}
        	
        			
		} else if ("p5".equals(cmd)) {
			// Copies the free-coin reward settings into a TopupFreeCoin stored on the shared
			// TopupConfig. The user's own like, share and invite state is then reported through a
			// FreeCoinGetInfoEvent.
			byte[] by = params.getByteArray("m");
        	if(by!=null){
				FreeCoinResponse freeCoinResponse = new FreeCoinResponse();
				ProtobufIOUtil.mergeFrom(by, freeCoinResponse, freeCoinResponse.cachedSchema());
				FbRewardConfig config = freeCoinResponse.getFreeCoinConfig();
				FbUserDetails userDetails = freeCoinResponse.getFreeCoinUserDetails();
				TopupConfig topup = (TopupConfig) this.cfgTopup.get();
				TopupFreeCoin cAddGold = new TopupFreeCoin();
				// Like amount, share caption, description, link and invite count per round are
				// copied only when present. The share amount and the per-friend invite amount are
				// passed through as received, null included.
				Integer fbLikeAmount = config.getFbLikeAmount();
				if (fbLikeAmount != null
						) {
					cAddGold.setFbLikeAmount(fbLikeAmount);
				}
				cAddGold.setFbShareAmount(config
						.getFbShareAmount());
				cAddGold.setFbInvitePerFriendAmount(config
						.getFbInvitePerFriendAmount());
				if (config.getFbShareCaption() != null) {
					cAddGold.setFbShareCaption(config
							.getFbShareCaption());
				}
				if (config.getFbShareDescription() != null) {
					cAddGold.setFbShareDesciption(config
							.getFbShareDescription());
				}
				if (config.getFbShareLink() != null) {
					cAddGold.setFbShareLink(config
							.getFbShareLink());
				}
				if (config.getFbInviteCountPerRound() != null) {
					cAddGold.setFbInviteCountPerRound(config
							.getFbInviteCountPerRound());
				}
				// The config fetched before the TopupFreeCoin was filled is replaced by a new one
				// only here, just before the write-back.
				if (topup == null) {
					topup = new TopupConfig();
				}
				topup.setFreeCoin(cAddGold);
				this.cfgTopup.put(topup);
				// User details are optional; without them the event carries no
				// FreeCoinUserDetails.
				FreeCoinGetInfoEvent freeCoinGetInfoEvent = new FreeCoinGetInfoEvent();
				if(userDetails!=null){
					FreeCoinUserDetails freeCoiUser = new FreeCoinUserDetails();
					freeCoiUser.setLikedFb(userDetails.getLikedFb());
					freeCoiUser.setSharedFb(userDetails.getSharedFb());
					freeCoiUser.setFbInvitedIds(userDetails.getFbInvitedIds());
					freeCoinGetInfoEvent.setFreeCoinUserDetails(freeCoiUser);
				}
				serverEvent =  freeCoinGetInfoEvent;
        	}else{
        		// No payload yields a labelled CommonServerEvent instead, and cfgTopup is not
        		// touched.
        		serverEvent =  new CommonServerEvent("topup free coin");
        	}
        	  
		} else if ("p6".equals(cmd)) {
			// Chat message lists are stored into the shared TopupConfig rather than returned, and
			// only a non-empty list replaces the config's chat messages.
			byte[] by = params.getByteArray("m");
        	if(by!=null){
				ChatBatch chatBatch = new ChatBatch();
				ProtobufIOUtil.mergeFrom(by, chatBatch, chatBatch.cachedSchema());
				List<GameNotice> chatMessages = chatBatch.getChatMessages();
				if(chatMessages!=null && chatMessages.size()>0){
					List<ChatMessage> itemsList = fromChatMessageList(chatMessages);
					ChatMessages chatMessaged = new ChatMessages();
					chatMessaged.setChatMessagesList(itemsList);
					TopupConfig topupConfig = (TopupConfig) this.cfgTopup.get();
					if(topupConfig == null){
						topupConfig = new TopupConfig();
					}
					topupConfig.setChatMessages(chatMessaged);
					this.cfgTopup.put(topupConfig);
				}
			// Returns a labelled event directly whenever a payload arrived, even if it held no
			// messages. Without a payload the branch falls through and null is returned.
			return new CommonServerEvent("chat messages");
        	}
		} else if ("ry".equals(cmd)) {
			// Ready ("ry") and cancel-ready ("uy") carry only a seat position, which is copied
			// into an otherwise empty CardGameUser when present.
			byte[] by = params.getByteArray("m");
			PositionWithIds  ppi = new PositionWithIds();
			ProtobufIOUtil.mergeFrom(by, ppi, ppi.cachedSchema());
			CardGameUser gu = new CardGameUser();
			if(ppi.getPosition()!=null){
				gu.setPosition(ppi.getPosition());
			}
			serverEvent = new GameUserReadyEvent(gu);
		} else if ("uy".equals(cmd)) {
			byte[] by = params.getByteArray("m");
			PositionWithIdsAlt  ppi = new PositionWithIdsAlt();
			ProtobufIOUtil.mergeFrom(by, ppi, ppi.cachedSchema());
			CardGameUser gu = new CardGameUser();
			if(ppi.getPosition() != null){
				gu.setPosition(ppi.getPosition());
			}
			serverEvent = new GameUserCancelReadyEvent(gu);
		} else if ("th".equals(cmd)) {
			// The event is created up front so it is returned even without a payload, and it is
			// filled with sorted history when bytes arrive.
			serverEvent = new TopupHistoryEvent();
			byte[] by = params.getByteArray("m");
			if(by != null){
				TopupHistories tps = new TopupHistories();
				ProtobufIOUtil.mergeFrom(by, tps, tps.cachedSchema());
				List<TransactionRecord> topups = tps.getTopupHistories();
				List<TopupHistory> histories = fromPBTopup(topups);
				Collections.sort(histories);
				((TopupHistoryEvent)serverEvent).setTopups(histories);
			}
		
		}
		
		return serverEvent;
	}

	/**
	 * Adapts process to the list-returning interface method. A non-null event comes back as a
	 * one-element list, and a null result as null rather than an empty list.
	 */
	@Override
	public List<ServerEvent> v2Process(String cmd, ISFSObject params) {
		return process(cmd, params) != null ? Arrays.asList(process(cmd, params)) : null;
	}
	
	
	
	
	/**
	 * Copies full name, username and coin (as gold) into a GoldBoardUser. A positive Facebook id
	 * replaces the avatar with the linkFbID picture URL; otherwise the item's own avatar is used.
	 */
	private GoldBoardUser fromArenaLeaderItem(PlayerInfo item){
		GoldBoardUser player = new GoldBoardUser();
		player.setFullName(item.getFullname());
		player.setUsername(item.getUsername());
		player.setGold(item.getCoin());
		String ava = item.getFbId() != null && item.getFbId() > 0 ? String
				.format(linkFbID, item.getFbId()) : item.getAvatar();
		player.setAvatar(ava);
		return player;
	}
	
	
	
	/**
	 * Produces one ChatMessage per GameNotice, in input order, carrying its game and message list.
	 * The input must be non-null because the loop iterates it directly.
	 */
	private List<ChatMessage> fromChatMessageList(List<GameNotice> ll){
		List<ChatMessage> lCh = new ArrayList<>();
		ChatMessage c = null;
		for(GameNotice gm: ll){
			c = new ChatMessage();
			c.setGame(gm.getGame());
			c.setMessagesList(gm.getMessages());
			lCh.add(c);
		}
		return lCh;
	}
	
	
	/**
	 * Returns an immutable empty list for null or empty input, and Collections.sort on that list
	 * is a no-op. Otherwise it builds one TopupHistory per record, each with an empty description.
	 */
	private List<TopupHistory> fromPBTopup(List<TransactionRecord>lp){
		if (lp != null && lp.size() != 0) {
			List<TopupHistory> lT = new ArrayList<>();
			TopupHistory t= null;
			for (TransactionRecord record : lp) {
				t = new TopupHistory();
				t.setType(record.getType());
				t.setDate(record.getDate());
				t.setAmount(record.getAmount());
				t.setBalance(record.getBalance());
				t.setDesc("");
				lT.add(t);
			}
			return lT;
		} else {
			return Collections.emptyList();
		}
		
	}
	
	/**
	 * Builds one GameBoardUser per GameData, named by looking up the game id in
	 * Const.Keys.GAME_SCORE_MAP, with its players sorted by GoldBoardUser's natural order. A game
	 * without items still produces a board with an empty player list.
	 */
	private List<GameBoardUser> fromLeaderBoardGame(List<GameData> ll){
		List<GameBoardUser> gbU = new ArrayList<>();
		if(ll!=null && ll.size()>0){
			GameBoardUser gameBoard;
			Integer gameId;
			List<PlayerStats> li;
			List<GoldBoardUser> users;
			GoldBoardUser player;
			String ava,username,gameName;
			Integer level,lose,win,rank;
			for(GameData ww: ll){
				users = new ArrayList<>();
				gameId = ww.getGame();
				li = ww.getItems();
				if(li!=null && li.size()>0){
					for(PlayerStats w: li){
						ava = w.getFbId() != null && w.getFbId() > 0 ? String
								.format(linkFbID, w.getFbId()) : w.getAvatar();
						level = w.getLevel();
						lose = w.getLose();
						rank = w.getRank();
						win = w.getWin();
						username = w.getUsername();
						// The fourth constructor argument, which the gold board fills with the
						// player's gold, is null here; rank, level, win and lose come from the
						// stats.
						player = new GoldBoardUser(rank, username,
								ava, null, level, win,
								lose);
						if(w.getFullName()!=null){
							player.setFullName(w.getFullName());
						}
						users.add(player);
					}
				}
				
				gameName = (String) Const.Keys.GAME_SCORE_MAP.get(gameId);
				Collections.sort(users);
				gameBoard = new GameBoardUser(gameName, users);
				gbU.add(gameBoard);
				
			}
		}
		
		return gbU;
	}
	
	/**
	 * Maps each UserInfo to a GoldBoardUser from rank, username, avatar and gold, adding the full
	 * name when present. Null or empty input gives an empty list, and ordering is left to the
	 * caller's sort.
	 */
	private List<GoldBoardUser> fromLeaderBoardGold(List<app.proto.model.UserInfo> ll){
		List<GoldBoardUser> ld = new ArrayList<>();
		if(ll!=null && ll.size()>0){
			String ava,username;
			Integer rank;
			for(app.proto.model.UserInfo w: ll){
				ava = w.getFbId() != null && w.getFbId() > 0 ? String
						.format(linkFbID, w.getFbId()) : w.getAvatar();
				rank = w.getRank();
				username = w.getUsername();
				GoldBoardUser player = new GoldBoardUser(rank,
						username, ava, w.getGold());
				if(w.getFullName()!=null){
					player.setFullName(w.getFullName());
				}
				ld.add(player);
			}
		}
		return ld;
	}
	
	/**
	 * Builds one TopupSMSValue per Profile from its gold and short code; null or empty input gives
	 * an empty mutable list.
	 */
	private List<TopupSMSValue> fromSmsValueList(List<Profile> ll){
		List<TopupSMSValue> cA = new ArrayList<>();
		if(ll!=null && ll.size()>0){
			TopupSMSValue sms;
			Integer gold;
			String code;
			for(Profile item: ll){
				sms = new TopupSMSValue();
				gold = item.getGold();
				code = item.getShortCode();
				sms.setGold(gold);
				sms.setShortCode(code);
				cA.add(sms);
			}
		}
		return cA;
	}
	
	/**
	 * Builds one TopupIAPValue per IapItem. The local itemcost holds the coin amount and costValue
	 * holds the item cost, matching the setters they feed.
	 */
	private List<TopupIAPValue> fromIAPValueList(List<IapItem> ll){
		List<TopupIAPValue> cA = new ArrayList<>();
		if(ll!=null && ll.size()>0){
			TopupIAPValue iap;
			String item;
			Integer itemcost;
			int costValue;
			for(IapItem x: ll){
				iap = new TopupIAPValue();
				item = x.getItem();
				costValue = x.getItemCost();
				itemcost = x.getCoinAmount();
				iap.setItem(item);
				iap.setItemCost(costValue);
				iap.setCoinAmount(itemcost);
				cA.add(iap);
			}
		}
		return cA;
	}
	
	/**
	 * Copies the gold and card amounts of each package into a TopupCardValue; null or empty input
	 * gives an empty list.
	 */
	private List<TopupCardValue> fromCardValueList(List<CardPackage> ll){
		List<TopupCardValue> cA = new ArrayList<>();
		if(ll!=null && ll.size()>0){
			TopupCardValue card;
			for(CardPackage item: ll){
				card = new TopupCardValue();
				card.setGoldAmount(item.getGoldAmount());
				card.setCardAmount(item.getCardAmount());
				cA.add(card);
			}
		}
		return cA;
	}
	
	/**
	 * Reads game, level, lose and win from each entry, but passes them to UserHistoryRef in the
	 * order game, level, win, lose.
	 */
	private List<UserHistoryRef> fromUserGameStatsList(List<GameStats> g){
		List<UserHistoryRef> uH = new ArrayList<>();
		if(g!=null && g.size()>0){
			Integer game;
			Integer level;
			Integer lose;
			Integer win;
			UserHistoryRef u;
			for(GameStats w: g){
				game = w.getGame();
				level = w.getLevel();
				lose = w.getLose();
				win = w.getWin();
				u = new UserHistoryRef(game,level,win,lose);
				uH.add(u);
			}
		}
		return uH;
	}
	
	
	/**
	 * Unlike the single "bi" invitation, id and username are set even when null, while full name
	 * and avatar are set only when present.
	 */
	private List<WebBuddy> fromReceivedBuddyInvitation(List<app.broadcast.Invitation> ll){
		List<WebBuddy> lW = new ArrayList<>();
		if(ll!=null && ll.size()>0){
			WebBuddy web;
			String inviter;
			Integer id;
			String ava;
			for(app.broadcast.Invitation w: ll){
				web = new WebBuddy();
				id = w.getId();
				inviter = w.getInviter();
				ava = w.getInviterAvatar();
				web.setUserId(id);
				web.setUsername(inviter);
				if(w.getInviterFullname() != null){
					web.setFullName(w.getInviterFullname());
				}
				if(ava!=null){
					web.setAvatar(ava);
				}
				lW.add(web);
			}
		}
		
		return lW;
	}
	
	/**
	 * The message's sequence number goes into the Receipt argument named command, with an empty
	 * string as the last argument. The input list must be non-null because it is iterated
	 * directly.
	 */
	private List<Receipt> fromReceiptList(List<Receipt2> ll){
		List<Receipt> lR = new ArrayList<>();
		for(Receipt2 re: ll){
			String username = re.getUsername();
			long balance = re.getBalance();
			int amount = re.getAmount();
			int command = re.getSequence();
			lR.add(new Receipt(username, balance, amount, command, ""));
		}
		return lR;
	}
    /**
     * Wraps the user built by parseGameUser in a GameUserEnterEvent; a null PositionPlayer gives
     * an event holding null.
     */
    private ServerEvent userEnter(PositionPlayer up) {
        CardGameUser gu = parseGameUser(up);
        return new GameUserEnterEvent(gu);
    }
    /**
     * Passes only the owner's position on to the event.
     */
    private ServerEvent userOwner(RoomOwner up) {
        return new NewRoomOwnerEvent(up.getOwnerPosition());
    }
    /**
     * Reads the nested PlayerProfile. Here any non-null Facebook id, including zero, selects the
     * linkFbID picture URL, while the other helpers also require the id to be positive.
     */
    private CardGameUser parseGameUser(PositionPlayer up) {
        CardGameUser gu = null;
        if (up != null) {
        	PlayerProfile player = up.getPlayer();
        	String name = player.getUsername();
			int position = player.getPosition();
			long gold = player.getGold();
			Long fbId = player.getFbId();
			String ava = fbId != null ? String.format(linkFbID, fbId) : player
					.getAvatar();
			String fullname = player.getFullname();
        	

            gu = new CardGameUser();
            gu.setPlayerName(name);
            gu.setPosition(position);
            gu.setFullName(fullname);
            gu.setMoney(gold);
            gu.setAvatar(ava);
            // Win and lose counts are optional and copied only when present.
            if(player.getLoseCount()!=null){
            	gu.setLoseCount(player.getLoseCount());
            }
            if(player.getWinCount() != null){
            	gu.setWinCount(player.getWinCount());
            }
        }

        return gu;
    }
    
    /**
     * Wraps the position-only user from parseGameUserExit in a GameUserExitEvent.
     */
    private ServerEvent userExit(PositionValue up) {
        CardGameUser gu = parseGameUserExit(up);
        return new GameUserExitEvent(gu);
    }
    /**
     * Only the position is kept; every other CardGameUser field is left unset.
     */
    private CardGameUser parseGameUserExit(PositionValue up) {
        CardGameUser gu = null;
        if (up != null) {
        	int position = up.getPosition();
        	

            gu = new CardGameUser();
           
            gu.setPosition(position);
        }

        return gu;
    }
    
    /**
     * Every update gets size 0 because RoomInfo2 carries none. User count, stakes, playing and
     * locked are applied only when present.
     */
    private List<SimpleTableRef> fromPBRoomUpdate(List<RoomInfo2> lR){
    	List<SimpleTableRef> lSR = new ArrayList<>();
    	SimpleTableRef s;
    	for(RoomInfo2 ri: lR){
    		s = new SimpleTableRef(ri.getRoomId(), 0);
    		if(ri.getUserCount() != null){
    			s.setUserCount(ri.getUserCount());
    		}
    		Integer stakes  = ri.getStakes();
    		if(stakes!=null){
    			s.setBetAmount(stakes);
    		}
    		if(ri.isPlaying() != null){
    			s.setPlay(ri.isPlaying());
    		}
    		if(ri.isLocked() != null){
    			s.setLocked(ri.isLocked());
    		}
    		lSR.add(s);
    	}
    	return lSR;
    }	
    
    /**
     * Collects the room id of every detail that has one, whether or not the detail also carries a
     * full room.
     */
    private List<Integer> getRoomRemovefromPBRoom(List<RoomDetail> tables) {
		List<Integer> roomIds = new ArrayList<>();
        if (tables != null && tables.size() > 0) {
        	for(RoomDetail rd: tables){
				
				Integer id = rd.getRoomId();
				if(id != null){
					roomIds.add(id);
				}
				
        	} 
        }
        return roomIds;
	}
	
	/**
	 * Builds a SimpleTableRef for every detail that has a room. A missing size becomes 0, and a
	 * missing playing flag becomes false.
	 */
	private List<TableRef> getRoomAddfromPBRoom(List<RoomDetail> tables){
		List<TableRef> roomToAdd = new ArrayList<TableRef>();
		
        if (tables != null && tables.size() > 0) {
        	for(RoomDetail rd: tables){
        		RoomInfo up = rd.getRoom();
				if(up!= null){
					
					Integer id = up.getRoomId();
					Integer size = up.getSize();
					if(size == null) size = 0;		

					SimpleTableRef table = new SimpleTableRef(id, size);
					Integer betAmount = up.getStakes();
					if(up.getUserCount() != null){
						table.setUserCount(up.getUserCount());
					}
					if(betAmount!=null){
						table.setBetAmount(betAmount);
					}
					if(up.getPlaying() != null){
						table.setPlay(up.getPlaying());
	        		}else{
	        			table.setPlay(false);
	        		}
					if(up.getLocked() != null){
						table.setLocked(up.getLocked());
					}
					roomToAdd.add(table);
					// Setting the type after the add still affects the listed table, since the
					// list holds the same object.
					if(up.getGameRuleType() != null){
						table.setType(up.getGameRuleType());
					}
					
				}
        	} 
        }
        return roomToAdd;
	}
	
    /**
     * Converts the full room list. Playing defaults to false when absent, while size and user
     * count are passed through as received.
     */
    private List<TableRef>fromPBRoom(List<RoomInfo> ll) {
        List<TableRef> l = new ArrayList<TableRef>();
        for(RoomInfo up: ll){
			Integer id = up.getRoomId();
            Integer size = up.getSize();
            SimpleTableRef table = new SimpleTableRef(id, size);
            table.setUserCount(up.getUserCount());
            Integer betAmount = up.getStakes();
			if(betAmount!=null){
				table.setBetAmount(betAmount);
			}
			if(up.getLocked() != null){
				table.setLocked(up.getLocked());
			}
			if(up.getPlaying() != null){
        		table.setPlay(up.getPlaying());
        	}else{
        		table.setPlay(false);
        	}
			l.add(table);
			if(up.getGameRuleType() != null){
				table.setType(up.getGameRuleType());
			}
			
			
        }

        return l;
    }
    
    
	
	/**
	 * Wraps the decoded room in SFS2xRoomInf, the TableRef that the "rj" branch stores and
	 * returns.
	 */
	private TableRef fromSFSRoom(app.position.model.RoomInfo up) {
		return new SFS2xRoomInf(up);
	}

}
