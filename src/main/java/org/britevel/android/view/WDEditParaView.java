package org.britevel.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.o3dr.services.android.lib.drone.property.DAParameter;

/**
 * Edits one vehicle parameter, named by the view's tag. When the user confirms an edit, the
 * listener hears the entered value (NaN when it is no number).
 */
public class WDEditParaView extends EditText {

    public interface OnValueChangedListener {
        void onValueChanged(int viewId, WDEditParaView view, String id, double value, int index);
    }

    public DAParameter parameter;
    private OnValueChangedListener listener;

    public WDEditParaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setOnEditorActionListener((v, actionId, event) -> {
            if (listener != null && parameter != null) {
                listener.onValueChanged(getId(), this, parameter.name, isInvalid() ? Double.NaN : value(), 0);
            }
            return true;
        });
    }

    public void setListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setParameter(DAParameter parameter) {
        this.parameter = parameter;
        double v = parameter.getValue();
        setText(v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v));
    }

    /** The entered text is no number. */
    public boolean isInvalid() {
        try {
            value();
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private double value() {
        return Double.parseDouble(getText().toString().trim());
    }
}
