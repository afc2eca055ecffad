/*
 * Stand-in for the Agora RTC SDK's IRtcEngineEventHandler (not served; it needs Agora's servers
 * and native libraries). The app's handler extends it; no callback is overridden in this tree.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
}
