package lanrito.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanrito.java.javaAplication.ManageThreads;
import lanrito.java.utilities.ArchivoPST;
import lanrito.java.utilities.Session;
import lanrito.java.utilities.busquedaIndexada.AtributoNodo;
import lanrito.java.utilities.busquedaIndexada.CheckBoxNode;
import lanrito.java.utilities.busquedaIndexada.Search;
import lanrito.java.utilities.busquedaIndexada.TRANSVERSAL;

public class SearchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs the pending threads one after another through the pool, as a caller does. */
    public static void runPendingThreads() throws Exception {
        ManageThreads.retryExecutor = new ManageThreads.RetryExecutor(1, 2, 0, 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        ManageThreads.retryExecutor.submit(ManageThreads.threadList.remove(0));
        long deadline = System.currentTimeMillis() + 30000;
        while ((!ManageThreads.threadList.isEmpty() || ManageThreads.retryExecutor.getActiveCount() > 0
                || !ManageThreads.retryExecutor.getQueue().isEmpty()) && System.currentTimeMillis() < deadline)
            Thread.sleep(20);
        ManageThreads.retryExecutor.shutdown();
        assertTrue(ManageThreads.retryExecutor.awaitTermination(10, TimeUnit.SECONDS));
    }

    /** The number of files this process holds open. */
    public static int openFiles() {
        return new File("/proc/self/fd").list().length;
    }

    @Test(timeout = 60000)
    public void pendingThreadsRunInOrderAndCanBeStopped() throws Exception {
        List<Integer> ran = Collections.synchronizedList(new ArrayList<>());
        ManageThreads.threadList.clear();
        for (int i = 1; i <= 3; i++) {
            int number = i;
            ManageThreads.threadList.add(new Thread(() -> ran.add(number)));
        }
        runPendingThreads();
        assertEquals(Arrays.asList(1, 2, 3), ran);

        ManageThreads.RetryExecutor pool = new ManageThreads.RetryExecutor(1, 1, 0, 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        CountDownLatch release = new CountDownLatch(1);
        Future<?> busy = pool.submit(() -> {
            release.await();
            return null;
        });
        Future<?> queued = pool.submit(() -> ran.add(9));
        assertThrows(TimeoutException.class, () -> busy.get(50, TimeUnit.MILLISECONDS));
        assertTrue(queued.cancel(false));
        release.countDown();
        Future<?> failing = pool.submit(() -> {
            throw new StackOverflowError();
        });
        assertTrue(assertThrows(ExecutionException.class, failing::get).getCause() instanceof StackOverflowError);
        assertFalse(ran.contains(9));
        pool.shutdown();

        AtomicLong counted = new AtomicLong();
        Thread worker = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted())
                counted.incrementAndGet();
            ran.add(-1);
        }, "HILObusqueda: /data/photos");
        worker.start();
        TRANSVERSAL.lstNodes.add("/data/photos");
        assertTrue(ManageThreads.checkThreadByName("/data/photos"));
        ManageThreads.PauseAllThreads("hilobusqueda: /data/photos");
        Thread.sleep(100);
        long paused = counted.get();
        Thread.sleep(300);
        assertEquals(paused, counted.get());
        ManageThreads.ContinueAllThreads("HILObusqueda: /data/photos");
        long deadline = System.currentTimeMillis() + 5000;
        while (counted.get() == paused && System.currentTimeMillis() < deadline)
            Thread.sleep(10);
        assertTrue(counted.get() > paused);

        String home = System.getProperty("user.home");
        System.setProperty("user.home", folder.getRoot().getPath());
        TRANSVERSAL.modoBusquedaGuardada = true;
        TRANSVERSAL.idxNodosRecorridos.clear();
        TRANSVERSAL.idxNodosRecorridos.put("/data", new AtributoNodo(1, ""));
        TRANSVERSAL.idxNodosRecorridos.put("/data/photos", new AtributoNodo(1, ""));
        TRANSVERSAL.idxNodosRecorridos.put("/data/photos/2023", new AtributoNodo(0, ""));
        try {
            new ManageThreads(worker.getId()).destroyThread();
        } finally {
            TRANSVERSAL.modoBusquedaGuardada = false;
            System.setProperty("user.home", home);
            new File("BusquedaGuardada_NodosRecorridosGUARDADO_null.txt").delete();
            new File("BusquedaGuardada_NodosRestantesGUARDADO_null.txt").delete();
        }
        worker.join(5000);
        assertFalse(worker.isAlive());
        new ManageThreads(worker.getId()).destroyThread();
        assertEquals(-1, (int) ran.get(3));
        assertFalse(TRANSVERSAL.lstNodes.contains("/data/photos"));
        assertEquals(new HashSet<>(Arrays.asList("/data", "/data/photos")), TRANSVERSAL.idxNodosRecorridos.keySet());
        assertEquals("rec", TRANSVERSAL.idxNodosRecorridos.get("/data/photos").getFlagColor());
        assertEquals(0, TRANSVERSAL.idxNodosRecorridos.get("/data").numChilds);
    }

    @Test
    public void walkFindsTheWordInFilesOfEveryFolder() throws Exception {
        File root = folder.newFolder("docs");
        File sub = new File(root, "sub");
        sub.mkdir();
        File top = new File(root, "a.txt");
        Files.write(top.toPath(), "una cancion de cuna".getBytes());
        File nested = new File(sub, "b.txt");
        Files.write(nested.toPath(), "otra cancion".getBytes());
        File other = new File(root, "c.txt");
        Files.write(other.toPath(), "nada".getBytes());

        Search.set_textSearched("canción");
        Search.setChckbxMatchOnlyWith(new CheckBoxNode(root.getPath(), false));
        ManageThreads.threadList.clear();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new Search().walk(root);
            runPendingThreads();
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text.contains("guardado: " + top.getPath()));
        assertTrue(text.contains("guardado: " + nested.getPath()));
        assertFalse(text.contains("guardado: " + other.getPath()));

        int open = openFiles();
        System.setOut(new PrintStream(new ByteArrayOutputStream(), true));
        try {
            new Search().walk(root);
            runPendingThreads();
        } finally {
            System.setOut(out);
        }
        assertTrue(openFiles() - open < 3);

        TRANSVERSAL.hmpOpcionesBusqueda.put("chkOnlyNames", "true");
        try {
            assertFalse(Search.MatchNameFileWithFilters(other.getPath()));
            assertTrue(Search.MatchNameFileWithFilters(new File(sub, "cancion.txt").getPath()));
        } finally {
            TRANSVERSAL.hmpOpcionesBusqueda.remove("chkOnlyNames");
        }
    }

    @Test
    public void searchIsSavedAndLoadedAgain() {
        String home = System.getProperty("user.home");
        System.setProperty("user.home", folder.getRoot().getPath());
        try {
            Map<String, String> options = new HashMap<>();
            options.put("opcionesBusqueda.sPalabraB", "cancion");
            options.put("opcionesBusqueda.filtros", "C:\\data");
            TRANSVERSAL.GuardarConfiguracionBusqueda(options, "saved", null);
            TRANSVERSAL.hmpOpcionesBusqueda.clear();
            TRANSVERSAL.CargarConfiguracion("saved");
            assertEquals("cancion", TRANSVERSAL.hmpOpcionesBusqueda.get("opcionesBusqueda.sPalabraB"));
            assertEquals("C:\\data", TRANSVERSAL.hmpOpcionesBusqueda.get("opcionesBusqueda.filtros"));

            Session.GuardarCookieSession(folder.getRoot().getPath() + File.separator, "NombreBusquedaActual", "saved");
            TRANSVERSAL.ExportarNodosRestantes(Arrays.asList("/data/a", "/data/b"));
            TRANSVERSAL.lstNodes.clear();
            TRANSVERSAL.CargarNodosRestantes("saved");
            assertEquals(Arrays.asList("/data/a", "/data/b"), TRANSVERSAL.lstNodes);
        } finally {
            System.setProperty("user.home", home);
            new File("BusquedaGuardada_ConfiguracionGUARDADO_saved.txt").delete();
            new File("BusquedaGuardada_NodosRestantesGUARDADO_saved.txt").delete();
        }
    }

    @Test
    public void outlookFileIsSearchedForTheWord() throws Exception {
        File pst = folder.newFile("mail.pst");
        try (InputStream input = getClass().getResourceAsStream("/test-documents/testPST_variousBodyTypes.pst")) {
            Files.copy(input, pst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        File results = new File("ResultadosOutlooks.txt");
        results.delete();
        try {
            assertTrue(new ArchivoPST(pst.getPath(), "Forwarded plain text").contienePalabra);
            assertTrue(new String(Files.readAllBytes(results.toPath())).contains("original email"));
            assertFalse(new ArchivoPST(pst.getPath(), "no such words anywhere").contienePalabra);

            results.delete();
            TimeZone zone = TimeZone.getDefault();
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            try {
                assertTrue(new ArchivoPST(pst.getPath(), "26:53").contienePalabra);
            } finally {
                TimeZone.setDefault(zone);
            }
            assertTrue(new String(Files.readAllBytes(results.toPath())).contains("26:53"));

            ArchivoPST processor = new ArchivoPST(pst.getPath());
            processor.stringsToMatch = Arrays.asList("FW: original");
            processor.Search();
            assertTrue(processor.contienePalabra);
        } finally {
            results.delete();
        }
    }
}
