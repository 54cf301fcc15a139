package dialog;

import android.app.Activity;
import android.content.Context;

import util.NumberUtil;

/**
 * Asks for a resistance: a number and its unit, Ω, kΩ or MΩ.
 */
public class ValueDialog extends BaseDialog {
    static final double[] UNITS = {1, 1e3, 1e6};
    double value;
    int index = -1;

    public void setup(Context context, Activity activity, String title, double value) {
        setup(context, activity, title, value, -1);
    }

    /**
     * @param index handed back by getIndex, e.g. the list row being edited
     */
    public void setup(Context context, Activity activity, String title, double value, int index) {
        build(context, activity, title, true);
        this.value = value;
        this.index = index;
        int u = value >= 1e6 ? 2 : value >= 1e3 ? 1 : 0;
        input.setText(VoltageInputDialog.plain(value / UNITS[u]));
        unit.setSelection(u);
    }

    @Override
    void onOk() {
        value = NumberUtil.parseOrDefault(input.getText().toString(), 0) * UNITS[unit.getSelectedItemPosition()];
    }

    /**
     * The value in ohms.
     */
    public double getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }
}
