package com.briralix.date.event;

/**
 * EventBus event posted after a successful WeChat payment.
 */
public class PayResultEvent {
}
