/*
 * Runs the whole program in the test JVM and checks it end to end through Swing component names,
 * doing all UI work on the event thread via onEdt. Any click that opens a modal dialog goes
 * through invokeLater, so the test thread stays free; answer then polls for that dialog and
 * replies to it. The single frame is shared by every test, and resetOk runs after each one to
 * bring the screen back to its starting state. Exit is checked in a child JVM, because ending the
 * program would also end the test run.
 */
package lanladex;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.jdesktop.application.ResourceMap;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the program as LanlaDexApp.main starts it, through its named components, the way a user
 * clicks and types. Modal dialogs are answered from the test thread.
 */
public class LanlaDexAppTest {

    /**
     * Set once in launch; button, label and output all search beneath it.
     */
    static JFrame frame;

    /**
     * Each test gets a fresh directory that is deleted afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void launch() throws Exception {
        LanlaDexApp.main(new String[0]);
        // launch queues the start on the event thread, so this runs after startup.
        SwingUtilities.invokeAndWait(() -> { });
        frame = LanlaDexApp.getApplication().getMainFrame();
    }

    /** Every test leaves the program as a Reset answered with OK leaves it. */
    @After
    public void resetOk() throws Exception {
        // The click opens a modal confirm dialog and does not return until that dialog is
        // answered, so invokeAndWait here would block the only thread able to answer.
        SwingUtilities.invokeLater(() -> button("resetButton").doClick());
        // Setting the pane's value closes its dialog with that choice.
        answer(JOptionPane.class, p -> p.setValue(JOptionPane.OK_OPTION));
    }

    @Test
    public void startShowsTheMainWindowWithItsTexts() throws Exception {
        ResourceMap app = LanlaDexApp.getApplication().getContext().getResourceMap();
        onEdt(() -> {
            assertTrue(frame.isShowing());
            assertNotNull(app.getString("Application.title"));
            assertEquals(app.getString("Application.title"), frame.getTitle());
            // The defaults after startup are a flow rate of 5.0 and a tracer amount of 75.
            assertEquals("5.0", LanlaDexAppTest.<JFormattedTextField>find(frame, "flowRateFormattedTextField").getText());
            assertEquals("75", LanlaDexAppTest.<JFormattedTextField>find(frame, "tracerAmountFormattedTextField").getText());
            assertNotNull(label("diagramLabel").getIcon());
            // Recording stays disabled until a tracer has been injected.
            assertFalse(button("recordButton").isEnabled());
            assertTrue(button("injectTracerButton").isEnabled());
            for (String name : new String[] {"timeLabel", "volumePercentLabel", "flowLabel", "tracerAmountLabel"}) {
                assertFalse(name, label(name).getText().isEmpty());
            }
            for (String name : new String[] {"recordButton", "injectTracerButton", "resetButton", "fileMenu",
                    "saveMenuItem", "exitMenuItem", "helpMenu", "aboutMenuItem", "userGuideMenuItem"}) {
                assertFalse(name, button(name).getText().isEmpty());
            }
            assertEquals("0.00", label("timeValueLabel").getText());
            return null;
        });
    }

    @Test
    public void flowRateIsKeptWithinOneToFifty() throws Exception {
        // 0.4 is below the floor and becomes 1.0, 80 is above the ceiling and becomes 50.0, and
        // 12.5 lies in range, so it stays as typed.
        assertEquals("1.0", enter("flowRateFormattedTextField", "0.4"));
        assertEquals("50.0", enter("flowRateFormattedTextField", "80"));
        assertEquals("12.5", enter("flowRateFormattedTextField", "12.5"));
    }

    @Test
    public void tracerAmountIsKeptWithinOneToTwoHundredFifty() throws Exception {
        // The amount is shown as a whole number: 0 rises to 1 and 300 falls to 250.
        assertEquals("1", enter("tracerAmountFormattedTextField", "0"));
        assertEquals("250", enter("tracerAmountFormattedTextField", "300"));
    }

