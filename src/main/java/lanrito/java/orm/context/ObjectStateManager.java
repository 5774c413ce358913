/*
 * Declares a class with no fields or methods.
 */
package lanrito.java.orm.context;

public class ObjectStateManager {
}
