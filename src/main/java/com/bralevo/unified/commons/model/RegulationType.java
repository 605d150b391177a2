/*
 * Lists regulation regimes and, through a separate override of isServerTimeEnabled in each
 * constant, says whether that regime uses server time. Of the constants listed, only UK and MX
 * return true.
 */
package com.bralevo.unified.commons.model;

public enum RegulationType {
    DEFAULT {
        @Override
        public boolean isServerTimeEnabled() {
            return false;
        }
    },
    UK {
        @Override
        public boolean isServerTimeEnabled() {
            return true;
        }
    },
    IT {
        @Override
        public boolean isServerTimeEnabled() {
            return false;
        }
    },
    ES {
        @Override
        public boolean isServerTimeEnabled() {
            return false;
        }
    },
    DK {
        @Override
        public boolean isServerTimeEnabled() {
            return false;
        }
    },
    FI {
        @Override
        public boolean isServerTimeEnabled() {
            return false;
        }
    },
    RO {
        @Override
        public boolean isServerTimeEnabled() {
            return false;
        }
    },
    PL {
        @Override
        public boolean isServerTimeEnabled() {
            return false;
        }
    },
    MX {
        @Override
        public boolean isServerTimeEnabled() {
            return true;
        }
    },
    PRT {
        @Override
        public boolean isServerTimeEnabled() {
            return false;
        }
    };

    /**
     * Because this method is abstract, every constant must give its own body; the compiler rejects
     * a new constant that lacks one.
     */
    public abstract boolean isServerTimeEnabled();
}
