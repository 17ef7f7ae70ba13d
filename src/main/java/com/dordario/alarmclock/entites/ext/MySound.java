package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class MySound implements Serializable {

	private static final long serialVersionUID = 801953888515738270L;

}
