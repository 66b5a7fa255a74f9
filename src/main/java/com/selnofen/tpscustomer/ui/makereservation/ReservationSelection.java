/*
 * Represents the current reservation choice as either the shared NoneSelected instance or a
 * Selection holding price, points, service id and two flags. Both variants define value equality,
 * hashing and a readable toString, so two states with the same values compare equal.
 */
package com.selnofen.tpscustomer.ui.makereservation;

public interface ReservationSelection {

    final class NoneSelected implements ReservationSelection {
        /**
         * The private constructor makes this the sole instance, yet equals still accepts any
         * NoneSelected.
         */
        public static final NoneSelected INSTANCE = new NoneSelected();

        private NoneSelected() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NoneSelected)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed value: every NoneSelected equals every other, so all must share one hash
            // code.
            return -2034639496;
        }

        @Override
        public String toString() {
            return "NoneSelected";
        }
    }

    final class Selection implements ReservationSelection {
        private final double totalPrice;
        private final int totalPoints;
        private final int serviceId;
        /**
         * Only the boolean flag is stored here; no points amount for the service is kept.
         */
        private final boolean isPointsUsedOnService;
        private final boolean carInfoRequired;

        public Selection(
                double totalPrice,
                int totalPoints,
                int serviceId,
                boolean isPointsUsedOnService,
                boolean carInfoRequired
        ) {
            this.totalPrice = totalPrice;
            this.totalPoints = totalPoints;
            this.serviceId = serviceId;
            this.isPointsUsedOnService = isPointsUsedOnService;
            this.carInfoRequired = carInfoRequired;
        }

        public final boolean getCarInfoRequired() {
            return carInfoRequired;
        }

        public final int getServiceId() {
            return serviceId;
        }

        public final double getTotalPrice() {
            return totalPrice;
        }

        public final boolean isPointsUsedOnService() {
            return isPointsUsedOnService;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Selection)) {
                return false;
            }
            Selection other = (Selection) o;
            // Double.compare instead of != makes NaN equal NaN and 0.0 unequal to -0.0, matching
            // Double.hashCode below so equal selections hash alike.
            if (Double.compare(totalPrice, other.totalPrice) != 0) {
                return false;
            }
            if (totalPoints != other.totalPoints) {
                return false;
            }
            if (serviceId != other.serviceId) {
                return false;
            }
            if (isPointsUsedOnService != other.isPointsUsedOnService) {
                return false;
            }
            // All five fields must match for equality.
            return carInfoRequired == other.carInfoRequired;
        }

        @Override
        public int hashCode() {
            // Combines the same five fields equals checks, booleans as 1 or 0; e.g. price 0.0,
            // points 5, service 7, true, false gives 0, 5, 162, 5023, then 155713.
            int result = Double.hashCode(totalPrice);
            result = result * 31 + totalPoints;
            result = result * 31 + serviceId;
            result = result * 31 + (isPointsUsedOnService ? 1 : 0);
            return result * 31 + (carInfoRequired ? 1 : 0);
        }

        @Override
        public String toString() {
            // Lists every field, including totalPoints, which has no getter.
            return "Selection(totalPrice=" + totalPrice + ", totalPoints=" + totalPoints + ", serviceId=" + serviceId
                    + ", isPointsUsedOnService=" + isPointsUsedOnService + ", carInfoRequired=" + carInfoRequired + ")";
        }
    }
}
