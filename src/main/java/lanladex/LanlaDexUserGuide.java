/*
 * Shows a dialog that displays help text from the application's resource map in a read-only editor
 * pane, with a title label, an icon label and a close button. The constructor builds the
 * components through initComponents and then makes the close button the default button. That
 * button is bound to closeUserGuide through the framework action map, and closeUserGuide only
 * hides the dialog, so the owner can show the same instance again.
 */
package lanladex;

import java.awt.Frame;

import javax.swing.ActionMap;
import javax.swing.JDialog;

import org.jdesktop.application.Action;

/**
 * Single instance of the user guide dialog box
 */
public class LanlaDexUserGuide extends JDialog {


    public LanlaDexUserGuide(Frame parent) {
        super(parent);
        initComponents();
        // Must come after initComponents, since closeButton is null until then; pressing Enter in
        // the dialog then fires the close action.
        getRootPane().setDefaultButton(closeButton);
    }
   @Action
    public void closeUserGuide() {
        // Hiding rather than disposing keeps the dialog and its contents alive for the next time
        // it is shown.
        setVisible(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        closeButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane1 = new javax.swing.JEditorPane();

        setName("Form"); // NOI18N

        ActionMap actionMap = org.jdesktop.application.Application.getInstance(lanladex.LanlaDexApp.class).getContext().getActionMap(LanlaDexUserGuide.class, this);
        // The action is bound first, so the text set on the next lines from the resource map
        // replaces any text the action supplies.
        closeButton.setAction(actionMap.get("closeUserGuide")); // NOI18N
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(lanladex.LanlaDexApp.class).getContext().getResourceMap(LanlaDexUserGuide.class);
        closeButton.setText(resourceMap.getString("closeButton.text")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N

        jLabel1.setIcon(resourceMap.getIcon("jLabel1.icon")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel2.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The content type is set before the text so the editor pane parses the text with the
        // matching editor kit; setting the text first would load it under the previous kit.
        jEditorPane1.setContentType(resourceMap.getString("jEditorPane1.contentType")); // NOI18N
        jEditorPane1.setEditable(false);
        jEditorPane1.setText(resourceMap.getString("jEditorPane1.text")); // NOI18N
        jEditorPane1.setName("jEditorPane1"); // NOI18N
        jScrollPane1.setViewportView(jEditorPane1);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane and title label stretch across the full width from a 523-pixel preferred
        // size; the bottom row puts jLabel1 at the left and the close button, fixed at 86 pixels,
        // pushed to the right by a stretchable gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 523, Short.MAX_VALUE)
                    .add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 523, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 420, Short.MAX_VALUE)
                        .add(closeButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Top to bottom: the title, then the scroll pane, which is the only part that grows
        // vertically (from 302 pixels), then the close button and jLabel1 aligned on their text
        // baselines.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(closeButton)
                    .add(jLabel1))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layout above.
        pack();
    }

    // Variables declaration
    private javax.swing.JButton closeButton;
    private javax.swing.JEditorPane jEditorPane1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration


}
