package com.belrotro.vgs.sfs2x.decoder;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.core.event.server.ServerEvent;

import java.util.List;

/**
 * Turns an extension response command and its parameters into server events.
 */
public interface SFS2xExtensionEventDecoder$SFS2xExtensionGameEventDecoder {

    /**
     * Returns null for commands this decoder does not handle. The caller then tries the next
     * decoder.
     */
    ServerEvent process(String cmd, ISFSObject data);

    /**
     * Null or an empty list tells the caller the command was not handled.
     */
    List v2Process(String cmd, ISFSObject data);

}
