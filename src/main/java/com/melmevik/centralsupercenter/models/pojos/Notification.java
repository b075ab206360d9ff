package com.melmevik.centralsupercenter.models.pojos;

/**
 * This is a POJO class to hold the notification details in it.
 * */

public class Notification {

    /**
     * The class never assigns these fields, so every getter may return null. created_at stays raw
     * text and is never parsed here.
     */
    private String created_at;
    private String message;
    private Integer notification_id;
    private String subject;

    public String getCreated_at() {
        return created_at;
    }

    public String getMessage() {
        return message;
    }

    public Integer getNotification_id() {
        return notification_id;
    }

    public String getSubject() {
        return subject;
    }
}
