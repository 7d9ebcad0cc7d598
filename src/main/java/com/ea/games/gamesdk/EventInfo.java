/*
 * A write-only event record: setters fill the type, whose only value is LOGOUT, and a free-form
 * string argument; no getters exist.
 */
package com.ea.games.gamesdk;

/**
 * SDK主动通知游戏的事件，以JSON发给游戏
 */
public class EventInfo {
    public enum Event {
        LOGOUT
    }

    private Event eventType;
    private String eventArg;

    public void setEventType(Event eventType) {
        this.eventType = eventType;
    }

    public void setEventArg(String eventArg) {
        this.eventArg = eventArg;
    }
}
