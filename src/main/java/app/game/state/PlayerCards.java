/*
 * Pairs a card string (field 1) with an optional nested HandList (field 2) in one protostuff
 * message that is its own schema. writeTo emits the string and then the nested list, each only
 * when non-null. mergeFrom reads fields until number 0 and decodes field 2 through HandList's
 * schema. The Externalizable methods go through the same schema with GraphIOUtil delimited
 * streams.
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

public final class PlayerCards
		implements Message<PlayerCards>, Schema<PlayerCards>, Externalizable {

	static final PlayerCards INSTANCE = new PlayerCards();

	public static final int CARDS = 1;

	/**
	 * Each message numbers its fields independently, so this FINISH is 2 while GameAction and
	 * RoundState use other numbers for their own finish fields.
	 */
	public static final int FINISH = 2;

	private static final HashMap<String, Integer> FIELD_NUMBERS = new HashMap<String, Integer>();

	static {
		FIELD_NUMBERS.put("cards", CARDS);
		FIELD_NUMBERS.put("finish", FINISH);
	}

	private String cards;
	private HandList finish;

	public PlayerCards() {
	}

	// getters

	public String getCards() {
		return cards;
	}

	public HandList getFinish() {
		return finish;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<PlayerCards> cachedSchema() {
		return INSTANCE;
	}

	// schema methods

	public PlayerCards newMessage() {
		return new PlayerCards();
	}

	public Class<PlayerCards> typeClass() {
		return PlayerCards.class;
	}

	public String messageName() {
		return PlayerCards.class.getSimpleName();
	}

	public String messageFullName() {
		return PlayerCards.class.getName();
	}

	public boolean isInitialized(PlayerCards message) {
		return true;
	}

	public void mergeFrom(Input input, PlayerCards message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case CARDS:
				message.cards = input.readString();
				break;
			case FINISH:
				// The existing finish is passed, so a repeated field 2 merges into the HandList
				// already read, whose mergeFrom appends the further hands to the same list.
				message.finish = input.mergeObject(message.finish,
						HandList.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, PlayerCards message) throws IOException {
		if (message.cards != null)
			output.writeString(CARDS, message.cards, false);

		if (message.finish != null)
			output.writeObject(FINISH, message.finish, HandList.getSchema(),
					false);

	}

	public String getFieldName(int number) {
		switch (number) {
		case CARDS:
			return "cards";
		case FINISH:
			return "finish";
		default:
			return null;
		}
	}

	public int getFieldNumber(String name) {
		final Integer number = FIELD_NUMBERS.get(name);
		// "cards" gives 1, "finish" gives 2 and any other name gives 0.
		return number == null ? 0 : number.intValue();
	}

}
