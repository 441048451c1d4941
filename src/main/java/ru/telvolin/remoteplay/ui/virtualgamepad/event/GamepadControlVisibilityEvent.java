/*
 * An immutable event value that pairs one editable gamepad control, possibly null, with a flag
 * saying whether it is hidden. equals, hashCode and toString all use both fields, so events for
 * the same control with different flags are distinct.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad.event;

import ru.telvolin.remoteplay.ui.virtualgamepad.GamepadEditableControl;

public class GamepadControlVisibilityEvent {
    private final GamepadEditableControl element;
    private final boolean isHidden;

    public GamepadControlVisibilityEvent(GamepadEditableControl element, boolean isHidden) {
        this.element = element;
        this.isHidden = isHidden;
    }

    protected boolean canEqual(Object other) {
        return other instanceof GamepadControlVisibilityEvent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GamepadControlVisibilityEvent)) return false;
        final GamepadControlVisibilityEvent other = (GamepadControlVisibilityEvent) o;
        if (!other.canEqual(this)) return false;
        // The cheap boolean comparison runs before the element's equals.
        if (this.isHidden() != other.isHidden()) return false;
        final Object this$element = this.getElement();
        final Object other$element = other.getElement();
        if (this$element == null ? other$element != null : !this$element.equals(other$element)) return false;
        return true;
    }

    public GamepadEditableControl getElement() {
        return this.element;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Hidden and shown map to different constants. For a null element the hash is (59 + 79) *
        // 59 + 43 = 8185 when hidden and (59 + 97) * 59 + 43 = 9247 when shown.
        result = result * PRIME + (this.isHidden() ? 79 : 97);
        final Object $element = this.getElement();
        result = result * PRIME + ($element == null ? 43 : $element.hashCode());
        return result;
    }

    public boolean isHidden() {
        return this.isHidden;
    }

    @Override
    public String toString() {
        return "GamepadControlVisibilityEvent(element=" + this.getElement() + ", isHidden=" + this.isHidden() + ")";
    }
}
