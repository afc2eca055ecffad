/*
 * Stand-in for the Agora RTM 1.x SDK's RtmFileMessage (not served; type only).
 */
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}
