/*
 * Stand-in for the Agora RTM 1.x SDK's RtmMediaOperationProgress (not served; type only).
 */
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
