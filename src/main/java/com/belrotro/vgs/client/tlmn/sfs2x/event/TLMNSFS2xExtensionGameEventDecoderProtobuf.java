/*
 * Turns SmartFoxServer extension messages for a card table into client server events. v2Process
 * picks a handler by a short event name; most handlers read a protobuf byte array under key "m",
 * merge it into a message object with ProtobufIOUtil, and copy its fields into event objects. Card
 * strings are decoded with the char card encryptor and usually sorted with the client card
 * comparator. Player profiles and finished hands become CardGameUser objects through shared
 * helpers. Zone configuration messages instead store a TLMNConfig in the injected ObjectStorage.
 */
package com.belrotro.vgs.client.tlmn.sfs2x.event;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.tlmn.event.TLMNTableStateEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNDealCardsEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGameCancelStartEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGameFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGameStartEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGameStartedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGiveUpEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNHandFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRestartGameEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRoundFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNThrownCardsEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.client.tlmn.util.ClientTLUtil;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomData;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder;

import app.position.model.PositionTime;
import app.position.model.PlayerProfile;
import app.position.model.PlayerList;
import app.position.model.RoomSettings;
import app.game.state.HandList;
import app.game.state.RoundState;
import app.game.state.PlayerHand;
import app.game.state.PlayerAction;
import app.game.state.GameState;
import game.protocol.PlayTurn;
import protocol.game.card.message.model.tlmn.ThrownCards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds no per-message state: each call decodes one message on its own, and the only field is the
 * config storage written by zoneConfig.
 */
public class TLMNSFS2xExtensionGameEventDecoderProtobuf implements SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder {

	/**
	 * The storage passed here receives the TLMNConfig built from each "zc" message.
	 */
	public TLMNSFS2xExtensionGameEventDecoderProtobuf(ObjectStorage objectStorage) {
		this.tlmnConfigStorage = objectStorage;
	}

	/**
	 * Yields no event for any input; this decoder produces events only through v2Process.
	 */
	@Override
	public ServerEvent process(String eventName, ISFSObject data) {
		return null;
	}

	/**
	 * Matches eventName against fixed codes and returns null for "0n" and for any unlisted name,
	 * so callers must accept null as well as a list. Single-event branches wrap their event with
	 * Arrays.asList, giving a fixed-size list, while the multi-event handlers return an ArrayList
	 * whose order matters to consumers.
	 */
	@Override
	public List v2Process(String eventName, ISFSObject data) {
		List results = null;

		if ("0t".equals(eventName)) {
			results = v2ThrownCards(data);
		} else if ("0n".equals(eventName)) {
			// no events are produced for "0n"
		} else if ("0g".equals(eventName)) {
			results = v2GiveUp(data);
		} else if ("0r".equals(eventName)) {
			// The round-finished event has no payload, so the shared INSTANCE is reused and data
			// is not read.
			results = Arrays.asList(new ServerEvent[] { TLMNRoundFinishedEvent.INSTANCE });

		} else if ("0d".equals(eventName)) {
			results = v2DealCards(data);

		} else if ("0".equals(eventName)) {
            // Full table snapshot; see v2RoomState for which fields are filled per state.
            results = Arrays.asList(new ServerEvent[] { v2RoomState(data) });

		} else if ("0f".equals(eventName)) {
			results = v2GameFinished(data);

		}

		else if ("3n".equals(eventName)) {
			results = Arrays.asList(new ServerEvent[] { startGame(data) });
		}

        else if ("3m".equals(eventName)) {
            results = Arrays.asList(new ServerEvent[] { cancelStartGame(data) });

        }

		else if ("3a".equals(eventName)) {
			results = Arrays.asList(new ServerEvent[] { startedGame(data) });

		}

		else if ("0h".equals(eventName)) {
			results = Arrays.asList(new ServerEvent[] { handFinished(data) });

		} else if ("2".equals(eventName)) {
			results = v2Restart(data);
		} else if ("zc".equals(eventName)) {
			results = Arrays.asList(new ServerEvent[] { zoneConfig(data) });
		}
		return results;
	}

