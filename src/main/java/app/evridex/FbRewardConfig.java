/*
 * Holds reward settings as a protostuff message that is also its own schema: three amounts, a
 * per-round invite count and three text values. A decoder gets the shared schema from getSchema or
 * cachedSchema, calls newMessage for an empty instance, and then calls mergeFrom, which hands off
 * to mergeFields until the input reports field 0. writeTo hands off to writeFields, which skips
 * null fields, so an unset value is left off the wire rather than written as zero or empty. The
 * class has getters but no setters, so within it values are set only by mergeFields.
 */
package app.evridex;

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

public final class FbRewardConfig implements Message,Schema,Externalizable
{
	
	static final FbRewardConfig DEFAULT_INSTANCE = new FbRewardConfig();
	
    /**
     * Name-to-number lookup for getFieldNumber. The keys are the same strings getFieldName
     * returns, so a name from getFieldName always maps back to its own number.
     */
    private static final HashMap FIELD_MAP = new HashMap();
    static
    {
        FIELD_MAP.put("fbLikeAmount",1);
		FIELD_MAP.put("fbShareAmount",2);
		FIELD_MAP.put("fbInvitePerFriendAmount",3);
		FIELD_MAP.put("fbShareCaption",4);
		FIELD_MAP.put("fbShareDesciption",5);
		FIELD_MAP.put("fbShareLink",6);
		FIELD_MAP.put("fbInviteCountPerRound",7);
    }

    /**
     * Every field is boxed so that null can mean the field is absent, and a getter returns null
     * for any field the input did not carry.
     */
    private Integer fbLikeAmount;
	private Integer fbShareAmount;
	private Integer fbInvitePerFriendAmount;
	private String fbShareCaption;
	private String fbShareDescription;
	private String fbShareLink;
	private Integer fbInviteCountPerRound;
	
	public boolean isInitialized(final Object owner)
    {
        return checkInitialized((app.evridex.FbRewardConfig)owner);
    }
    
    public void mergeFrom(final Input input, final Object owner) throws IOException
    {
        mergeFields(input, (app.evridex.FbRewardConfig)owner);
    }
    
    public Object newMessage()
    {
        return create();
    }
    
    public void writeTo(final Output output, final Object owner) throws IOException
    {
        writeFields(output, (app.evridex.FbRewardConfig)owner);
    }
    
    /**
     * Returns the shared instance that FreeCoinResponse passes when it reads or writes a nested
     * value of this type.
     */
    public static Schema getSchema() 
    { 
        return DEFAULT_INSTANCE; 
    }
    
 
    public Integer getFbLikeAmount()
    {
        return fbLikeAmount;
    }
	 public Integer getFbShareAmount()
    {
        return fbShareAmount;
    }
	 public Integer getFbInvitePerFriendAmount()
    {
        return fbInvitePerFriendAmount;
    }
	 public String getFbShareCaption()
    {
        return fbShareCaption;
    }
	 public String  getFbShareDescription()
    {
        return fbShareDescription;
    }
	 public String  getFbShareLink()
    {
        return fbShareLink;
    }
	 public Integer getFbInviteCountPerRound()
    {
        return fbInviteCountPerRound;
    }
	
	
	
	// java serialization
    
    public void readExternal(final ObjectInput in) throws IOException
    {
        // Decoding into an existing object merges into it: fields the stream carries overwrite
        // current values, and the others keep theirs.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(final ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

	 // schema methods
    
    public Schema cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }
    
    public FbRewardConfig create()
    {
        return new FbRewardConfig();
    }
    
    public Class typeClass()
    {
        return FbRewardConfig.class;
    }
    
    public String messageName()
    {
        return FbRewardConfig.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return FbRewardConfig.class.getName();
    }
	
	
	
	    /**
	     * No field is required, so this always reports true, even when every field is null.
	     */
	    public boolean checkInitialized(final app.evridex.FbRewardConfig message)
    {
        return true;
    }
	
	 public void mergeFields(final Input input, final app.evridex.FbRewardConfig message) throws IOException
    {
        // readFieldNumber yields 0 once the message ends, and that is the only way out of the
        // loop. If the same number appears twice, the last value wins because each case overwrites
        // the field.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.fbLikeAmount = input.readInt32();
                    break;
					case 2:
                    message.fbShareAmount = input.readInt32();
                    break;
					case 3:
                    message.fbInvitePerFriendAmount = input.readInt32();
                    break;
					case 4:
                    message.fbShareCaption = input.readString();
                    break;
					case 5:
                    message.fbShareDescription = input.readString();
                    break;
					case 6:
                    message.fbShareLink = input.readString();
                    break;
					case 7:
                    message.fbInviteCountPerRound = input.readInt32();
                    break;
                    
                // An unrecognized number such as 8 is passed to the input's unknown-field handling
                // rather than stored.
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }
	
	 public void writeFields(final Output output, final app.evridex.FbRewardConfig message) throws IOException
    {
        // The false flag marks a single, non-repeated value. For example, a config with only
        // fbLikeAmount set to 10 writes just field 1.
        if(message.fbLikeAmount != null)
             output.writeInt32(1, message.fbLikeAmount, false);
			 
		 if(message.fbShareAmount != null)
             output.writeInt32(2, message.fbShareAmount, false);
			 
		 if(message.fbInvitePerFriendAmount != null)
             output.writeInt32(3, message.fbInvitePerFriendAmount, false);
			 
		 if(message.fbShareCaption != null)
             output.writeString(4, message.fbShareCaption, false);
			 
		 if(message.fbShareDescription != null)
             output.writeString(5, message.fbShareDescription, false);
			 
		 if(message.fbShareLink != null)
             output.writeString(6, message.fbShareLink, false);
			 
		 if(message.fbInviteCountPerRound != null)
             output.writeInt32(7, message.fbInviteCountPerRound, false);
			 
		 
    }
	
	 /**
	  * Returns null for any number outside 1 to 7.
	  */
	 public String getFieldName(final int number)
    {
        switch(number)
        {
            case 1: return "fbLikeAmount";
			case 2: return "fbShareAmount";
			case 3: return "fbInvitePerFriendAmount";
			case 4: return "fbShareCaption";
			case 5: return "fbShareDesciption";
			case 6: return "fbShareLink";
			case 7: return "fbInviteCountPerRound";
            default: return null;
        }
    }
    
    public int getFieldNumber(final String name)
    {
        final Integer number = (Integer)FIELD_MAP.get(name);
        
        // A name not in FIELD_MAP yields 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }
	
}
