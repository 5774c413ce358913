/*
 * Named element returned by SelectSingleNode; it adds only a nested Attribute holder.
 */
package lanrito.java.utilities;

public class XmlNode extends XmlElement{

	public XmlNode( String name){
		super(name);
		
    }

    public class Attribute {
		String Value;
		
	}
}
