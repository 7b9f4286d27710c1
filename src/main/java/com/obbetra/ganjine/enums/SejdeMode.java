/*
 * AyeDataObject stores these ordinals as ints, so reordering changes stored meanings.
 */
package com.obbetra.ganjine.enums;

public enum SejdeMode {
	non,
	vajeb,
	mostahab
}
