/*
 * Describes one player's hand as a position, a card string and a rank, encoded as protostuff
 * fields 1, 2 and 4. It supplies its own schema through the static getSchema that HandList uses.
 * Each field is written only when non-null and is read back by number until 0. Number 3 has no
 * field here, so it goes to handleUnknownField like any other unrecognized number.
 */
package app.game.state;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

public final class PlayerHand
		implements Message<PlayerHand>, Schema<PlayerHand>, Externalizable {

	static final PlayerHand INSTANCE = new PlayerHand();

	public static Schema<PlayerHand> getSchema() {
		return INSTANCE;
	}

	public static final int POSITION = 1;
	public static final int CARDS = 2;
	/**
	 * RANK is 4, which leaves 3 unused. These numbers are wire identifiers, and changing one stops
	 * earlier encoded data from being read back correctly.
	 */
	public static final int RANK = 4;

	private static final HashMap<String, Integer> FIELD_NUMBERS = new HashMap<String, Integer>();

	static {
		FIELD_NUMBERS.put("position", POSITION);
		FIELD_NUMBERS.put("cards", CARDS);
		FIELD_NUMBERS.put("rank", RANK);
	}

	/**
	 * No constructor is declared, so newMessage relies on the implicit public no-argument one.
	 */
	private Integer position;
	private String cards;
	/**
	 * There are no setters, so mergeFrom is the only code here that assigns these fields, and each
	 * stays null until its number is read.
	 */
	private Integer rank;

	// getters

	public Integer getPosition() {
		return position;
	}

	public String getCards() {
		return cards;
	}

	public Integer getRank() {
		return rank;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<PlayerHand> cachedSchema() {
		return INSTANCE;
	}

	// schema methods

	public PlayerHand newMessage() {
		return new PlayerHand();
	}

	public Class<PlayerHand> typeClass() {
		return PlayerHand.class;
	}

	public String messageName() {
		return PlayerHand.class.getSimpleName();
	}

	public String messageFullName() {
		return PlayerHand.class.getName();
	}

	public boolean isInitialized(PlayerHand message) {
		return true;
	}

	public void mergeFrom(Input input, PlayerHand message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case POSITION:
				message.position = input.readInt32();
				break;
			case CARDS:
				message.cards = input.readString();
				break;
			case RANK:
				// Field 4 is read as int32 to match writeInt32 in writeTo; changing either side
				// alone would misread the value.
				message.rank = input.readInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, PlayerHand message) throws IOException {
		if (message.position != null)
			output.writeInt32(POSITION, message.position, false);

		if (message.cards != null)
			output.writeString(CARDS, message.cards, false);

		if (message.rank != null)
			output.writeInt32(RANK, message.rank, false);

	}

	public String getFieldName(int number) {
		switch (number) {
		case POSITION:
			return "position";
		case CARDS:
			return "cards";
		case RANK:
			return "rank";
		default:
			return null;
		}
	}

	public int getFieldNumber(String name) {
		final Integer number = FIELD_NUMBERS.get(name);
		return number == null ? 0 : number.intValue();
	}

}
