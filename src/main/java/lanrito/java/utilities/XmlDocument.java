package lanrito.java.utilities;

public class XmlDocument extends XmlElement{
	
	public XmlDocument() {
		super("document");
	}
	
	public void Load(String pstrRutaDocument) {
		
	}

	public void CreateElement(XmlElement xmlElement) {
		this.innerXML = this.innerXML.concat(xmlElement.ToStringXML());
	}
	
	public XmlNode SelectSingleNode(String strNodoPrincipal) {
		
		XmlNode xmlNode = new XmlNode("");
		
		
        return xmlNode;
	}

	
}
