/*
 * Holds an error text and an optional numeric code, and is also its own protostuff schema, so one
 * object both carries the data and reads and writes it. mergeFields fills the fields from tagged
 * input, and writeFields emits only the fields that are set. The Externalizable methods wrap both
 * in length-delimited graph IO, and cachedSchema returns the shared static instance.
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

public final class ErrorResponse implements Message, Schema, Externalizable {
    /**
     * The shared schema object returned by cachedSchema. Building it in the static block before
     * the name table has no effect on the table, because the constructor reads no static state.
     */
    static final ErrorResponse instance;
    private String errorMessage;
    /**
     * The field is boxed so that "absent" is distinct from 0. When it is null, writeFields leaves
     * it off the wire.
     */
    private Integer errorCode;
    private static final HashMap fieldNumbers;

    @Override
    public boolean isInitialized(Object localMessage) {
        return this.checkInitialized((ErrorResponse)localMessage);
    }

    @Override
    public void mergeFrom(Input input, Object localMessage) throws IOException {
        this.mergeFields(input, (ErrorResponse)localMessage);
    }

    @Override
    public Object newMessage() {
        return this.newInstance();
    }

    @Override
    public void writeTo(Output output, Object localMessage) throws IOException {
        this.writeFields(output, (ErrorResponse)localMessage);
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public Integer getErrorCode() {
        return this.errorCode;
    }

    public void readExternal(ObjectInput objectInput) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, this);
    }

    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, this);
    }

    public Schema cachedSchema() {
        return instance;
    }

    public ErrorResponse newInstance() {
        return new ErrorResponse();
    }

    public Class typeClass() {
        return ErrorResponse.class;
    }

    public String messageName() {
        return ErrorResponse.class.getSimpleName();
    }

    public String messageFullName() {
        return ErrorResponse.class.getName();
    }

    public boolean checkInitialized(ErrorResponse message) {
        return true;
    }

    /**
     * Reads until readFieldNumber yields 0, which marks the end of the message. If a field appears
     * twice, the last value wins. Unknown numbers are passed to handleUnknownField and reading
     * continues.
     */
    public void mergeFields(Input input, ErrorResponse message) throws IOException {
        int number = input.readFieldNumber(this);

        while(true) {
            switch(number) {
                case 0:
                    return;
                case 1:
                    message.errorMessage = input.readString();
                    break;
                case 2:
                    message.errorCode = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }

            number = input.readFieldNumber(this);
        }
    }

    /**
     * Writes field 1, then field 2, each only when it is non-null. The false argument marks each
     * as not repeated. When both fields are null, nothing is written.
     */
    public void writeFields(Output output, ErrorResponse message) throws IOException {
        if(message.errorMessage != null) {
            output.writeString(1, message.errorMessage, false);
        }

        if(message.errorCode != null) {
            output.writeInt32(2, message.errorCode, false);
        }

    }

    public String getFieldName(int number) {
        switch(number) {
            case 1:
                return "errorMessage";
            case 2:
                return "errorCode";
            default:
                return null;
        }
    }

    /**
     * Reverses getFieldName through the static table: "errorCode" gives 2. An unknown name gives
     * 0, which is never a real field number and is the value mergeFields treats as end of message.
     */
    public int getFieldNumber(String name) {
        Integer number = (Integer)fieldNumbers.get(name);
        return number == null?0:number.intValue();
    }

    static {
        instance = new ErrorResponse();
        fieldNumbers = new HashMap();
        fieldNumbers.put("errorMessage", Integer.valueOf(1));
        fieldNumbers.put("errorCode", Integer.valueOf(2));
    }
}