	/**
	 * Reads two ints, "1" as give-up seconds and "2" as restart seconds, and stores the config as
	 * a side effect. It returns the null event, so the dispatcher still gets a one-element list.
	 */
	private ServerEvent zoneConfig(ISFSObject data) {
		TLMNConfig config = new TLMNConfig();
		config.setGiveUpSeconds(data.getInt("1"));
		config.setRestartSeconds(data.getInt("2"));
		tlmnConfigStorage.put(config);
		return ServerEvent.NullServerEvent.INSTANCE;
	}

	/**
	 * The start, started and cancel-start events carry no fields, so their data argument is
	 * ignored.
	 */
	private ServerEvent startGame(ISFSObject data) {
		TLMNGameStartEvent e = new TLMNGameStartEvent();
		return e;
	}

    private ServerEvent startedGame(ISFSObject data) {
        TLMNGameStartedEvent e = new TLMNGameStartedEvent();
        return e;
    }

	private ServerEvent cancelStartGame(ISFSObject data) {
		TLMNGameCancelStartEvent e = new TLMNGameCancelStartEvent();
		return e;
	}

	/**
	 * Same decoding as v2Restart, but returns the single event rather than a list.
	 */
	private ServerEvent restart(ISFSObject data) {
		byte[] content = data.getByteArray("m");
		PlayerList result = new PlayerList();
		ProtobufIOUtil.mergeFrom(content, result, result.cachedSchema());
		List<CardGameUser> users = parseGameUser(result.getPositions());
		return new TLMNRestartGameEvent(users);
	}

	/**
	 * Decodes a PlayerList and wraps one restart event holding every listed position as a
	 * CardGameUser.
	 */
	private List v2Restart(ISFSObject data) {
		byte[] content = data.getByteArray("m");
		PlayerList result = new PlayerList();
		ProtobufIOUtil.mergeFrom(content, result, result.cachedSchema());
		List<CardGameUser> users = parseGameUser(result.getPositions());
		return Arrays.asList(new ServerEvent[] { new TLMNRestartGameEvent(users) });
	}

	private ServerEvent gameFinished(ISFSObject data) {
		byte[] content = data.getByteArray("m");
		HandList result = new HandList();
		ProtobufIOUtil.mergeFrom(content, result, result.cachedSchema());
		List<CardGameUser> userCards = parseGameUserFinish(result.getHands());
		return new TLMNGameFinishedEvent(userCards);

	}

	/**
	 * Decodes a HandList; each hand yields a user with position, rank and sorted cards.
	 */
	private List v2GameFinished(ISFSObject data) {
		byte[] content = data.getByteArray("m");
		HandList result = new HandList();
		ProtobufIOUtil.mergeFrom(content, result, result.cachedSchema());
		List<CardGameUser> userCards = v2ParseGameUserFinish(result.getHands());
		return Arrays.asList(new ServerEvent[] { new TLMNGameFinishedEvent(userCards) });
	}

	/**
	 * Handles "0h"; the payload has the same HandList shape as a game finish but becomes a
	 * hand-finished event.
	 */
	private ServerEvent handFinished(ISFSObject data) {
		byte[] content = data.getByteArray("m");
		HandList result = new HandList();
		ProtobufIOUtil.mergeFrom(content, result, result.cachedSchema());
		List<CardGameUser> userCards = parseGameUserFinish(result.getHands());
		return new TLMNHandFinishedEvent(userCards);

	}

	/**
	 * Format template with one %d slot for the numeric id; parseGameUser fills it to build an
	 * avatar address when a profile carries that id.
	 */
	private static String linkFbID = "http://graph.facebook.com/%d/picture?width=128&height=128";

