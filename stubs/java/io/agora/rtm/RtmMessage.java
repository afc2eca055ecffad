/*
 * Stand-in for the Agora RTM 1.x SDK's RtmMessage (not served; it needs Agora's servers).
 */
package io.agora.rtm;

public class RtmMessage {
    private String text;

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
