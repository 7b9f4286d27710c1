/*
 * Plain enum of three constants with no fields or methods.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum MafatihActivitiestType {

    ACTIVITY,
    RULINGS,
    COMMON_ACTIVITY
}
