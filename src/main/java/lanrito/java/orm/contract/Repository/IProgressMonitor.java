/*
 * Empty package-private class that IQueryable's query method takes as a parameter type.
 */
package lanrito.java.orm.contract.Repository;

class IProgressMonitor {
}
