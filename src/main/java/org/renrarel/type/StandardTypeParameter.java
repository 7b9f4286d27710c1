/*
 * An exact, non-wildcard type argument wrapping one Type. Assignability is plain equality, so it
 * is invariant. hashCode and equals delegate to the wrapped Type, and toString gives its name.
 */
package org.renrarel.type;

public final class StandardTypeParameter<T> extends TypeParameter<T> {

	private static final long serialVersionUID = -1799703488533881728L;
	
	private final Type<T> type;

	StandardTypeParameter(Type<T> type) {
		this.type = type;
	}

	public Type<T> getType() {
		return type;
	}

	boolean isAssignableFrom(TypeParameter<?> typeParameter) {
		// Another parameter matches only when it is also a StandardTypeParameter with an equal
		// Type. Extends, super and wildcard parameters always fail the getClass check in equals.
		return this.equals(typeParameter);
	}

	public int hashCode() {
		return type.hashCode();
	}

	public boolean equals(Object obj) {
		boolean result = false;
		if (this == obj) {
			result = true;
		} else if ((obj == null) || (getClass() != obj.getClass())) {
			result = false;
		} else {
			final StandardTypeParameter<?> other = (StandardTypeParameter<?>) obj;
			result = this.type.equals(other.type);
		}
		return result;
	}

	public String toString() {
		return this.type.getName();
	}

}
