/*
 * Text view that shows a template in which each @@@ marker is replaced, in order, by a base value
 * times factor, printed with format.
 */
package com.jaltetro.huiben.widget;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

public class DancingNumberView extends AppCompatTextView {
    private int duration;
    private float factor;
    private float[] scaledValues;
    private ArrayList<Float> baseValues;
    private String template;
    private String format;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getFactor() {
        return factor;
    }

    public void setFactor(float factor) {
        String display = template;
        this.factor = factor;
        // Each pass replaces only the first remaining marker, so value i fills marker i. Example:
        // template "A @@@ B @@@", bases [2, 3], factor 0.5 and format %.1f give "A 1.0 B 1.5".
        // baseValues must hold at least scaledValues.length entries.
        for (int i=0; i<scaledValues.length; ++i) {
            this.scaledValues[i] = this.baseValues.get(i) * factor;
            display = display.replaceFirst("@@@", String.format(this.format, this.scaledValues[i]));
        }
        this.setText(display);
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    protected DancingNumberView() {
        super(null);

    }
}
