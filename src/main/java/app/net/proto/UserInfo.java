/*
 * Describes a user with a name string, a long gold amount and a full name, each under its own tag.
 * The class is both message and schema. UserList uses the instance from getSchema to read and
 * write each entry of its repeated field.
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

public final class UserInfo implements Message, Schema, Externalizable {

	private static final HashMap fieldNumbers = new HashMap();
	/**
	 * This is a stateless schema object. All reads and writes go to the message argument, not to
	 * this instance.
	 */
	static final UserInfo instance = new UserInfo();

	static {
		fieldNumbers.put("username", Integer.valueOf(1));
		fieldNumbers.put("gold", Integer.valueOf(2));
		fieldNumbers.put("fullname", Integer.valueOf(3));
	}


	public UserInfo() {
	}


	public boolean isInitialized(Object output) {
		return checkInitialized((UserInfo) output);
	}


	public void mergeFrom(Input input, Object output) throws IOException {
		mergeFields(input, (UserInfo) output);
	}


	public Object newMessage() {
		return newInstance();
	}


	public void writeTo(Output output, Object input) throws IOException {
		writeFields(output, (UserInfo) input);
	}


	public static Schema getSchema() {
		return instance;
	}
	private String username;
	/**
	 * Gold is a Long sent as int64, so it keeps the full 64-bit range; null means the tag was
	 * absent.
	 */
	private Long gold;
	private String fullname;

	public String getUsername() {
		return username;
	}

	public Long getGold() {
		return gold;
	}

	public String getFullname() {
		return fullname;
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


	public UserInfo newInstance() {
		return new UserInfo();
	}


	public Class typeClass() {
		return UserInfo.class;
	}


	public String messageName() {
		return UserInfo.class.getSimpleName();
	}


	public String messageFullName() {
		return UserInfo.class.getName();
	}


	public boolean checkInitialized(UserInfo message) {
		return true;
	}


	public void mergeFields(Input input, UserInfo message) throws IOException {
		int number;
		// Reads tags until 0 marks the end of the message. Unknown tags are handed to
		// handleUnknownField, and a repeated known tag overwrites the earlier value.
		while((number = input.readFieldNumber(this)) != 0) {
			switch(number) {
				case 1:
					message.username = input.readString();
					break;

				case 2:
					message.gold = input.readInt64();
					break;

				case 3:
					message.fullname = input.readString();
					break;

				default:
					input.handleUnknownField(number, this);
					break;
			}
		}
	}


	/**
	 * Each field is written only when it is non-null. A user with only gold set produces a single
	 * tag-2 entry.
	 */
	public void writeFields(Output output, UserInfo message) throws IOException {
		if(message.username != null) {
			output.writeString(1, message.username, false);
		}

		if(message.gold != null) {
			output.writeInt64(2, message.gold, false);
		}

		if(message.fullname != null) {
			output.writeString(3, message.fullname, false);
		}
	}


	public String getFieldName(int number) {
		switch(number) {
			case 1:
				return "username";

			case 2:
				return "gold";

			case 3:
				return "fullname";

			default:
				return null;
		}
	}


	/**
	 * getFieldNumber("gold") returns 2, and any name not in the map returns 0.
	 */
	public int getFieldNumber(String name) {
		final Integer number = (Integer) fieldNumbers.get(name);
		return number == null ? 0 : number.intValue();
	}
}
