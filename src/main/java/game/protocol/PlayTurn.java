/*
 * A protostuff message that is also its own schema, with INSTANCE serving as the shared schema.
 * writeTo emits only the fields that are not null, each under its number. mergeFrom reads numbered
 * fields until the end marker. The Externalizable methods wrap both in a length-delimited stream.
 * FIELD_NUMBERS and getFieldName map the same three numbers by name in both directions.
 */
package game.protocol;

import app.game.state.HandList;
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

/**
 * Wire form of a TLMN deal: the dealt cards, the position that plays first and a finishing
 * HandList. Any subset may be present.
 */
public final class PlayTurn
implements Message<PlayTurn>, Schema<PlayTurn>, Externalizable {

	/**
	 * As a schema this object acts only on the message passed in and never on its own fields, so
	 * one instance serves every message.
	 */
	static final PlayTurn INSTANCE = new PlayTurn();

	public static final int CARDS = 1;

	public static final int NEXT_POSITION = 2;

	public static final int FINISH = 3;

	private static final HashMap<String, Integer> FIELD_NUMBERS = new HashMap<String, Integer>();

	static {
		FIELD_NUMBERS.put("cards", CARDS);
		FIELD_NUMBERS.put("nextPosition", NEXT_POSITION);
		FIELD_NUMBERS.put("finish", FINISH);
	}

	private String cards;
	private Integer nextPosition;
	private HandList finish;

	public String getCards() {
		return cards;
	}

	public Integer getNextPosition() {
		return nextPosition;
	}

	public HandList getFinish() {
		return finish;
	}

	public void readExternal(ObjectInput in) throws IOException {
		// Reads into this object, with this object as the schema, so a field already set changes
		// only if the stream carries it.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	public Schema<PlayTurn> cachedSchema() {
		return INSTANCE;
	}

	public PlayTurn newMessage() {
		return new PlayTurn();
	}

	public Class<PlayTurn> typeClass() {
		return PlayTurn.class;
	}

	public String messageName() {
		return PlayTurn.class.getSimpleName();
	}

	public String messageFullName() {
		return PlayTurn.class.getName();
	}

	/**
	 * No field is required, so a message with nothing set still counts as complete.
	 */
	public boolean isInitialized(PlayTurn message) {
		return true;
	}

	public void mergeFrom(Input input, PlayTurn message) throws IOException {
		// readFieldNumber returns 0 at the end of the message, and case 0 leaves the loop.
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case CARDS:
				// If the same number comes twice, the last value read wins.
				message.cards = input.readString();
				break;
			case NEXT_POSITION:
				message.nextPosition = input.readInt32();
				break;
			case FINISH:
				// Merges into an existing finish instead of replacing it, so a second FINISH field
				// adds to the first.
				message.finish = input.mergeObject(message.finish,
						HandList.getSchema());
				break;
			default:
				// Unknown numbers go back to the input to be skipped, so the fields after them
				// stay readable.
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, PlayTurn message) throws IOException {
		// The false flag marks each field as not repeated. A null field writes nothing and reads
		// back as null.
		if (message.cards != null)
			output.writeString(CARDS, message.cards, false);

		if (message.nextPosition != null)
			output.writeInt32(NEXT_POSITION, message.nextPosition, false);

		if (message.finish != null)
			output.writeObject(FINISH, message.finish, HandList.getSchema(),
					false);
	}

	public String getFieldName(int number) {
		switch (number) {
		case CARDS:
			return "cards";
		case NEXT_POSITION:
			return "nextPosition";
		case FINISH:
			return "finish";
		default:
			return null;
		}
	}

	public int getFieldNumber(String name) {
		final Integer number = FIELD_NUMBERS.get(name);
		// Unknown names map to 0, a number that no field uses.
		return number == null ? 0 : number.intValue();
	}

}