	/**
	 * Builds the event from the decoded state value, then fills room data and players depending on
	 * that state.
	 */
	private TLMNTableStateEvent v2RoomState(ISFSObject data) {
		byte[] content = data.getByteArray("m");
		GameState result = new GameState();
		ProtobufIOUtil.mergeFrom(content, result, result.cachedSchema());
		TLMNRoomState roomState = TLMNRoomState.fromValue(result.getState());
		TLMNTableStateEvent event = new TLMNTableStateEvent(roomState);
		// Room data is copied only when the message carries it; otherwise the event keeps none.
		if(result.getRoomData() != null) {
			RoomSettings settings = result.getRoomData();
			TLMNRoomData roomData = new TLMNRoomData();
			roomData.setGameRule(settings.getGameRule());
			roomData.setOwnerPosition(settings.getOwnerPosition());
			roomData.setRoomStakes(settings.getRoomStakes());
			event.setRoomData(roomData);
		}
		// PLAYING and ENDED read seats from the PlayerAction list together with hand details;
		// WAITING, RESTARTING and STARTING read plain profiles. Any other state returns an event
		// with only state and room data.
		switch (roomState) {
		case PLAYING:
		case ENDED: {
			List<PlayerAction> players = result.getPlayers();
			List<CardGameUser> pendinguUserCards = parseGameUser(result.getPendingPositions());
			
			List<PlayerProfile> userProfiles = new ArrayList<PlayerProfile>();
			List<TLMNHandInfo> handInfos = new ArrayList<TLMNHandInfo>(players.size());
			// Profiles and hand infos are appended in the same loop, so index i in both lists
			// refers to the same seat.
			for (PlayerAction p : players) {
				userProfiles.add(p.getPosition());
				Integer position = p.getPosition().getPosition();
				Integer cardNum = p.getCardNum();
				TLMNHandInfo handInfo = new TLMNHandInfo(position, "");
				Boolean isGiveUp = p.getGiveUp();
				// Give-up, rank and card count are optional in PlayerAction. When one is absent,
				// the hand info keeps its own default instead of being overwritten.
				if (isGiveUp != null) {
					handInfo.setGiveup(isGiveUp);
				}

				Integer rank = p.getRank();
				if (rank != null) {
					handInfo.setRank(rank);
				}

				if (cardNum != null) {
					handInfo.setOnHandCardsNum(cardNum);
				}
				handInfos.add(handInfo);

			}

			List<CardGameUser> userCards = parseGameUser(userProfiles);
			
			event.setCardGameUsers(userCards);
			event.setHands(handInfos);
			event.setCardGameUsersPending(pendinguUserCards);
			
			// Marks users whose position appears in the ready list; for ready positions [0, 2] and
			// users at 0, 1 and 2, users 0 and 2 become ready. The break stops scanning once a
			// user is matched.
			if (result.getReadyPlayers() != null) {
				for (CardGameUser user : userCards) {
					for (Integer pos : (List<Integer>) result.getReadyPlayers()) {
						if (pos == user.getPosition()) {
							user.setReady(true);
							break;
						}
					}
				}
			}

			PositionTime countdown = result.getCountdown();
			if (countdown != null) {
				event.setCountDownInfo(new CountDownInfo(countdown.getPosition(), countdown.getSeconds()));
			}
			
			String tmpData = result.getLastThrownCards();
			if (tmpData != null) {
				// The last thrown cards keep the decoded order and are not sorted, unlike the hand
				// cards below.
				List<Integer> lastestCards = new ArrayList<Integer>(CardEncryptors.getCharCardEncryptor().decode(tmpData));
				event.setLastestCardsOut(lastestCards);
			}
			
			tmpData = result.getOnHandCards();

			if (tmpData != null) {
				List<Card> handList = new ArrayList<Card>(CardEncryptors.getCharCardEncryptor().decode(tmpData));
				// Sorting with the client comparator keeps the player's own hand in a consistent
				// display order; an empty decode leaves the event's hand cards unset.
				Collections.sort(handList, ClientTLUtil.CARD_COMPARATOR); 
				if (handList != null && handList.size() > 0) {
					event.setHandCards(handList);
				}
			}
			
			break;
		}

		case WAITING:
		case RESTARTING:
        case STARTING: {
			List<PlayerProfile> players = result.getPositions();
			List<CardGameUser> pendinguUserCards = parseGameUser(result.getPendingPositions());
			List<CardGameUser> userCards = parseGameUser(players);
			if (result.getReadyPlayers() != null) {
				for (CardGameUser user : userCards) {
					// Without a break, a position listed twice just sets ready again, with the
					// same result.
					for (Integer pos : (List<Integer>) result.getReadyPlayers()) {
						if (pos == user.getPosition()) {
							user.setReady(true);
						}
					}
				}
			}
			event.setCardGameUsers(userCards);
			event.setCardGameUsersPending(pendinguUserCards);
			break;
		}

		}

		return event;
	}

