/*
 * Regulation regimes named by a record's "id" key.
 */
package com.bralevo.gameplatform.regulations.model;

public enum RegulationType {
    DEFAULT,
    SPAIN,
    IT,
    DK,
    FI,
    UK,
    RO,
    PL,
    MX,
    PRT
}
