/*
 * Holds one optional integer, firstPosition, and acts as its own protostuff schema through the
 * shared INSTANCE. Encoding writes field 1 only when firstPosition is non-null. Decoding loops
 * over field numbers until 0, assigns field 1 and hands anything else to handleUnknownField.
 * Externalizable support delegates to the same schema via GraphIOUtil's delimited streams.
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

public final class FirstPosition
implements Message<FirstPosition>, Schema<FirstPosition>, Externalizable {

	/**
	 * Returned by cachedSchema and holds no data that the schema methods read.
	 */
	static final FirstPosition INSTANCE = new FirstPosition();

	public static final int FIRST_POSITION = 1;

	private static final HashMap<String, Integer> FIELD_NUMBERS = new HashMap<String, Integer>();

	static {
		FIELD_NUMBERS.put("firstPosition", FIRST_POSITION);
	}

	/**
	 * Boxed so that an unset value stays null and is left out of the output.
	 */
	private Integer firstPosition;

	public FirstPosition() {
		
	}
	
	// getters
	
	public Integer getFirstPosition() {
		return firstPosition;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<FirstPosition> cachedSchema() {
		return INSTANCE;
	}

	// schema methods

	public FirstPosition newMessage() {
		return new FirstPosition();
	}

	public Class<FirstPosition> typeClass() {
		return FirstPosition.class;
	}

	public String messageName() {
		return FirstPosition.class.getSimpleName();
	}

	public String messageFullName() {
		return FirstPosition.class.getName();
	}

	public boolean isInitialized(FirstPosition message) {
		// No field is required, so a message without firstPosition still counts as complete.
		return true;
	}

	public void mergeFrom(Input input, FirstPosition message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case FIRST_POSITION:
				// Repeated occurrences overwrite each other, leaving the last one.
				message.firstPosition = input.readInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, FirstPosition message) throws IOException {

		if (message.firstPosition != null)
			output.writeInt32(FIRST_POSITION, message.firstPosition, false);

	}

	public String getFieldName(int number) {
		switch (number) {
		case FIRST_POSITION:
			return "firstPosition";
		default:
			return null;
		}
	}

	public int getFieldNumber(String name) {
		final Integer number = FIELD_NUMBERS.get(name);
		// Maps "firstPosition" to 1 and any other name to 0.
		return number == null ? 0 : number.intValue();
	}

}
