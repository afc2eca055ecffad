package com.briralix.date.ui.entity;

/**
 * EventBus event: jump true asks the start screen to log in again.
 */
public class ZimJumpEntity {
    private boolean jump;

    public ZimJumpEntity(boolean jump) {
        this.jump = jump;
    }

    public boolean isJump() {
        return jump;
    }
}