	/**
	 * Parse GameUser from PlayerProfile
	 */
	private List<CardGameUser> parseGameUser(List<PlayerProfile> players) {
		// Null or empty input gives an empty mutable list. Position and gold are unboxed into
		// primitives, so a profile missing either would fail here. A non-null fbId takes
		// precedence over the avatar field: id 42 is written into the template in place of %d.
		String avata = null;
		List<CardGameUser> users = new ArrayList<CardGameUser>();
		if (players != null && players.size() > 0) {
			for (PlayerProfile p : players) {
				String userName = p.getUsername();
				int position = p.getPosition();
				long gold = p.getGold();
				Long fbId = p.getFbId();
				if (fbId != null) {
					avata = String.format(linkFbID, fbId.longValue());
				} else {
					avata = p.getAvatar();
				}
				String vip = p.getFullname();

				CardGameUser user = new CardGameUser();
				user.setPlayerName(userName);
				user.setPosition(position);
				user.setFullName(vip);
				user.setMoney(gold);
				user.setAvatar(avata);
				
				// Win and lose counts are copied only when present, leaving CardGameUser's own
				// defaults otherwise.
				if (p.getLoseCount() != null) {
					user.setLoseCount(p.getLoseCount());
				}
				
				if (p.getWinCount() != null) {
					user.setWinCount(p.getWinCount());
				}
				
				users.add(user);
			}
		}

		return users;
	}

	/**
	 * For each hand, sets position and rank (a null rank is passed through as is) and, when the
	 * card string is present, the decoded cards sorted by the client comparator.
	 */
	private List<CardGameUser> parseGameUserFinish(List<PlayerHand> players) {
		List<CardGameUser> users = new ArrayList<CardGameUser>();
		if (players != null && players.size() > 0) {
			for (PlayerHand p : players) {
				int position = p.getPosition();
				String tmpData = p.getCards();
				CardGameUser user = new CardGameUser();
				if (tmpData != null) {
					List<Card> cardList = new ArrayList<Card>(CardEncryptors.getCharCardEncryptor().decode(tmpData));
					Collections.sort(cardList, ClientTLUtil.CARD_COMPARATOR);
					user.setCardsList(cardList);
				}

				Integer rank = p.getRank();
				user.setPosition(position);
				user.setRank(rank);
				users.add(user);
			}
		}

		return users;
	}

	/**
	 * Same mapping as parseGameUserFinish; the v2 handlers call this one.
	 */
	private List<CardGameUser> v2ParseGameUserFinish(List<PlayerHand> players) {
		List<CardGameUser> users = new ArrayList<CardGameUser>();
		if (players != null && players.size() > 0) {
			for (PlayerHand p : players) {
				int position = p.getPosition();
				String tmpData = p.getCards();
				CardGameUser user = new CardGameUser();
				if (tmpData != null) {
					List<Card> cardList = new ArrayList<Card>(CardEncryptors.getCharCardEncryptor().decode(tmpData));
					Collections.sort(cardList, ClientTLUtil.CARD_COMPARATOR);
					user.setCardsList(cardList);
				}

				Integer rank = p.getRank();
				user.setPosition(position);
				user.setRank(rank);
				users.add(user);
			}
		}

		return users;
	}

