/*
 * Stand-in for the Agora RTM 1.x SDK's RtmImageMessage (not served; type only).
 */
package io.agora.rtm;

public class RtmImageMessage extends RtmFileMessage {
}
