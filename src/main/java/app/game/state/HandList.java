/*
 * Holds an ordered list of PlayerHand entries, encoded as a repeated field 1, with the class
 * acting as its own protostuff schema. A static getSchema exposes INSTANCE so that PlayerCards and
 * RoundState can nest this message. Writing emits each non-null hand in list order. Reading
 * appends one new PlayerHand for each occurrence of field 1 and creates the list on first use.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HandList
implements Message<HandList>, Schema<HandList>, Externalizable {

	static final HandList INSTANCE = new HandList();

	public static Schema<HandList> getSchema() {
		return INSTANCE;
	}

	public static final int HANDS = 1;

	private static final HashMap<String, Integer> FIELD_NUMBERS = new HashMap<String, Integer>();

	static {
		FIELD_NUMBERS.put("hands", HANDS);
	}

	/**
	 * Stays null when no hand has been read, so callers of getHands must handle null as well as an
	 * empty list.
	 */
	private List<PlayerHand> hands;

	public HandList() {
	}

	// getters

	public List<PlayerHand> getHands() {
		return hands;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<HandList> cachedSchema() {
		return INSTANCE;
	}

	// schema methods

	public HandList newMessage() {
		return new HandList();
	}

	public Class<HandList> typeClass() {
		return HandList.class;
	}

	public String messageName() {
		return HandList.class.getSimpleName();
	}

	public String messageFullName() {
		return HandList.class.getName();
	}

	public boolean isInitialized(HandList message) {
		return true;
	}

	public void mergeFrom(Input input, HandList message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case HANDS:
				if (message.hands == null)
					message.hands = new ArrayList<PlayerHand>();

				// Passing null makes each occurrence decode into a fresh PlayerHand, so three
				// field-1 entries yield a list of three hands in stream order.
				message.hands.add(input.mergeObject(null, PlayerHand.getSchema()));
				break;

			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, HandList message) throws IOException {
		if (message.hands != null) {
			for (PlayerHand hand : message.hands) {
				// Null entries are skipped, so they do not survive a round trip and the later
				// hands shift down.
				if (hand != null)
					output.writeObject(HANDS, hand, PlayerHand.getSchema(), true);
			}
		}

	}

	public String getFieldName(int number) {
		switch (number) {
		case HANDS:
			return "hands";
		default:
			return null;
		}
	}

	public int getFieldNumber(String name) {
		final Integer number = FIELD_NUMBERS.get(name);
		return number == null ? 0 : number.intValue();
	}

}