	/**
	 * The deal event always comes first: with a card string it holds the sorted cards, without one
	 * it is built empty. A next-turn event follows when a next position is set, then a
	 * game-finished event when the message embeds a finish, so a deal that also ends the game
	 * yields up to three events.
	 */
	private List<ServerEvent> v2DealCards(ISFSObject data) {
		List<ServerEvent> results = new ArrayList();
		byte[] content = data.getByteArray("m");
		PlayTurn result = new PlayTurn();
		ProtobufIOUtil.mergeFrom(content, result, result.cachedSchema());
		String cardsInString = result.getCards();
		if (cardsInString != null) {
			List<Card> cards = new ArrayList<Card>(CardEncryptors.getCharCardEncryptor().decode(cardsInString));
			Collections.sort(cards, ClientTLUtil.CARD_COMPARATOR);
			results.add(new TLMNDealCardsEvent(cards));
		} else {
			results.add(new TLMNDealCardsEvent());
		}
		if (result.getNextPosition() != null)
			results.add(new TLMNNextEvent(result.getNextPosition()));
		if (result.getFinish() != null) {
			List<CardGameUser> userCards = v2ParseGameUserFinish(result.getFinish().getHands());
			results.add(new TLMNGameFinishedEvent(userCards));
		}
		return results;
	}

	/**
	 * Builds up to three events in the order give-up, round finished, next turn, each only when
	 * its field is present.
	 */
	private List<ServerEvent> v2GiveUp(ISFSObject data) {
		List<ServerEvent> results = new ArrayList();
		byte[] content = data.getByteArray("m");
		RoundState result = new RoundState();
		ProtobufIOUtil.mergeFrom(content, result, result.cachedSchema());

		Integer giveup = result.getGiveUpPosition();
		if (giveup != null) {
			results.add(new TLMNGiveUpEvent(giveup));
		}

		// Only presence is checked, so a newRound value of false still adds a round-finished
		// event.
		Boolean newRound = result.getNewRound();
		if (newRound != null) {
			results.add(TLMNRoundFinishedEvent.INSTANCE);
		}
		Integer nextPos = result.getNextPosition();
		if (nextPos != null) {
			results.add(new TLMNNextEvent(nextPos));
		}

		return results;
	}

	/**
	 * Emits events in the order thrown cards, round finished, next turn, hand finished, game
	 * finished. The thrown-cards event needs both position and card string; if either is missing
	 * it is skipped, while the later events still follow.
	 */
	private List<ServerEvent> v2ThrownCards(ISFSObject data) {
		List<ServerEvent> results = new ArrayList();
		byte[] content = data.getByteArray("m");
		ThrownCards result = new ThrownCards();
		ProtobufIOUtil.mergeFrom(content, result, result.cachedSchema());
		Integer position = result.getPosition();
		String tmpData = result.getCards();
		if (position != null && tmpData != null) {
			List<Card> cards = new ArrayList<Card>(CardEncryptors.getCharCardEncryptor().decode(tmpData));
			Collections.sort(cards, ClientTLUtil.CARD_COMPARATOR);
			results.add(new TLMNThrownCardsEvent(position, cards));
		}
		if (result.getNewRound() != null) {
			results.add(TLMNRoundFinishedEvent.INSTANCE);
		}
		if (result.getNextPosition() != null) {
			results.add(new TLMNNextEvent(result.getNextPosition()));
		}

		// The hand-finish field is a list of PlayerHand used directly, while the game finish below
		// wraps its hands in a HandList.
		if (result.getHandFinish() != null) {
			List<CardGameUser> userCards = v2ParseGameUserFinish(result.getHandFinish());
			results.add(new TLMNHandFinishedEvent(userCards));
		}

		if (result.getFinish() != null) {
			List<CardGameUser> userCards = v2ParseGameUserFinish(result.getFinish().getHands());
			results.add(new TLMNGameFinishedEvent(userCards));
		}

		return results;
	}

	/**
	 * Set once in the constructor; zoneConfig is the only writer in this class.
	 */
	private final ObjectStorage tlmnConfigStorage;
	
	

}