    @Test
    public void injectWritesTheHeaderLocksInputsAndShowsDecayingReadings() throws Exception {
        // The largest flow gives the shortest decay time, so readings change quickly.
        enter("flowRateFormattedTextField", "50");
        onEdt(() -> {
            button("injectTracerButton").doClick();
            String out = output().getText();
            assertTrue(out, out.startsWith("CSTR Impulse Response Data\n"));
            assertTrue(out, out.contains("\nTotal feed flow: 50.00 L/min\nAmount of tracer injected: 75.00 mL\n"));
            // Injecting writes the first row, 0.00 and 0.0000, right after the header.
            assertTrue(out, out.endsWith("\n0.00\t0.0000"));
            assertFalse(find(frame, "flowRateFormattedTextField").isEnabled());
            assertFalse(find(frame, "tracerAmountFormattedTextField").isEnabled());
            assertTrue(button("recordButton").isEnabled());
            assertFalse(button("injectTracerButton").isEnabled());
            // Icons are compared by description, since the icon objects may differ while coming
            // from the same resource.
            assertEquals(iconName("altDiagramLabel.icon"), ((ImageIcon) label("diagramLabel").getIcon()).getDescription());
            return null;
        });
        // tau = 10 / 50 = 0.2 min; at t >= 0.03 min the decay is well past the noise of 2.5% of w0.
        double[] reading = waitForReading(0.03);
        // Expected percent is 0.75·e^(−t/0.2); at t = 0.05 this is about 0.584, and the tolerance
        // of 0.01875 for noise plus 0.02 slack comes to 0.03875.
        double expected = 0.75 * Math.exp(-reading[0] / 0.2);
        assertEquals(expected, reading[1], 0.025 * 0.75 + 0.02);
    }

    @Test
    public void recordAppendsTheShownReadingAsARow() throws Exception {
        onEdt(() -> { button("injectTracerButton").doClick(); return null; });
        // A minimum of 0.0 waits only until the first nonzero percent appears.
        waitForReading(0.0);
        onEdt(() -> {
            // The row is taken from the labels before the click, so Record must append exactly the
            // texts shown at that moment.
            String row = "\n" + label("timeValueLabel").getText() + "\t" + label("volumePercentValueLabel").getText();
            button("recordButton").doClick();
            assertTrue(output().getText().endsWith("\n0.00\t0.0000" + row));
            return null;
        });
    }

    @Test
    public void resetAsksAndOnOkRestoresTheStartingScreen() throws Exception {
        enter("flowRateFormattedTextField", "20");
        enter("tracerAmountFormattedTextField", "100");
        onEdt(() -> { button("injectTracerButton").doClick(); return null; });
        waitForReading(0.0);

        // Cancelling the reset must leave the run, its output and the Record button as they were.
        SwingUtilities.invokeLater(() -> button("resetButton").doClick());
        answer(JOptionPane.class, p -> p.setValue(JOptionPane.CANCEL_OPTION));
        onEdt(() -> {
            assertTrue(output().getText().contains("Total feed flow: 20.00 L/min"));
            assertTrue(button("recordButton").isEnabled());
            return null;
        });

        // Called directly to test the OK path; @After then resets a second time, which opens and
        // answers another dialog.
        resetOk();
        onEdt(() -> {
            assertEquals("", output().getText());
            assertEquals("0.00", label("timeValueLabel").getText());
            assertEquals("0.00", label("volumePercentValueLabel").getText());
            JFormattedTextField flow = find(frame, "flowRateFormattedTextField");
            JFormattedTextField amount = find(frame, "tracerAmountFormattedTextField");
            assertEquals("5.0", flow.getText());
            assertEquals("75", amount.getText());
            assertTrue(flow.isEnabled() && amount.isEnabled());
            assertFalse(button("recordButton").isEnabled());
            assertEquals(iconName("diagramLabel.icon"), ((ImageIcon) label("diagramLabel").getIcon()).getDescription());
            return null;
        });
        // The run has stopped once the inject button is no longer blocked.
        for (int i = 0; i < 50 && !onEdt(() -> button("injectTracerButton").isEnabled()); i++) {
            Thread.sleep(100);
        }
        assertTrue(onEdt(() -> button("injectTracerButton").isEnabled()));
    }

