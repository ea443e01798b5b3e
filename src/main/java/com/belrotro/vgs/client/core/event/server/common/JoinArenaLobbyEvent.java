/*
 * A CommonServerEvent built empty and filled only through setters. It holds a GoldBoardUser named
 * mine, lists of current and previous leaders, a marquee list, a time-left count and a rule URL
 * string.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.web.api.GoldBoardUser;

import java.util.List;

public class JoinArenaLobbyEvent extends CommonServerEvent {
    private GoldBoardUser mine;
    private List currentLeaders;
    private List previousLeaders;
    private List marquees;
    /**
     * Stays 0 until setTimeLeftInSec is called, since no constructor sets it.
     */
    private int timeLeftInSec;
    private String ruleUrl;

    public GoldBoardUser getMine() {
        return mine;
    }

    public void setMine(GoldBoardUser mine) {
        this.mine = mine;
    }

    public List getCurrentLeaders() {
        return currentLeaders;
    }

    public void setCurrentLeaders(List currentLeaders) {
        this.currentLeaders = currentLeaders;
    }

    public List getPreviousLeaders() {
        return previousLeaders;
    }

    public void setPreviousLeaders(List previousLeaders) {
        this.previousLeaders = previousLeaders;
    }

    public List getMarquees() {
        return marquees;
    }

    public void setMarquees(List marquees) {
        this.marquees = marquees;
    }

    public int getTimeLeftInSec() {
        return timeLeftInSec;
    }

    public void setTimeLeftInSec(int timeLeftInSec) {
        this.timeLeftInSec = timeLeftInSec;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    @Override
    public String toString() {
        // Joins the fields by string concatenation, with "@" before each label after the first.
        // The "User" label has no colon, and unset fields print as null. For example, a fresh
        // event yields
        // JoinArenaLobbyEvent:Usernull@CurrentLeader:null@Previous:null@marquees:null@timeLeftInSec:0@ruleUrl:null.
        return "JoinArenaLobbyEvent:"
                +"User"+mine
                +"@CurrentLeader:"+currentLeaders
                +"@Previous:"+previousLeaders
                +"@marquees:"+marquees
                +"@timeLeftInSec:"+timeLeftInSec
                +"@ruleUrl:"+ruleUrl;
    }
}
