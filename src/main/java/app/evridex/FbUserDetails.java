/*
 * Holds a user's two boolean flags and a list of long IDs as a protostuff message that is also its
 * own schema. mergeFrom and writeTo cast the owner and delegate to mergeFields and writeFields,
 * which read and write field numbers 1 to 3 and skip null values on output. The static
 * DEFAULT_INSTANCE is returned by getSchema and cachedSchema, and other messages use it as the
 * schema for nested values of this type. create supplies the blank object a decoder fills.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FbUserDetails implements Message,Schema,Externalizable
{
	
	static final FbUserDetails DEFAULT_INSTANCE = new FbUserDetails();
	
    /**
     * Maps names to the wire numbers used in mergeFields and writeFields. An unknown name gives 0
     * from getFieldNumber.
     */
    private static final HashMap FIELD_MAP = new HashMap();
    static
    {
        FIELD_MAP.put("likedFb",1);
		FIELD_MAP.put("sharedFb",2);
		FIELD_MAP.put("fbInvitedIds",3);
    }

    /**
     * Boxed so that null means the flag was never received, which is distinct from an explicit
     * false.
     */
    private Boolean likedFb;
	private Boolean sharedFb;
	private List fbInvitedIds;
	
	public boolean isInitialized(final Object owner)
    {
        return checkInitialized((app.evridex.FbUserDetails)owner);
    }
    
    public void mergeFrom(final Input input, final Object owner) throws IOException
    {
        mergeFields(input, (app.evridex.FbUserDetails)owner);
    }
    
    public Object newMessage()
    {
        return create();
    }
    
    public void writeTo(final Output output, final Object owner) throws IOException
    {
        writeFields(output, (app.evridex.FbUserDetails)owner);
    }
    
    public static Schema getSchema() 
    { 
        return DEFAULT_INSTANCE; 
    }
    
 
    public Boolean getLikedFb()
    {
        return likedFb;
    }
	 public Boolean getSharedFb()
    {
        return sharedFb;
    }
	 /**
	  * Returns the internal list itself, or null if no ID was decoded. Changes made through this
	  * reference change what writeFields later emits.
	  */
	 public List getFbInvitedIds()
    {
        return fbInvitedIds;
    }
	
	
	
	// java serialization
    
    public void readExternal(final ObjectInput in) throws IOException
    {
        // Merges the stream into this object, so the flags are overwritten only if present and IDs
        // are appended after any the list already holds.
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
    
    public FbUserDetails create()
    {
        return new FbUserDetails();
    }
    
    public Class typeClass()
    {
        return FbUserDetails.class;
    }
    
    public String messageName()
    {
        return FbUserDetails.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return FbUserDetails.class.getName();
    }
	
	
	
	    public boolean checkInitialized(final app.evridex.FbUserDetails message)
    {
        // No field is required, so any instance passes.
        return true;
    }
	
	 public void mergeFields(final Input input, final app.evridex.FbUserDetails message) throws IOException
    {
        // A return value of 0 from readFieldNumber marks the end of the message and is the loop's
        // only exit.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.likedFb = input.readBool();
                    break;
					case 2:
                    message.sharedFb = input.readBool();
                    break;
					// The list is created on the first field 3 and grows by one entry per
					// occurrence. For example, fields 3=11 and 3=12 give a list holding 11 and 12.
					case 3:
                    if(message.fbInvitedIds == null)
                        message.fbInvitedIds = new ArrayList();
                    
                    message.fbInvitedIds.add(input.readInt64());
                    break;
                    
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }
	
	 public void writeFields(final Output output, final app.evridex.FbUserDetails message) throws IOException
    {
        if(message.likedFb != null)
             output.writeBool(1, message.likedFb, false);
			 
		 if(message.sharedFb != null)
             output.writeBool(2, message.sharedFb, false);
			 
		 // Each non-null entry is written as its own field 3 with the repeated flag set, and null
		 // entries are dropped. An empty list writes nothing.
		 if(message.fbInvitedIds != null)
        {
            for(Iterator i = message.fbInvitedIds.iterator(); i.hasNext(); )
            {
                Long fbInvitedIds = (Long)i.next();
                if(fbInvitedIds != null)
                    output.writeInt64(3, fbInvitedIds, true);
            }
        }
		 
    }
	
	 /**
	  * Returns null for numbers other than 1 to 3.
	  */
	 public String getFieldName(final int number)
    {
        switch(number)
        {
            case 1: return "likedFb";
			case 2: return "sharedFb";
			case 3: return "fbInvitedIds";
            default: return null;
        }
    }
    
    public int getFieldNumber(final String name)
    {
        final Integer number = (Integer)FIELD_MAP.get(name);
        
        return number == null ? 0 : number.intValue();
    }
	
}
