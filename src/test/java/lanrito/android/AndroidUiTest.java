/*
 * Exercises Android UI helpers under Robolectric. SingleSelectionSpinner and ListView are tested
 * over three Currency entities, and Cache is checked for its stored view and dialog id. Point and
 * Line are drawn into an ImageView's bitmap and exported as XML. Lanrito_File is tested on CSV and
 * line reading, AppResources on its name registry and on reading a raw shader.
 */
package lanrito.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import lanrito.android.components.ListView;
import lanrito.android.components.SingleSelectionSpinner;
import lanrito.android.graphics.Line;
import lanrito.android.graphics.Point;
import lanrito.android.utilities.Cache;
import lanrito.android.utilities.Lanrito_File;
import lanrito.android.utilities.R;
import lanrito.android.utilities.lanrito.android.opengles.resources.AppResources;
import lanrito.android.utilities.lanrito.android.opengles.resources.Resource;
import lanrito.java.SearchTest;
import lanrito.java.entity.Attribute;
import lanrito.java.entity.TEntity;
import lanrito.java.entity.Type;

@RunWith(RobolectricTestRunner.class)
public class AndroidUiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a Currency entity whose ID and NAME are both TEXT.
     */
    private static TEntity currency(String id, String name) {
        TEntity entity = new TEntity("Currency");
        entity.create_attribute("ID", new Type(Attribute.Types.TEXT), id);
        entity.create_attribute("NAME", new Type(Attribute.Types.TEXT), name);
        return entity;
    }

    @Test
    public void spinnerSelectsAndFiltersEntities() {
        List<TEntity> currencies = Arrays.asList(currency("1", "peso"), currency("2", "euro"), currency("3", "dollar"));
        SingleSelectionSpinner spinner = new SingleSelectionSpinner(app, android.R.layout.simple_spinner_item);
        spinner.setEntityItems(currencies, "NAME");
        // The spinner shows the NAME values, so its adapter must hold three entries.
        assertEquals(3, spinner.getSpinner().getAdapter().getCount());

        // Selecting by the value "2" is expected to show "euro" and to return just that entity as
        // the selection.
        spinner.selectSpinnerItemByValue("2", "NAME");
        assertEquals("euro", spinner.getSpinner().getSelectedItem());
        List<TEntity> selected = spinner.getSelectedItem();
        assertEquals(1, selected.size());
        assertEquals("2", selected.get(0).get_attribute("ID").getValue());

        // An unknown value, "9", leaves the previous selection, "euro", in place.
        spinner.selectSpinnerItemByValue("9", "NAME");
        assertEquals("euro", spinner.getSpinner().getSelectedItem());
        Spinner shown = spinner.getSpinner();
        ArrayAdapter<String> codes = new ArrayAdapter<>(app, android.R.layout.simple_spinner_item, Arrays.asList("COP", "EUR"));
        // setAdapter must put the new adapter on the same Spinner rather than build a new one.
        spinner.setAdapter(codes);
        assertSame(shown, spinner.getSpinner());
        assertSame(codes, shown.getAdapter());

        // Without a layout id the spinner still renders its rows as TextViews, and the first shows
        // "peso".
        SingleSelectionSpinner plain = new SingleSelectionSpinner(app);
        plain.setEntityItems(currencies, "NAME");
        assertEquals("peso", ((TextView) plain.getSpinner().getAdapter().getView(0, null, plain.getSpinner())).getText().toString());

        assertEquals(Arrays.asList("peso", "euro", "dollar"), ListView.getNameShowed(currencies, "NAME"));
        TEntity noId = new TEntity("Currency");
        // An entity without an ID attribute is skipped, so four entities give three ids.
        assertEquals(Arrays.asList("1", "2", "3"), ListView.getIdsFromFields(Arrays.asList(currencies.get(0), noId, currencies.get(1), currencies.get(2)), "ID"));

        View view = new View(app);
        Cache.setView(view);
        Cache.setIdDialog("dialog-1");
        assertEquals(view, Cache.getView());
        assertEquals("dialog-1", Cache.getIdDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pointsAndLinesDrawAndExportXml() {
        ImageView imageView = new ImageView(app);
        // Laying out at 40 by 40 gives the view a size to draw into.
        imageView.layout(0, 0, 40, 40);

        Point point = new Point(imageView, 10f, 12f);
        point.draw(3f);
        Bitmap drawn = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // The pixel at the point (10, 12) must be painted, while (30, 30), far from it, stays 0.
        assertNotEquals(0, drawn.getPixel(10, 12));
        assertEquals(0, drawn.getPixel(30, 30));
        assertEquals("<point><x>10.0</x><y>12.0</y></point>", point.getXMLObject().ToStringXML());

        Line line = new Line(imageView);
        // A horizontal line at y = 20 from x = 0 to 39 must paint (25, 20). Coordinates appear in
        // the XML as floats, such as "0.0".
        line.draw(0f, 20f, 39f, 20f);
        assertNotEquals(0, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getPixel(25, 20));
        assertEquals("<line><downx>0.0</downx><downy>20.0</downy><upx>39.0</upx><upy>20.0</upy></line>",
                line.getXMLObject().ToStringXML());
    }

    @Test
    public void filesAndResourcesAreRead() throws Exception {
        // Splitting "a,b,," on "," drops the trailing empty fields, as String.split does, so the
        // first row is just a and b.
        List<String[]> rows = new Lanrito_File(new ByteArrayInputStream("a,b,,\nc,d".getBytes())).read(",");
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(rows.get(0)));
        assertEquals(Arrays.asList("c", "d"), Arrays.asList(rows.get(1)));

        File text = new File(app.getFilesDir(), "lines.txt");
        Files.write(text.toPath(), "one\ntwo\n".getBytes());
        assertEquals(Arrays.asList("one", "two"), Lanrito_File.CargarArchivoTexto(text.getPath()));
        // A missing file gives an empty list rather than an exception.
        assertTrue(Lanrito_File.CargarArchivoTexto(new File(app.getFilesDir(), "missing.txt").getPath()).isEmpty());
        int open = SearchTest.openFiles();
        // Twenty reads of the same file must leave fewer than three extra open files.
        for (int i = 0; i < 20; i++)
            Lanrito_File.CargarArchivoTexto(text.getPath());
        assertTrue(SearchTest.openFiles() - open < 3);

        Resource square = new Resource("square");
        // Resources are registered by name. Asking for an unregistered name, "triangle", gives
        // null.
        AppResources.Put(square);
        AppResources.Put(new Resource("circle"));
        assertEquals(square, AppResources.Get("square"));
        assertEquals(null, AppResources.Get("triangle"));
        // The raw shader's text is read exactly, with its line breaks, and survives the round trip
        // through the setter.
        String shader = AppResources.readTextFileFromRawResource(app, R.raw.fragment_shader);
        AppResources.setFragmentShaderCode(shader);
        assertEquals("void main() {\n    gl_FragColor = vec4(1.0);\n}\n", AppResources.getFragmentShaderCode());
    }
}
