package lanrito.android.apps;

import java.util.ArrayList;
import java.util.List;

import lanrito.java.entity.TEntity;

public interface IApplicationNavigator {
    /**
     * Steps are grouped by flow: each NEW or TRACK entry is followed by the sub-steps of that
     * flow.
     */
    enum Steps {
        START,
        INVESMENT_NEW,
        INVESMENT_NEW_localcurrency,
        INVESMENT_NEW_currency_exchange,
        INVESMENT_NEW_cantidad,
        INVESMENT_NEW_broker,
        INVESMENT_NEW_projection,
        INVESMENT_NEW_instrument,
        INVESMENT_NEW_preview,
        INVESMENT_TRACK,
        INVESMENT_TRACK_currency_exchange,
        INVESMENT_TRACK_instrument,
        COVER_NEW,
        COVER_NEW_seleccionar,
        COVER_NEW_hipotesis,
        COVER_NEW_currency_exchange,
        COVER_NEW_broker,
        COVER_NEW_instrument,
        COVER_NEW_preview,

        COVER_TRACK,
        COVER_TRACK_currency_exchange,
        COVER_TRACK_instrument,



    }
    static void SetNavigator(){

    }
    static Steps GetStep(int position){
        return null;
    }

    //helpers
    static void setAndroidContext(android.content.Context androidContext){}
    /**
     * Interface fields are implicitly public static final, so androidContext is always null and
     * listSlideStep is one list shared by every implementer.
     */
    android.content.Context androidContext = null;
    List<TEntity> listSlideStep = new ArrayList<TEntity>();

}
