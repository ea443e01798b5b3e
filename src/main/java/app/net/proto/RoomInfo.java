/*
 * Encodes a room summary as seven optional tagged fields: four ints, two booleans and a string.
 * The class serves as its own schema. The stateless instance returned by getSchema is what
 * RoomDetail and RoomInvite pass when they read or write a nested room. The tag numbers 1 to 7 are
 * repeated in the static map, mergeFields, writeFields and getFieldName. All four places must
 * change together, or names and tags will stop agreeing.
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

public final class RoomInfo implements Message, Schema, Externalizable {

	private static final HashMap fieldNumbers = new HashMap();
	/**
	 * Holds no data of its own. It is only the schema object handed out by getSchema and
	 * cachedSchema.
	 */
	static final RoomInfo instance = new RoomInfo();

	static {
		fieldNumbers.put("roomId", Integer.valueOf(1));
		fieldNumbers.put("stakes", Integer.valueOf(2));
		fieldNumbers.put("playing", Integer.valueOf(3));
		fieldNumbers.put("userCount", Integer.valueOf(4));
		fieldNumbers.put("size", Integer.valueOf(5));
		fieldNumbers.put("gameRuleType", Integer.valueOf(6));
		fieldNumbers.put("locked", Integer.valueOf(7));
	}


	public RoomInfo() {
	}


	public boolean isInitialized(Object output) {
		return checkInitialized((RoomInfo) output);
	}


	public void mergeFrom(Input input, Object output) throws IOException {
		mergeFields(input, (RoomInfo) output);
	}


	public Object newMessage() {
		return newInstance();
	}


	public void writeTo(Output output, Object input) throws IOException {
		writeFields(output, (RoomInfo) input);
	}


	public static Schema getSchema() {
		return instance;
	}
	private Integer roomId;
	private Integer stakes;
	/**
	 * playing and locked are Boolean wrappers rather than boolean, so an absent tag stays null and
	 * can be told apart from an explicit false.
	 */
	private Boolean playing;
	private Integer userCount;
	private Integer size;
	private String gameRuleType;
	private Boolean locked;

	public Integer getRoomId() {
		return roomId;
	}

	public Integer getStakes() {
		return stakes;
	}

	public Boolean getPlaying() {
		return playing;
	}

	public Integer getUserCount() {
		return userCount;
	}

	public Integer getSize() {
		return size;
	}

	public String getGameRuleType() {
		return gameRuleType;
	}

	public Boolean getLocked() {
		return locked;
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


	public RoomInfo newInstance() {
		return new RoomInfo();
	}


	public Class typeClass() {
		return RoomInfo.class;
	}


	public String messageName() {
		return RoomInfo.class.getSimpleName();
	}


	public String messageFullName() {
		return RoomInfo.class.getName();
	}


	public boolean checkInitialized(RoomInfo message) {
		return true;
	}


	public void mergeFields(Input input, RoomInfo message) throws IOException {
		int number;
		// Tags are read until readFieldNumber returns 0. Any tag outside 1 to 7 is passed to
		// handleUnknownField instead of ending the loop.
		while((number = input.readFieldNumber(this)) != 0) {
			switch(number) {
				case 1:
					message.roomId = input.readInt32();
					break;

				case 2:
					message.stakes = input.readInt32();
					break;

				case 3:
					message.playing = input.readBool();
					break;

				case 4:
					message.userCount = input.readInt32();
					break;

				case 5:
					message.size = input.readInt32();
					break;

				case 6:
					message.gameRuleType = input.readString();
					break;

				case 7:
					message.locked = input.readBool();
					break;

				default:
					input.handleUnknownField(number, this);
					break;
			}
		}
	}


	/**
	 * Fields are written in tag order, and each is written only when it is non-null. For example,
	 * an object with only roomId=5 and locked=false emits just tags 1 and 7.
	 */
	public void writeFields(Output output, RoomInfo message) throws IOException {
		if(message.roomId != null) {
			output.writeInt32(1, message.roomId, false);
		}

		if(message.stakes != null) {
			output.writeInt32(2, message.stakes, false);
		}

		if(message.playing != null) {
			output.writeBool(3, message.playing, false);
		}

		if(message.userCount != null) {
			output.writeInt32(4, message.userCount, false);
		}

		if(message.size != null) {
			output.writeInt32(5, message.size, false);
		}

		if(message.gameRuleType != null) {
			output.writeString(6, message.gameRuleType, false);
		}

		if(message.locked != null) {
			output.writeBool(7, message.locked, false);
		}
	}


	public String getFieldName(int number) {
		switch(number) {
			case 1:
				return "roomId";

			case 2:
				return "stakes";

			case 3:
				return "playing";

			case 4:
				return "userCount";

			case 5:
				return "size";

			case 6:
				return "gameRuleType";

			case 7:
				return "locked";

			default:
				return null;
		}
	}


	/**
	 * A name that is not in the map returns 0, which is not a tag here. getFieldNumber("size")
	 * gives 5, while getFieldNumber("seats") gives 0.
	 */
	public int getFieldNumber(String name) {
		final Integer number = (Integer) fieldNumbers.get(name);
		return number == null ? 0 : number.intValue();
	}
}
