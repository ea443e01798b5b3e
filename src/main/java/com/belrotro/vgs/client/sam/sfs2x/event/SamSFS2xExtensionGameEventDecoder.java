/*
 * Translates SmartFox extension responses for the Sam card game into client ServerEvent objects.
 * process dispatches on the command string to one private decoder per command. Each decoder reads
 * short keys from the payload, decodes card strings with the char card encryptor and sorts them
 * with ClientTLUtil.CARD_COMPARATOR before wrapping them in an event. Zone config is the only
 * decoder that writes to the injected storage, and it returns NullServerEvent. Two shared parsers
 * build player lists, one for seated players and one for end-of-game hands.
 */
package com.belrotro.vgs.client.sam.sfs2x.event;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.config.SamConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.ServerEvent.NullServerEvent;
import com.belrotro.vgs.client.sam.SamCardComparator;
import com.belrotro.vgs.client.sam.event.SamGameFinishedEvent;
import com.belrotro.vgs.client.sam.event.SamGameRestartEvent;
import com.belrotro.vgs.client.sam.event.SamTableStateEvent;
import com.belrotro.vgs.client.sam.event.logic.SamAnounceSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamDealCardsEvent;
import com.belrotro.vgs.client.sam.event.logic.SamGiveUpEvent;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.event.logic.SamRoundFinishedEvent;
import com.belrotro.vgs.client.sam.event.logic.SamThrowCardsEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.sam.util.ClientTLUtil;
import com.belrotro.vgs.common.CountDown;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.game.sam.share.SamRoomState;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SamSFS2xExtensionGameEventDecoder
		implements SFS2xExtensionGameEventDecoder {

	private static final SamCardComparator CARD_COMPARATOR = new SamCardComparator();
	private final ObjectStorage samConfigStorage;

	public SamSFS2xExtensionGameEventDecoder(ObjectStorage samConfigStorage) {
		this.samConfigStorage = samConfigStorage;
	}

	@Override
	public ServerEvent process(String cmd, ISFSObject isfsObject) {

		// Any unlisted command yields null rather than NullServerEvent, and so does "1", whose
		// handler returns null. By contrast, "2d" returns the shared SamRoundFinishedEvent
		// instance without reading the payload.
		return "2e".equals(cmd) ? this.giveUp(isfsObject)
				: ("2f".equals(cmd) ? this.thrownCards(isfsObject)
						: ("2d".equals(cmd)
								? SamRoundFinishedEvent.INSTANCE
								: ("2c".equals(cmd) ? this.next(isfsObject)
										: ("2a".equals(cmd)
												? this.dealCards(isfsObject)
												: ("2b".equals(cmd)
														? this.announceSam(isfsObject)
														: ("20".equals(cmd)
																? this.roomState(
																		isfsObject)
																: ("1".equals(
																		cmd)
																				? this.userEnter(
																						isfsObject)
																				: ("2g".equals(
																						cmd)
																								? this.gameFinished(
																										isfsObject)
																								: ("2h".equals(
																										cmd)
																												? this.restartGame(
																														isfsObject)
																												: ("zc"
																														.equals(cmd)
																																? this.zoneConfig(
																																		isfsObject)
																																: null))))))))));
	}

	private ServerEvent zoneConfig(ISFSObject isfsObject) {
		SamConfig samConfig = new SamConfig();
		// getInt returns a boxed Integer that is unboxed here, so each of the three keys must be
		// present or a NullPointerException is thrown.
		int announceSamSeconds = isfsObject.getInt("/");
		samConfig.setAnnounceSamSeconds(announceSamSeconds);
		int giveUpSeconds = isfsObject.getInt("-");
		samConfig.setGiveUpSeconds(giveUpSeconds);
		int restartSeconds = isfsObject.getInt(".");
		samConfig.setRestartSeconds(restartSeconds);
		// The config reaches the rest of the client only through this storage; the returned
		// NullServerEvent carries nothing.
		samConfigStorage.put(samConfig);
		return NullServerEvent.INSTANCE;
	}

	private ServerEvent restartGame(ISFSObject paramSFSObject) {
		ISFSArray userISFSArray = paramSFSObject.getSFSArray("p");
		List lstCardGameUser = parseGameUser(userISFSArray);
		return new SamGameRestartEvent(lstCardGameUser);
	}

	private ServerEvent gameFinished(ISFSObject paramSFSObject) {
		ISFSArray handISFSArray = paramSFSObject.getSFSArray("h");
		List lstCardGameUser = parseGameUserFinish(handISFSArray);
		return new SamGameFinishedEvent(lstCardGameUser);
	}

	private ServerEvent announceSam(ISFSObject paramSFSObject) {
		// Unboxing to byte makes key "p" mandatory; positions arrive as bytes throughout this
		// decoder.
		byte positionByte = paramSFSObject.getByte("p");
		SamAnounceSamEvent samAnounceSamEvent = new SamAnounceSamEvent();
		samAnounceSamEvent.setPosition(positionByte);
		return samAnounceSamEvent;
	}

	private ServerEvent userEnter(ISFSObject paramSFSObject) {
		return null;
	}

	private ServerEvent roomState(ISFSObject paramSFSObject) {
		String roomStateString = paramSFSObject.getUtfString("s");
		SamRoomState roomState = SamRoomState.lookUp(roomStateString);
		SamTableStateEvent samTableStateEvent = new SamTableStateEvent();
		samTableStateEvent.setState(roomState);
		// The state decides how much of the payload is read. WAITING and STARTING carry only the
		// player list under "p", and the three in-game states also carry hands and optional
		// extras. Any other state returns an event with only the state set.
		switch (roomState) {
		case WAITING: {
			ISFSArray userISFSArray = paramSFSObject.getSFSArray("p");
			List lstUsers = parseGameUser(userISFSArray);
			samTableStateEvent.setCardGameUsers(lstUsers);
			break;
		}
		case STARTING: {
			ISFSArray userISFSArray = paramSFSObject.getSFSArray("p");
			List lstUsers = parseGameUser(userISFSArray);
			samTableStateEvent.setCardGameUsers(lstUsers);
			break;
		}
		case PLAYING:
		case ENDED:
		case RESTARTING:{
			ISFSArray userISFSArray = paramSFSObject.getSFSArray("p");
			List lstUsers = parseGameUser(userISFSArray);
			samTableStateEvent.setCardGameUsers(lstUsers);
			ISFSArray handISFSArray = paramSFSObject.getSFSArray("h");
			// In these states key "h" must be present, because its size is read directly.
			List<SamHandInfo> lstHandInfos = new ArrayList<>(
					handISFSArray.size());
			for (int i = 0; i < handISFSArray.size(); i++) {
				// Each hand starts from its position and an empty string. Give-up and rank are set
				// only when their keys exist, and the card count only when it is non-null.
				ISFSObject handISFSObject = handISFSArray.getSFSObject(i);
				Byte positionByte = handISFSObject.getByte("p");// position
				Byte cardNumByte = handISFSObject.getByte("n");// on hand card
																// num

				SamHandInfo handInfo = new SamHandInfo(positionByte, "");
				if (handISFSObject.containsKey("g")) {
					// give up
					boolean gIsGiveUp = handISFSObject.getBool("g");
					handInfo.setGiveup(gIsGiveUp);
				}
				if (handISFSObject.containsKey("r")) {
					Byte rankByte = handISFSObject.getByte("r");
					// rank
					if (rankByte != null) {
						handInfo.setRank(rankByte.intValue());
					}
				}
				if (cardNumByte != null) {
					handInfo.setOnHandCardsNum(cardNumByte);
				}
				lstHandInfos.add(handInfo);
			}
			samTableStateEvent.setHands(lstHandInfos);

			Byte holder;
			CountDownInfo handCountDownInfo = null;
			// The ":" key gates both reads: when it is present, "-" must be present too, and the
			// two values are passed to CountDownInfo in that order. Without ":" no hand count-down
			// is set at all.
			if (paramSFSObject.containsKey(":")) {
				holder = paramSFSObject.getByte(":");
				byte handCountDownMaxSecondsByte = holder.byteValue();
				holder = paramSFSObject.getByte("-");
				byte handCountDownSecondsByte = holder.byteValue();
				handCountDownInfo = new CountDownInfo(
						handCountDownMaxSecondsByte,
						handCountDownSecondsByte);
				samTableStateEvent.setHandCountDownInfo(handCountDownInfo);
			}

			if (paramSFSObject.containsKey("c")) {
				String lastestThrownCardsString = paramSFSObject.getUtfString("c");
				List<Card> lastestCardsOut = new ArrayList<>(CardEncryptors
						.getCharCardEncryptor().decode(lastestThrownCardsString));
				samTableStateEvent.setLastestCardsOut(lastestCardsOut);
			}
			if (paramSFSObject.containsKey("!")) {
				holder = paramSFSObject.getByte("!");
				// The byte widens to int with sign extension, so a byte of -1 stays -1.
				int samPosition = holder.byteValue();
				samTableStateEvent.setSamPosition(samPosition);
			}
			if (paramSFSObject.containsKey("?")) {
				holder = paramSFSObject.getByte("?");
				byte player = holder.byteValue();
				// Only the "?" byte is passed to CountDown.
				CountDown c = new CountDown(player);
				samTableStateEvent.setGameCountDown(c);
			}
			if (paramSFSObject.containsKey("o")) {
				String handCards = paramSFSObject.getUtfString("o");
				List<Card> handCardList = new ArrayList<>(CardEncryptors
						.getCharCardEncryptor().decode(handCards));
				// The player's own cards are sorted before the check, and a string that decodes to
				// no cards leaves the event's hand cards unset rather than empty.
				Collections.sort(handCardList, ClientTLUtil.CARD_COMPARATOR);
				if (handCardList != null && handCardList.size() > 0) {
					samTableStateEvent.setHandCards(handCardList);
				}
			}
			break;
		}
		default:
			break;
		}
		return samTableStateEvent;
	}

	private ServerEvent dealCards(ISFSObject paramSFSObject) {
		SamDealCardsEvent samDealCardsEvent = null;
		// A missing "c" key still yields an event with an empty list, so consumers never receive a
		// null hand.
		if (paramSFSObject.containsKey("c")) {
			String handCardsString = paramSFSObject.getUtfString("c");
			List<Card> lstHandCards = new ArrayList<>(CardEncryptors
					.getCharCardEncryptor().decode(handCardsString));
			Collections.sort(lstHandCards, ClientTLUtil.CARD_COMPARATOR);
			samDealCardsEvent = new SamDealCardsEvent(lstHandCards);
		} else {
			samDealCardsEvent = new SamDealCardsEvent(
					Collections.emptyList());
		}
		return samDealCardsEvent;
	}

	private ServerEvent next(ISFSObject paramSFSObject) {
		Byte positionByte = paramSFSObject.getByte("p");
		// The second argument is a new one-element byte array holding 0.
		return new SamNextEvent(positionByte, new byte[1]);
	}

	private ServerEvent thrownCards(ISFSObject paramSFSObject) {
		Byte positionByte = paramSFSObject.getByte("p");
		// Unlike dealCards, key "c" is required here; the decoded cards are copied into an
		// ArrayList so they can be sorted in place.
		String cardsString = paramSFSObject.getUtfString("c");
		List<Card> lstCards = new ArrayList<Card>(CardEncryptors
				.getCharCardEncryptor().decode(cardsString));
		Collections.sort(lstCards, ClientTLUtil.CARD_COMPARATOR);
		return new SamThrowCardsEvent(positionByte, lstCards);
	}

	private ServerEvent giveUp(ISFSObject paramSFSObject) {
		byte position = paramSFSObject.getByte("p");
		return new SamGiveUpEvent(position);
	}

	/**
	 * Returns an empty list, never null, for a null or empty array. Each entry must hold "p" as
	 * int and "$" as long, since both are unboxed; "n" and "A" are taken as returned.
	 */
	private List parseGameUser(ISFSArray userISFSArray) {
		List lstUsers = new ArrayList();
		if (userISFSArray != null && userISFSArray.size() > 0) {
			for (int i = 0; i < userISFSArray.size(); i++) {
				ISFSObject userItemObj = userISFSArray.getSFSObject(i);
				String playerNameString = userItemObj.getUtfString("n");
				int playerPosition = userItemObj.getInt("p");
				long playerAssets = userItemObj.getLong("$");
				String avatar = userItemObj.getUtfString("A");
				CardGameUser cardGameUser = new CardGameUser();
				cardGameUser.setPlayerName(playerNameString);
				cardGameUser.setPosition(playerPosition);
				cardGameUser.setMoney(playerAssets);
				cardGameUser.setAvatar(avatar);

				lstUsers.add(cardGameUser);
			}
		}
		return lstUsers;
	}

	private List parseGameUserFinish(ISFSArray handISFSArray) {
		List lstUsers = new ArrayList();
		if (handISFSArray != null && handISFSArray.size() > 0) {
			for (int i = 0; i < handISFSArray.size(); i++) {
				ISFSObject handItemObj = handISFSArray.getSFSObject(i);
				// Position is unboxed and therefore mandatory. "c" is optional, and when it is
				// absent the user's card list is left unset. "r" is passed through as a boxed
				// Byte.
				byte playerPositionByte = handItemObj.getByte("p");
				String playerCardsString = handItemObj.getUtfString("c");
				CardGameUser cardGameUser = new CardGameUser();
				if (playerCardsString != null) {
					List<Card> lstCards = new ArrayList<Card>(
							CardEncryptors.getCharCardEncryptor()
									.decode(playerCardsString));
					Collections.sort(lstCards, ClientTLUtil.CARD_COMPARATOR);
					cardGameUser.setCardsList(lstCards);
				}
				Byte playerRankByte = handItemObj.getByte("r");
				cardGameUser.setPosition(playerPositionByte);
				cardGameUser.setRank(playerRankByte);
				lstUsers.add(cardGameUser);
			}
		}
		return lstUsers;
	}

}
