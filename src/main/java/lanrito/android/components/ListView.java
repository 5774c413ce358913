/*
 * Turns a list of entities into a parallel list of strings by reading one named attribute from
 * each and calling toString on its value. Any entity whose lookup throws is dropped without
 * notice, so the result can be shorter than the input.
 */
package lanrito.android.components;

import java.util.ArrayList;
import java.util.List;

import lanrito.java.entity.TEntity;

public class ListView {

    public static ArrayList<String> getNameShowed(List<TEntity> lstEntities, String NameShowed)
    {
        ArrayList<String> rowsArrayList = new ArrayList<String>();

        for (TEntity entity: lstEntities) {
            try {
                rowsArrayList.add(entity.get_attribute(NameShowed).getValue().toString());
            } catch (Exception e) {}
        }
        return rowsArrayList;
    }

    /**
     * Same steps as getNameShowed with a different attribute name. Results from the two methods
     * stay index-aligned only if every entity has both attributes.
     */
    public static ArrayList<String> getIdsFromFields(List<TEntity> lstEntities, String id) {
        ArrayList<String> rowsArrayList = new ArrayList<String>();

        for (TEntity entity: lstEntities) {
            try {
                rowsArrayList.add(entity.get_attribute(id).getValue().toString());
            } catch (Exception e) {}
        }
        return rowsArrayList;
    }
}
