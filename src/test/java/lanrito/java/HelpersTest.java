package lanrito.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanrito.java.debugger.Debug;
import lanrito.java.javaAplication.Application;
import lanrito.java.network.Network;
import lanrito.java.utilities.Documents;
import lanrito.java.utilities.Session;
import lanrito.java.utilities.Strings;
import lanrito.java.utilities.Time;
import lanrito.java.utilities.XMLManager;
import lanrito.java.utilities.XmlDocument;
import lanrito.java.utilities.XmlElement;
import lanrito.java.utilities.XmlNode;
import lanrito.java.validator.Validator;

public class HelpersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void debugLogIsWrittenInTheHomeFolder() throws Exception {
        String home = System.getProperty("user.home");
        System.setProperty("user.home", folder.getRoot().getPath());
        System.setProperty("program.name", "tests");
        try {
            Application.debug(true);
            File log = new File(folder.getRoot(), "Debug_tests_" + Network.getCurrentIP().replace("%", "p").replace(":", "-") + ".log");
            assertEquals(log.getPath(), Debug.getPathToDebugFile());
            Debug.Write("first line");
            Debug.GenerateDebug();
            Debug.Write("second line");
            Debug.GenerateDebug();
            String text = new String(Files.readAllBytes(log.toPath()));
            assertTrue(text.contains("first line\nsecond line"));
            assertEquals(1, text.split("first line", -1).length - 1);
            assertTrue(Application.environment().startsWith(System.getProperty("os.name") + "_"));
            assertEquals(folder.getRoot().getPath(), Application.getHomeDir());
        } finally {
            Debug.setDoDebug(false);
            System.setProperty("user.home", home);
        }
    }

    @Test
    public void filesCookiesTimeLayoutAndRecords() throws Exception {
        String dir = folder.getRoot().getPath() + File.separator;
        String notes = dir + "notes.txt";
        lanrito.java.utilities.Files.guardarSoloEnArchivo(notes, "one");
        lanrito.java.utilities.Files.guardarSoloEnArchivo(notes, "two");
        assertEquals(Arrays.asList("one", "two"), lanrito.java.utilities.Files.CargarArchivoTexto(notes));
        lanrito.java.utilities.Files.FileCopy(notes, dir + "copy.txt");
        assertEquals(Arrays.asList("one", "two"), lanrito.java.utilities.Files.CargarArchivoTexto(dir + "copy.txt"));
        assertEquals(2, lanrito.java.utilities.Files.searchFiles(folder.getRoot(), ".txt").size());
        lanrito.java.utilities.Files.FileDelete(dir + "copy.txt");
        assertTrue(lanrito.java.utilities.Files.CargarArchivoTexto(dir + "copy.txt").isEmpty());
        assertTrue(lanrito.java.utilities.Files.esDirectorio(folder.getRoot()));
        assertEquals("a\nb\n", lanrito.java.utilities.Files.convertStreamToString(new ByteArrayInputStream("a\r\nb".getBytes())));
        Files.write(new File(dir + "big.bin").toPath(), new byte[1000]);
        new lanrito.java.utilities.Files().new FileSpltr().FileSplitter(dir + "big.bin", dir + "part", 2);
        assertEquals(500, new File(dir + "part0 .").length());
        assertEquals(500, new File(dir + "part1 .").length());
        assertFalse(new File(dir + "part2 .").exists());

        assertNull(Session.GetCookieSession(dir, "user"));
        Session.GuardarCookieSession(dir, "user", "ana");
        Session.GuardarCookieSession(dir, "user", "luis");
        assertEquals("luis", Session.GetCookieSession(dir, "user"));

        assertTrue(Time.obtenerFechaHoraActual(Time.LanritoTimeZone.GMT).matches("\\d{1,2}/\\S+/\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2}:\\d{1,3}"));
        assertEquals("...", Documents.getTab(30, 3, "abc"));

        Validator validator = new Validator(new String[] {"1", "Ana"}).setReg_head(new String[] {"id", "name", "age"});
        assertFalse(validator.countfields());
        assertTrue(validator.setReg(new String[] {"1", "Ana", "31"}).countfields());
        assertEquals("1;Ana", Strings.stringArrayToString(new String[] {"1", "Ana"}, ";"));
        assertEquals("cancion", Strings.PalabraSinTildes("canción"));
    }

    @Test(timeout = 20000)
    public void xmlNodesAreLoadedFoundAndReplaced() throws Exception {
        File file = folder.newFile("config.xml");
        Files.write(file.toPath(), "<config>\n<name>old name</name>\n<port>80</port>\n</config>".getBytes());
        XmlDocument document = XMLManager.CargarXMLDocument(file.getPath());
        XmlNode node = document.SelectSingleNode("name");
        assertEquals("<name>old name</name>", node.ToStringXML());
        XMLManager.ReplaceNodeText(node, "old", "new");
        assertEquals("new name", node.getInnerText());
        assertEquals("", document.SelectSingleNode("missing").innerXML);

        XmlElement element = XMLManager.textXML_to_XmlElement("<a>x</a>");
        assertEquals("a", element.getName());
        assertEquals("x", element.getInnerText());
        assertEquals("<a>x</a>", element.ToStringXML());
        assertEquals("", XMLManager.textXML_to_XmlElement("plain").innerXML);
        XmlElement withAttribute = XMLManager.textXML_to_XmlElement("<a href='u'>x</a>");
        assertEquals("</a>", withAttribute.getEndtag());
        assertEquals("80", XMLManager.BuscarNodo("<c><port>80</port></c>", "</port>").innerXML);
        assertEquals("<a ", Strings.eatText("<a href='u'>x</a>"));
        assertEquals("", Strings.eatText("plain"));

        XmlDocument built = new XmlDocument();
        XmlElement child = new XmlElement("a");
        child.setInnerText("x");
        XMLManager.CrearNodo(built, "document", child);
        assertEquals("<document><a>x</a></document>", built.ToStringXML());
    }
}
