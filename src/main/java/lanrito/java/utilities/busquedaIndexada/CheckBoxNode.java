package lanrito.java.utilities.busquedaIndexada;

/**
 * A check-box node of the folder tree: the path it stands for and whether it is selected.
 */
public class CheckBoxNode {

	public String value;
	private boolean selected;

	public CheckBoxNode(String value, boolean selected) {
		this.value = value;
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}
}
