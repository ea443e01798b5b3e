/*
 * Command pairs a command string with a repeated list of Profile messages, and acts as both its
 * own protostuff message and its own schema. Reads go through mergeFrom into mergeFields, which
 * dispatches on field numbers. Writes go through writeTo into writeFields, which emits only
 * non-null data. Java serialization reuses the same schema through GraphIOUtil's length-delimited
 * form, so it produces the same field layout as the other protostuff paths.
 */
package app.broadcast;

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
import java.util.List;

public final class Command implements Message, Schema, Externalizable
{
    /**
     * Shared schema instance. The schema methods never touch its own fields, so one instance
     * serves every Command.
     */
    static final Command SCHEMA = new Command();

    public static Schema getSchema()
    {
        return SCHEMA;
    }

    /**
     * Name-to-number lookup used by getFieldNumber. It must stay in step with the switch in
     * getFieldName.
     */
    private static final HashMap fieldNumbers = new HashMap();
    static
    {
        fieldNumbers.put("command", 1);
        fieldNumbers.put("values", 2);
    }

    private String command;
    /**
     * Holds Profile objects. It is a raw type because writeFields casts it to List<Profile>.
     */
    private List values;

    public Command()
    {

    }

    public boolean isInitialized(Object owner)
    {
        return checkInitialized((Command) owner);
    }

    public void mergeFrom(Input input, Object owner) throws IOException
    {
        mergeFields(input, (Command) owner);
    }

    public Object newMessage()
    {
        return createInstance();
    }

    public void writeTo(Output output, Object owner) throws IOException
    {
        writeFields(output, (Command) owner);
    }

    // getters

    public String getCommand()
    {
        return command;
    }

    public List getValues()
    {
        return values;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance rather than replacing it, so fields already set are
        // overwritten or appended to.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // schema methods

    public Schema cachedSchema()
    {
        return SCHEMA;
    }

    public Command createInstance()
    {
        return new Command();
    }

    public Class typeClass()
    {
        return Command.class;
    }

    public String messageName()
    {
        return Command.class.getSimpleName();
    }

    public String messageFullName()
    {
        return Command.class.getName();
    }

    public boolean checkInitialized(Command message)
    {
        // There are no required fields, so any instance, even an empty one, counts as initialized.
        return true;
    }

    public void mergeFields(Input input, Command message) throws IOException
    {
        // Field number 0 marks the end of input and is the only exit from this loop.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.command = input.readString();
                    break;
                case 2:
                    // The list is created lazily, so an absent field leaves values null. Each
                    // field-2 entry appends, so merging a stream holding two Profiles into a
                    // Command that already has one yields three.
                    if(message.values == null)
                        message.values = new ArrayList();
                    message.values.add(input.mergeObject(null, Profile.getSchema()));
                    break;
                default:
                    // Unknown numbers are handed to the input, which decides how to consume them.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, Command message) throws IOException
    {
        if(message.command != null)
            output.writeString(1, message.command, false);

        if(message.values != null)
        {
            // Each Profile is written as its own field-2 occurrence with the repeated flag set to
            // true. Null entries are dropped, so they do not survive a round trip.
            for(Profile values : (List<Profile>) message.values)
            {
                if(values != null)
                    output.writeObject(2, values, Profile.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "command";
            case 2: return "values";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer number = (Integer) fieldNumbers.get(name);
        // Unknown names map to 0, the same value the readers treat as the end of a message.
        return number == null ? 0 : number.intValue();
    }

}
