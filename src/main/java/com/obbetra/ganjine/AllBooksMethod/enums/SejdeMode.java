/*
 * Plain enum of three constants with no fields or methods.
 */
package com.obbetra.ganjine.AllBooksMethod.enums;

public enum SejdeMode {
    non,vajeb,mostahab
}
