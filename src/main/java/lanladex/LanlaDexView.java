/*
 * Runs the main window of an impulse-response simulation: the user sets a flow rate and a tracer
 * amount, starts a background task that publishes a decaying, noisy tracer percentage once per
 * second, records chosen readings into a text area, and can save that text to a file. Listeners on
 * the two formatted fields clamp the inputs and keep them in vFlow and tAmount. startTracerFlow
 * creates StartTracerFlowTask, which locks the inputs, writes the data header and feeds readings
 * to the time and percent labels on the event thread. recordOutput copies those labels into the
 * text area, reset cancels the task and restores the defaults, and saveData writes the text area
 * to a chosen file.
 */
package lanladex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;

/**
 * The application's main frame.
 */
public class LanlaDexView extends FrameView {

    /**
     * Output formats: notScientific2 gives two decimals (1.5 becomes "1.50"), notScientific4 gives
     * four (0.27591 becomes "0.2759"), and threeSigFigs gives mantissa and exponent (1234 becomes
     * "1.23E03").
     */
    DecimalFormat threeSigFigs = new DecimalFormat("0.00E00");
    DecimalFormat notScientific2 = new DecimalFormat("##0.00");
    DecimalFormat notScientific4 = new DecimalFormat("##0.0000");
    /**
     * Most recently started task, kept so reset can cancel it; null until the first start.
     */
    StartTracerFlowTask flowTask;

    public LanlaDexView(SingleFrameApplication app) {
        super(app);

        initComponents();
        

        // Each default is stored before it is put in its field, so the listener event from
        // setValue finds the value equal to the stored one and changes nothing.
        tAmount = 75;
        tracerAmountFormattedTextField.setValue(tAmount);
        vFlow = 5;
        flowRateFormattedTextField.setValue(vFlow);

        ResourceMap resourceMap = getResourceMap();
        // Both diagram images are kept so the task constructor and reset can swap diagramLabel
        // between them; beforeStepIcon uses the same key the label is first shown with.
        afterStepIcon = resourceMap.getIcon("altDiagramLabel.icon");
        beforeStepIcon = resourceMap.getIcon("diagramLabel.icon");

        // Recording only makes sense once a flow has started; the task constructor enables the
        // button and reset disables it again.
        recordButton.setEnabled(false);


    }

