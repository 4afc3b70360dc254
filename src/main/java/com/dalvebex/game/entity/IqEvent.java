/*
 * The socket layer posts this object to the screens: eventId says which reply it is, code carries
 * the server's result and object holds the decoded payload.
 */
package com.dalvebex.game.entity;

/**
 * What the game socket hands to the screens on EventBus 3: an event id of EventConstan, the code
 * of the packet (200 is OK, the others below are errors) and its payload.
 */
public class IqEvent {
    /**
     * Named error codes: next to 401 and 500, the 4xxx values are game refusals such as a full
     * room or a repeated adventure.
     */
    public static final int system_error = 500;
    public static final int Action_with_no_auth = 401;
    public static final int No_Rooms = 4001;
    public static final int no_such_game = 4002;
    public static final int no_such_user = 4003;
    public static final int There_is_no_space_in_the_room = 4004;
    public static final int Room_is_ready_can_not_enter = 4005;
    public static final int Can_not_adventure_repeat = 4006;
    public static final int App_user_purchase_failed = 4007;
    public static final int Can_not_enter_same_room = 4008;
    public static final int some_one_already_asked = 4009;

    private int eventId;
    private int code;
    /**
     * Untyped, so each subscriber must cast it to the type its eventId implies; a wrong cast
     * throws a ClassCastException.
     */
    private Object object;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
