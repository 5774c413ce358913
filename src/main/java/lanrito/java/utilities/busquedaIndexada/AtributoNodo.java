/*
 * Per-node record of a child count and a flag color, kept in TRANSVERSAL.idxNodosRecorridos and
 * exported as the last two pipe-separated fields.
 */
package lanrito.java.utilities.busquedaIndexada;

public class AtributoNodo {
	
	public int getNumChilds() {
		return numChilds;
	}
	public void setNumChilds(int numChilds) {
		this.numChilds = numChilds;
	}
	public String getFlagColor() {
		return flagColor;
	}
	public void setFlagColor(String flagColor) {
		this.flagColor = flagColor;
	}
	public int numChilds;
	String flagColor;

	public AtributoNodo(int pNumChilds, String pFlagColor) {
		
		numChilds = pNumChilds;
		flagColor = pFlagColor;
	}

}
