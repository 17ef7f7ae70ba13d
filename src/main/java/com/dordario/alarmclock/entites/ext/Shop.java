package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Shop implements Serializable {

	private static final long serialVersionUID = -5930714022235858277L;

}
