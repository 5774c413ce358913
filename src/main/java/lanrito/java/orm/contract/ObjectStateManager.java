/*
 * Declares a class with no fields or methods.
 */
package lanrito.java.orm.contract;

public class ObjectStateManager {
}
