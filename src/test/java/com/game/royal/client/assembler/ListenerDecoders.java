/*
 * Builds the game's extension decoder chain over seven fresh ObjectStores. They are public fields
 * so a test can check what decoded responses stored. A test makes params with message, then passes
 * them with a command to decode. decode wraps both as an extensionResponse event and returns what
 * the chain yields.
 */
package com.game.royal.client.assembler;

import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder;
import com.dyuproject.protostuff.JsonIOUtil;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import sfs2x.client.core.BaseEvent;

/** The extension decoders over their stores, chained in the order create() chains them. */
public class ListenerDecoders {

    public final ObjectStore commonStore = new ObjectStore();
    public final ObjectStore protobufCommonStorage = new ObjectStore();
    public final ObjectStore tlmnStore = new ObjectStore();
    public final ObjectStore phomStore = new ObjectStore();
    public final ObjectStore samStore = new ObjectStore();
    public final ObjectStore bacayStore = new ObjectStore();
    public final ObjectStore liengStore = new ObjectStore();
    public final SFS2xExtensionEventDecoder decoder;

    public ListenerDecoders() {
        // All seven parameters are ObjectStore, so a swapped pair still compiles; the order must
        // follow extensionEventDecoder's parameters.
        decoder = GameAssemblerApplicationListener.extensionEventDecoder(commonStore, protobufCommonStorage, tlmnStore,
                phomStore, samStore, bacayStore, liengStore);
    }

    /** The events an extension response with that command and those parameters becomes. */
    public List decode(String cmd, ISFSObject params) {
        Map<String, Object> arguments = new HashMap<String, Object>();
        arguments.put("cmd", cmd);
        arguments.put("params", params);
        return decoder.v2Decode(new BaseEvent("extensionResponse", arguments));
    }

    /** Parameters holding, under "m", the message filled from JSON and written with protostuff. */
    public static <T extends Message<T>> ISFSObject message(T message, String json) throws Exception {
        // The given message is filled in place, with JSON fields matched by name since numeric is
        // false.
        JsonIOUtil.mergeFrom(json.getBytes(StandardCharsets.UTF_8), message, message.cachedSchema(), false);
        ISFSObject params = new SFSObject();
        params.putByteArray("m", ProtobufIOUtil.toByteArray(message, message.cachedSchema(), LinkedBuffer.allocate(512)));
        return params;
    }
}
