/*
 * Routes SmartFoxServer extension responses to a chain of game-specific decoders. For an
 * extensionResponse event it reads the command name and its parameter object, then asks each
 * decoder in list order and stops at the first that returns a result, so earlier decoders win for
 * a shared command. Any other event type, an unmatched command, or an exception thrown while
 * decoding gives null. The nested SFS2xExtensionGameEventDecoder interface is the contract the
 * chained decoders implement.
 */
package com.belrotro.vgs.sfs2x.decoder;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.ServerEventDecoder;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sfs2x.client.core.BaseEvent;

public class SFS2xExtensionEventDecoder
        implements ServerEventDecoder {

    private final Log logger = LogFactory.getLog(SFS2xExtensionEventDecoder.class);

    /**
     * Elements must implement SFS2xExtensionGameEventDecoder; each is cast on use, and a wrong
     * element fails with a ClassCastException that the catch blocks swallow.
     */
    private final List extensionGameEventDecoders;

    public SFS2xExtensionEventDecoder(List extensionGameEventDecoders) {
        super();
        this.extensionGameEventDecoders = extensionGameEventDecoders;
    }

    @Override
    public ServerEvent decode(Object o) {
        return decode((BaseEvent) o);
    }

    @Override
    public List v2Decode(Object o) {
        return v2Decode((BaseEvent) o);
    }

    public ServerEvent decode(BaseEvent event) {
        ServerEvent serverEvent = null;
        try {

            if (event.getType() == "extensionResponse") {
                String cmd = (String) event.getArguments().get("cmd");
                ISFSObject params = (ISFSObject) event.getArguments().get("params");
                Iterator iterator = extensionGameEventDecoders.iterator();
                while (iterator.hasNext()) {

                    SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder eventDecoder =
                            (SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder) iterator.next();
                    // A non-null event ends the search; null means this decoder does not handle
                    // cmd, so the next one is tried.
                    serverEvent = eventDecoder.process(cmd, params);
                    if (serverEvent != null) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Failures are caught so that a message that cannot be decoded yields null instead of
            // propagating to the caller.
            e.printStackTrace();
            logger.error("Error parse Data from Server :" + e.getMessage());
        }

        return serverEvent;
    }

    @Override
    public Class getEventClass() {
        return BaseEvent.class;
    }

    public List v2Decode(BaseEvent event) {
        // Unlike the list returned by the common decoder, this stays null rather than holding null
        // when nothing matches.
        List serverEvents = null;
        try {
            if (event.getType() == "extensionResponse") {
                String cmd = (String) event.getArguments().get("cmd");
                ISFSObject params = (ISFSObject) event.getArguments().get("params");
                Iterator iterator = extensionGameEventDecoders.iterator();
                while (iterator.hasNext()) {

                    SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder eventDecoder =
                            (SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder) iterator.next();
                    List decoded = eventDecoder.v2Process(cmd, params);
                    // An empty list counts as no match, so a decoder must return at least one
                    // event to claim the command.
                    if (decoded != null && decoded.size() > 0) {
                        serverEvents = decoded;
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("Error parse Data from Server :" + e.getMessage());
        }

        return serverEvents;
    }

    /**
     * Turns an extension response command and its parameters into server events.
     */
    public interface SFS2xExtensionGameEventDecoder {

        /**
         * A null result tells decode to try the next decoder in the chain.
         */
        ServerEvent process(String cmd, ISFSObject data);

        /**
         * A null or empty list tells v2Decode to try the next decoder in the chain.
         */
        List v2Process(String cmd, ISFSObject data);

    }
}
