/*
 * Holds one GetupRecord, a list of them, or both. The two fields are set independently, and
 * nothing here keeps the single record in step with the list.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.GetupRecord;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings(value = { "unchecked" })
public class GetupRecordResponse extends AbstractResponse implements
		Serializable {
	private static final long serialVersionUID = 3447571105626701802L;
	// Both fields start null until their setters run.
	private GetupRecord getupRecord;
	private List<GetupRecord> getupRecords;

	public GetupRecord getGetupRecord() {
		return getupRecord;
	}

	public List<GetupRecord> getGetupRecords() {
		return getupRecords;
	}

	public void setGetupRecord(GetupRecord getupRecord) {
		this.getupRecord = getupRecord;
	}

	public void setGetupRecords(List<GetupRecord> getupRecords) {
		this.getupRecords = getupRecords;
	}
}
