/*
 * Paints a red filled circle at a fixed centre onto a bitmap snapshot of an ImageView and displays
 * it, and serializes that centre as XML with x and y children.
 */
package lanrito.android.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Pair;
import android.widget.ImageView;

import lanrito.java.utilities.XmlElement;

public class Point extends Shape {
    private final ImageView imageView;
    private final Bitmap bitmap;
    private final Canvas canvas;
    public float x;
    public float y;
    private final Paint paint;

    public Point(ImageView imageView, Float x, Float y) {
        super("point");
        this.imageView = imageView;
        bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        imageView.draw(canvas);
        // Unboxing the Float arguments throws NullPointerException if either is null.
        this.x = x;
        this.y = y;
        paint = new Paint();
        paint.setColor(Color.RED);
    }

    /**
     * Repeated calls paint onto the same bitmap, so circles of different radii stack around the
     * same centre.
     */
    public void draw(Float radius) {
        canvas.drawCircle(x, y, radius, paint);
        imageView.setImageBitmap(bitmap);
        imageView.invalidate();
    }

    public XmlElement getXMLObject() {
        Pair<String, Float>[] arrPairs = new Pair[] { new Pair("x", this.x), new Pair("y", this.y) };
        return createXml(arrPairs);
    }
}
