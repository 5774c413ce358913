/*
 * Draws a red line onto a bitmap copy of an ImageView's current picture and shows that bitmap in
 * the view. The constructor takes the snapshot once. Each draw call paints onto that same bitmap,
 * so lines accumulate. getXMLObject serializes the endpoints from the latest draw, or 0.0 for all
 * four before any draw.
 */
package lanrito.android.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Pair;
import android.widget.ImageView;

import lanrito.java.utilities.XmlElement;

public class Line extends Shape {
    ImageView imageView;
    private float downx;
    private float downy;
    private float upx;
    private float upy;
    Bitmap bitmap;
    Canvas canvas;
    private final Paint paint;

    public Line(ImageView imageView) {
        super("line");
        this.imageView = imageView;
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        imageView.draw(canvas);
        paint = new Paint();
        paint.setColor(Color.RED);
    }
    public void draw(float downx, float downy, float upx, float upy) {
        this.downx = downx;
        this.downy = downy;
        this.upx = upx;
        this.upy = upy;
        canvas.drawLine(downx, downy, upx, upy, paint);
        imageView.setImageBitmap(bitmap);
        imageView.invalidate();

    }

    public XmlElement getXMLObject() {
        Pair<String, Float>[] arrPairs = new Pair[] { new Pair("downx", this.downx), new Pair("downy", this.downy), new Pair("upx", this.upx), new Pair("upy", this.upy) };
        return createXml(arrPairs);
    }

}
