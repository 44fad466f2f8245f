/*
 * Immutable pair of two flags with value equality, so objects with equal flag pairs compare equal
 * and hash alike.
 */
package com.norvirio.driver.carrier.domain.model;

public final class CarrierActions  {

    public final boolean update;

    public final boolean confirm;

    public CarrierActions(boolean update, boolean confirm) {
        this.update = update;
        this.confirm = confirm;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CarrierActions)) {
            return false;
        }
        CarrierActions other = (CarrierActions) obj;
        return update == other.update && confirm == other.confirm;
    }

    @Override
    public int hashCode() {
        // The hash is update*31 + confirm, with each flag counted as 0 or 1, giving 0, 1, 31 or
        // 32; each of the four combinations gets a different hash.
        return (update ? 1 : 0) * 31 + (confirm ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CarrierActions(update=" + update + ", confirm=" + confirm + ")";
    }
}
