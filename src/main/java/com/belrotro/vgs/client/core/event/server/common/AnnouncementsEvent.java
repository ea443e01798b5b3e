/*
 * A PopupEvent holding two raw lists, announcements and marquee. Both are stored exactly as passed
 * and can be replaced through their setters, and toString prints both through Guava's
 * toStringHelper.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.core.event.server.PopupEvent;

import java.util.List;

public class AnnouncementsEvent extends PopupEvent {

    private List announcements;
    private List marquee;

    public AnnouncementsEvent(List announcements, List marquee) {
        this.announcements = announcements;
        this.marquee = marquee;
    }

    public List getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(List announcements) {
        this.announcements = announcements;
    }

    public List getMarquee() {
        return marquee;
    }

    public void setMarquee(List marquee) {
        this.marquee = marquee;
    }

    /**
     * Leaves both lists null until the setters are called, so the getters return null before then.
     */
    public AnnouncementsEvent() {
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("announcements", announcements)
                .add("marquee", marquee)
                .toString();
    }
}
