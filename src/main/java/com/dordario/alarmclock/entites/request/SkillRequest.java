/*
 * Pairs an id with a skill_name in a serializable bean on AbstractRequest; the accessors only
 * store and return the two strings.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class SkillRequest extends AbstractRequest  implements Serializable  {

    private static final long serialVersionUID = 3447571105626701802L;
    /**
     * Either value may be null, since nothing sets a default or checks input.
     */
    private String id;
    private String skill_name;

    public String getId() {
        return id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }
}
