/*
 * One type shared by several reward uses, so any given use fills only the fields it needs and
 * leaves the rest null or zero.
 */
package com.jn.sxg.model;

/**
 * A reward: sign-in, video, popup; also the custom data of a reward ad.
 */
public class Reward {
    public String sessionId;
    public String platform;
    public String system;
    public String channel;
    public int count;
    public int type;
    public int showTriggerNum;
    public String name;
    public String orderId;
}
