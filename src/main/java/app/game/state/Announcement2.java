/*
 * Wraps a single optional integer, announcePosition, as a protostuff message that is also its own
 * schema. writeTo emits field 1 only when the value is set. mergeFrom reads fields until number 0,
 * overwrites announcePosition on each field 1 and sends any other number to handleUnknownField.
 * readExternal and writeExternal reuse this schema through GraphIOUtil's length-delimited format.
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

public final class Announcement2
implements Message<Announcement2>, Schema<Announcement2>, Externalizable {

	static final Announcement2 INSTANCE = new Announcement2();

	public static final int ANNOUNCE_POSITION = 1;

	private static final HashMap<String, Integer> FIELD_NUMBERS = new HashMap<String, Integer>();

	static {
		FIELD_NUMBERS.put("announcePosition", ANNOUNCE_POSITION);
	}

	/**
	 * Null means the position was never set or read, and the getter then returns null rather than
	 * a default.
	 */
	private Integer announcePosition;

	public Announcement2() {
		
	}
	
	// getters
	
	public Integer getAnnouncePosition() {
		return announcePosition;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException {
		// Reads one delimited message into this object, merging over any value it already holds.
		GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<Announcement2> cachedSchema() {
		return INSTANCE;
	}

	// schema methods

	public Announcement2 newMessage() {
		return new Announcement2();
	}

	public Class<Announcement2> typeClass() {
		return Announcement2.class;
	}

	public String messageName() {
		return Announcement2.class.getSimpleName();
	}

	public String messageFullName() {
		return Announcement2.class.getName();
	}

	public boolean isInitialized(Announcement2 message) {
		return true;
	}

	public void mergeFrom(Input input, Announcement2 message) throws IOException {
		for (int number = input.readFieldNumber(this);; number = input
				.readFieldNumber(this)) {
			switch (number) {
			case 0:
				return;
			case ANNOUNCE_POSITION:
				// If field 1 appears more than once, the last value wins.
				message.announcePosition = input.readInt32();
				break;
			default:
				input.handleUnknownField(number, this);
			}
		}
	}

	public void writeTo(Output output, Announcement2 message) throws IOException {

		if (message.announcePosition != null)
			output.writeInt32(ANNOUNCE_POSITION, message.announcePosition, false);

	}

	public String getFieldName(int number) {
		switch (number) {
		case ANNOUNCE_POSITION:
			return "announcePosition";
		default:
			return null;
		}
	}

	public int getFieldNumber(String name) {
		final Integer number = FIELD_NUMBERS.get(name);
		// The name "announcePosition" gives 1, and any other name gives 0, the number mergeFrom
		// treats as end of input.
		return number == null ? 0 : number.intValue();
	}

}
