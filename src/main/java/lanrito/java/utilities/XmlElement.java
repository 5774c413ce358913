/*
 * Element stored as text: a name, start and end tags built from it, the raw innerXML and an
 * indexed child list, with ToStringXML wrapping innerXML in the tags.
 */
package lanrito.java.utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.util.Pair;

public class XmlElement  {
	
	public String innerXML = "";
	String starTag = "<element>";
	String endtag = "</element>";
	public String name ;
	public String getName(){
		return this.name;
	}
    /**
     * The name sets both tags, so "item" gives "<item>" and "</item>" and replaces the field
     * defaults; XMLManager may later set the tags directly.
     */
    public XmlElement(String name){
		this.name = name;
		this.starTag = "<".concat(name).concat(">");
		this.endtag = "</".concat(name).concat(">");	
		this.childNodes = new ArrayList<Pair<Integer,XmlElement>>();
    }
    
    public String getEndtag () {
        return endtag;
    }


	public String getInnerText() {
		
		String innerStartTag = Strings.eatText(this.innerXML);
		return this.innerXML.replace(innerStartTag,"").replace(this.endtag,"");
	}

	public String getStartTag() {
		return this.starTag;
	}
	public List<Pair<Integer,XmlElement>> childNodes ;

	public void AppendChild(XmlElement newChild){
		// Each child is paired with the list size before adding, so indices run 0, 1, 2 in
		// insertion order.
		this.childNodes.add(new Pair<>(this.childNodes.size(),newChild));
	}
	public void setInnerText(String text) {
		this.innerXML = text;		
	}

	public Object ImportNode(XmlElement node, boolean b) {
		return node;
	}

	public String ToStringXML() {
		
		return this.starTag.concat(this.innerXML).concat(this.endtag);
	}


	
	


}
