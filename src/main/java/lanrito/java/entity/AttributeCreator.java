/*
 * Builds an empty Attribute for a Type, picking the value class from the Type's enum name;
 * TEntity.create_attribute then sets the name and value on the result.
 */
package lanrito.java.entity;

import java.util.Date;

public  class AttributeCreator<T> {
    public Attribute<T> CreateAttribute(Type typeData){
        try{
            // Each case makes an attribute with no name and a null value, so only typeData differs
            // between them; DATE and DATETIME both hold Date.
            switch(typeData.name){
                case INTEGER:
                    Attribute<Integer> fIn = new Attribute<>(null);
                    fIn.setTypeData(typeData);
                    fIn.setValue(null);
                    // The cast to Attribute<T> is unchecked because T is erased at run time, so a
                    // caller expecting another T gets no error here.
                    return (Attribute<T>)fIn;
                case REAL:
                    Attribute<Double> fDbl = new Attribute<>(null);
                    fDbl.setTypeData(typeData);
                    fDbl.setValue(null);
                    return (Attribute<T>)fDbl;
                case TEXT:
                    Attribute<String> fStr = new Attribute<>(null);
                    fStr.setTypeData(typeData);
                    fStr.setValue(null);
                    return (Attribute<T>)fStr;
                case DATE:
                    Attribute<Date> fDt = new Attribute<>(null);
                    fDt.setTypeData(typeData);
                    fDt.setValue(null);
                    return (Attribute<T>)fDt;
                case DATETIME:
                    Attribute<Date> fDtm = new Attribute<>(null);
                    fDtm.setTypeData(typeData);
                    fDtm.setValue(null);
                    return (Attribute<T>)fDtm;
                case OBJECT:
                    Attribute<Object> fObj = new Attribute<>(null);
                    fObj.setTypeData(typeData);
                    fObj.setValue(null);
                    return (Attribute<T>)fObj;
            }
            return null;
        }catch(Exception e){
            Type type = new Type<>(Attribute.Types.TEXT);
            Attribute<String> fStr = new Attribute<>(null);
            fStr.setTypeData(type);
            fStr.setValue(null);
            return (Attribute<T>)fStr;
        }
    }
}