    @Test
    public void saveWritesTheOutputAreaAndCancelWritesNothing() throws Exception {
        File saved = new File(tmp.getRoot(), "run.tsv");
        // Output is set directly, so the save test needs no run.
        onEdt(() -> { output().setText("Elapsed time (min)\tOutlet Tracer Volume Percent\n0.00\t0.0000"); return null; });
        SwingUtilities.invokeLater(() -> button("saveMenuItem").doClick());
        answer(JFileChooser.class, fc -> { fc.setSelectedFile(saved); fc.approveSelection(); });
        // Queues an empty task behind the click event, so the save has finished before the file is
        // read.
        onEdt(() -> null);
        // The file must hold the area's text byte for byte, with nothing added such as a trailing
        // newline.
        assertEquals("Elapsed time (min)\tOutlet Tracer Volume Percent\n0.00\t0.0000",
                new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        File cancelled = new File(tmp.getRoot(), "cancelled.tsv");
        SwingUtilities.invokeLater(() -> button("saveMenuItem").doClick());
        answer(JFileChooser.class, fc -> { fc.setSelectedFile(cancelled); fc.cancelSelection(); });
        onEdt(() -> null);
        assertFalse(cancelled.exists());

        // A file that fails on write, as a full disk does, is closed all the same.
        SwingUtilities.invokeLater(() -> button("saveMenuItem").doClick());
        // On Linux, writing to /dev/full always fails with "no space left", so the save fails at
        // the write rather than at open.
        answer(JFileChooser.class, fc -> { fc.setSelectedFile(new File("/dev/full")); fc.approveSelection(); });
        onEdt(() -> null);
        // Each entry under /proc/self/fd is an open descriptor of this JVM; its canonical path
        // names the file behind it, so none may still point at /dev/full.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals("/dev/full", fd.getCanonicalPath());
        }
    }

    /** Started in a child JVM by exitEndsTheProgramWithStatusZero. */
    public static class ExitFromMenu {
        /**
         * Uses the same startup as the tests, then picks Exit; the parent judges the result only
         * by the exit status.
         */
        public static void main(String[] args) throws Exception {
            launch();
            onEdt(() -> { button("exitMenuItem").doClick(); return null; });
        }
    }

