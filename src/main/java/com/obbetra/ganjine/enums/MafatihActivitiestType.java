/*
 * Declares three constants: ACTIVITY, RULINGS and COMMON_ACTIVITY.
 */
package com.obbetra.ganjine.enums;

public enum MafatihActivitiestType {
	ACTIVITY,
	RULINGS,
	COMMON_ACTIVITY
}
