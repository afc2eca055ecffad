/*
 * Stand-in for the Agora RTM 1.x SDK's ErrorInfo (not served; it needs Agora's servers). The RTM
 * stand-in reports no failures, so none is ever made.
 */
package io.agora.rtm;

public class ErrorInfo {
}
