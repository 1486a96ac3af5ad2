/*
 * Lists user actions as enum constants, each carrying an eventId string and an eventTag that
 * groups it. The share events carry the tag "share" and all others an empty tag. Getters expose
 * both values, and setters can replace them at runtime.
 */
package com.obvotix.jiaxin.utils;

public enum UserEvent {
    EVENT_LOGIN("login", ""),
    EVENT_LOGIN_SUCCESS("login_success", ""),
    EVENT_LOGIN_FAILED("login_failed", ""),
    EVENT_LOGOUT("logout", ""),
    EVENT_REGISTER("register", ""),
    EVENT_REGISTER_SUCCESS("register_success", ""),
    EVENT_REGISTER_FAILED("register_failed", ""),
    EVENT_FORGET_PWD("forget_pwd", ""),
    EVENT_COMMIT_AQTITUDE("commit_aptitude", ""),
    EVENT_COMMIT_AQTITUDE_SUCCESS("commit_aptitude_success", ""),
    EVENT_COMMIT_AQTITUDE_FAILED("commit_aptitude_failed", ""),
    EVENT_CONVERT_COIN("convert_coin", ""),
    EVENT_CONVERT_COIN_SUCCESS("convert_coin_success", ""),
    EVENT_CONVERT_COIN_FAILED("convert_coin_failed", ""),
    EVENT_WITHDRAW("withdraw", ""),
    EVENT_WITHDRAW_SUCCESS("withdraw_success", ""),
    EVENT_WITHDRAW_FAILED("withdraw_failed", ""),

    EVENT_SHARE_WX("share_wx", "share"),
    EVENT_SHARE_WX_TIME_LINE("share_wx_time_line", "share"),
    EVENT_SHARE_OPEN_CARD("share_open_card", "share"),
    EVENT_SHARE_INVATE_REGISTER("share_invate_register", "share"),
    EVENT_SHARE_COMPANY_OPEN_CARD("share_company_open_card", "share");

    UserEvent(String eventId, String eventTag) {
        this.eventId = eventId;
        this.eventTag = eventTag;
    }

    private String eventId;
    private String eventTag;

    /**
     * Returns the id given at declaration unless setEventId has replaced it.
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Each constant is a single shared instance, so a value set here is seen by every user of that
     * constant for the rest of the process.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventTag() {
        return eventTag;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }
}
