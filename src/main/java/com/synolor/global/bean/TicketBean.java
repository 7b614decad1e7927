/*
 * Holds an event's ticket prices and cap as unparsed strings from the server, keyed by rowId; each
 * getter returns its value as received.
 */
package com.synolor.global.bean;

/**
 * Ticket prices of an expo's event.
 */
public class TicketBean {
    private String rowId;
    private String expoTicketPrice;
    private String expoEventTicketPrice;
    private String eventTicketMaximum;

    public String getRowId() {
        return rowId;
    }

    public String getExpoTicketPrice() {
        return expoTicketPrice;
    }

    public String getExpoEventTicketPrice() {
        return expoEventTicketPrice;
    }

    public String getEventTicketMaximum() {
        return eventTicketMaximum;
    }
}
