/*
 * Stores a sequence of TransactionRecord messages under a repeated tag 1. Each one is encoded and
 * decoded through TransactionRecord.getSchema(). The class doubles as its own stateless schema.
 * Its Externalizable methods pass through the same mergeFields and writeFields via protostuff's
 * delimited graph format.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class TopupHistories implements Message, Schema, Externalizable {

	private static final HashMap fieldNumbers = new HashMap();
	static final TopupHistories instance = new TopupHistories();

	static {
		fieldNumbers.put("topupHistories", Integer.valueOf(1));
	}


	public TopupHistories() {
	}


	public boolean isInitialized(Object output) {
		return checkInitialized((TopupHistories) output);
	}


	public void mergeFrom(Input input, Object output) throws IOException {
		mergeFields(input, (TopupHistories) output);
	}


	public Object newMessage() {
		return newInstance();
	}


	public void writeTo(Output output, Object input) throws IOException {
		writeFields(output, (TopupHistories) input);
	}

	/**
	 * This raw List stays null until the first tag-1 entry is read. getTopupHistories returns this
	 * same list object.
	 */
	private List topupHistories;

	@SuppressWarnings("unchecked")
	public List getTopupHistories() {
		return topupHistories;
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


	public TopupHistories newInstance() {
		return new TopupHistories();
	}


	public Class typeClass() {
		return TopupHistories.class;
	}


	public String messageName() {
		return TopupHistories.class.getSimpleName();
	}


	public String messageFullName() {
		return TopupHistories.class.getName();
	}


	public boolean checkInitialized(TopupHistories message) {
		return true;
	}

	@SuppressWarnings("unchecked")
	public void mergeFields(Input input, TopupHistories message) throws IOException {
		int number;
		while((number = input.readFieldNumber(this)) != 0) {
			switch(number) {
				case 1:
					// The list is created only on the first entry. An empty list that was written
					// out comes back as null, so readers must check for null before iterating.
					if(message.topupHistories == null) {
						message.topupHistories = new ArrayList();
					}
					// Passing null as the target gives a fresh TransactionRecord for each entry.
					// Each decoded record is appended in stream order, after any records already
					// in the list.
					message.topupHistories.add(input.mergeObject(null, TransactionRecord.getSchema()));
					break;

				default:
					input.handleUnknownField(number, this);
					break;
			}
		}
	}


	public void writeFields(Output output, TopupHistories message) throws IOException {
		if(message.topupHistories != null) {
			for(Iterator i = message.topupHistories.iterator(); i.hasNext(); ) {
				// The cast assumes every element is a TransactionRecord; any other type throws a
				// ClassCastException.
				TransactionRecord topupHistories = (TransactionRecord) i.next();
				// Null entries are skipped, so a list of three records with one null between them
				// is written as two entries.
				if(topupHistories != null) {
					output.writeObject(1, topupHistories, TransactionRecord.getSchema(), true);
				}
			}

		}
	}


	public String getFieldName(int number) {
		switch(number) {
			case 1:
				return "topupHistories";

			default:
				return null;
		}
	}


	public int getFieldNumber(String name) {
		final Integer number = (Integer) fieldNumbers.get(name);
		return number == null ? 0 : number.intValue();
	}
}
