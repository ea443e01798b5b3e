/*
 * Carries a dealt-cards string and a next position, and also serves as its own protostuff schema.
 * A shared static instance answers the schema calls, while the message object passed to them holds
 * the data. Writing runs through writeTo to writeFields, and reading runs through mergeFrom to
 * readFields. Java serialization takes the same pair through GraphIOUtil with a length prefix. The
 * name map, getFieldName and both switches must keep the same number for each field.
 */
package app.game.messages;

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

public final class CardDeal implements Message, Schema, Externalizable
{

    /**
     * Shared schema object returned by cachedSchema. The schema methods act on their argument, so
     * this object's own fields are never filled by them.
     */
    static final CardDeal instance = new CardDeal();
    
    /**
     * Raw map from field name to wire number, filled once at class load and read only by
     * getFieldNumber.
     */
    private final static HashMap fieldNumbers = new HashMap();
    static
    {
        fieldNumbers.put("cards", 1);
        fieldNumbers.put("nextPosition", 2);
    }

    @Override
    public boolean isInitialized(Object param)
    {
        return isValid((CardDeal) param);
    }

    @Override
    public void mergeFrom(Input input, Object param) throws IOException
    {
        readFields(input, (CardDeal) param );
    }

    @Override
    public Object newMessage()
    {
        return create();
    }

    @Override
    public void writeTo(Output output, Object param) throws IOException
    {
        writeFields(output, (CardDeal) param);
    }

    private String cards;
    private Integer nextPosition;

    public String getCards()
    {
        return this.cards;
    }

    public Integer getNextPosition()
    {
        return this.nextPosition;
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

    public CardDeal create()
    {
        return new CardDeal();
    }

    @Override
    public Class typeClass()
    {
        return CardDeal.class;
    }

    @Override
    public String messageName()
    {
        return CardDeal.class.getSimpleName();
    }

    @Override
    public String messageFullName()
    {
        return CardDeal.class.getName();
    }
    
    public boolean isValid(CardDeal message)
    {
        return true;
    }

    public void readFields(Input input, CardDeal message) throws IOException
    {
        // Loops until readFieldNumber yields 0 at the end of the message, the only normal exit. A
        // scalar seen twice is overwritten, so the last value wins. Fields absent from the input
        // keep whatever the target object already held.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.cards = input.readString();
                    break;
                case 2:
                    message.nextPosition = input.readInt32();
                    break;
                default:
                    // Numbers with no case go back to the input, which skips them so reading
                    // continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, CardDeal message) throws IOException
    {
        // Null fields are left out rather than written. A deal with only cards set writes just
        // field 1 and reads back with nextPosition null.
        if(message.cards != null)
            output.writeString(1, message.cards, false);

        if(message.nextPosition != null)
            output.writeInt32(2, message.nextPosition, false);
    }

    @Override
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "cards";
            case 2: return "nextPosition";
            default : return null;
        }
    }

    @Override
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)  fieldNumbers.get(name);
        // Unknown names map to 0, the number readFields treats as end of message rather than as a
        // field.
        return number == null ? 0 : number.intValue();
    }
    
}
