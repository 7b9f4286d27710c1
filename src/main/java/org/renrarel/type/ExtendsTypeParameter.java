/*
 * Represents a "? extends T" wildcard bound. The text form and its hash are computed once in the
 * constructor. equals and hashCode use only that text, so two instances whose types have the same
 * name are equal. isAssignableFrom accepts an equal parameter and rejects wildcard and super
 * parameters. For any other parameter, the bound's type must accept the other parameter's type,
 * which makes the check covariant.
 */
package org.renrarel.type;

public final class ExtendsTypeParameter<T> extends TypeParameter<T> {

	private static final long serialVersionUID = -3422656676188437147L;
	
	private final Type<T> type;
	
	private final String stringRepresentation;
	
	private final int hashCode;

	private static <T> String createStringRepresentation(Type<T> type) {
		return "? extends " + type.getName();
	}

	ExtendsTypeParameter(Type<T> type) {
		this.type = type;
		
		this.stringRepresentation = createStringRepresentation(type);
		this.hashCode = stringRepresentation.hashCode();
	}

	public Type<T> getType() {
		return type;
	}

	boolean isAssignableFrom(TypeParameter<?> typeParameter) {
		// For example, against a StandardTypeParameter, this returns type.isAssignableFrom of that
		// parameter's type.
		return this.equals(typeParameter) ? true : ((typeParameter instanceof WildcardTypeParameter) || ((typeParameter instanceof SuperTypeParameter) ) ? false : type.isAssignableFrom(typeParameter.getType()));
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
			final ExtendsTypeParameter<?> other = (ExtendsTypeParameter<?>) obj;
			// Compares names, not Type objects; this keeps equals consistent with the cached hash.
			result = this.stringRepresentation.equals(other.stringRepresentation);
		}
		return result;
	}

	public String toString() {
		return this.stringRepresentation;
	}

}
