/*
 * Static helpers over a flat, text-based XML model: a document is its file text, and a node is
 * found by locating its start and end tag text and keeping what lies between them as innerXML.
 * XmlDocument.SelectSingleNode calls BuscarNodo, which cuts the node out of the text and hands it
 * to textXML_to_XmlElement.
 */
package lanrito.java.utilities;

public class XMLManager {
	public static XmlDocument CargarXMLDocument(String pstrRutaDocument) {
		XmlDocument xDoc = new XmlDocument();
		xDoc.Load(pstrRutaDocument);
		return xDoc;
	}

	/**
	 * Tag parsing relies on Strings.eatText, and an end tag is derived by turning each "<" into
	 * "</", so "<a>" gives "</a>". Any exception is printed and the partly filled element is
	 * returned.
	 */
	public static XmlElement textXML_to_XmlElement(String temp_text) {
		XmlElement xmlElement = new XmlElement("");
		try {
			String possibleStartTag = "";

			if (possibleStartTag.contains(">")== false && possibleStartTag.contains(" ")== false) {
				possibleStartTag = Strings.eatText(temp_text);
			}
			if (possibleStartTag.contains(" ")) {
				xmlElement.starTag = Strings.eatText(temp_text).trim();
				xmlElement.endtag = possibleStartTag.trim().replace("<", "</").concat(">");
			}
			if (possibleStartTag.contains(">")) {
				xmlElement.starTag = Strings.eatText(temp_text);
				xmlElement.endtag = xmlElement.starTag.trim().replace("<", "</");
			}
			xmlElement.innerXML = temp_text.substring(temp_text.indexOf(xmlElement.starTag) + xmlElement.starTag.length(),
					temp_text.indexOf(xmlElement.endtag));
			xmlElement.name = possibleStartTag.replace("<", "").replace(">", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return xmlElement;

	}

	public static void CrearNodo(XmlDocument DocXml, String strNodoPrincipal, XmlElement xmlElement) {
		DocXml.CreateElement(xmlElement);
	}

	
	/**
	 * The start tag is found by stripping "/" and ">" from the end tag, so "</item>" is searched
	 * from "<item". If that text is absent, substring gets -1 and throws, so null is returned.
	 */
	public static XmlElement BuscarNodo(String temp_text, String pstrEndTagNodeToSearch) {
		XmlElement xmlElement = null;
		String possibleStartTag = pstrEndTagNodeToSearch.replace("/", "").replace(">", "");
		try {
			// Recorta desde la etiqueta de inicio hasta el final de la etiqueta de cierre buscada.
			xmlElement = textXML_to_XmlElement(
							temp_text.substring(temp_text.indexOf(possibleStartTag), temp_text.indexOf(pstrEndTagNodeToSearch)+pstrEndTagNodeToSearch.length()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return xmlElement;
	}
	
	public static <XmlNodeList> XmlElement BuscarNodo(XmlNodeList nodes,String nameNode) {
		XmlElement xmlElement = null;

		
		return xmlElement;
	}

	/**
	 * String.replace changes every literal occurrence in innerXML, tags included, not only the
	 * text between them.
	 */
	public static void ReplaceNodeText(XmlNode node,String search,String replace) {
		node.setInnerText(node.innerXML.replace(search, replace));
	}



	
}
