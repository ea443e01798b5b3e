/*
 * Reads and writes a message that pairs a nested RoomInfo with a room number, using protostuff's
 * tag-based Input and Output. The class is both the message and its own schema. The shared static
 * instance answers the schema calls, while mergeFields and writeFields act only on the message
 * passed to them. Java serialization goes through the same schema by way of readExternal and
 * writeExternal.
 */
package app.net.proto;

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

public final class RoomDetail implements Message, Schema, Externalizable {

	/**
	 * Maps each field name to its tag for getFieldNumber. It is filled in the static block after
	 * instance is built, which is harmless because the constructor never reads it.
	 */
	private static final HashMap fieldNumbers = new HashMap();
	static final RoomDetail instance = new RoomDetail();

	static {
		fieldNumbers.put("room", Integer.valueOf(1));
		fieldNumbers.put("roomId", Integer.valueOf(2));
	}


	/**
	 * Externalizable needs a public no-argument constructor to create the object before
	 * readExternal fills it.
	 */
	public RoomDetail() {
	}


	public boolean isInitialized(Object output) {
		return checkInitialized((RoomDetail) output);
	}


	public void mergeFrom(Input input, Object output) throws IOException {
		mergeFields(input, (RoomDetail) output);
	}


	public Object newMessage() {
		return newInstance();
	}


	public void writeTo(Output output, Object input) throws IOException {
		writeFields(output, (RoomDetail) input);
	}


	public static Schema getSchema() {
		return instance;
	}
	private RoomInfo room;
	private Integer roomId;

	public RoomInfo getRoom() {
		return room;
	}

	public Integer getRoomId() {
		return roomId;
	}


	public void readExternal(ObjectInput input) throws IOException {
		GraphIOUtil.mergeDelimitedFrom(input, this, this);
	}


	public void writeExternal(ObjectOutput output) throws IOException {
		GraphIOUtil.writeDelimitedTo(output, this, this);
	}


	public Schema cachedSchema() {
		return instance;
	}


	public RoomDetail newInstance() {
		return new RoomDetail();
	}


	public Class typeClass() {
		return RoomDetail.class;
	}


	public String messageName() {
		return RoomDetail.class.getSimpleName();
	}


	public String messageFullName() {
		return RoomDetail.class.getName();
	}


	/**
	 * No field is required, so every message passes, including an empty one.
	 */
	public boolean checkInitialized(RoomDetail message) {
		return true;
	}


	public void mergeFields(Input input, RoomDetail message) throws IOException {
		int number;
		// readFieldNumber returns 0 at the end of the message, which ends the loop. If a tag
		// appears twice, the later value wins.
		while((number = input.readFieldNumber(this)) != 0) {
			switch(number) {
				case 1:
					// The current room is passed as the target, so a second room entry merges into
					// the existing object rather than replacing it.
					message.room = input.mergeObject(message.room, RoomInfo.getSchema());
					break;

				case 2:
					message.roomId = input.readInt32();
					break;

				default:
					input.handleUnknownField(number, this);
					break;
			}
		}
	}


	public void writeFields(Output output, RoomDetail message) throws IOException {
		// Null fields are left out of the output and read back as null. An unset field and an
		// absent one look the same to a reader.
		if(message.room != null) {
			output.writeObject(1, message.room, RoomInfo.getSchema(), false);
		}

		if(message.roomId != null) {
			output.writeInt32(2, message.roomId, false);
		}
	}


	public String getFieldName(int number) {
		switch(number) {
			case 1:
				return "room";

			case 2:
				return "roomId";

			default:
				return null;
		}
	}


	public int getFieldNumber(String name) {
		final Integer number = (Integer) fieldNumbers.get(name);
		return number == null ? 0 : number.intValue();
	}
}
