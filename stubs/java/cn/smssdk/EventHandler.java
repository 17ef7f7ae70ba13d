// Stand-in for MobTech SMSSDK's EventHandler: the callback that SMSSDK calls with
// afterEvent(event, result, data) for each request (see cn.smssdk.SMSSDK).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
