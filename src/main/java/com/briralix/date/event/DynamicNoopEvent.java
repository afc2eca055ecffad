package com.briralix.date.event;

/**
 * EventBus event: the location permission round is over (the tabs refresh and start locating).
 */
public class DynamicNoopEvent {
}
