/*
 * Carries three optional strings about a version: a version string, an update message and an
 * update URL. Each string has its own tag. The class is its own schema, and getSchema and
 * cachedSchema return the same stateless instance. readExternal and writeExternal send Java
 * serialization through that schema in length-delimited graph form.
 */
package app.proto.misc;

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

public final class VersionInfo implements Message, Schema, Externalizable {

	private static final HashMap fieldNumbers = new HashMap();
	/**
	 * Holds no data. It is used only as the schema, and the schema methods read and write the
	 * message argument.
	 */
	static final VersionInfo instance = new VersionInfo();

	static {
		fieldNumbers.put("versionString", Integer.valueOf(1));
		fieldNumbers.put("versionUpdateMessage", Integer.valueOf(2));
		fieldNumbers.put("updateUrl", Integer.valueOf(3));
	}


	public VersionInfo() {
	}


	public boolean isInitialized(Object output) {
		return checkInitialized((VersionInfo) output);
	}


	public void mergeFrom(Input input, Object output) throws IOException {
		mergeFields(input, (VersionInfo) output);
	}


	public Object newMessage() {
		return newInstance();
	}


	public void writeTo(Output output, Object input) throws IOException {
		writeFields(output, (VersionInfo) input);
	}


	public static Schema getSchema() {
		return instance;
	}
	private String versionString;
	private String versionUpdateMessage;
	private String updateUrl;

	public String getVersionString() {
		return versionString;
	}

	public String getVersionUpdateMessage() {
		return versionUpdateMessage;
	}

	public String getUpdateUrl() {
		return updateUrl;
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


	public VersionInfo newInstance() {
		return new VersionInfo();
	}


	public Class typeClass() {
		return VersionInfo.class;
	}


	public String messageName() {
		return VersionInfo.class.getSimpleName();
	}


	public String messageFullName() {
		return VersionInfo.class.getName();
	}


	public boolean checkInitialized(VersionInfo message) {
		return true;
	}


	public void mergeFields(Input input, VersionInfo message) throws IOException {
		int number;
		// Reads tags until 0 marks the end of the message. A tag that appears twice keeps the
		// later string, and other tags go to handleUnknownField.
		while((number = input.readFieldNumber(this)) != 0) {
			switch(number) {
				case 1:
					message.versionString = input.readString();
					break;

				case 2:
					message.versionUpdateMessage = input.readString();
					break;

				case 3:
					message.updateUrl = input.readString();
					break;

				default:
					input.handleUnknownField(number, this);
					break;
			}
		}
	}


	/**
	 * Each string is written only when it is non-null. An empty string is still written and reads
	 * back as empty, while a null string is left out and reads back as null.
	 */
	public void writeFields(Output output, VersionInfo message) throws IOException {
		if(message.versionString != null) {
			output.writeString(1, message.versionString, false);
		}

		if(message.versionUpdateMessage != null) {
			output.writeString(2, message.versionUpdateMessage, false);
		}

		if(message.updateUrl != null) {
			output.writeString(3, message.updateUrl, false);
		}
	}


	/**
	 * Returns null for any number outside 1 to 3.
	 */
	public String getFieldName(int number) {
		switch(number) {
			case 1:
				return "versionString";

			case 2:
				return "versionUpdateMessage";

			case 3:
				return "updateUrl";

			default:
				return null;
		}
	}


	/**
	 * getFieldNumber("updateUrl") returns 3, and any other unknown name returns 0.
	 */
	public int getFieldNumber(String name) {
		final Integer number = (Integer) fieldNumbers.get(name);
		return number == null ? 0 : number.intValue();
	}
}
