/*
 * Reports a round update through up to four optional fields: a give-up position, a new-round flag,
 * the next position and a nested HandList under finish. The class is its own protostuff schema.
 * writeTo emits only non-null fields, and mergeFrom reads numbered fields until 0, decodes field 4
 * through HandList's schema and passes unknown numbers to handleUnknownField. Both Java
 * serialization hooks reuse this schema through GraphIOUtil's delimited streams.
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

public final class RoundState
implements Message<RoundState>, Schema<RoundState>, Externalizable {

	/**
	 * Package-private shared schema, which code outside the package reaches only through
	 * cachedSchema.
	 */
	static final RoundState INSTANCE = new RoundState();

	public static final int GIVE_UP_POSITION = 1;

	public static final int NEW_ROUND = 2;

	public static final int NEXT_POSITION = 3;
	
	public static final int FINISH = 4;

	private static final HashMap<String, Integer> FIELD_NUMBERS = new HashMap<String, Integer>();

	static {
		FIELD_NUMBERS.put("giveUpPosition", GIVE_UP_POSITION);
		FIELD_NUMBERS.put("newRound", NEW_ROUND);
		FIELD_NUMBERS.put("nextPosition", NEXT_POSITION);
		FIELD_NUMBERS.put("finish", FINISH);
	}

	private Integer giveUpPosition;
	/**
	 * A boxed Boolean has three states: absent (null), true and false. A false value is still
	 * written, because writeTo checks only for null.
	 */
	private Boolean newRound;
	private Integer nextPosition;
	private HandList finish;

	public RoundState() {
		
	}
	
	// getters
	
	public Integer getGiveUpPosition() {
		return giveUpPosition;
	}

	public Boolean getNewRound() {
		return newRound;
	}

	public Integer getNextPosition() {
		return nextPosition;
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

	public Schema<RoundState> cachedSchema() {
		return INSTANCE;
	}

	// schema methods

	public RoundState newMessage() {
		return new RoundState();
	}

	public Class<RoundState> typeClass() {
		return RoundState.class;
	}

	public String messageName() {
		return RoundState.class.getSimpleName();
	}

	public String messageFullName() {
		return RoundState.class.getName();
	}

	public boolean isInitialized(RoundState message) {
		return true;
	}

	public void mergeFrom(Input input, RoundState message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case GIVE_UP_POSITION:
				message.giveUpPosition = input.readInt32();
				break;
			case NEW_ROUND:
				// Stores the decoded flag, so an explicit false overwrites an earlier true.
				message.newRound = input.readBool();
				break;
			case NEXT_POSITION:
				message.nextPosition = input.readInt32();
				break;
			case FINISH:
				// The existing finish is passed so that repeated field-4 entries merge into one
				// HandList, whose mergeFrom appends their hands.
				message.finish = input.mergeObject(message.finish,
						HandList.getSchema());
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, RoundState message) throws IOException {

		// Fields are written in number order. mergeFrom does not depend on that order, because it
		// switches on each number as it arrives.
		if (message.giveUpPosition != null)
			output.writeInt32(GIVE_UP_POSITION, message.giveUpPosition, false);

		if (message.newRound != null)
			output.writeBool(NEW_ROUND, message.newRound, false);

		if (message.nextPosition != null)
			output.writeInt32(NEXT_POSITION, message.nextPosition, false);

		if (message.finish != null)
			output.writeObject(FINISH, message.finish, HandList.getSchema(),
					false);

	}

	public String getFieldName(int number) {
		switch (number) {
		case GIVE_UP_POSITION:
			return "giveUpPosition";
		case NEW_ROUND:
			return "newRound";
		case NEXT_POSITION:
			return "nextPosition";
		case FINISH:
			return "finish";
		default:
			// Returns null for 0 and for any number above 4.
			return null;
		}
	}

	public int getFieldNumber(String name) {
		final Integer number = FIELD_NUMBERS.get(name);
		// For example, "nextPosition" gives 3, "finish" gives 4 and an unknown name gives 0.
		return number == null ? 0 : number.intValue();
	}

}
