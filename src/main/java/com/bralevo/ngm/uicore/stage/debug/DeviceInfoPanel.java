/*
 * Builds a two-column grid of device details, with titles in a right-aligned first column and
 * values in a second column that takes spare width. The constructor fills rows in a fixed order:
 * device, OS and screen, then browser rows when a browser exists, then one row per feature sorted
 * by class simple name. The lastRow field is the shared cursor that tells each fill step which
 * grid row comes next, so the steps must run in this order. Some values wrap onto a second line
 * through "\n".
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.platform.device.Container;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.ngm.uicore.platform.device.OS;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.constraints.ColConstraints;
import com.bralevo.ngm.uicore.widget.parents.Grid;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceInfoPanel extends StackPanel {

    /**
     * Next free grid row; every added row advances it by one.
     */
    int lastRow = 0;

    Grid grid;
    DeviceHandler hdl;

    public DeviceInfoPanel() {
        setAlignment(Pos.TOP_CENTER);

        grid = new Grid();
        grid.setGridLinesVisible(true);

        ColConstraints c1 = new ColConstraints();
        // The first column grows only SOMETIMES and the second ALWAYS, so spare width goes to the
        // values first.
        c1.setHgrow(Priority.SOMETIMES);
        c1.setHalignment(HPos.RIGHT);
        grid.addColConstraint(c1);

        ColConstraints c2 = new ColConstraints();
        c2.setHgrow(Priority.ALWAYS);
        grid.addColConstraint(c2);

        grid.setHgap(20);
        grid.setVgap(10);

        hdl = Device.getHandler();
        fillInfo();
        fillContainer();
        fillFeatures();

        addChildren(grid);
    }

    private void fillInfo() {
        com.bralevo.ngm.uicore.platform.device.DeviceInfo info = hdl.getInfo();
        addInfoRow("Device", info.getType()
                + ", Name: " + asStr(info.getName(), "?")
                + ", Model: " + asStr(info.getModel(), "?")
                + ", Vendor: " + asStr(info.getVendor(), "?")
                + "\nSerial: " + asStr(info.getSerial(), "?")
        );
        OS os = info.getOS();
        addInfoRow("OS", os.getType()
                + ", ver. " + asStr(os.getVersion(), "?")
                + ", Distr: " + asStr(os.getDistr(), "?")
                + "\nArch: " + asStr(os.getArch(), "?")
        );
        Display d = hdl.getDisplay();
        addInfoRow("Screen", "Screen: " + d.getScreenSize()
                + ", Window: " + d.getWindowSize()
                + ", PixelRatio: " + d.getPixelRatio());
    }

    private void fillContainer() {
        Container.Browser c = hdl.getBrowser();
        // A null browser skips all three rows. Device, OS and Screen take rows 0 to 2, browser
        // rows take 3 to 5, and features start at 6, or at 3 when there is no browser.
        if(c != null) {
            addInfoRow("Agent:", c.getAgent());
            addInfoRow("Browser:", c.getFamily() + ", " + c.getName() + ", ver. " + c.getVersion());
            addInfoRow("Engine:", c.getEngine() + ", " + c.getEngineName() + ", ver. " + c.getEngineVersion());
        }
    }

    /**
     * Returns the fallback r only when o is null.
     */
    private String asStr(Object o, String r) {
        return o != null ? String.valueOf(o) : r;
    }

    private void addInfoRow(String title, Object value) {
        Label lt = new Label(title);
        // String.valueOf turns a null value into the text "null" rather than failing.
        Label lv = new Label(String.valueOf(value));
        grid.addChild(lt, 0, lastRow);
        grid.addChild(lv, 1, lastRow);
        lastRow++;
    }

    private void fillFeatures() {
        List<Class> features = new ArrayList<>(hdl.getFeatures());
        Collections.sort(features, new Comparator<Class>() {
            public int compare(Class o1, Class o2) {
                return Reflection.simpleName(o1).compareTo(Reflection.simpleName(o2));
            }
        });

        // Counts rows locally and writes the count back to lastRow at the end, so anything added
        // later goes below the features.
        int row = lastRow;
        for (Class<? extends Feature> c : features) {
            Feature f = Device.getFeature(c);
            String fr = Reflection.simpleName(f);
            Label lbl = new Label(f.getTitle());
            grid.addChild(lbl, 0, row);
            // Gives two lines such as "OFF\n[Foo] ", followed by the formatted info when it is not
            // empty.
            StringBuilder sb = new StringBuilder(f.isActive()?"ON":"OFF");
            sb.append("\n[" + fr + "] ");
            JMObject<JMNode> fi = f.getFeatureInfo();
            if(!fi.isEmpty()) {
                sb.append("").append(JMM.format(fi));
            }
            Label lbl2 = new Label(sb.toString());
            grid.addChild(lbl2, 1, row);

            row++;
        }
        lastRow = row;
    }

}
