package lanladex;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class LanlaDexApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        // Shows the one main view; the framework builds the frame around it.
        show(new LanlaDexView(this));
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * Windows shown in our application come fully initialized from the GUI
     * builder, so this additional configuration is not needed.
     */
    @Override protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of LanlaDexApp
     */
    public static LanlaDexApp getApplication() {
        // Returns the instance that launch in main created. The views use it for the main frame,
        // resources and action maps.
        return Application.getInstance(LanlaDexApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(LanlaDexApp.class, args);
    }
}