    @Test
    public void exitEndsTheProgramWithStatusZero() throws Exception {
        // Starts the same java binary with the same classpath; inheritIO lets the child's output
        // appear in the test log.
        Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), ExitFromMenu.class.getName()).inheritIO().start();
        // A child still running after 60 seconds counts as a program that did not end.
        assertTrue("the program did not end", child.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, child.exitValue());
    }

    @Test
    public void aboutShowsTheApplicationFactsAndCloses() throws Exception {
        ResourceMap app = LanlaDexApp.getApplication().getContext().getResourceMap();
        // Waits for a showing dialog that contains appVersionLabel.
        JDialog about = openDialog("aboutMenuItem", "appVersionLabel");
        onEdt(() -> {
            String[][] shown = {{"appTitleLabel", "title"}, {"appVersionLabel", "version"},
                {"appVendorLabel", "vendor"}, {"appHomepageLabel", "homepage"}, {"appDescLabel", "description"}};
            for (String[] s : shown) {
                // Each label must contain the application-level resource value, such as
                // Application.version, so a label may add its own text around it.
                String value = app.getString("Application." + s[1]);
                assertNotNull(s[1], value);
                assertTrue(s[1], LanlaDexAppTest.<JLabel>find(about, s[0]).getText().contains(value));
            }
            LanlaDexAppTest.<AbstractButton>find(about, "closeButton").doClick();
            assertFalse(about.isVisible());
            return null;
        });
        // Opening the dialog again must return the very same window.
        assertSame(about, openDialog("aboutMenuItem", "appVersionLabel"));
        // Hidden here so that later tests do not find a leftover showing dialog.
        onEdt(() -> { about.setVisible(false); return null; });
    }

    @Test
    public void userGuideShowsTheHtmlGuideAndCloses() throws Exception {
        // The guide is identified by its editor pane's name.
        JDialog guide = openDialog("userGuideMenuItem", "jEditorPane1");
        onEdt(() -> {
            JEditorPane pane = find(guide, "jEditorPane1");
            assertEquals("text/html", pane.getContentType());
            assertTrue(pane.getText().contains("Inject Tracer"));
            assertFalse(LanlaDexAppTest.<JLabel>find(guide, "jLabel2").getText().isEmpty());
            LanlaDexAppTest.<AbstractButton>find(guide, "closeButton").doClick();
            assertFalse(guide.isVisible());
            return null;
        });
        assertSame(guide, openDialog("userGuideMenuItem", "jEditorPane1"));
        onEdt(() -> { guide.setVisible(false); return null; });
    }

    // ---- helpers ----

    static <T> T onEdt(Callable<T> c) throws Exception {
        // FutureTask captures both the result and any thrown error; get rethrows the error wrapped
        // in ExecutionException, so an assertion that fails on the event thread still fails the
        // test.
        FutureTask<T> task = new FutureTask<>(c);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Component c, String name) {
        // Depth-first search that can match the root itself and returns the first component whose
        // name matches.
        if (name.equals(c.getName())) {
            return (T) c;
        }
        // Menu items sit in the JMenu's popup, not among its children, so menus are walked through
        // getMenuComponents; a component that is not a container has nothing to search.
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            T found = find(child, name);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing matches; the unchecked cast means a wrong type only fails where the
        // caller uses the result.
        return null;
    }

    static AbstractButton button(String name) {
        return find(frame, name);
    }

    static JLabel label(String name) {
        return find(frame, name);
    }

    static JTextArea output() {
        return find(frame, "outputTextArea");
    }

    static String iconName(String key) {
        // Looked up in the main view's resource map, which is where the diagram icons come from.
        return ((ImageIcon) LanlaDexApp.getApplication().getMainView().getResourceMap().getIcon(key)).getDescription();
    }

    /** Types the text into the field and commits it, as Enter does; returns what the field then shows. */
    static String enter(String field, String text) throws Exception {
        return onEdt(() -> {
            JFormattedTextField f = find(frame, field);
            f.setText(text);
            // commitEdit throws ParseException if the text cannot be parsed; the test expects
            // getText to show the program's adjusted value as soon as the commit returns.
            f.commitEdit();
            return f.getText();
        });
    }

    /** Waits until the labels show a reading at or past the time given; returns {time, percent}. */
    static double[] waitForReading(double minutes) throws Exception {
        // Polls for up to 100 × 100 ms, about 10 seconds.
        for (int i = 0; i < 100; i++) {
            double[] r = onEdt(() -> new double[] {Double.parseDouble(label("timeValueLabel").getText()),
                Double.parseDouble(label("volumePercentValueLabel").getText())});
            // A percent of exactly zero counts as no reading yet, so the initial 0.0000 is never
            // returned.
            if (r[1] != 0 && r[0] >= minutes) {
                return r;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no reading at " + minutes + " min");
    }

    /** Waits for a showing dialog that holds a T, then answers it on the event thread. */
    static <T extends Component> void answer(Class<T> type, Consumer<T> answer) throws Exception {
        // Polls for about 10 seconds. Only direct children of each content pane are checked, which
        // is where an option pane or a file chooser sits inside its own dialog.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    for (Component c : ((JDialog) w).getContentPane().getComponents()) {
                        if (type.isInstance(c)) {
                            // The reply runs on the event thread, which the modal dialog's event
                            // loop keeps serving while it waits.
                            onEdt(() -> { answer.accept(type.cast(c)); return null; });
                            return;
                        }
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with a " + type.getSimpleName());
    }

    /** Picks the menu item, then returns the showing dialog that holds the named component. */
    static JDialog openDialog(String menuItem, String inside) throws Exception {
        // Works only for dialogs whose opening does not block the click, because invokeAndWait
        // must return before the search below can run.
        onEdt(() -> { button(menuItem).doClick(); return null; });
        return onEdt(() -> {
            for (Window w : Window.getWindows()) {
                // Returns the first showing dialog that contains the named component, whatever the
                // window's own name is.
                if (w instanceof JDialog && w.isShowing() && find(w, inside) != null) {
                    return (JDialog) w;
                }
            }
            throw new AssertionError("no dialog with " + inside);
        });
    }
}
