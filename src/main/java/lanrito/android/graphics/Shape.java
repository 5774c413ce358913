/*
 * Base for drawable shapes that turns named floats into an XML element named after the shape.
 */
package lanrito.android.graphics;

import android.util.Pair;

import lanrito.java.utilities.XmlElement;

public class Shape extends XmlElement {

    public Shape(String name) {
        super(name);
    }

    public XmlElement createXml(Pair<String, Float>[] arrPairs) {

        XmlElement xmlShape = new XmlElement(this.name);

        for(int i = 0; i < arrPairs.length; i++) {
            Pair<String, Float> pair = arrPairs[i];
            // Each pair becomes a child named by its key and holding the float as text, e.g. ("x",
            // 1.5f) gives inner text 1.5. The parent's innerXML grows by each child's serialized
            // form in array order.
            XmlElement xmlElement = new XmlElement(pair.first);
            xmlElement.innerXML = String.valueOf(pair.second);

            xmlShape.AppendChild(xmlElement);
            xmlShape.innerXML = xmlShape.innerXML.concat(xmlElement.ToStringXML());
        }

        return xmlShape;
    }
}
