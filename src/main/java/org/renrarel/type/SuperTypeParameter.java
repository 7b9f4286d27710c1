/*
 * Represents a "? super T" wildcard bound, mirroring ExtendsTypeParameter. equals and hashCode use
 * a cached "? super name" string. isAssignableFrom accepts an equal parameter and rejects wildcard
 * and extends parameters. For any other parameter, the direction is reversed: the other
 * parameter's type must accept this bound's type, which makes the check contravariant.
 */
package org.renrarel.type;

public final class SuperTypeParameter<T> extends TypeParameter<T> {

	private static final long serialVersionUID = -1844549429272543154L;

	private final Type<T> type;

	private final String stringRepresentation;
	
	private final int hashCode;

	private static <T> String createStringRepresentation(Type<T> type) {
		return "? super " + type.getName();
	}

	SuperTypeParameter(Type<T> type) {
		this.type = type;

		this.stringRepresentation = createStringRepresentation(type);
		// Caching is possible because the string is final. Hashing the same string that equals
		// compares keeps the two consistent.
		this.hashCode = stringRepresentation.hashCode();
	}

	public Type<T> getType() {
		return type;
	}

	boolean isAssignableFrom(TypeParameter<?> typeParameter) {
		// The argument order is the opposite of ExtendsTypeParameter's check.
		return this.equals(typeParameter) ? true : ((typeParameter instanceof WildcardTypeParameter) || ((typeParameter instanceof ExtendsTypeParameter) ) ? false : typeParameter.getType().isAssignableFrom(type));
	}

	public int hashCode() {
		return hashCode;
	}

	public boolean equals(Object obj) {
		boolean result = false;
		if (this == obj) {
			result = true;
		} else if ((obj == null) || (getClass() != obj.getClass())) {
			result = false;
		} else {
			final SuperTypeParameter<?> other = (SuperTypeParameter<?>) obj;
			result = this.stringRepresentation.equals(other.stringRepresentation);
		}
		return result;
	}

	public String toString() {
		return this.stringRepresentation;
	}

}
