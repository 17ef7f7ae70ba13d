/*
 * Serializable bean for one training entry: id, train_name, train_direction and a start and end
 * time, all strings passed through plain getters and setters.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that id, and forms serialized before the change then fail
 * to deserialize.
 */
public class TrainExperience implements Serializable{

	private String id;
    
    private String train_name;
    
    private String train_direction;
    
    private String start_time;
    
    private String end_time;

	public String getEnd_time() {
		return end_time;
	}

	public String getId() {
		return id;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getTrain_direction() {
		return train_direction;
	}

	public String getTrain_name() {
		return train_name;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setTrain_direction(String train_direction) {
		this.train_direction = train_direction;
	}

	public void setTrain_name(String train_name) {
		this.train_name = train_name;
	}
    
    
}
