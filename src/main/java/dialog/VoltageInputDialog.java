package dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.math.BigDecimal;

import util.NumberUtil;

/**
 * Asks for a plain number (volts, a ratio).
 */
public class VoltageInputDialog extends BaseDialog {
    double value;

    public void setup(Context context, Activity activity, String title, double value) {
        build(context, activity, title, true);
        this.value = value;
        input.setText(plain(value));
        unit.setVisibility(View.GONE);
    }

    /**
     * The number without an exponent or trailing zeros, to 9 significant digits.
     */
    static String plain(double v) {
        return new BigDecimal(v).round(new java.math.MathContext(9)).stripTrailingZeros().toPlainString();
    }

    @Override
    void onOk() {
        value = NumberUtil.parseOrDefault(input.getText().toString(), value);
    }

    public double getValue() {
        return value;
    }
}
