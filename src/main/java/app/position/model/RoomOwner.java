/*
 * Carries one optional int32 owner position as protostuff field 1, with the class doubling as its
 * own schema through a shared static instance. writeTo and mergeFrom delegate to writeFields and
 * readFields on the message argument. Java serialization uses the same path through GraphIOUtil.
 * Field 1 has the same number and type as ownerPosition in RoomSettings.
 */
package app.position.model;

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

public final class RoomOwner implements Message, Schema, Externalizable
{

    /**
     * Shared schema returned by cachedSchema; its own ownerPosition is never set by schema calls.
     */
    static final RoomOwner instance = new RoomOwner();
    
    /**
     * Holds the single name-to-number pair for getFieldNumber.
     */
    private final static HashMap fieldNumbers = new HashMap();
    static
    {
        fieldNumbers.put("ownerPosition", 1);
    }

    @Override
    public boolean isInitialized(Object param)
    {
        return isValid((RoomOwner) param);
    }

    @Override
    public void mergeFrom(Input input, Object param) throws IOException
    {
        readFields(input, (RoomOwner) param );
    }

    @Override
    public Object newMessage()
    {
        return create();
    }

    @Override
    public void writeTo(Output output, Object param) throws IOException
    {
        writeFields(output, (RoomOwner) param);
    }

    private Integer ownerPosition;

    public Integer getOwnerPosition()
    {
        return this.ownerPosition;
    }

    @Override
    public void readExternal(ObjectInput objInput) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(objInput, this, this);
    }

    @Override
    public void writeExternal(ObjectOutput objOut) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objOut, this, this);
    }

    @Override
    public Schema cachedSchema()
    {
        return instance;
    }

    public RoomOwner create()
    {
        return new RoomOwner();
    }

    @Override
    public Class typeClass()
    {
        return RoomOwner.class;
    }

    @Override
    public String messageName()
    {
        return RoomOwner.class.getSimpleName();
    }

    @Override
    public String messageFullName()
    {
        return RoomOwner.class.getName();
    }
    
    /**
     * Accepts every message, so an empty RoomOwner also counts as initialized.
     */
    public boolean isValid(RoomOwner message)
    {
        return true;
    }

    public void readFields(Input input, RoomOwner message) throws IOException
    {
        // Stops when readFieldNumber returns 0. Repeated field-1 entries overwrite one another.
        // Bytes written by RoomSettings carry fields 2 and 3 as well, which land in the default
        // case here.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.ownerPosition = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped through the input.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, RoomOwner message) throws IOException
    {
        // A null owner writes nothing, producing an empty message that reads back as null.
        if(message.ownerPosition != null)
            output.writeInt32(1, message.ownerPosition, false);
    }

    @Override
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "ownerPosition";
            default : return null;
        }
    }

    @Override
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)  fieldNumbers.get(name);
        // Any name other than ownerPosition gives 0.
        return number == null ? 0 : number.intValue();
    }
    
}
