/*
 * Carries an invitation to a room: a nested RoomInfo plus the inviter's name, gold, avatar string
 * and a long id. The same object acts as message and schema. The schema methods work only on the
 * message argument, so one instance can read or write any RoomInvite. Java serialization is
 * delegated to protostuff's graph format through readExternal and writeExternal.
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

public final class RoomInvite implements Message, Schema, Externalizable {

	private static final HashMap fieldNumbers = new HashMap();
	/**
	 * Has no data of its own. It is the shared schema returned by cachedSchema.
	 */
	static final RoomInvite instance = new RoomInvite();

	static {
		fieldNumbers.put("room", Integer.valueOf(1));
		fieldNumbers.put("inviter", Integer.valueOf(2));
		fieldNumbers.put("inviterGold", Integer.valueOf(3));
		fieldNumbers.put("inviterAvatar", Integer.valueOf(4));
		fieldNumbers.put("inviterFbId", Integer.valueOf(5));
	}


	public RoomInvite() {
	}


	public boolean isInitialized(Object output) {
		return checkInitialized((RoomInvite) output);
	}


	public void mergeFrom(Input input, Object output) throws IOException {
		mergeFields(input, (RoomInvite) output);
	}


	public Object newMessage() {
		return newInstance();
	}


	public void writeTo(Output output, Object input) throws IOException {
		writeFields(output, (RoomInvite) input);
	}
	private RoomInfo room;
	private String inviter;
	/**
	 * Gold and the inviter id are Long and travel as int64 under tags 3 and 5. Values beyond the
	 * int range survive a round trip.
	 */
	private Long inviterGold;
	private String inviterAvatar;
	private Long inviterFbId;

	public RoomInfo getRoom() {
		return room;
	}

	public String getInviter() {
		return inviter;
	}

	public Long getInviterGold() {
		return inviterGold;
	}

	public String getInviterAvatar() {
		return inviterAvatar;
	}

	public Long getInviterFbId() {
		return inviterFbId;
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


	public RoomInvite newInstance() {
		return new RoomInvite();
	}


	public Class typeClass() {
		return RoomInvite.class;
	}


	public String messageName() {
		return RoomInvite.class.getSimpleName();
	}


	public String messageFullName() {
		return RoomInvite.class.getName();
	}


	public boolean checkInitialized(RoomInvite message) {
		return true;
	}


	public void mergeFields(Input input, RoomInvite message) throws IOException {
		int number;
		// The loop runs until readFieldNumber reports 0 at the end of the message. For a repeated
		// scalar tag, the last value read is kept.
		while((number = input.readFieldNumber(this)) != 0) {
			switch(number) {
				case 1:
					// Handing in the existing room lets a second tag-1 entry merge into it instead
					// of starting a fresh RoomInfo.
					message.room = input.mergeObject(message.room, RoomInfo.getSchema());
					break;

				case 2:
					message.inviter = input.readString();
					break;

				case 3:
					message.inviterGold = input.readInt64();
					break;

				case 4:
					message.inviterAvatar = input.readString();
					break;

				case 5:
					message.inviterFbId = input.readInt64();
					break;

				default:
					input.handleUnknownField(number, this);
					break;
			}
		}
	}


	/**
	 * Only non-null fields are emitted. An invite with only inviter set writes just tag 2 and
	 * decodes with getRoom() returning null, so readers of room must allow for null.
	 */
	public void writeFields(Output output, RoomInvite message) throws IOException {
		if(message.room != null) {
			output.writeObject(1, message.room, RoomInfo.getSchema(), false);
		}

		if(message.inviter != null) {
			output.writeString(2, message.inviter, false);
		}

		if(message.inviterGold != null) {
			output.writeInt64(3, message.inviterGold, false);
		}

		if(message.inviterAvatar != null) {
			output.writeString(4, message.inviterAvatar, false);
		}

		if(message.inviterFbId != null) {
			output.writeInt64(5, message.inviterFbId, false);
		}
	}


	/**
	 * This is the reverse of fieldNumbers and returns null for any number other than 1 to 5.
	 */
	public String getFieldName(int number) {
		switch(number) {
			case 1:
				return "room";

			case 2:
				return "inviter";

			case 3:
				return "inviterGold";

			case 4:
				return "inviterAvatar";

			case 5:
				return "inviterFbId";

			default:
				return null;
		}
	}


	public int getFieldNumber(String name) {
		final Integer number = (Integer) fieldNumbers.get(name);
		return number == null ? 0 : number.intValue();
	}
}
