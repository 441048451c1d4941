package checks;

/**
 * Null checks for parameters, values and expression results; each one throws
 * NullPointerException when the value is null.
 */
public final class NullChecks {

    private NullChecks() {
    }

    /**
     * Fails when a parameter that must not be null is null, naming the parameter.
     */
    public static void checkParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Fails when the result of the given expression is null, quoting the expression.
     */
    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
