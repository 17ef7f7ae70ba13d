/*
 * Wraps a single EvaluatePageView as a response payload. The getter and setter pass the same
 * reference through, and it stays null until setEvaluatePageView is called.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.EvaluatePageView;

import java.io.Serializable;

public class EvaluateResponse extends AbstractResponse implements Serializable {


    private static final long serialVersionUID = 3254307232433198153L;
    private EvaluatePageView evaluatePageView;

    public EvaluatePageView getEvaluatePageView() {
        return evaluatePageView;
    }

    public void setEvaluatePageView(EvaluatePageView evaluatePageView) {
        this.evaluatePageView = evaluatePageView;
    }
}
