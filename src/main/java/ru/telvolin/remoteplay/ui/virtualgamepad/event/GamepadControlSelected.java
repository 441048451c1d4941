/*
 * An immutable event value that carries one editable gamepad control, which may be null. Equality,
 * hashing and the text form all depend on that single control, so two events for the same control
 * compare equal.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad.event;

import ru.telvolin.remoteplay.ui.virtualgamepad.GamepadEditableControl;

public class GamepadControlSelected {
    private final GamepadEditableControl selected;

    public GamepadControlSelected(GamepadEditableControl selected) {
        this.selected = selected;
    }

    /**
     * Lets a subclass refuse equality with this type; equals calls it on the other object so the
     * check stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof GamepadControlSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GamepadControlSelected)) return false;
        final GamepadControlSelected other = (GamepadControlSelected) o;
        if (!other.canEqual(this)) return false;
        final Object this$selected = this.getSelected();
        final Object other$selected = other.getSelected();
        if (this$selected == null ? other$selected != null : !this$selected.equals(other$selected)) return false;
        return true;
    }

    public GamepadEditableControl getSelected() {
        return this.selected;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $selected = this.getSelected();
        // With a null control the hash is 1 * 59 + 43 = 102.
        result = result * PRIME + ($selected == null ? 43 : $selected.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GamepadControlSelected(selected=" + this.getSelected() + ")";
    }
}
