/*
 * Defines a message with two optional fields, an int32 under tag 1 and a string under tag 2, and
 * the class is also its own protostuff schema. Reading goes mergeFrom → readFields and writing
 * goes writeTo → writeFields. Java serialization goes through GraphIOUtil, with this object as
 * both message and schema. The static instance backs cachedSchema, and the static fieldNumbers map
 * resolves names to tags while getFieldName maps tags back to names. No setters exist, so within
 * this class only readFields assigns the fields.
 */
package app.proto;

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

public final class ActionRequest implements Message, Schema, Externalizable
{

    public boolean isInitialized(Object owner)
    {
        // The cast throws ClassCastException for any other owner type; checkInitialized always
        // returns true because neither field is required.
        return checkInitialized((ActionRequest)owner);
    }

    public void mergeFrom(Input input, Object owner) throws IOException
    {
        readFields(input,(ActionRequest)owner);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object owner) throws IOException
    {
        writeFields(output,(ActionRequest)owner);
    }

    public ActionRequest()
    {
    }

    public Integer getId()
    {
        return id;
    }

    public String getAction()
    {
        return action;
    }

    // java serialization

    public void readExternal(ObjectInput objectinput) throws IOException
    {
        // Reads a length-delimited, graph-encoded message and merges its fields into this object,
        // which also acts as the schema.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public Schema cachedSchema()
    {
        return instance;
    }

    /**
     * Shared schema object returned by cachedSchema; the static initializer creates it before
     * fieldNumbers is filled, which works because the constructor does not touch the map.
     */
    static final ActionRequest instance = new ActionRequest();

    private static final HashMap fieldNumbers = new HashMap();

    static
    {
        fieldNumbers.put("id", 1);
        fieldNumbers.put("action", 2);
    }

    /**
     * Boxed so that null means absent; writeFields skips null fields, so an unset id puts no tag 1
     * on the wire.
     */
    private Integer id;
    private String action;

    public ActionRequest newInstance()
    {
        return new ActionRequest();
    }

    public Class typeClass()
    {
        return ActionRequest.class;
    }

    public String messageName()
    {
        return ActionRequest.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ActionRequest.class.getName();
    }

    public boolean checkInitialized(ActionRequest message)
    {
        return true;
    }

    public void readFields(Input input, ActionRequest message) throws IOException
    {
        // readFieldNumber returns 0 at the end of the message, which exits through the return
        // below; if a tag appears twice, the later value overwrites the earlier one.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.id = input.readInt32();
                    break;
                case 2:
                    message.action = input.readString();
                    break;
                default:
                    // Tags other than 1 and 2 go to the input's unknown-field handling and are not
                    // stored on the message.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, ActionRequest message) throws IOException
    {
        // The false argument marks a single, non-repeated value.
        if(message.id != null)
            output.writeInt32(1, message.id, false);

        if(message.action != null)
            output.writeString(2, message.action, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "id";
            case 2: return "action";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        // For example, "action" yields 2, while an unregistered name such as "foo" yields 0, the
        // number protobuf reserves as meaning no field.
        final Integer number = (Integer) fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }

}
