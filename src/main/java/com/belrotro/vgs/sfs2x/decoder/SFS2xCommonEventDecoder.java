/*
 * Translates SmartFoxServer client events into the game client's own ServerEvent types. decode
 * branches on the event type name, reads the named entries from the event's argument map, wraps
 * SFS rooms and users in SFS2xRoomInf and SFS2xUserInf adapters, and builds one matching event; a
 * type it does not handle gives null. The only state it touches is the injected ObjectStorage,
 * which receives a table reference each time a game room is joined. The Object overloads cast
 * their input to BaseEvent, so callers must pass BaseEvent instances, the type getEventClass
 * reports.
 */
package com.belrotro.vgs.sfs2x.decoder;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.ServerEventDecoder;
import com.belrotro.vgs.client.core.event.server.common.PublicMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomGroupSubscribedEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.TableVarsUpdateEvent;
import com.belrotro.vgs.client.core.event.server.common.UserCountChangeEvent;
import com.belrotro.vgs.client.core.event.server.common.UserEnterEvent;
import com.belrotro.vgs.client.core.event.server.common.UserExitEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelLoginEvent;
import com.belrotro.vgs.sfs2x.SFS2xRoomInf;
import com.belrotro.vgs.sfs2x.SFS2xUserInf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;

public class SFS2xCommonEventDecoder
        implements ServerEventDecoder {

    private static final b_2 logger = c_2.a("SFS2xCommonEventDecoder");

    /**
     * Written only in the roomJoin branch of decode; held for the life of the decoder.
     */
    private final ObjectStorage      tableStore;

    public SFS2xCommonEventDecoder(ObjectStorage tableStore) {
        super();
        this.tableStore = tableStore;
    }

    @Override
    public ServerEvent decode(Object o) {
        // Anything that is not a BaseEvent fails here with ClassCastException; getEventClass tells
        // callers which type belongs here.
        return decode((BaseEvent) o);
    }

    @Override
    public List v2Decode(Object o) {
        return v2Decode((BaseEvent) o);
    }

    @Override
    public Class getEventClass() {
        // Declares the input type expected by both Object-taking entry points.
        return BaseEvent.class;
    }

    public ServerEvent decode(BaseEvent event) {
        // Stays null when the event type matches none of the branches below, so unhandled events
        // reach the caller as null.
        ServerEvent serverEvent = null;
        if (event.getType() == "login") {

            // The login arguments carry the SFS user and a data object; createParams flattens that
            // object into a plain map for the event.
            UserInf user = fromSFSUser((User) event.getArguments().get("user"));
            Object responseobl = event.getArguments().get("data");
            ISFSObject object = (ISFSObject) responseobl;
            Map params = createParams(object);

            serverEvent = new GameChannelLoginEvent(user, params);

        } else if (event.getType() == "loginError") {
            // Precondition: errorCode must be present as a Short, since a null value throws
            // NullPointerException on unboxing.
            short errorCode = (Short) event.getArguments().get("errorCode");
            logger.d("LOGIN_ERROR: {}", errorCode);
            serverEvent = new GameChannelLoginEvent(errorCode);
        } else if (event.getType() == "connection") {
            logger.d("LOGIN_SUCCESS: {}");
            // success must be present as a Boolean; its value becomes the event's connection flag.
            boolean isSuccess = (Boolean) event.getArguments().get("success");
            serverEvent = isSuccess ? new GameChannelConnectionEvent(true) : new GameChannelConnectionEvent(false);
        } else if (event.getType() == "connectionLost") {
            String strReason = (String) event.getArguments().get("reason");
            // Starts as UNKNOWN and is replaced only when the reason matches one of the four named
            // reasons; any other reason, including null, stays UNKNOWN.
            GameChannelConnectionLostEvent.LostReason reasonEnum = GameChannelConnectionLostEvent.LostReason.UNKNOWN;
            if (strReason == "manual") {
                reasonEnum = GameChannelConnectionLostEvent.LostReason.MANUAL;
            } else if (strReason == "idle") {
                reasonEnum = GameChannelConnectionLostEvent.LostReason.IDLE;
            } else if (strReason == "kick") {
                reasonEnum = GameChannelConnectionLostEvent.LostReason.KICK;
            } else if (strReason == "ban") {
                reasonEnum = GameChannelConnectionLostEvent.LostReason.BAN;
            }
            logger.c("CONNECTION_LOST: {}", reasonEnum);
            serverEvent = new GameChannelConnectionLostEvent(reasonEnum);
        } else if (event.getType() == "connectionResume") {
            logger.c("CONNECTION_RESUME: {}");
            // Resume is reported as a lost-connection event whose reason is null, so listeners see
            // null here rather than UNKNOWN.
            serverEvent = new GameChannelConnectionLostEvent(null);
        }  else if (event.getType() == "connectionRetry") {
            logger.c("CONNECTION_LOST: {}");
            // Retry is reported the same way as resume, with a null reason.
            serverEvent = new GameChannelConnectionLostEvent(null);
        } else if (event.getType() == "userCountChange") {
            Room sfsRoom = (Room) event.getArguments().get("room");
            // uCount must be present, because it is unboxed from Integer.
            int uCount = (Integer) event.getArguments().get("uCount");
            serverEvent = new UserCountChangeEvent(fromSFSRoom(sfsRoom), uCount);
        } else if (event.getType() == "publicMessage") {
            Room sfsRoom = (Room) event.getArguments().get("room");
            User sfsuser = (User) event.getArguments().get("sender");
            String message = (String) event.getArguments().get("message");
            serverEvent = new PublicMessageEvent(fromSFSRoom(sfsRoom), fromSFSUser(sfsuser), message);
        } else if (event.getType() == "roomJoin") {
            Room sfsRoom = (Room) event.getArguments().get("room");
            TableRef table = fromSFSRoom(sfsRoom);
            // Every joined room yields a TableRef for the event, but only game rooms are put into
            // tableStore.
            if (sfsRoom.isGame()) {
                tableStore.put(table);
            }
            serverEvent = new RoomJoinedEvent(table);
        } else if (event.getType() == "userEnterRoom") {
            User sfsUser = (User) event.getArguments().get("user");
            Room sfsRoom = (Room) event.getArguments().get("room");
            serverEvent = new UserEnterEvent(fromSFSUser(sfsUser), fromSFSRoom(sfsRoom));
        } else if (event.getType() == "userExitRoom") {
            User sfsUser = (User) event.getArguments().get("user");
            Room sfsRoom = (Room) event.getArguments().get("room");
            serverEvent = new UserExitEvent(fromSFSUser(sfsUser), fromSFSRoom(sfsRoom));
        } else if (event.getType() == "roomGroupSubscribe") {
            String groupId = (String) event.getArguments().get("groupId");
            // newRooms must not be null; rooms are wrapped in list order, so the event's tables
            // follow the order of newRooms.
            List<Room> sfsRooms = (List<Room>) event.getArguments().get("newRooms");
            List<TableRef> tableRefs = new ArrayList<>(sfsRooms.size());
            for (Room sfsRoom : sfsRooms) {
                tableRefs.add(fromSFSRoom(sfsRoom));
            }
            serverEvent = new RoomGroupSubscribedEvent(groupId, tableRefs);
        } else if (event.getType() == "roomVariablesUpdate") {
            // changedVars is passed through as given; only the room is wrapped.
            List<String> changedVars = (List<String>) event.getArguments().get("changedVars");
            Room sfsRoom = (Room) event.getArguments().get("room");
            serverEvent = new TableVarsUpdateEvent(fromSFSRoom(sfsRoom), changedVars);
        }

        return serverEvent;
    }

    /**
     * Each call builds a new adapter, so two events about the same room hold different TableRef
     * objects.
     */
    private TableRef fromSFSRoom(Room sfsRoom) {
        return new SFS2xRoomInf(sfsRoom);
    }

    private UserInf fromSFSUser(User sfsUser) {
        return new SFS2xUserInf(sfsUser);
    }

    /**
     * Copies every key of the SFS object into a HashMap, unwrapping each stored value with
     * getObject; a null object gives an empty map, so login events always carry a map. For example
     * an object with keys a and b yields a two-entry map of their raw values.
     */
    private Map createParams(ISFSObject object) {
        Map<String, Object> params = new HashMap<>();
        if (object != null) {
            Iterator iter = object.getKeys().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();

                params.put(key, object.get(key).getObject());
            }
        }
        return params;
    }

    public List v2Decode(BaseEvent event) {
        // Wraps the single decode result in a one-element list; an unhandled event gives a list
        // holding null rather than an empty list.
        return Arrays.asList(decode(event));
    }

}
