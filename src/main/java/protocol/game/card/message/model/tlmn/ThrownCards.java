/*
 * A protostuff message that is also its own schema, with INSTANCE as the shared schema. writeTo
 * writes each field that is not null under its number, and writes handFinish as one field per
 * hand. mergeFrom reads fields until the end marker and appends each hand it meets. readExternal
 * and writeExternal wrap both in a length-delimited stream. FIELD_NUMBERS and getFieldName give
 * the same six numbers by name and back.
 */
package protocol.game.card.message.model.tlmn;

import app.game.state.HandList;
import app.game.state.PlayerHand;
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

/**
 * Wire form of a TLMN throw: the thrower's position and cards, the new-round flag, the next
 * position, the hands of a finished hand and a finishing HandList. Any subset may be present.
 */
public final class ThrownCards
implements Message<ThrownCards>, Schema<ThrownCards>, Externalizable {

	/**
	 * As a schema this object uses only the message argument and never its own fields, so one
	 * instance serves all messages.
	 */
	static final ThrownCards INSTANCE = new ThrownCards();

	public static final int POSITION = 1;

	public static final int CARDS = 2;

	public static final int NEW_ROUND = 3;

	public static final int NEXT_POSITION = 4;

	public static final int HAND_FINISH = 5;

	public static final int FINISH = 6;

	private static final HashMap<String, Integer> FIELD_NUMBERS = new HashMap<String, Integer>();

	static {
		FIELD_NUMBERS.put("position", POSITION);
		FIELD_NUMBERS.put("cards", CARDS);
		FIELD_NUMBERS.put("newRound", NEW_ROUND);
		FIELD_NUMBERS.put("nextPosition", NEXT_POSITION);
		FIELD_NUMBERS.put("handFinish", HAND_FINISH);
		FIELD_NUMBERS.put("finish", FINISH);
	}

	private Integer position;
	private String cards;
	private Boolean newRound;
	private Integer nextPosition;
	private List<PlayerHand> handFinish;
	private HandList finish;

	public Integer getPosition() {
		return position;
	}

	public String getCards() {
		return cards;
	}

	public Boolean getNewRound() {
		return newRound;
	}

	public Integer getNextPosition() {
		return nextPosition;
	}

	public List<PlayerHand> getHandFinish() {
		return handFinish;
	}

	public HandList getFinish() {
		return finish;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Merges into this object, so any field already set survives unless the stream carries it.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<ThrownCards> cachedSchema() {
		return INSTANCE;
	}

	public ThrownCards newMessage() {
		return new ThrownCards();
	}

	public Class<ThrownCards> typeClass() {
		return ThrownCards.class;
	}

	public String messageName() {
		return ThrownCards.class.getSimpleName();
	}

	public String messageFullName() {
		return ThrownCards.class.getName();
	}

	public boolean isInitialized(ThrownCards message) {
		return true;
	}

	public void mergeFrom(Input input, ThrownCards message) throws IOException {
		// A field number of 0 marks the end of the message and returns through case 0.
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
			case NEW_ROUND:
				message.newRound = input.readBool();
				break;
			case NEXT_POSITION:
				message.nextPosition = input.readInt32();
				break;
			case HAND_FINISH:
				// The list is created on the first HAND_FINISH field only, so a message with none
				// leaves handFinish null. Each field appends one hand, which keeps the wire order.
				if (message.handFinish == null)
					message.handFinish = new ArrayList<PlayerHand>();
				// Passing null makes mergeObject build a fresh PlayerHand rather than merge into
				// an earlier one.
				message.handFinish.add(input.mergeObject(null, PlayerHand.getSchema()));
				break;
			case FINISH:
				// Merges into an existing finish rather than replacing it, so a second FINISH
				// field adds to the first.
				message.finish = input.mergeObject(message.finish,
						HandList.getSchema());
				break;
			default:
				// An unknown number is skipped by the input, so the fields after it still read.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, ThrownCards message) throws IOException {
		// Each scalar is written as a non-repeated field, and a null one writes nothing.
		if (message.position != null)
			output.writeInt32(POSITION, message.position, false);

		if (message.cards != null)
			output.writeString(CARDS, message.cards, false);

		if (message.newRound != null)
			output.writeBool(NEW_ROUND, message.newRound, false);

		if (message.nextPosition != null)
			output.writeInt32(NEXT_POSITION, message.nextPosition, false);

		// Each hand is written as its own field with the repeated flag set, and null entries are
		// skipped. For example, [h1, null, h2] reads back as [h1, h2]. An empty list writes
		// nothing and reads back as null.
		if (message.handFinish != null) {
			for (PlayerHand hand : message.handFinish) {
				if (hand != null)
					output.writeObject(HAND_FINISH, hand, PlayerHand.getSchema(), true);
			}
		}

		if (message.finish != null)
			output.writeObject(FINISH, message.finish, HandList.getSchema(),
					false);
	}

	public String getFieldName(int number) {
		switch (number) {
		case POSITION:
			return "position";
		case CARDS:
			return "cards";
		case NEW_ROUND:
			return "newRound";
		case NEXT_POSITION:
			return "nextPosition";
		case HAND_FINISH:
			return "handFinish";
		case FINISH:
			return "finish";
		default:
			return null;
		}
	}

	public int getFieldNumber(String name) {
		final Integer number = FIELD_NUMBERS.get(name);
		// Unknown names give 0, which no field uses.
		return number == null ? 0 : number.intValue();
	}

}
