/*
 * Holds a list of UserInfo entries, encoded as a repeated tag 1. Each element is written and read
 * as a nested message through UserInfo's schema. The same object serves as its own schema, and
 * Java serialization reuses that schema through the graph utilities.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class UserList implements Message, Schema, Externalizable {

	private static final HashMap fieldNumbers = new HashMap();
	static final UserList instance = new UserList();

	static {
		fieldNumbers.put("users", Integer.valueOf(1));
	}


	public UserList() {
	}


	public boolean isInitialized(Object output) {
		return checkInitialized((UserList) output);
	}


	public void mergeFrom(Input input, Object output) throws IOException {
		mergeFields(input, (UserList) output);
	}


	public Object newMessage() {
		return newInstance();
	}


	public void writeTo(Output output, Object input) throws IOException {
		writeFields(output, (UserList) input);
	}

	/**
	 * This raw List is created lazily by mergeFields. It stays null when no entry has been read.
	 */
	private List users;

	@SuppressWarnings("unchecked")
	public List getUsers() {
		return users;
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


	public UserList newInstance() {
		return new UserList();
	}


	public Class typeClass() {
		return UserList.class;
	}


	public String messageName() {
		return UserList.class.getSimpleName();
	}


	public String messageFullName() {
		return UserList.class.getName();
	}


	public boolean checkInitialized(UserList message) {
		return true;
	}

	@SuppressWarnings("unchecked")
	public void mergeFields(Input input, UserList message) throws IOException {
		int number;
		while((number = input.readFieldNumber(this)) != 0) {
			switch(number) {
				case 1:
					// The list is created only when the first entry arrives. A list that was
					// written out empty therefore reads back as null, not as an empty list.
					if(message.users == null) {
						message.users = new ArrayList();
					}
					// Passing null makes the reader build a new UserInfo for each occurrence.
					// Entries are appended in stream order, so merging into a UserList that
					// already holds users extends its list.
					message.users.add(input.mergeObject(null, UserInfo.getSchema()));
					break;

				default:
					input.handleUnknownField(number, this);
					break;
			}
		}
	}


	public void writeFields(Output output, UserList message) throws IOException {
		if(message.users != null) {
			for(Iterator i = message.users.iterator(); i.hasNext(); ) {
				// Elements that are not UserInfo fail here with a ClassCastException.
				UserInfo users = (UserInfo) i.next();
				// Null elements are skipped. For example, [a, null, b] writes two entries and
				// reads back as [a, b].
				if(users != null) {
					output.writeObject(1, users, UserInfo.getSchema(), true);
				}
			}

		}
	}


	public String getFieldName(int number) {
		switch(number) {
			case 1:
				return "users";

			default:
				return null;
		}
	}


	public int getFieldNumber(String name) {
		final Integer number = (Integer) fieldNumbers.get(name);
		return number == null ? 0 : number.intValue();
	}
}
