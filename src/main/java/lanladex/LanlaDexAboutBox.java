/*
 * Shows a fixed dialog with the application's title, version, vendor, homepage and description,
 * plus a Close button. The constructor builds the components from the application framework's
 * resource map, then makes Close the default button. The framework binds the @Action method to
 * that button by name, and the method only hides the window, so the same dialog and its components
 * can be shown again.
 */
package lanladex;

import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.JDialog;

import org.jdesktop.application.Action;

/**
 * Single instance of the about dialog box
 */
public class LanlaDexAboutBox extends JDialog {

    /**
     * The view creates one of these and reuses it. Closing only hides the dialog, so later
     * openings show the same instance.
     */
    public LanlaDexAboutBox(Frame parent) {
        // Passing the frame makes it the dialog's owner, so the dialog belongs to the main window
        // rather than standing alone.
        super(parent);
        initComponents();
        // Must follow initComponents, because closeButton is null until that method creates it;
        // once set, Enter anywhere in the dialog presses Close.
        getRootPane().setDefaultButton(closeButton);
    }

    /**
     * The framework exposes this method in the class's action map under its name "closeAboutBox",
     * which is the key initComponents looks up to wire the button.
     */
    @Action
    public void closeAboutBox() {
        // Hiding instead of disposing keeps the instance and its components, which is what lets
        // the same dialog be reopened.
        setVisible(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Only closeButton is kept as a field, because the constructor needs it after this method
        // returns; the labels stay local since nothing touches them later.
        closeButton = new javax.swing.JButton();
        javax.swing.JLabel appTitleLabel = new javax.swing.JLabel();
        javax.swing.JLabel versionLabel = new javax.swing.JLabel();
        javax.swing.JLabel appVersionLabel = new javax.swing.JLabel();
        javax.swing.JLabel vendorLabel = new javax.swing.JLabel();
        javax.swing.JLabel appVendorLabel = new javax.swing.JLabel();
        javax.swing.JLabel homepageLabel = new javax.swing.JLabel();
        javax.swing.JLabel appHomepageLabel = new javax.swing.JLabel();
        javax.swing.JLabel appDescLabel = new javax.swing.JLabel();

        // Resources are looked up for this class within the running LanlaDexApp, so each key
        // below, such as "title" or "appVersionLabel.text", must exist for that class or the text
        // comes back empty.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(lanladex.LanlaDexApp.class).getContext().getResourceMap(LanlaDexAboutBox.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        setName("aboutBox"); // NOI18N
        setResizable(false);

        // The action map is built with this instance as target, so invoking the "closeAboutBox"
        // action hides this very dialog.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(lanladex.LanlaDexApp.class).getContext().getActionMap(LanlaDexAboutBox.class, this);
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        // Comes after setAction because setAction copies the action's name onto the button; this
        // line replaces that with the resource text.
        closeButton.setText(resourceMap.getString("closeButton.text")); // NOI18N
        // Component names are what resource injection and the UI tests use to find each part, so
        // renaming one breaks those lookups.
        closeButton.setName("closeButton"); // NOI18N

        appTitleLabel.setFont(resourceMap.getFont("appTitleLabel.font")); // NOI18N
        appTitleLabel.setText(resourceMap.getString("appTitleLabel.text")); // NOI18N
        appTitleLabel.setName("appTitleLabel"); // NOI18N

        versionLabel.setText(resourceMap.getString("versionLabel.text")); // NOI18N
        versionLabel.setName("versionLabel"); // NOI18N

        appVersionLabel.setText(resourceMap.getString("appVersionLabel.text")); // NOI18N
        appVersionLabel.setName("appVersionLabel"); // NOI18N

        vendorLabel.setText(resourceMap.getString("vendorLabel.text")); // NOI18N
        vendorLabel.setName("vendorLabel"); // NOI18N

        appVendorLabel.setText(resourceMap.getString("appVendorLabel.text")); // NOI18N
        appVendorLabel.setName("appVendorLabel"); // NOI18N

        homepageLabel.setText(resourceMap.getString("homepageLabel.text")); // NOI18N
        homepageLabel.setName("homepageLabel"); // NOI18N

        appHomepageLabel.setText(resourceMap.getString("appHomepageLabel.text")); // NOI18N
        appHomepageLabel.setName("appHomepageLabel"); // NOI18N

        appDescLabel.setText(resourceMap.getString("appDescLabel.text")); // NOI18N
        appDescLabel.setName("appDescLabel"); // NOI18N

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the title, the description and the Close button share one column, and
        // beneath them the captions and their values form two columns side by side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(appTitleLabel)
                    .add(appDescLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(versionLabel)
                            .add(vendorLabel)
                            .add(homepageLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(appVersionLabel)
                            .add(appVendorLabel)
                            .add(appHomepageLabel)))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, closeButton))
                .addContainerGap())
        );
        // Vertically the parts stack in order, and each caption shares a baseline with its value
        // so a text pair reads as one line.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(appTitleLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(appDescLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(versionLabel)
                    .add(appVersionLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(vendorLabel)
                    .add(appVendorLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(homepageLabel)
                    .add(appHomepageLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(closeButton)
                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred size; since setResizable(false) was set, this
        // size is final.
        pack();
    }

    // Variables declaration
    private javax.swing.JButton closeButton;
    // End of variables declaration

}
