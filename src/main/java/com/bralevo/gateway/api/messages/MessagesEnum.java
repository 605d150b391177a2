/*
 * Assigns each gateway message type a fixed integer id, read through getId. The ids are unique
 * within this set, and message classes such as OAPIGW_BadResponseErrorMessage take their id from
 * here.
 */
package com.bralevo.gateway.api.messages;

public enum MessagesEnum {

    // General
    BadRequestErrorMessage(10),
    // Specific
    OAPIGW_BadResponseErrorMessage(34002),
    DisconnectDueToInactivity(15),
    ServerPong(16),
    ServerPing(17),
    ClientPong(18),
    ClientPing(19),

    PublishRequest(30),
    SubscribeRequest(31),
    EventNotification(32),

    OAPIGW_ConnectionClosedRequestMessage(201),
    PoisonPill(202),

    NoMoreConnectionsNotification(300),

    GatewayVersionRequestMessage(400),
    GatewayVersionResponseMessage(401),
    GatewayNodeIPRequestMessage(402),
    GatewayNodeIPResponseMessage(403),
    ;

    /**
     * Set once for each constant by the constructor.
     */
    private Integer id;

    MessagesEnum(Integer Id) {
        this.id = Id;
    }

    public Integer getId() {
        return id;
    }
}
