/*
 * Wraps an Android Spinner so it can display a list of entities, with one attribute's text as each
 * row label. setEntityItems stores the list and builds the adapter. selectSpinnerItemByValue and
 * getSelectedItem filter that stored list through orm, so the list must be set before either is
 * called.
 */
package lanrito.android.components;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import lanrito.android.orm.sqlite.orm;
import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;

public class SingleSelectionSpinner  extends View {

    /**
     * Row layout passed to the ArrayAdapter; dropdown rows always use the platform dropdown layout
     * instead.
     */
    private int idLayout;

    private Spinner spinner;
    private List<TEntity> lstItemEntities;
    /**
     * Kept apart from the inner spinner's view id; both are set only through setId(int, int).
     */
    private int id;

    public SingleSelectionSpinner(Context context)
    {
        super(context);
        spinner = new Spinner(getContext(),null,android.R.attr.spinnerStyle, 0);
        idLayout = android.R.layout.simple_spinner_item;
    }

    public SingleSelectionSpinner(Context context, int pIdLayout) {
        super(context);
        spinner = new Spinner(getContext());
        idLayout = pIdLayout;
    }

    public void setId(int pId, int pIdSpinner)
    {
        id = pId;
        spinner.setId(pIdSpinner);
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public List<TEntity> getLstItemEntities() {
        return lstItemEntities;
    }

    public SingleSelectionSpinner setLstItemEntities(List<TEntity> lstItemEntities) {
        this.lstItemEntities = lstItemEntities;

        return this;
    }

    public void selectSpinnerItemByValue(String value, String name)
    {
        // The cast holds for adapters built by setSpinnerAdapter or given to setAdapter.
        ArrayAdapter arrayAdapter = (ArrayAdapter) spinner.getAdapter();
        orm.Start(getContext());
        // Only the first match is used; with none, the selection stays as it is.
        List<TEntity> matches = orm.getFilterEntities(value,null, lstItemEntities, getContext());
        if (matches.isEmpty())
            return;
        String nameItem = matches.get(0).get_attribute(name).getValue().toString();
        for (int position = 0; position < arrayAdapter.getCount(); position++) {
            // ArrayAdapter item ids equal positions, so this stops at the index of nameItem. For
            // labels [A,B,C] and "B", getPosition gives 1 and position 1 is selected; getPosition
            // returns -1 when the label is absent, so nothing is selected.
            if (arrayAdapter.getItemId(position) == arrayAdapter.getPosition(nameItem)) {
                spinner.setSelection(position);
                return;
            }
        }
    }

    public void setEntityItems(List<TEntity> lstEntities, String nameShow)
    {
        lstItemEntities = lstEntities;

        setSpinnerAdapter(nameShow);
    }

    private void setSpinnerAdapter(String nameShow)
    {
        ArrayList<String> arrayList = new ArrayList<String>();

        // An empty list gives an empty adapter; unlike ListView, an entity missing the attribute
        // throws here.
        if (lstItemEntities.size()> 0) {
            for (TEntity entity : lstItemEntities) {
                Attribute attribute = entity.get_attribute(nameShow);
                arrayList.add(attribute.getValue().toString());
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), idLayout, arrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    public void setAdapter(ArrayAdapter<String> arrayAdapter) {

        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Devuelve las entidades de la lista que coinciden con el item seleccionado
     */
    public List<TEntity> getSelectedItem() {
        TEntity ent = new TEntity("nameEntity");
        ent.create_attribute("NAME", new Type(Attribute.Types.TEXT), spinner.getSelectedItem().toString());

        orm.Start(getContext());
        // Matches are found by the selected label text; with no selection the spinner returns null
        // and toString throws.
        return orm.getFilterEntities(spinner.getSelectedItem().toString(),null, lstItemEntities, getContext());
    }


}
