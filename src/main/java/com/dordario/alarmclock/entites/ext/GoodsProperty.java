package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class GoodsProperty implements Serializable {

	private static final long serialVersionUID = -8616730411299914117L;

}