    @Action
    public void showAboutBox() {
        // The about box is built on first use, centred on the main frame, and reused afterwards.
        if (aboutBox == null) {
            JFrame mainFrame = LanlaDexApp.getApplication().getMainFrame();
            aboutBox = new LanlaDexAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        LanlaDexApp.getApplication().show(aboutBox);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        diagramLabel = new javax.swing.JLabel();
        timeLabel = new javax.swing.JLabel();
        volumePercentLabel = new javax.swing.JLabel();
        timeValueLabel = new javax.swing.JLabel();
        volumePercentValueLabel = new javax.swing.JLabel();
        recordButton = new javax.swing.JButton();
        injectTracerButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        flowLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        outputTextArea = new javax.swing.JTextArea();
        flowRateFormattedTextField = new javax.swing.JFormattedTextField();
        tracerAmountLabel = new javax.swing.JLabel();
        tracerAmountFormattedTextField = new javax.swing.JFormattedTextField();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        saveMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem aboutMenuItem = new javax.swing.JMenuItem();
        userGuideMenuItem = new javax.swing.JMenuItem();

        mainPanel.setName("mainPanel"); // NOI18N

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(lanladex.LanlaDexApp.class).getContext().getResourceMap(LanlaDexView.class);
        diagramLabel.setIcon(resourceMap.getIcon("diagramLabel.icon")); // NOI18N
        diagramLabel.setText(resourceMap.getString("diagramLabel.text")); // NOI18N
        diagramLabel.setName("diagramLabel"); // NOI18N

        timeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        timeLabel.setText(resourceMap.getString("timeLabel.text")); // NOI18N
        timeLabel.setName("timeLabel"); // NOI18N

        volumePercentLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        volumePercentLabel.setText(resourceMap.getString("volumePercentLabel.text")); // NOI18N
        volumePercentLabel.setName("volumePercentLabel"); // NOI18N

        timeValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        timeValueLabel.setText(resourceMap.getString("timeValueLabel.text")); // NOI18N
        timeValueLabel.setName("timeValueLabel"); // NOI18N

        volumePercentValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        volumePercentValueLabel.setText(resourceMap.getString("volumePercentValueLabel.text")); // NOI18N
        volumePercentValueLabel.setName("volumePercentValueLabel"); // NOI18N

        // Buttons and menu items get their behaviour from the framework action map, which finds
        // the @Action methods of this view by name, so renaming one of those methods requires
        // changing the matching string here too.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(lanladex.LanlaDexApp.class).getContext().getActionMap(LanlaDexView.class, this);
        recordButton.setAction(actionMap.get("recordOutput")); // NOI18N
        recordButton.setText(resourceMap.getString("recordButton.text")); // NOI18N
        recordButton.setName("recordButton"); // NOI18N

        injectTracerButton.setAction(actionMap.get("startTracerFlow")); // NOI18N
        injectTracerButton.setText(resourceMap.getString("injectTracerButton.text")); // NOI18N
        injectTracerButton.setName("injectTracerButton"); // NOI18N

        resetButton.setAction(actionMap.get("reset")); // NOI18N
        resetButton.setText(resourceMap.getString("resetButton.text")); // NOI18N
        resetButton.setName("resetButton"); // NOI18N

        flowLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        flowLabel.setText(resourceMap.getString("flowLabel.text")); // NOI18N
        flowLabel.setName("flowLabel"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        outputTextArea.setColumns(20);
        outputTextArea.setRows(5);
        outputTextArea.setName("outputTextArea"); // NOI18N
        jScrollPane1.setViewportView(outputTextArea);

        // Displays the flow rate with one decimal place; newFlowRate then clamps each committed
        // value to the range 1 to 50.
        flowRateFormattedTextField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.0"))));
        flowRateFormattedTextField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        flowRateFormattedTextField.setText(resourceMap.getString("flowRateFormattedTextField.text")); // NOI18N
        flowRateFormattedTextField.setToolTipText(resourceMap.getString("flowRateFormattedTextField.toolTipText")); // NOI18N
        flowRateFormattedTextField.setName("flowRateFormattedTextField"); // NOI18N
        // This fires for every property change on the field, not only the value. newFlowRate
        // skips events that come before the field has a value and compares against vFlow, so
        // events that do not change the value do nothing.
        flowRateFormattedTextField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                newFlowRate(evt);
            }
        });

        tracerAmountLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tracerAmountLabel.setText(resourceMap.getString("tracerAmountLabel.text")); // NOI18N
        tracerAmountLabel.setName("tracerAmountLabel"); // NOI18N

