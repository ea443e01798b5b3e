/*
 * Carries a token string and a list of long IDs as a protostuff message that is also its own
 * schema, so one class both holds the data and encodes and decodes it. Reading goes from mergeFrom
 * into mergeFields, which loops over field numbers until the input reports 0. Writing goes from
 * writeTo into writeFields, which emits only non-null values. The static DEFAULT_INSTANCE is the
 * shared schema that cachedSchema returns, and create makes the fresh instances a decoder fills.
 * Java serialization reuses the same field encoding through GraphIOUtil's length-delimited form.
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

public final class FbFriendsRequest implements Message,Schema,Externalizable
{
	
	static final FbFriendsRequest DEFAULT_INSTANCE = new FbFriendsRequest();
	
    /**
     * Maps field names to wire numbers for getFieldNumber, and must stay in step with the case
     * labels in mergeFields, writeFields and getFieldName.
     */
    private static final HashMap FIELD_MAP = new HashMap();
    static
    {
        FIELD_MAP.put("fbToken",1);
		FIELD_MAP.put("fbFriendIds",2);
    }

    private String fbToken;
	/**
	 * Kept as a raw list, but writeFields casts each element to Long, so an element of any other
	 * type set through setFbFriendIds throws ClassCastException on write.
	 */
	private List fbFriendIds;
	
	public boolean isInitialized(final Object owner)
    {
        return checkInitialized((app.evridex.FbFriendsRequest)owner);
    }
    
    public void mergeFrom(final Input input, final Object owner) throws IOException
    {
        mergeFields(input, (app.evridex.FbFriendsRequest)owner);
    }
    
    public Object newMessage()
    {
        return create();
    }
    
    public void writeTo(final Output output, final Object owner) throws IOException
    {
        writeFields(output, (app.evridex.FbFriendsRequest)owner);
    }
    
    public void setFbToken(String token){
    		this.fbToken = token;
    }
    
    /**
     * Stores the caller's list itself, so later changes the caller makes appear in what is
     * written, and mergeFields appends decoded IDs to this same list.
     */
    public void setFbFriendIds(List fbFriendIds){
		this.fbFriendIds = fbFriendIds;
    }
    
 
    
    // java serialization
    
    public void readExternal(final ObjectInput in) throws IOException
    {
        // Fields already set are kept unless the stream carries them: a token in the stream
        // replaces the current one, while decoded IDs are appended to any existing list.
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
    
    public FbFriendsRequest create()
    {
        return new FbFriendsRequest();
    }
    
    public Class typeClass()
    {
        return FbFriendsRequest.class;
    }
    
    public String messageName()
    {
        return FbFriendsRequest.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return FbFriendsRequest.class.getName();
    }
	
	
	
	    /**
	     * No field is required, so every instance counts as initialized, even one whose fields are
	     * both null.
	     */
	    public boolean checkInitialized(final app.evridex.FbFriendsRequest message)
    {
        return true;
    }
	
	 public void mergeFields(final Input input, final app.evridex.FbFriendsRequest message) throws IOException
    {
        // readFieldNumber returns 0 when the message ends, and that case is the only exit from
        // this loop.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.fbToken = input.readString();
                    break;
					// Each list entry arrives as a separate field 2, so the list is created on the
					// first entry. With no entries the field stays null rather than becoming an
					// empty list.
					case 2:
                    if(message.fbFriendIds == null)
                        message.fbFriendIds = new ArrayList();
                    
                    message.fbFriendIds.add(input.readInt64());
                    break;
                    
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }
	
	 public void writeFields(final Output output, final app.evridex.FbFriendsRequest message) throws IOException
    {
        if(message.fbToken != null)
             output.writeString(1, message.fbToken, false);
			 
		 // Null entries are skipped, so a list of 5, null, 7 is written as two field 2 values, 5
		 // and 7, and the true flag marks them as repeated. An empty or null list writes nothing.
		 if(message.fbFriendIds != null)
        {
            for(Iterator i = message.fbFriendIds.iterator(); i.hasNext(); )
            {
                Long fbFriendIds = (Long)i.next();
                if(fbFriendIds != null)
                    output.writeInt64(2, fbFriendIds, true);
            }
        }
		 
    }
	
	 public String getFieldName(final int number)
    {
        switch(number)
        {
            case 1: return "fbToken";
			case 2: return "fbFriendIds";
            default: return null;
        }
    }
    
    public int getFieldNumber(final String name)
    {
        final Integer number = (Integer)FIELD_MAP.get(name);
        
        // Unknown names map to 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }
	
}
