/*
 * Empty abstract base that RequestTask extends, adding no state or behaviour.
 */
package com.prinorex.myclock.network.task;

public abstract class AbstractTask {
}
