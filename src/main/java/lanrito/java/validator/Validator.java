package lanrito.java.validator;

import lanrito.java.debugger.Debug;
import lanrito.java.utilities.Strings;

public class Validator {

    /**
     * Both arrays start empty, so countfields returns true until either one is set.
     */
    private String[] reg_head = new String[]{};
    private String[] reg = new String[]{};

    /**
     * Used only to join the record for the log line when counts differ.
     */
    public String separator;

    public Validator() {

    }

    public Validator(String[] reg) {
        this.reg = reg;
    }

    public Validator setReg_head(String[] reg_head) {
        this.reg_head = reg_head;
        return this;
    }

    /**
     * A null array makes countfields throw NullPointerException.
     */
    public Validator setReg(String[] reg) {
        this.reg = reg;
        return this;
    }

    // Checks that the record has as many fields as the header; logs the record when it doesn't.
    public boolean countfields() {
        if (reg.length != reg_head.length) {
            Debug.Write(Strings.stringArrayToString(reg, separator));
            return false;
        }
        return true;
    }

}
