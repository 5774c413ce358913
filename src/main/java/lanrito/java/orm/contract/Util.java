/*
 * Nests two enums, CommandType and EntityState, each with fixed constants.
 */
package lanrito.java.orm.contract;

public  class Util {

    public static enum CommandType{
        Text,
        StoredProcedure,
        TableDirect
    }


    public static enum EntityState
    {
        Added, Detached
    }
}