        // Displays whole numbers with thousands grouping; newTracerAmount then clamps each
        // committed value to the range 1 to 250.
        tracerAmountFormattedTextField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        tracerAmountFormattedTextField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        tracerAmountFormattedTextField.setText(resourceMap.getString("tracerAmountFormattedTextField.text")); // NOI18N
        tracerAmountFormattedTextField.setToolTipText(resourceMap.getString("tracerAmountFormattedTextField.toolTipText")); // NOI18N
        tracerAmountFormattedTextField.setName("tracerAmountFormattedTextField"); // NOI18N
        // Like the flow-rate listener, this fires for every property change and relies on
        // newTracerAmount to ignore events that leave the value unchanged.
        tracerAmountFormattedTextField.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                newTracerAmount(evt);
            }
        });

        org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The left column holds the reset button and both input fields with their labels; to its
        // right is the diagram with the readout labels and record button beside it, and the inject
        // button aligned under the diagram; the output area spans the full width beneath.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(mainPanelLayout.createSequentialGroup()
                        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, resetButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 88, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, tracerAmountLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(flowRateFormattedTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                            .add(flowLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, tracerAmountFormattedTextField))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 11, Short.MAX_VALUE)
                        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(mainPanelLayout.createSequentialGroup()
                                .add(diagramLabel)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                        .add(volumePercentValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(timeLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(timeValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(volumePercentLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .add(recordButton)))
                            .add(injectTracerButton)))
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The readout column and the input and diagram column run side by side; the inject and
        // reset buttons share a baseline under the diagram; the output area is fixed at 229
        // pixels, and only the bottom gap grows.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(timeLabel)
                        .add(18, 18, 18)
                        .add(timeValueLabel)
                        .add(19, 19, 19)
                        .add(volumePercentLabel)
                        .add(18, 18, 18)
                        .add(volumePercentValueLabel)
                        .add(18, 18, 18)
                        .add(recordButton))
                    .add(mainPanelLayout.createSequentialGroup()
                        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(diagramLabel)
                            .add(mainPanelLayout.createSequentialGroup()
                                .add(35, 35, 35)
                                .add(flowLabel)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(flowRateFormattedTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(32, 32, 32)
                                .add(tracerAmountLabel)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(tracerAmountFormattedTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(injectTracerButton)
                            .add(resetButton))))
                .add(18, 18, 18)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 229, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(21, Short.MAX_VALUE))
        );

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        // Saving and quitting are both action-driven; quit is supplied by the application
        // framework rather than by this class.
        saveMenuItem.setAction(actionMap.get("saveData")); // NOI18N
        saveMenuItem.setName("saveMenuItem"); // NOI18N
        fileMenu.add(saveMenuItem);

        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        userGuideMenuItem.setAction(actionMap.get("showUserGuide")); // NOI18N
        userGuideMenuItem.setText(resourceMap.getString("userGuideMenuItem.text")); // NOI18N
        userGuideMenuItem.setName("userGuideMenuItem"); // NOI18N
        helpMenu.add(userGuideMenuItem);

        menuBar.add(helpMenu);

        setComponent(mainPanel);
        setMenuBar(menuBar);
    }

    /**
     * Clamps the committed field value into the range 1 to 50 and stores it in vFlow. Writing the
     * clamped value back fires another property change, and that second call finds the value equal
     * to vFlow and stops. For example, entering 0.4 stores 1, and entering 72 stores 50.
     */
    private void newFlowRate(java.beans.PropertyChangeEvent evt) {
        // The field has no value until one is committed, and property events arrive before that
        // happens.
        if (flowRateFormattedTextField.getValue() == null) return;
        double newFlowRate = ((Number) flowRateFormattedTextField.getValue()).doubleValue();
        // This equality check is what ends the chain of events started by the setValue call below.
        if (newFlowRate != vFlow) {
            if (newFlowRate < 1) {
                vFlow = 1;
            } else if (newFlowRate > 50) {
                vFlow = 50;
            } else {
                vFlow = newFlowRate;
            }
            flowRateFormattedTextField.setValue(vFlow);
        }
    }

    /**
     * Uses the same clamping scheme as newFlowRate for the tracer amount, with the range 1 to 250:
     * entering 0 stores 1, entering 300 stores 250, and the write-back event is ignored because
     * its value equals tAmount.
     */
    private void newTracerAmount(java.beans.PropertyChangeEvent evt) {
        if (tracerAmountFormattedTextField.getValue() == null) return;
        double newAmount = ((Number) tracerAmountFormattedTextField.getValue()).doubleValue();
        if (newAmount != tAmount) {
            if (newAmount < 1) {
                tAmount = 1;
            } else if (newAmount > 250) {
                tAmount = 250;
            } else {
                tAmount = newAmount;
            }
            tracerAmountFormattedTextField.setValue(tAmount);
        }
    }

    /**
     * One reading passed from the background thread to process: et is the elapsed time in minutes
     * and pct is the outlet tracer volume percent.
     */
    public class MyDataPoint {

        double et;
        double pct;
    }

    /**
     * The COMPONENT scope blocks the control that started the action while the task runs. Because
     * the task only ends when it is interrupted, the control stays blocked until reset cancels the
     * task. The framework runs the returned task.
     */
    @Action(block = Task.BlockingScope.COMPONENT)
    public Task startTracerFlow() {
        return flowTask = new StartTracerFlowTask(getApplication());
    }

    private class StartTracerFlowTask extends Task<Object, MyDataPoint> {

        /**
         * Inputs are read once in the constructor. w0 is the tracer amount divided by 100, so 75
         * gives 0.75.
         */
        double flowRate;
        double w0;
        MyDataPoint point;

        StartTracerFlowTask(org.jdesktop.application.Application app) {
            super(app);

            // The constructor runs when the action fires, so the inputs are locked and recording
            // is enabled before any reading exists.
            flowRateFormattedTextField.setEnabled(false);
            tracerAmountFormattedTextField.setEnabled(false);
            recordButton.setEnabled(true);

            // Reads the field values, which the listeners have already clamped into range.
            flowRate = ((Number) flowRateFormattedTextField.getValue()).doubleValue();
            double amount = ((Number) tracerAmountFormattedTextField.getValue()).doubleValue();
            w0 = amount / 100.0;    // initial tracer volume percent;

            diagramLabel.setIcon(afterStepIcon);
            String txt = "CSTR Impulse Response Data";
            txt += "\nNo tracer in flow prior to injection.";
            txt += "\nTotal feed flow: " + notScientific2.format(flowRate) + " L/min";
            txt += "\nAmount of tracer injected: " + notScientific2.format(amount) + " mL";
            txt += "\nElapsed time (min)\tOutlet Tracer Volume Percent";
            // The header ends with a zero-time row, so the recorded table starts at 0.00 and
            // 0.0000.
            txt += "\n"+notScientific2.format(0.0)+"\t"+notScientific4.format(0.0);
            outputTextArea.setText(txt);
        }

        @Override
        protected Object doInBackground() {

            // Example: a flow rate of 5 gives tau = 2 minutes.
            double tau = 10.0 / flowRate;   // residence time, min

            // Time is taken from the clock rather than by counting loop passes, so any drift in
            // sleep does not skew et.
            long t0 = System.currentTimeMillis();
            while (true) {
                point = new MyDataPoint();
                // Converts milliseconds to minutes: 90000 ms gives 1.5.
                point.et = (System.currentTimeMillis() - t0) / 1000.0 / 60.0;
                // Exponential decay from w0: with w0 = 0.75 and tau = 2, et = 2 gives 0.75 times
                // e^-1, about 0.276.
                point.pct = w0 * Math.exp(-point.et / tau);
                // Adds uniform noise of up to plus or minus 2.5% of w0, which is 0.01875 for w0 =
                // 0.75.
                point.pct += (Math.random() * 2.0 - 1.0) * 0.025 * w0;
                // Each reading is a new MyDataPoint, so this thread never writes into one that was
                // already published.
                publish(point);
                // The loop runs until cancel(true) interrupts the thread. An interrupt that
                // arrives outside sleep leaves the flag set, so the next sleep throws at once and
                // the loop still ends.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void process(java.util.List<LanlaDexView.MyDataPoint> pointList) {
            // Published points can arrive in one batch; only the newest is shown, so the labels
            // carry the latest reading.
            MyDataPoint thePoint = pointList.get(pointList.size() - 1);
            timeValueLabel.setText(notScientific2.format(thePoint.et));
            volumePercentValueLabel.setText(notScientific4.format(thePoint.pct));
        }

        @Override
        protected void succeeded(Object result) {

        }
    }

    @Action
    public void reset() {
        // Asks for confirmation first. On OK it cancels any running task and returns the labels,
        // text area, inputs, diagram and record button to their starting state.
        JFrame mainFrame = LanlaDexApp.getApplication().getMainFrame();

        int n = JOptionPane.showConfirmDialog(mainFrame, "This will erase the data window, continue?",
                "Reset Warning",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
        if (n == JOptionPane.OK_OPTION) {
            // cancel the flow
            if (flowTask != null) {
                // cancel(true) interrupts the background thread, which ends the loop in
                // doInBackground.
                flowTask.cancel(true);
            }

            // reset the labels
            timeValueLabel.setText("0.00");
            volumePercentValueLabel.setText("0.00");

            // reset the data text area;
            outputTextArea.setText("");

            // reset flow
            flowRateFormattedTextField.setEnabled(true);
            // vFlow is set before setValue so the listener event that follows sees no change; the
            // same order is used for tAmount below.
            vFlow = 5;
            flowRateFormattedTextField.setValue(vFlow);

            // reset amount
            tracerAmountFormattedTextField.setEnabled(true);
            tAmount = 75;
            tracerAmountFormattedTextField.setValue(tAmount);

            diagramLabel.setIcon(beforeStepIcon);
            recordButton.setEnabled(false);
        } else if (n == JOptionPane.NO_OPTION) {
            // do nothing
        }

    }

    @Action
    public void recordOutput() {
        // Appends the readings currently shown, in the same tab-separated form as the header rows,
        // so the saved text forms a two-column table.
        String dataPoint = "\n" + timeValueLabel.getText() + "\t" + volumePercentValueLabel.getText();
        outputTextArea.append(dataPoint);
    }

    @Action
    public void showUserGuide() {
        // Built once and reused; closeUserGuide only hides the dialog, so later calls show the
        // same instance again.
        if (userGuide == null) {
            JFrame mainFrame = LanlaDexApp.getApplication().getMainFrame();
            userGuide = new LanlaDexUserGuide(mainFrame);
            userGuide.setLocationRelativeTo(mainFrame);
        }
        LanlaDexApp.getApplication().show(userGuide);
    }

    @Action
    public void saveData() throws IOException {
        JFrame mainFrame = LanlaDexApp.getApplication().getMainFrame();
        JFileChooser fc = new JFileChooser();
        // Nothing is written unless the user approves a file; FileWriter overwrites an existing
        // file of that name, and I/O errors propagate out of the action.
        int returnVal = fc.showSaveDialog(mainFrame);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File dataFile = fc.getSelectedFile();
            // try-with-resources closes the writer even if the write fails.
            try (FileWriter outputStream = new FileWriter(dataFile)) {
                outputTextArea.write(outputStream);
            }
        }
    }
    // Variables declaration
    private javax.swing.JLabel diagramLabel;
    private javax.swing.JLabel flowLabel;
    private javax.swing.JFormattedTextField flowRateFormattedTextField;
    private javax.swing.JButton injectTracerButton;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JTextArea outputTextArea;
    private javax.swing.JButton recordButton;
    private javax.swing.JButton resetButton;
    private javax.swing.JMenuItem saveMenuItem;
    private javax.swing.JLabel timeLabel;
    private javax.swing.JLabel timeValueLabel;
    private javax.swing.JFormattedTextField tracerAmountFormattedTextField;
    private javax.swing.JLabel tracerAmountLabel;
    private javax.swing.JMenuItem userGuideMenuItem;
    private javax.swing.JLabel volumePercentLabel;
    private javax.swing.JLabel volumePercentValueLabel;
    // End of variables declaration
    private JDialog aboutBox;
    private JDialog userGuide;
    /**
     * Current clamped inputs, kept in step with the two formatted fields by the listeners and by
     * reset.
     */
    private double vFlow;
    private double tAmount;
    private Icon beforeStepIcon;
    private Icon afterStepIcon;
}
