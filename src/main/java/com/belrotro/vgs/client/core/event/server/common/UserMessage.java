/*
 * Mutable record of one user message holding a title, content, creation time, seen and system
 * flags, and sender details, all set through setters. It defines two orders over messages. The
 * natural order from compareTo puts newer createDate first. UserMessageComparator first puts
 * unseen messages ahead of seen ones and then orders each group newest first. Both orders need a
 * non-null createDate on every message compared. The helper methods near the end describe the type
 * itself and read no fields.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;

import java.util.Comparator;

public class UserMessage implements Comparable<UserMessage>{
    private Integer id;
    private String title;
    private String content;
    /**
     * Creation time as a boxed Long; both sort orders call compareTo on it, so null here throws
     * NullPointerException during sorting.
     */
    private Long createDate;
    /**
     * Boxed, so it can be null; the comparator counts null the same as false.
     */
    private Boolean seen;
    private Boolean system;
    private String senderName;
    private String senderFullname;
    private String senderAvatar;
    private Long senderFbId;

    /**
     * For example, an unseen message created at 100 sorts before a seen one created at 200, and
     * two unseen messages created at 100 and 200 come out as 200 then 100.
     */
    public static Comparator UserMessageComparator = new Comparator<UserMessage>() {
        @Override
        public int compare(UserMessage o1, UserMessage o2) {
            // Treating null as unseen puts messages with no seen flag in the unseen group at the
            // front.
            boolean o1Seen = (o1.getSeen() != null && o1.getSeen());
            boolean o2Seen = (o2.getSeen() != null && o2.getSeen());
            if (o1Seen && !o2Seen) {
                return 1;
            }
            if (!o1Seen && o2Seen) {
                return -1;
            }
            // The operands are reversed, o2 against o1, so creation time is sorted in descending
            // order; a null createDate on either side throws NullPointerException.
            return o2.getCreateDate().compareTo(o1.getCreateDate());
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Boolean getSeen() {
        return seen;
    }

    public void setSeen(Boolean seen) {
        this.seen = seen;
    }

    public Boolean getSystem() {
        return system;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderFullname() {
        return senderFullname;
    }

    public void setSenderFullname(String senderFullname) {
        this.senderFullname = senderFullname;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public Long getSenderFbId() {
        return senderFbId;
    }

    public void setSenderFbId(Long senderFbId) {
        this.senderFbId = senderFbId;
    }

    /**
     * Ignores this instance and returns a fresh message with every field null.
     */
    public UserMessage newMessage() {
        return new UserMessage();
    }

    
    public Class typeClass() {
        return UserMessage.class;
    }

    
    public String messageName() {
        return UserMessage.class.getSimpleName();
    }

    
    public String messageFullName() {
        return UserMessage.class.getName();
    }

    
    public boolean isInitialized(UserMessage message) {
        // Returns true for any argument, including null, without checking any field.
        return true;
    }

    @Override
    public String toString() {
        // id, seen and system are left out of the string form.
        return com.google.common.base.Objects.toStringHelper(this)
                .add("title", title)
                .add("content", content)
                .add("createDate", createDate)
                .add("senderName", senderName)
                .add("senderFullname", senderFullname)
                .add("senderAvatar", senderAvatar)
                .add("senderFbId", senderFbId)
                .toString();
    }

    @Override
    public int compareTo(UserMessage o) {
        // Same newest-first order as the comparator's tie-break, but it ignores the seen flag; if
        // this was created at 100 and o at 200, the result is positive, so this sorts after o.
        return o.getCreateDate().compareTo(this.getCreateDate());
    }
}
