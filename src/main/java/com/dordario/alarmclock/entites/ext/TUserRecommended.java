/*
 * Holds user profile values as a serializable bean: ids, nickname, contact and media paths, two
 * counts, a star value and a list of Evaluate objects. Getters return fields and setters overwrite
 * them without checks.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class TUserRecommended implements Serializable {
    private static final long serialVersionUID = -8859150224980071192L;

    /**
     * Both counts default to 0 and are set independently. count_evaluate is not taken from the
     * size of the evaluate list, so the two can differ.
     */
    private int count_evaluate;
    private int count_recommended;
    private String img_path;
    private String nick_name;
    private String sex;
    private String sound_path;
    /**
     * star is a float with no range check and reads 0.0 when unset. Because it is a float, a value
     * such as 4.7 is stored approximately.
     */
    private float star;
    private String tel;
    private String user_id;
    private String work;
    /**
     * The list is stored and returned by reference. Serializing it also writes each Evaluate,
     * which needs that class to be serializable.
     */
    private List<Evaluate> evaluate;




    public int getCount_evaluate() {
        return count_evaluate;
    }

    public int getCount_recommended() {
        return count_recommended;
    }

    public List<Evaluate> getEvaluate() {
        return evaluate;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSex() {
        return sex;
    }

    public String getSound_path() {
        return sound_path;
    }

    public float getStar() {
        return star;
    }

    public String getTel() {
        return tel;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWork() {
        return work;
    }

    public void setCount_evaluate(int count_evaluate) {
        this.count_evaluate = count_evaluate;
    }

    public void setCount_recommended(int count_recommended) {
        this.count_recommended = count_recommended;
    }

    public void setEvaluate(List<Evaluate> evaluate) {
        this.evaluate = evaluate;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSound_path(String sound_path) {
        this.sound_path = sound_path;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
