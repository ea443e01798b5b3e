/*
 * Decodes extension responses from SmartFox into TLMN client events. process picks a private
 * parser by the command string, and that parser reads keys from the ISFSObject and builds the
 * matching event. A zone config message is the one exception: it writes a new TLMNConfig into the
 * shared storage and returns NullServerEvent instead of a game event. Card strings are decoded
 * with the char card encryptor, and most card lists are sorted with ClientTLUtil.CARD_COMPARATOR
 * before they go into an event.
 */
package com.belrotro.vgs.client.tlmn.sfs2x.event;

import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.config.TLMNConfig;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.ServerEvent.NullServerEvent;
import com.belrotro.vgs.client.tlmn.event.TLMNTableStateEvent;
import com.belrotro.vgs.client.tlmn.event.TLMNUserEnterEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNDealCardsEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGameFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGiveUpEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNHandFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRestartGameEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRoundFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNThrownCardsEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.client.tlmn.util.ClientTLUtil;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class TLMNSFS2xExtensionGameEventDecoder implements
		SFS2xExtensionGameEventDecoder
{
	/**
	 * Each zone config message puts a newly built TLMNConfig into this storage.
	 */
	private final ObjectStorage tlmnConfigStorage;
	
	public TLMNSFS2xExtensionGameEventDecoder(ObjectStorage tlmnConfigStorage)
	{
		this.tlmnConfigStorage = tlmnConfigStorage;
	}
	
	@Override
	public ServerEvent process(final String command, final ISFSObject isfsObject)
	{
		// Stays null for any command not matched below, so callers must handle a null result for
		// unknown codes.
		ServerEvent decodedEvent = null;

		// Matching uses exact string equality, so short codes such as "0" never collide with
		// longer ones such as "0t", and the order of the checks does not matter.
		if ("0t".equals(command))
		{
			decodedEvent = thrownCards(isfsObject);
		} else if ("0n".equals(command))
		{
			decodedEvent = next(isfsObject);
		} else if ("0g".equals(command))
		{
			decodedEvent = giveUp(isfsObject);
		} else if ("0r".equals(command))
		{
			// A finished round carries no payload, so one shared event instance is returned.
			decodedEvent = TLMNRoundFinishedEvent.INSTANCE;
		} else if ("0d".equals(command))
		{
			decodedEvent = dealCards(isfsObject);
		} else if ("0".equals(command))
		{
			decodedEvent = roomState(isfsObject);
		} else if ("1".equals(command))
		{
			decodedEvent = userEnter(isfsObject);
		} else if ("0f".equals(command))
		{
			decodedEvent = gameFinished(isfsObject);
		} else if ("0h".equals(command))
		{
			decodedEvent = handFinished(isfsObject);
		} else if ("2".equals(command))
		{
			decodedEvent = restart(isfsObject);
		} else if ("zc".equals(command))
		{
			decodedEvent = zoneConfig(isfsObject);
		}

		return decodedEvent;
	}

	/**
	 * Reads the give-up and restart timings from keys "1" and "2". It returns NullServerEvent so
	 * the caller gets a result that is not null but carries no game event.
	 */
	private ServerEvent zoneConfig(ISFSObject isfsObject)
	{
		TLMNConfig tlmnConfig = new TLMNConfig();
		
		tlmnConfig.setGiveUpSeconds(isfsObject.getInt("1"));
		tlmnConfig.setRestartSeconds(isfsObject.getInt("2"));
		
		tlmnConfigStorage.put(tlmnConfig);
		
		return NullServerEvent.INSTANCE;
	}

	/**
	 * A restart sends the full player list under "p", in the same per-player object layout used by
	 * room state.
	 */
	private ServerEvent restart(final ISFSObject isfsObject)
	{

		final ISFSArray playersSFSArray = isfsObject.getSFSArray("p");

		final List<CardGameUser> cardGameUserList = parseGameUser(playersSFSArray);

		return new TLMNRestartGameEvent(cardGameUserList);
	}

	/**
	 * Each entry under "h" here is an object holding a position, a rank and an optional card
	 * string, so it needs its own parser.
	 */
	private ServerEvent gameFinished(final ISFSObject isfsObject)
	{
		final ISFSArray playersSFSArray = isfsObject.getSFSArray("h");

		final List<CardGameUser> cardGameUserList = parseGameUserFinish(playersSFSArray);

		return new TLMNGameFinishedEvent(cardGameUserList);
	}

	/**
	 * Uses the same key "h" as a finished game, but the array is a flat list of bytes, so a
	 * different parser reads it.
	 */
	private ServerEvent handFinished(final ISFSObject isfsObject)
	{
		final ISFSArray playersSFSArray = isfsObject.getSFSArray("h");

		final List<CardGameUser> cardGameUserList = parseHandFinish(playersSFSArray);

		return new TLMNHandFinishedEvent(cardGameUserList);
	}

	private TLMNUserEnterEvent userEnter(ISFSObject isfsObject)
	{
		// player enter
		final ISFSObject playerSFSObject = isfsObject.getSFSObject("u");
		final CardGameUser cardGameUser = parseGameUser(playerSFSObject);
		return new TLMNUserEnterEvent(cardGameUser);
	}

	/**
	 * Single-object form of the list parser below. It returns null when the object is absent, for
	 * example when "u" is missing, so the user enter event may then carry a null user.
	 */
	private CardGameUser parseGameUser(final ISFSObject playerSFSObject)
	{
		CardGameUser cardGameUser = null;

		if (playerSFSObject != null)
		{
			final String playerName = playerSFSObject.getUtfString("n");
			final int position = playerSFSObject.getInt("p");
			final long money = playerSFSObject.getLong("$");
			final String avatarUrl = playerSFSObject.getUtfString("A");

			cardGameUser = new CardGameUser();
			cardGameUser.setPlayerName(playerName);
			cardGameUser.setPosition(position);
			cardGameUser.setMoney(money);
			cardGameUser.setAvatar(avatarUrl);
		}

		return cardGameUser;
	}

	/**
	 * Always returns an event holding the looked-up state. WAITING and STARTING add only the
	 * players. PLAYING, ENDED and RESTARTING also add hands, plus an optional countdown, the
	 * latest cards and the client's own cards. Any other state carries just the state.
	 */
	private TLMNTableStateEvent roomState(final ISFSObject isfsObject)
	{
		final String roomStateAsStr = isfsObject.getUtfString("s");
		final TLMNRoomState roomState = TLMNRoomState.lookUp(roomStateAsStr);
		final TLMNTableStateEvent tableStateEvent = new TLMNTableStateEvent(
				roomState);

		switch (roomState)
		{
			case WAITING:
			case STARTING:
			{
				// 1. players
				final ISFSArray playerSFSObjectArray = isfsObject
						.getSFSArray("p");

				final List<CardGameUser> cardGameUserList = parseGameUser(playerSFSObjectArray);

				tableStateEvent.setCardGameUsers(cardGameUserList);

				break;
			}
			case PLAYING:
			case ENDED:
			case RESTARTING:
			{
				// 1. players
				final ISFSArray playerSFSObjectArray = isfsObject
						.getSFSArray("p");

				final List<CardGameUser> cardGameUserList = parseGameUser(playerSFSObjectArray);

				tableStateEvent.setCardGameUsers(cardGameUserList);

				// 2. hand info array
				final ISFSArray handsSFSObjectArray = isfsObject
						.getSFSArray("h");
				// Each hand entry is an object with position "p", card count "n", an optional
				// give-up flag "g" and an optional rank "r".
				final List<TLMNHandInfo> handInfoList = new ArrayList<TLMNHandInfo>(
						handsSFSObjectArray.size());

				for (int i = 0; i < handsSFSObjectArray.size(); i++)
				{
					final ISFSObject handSFSObject = handsSFSObjectArray
							.getSFSObject(i);
					final Byte position = handSFSObject.getByte("p");

					final Byte onHandCardsNum = handSFSObject.getByte("n");

					// room id is left empty here
					final TLMNHandInfo handInfo = new TLMNHandInfo(
							position.intValue(), "");

					// The optional keys are checked first, so a flag or rank that is absent leaves
					// the TLMNHandInfo default in place.
					if (handSFSObject.containsKey("g"))
					{
						final Boolean giveUp = handSFSObject.getBool("g");
						handInfo.setGiveup(giveUp.booleanValue());
					}
					if (handSFSObject.containsKey("r"))
					{
						final Byte rank = handSFSObject.getByte("r");
						if (rank != null)
						{
							handInfo.setRank(rank.intValue());
						}
					}

					// The card count is copied only when the server sent it.
					if (onHandCardsNum != null)
					{
						handInfo.setOnHandCardsNum(onHandCardsNum.byteValue());
					}

					handInfoList.add(handInfo);
				}
				tableStateEvent.setHands(handInfoList);

				// 3. count down info
				if (isfsObject.containsKey(":"))
				{
					// count down seconds
					final Byte countDownSeconds = isfsObject.getByte(":");
					// count down seconds left
					final Byte countDownSecondsLeft = isfsObject.getByte("-");
					final CountDownInfo countDownInfo = new CountDownInfo(
							countDownSeconds, countDownSecondsLeft);
					tableStateEvent.setCountDownInfo(countDownInfo);
				}

				// 4. lastest cards out -> decode to list
				if (isfsObject.containsKey("c"))
				{
					final String lastestCardOutAsStr = isfsObject
							.getUtfString("c");
					final Collection lastestCardsOutDecoded = CardEncryptors
							.getCharCardEncryptor().decode(
									lastestCardOutAsStr);

					// The decoded collection is copied into a list for the event. Unlike the
					// client's own hand, the latest cards are kept in decoded order and not
					// sorted.
					final List lastestCardsOut = new ArrayList(
							lastestCardsOutDecoded);
					tableStateEvent.setLastestCardsOut(lastestCardsOut);
				}

				// 5. own hand cards -> decode to list
				if (isfsObject.containsKey("o"))
				{
					final String myHandCardsAsStr = isfsObject
							.getUtfString("o");
					final Collection cardsDecoded = CardEncryptors
							.getCharCardEncryptor().decode(myHandCardsAsStr);
					final List cardsByte = new ArrayList(cardsDecoded);
					// Sorting happens before the size check. A decoded hand that is empty leaves
					// the event's hand cards unset instead of setting an empty list.
					Collections.sort(cardsByte, ClientTLUtil.CARD_COMPARATOR);
					if (cardsByte != null && cardsByte.size() > 0)
					{
						tableStateEvent.setHandCards(cardsByte);
					}
				}

				break;
			}
			default:
				break;
		}

		return tableStateEvent;
	}

	/**
	 * Returns an empty list, never null, when the array is absent or empty, so events always
	 * receive a list.
	 */
	private List<CardGameUser> parseGameUser(ISFSArray playersSFSArray)
	{
		final List<CardGameUser> cardGameUserList = new ArrayList<CardGameUser>();

		if (playersSFSArray != null && playersSFSArray.size() > 0)
		{
			for (int i = 0; i < playersSFSArray.size(); i++)
			{
				final ISFSObject playerSFSObject = playersSFSArray
						.getSFSObject(i);
				final String playerName = playerSFSObject.getUtfString("n");
				final int position = playerSFSObject.getInt("p");
				final long money = playerSFSObject.getLong("$");
				final String avatar = playerSFSObject.getUtfString("A");

				final CardGameUser cardGameUser = new CardGameUser();

				cardGameUser.setPlayerName(playerName);
				cardGameUser.setPosition(position);
				cardGameUser.setMoney(money);
				cardGameUser.setAvatar(avatar);

				cardGameUserList.add(cardGameUser);
			}
		}

		return cardGameUserList;
	}

	/**
	 * The rank "r" is read for every entry. When the card string "c" is absent, that user's card
	 * list is simply not set.
	 */
	private List<CardGameUser> parseGameUserFinish(ISFSArray playersSFSArray)
	{
		final List<CardGameUser> cardGameUserList = new ArrayList<CardGameUser>();

		if (playersSFSArray != null && playersSFSArray.size() > 0)
		{
			for (int i = 0; i < playersSFSArray.size(); i++)
			{
				final ISFSObject playerSFSObject = playersSFSArray
						.getSFSObject(i);
				final int position = playerSFSObject.getInt("p");
				final String cards = playerSFSObject.getUtfString("c");
				final CardGameUser cardGameUser = new CardGameUser();
				if (cards != null)
				{
					final Collection cardsDecoded = CardEncryptors
							.getCharCardEncryptor().decode(cards);
					final List cardsByte = new ArrayList(cardsDecoded);
					Collections
							.sort(cardsByte, ClientTLUtil.CARD_COMPARATOR);
					cardGameUser.setCardsList(cardsByte);
				}
				final Byte rank = playerSFSObject.getByte("r");

				cardGameUser.setPosition(position);
				cardGameUser.setRank(rank.intValue());

				cardGameUserList.add(cardGameUser);
			}
		}

		return cardGameUserList;
	}

	private List<CardGameUser> parseHandFinish(ISFSArray playersSFSArray)
	{
		final List<CardGameUser> cardGameUserList = new ArrayList<CardGameUser>();

		if (playersSFSArray != null && playersSFSArray.size() > 0)
		{
			// flat array of (position, rank) byte pairs
			for (int i = 0; i < playersSFSArray.size(); i += 2)
			{
				// The pairs are read two bytes at a time. For example, [2, 1, 0, 2] yields a user
				// at position 2 with rank 1 and a user at position 0 with rank 2.
				final int position = playersSFSArray.getByte(i);
				final int rank = playersSFSArray.getByte(i + 1);

				final CardGameUser cardGameUser = new CardGameUser();

				cardGameUser.setPosition(position);
				cardGameUser.setRank(rank);

				cardGameUserList.add(cardGameUser);
			}
		}

		return cardGameUserList;
	}

	private TLMNDealCardsEvent dealCards(final ISFSObject isfsObject)
	{
		TLMNDealCardsEvent dealCardsEvent = null;

		// When "c" is missing, the event gets an empty list instead of null, so consumers can
		// iterate it without a check.
		if (isfsObject.containsKey("c"))
		{
			final String cardsAsStr = isfsObject.getUtfString("c");
			final Collection cardsDecoded = CardEncryptors
					.getCharCardEncryptor().decode(cardsAsStr);

			final List cardsList = new ArrayList(cardsDecoded);
			Collections.sort(cardsList, ClientTLUtil.CARD_COMPARATOR);
			
			dealCardsEvent = new TLMNDealCardsEvent(cardsList);

		} else
		{
			dealCardsEvent = new TLMNDealCardsEvent(Collections.emptyList());
		}

		return dealCardsEvent;
	}

	private TLMNGiveUpEvent giveUp(final ISFSObject isfsObject)
	{
		final int position = isfsObject.getInt("p");

		return new TLMNGiveUpEvent(position);
	}

	private TLMNNextEvent next(final ISFSObject isfsObject)
	{
		final int position = isfsObject.getInt("p");

		return new TLMNNextEvent(position);
	}

	/**
	 * Position "p" and card string "c" are both read without a presence check. The decoded cards
	 * are sorted so the event lists them in the same order as dealt and finished hands, whatever
	 * order the server sent.
	 */
	private TLMNThrownCardsEvent thrownCards(ISFSObject isfsObject)
	{
		final int position = isfsObject.getInt("p");
		final String cardsAsStr = isfsObject.getUtfString("c");
		final Collection cardsDecoded = CardEncryptors
				.getCharCardEncryptor().decode(cardsAsStr);

		final List cardsList = new ArrayList(cardsDecoded);
		
		Collections.sort(cardsList, ClientTLUtil.CARD_COMPARATOR);

		final TLMNThrownCardsEvent thrownCardsEvent = new TLMNThrownCardsEvent(
				position, cardsList);

		return thrownCardsEvent;
	}

}
