package lanrito.android.utilities;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.text.TextPaint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The constructor starts page 1. For each further page call finishCurrentPage, then addPage, and
 * finish the last page before finish(). PdfDocument rejects starting a page, or writing, while a
 * page is open.
 */
public class Pdf {
    private final File nameFile;
    public final PdfDocument document;
    private final int pw;
    private final int ph;
    private final PdfDocument.PageInfo pageInfo;
    public PdfDocument.Page page;

    public int getPw() {
        return pw;
    }

    public int getPh() {
        return ph;
    }


    /**
     * Constructor init
     * Creates the pdf document with the page size and starts its first page;
     * the file is written on finish().
     * @param nameFile: Name of PDF file
     * */
    public Pdf(File nameFile) {
        this.nameFile = nameFile;
        document = new PdfDocument();
        // Fixed page size
        pw = 695;
        ph = 842;
        // Creating an definition of pdfDocument information
        pageInfo = new PdfDocument.PageInfo.Builder(pw, ph, 1).create();
        // Start writing pdf page
        page = document.startPage(pageInfo);
    }


    /**
     * AddText escribe una línea de texto en la página recibida.
     * Mandar un x,y para indicar la cordenada donde escribir texto.
     * Recibe el objeto para manejar las propiedades de la letra; el color queda en negro y el tamaño en 4.
     * Además debe alinearse el texto para ello mandar Paint.Align.LEFT, CENTER o RIGHT.
     * Si typeface es true se aplica Arial en cursiva.
     * @param page: Page to draw text
     * @param x: Indicates the coordinate where to write text
     * @param y: Indicates the coordinate where to write text
     * @param textPaint: Object that defines the size, type, color
     * @param line: String to write text
     * @param align: Alignment text -> LEFT, CENTER, RIGHT
     * @param typeface: Whether to use italic Arial
     * */
    public void AddText (PdfDocument.Page page, int x, int y, TextPaint textPaint, String line, Paint.Align align, boolean typeface){
        // Each call overwrites the color, size and alignment on textPaint. The typeface is set
        // only when typeface is true, so an italic set earlier stays.
        Canvas canvas = page.getCanvas();
        textPaint.setARGB(0xff, 0, 0, 0);
        textPaint.setTextSize(4);
        textPaint.setTextAlign(align);

        if (typeface)
                textPaint.setTypeface(Typeface.create("Arial", Typeface.ITALIC));
        canvas.drawText(line, x, y , textPaint);
    }

    /**
     * Replaces any existing file. Write errors are only printed and the file is returned anyway;
     * the document is closed either way and cannot be reused.
     */
    public File finish() {

        nameFile.delete();

        try (FileOutputStream fos = new FileOutputStream(nameFile, false)) {
            document.writeTo(fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        document.close();
        return nameFile;
    }

    /**
     * Method that will call at the moment a page is full, intended to finish the current page and
     * continue data entry on new page
     * */
    public void addPage() {
        page = document.startPage(pageInfo);
    }

    /**
     * To finish page, this function should go before addPage in order to start a new page
     * */
    public void finishCurrentPage() {
        document.finishPage(page);
    }
}
