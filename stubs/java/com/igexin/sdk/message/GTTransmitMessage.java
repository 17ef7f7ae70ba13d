// Stand-in for Getui's GTTransmitMessage: a pass-through push message holding the payload bytes.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "GTTransmitMessage{payload=" + (payload == null ? 0 : payload.length) + " bytes}";
    }
}
