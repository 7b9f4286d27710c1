/*
 * An immutable, ordered pair of a target type and a source type, with value equality and a hash
 * computed once in the constructor. Order matters, so (A, B) and (B, A) are different pairs.
 */
package org.renrarel.type;

final class TypeAssignation {

	private final Type<?> type;

	private final Type<?> fromType;

	private int hashCode;

	TypeAssignation(Type<?> type, Type<?> fromType) {
		this.type = type;
		this.fromType = fromType;
		
		final int prime = 31;
		hashCode = 1;
		// The usual 31-based combination of the two hashes; a null type throws here.
		hashCode = prime * hashCode + type.hashCode();
		hashCode = prime * hashCode + fromType.hashCode();
	}

	Type<?> getType() {
		return type;
	}

	Type<?> getFromType() {
		return fromType;
	}

	public int hashCode() {
		return hashCode;
	}

	public boolean equals(Object obj) {
		// Starts true and is set false only by a null, a different class or a mismatched type.
		boolean result = true;
		if (this == obj) {
			result = true;
		} else if (obj == null) {
			result = false;
		} else if (getClass() != obj.getClass()) {
			result = false;
		} else {
			final TypeAssignation other = (TypeAssignation) obj;
			if (!type.equals(other.type) || !fromType.equals(other.fromType)) {
				result = false;
			}
		}
		return result;
	}

}
