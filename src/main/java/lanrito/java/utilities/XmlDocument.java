/*
 * Whole document kept as one string: Load replaces it with the file lines joined by newlines,
 * CreateElement appends serialized elements, and SelectSingleNode returns a node left empty when
 * its tags are absent.
 */
package lanrito.java.utilities;

public class XmlDocument extends XmlElement{
	
	public XmlDocument() {
		super("document");
	}
	
	public void Load(String pstrRutaDocument) {
		this.innerXML = String.join("\n", Files.CargarArchivoTexto(pstrRutaDocument));
	}

	public void CreateElement(XmlElement xmlElement) {
		this.innerXML = this.innerXML.concat(xmlElement.ToStringXML());
	}
	
	public XmlNode SelectSingleNode(String strNodoPrincipal) {
		
		XmlNode xmlNode = new XmlNode(strNodoPrincipal);
		XmlElement xmlElement = XMLManager.BuscarNodo(this.innerXML, "</".concat(strNodoPrincipal).concat(">"));
		if (xmlElement != null)
			xmlNode.setInnerText(xmlElement.innerXML);
		
        return xmlNode;
	}

	
}
