/*
 * Carries the child count and color flag of one traversed node, both given to the constructor;
 * TRANSVERSAL writes each one out as a "key|count|color" line.
 */
package lanrito.android.utilities.busquedaIndexada;

public class AtributoNodo {
    public int numChilds;
    String flagColor;

    public int getNumChilds() {
        return numChilds;
    }

    public void setNumChilds(int numChilds) {
    }

    public String getFlagColor() {
        return flagColor;
    }

    public void setFlagColor(String flagColor) {
    }

    public AtributoNodo(int pNumChilds, String pFlagColor){
        this.numChilds = pNumChilds;
        this.flagColor = pFlagColor;
    }
}
