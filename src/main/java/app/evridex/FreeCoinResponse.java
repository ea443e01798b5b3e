/*
 * Bundles one FbRewardConfig and one FbUserDetails into a protostuff message that is also its own
 * schema. Decoding runs from mergeFrom into mergeFields, which reads each nested value through
 * that type's shared schema from getSchema. Encoding runs from writeTo into writeFields, which
 * writes each present value as a nested object under the same schema. Either part may be absent,
 * in which case its getter returns null.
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

public final class FreeCoinResponse implements Message,Schema,Externalizable
{
	
	static final FreeCoinResponse DEFAULT_INSTANCE = new FreeCoinResponse();
	
    /**
     * Name-to-number lookup for getFieldNumber, matching the numbers 1 and 2 used in mergeFields
     * and writeFields.
     */
    private static final HashMap FIELD_MAP = new HashMap();
    static
    {
        FIELD_MAP.put("freeCoinConfig",1);
		FIELD_MAP.put("freeCoinUserDetails",2);
    }

    /**
     * Both parts are nested messages. They are null until decoding sets them, and stay null if the
     * stream lacks the field.
     */
    private FbRewardConfig freeCoinConfig;
	private FbUserDetails freeCoinUserDetails;
	
	public boolean isInitialized(final Object owner)
    {
        return checkInitialized((app.evridex.FreeCoinResponse)owner);
    }
    
    public void mergeFrom(final Input input, final Object owner) throws IOException
    {
        mergeFields(input, (app.evridex.FreeCoinResponse)owner);
    }
    
    public Object newMessage()
    {
        return create();
    }
    
    public void writeTo(final Output output, final Object owner) throws IOException
    {
        writeFields(output, (app.evridex.FreeCoinResponse)owner);
    }
    
      public FbRewardConfig getFreeCoinConfig()
    {
        return freeCoinConfig;
    }
	 public FbUserDetails getFreeCoinUserDetails()
    {
        return freeCoinUserDetails;
    }
	
	
	// java serialization
    
    public void readExternal(final ObjectInput in) throws IOException
    {
        // Runs the same field decoding as mergeFrom on a length-delimited stream, merging into
        // this object.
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
    
    public FreeCoinResponse create()
    {
        return new FreeCoinResponse();
    }
    
    public Class typeClass()
    {
        return FreeCoinResponse.class;
    }
    
    public String messageName()
    {
        return FreeCoinResponse.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return FreeCoinResponse.class.getName();
    }
	
	
	
	    public boolean checkInitialized(final app.evridex.FreeCoinResponse message)
    {
        // No part is required, so a response with neither part set still passes.
        return true;
    }
	
	 public void mergeFields(final Input input, final app.evridex.FreeCoinResponse message) throws IOException
    {
        // Reads until readFieldNumber returns 0, which marks the end of this message.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                     // mergeObject receives the current value, so a repeated field 1, or decoding
                     // into an instance that already holds a config, merges the new fields into
                     // the existing object. When the current value is null, the schema supplies a
                     // new FbRewardConfig.
                     message.freeCoinConfig = input.mergeObject(message.freeCoinConfig, app.evridex.FbRewardConfig.getSchema());
                    break;
					case 2:
                     message.freeCoinUserDetails = input.mergeObject(message.freeCoinUserDetails, app.evridex.FbUserDetails.getSchema());
                    break;
                    
                default:
                    // Unknown numbers are handed to the input's unknown-field handling, so extra
                    // fields do not end the read.
                    input.handleUnknownField(number, this);
            }   
        }
    }
	
	 public void writeFields(final Output output, final app.evridex.FreeCoinResponse message) throws IOException
    {
        // The false flag marks a single nested value. The schema used here must match the one
        // mergeFields uses, because the nested fields are numbered by that schema.
        if(message.freeCoinConfig != null)
             output.writeObject(1, message.freeCoinConfig, app.evridex.FbRewardConfig.getSchema(), false);
			 
		 
		 if(message.freeCoinUserDetails != null)
             output.writeObject(2, message.freeCoinUserDetails, app.evridex.FbUserDetails.getSchema(), false);
    }
	
	 /**
	  * Returns null for numbers other than 1 and 2.
	  */
	 public String getFieldName(final int number)
    {
        switch(number)
        {
            case 1: return "freeCoinConfig";
			case 2: return "freeCoinUserDetails";
            default: return null;
        }
    }
    
    public int getFieldNumber(final String name)
    {
        final Integer number = (Integer)FIELD_MAP.get(name);
        
        // Names not in FIELD_MAP yield 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }
	
}
